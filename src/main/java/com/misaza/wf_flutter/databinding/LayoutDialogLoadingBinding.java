/*
 * Binds the layout_dialog_loading layout, whose root is a LinearLayout, to typed references for a
 * ProgressWheel and a message TextView. inflate creates the tree and passes it to bind. bind
 * requires both views by ID and otherwise throws, naming the missing one.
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
import com.misaza.wf_flutter.dialog.ProgressWheel;

public final class LayoutDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A custom view type from the app's dialog package; the view with ID progress_wheel must be a
   * ProgressWheel for the cast in bind to succeed.
   */
  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView showMessage;

  private LayoutDialogLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressWheel progressWheel, @NonNull TextView showMessage) {
    this.rootView = rootView;
    this.progressWheel = progressWheel;
    this.showMessage = showMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned and bound. It is added to parent only
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    // If progress_wheel is absent, id keeps R.id.progress_wheel and show_message is never looked
    // up. If only show_message is absent, id holds R.id.show_message.
    missingId: {
      id = R.id.progress_wheel;
      ProgressWheel progressWheel = (ProgressWheel) rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.show_message;
      TextView showMessage = (TextView) rootView.findViewById(id);
      if (showMessage == null) {
        break missingId;
      }

      // Both views exist here; the root must be a LinearLayout for the cast.
      return new LayoutDialogLoadingBinding((LinearLayout) rootView, progressWheel, showMessage);
    }
    // Reports the missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
