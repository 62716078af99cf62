/*
 * Registers an account from an e-mail and a password. registerClicked checks the two inputs in
 * turn and only then asks Bmob to sign up. A success closes the screen, and a failure shows the
 * server's message.
 */
package dys.com.warframe.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import com.misaza.wf_flutter.bmobBean.MyUser;
import dys.com.warframe.utils.WFUtil;

/**
 * 注册: e-mail and password; success goes back to the login screen.
 */
public class UserRegisterActivity extends BaseActivity {

    private EditText register_email;
    private EditText register_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);

        ImageView register_close = findViewById(R.id.register_close);
        register_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        register_email = findViewById(R.id.register_email);
        register_pwd = findViewById(R.id.register_pwd);
        Button register_register = findViewById(R.id.register_register);
        register_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerClicked();
            }
        });
    }

    private void registerClicked() {
        String register_e = register_email.getText().toString();
        String register_p = register_pwd.getText().toString();
        if(TextUtils.isEmpty(register_e)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.email_empty_warn), Toast.LENGTH_SHORT).show();
        }else if(!WFUtil.isEmail(register_e)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.email_error_warn), Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(register_p)) {
            // The text reads: the password must not be empty.
            Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
        }else {
            MyUser myUser = new MyUser();
            // The e-mail is used as the account's user name.
            myUser.setUsername(register_e);
            myUser.setPassword(register_p);
            myUser.setPwdcopy(register_p);
            // Sign-up runs in the background, and done reports the result.
            myUser.signUp(new SaveListener<MyUser>() {
                @Override
                public void done(MyUser user, BmobException e) {
                    if(e == null) {
                        // The application context keeps the toast showing after finish() closes
                        // this screen.
                        Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        // Any failure the server reports arrives in e, and its message is shown as
                        // is.
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
