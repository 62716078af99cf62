/*
 * Offers two donation routes. The Alipay button is handled by the activity's own onClick, which
 * passes award_c to the AlipayDonate library. The WeChat button opens RewardAuthorWXActivity,
 * which does its own checks.
 */
package dys.com.warframe.set;

import android.content.Intent;
import android.didikee.donate.AlipayDonate;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.utils.WFUtil;

public class RewardAuthorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Payment code handed unchanged to AlipayDonate.startAlipayClient.
     */
    private static final String award_c="YOUR_ALIPAY_PAYMENT_CODE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_author);
        RelativeLayout reward_back=(RelativeLayout)findViewById(R.id.reward_back);
        reward_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout alip_reward_btn=(LinearLayout)findViewById(R.id.alip_reward_btn);
        // The activity itself is the listener here, so the onClick below serves only this button
        // and does not look at v.
        alip_reward_btn.setOnClickListener(this);
        LinearLayout wechat_pay=(LinearLayout)findViewById(R.id.wechat_pay);
        wechat_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(RewardAuthorActivity.this,RewardAuthorWXActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        donateAlipay(award_c);
    }

    /**
     * 打开支付宝支付
     */
    private void donateAlipay(String str) {
        String msg;
        // Launches the payment app only when AlipayDonate finds it installed. Otherwise a short
        // toast in Chinese or English, chosen by WFUtil.isZh, reports that it is missing, and
        // nothing else happens.
        if (AlipayDonate.hasInstalledAlipayClient(this)) {
            AlipayDonate.startAlipayClient(this, str);
        } else {
            if (WFUtil.isZh()){
                msg="您未安装支付宝";
            }else {
                msg="You did not install alipay";
            }
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
