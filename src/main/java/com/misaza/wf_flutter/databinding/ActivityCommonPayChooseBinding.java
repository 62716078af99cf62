/*
 * Binds the activity_common_pay_choose layout, whose root is a LinearLayout, to typed references
 * for its three buttons, QR image, scroll view and two text views. The inflate overloads create
 * the tree and pass it to bind. bind checks all seven required views by ID before building an
 * immutable instance through the private constructor, and it also works on a tree inflated
 * elsewhere.
 */
package com.misaza.wf_flutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.misaza.wf_flutter.R;

public final class ActivityCommonPayChooseBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button payBtn1;

  @NonNull
  public final Button payBtn2;

  @NonNull
  public final TextView payIntro;

  @NonNull
  public final ImageView payQr;

  @NonNull
  public final ScrollView payScrollView;

  @NonNull
  public final Button qrQuestion;

  @NonNull
  public final TextView tvEmail;

  private ActivityCommonPayChooseBinding(@NonNull LinearLayout rootView, @NonNull Button payBtn1,
      @NonNull Button payBtn2, @NonNull TextView payIntro, @NonNull ImageView payQr,
      @NonNull ScrollView payScrollView, @NonNull Button qrQuestion, @NonNull TextView tvEmail) {
    this.rootView = rootView;
    this.payBtn1 = payBtn1;
    this.payBtn2 = payBtn2;
    this.payIntro = payIntro;
    this.payQr = payQr;
    this.payScrollView = payScrollView;
    this.qrQuestion = qrQuestion;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonPayChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is left detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonPayChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout root itself. Attaching
    // is then done by hand only when asked, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_common_pay_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonPayChooseBinding bind(@NonNull View rootView) {
    // Tracks the ID last looked up so the failure path can report it.
    int id;
    // The first missing view ends the block. For example, if pay_qr is absent, the three earlier
    // lookups succeed, id holds R.id.pay_qr, and pay_scrollView, qr_question and tv_email are
    // never looked up.
    missingId: {
      id = R.id.pay_btn1;
      Button payBtn1 = (Button) rootView.findViewById(id);
      if (payBtn1 == null) {
        break missingId;
      }

      id = R.id.pay_btn2;
      Button payBtn2 = (Button) rootView.findViewById(id);
      if (payBtn2 == null) {
        break missingId;
      }

      id = R.id.pay_intro;
      TextView payIntro = (TextView) rootView.findViewById(id);
      if (payIntro == null) {
        break missingId;
      }

      id = R.id.pay_qr;
      ImageView payQr = (ImageView) rootView.findViewById(id);
      if (payQr == null) {
        break missingId;
      }

      id = R.id.pay_scrollView;
      ScrollView payScrollView = (ScrollView) rootView.findViewById(id);
      if (payScrollView == null) {
        break missingId;
      }

      id = R.id.qr_question;
      Button qrQuestion = (Button) rootView.findViewById(id);
      if (qrQuestion == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = (TextView) rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      // Only reached after all seven lookups returned non-null; rootView must itself be a
      // LinearLayout for the cast to succeed.
      return new ActivityCommonPayChooseBinding((LinearLayout) rootView, payBtn1, payBtn2, payIntro,
          payQr, payScrollView, qrQuestion, tvEmail);
    }
    // Reports the missing view's resource name through a NullPointerException instead of returning
    // a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
