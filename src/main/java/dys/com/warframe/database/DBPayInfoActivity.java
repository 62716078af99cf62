/*
 * Shows a paid-feature screen and, when the buy button is tapped, starts an EPay payment for the
 * current Bmob user. The price label and notice text are styled with spans: the currency sign is
 * shrunk and key phrases are coloured red. On a successful payment, the user's purchase flag and
 * order id are written to Bmob. After that write succeeds, the activity closes. A failed write
 * shows an error dialog, and a failed payment shows a long toast.
 */
package dys.com.warframe.database;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.fentadex.sdk.EPay;
import com.fentadex.sdk.enums.EPayResult;
import com.fentadex.sdk.listener.PayResultListener;

import dys.com.warframe.R;
import com.misaza.wf_flutter.bmobBean.MyUser;
import dys.com.warframe.common.CommomSingleBtnDialog;

public class DBPayInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbpay_info);
        ImageView close = findViewById(R.id.pay_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                finish();
            }
        });
        TextView price = findViewById(R.id.dbpay_price);
        SpannableString ss = new SpannableString("8.00￥");
        // The span covers only the currency sign: indexOf returns 4 here, so the range 4..5 is
        // drawn at half size.
        ss.setSpan(new RelativeSizeSpan(0.5f), "8.00￥".indexOf("￥"), "8.00￥".indexOf("￥") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        price.setText(ss);
        TextView textView = findViewById(R.id.dbpay_txt1);
        SpannableString spannableString = new SpannableString("此功能为收费项目，如需使用，请购买后继续。\n如已购买过此项目，请登录原购买账号后恢复使用。\n\n如遇支付成功但仍未开启资料库的问题，切勿重复购买（土豪随意），请及时与我联系（提供邮箱和支付凭证），下方【特别注意】有我联系方式。另外，由于个人原因，该APP暂时从谷歌市场下架，请在谷歌购买下载的用户及时与我联系。\n\n如第一次购买此功能，请仔细阅读下列注意事项：");
        // Each end offset adds that phrase's character count (5, 6 and 9). If the notice text is
        // edited and a phrase no longer appears, indexOf gives -1 and setSpan rejects the range.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), spannableString.toString().indexOf("原购买账号"), spannableString.toString().indexOf("原购买账号") + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), spannableString.toString().indexOf("切勿重复购买"), spannableString.toString().indexOf("切勿重复购买") + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), spannableString.toString().indexOf("提供邮箱和支付凭证"), spannableString.toString().indexOf("提供邮箱和支付凭证") + 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        LinearLayout linearLayout = findViewById(R.id.pay_toPay);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                // The click handler needs a logged-in user, because the object id is read straight
                // away and passed with the order. That same id is used later to target the update.
                final MyUser user = BmobUser.getCurrentUser(MyUser.class);
                final String userId = user.getObjectId();
                String mchId = getString(R.string.app_name);
                String subject = "开通资料库所有功能";
                String callbackUrl = null;
                String redirectUrl = null;
                //创建支付
                EPay.getInstance(DBPayInfoActivity.this).pay(mchId, subject, 800, callbackUrl, userId, redirectUrl, new PayResultListener() {
                    @Override
                    public void onFinish (Context context, Long orderId, String orderNo, String csOrderNo, EPayResult payResult, int status, Integer communicationStatus) {
                        // The payment view is closed before the result is checked, so it goes away
                        // on success, failure and any other outcome.
                        EPay.getInstance(context).closePayView();
                        if (payResult.getCode() == EPayResult.SUCCESS_CODE.getCode()) {
                            // A fresh MyUser carrying only the two purchase fields is sent as an
                            // update to the current user's object id. The server record changes,
                            // but the cached user object read above is not touched by this call.
                            MyUser myUser = new MyUser();
                            myUser.setDbPay("1");
                            myUser.setDbOrderId(orderId.toString());
                            myUser.update(user.getObjectId(), new UpdateListener() {
                                @Override
                                public void done (BmobException ex) {
                                    // A null exception means the update was stored. Only then is
                                    // the screen finished, so a failed write leaves the user on
                                    // the pay page with the dialog.
                                    if (ex == null) {
                                        Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_LONG).show();
                                        finish();
                                    } else {
                                        CommomSingleBtnDialog dialog = new CommomSingleBtnDialog(DBPayInfoActivity.this, R.style.dialog, "出错了，请联系开发者", new CommomSingleBtnDialog.OnCloseListener() {
                                            @Override
                                            public void onClick (Dialog dialog) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.show();
                                    }
                                }
                            });
                        } else if (payResult.getCode() == EPayResult.FAIL_CODE.getCode()) {
                            // Results other than the success and fail codes fall through both
                            // branches and give no feedback.
                            Toast.makeText(getApplicationContext(), "如果你支付成功但处理结果为未支付状态，请务必与我QQ联系:10000001", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }
}
