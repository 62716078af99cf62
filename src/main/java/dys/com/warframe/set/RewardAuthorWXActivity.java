/*
 * Runs the WeChat donation flow. On a tap it checks that the WeChat client is installed, then
 * makes sure write access to external storage is granted, asking for it if not. Once access is
 * granted, either at once or through onRequestPermissionsResult, doWx copies a QR image from raw
 * resources to external storage and hands that file path to WeiXinDonate.
 */
package dys.com.warframe.set;

import android.Manifest;
import android.content.pm.PackageManager;
import android.didikee.donate.WeiXinDonate;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.utils.WFUtil;

import java.io.File;
import java.io.InputStream;

public class RewardAuthorWXActivity extends BaseActivity {

    /**
     * Request code sent with the storage permission request; onRequestPermissionsResult does not
     * compare against it.
     */
    private static final int REQUEST_CODE=2233;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_author_wx);

        LinearLayout wx_reward_back=(LinearLayout)findViewById(R.id.wx_reward_back);
        wx_reward_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout wx_reward_btn=(LinearLayout)findViewById(R.id.wx_reward_btn);
        wx_reward_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing client ends the click after a toast, before any permission prompt is
                // shown.
                if (!WeiXinDonate.hasInstalledWeiXinClient(RewardAuthorWXActivity.this)) {
                    String msg="未安装微信客户端";
                    if (!WFUtil.isZh()){
                        msg="You did not install WeChat";
                    }
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    return;
                }

                //判断权限。保存二维码
                int hasWriteStoragePermission = ContextCompat.checkSelfPermission(RewardAuthorWXActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // If the permission is already held, the QR is saved and WeChat opened at once.
                // Otherwise the system prompt is shown and the flow resumes in
                // onRequestPermissionsResult.
                if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
                    doWx();
                    return;
                }
                ActivityCompat.requestPermissions(RewardAuthorWXActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
            }
        });
    }

    /**
     * 保存二维码，然后打开微信
     */
    private void doWx() {
        //从raw中读取图片
        InputStream is=getResources().openRawResource(R.raw.wechat_logo);

        // The folder name follows the app language. For English, the file lands at the external
        // storage root under WFVoid/warframe_weixin.png.
        String folderName=WFUtil.isZh()?"WF国际服":"WFVoid";
        String path= Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+folderName+File.separator+"warframe_weixin.png";
        // The save has to come before donateViaWeiXin, which is given the same path to the saved
        // image.
        WeiXinDonate.saveDonateQrImage2SDCard(path, BitmapFactory.decodeStream(is));
        WeiXinDonate.donateViaWeiXin(this,path);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            doWx();
        } else {
            Toast.makeText(RewardAuthorWXActivity.this, getResources().getString(R.string.save_qr_alert), Toast.LENGTH_LONG).show();
        }
    }

}
