/*
 * Binds the arb_app_widget layout, whose root is a RelativeLayout, to typed references for a
 * refresh image, a progress bar and three text views. inflate builds the tree and passes it to
 * bind. bind looks up all five views by ID and creates the immutable instance only when each is
 * present; otherwise it throws, naming the first one absent.
 */
package com.misaza.wf_flutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.misaza.wf_flutter.R;

public final class ArbAppWidgetBinding implements ViewBinding {
  /**
   * Reached only through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvNode;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  private ArbAppWidgetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivRefresh,
      @NonNull ProgressBar progressBar, @NonNull TextView tvNode, @NonNull TextView tvTime,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivRefresh = ivRefresh;
    this.progressBar = progressBar;
    this.tvNode = tvNode;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArbAppWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArbAppWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false returns the layout's own root and lets its layout
    // attributes be applied. The later addView attaches it only on request and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.arb_app_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArbAppWidgetBinding bind(@NonNull View rootView) {
    int id;
    // IDs are checked in the order ivRefresh, progress_bar, tvNode, tvTime, tvType. A null result
    // breaks out with id still set to the ID that failed.
    missingId: {
      id = R.id.ivRefresh;
      ImageView ivRefresh = (ImageView) rootView.findViewById(id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvNode;
      TextView tvNode = (TextView) rootView.findViewById(id);
      if (tvNode == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = (TextView) rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout assumes the layout root has that type; any other root
      // type throws ClassCastException here.
      return new ArbAppWidgetBinding((RelativeLayout) rootView, ivRefresh, progressBar, tvNode,
          tvTime, tvType);
    }
    // Builds the exception message from the full resource name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
