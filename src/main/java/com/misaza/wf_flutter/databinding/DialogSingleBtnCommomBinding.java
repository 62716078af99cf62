/*
 * Binds the dialog_single_btn_commom layout, whose root is a LinearLayout, to typed references for
 * two text views and a LinearLayout named singleCancel. inflate builds the tree and passes it to
 * bind. bind requires all three views by ID and returns an immutable instance, or throws naming
 * the first one not found.
 */
package com.misaza.wf_flutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.misaza.wf_flutter.R;

public final class DialogSingleBtnCommomBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so getRoot can return that type without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout singleCancel;

  @NonNull
  public final TextView singleContent;

  @NonNull
  public final TextView singleTitle;

  private DialogSingleBtnCommomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout singleCancel, @NonNull TextView singleContent,
      @NonNull TextView singleTitle) {
    this.rootView = rootView;
    this.singleCancel = singleCancel;
    this.singleContent = singleContent;
    this.singleTitle = singleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleBtnCommomBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleBtnCommomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is what gets bound. Attaching to parent happens
    // separately and only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_single_btn_commom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleBtnCommomBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run single_cancel, then single_content, then single_title. The first null exits the
    // block with id set to that view's ID and skips the rest.
    missingId: {
      id = R.id.single_cancel;
      LinearLayout singleCancel = (LinearLayout) rootView.findViewById(id);
      if (singleCancel == null) {
        break missingId;
      }

      id = R.id.single_content;
      TextView singleContent = (TextView) rootView.findViewById(id);
      if (singleContent == null) {
        break missingId;
      }

      id = R.id.single_title;
      TextView singleTitle = (TextView) rootView.findViewById(id);
      if (singleTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout and throws ClassCastException if it is not.
      return new DialogSingleBtnCommomBinding((LinearLayout) rootView, singleCancel, singleContent,
          singleTitle);
    }
    // The full resource name of the missing ID goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
