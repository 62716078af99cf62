/*
 * Binds the cetus_app_widget_provider layout, whose root is a RelativeLayout, to typed references
 * for two image views, a progress bar and three text views. The inflate overloads hand the new
 * tree to bind. bind finds all six views by ID in a fixed order and builds the immutable instance
 * through the private constructor only if none is missing. Its ivRefresh, progress_bar, tvTime and
 * tvType lookups use the same R.id fields that ArbAppWidgetBinding uses.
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

public final class CetusAppWidgetProviderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImageView;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUntil;

  /**
   * Private, so each instance comes from bind with all six views already checked as non-null.
   */
  private CetusAppWidgetProviderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivImageView, @NonNull ImageView ivRefresh,
      @NonNull ProgressBar progressBar, @NonNull TextView tvTime, @NonNull TextView tvType,
      @NonNull TextView tvUntil) {
    this.rootView = rootView;
    this.ivImageView = ivImageView;
    this.ivRefresh = ivRefresh;
    this.progressBar = progressBar;
    this.tvTime = tvTime;
    this.tvType = tvType;
    this.tvUntil = tvUntil;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CetusAppWidgetProviderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CetusAppWidgetProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params, and attachToRoot is false so the call
    // returns the layout root. The root is added to parent afterwards only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.cetus_app_widget_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CetusAppWidgetProviderBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the failure path knows which view was missing.
    int id;
    // Example: if tvTime is missing, the lookups for ivImageView, ivRefresh and progress_bar
    // succeed and the tvTime lookup returns null. The break leaves id at R.id.tvTime, and tvType
    // and tvUntil are skipped.
    missingId: {
      id = R.id.ivImageView;
      ImageView ivImageView = (ImageView) rootView.findViewById(id);
      if (ivImageView == null) {
        break missingId;
      }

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

      id = R.id.tvUntil;
      TextView tvUntil = (TextView) rootView.findViewById(id);
      if (tvUntil == null) {
        break missingId;
      }

      // All six views were found here. The root is cast to RelativeLayout, which throws
      // ClassCastException if the layout root is another type.
      return new CetusAppWidgetProviderBinding((RelativeLayout) rootView, ivImageView, ivRefresh,
          progressBar, tvTime, tvType, tvUntil);
    }
    // Turns the failing ID into its resource name and throws, so no binding with null fields is
    // returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
