/*
 * Signs a user in with email and password through the Bmob SDK's MyUser.login, and also links to
 * registration and to two notice dialogs. loginClicked checks both fields, shows a loading overlay
 * and, on success, closes the screen. If the returned user's pwdcopy field is empty, it first
 * saves the typed password into that field. A notice panel appears only on first launch, tracked
 * by a boolean in the app's shared preferences.
 */
package dys.com.warframe.user;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.wang.avi.AVLoadingIndicatorView;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import com.misaza.wf_flutter.bmobBean.MyUser;
import dys.com.warframe.common.CommomSingleBtnDialog;
import dys.com.warframe.common.CommonSkillView;
import dys.com.warframe.utils.WFUtil;

public class UserLoginActivity extends BaseActivity{

    private LinearLayout login_load_layout;
    private AVLoadingIndicatorView login_load_avi;
    private EditText login_email;
    private EditText login_pwd;
    private LinearLayout login_login;
    /**
     * Notice panel, filled and shown on first launch only and hidden in onCreate otherwise.
     */
    private CommonSkillView commonSkillView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        ImageView login_close = findViewById(R.id.login_close);
        login_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserLoginActivity.this.finish();
            }
        });

        login_load_layout = findViewById(R.id.login_load_layout);
        login_load_avi = findViewById(R.id.login_load_avi);
        login_email = findViewById(R.id.login_email);
        login_pwd = findViewById(R.id.login_pwd);
        login_login = findViewById(R.id.login_login);
        commonSkillView = findViewById(R.id.login_skillView);

        login_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginClicked();
            }
        });

        login_pwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 2 is the value of EditorInfo.IME_ACTION_GO, so pressing the keyboard's Go key in
                // the password field hides the keyboard and submits just like the login button.
                if(actionId == 2) {
                    WFUtil.hideKeyboard(UserLoginActivity.this);
                    loginClicked();
                    return true;
                }
                return false;
            }
        });

        Button login_register = findViewById(R.id.login_register);
        login_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 注册
                Intent intent = new Intent(UserLoginActivity.this, UserRegisterActivity.class);
                startActivity(intent);
            }
        });

        Button login_forget = findViewById(R.id.login_forget);
        // The forget-password button only opens an information dialog, which its close callback
        // dismisses; no reset request is sent from this screen.
        login_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 忘记密码
                new CommomSingleBtnDialog(UserLoginActivity.this, R.style.dialog, "通过验证码登录的老用户默认密码跟邮箱一致，如忘记密码请及时与我QQ联系：100000001",
                        new CommomSingleBtnDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        Button login_speak = findViewById(R.id.login_speak);
        login_speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommomSingleBtnDialog(UserLoginActivity.this, R.style.dialog,
                        "1.为优化体验，暂时停用验证码登录入口，通过验证码登录的老用户默认密码就是邮箱\n\n2.新用户请点击\"前往注册\"然后登录\n"
                        ,new CommomSingleBtnDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });

        // A missing key reads as true, so only the first launch sees the notice. The flag is saved
        // with commit, which writes synchronously, before the panel is filled in.
        boolean is_first_login = WFUtil.sharedPreferences(UserLoginActivity.this).getBoolean("is_first_login1", true);
        if(is_first_login) {
            SharedPreferences.Editor editor = WFUtil.sharedPreferences(UserLoginActivity.this).edit();
            editor.putBoolean("is_first_login1", false);
            editor.commit();


            commonSkillView.setContent("1.为优化体验，暂时停用验证码登录入口，通过验证码登录的老用户默认密码就是邮箱\n\n2.新用户请点击\"前往注册\"然后登录\n");
            commonSkillView.setColseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonSkillView.setVisibility(View.GONE);
                }
            });
        }else {
            commonSkillView.setVisibility(View.GONE);
        }

    }

    private void loginClicked() {
        // Checks stop at the first failure, in this order: empty email, malformed email, empty
        // password. A request is sent only when all three pass.
        String login_e = login_email.getText().toString();
        String login_p = login_pwd.getText().toString();
        if(TextUtils.isEmpty(login_e)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.email_empty_warn), Toast.LENGTH_SHORT).show();
        }else if(!WFUtil.isEmail(login_e)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.email_error_warn), Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(login_p)) {
            Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
        }else {
            // The overlay stays up until the async login callback, which hides it first in both
            // outcomes.
            loadShow();
            MyUser myUser = new MyUser();
            myUser.setUsername(login_e);
            myUser.setPassword(login_p);
            myUser.login(new SaveListener<MyUser>() {
                @Override
                public void done(MyUser user, BmobException e) {
                    loadHidden();
                    if (e == null) {

                        // A null or empty pwdcopy leads to the update branch; any other value
                        // shows success and finishes at once.
                        if(user.getPwdcopy() != null && !user.getPwdcopy().equals("")) {
                            Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }else {
                            // 这个帐号没有复制密码 就给他复制一个
                            user.setPwdcopy(login_p);
                            // The toast and finish wait for the update request to return and
                            // happen whichever way it ends.
                            user.update(new UpdateListener() {
                                @Override
                                public void done(BmobException e) {
                                    //登录成功
                                    Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            });
                        }

                    } else {
                        // On failure the SDK's exception message is shown and the screen stays
                        // open for another attempt.
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Signs in using the email as both username and password, the default the notice text
     * describes for older code-login accounts. It hides the overlay and shows generic success or
     * failure strings instead of the SDK message.
     */
    private void login(String login_e) {
        MyUser myUser = new MyUser();
        myUser.setUsername(login_e);
        myUser.setPassword(login_e);
        myUser.login(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser user, BmobException e) {
                loadHidden();
                if(e==null) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.login_fail), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * loadShow and loadHidden switch the overlay layout and its loading animation on and off
     * together.
     */
    private void loadShow() {
        login_load_layout.setVisibility(View.VISIBLE);
        login_load_avi.show();
    }
    private void loadHidden() {
        login_load_layout.setVisibility(View.GONE);
        login_load_avi.hide();
    }
}
