/*
 * Signs a user in with an e-mailed verification code against the Bmob backend. Tapping send checks
 * the address, stores a six-digit code, the address and the send time in shared preferences, mails
 * the code and starts a one-second countdown that keeps the send button disabled. Login, from the
 * button or the keyboard, reads those values back and drops the code after thirty minutes. On a
 * match it looks the address up as a username: a found account is logged in, otherwise register
 * creates one and then calls login. loadShow and loadHidden wrap the network calls in a loading
 * overlay.
 */
package dys.com.warframe.user;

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

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.wang.avi.AVLoadingIndicatorView;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import com.misaza.wf_flutter.bmobBean.MyUser;
import dys.com.warframe.utils.WFUtil;
import dys.com.warframe.utils.mail.SendMailUtil;

import java.security.SecureRandom;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 邮箱登录
 */
public class UserCodeLoginActivity extends BaseActivity{

    private LinearLayout login_load_layout;
    private AVLoadingIndicatorView login_load_avi;
    private EditText login_email;
    private EditText login_code;
    private LinearLayout login_login;
    private Button send_code;
    /**
     * Countdown timer; initTimer creates it, and its own task cancels it and sets it to null when
     * the count reaches zero.
     */
    private Timer timer;
    /**
     * Seconds left on the send button; the timer thread decrements it, and the UI thread reads it
     * and resets it to 60.
     */
    private int timeNum = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_email_login);

        Button pwd_login = findViewById(R.id.pwd_login);
        pwd_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserCodeLoginActivity.this, UserLoginActivity.class);
                startActivity(intent);
                UserCodeLoginActivity.this.finish();
            }
        });

        ImageView login_close = findViewById(R.id.login_close);
        login_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCodeLoginActivity.this.finish();
            }
        });

        login_load_layout = findViewById(R.id.login_load_layout);
        login_load_avi = findViewById(R.id.login_load_avi);
        login_email = findViewById(R.id.login_email);
        login_code = findViewById(R.id.login_code);
        login_login = findViewById(R.id.login_login);
        send_code = findViewById(R.id.send_code);

        send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String login_e = login_email.getText().toString();
                if(TextUtils.isEmpty(login_e)) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.email_empty_warn), Toast.LENGTH_SHORT).show();
                }else if(!WFUtil.isEmail(login_e)) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.email_error_warn), Toast.LENGTH_SHORT).show();
                }else {

                    // 设置按钮样式 定时 发送邮件
                    send_code.setEnabled(false);
                    // The button was just disabled, so a second click cannot start another timer
                    // while one counts down; the label starts at the full 60s.
                    send_code.setText(timeNum + "s");
                    send_code.setTextColor(getResources().getColor(R.color.COLOR_NULL_4));

                    // 六位数验证码 100000..999999
                    int code = new SecureRandom().nextInt(900000) + 100000;
                    // Code, address and send time are saved together because loginClicked checks
                    // the code against this address and expires it by this time; commit writes
                    // them before the mail is sent.
                    SharedPreferences.Editor editor = WFUtil.sharedPreferences(UserCodeLoginActivity.this).edit();
                    editor.putString("verification_code", String.valueOf(code));
                    editor.putString("verificationV_email", login_e);
                    editor.putLong("verification_time", new Date().getTime());
                    editor.commit();
                    SendMailUtil.send(login_e, code);

                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.code_send_success), Toast.LENGTH_SHORT).show();

                    // The task first runs after one second and then every second, so the label
                    // goes 59s, 58s and so on, and the sixtieth tick re-enables the button.
                    initTimer();

                }
            }
        });

        login_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginClicked();
            }
        });

        login_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only keyboard action id 2 hides the keyboard and submits; other actions return
                // false and are left to default handling.
                if(actionId == 2) {
                    WFUtil.hideKeyboard(UserCodeLoginActivity.this);
                    loginClicked();
                    return true;
                }
                return false;
            }
        });

        Button code_question = findViewById(R.id.code_question);
        code_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserCodeLoginActivity.this, UserNoCodeActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Checks the input, then takes one of three paths: the test account, a verified code followed
     * by an account lookup, or an error toast.
     */
    private void loginClicked() {
        final String login_e = login_email.getText().toString();
        String login_c = login_code.getText().toString();
        String verificationCode_e = WFUtil.sharedPreferences(UserCodeLoginActivity.this).getString("verificationV_email", "");
        long code_time = new Date().getTime();
        // With no saved time the default is now, so the difference is 0 and nothing expires.
        long c_time = WFUtil.sharedPreferences(UserCodeLoginActivity.this).getLong("verification_time", code_time);
        // Thirty minutes is 1,800,000 ms. A code saved 31 minutes ago gives 1,860,000 and is
        // blanked, and a non-empty login_c can never equal the blank code.
        if(code_time - c_time > 30*60*1000) {
            SharedPreferences.Editor editor = WFUtil.sharedPreferences(UserCodeLoginActivity.this).edit();
            editor.putString("verification_code", "");
            editor.commit();
        }
        String verificationCode = WFUtil.sharedPreferences(UserCodeLoginActivity.this).getString("verification_code", "");
        if(TextUtils.isEmpty(login_e)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.email_empty_warn), Toast.LENGTH_SHORT).show();
        }else if(!WFUtil.isEmail(login_e)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.email_error_warn), Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(login_c)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.code_empty_warn), Toast.LENGTH_SHORT).show();
        }else if(login_c.equals(System.getProperty("wf.test.code")) && login_e.equals(System.getProperty("wf.test.email"))) {
            // A test account's e-mail and code come from settings; none is built in
            MyUser myUser = new MyUser();
            // The password copy is the code itself, so login signs in with the code as the
            // password. This branch matches only when both system properties are set, because
            // login_c is non-empty and never equals null.
            myUser.setPassword(login_c);
            myUser.setPwdcopy(login_c);
            myUser.setEmail(login_e);
            login(login_e, myUser);
        }else if(login_c.equals(verificationCode) && verificationCode_e.equals(login_e)){

            // 验证码验证通过  根据验证的邮箱去查询注册没有
            BmobQuery<MyUser> bmobQuery = new BmobQuery<>();
            // The username field holds the e-mail address, the same value register stores.
            bmobQuery.addWhereEqualTo("username", login_e);
            bmobQuery.setLimit(1);
            // The overlay shown here is hidden in login's callback or in register's failure path.
            loadShow();
            bmobQuery.findObjects(new FindListener<MyUser>() {
                @Override
                public void done(List<MyUser> object, BmobException e) {
                    // Any null or empty list leads to register, whatever the exception holds.
                    if(object!=null && object.size()!=0) {
                        login(login_e, object.get(0));
                    }else {
                        // 验证码验证通过后 未注册过 就默认帮他注册一个 然后登录 默认登录密码随机生成
                        register(login_e);
                    }
                }
            });
        }else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.code_error_warn), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Signs up with the address as username and a password made of two hex longs. Each part is 1
     * to 16 hex digits because leading zeros are dropped. pwdcopy keeps the same value so login
     * can reuse it.
     */
    private void register(final String login_e) {

        final MyUser myUser = new MyUser();
        myUser.setUsername(login_e);
        String pwd = Long.toHexString(new SecureRandom().nextLong()) + Long.toHexString(new SecureRandom().nextLong());
        myUser.setPassword(pwd);
        myUser.setPwdcopy(pwd);
        myUser.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser user, BmobException e) {
                if(e==null) {
                    // On success the signed-up user goes to login, which takes the password from
                    // that user's pwdcopy.
                    login(login_e, user);

                }else {
                    loadHidden();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.login_fail), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Builds a fresh user with only a username and password. The password is the given user's
     * pwdcopy when that is non-empty; otherwise it is the e-mail address itself.
     */
    private void login(String login_e,  MyUser user) {
        MyUser myUser = new MyUser();
        myUser.setUsername(login_e);
        if(user.getPwdcopy() != null && !user.getPwdcopy().equals("")) {
            myUser.setPassword(user.getPwdcopy());
        }else {
            myUser.setPassword(login_e);
        }

        myUser.login(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser user, BmobException e) {
                // The overlay is hidden before either outcome is handled.
                loadHidden();
                if(e==null) {

                    if(user.getPwdcopy() != null && !user.getPwdcopy().equals("")) {
                        Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        // 这个帐号没有复制密码 就给他复制一个
                        user.setPwdcopy(login_e);
                        // The activity finishes whether the update succeeds or fails, since this
                        // callback ignores its exception.
                        user.update(new UpdateListener() {
                            @Override
                            public void done(BmobException e) {
                                //登录成功
                                Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                    }

                }else {
                    // A failed login leaves the activity open so the user can try again.
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.login_fail), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Each call makes a new Timer; the send button stays disabled while one runs, which keeps
     * countdowns from overlapping.
     */
    private void initTimer() {
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                timeNum -- ;
                // Views may only be changed on the UI thread, so the label update is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(timeNum > 0) {
                            send_code.setText(timeNum+"s");
                        }else {
                            send_code.setText(getResources().getString(R.string.code_gain_again));
                            send_code.setEnabled(true);
                            send_code.setTextColor(getResources().getColor(R.color.colorThemeFore));
                            // Cancelling, nulling and resetting to 60 let the next send start a
                            // fresh countdown from the full value.
                            timer.cancel();
                            timer = null;
                            timeNum = 60;
                        }

                    }
                });
            }
        };
        timer.schedule(task,1000,1000);
    }


    /**
     * Shows the layout and starts the indicator together; loadHidden reverses both.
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
