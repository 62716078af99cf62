/*
 * Holds typed references to the views of the activity_common_pay layout, whose root is a
 * RelativeLayout, so callers reach its buttons, text views, scroll view and containers without
 * doing their own lookups. Both inflate overloads build the view tree and hand it to bind. bind
 * finds every required view by ID and calls the private constructor only when all nine are found.
 * bind can also be called directly on a view tree inflated elsewhere, and every field is final and
 * set once in the constructor.
 */
package com.misaza.wf_flutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.misaza.wf_flutter.R;

public final class ActivityCommonPayBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button articleIntro;

  @NonNull
  public final Button changeAccountBtn;

  @NonNull
  public final LinearLayout dbpayBottom;

  @NonNull
  public final RelativeLayout dbpayNav;

  @NonNull
  public final TextView dbpayPrice;

  @NonNull
  public final ScrollView dbpayScrollview;

  @NonNull
  public final TextView dbpayTxt1;

  @NonNull
  public final LinearLayout payToPay;

  @NonNull
  public final Button videoIntro;

  /**
   * Private so that instances come only from bind, which ensures every argument is a non-null view
   * found in the root's tree.
   */
  private ActivityCommonPayBinding(@NonNull RelativeLayout rootView, @NonNull Button articleIntro,
      @NonNull Button changeAccountBtn, @NonNull LinearLayout dbpayBottom,
      @NonNull RelativeLayout dbpayNav, @NonNull TextView dbpayPrice,
      @NonNull ScrollView dbpayScrollview, @NonNull TextView dbpayTxt1,
      @NonNull LinearLayout payToPay, @NonNull Button videoIntro) {
    this.rootView = rootView;
    this.articleIntro = articleIntro;
    this.changeAccountBtn = changeAccountBtn;
    this.dbpayBottom = dbpayBottom;
    this.dbpayNav = dbpayNav;
    this.dbpayPrice = dbpayPrice;
    this.dbpayScrollview = dbpayScrollview;
    this.dbpayTxt1 = dbpayTxt1;
    this.payToPay = payToPay;
    this.videoIntro = videoIntro;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonPayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container; use the
    // three-argument form when those are needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout's own root rather
    // than the parent. The parent is still passed so the root's layout attributes become params
    // suited to it.
    View root = inflater.inflate(R.layout.activity_common_pay, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonPayBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Lookups run in a fixed order, and the first null breaks out of the labeled block, so later
    // IDs are never checked and the message names only the first missing view. For example, if
    // change_account_btn is absent, id still holds R.id.change_account_btn when the break happens.
    missingId: {
      id = R.id.article_intro;
      Button articleIntro = (Button) rootView.findViewById(id);
      if (articleIntro == null) {
        break missingId;
      }

      id = R.id.change_account_btn;
      Button changeAccountBtn = (Button) rootView.findViewById(id);
      if (changeAccountBtn == null) {
        break missingId;
      }

      id = R.id.dbpay_bottom;
      LinearLayout dbpayBottom = (LinearLayout) rootView.findViewById(id);
      if (dbpayBottom == null) {
        break missingId;
      }

      id = R.id.dbpay_nav;
      RelativeLayout dbpayNav = (RelativeLayout) rootView.findViewById(id);
      if (dbpayNav == null) {
        break missingId;
      }

      id = R.id.dbpay_price;
      TextView dbpayPrice = (TextView) rootView.findViewById(id);
      if (dbpayPrice == null) {
        break missingId;
      }

      id = R.id.dbpay_scrollview;
      ScrollView dbpayScrollview = (ScrollView) rootView.findViewById(id);
      if (dbpayScrollview == null) {
        break missingId;
      }

      id = R.id.dbpay_txt1;
      TextView dbpayTxt1 = (TextView) rootView.findViewById(id);
      if (dbpayTxt1 == null) {
        break missingId;
      }

      id = R.id.pay_toPay;
      LinearLayout payToPay = (LinearLayout) rootView.findViewById(id);
      if (payToPay == null) {
        break missingId;
      }

      id = R.id.video_intro;
      Button videoIntro = (Button) rootView.findViewById(id);
      if (videoIntro == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. The cast requires the given root to
      // be a RelativeLayout and throws ClassCastException otherwise.
      return new ActivityCommonPayBinding((RelativeLayout) rootView, articleIntro,
          changeAccountBtn, dbpayBottom, dbpayNav, dbpayPrice, dbpayScrollview, dbpayTxt1, payToPay,
          videoIntro);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, and the
    // method throws rather than returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
