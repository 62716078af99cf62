/*
 * Shows a password-reset form whose send-code button, once tapped, is disabled and counts down
 * using a java.util.Timer. The click handler checks the email field and shows toasts, then calls
 * initTimer. Its task lowers the shared timeNum every second and posts label updates to the UI
 * thread. At zero the button is re-enabled, the timer dropped and the count reset to 60, and
 * onDestroy cancels any timer still running.
 */
package dys.com.warframe.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.utils.WFUtil;

import java.util.Timer;
import java.util.TimerTask;

public class UserForgetpwdActivity extends BaseActivity{

    private EditText forget_email;
    private EditText code;
    private EditText pwd;
    private EditText pwd_again;
    private Button send_code;
    /**
     * Non-null only while a countdown runs; set back to null when the count reaches zero.
     */
    private Timer timer;
    /**
     * Seconds left; written on the timer thread, read on the UI thread, and restored to 60 after
     * each finished countdown.
     */
    private int timeNum = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_forgetpwd);

        forget_email = (EditText) findViewById(R.id.forget_email);
        send_code = (Button) findViewById(R.id.forget_send_code);
        code = (EditText) findViewById(R.id.forget_code);
        pwd = (EditText) findViewById(R.id.forget_pwd);
        pwd_again = (EditText) findViewById(R.id.forget_pwd_again);

        send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send_code.setEnabled(false);
                // The label shows the full 60 before the first tick because the task's first run
                // is delayed by one second.
                send_code.setText(timeNum+getResources().getString(R.string.second));
                send_code.setTextColor(getResources().getColor(R.color.COLOR_NULL_4));
                String p_email = forget_email.getText().toString();
                if(TextUtils.isEmpty(p_email)) {
                    Toast.makeText(getApplicationContext(), "邮箱不能为空", Toast.LENGTH_SHORT).show();
                }else if(!WFUtil.isEmail(p_email)) {
                    Toast.makeText(getApplicationContext(), "邮箱格式不正确", Toast.LENGTH_SHORT).show();
                }

                initTimer();
            }
        });


    }

    private void initTimer() {
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, which is why the view changes below are
                // posted with runOnUiThread.
                timeNum -- ;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(timeNum > 0) {
                            send_code.setText(timeNum+getResources().getString(R.string.second));
                        }else {
                            send_code.setText("重新获取");
                            send_code.setEnabled(true);
                            send_code.setTextColor(getResources().getColor(R.color.colorThemeFore));
                            timer.cancel();
                            timer = null;
                            // Resetting here lets the next tap start a full countdown: the ticks
                            // show 59, 58 … 1, and the sixtieth tick brings the count to 0 and
                            // lands in this branch.
                            timeNum = 60;
                        }

                    }
                });
            }
        };
        timer.schedule(task,1000,1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the background ticks so they stop posting label updates once the activity is gone.
        if(timer!=null) {
            timer.cancel();
        }
    }
}
