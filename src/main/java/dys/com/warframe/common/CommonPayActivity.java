/*
 * Shows a paywall screen that explains the app is paid, takes a one-off payment through the EPay
 * SDK, and records success on the logged-in Bmob user. All behaviour is wired in onCreate: the
 * layout is inflated, the price and notice text are styled with spans, and click listeners are
 * attached to the close, switch-account, pay and two intro buttons. Paying reads the cached
 * current user and hands its object id to the payment call. On a success result it writes the paid
 * flag and order id back to that user before closing the payment view.
 */
package dys.com.warframe.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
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

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import com.misaza.wf_flutter.bmobBean.MyUser;
import dys.com.warframe.user.UserLoginActivity;

/**
 * Holds no fields; every piece of state lives in locals captured by the listeners set up in
 * onCreate.
 */
public class CommonPayActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_pay);

        ImageView close = (ImageView) findViewById(R.id.pay_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final Button btn_CA = findViewById(R.id.change_account_btn);
        btn_CA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BmobUser.logOut();   //清除缓存用户对象
                Intent intent = new Intent(CommonPayActivity.this, UserLoginActivity.class);
                startActivity(intent);
                // Finishing removes the paywall from the back stack, so backing out of the login
                // screen does not return here.
                finish();
            }
        });

        TextView dbpay_price = findViewById(R.id.dbpay_price);
        //设置部分字符大小
        SpannableString ss = new SpannableString("8.00￥");
        // The half-size span covers only the currency sign: indexOf gives 4 for "8.00￥", so the
        // range 4 to 5 shrinks that one character while the digits keep full size. This displayed
        // text is separate from the amount passed to pay, so a price change must update both.
        ss.setSpan(new RelativeSizeSpan(0.5f), "8.00￥".indexOf('￥'), "8.00￥".indexOf('￥')+1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        dbpay_price.setText(ss);

        TextView dbpay_content = findViewById(R.id.dbpay_txt1);
        final String content = "此APP为玩家自制，非官方APP，如需下载官方APP，请点击此处下载（需翻墙）。\n\n"+
                "该APP为收费项目，如需使用，请购买后继续。\n"+
                "如已购买过此项目，请登录原购买账号后恢复使用，购买之前，请阅读以下注意事项：\n\n"+
                "1.该APP为一次性收费，APP里面不存在任何收费功能\n\n"+
                "2.如果遇到购买问题，请勿重复购买，请及时与我QQ联系：100000000\n\n"+
                "如第一次购买此功能，请仔细阅读下列事项：";
        SpannableStringBuilder styledString = new SpannableStringBuilder(content);
        // The span ranges are found by searching the notice for fixed phrases, so each phrase must
        // stay in the text. If one were removed, indexOf would return -1 and setSpan would throw
        // when the screen opens. Each phrase occurs once, so the first match is the intended one.
        styledString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //超链接跳转到gp商店谷歌版页面
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // Opens the official app's store page in any app that handles ACTION_VIEW for this
                // address.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.digitalextremes.warframenexus"));
                startActivity(intent);
            }
        }, content.indexOf("此处"), content.indexOf("此处")+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The theme colour uses the same two-character range as the click span, so the link text
        // is both tinted and tappable.
        styledString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorThemeFore)),
                content.indexOf("此处"), content.indexOf("此处")+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        styledString.setSpan(new ForegroundColorSpan(Color.RED), content.indexOf("不存在"), content.indexOf("不存在")+3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        styledString.setSpan(new ForegroundColorSpan(Color.RED), content.indexOf("请勿"), content.indexOf("请勿")+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        dbpay_content.setMovementMethod(LinkMovementMethod.getInstance());//使链接可点击
        dbpay_content.setText(styledString);

        LinearLayout topay_btn = (LinearLayout) findViewById(R.id.pay_toPay);
        topay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is finished before the payment starts, so the callbacks below run
                // after this screen is gone. They use the application context for toasts and the
                // context handed back by the SDK to close the payment view.
                finish();
                //拿到当前用户对象
                final MyUser myUser = BmobUser.getCurrentUser(MyUser.class);
                // The current user comes from the cached login. Its object id is passed to pay and
                // reused later as the target of the update, tying the order to this account.
                String userId = myUser.getObjectId();
                EPay.getInstance(CommonPayActivity.this).pay(getString(R.string.app_name),"开启APP",800,null,
                        userId, null, new PayResultListener() {
                            @Override
                            public void onFinish(final Context context, final Long orderId, String orderNo, String payInfo, EPayResult result, int userId, Integer recordId) {
                                // Only the success and fail codes are handled; any other result
                                // leaves the payment view open and shows nothing.
                                if (result.getCode() == EPayResult.SUCCESS_CODE.getCode()){
                                    // A fresh MyUser holding just the paid flag and order id is
                                    // sent as an update against the existing object id, rather
                                    // than resaving the cached user.
                                    MyUser newUser = new MyUser();
                                    newUser.setDbPay("1"); //修改支付状态
                                    newUser.setDbOrderId(orderId.toString());  //保存支付订单号码
                                    newUser.update(myUser.getObjectId(), new UpdateListener() {
                                        @Override
                                        public void done(BmobException e) {
                                            // The payment view closes only after the server update
                                            // answers, whether it succeeded or failed, so it stays
                                            // up until the paid state is saved or the error dialog
                                            // is about to show.
                                            EPay.getInstance(context).closePayView();
                                            if (e==null){
                                                Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_LONG).show();
                                            }else {
                                                CommomSingleBtnDialog myDialog = new CommomSingleBtnDialog(getApplicationContext(),R.style.dialog,"出错了，请联系开发者",new CommomSingleBtnDialog.OnCloseListener() {
                                                    @Override
                                                    public void onClick(Dialog dialog) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                myDialog.show();
                                            }
                                        }
                                    });
                                } else if (result.getCode() == EPayResult.FAIL_CODE.getCode()){
                                    EPay.getInstance(context).closePayView();
                                    // A fail code does not touch the user record; the toast asks a
                                    // user who was charged anyway to get in touch.
                                    Toast.makeText(getApplicationContext(), "如果你支付成功但处理结果为未支付状态，请务必与我QQ联系:100000000", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            }
        });

        Button article_intro = findViewById(R.id.article_intro);
        article_intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到webView显示图文介绍
                Intent intent = new Intent(CommonPayActivity.this, CommonWebActivity.class);
                // The intro page address travels to the web activity under the extra key url.
                intent.putExtra("url", "https://article.example/p/intro");
                startActivity(intent);
            }
        });
        Button video_intro = findViewById(R.id.video_intro);
        video_intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到浏览器显示视频介绍
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The video intro opens outside the app, unlike the article, which loads in the
                // in-app web view.
                intent.setData(Uri.parse("https://video.example/intro"));
                startActivity(intent);
            }
        });
    }
}
