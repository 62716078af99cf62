/*
 * Base activity for the app's screens. It wraps the context with the chosen locale, sets the
 * activity_base layout with an immersive status bar, and reports resume and pause to Umeng
 * analytics only in non-debug builds. It also hides the soft keyboard when a touch-down lands
 * outside the focused EditText.
 */
package dys.com.warframe;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;

import dys.com.warframe.utils.LocalManageUtil;
import dys.com.warframe.utils.StatusBarUtil;
import dys.com.warframe.utils.WFUtil;

public  class BaseActivity extends AppCompatActivity {
    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);
        StatusBarUtil.setImmersiveStatusBar(this, true);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocalManageUtil.setLocal( newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics calls are skipped in debug builds, so development sessions are not counted.
        if(!WFUtil.isApkInDebug(this)) {
            MobclickAgent.onResume(this);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if(!WFUtil.isApkInDebug(this)) {
            MobclickAgent.onPause(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is inspected, so the check runs once per gesture. Both paths still pass
        // the event to super, so the tapped view receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                // v is non-null here because isShouldHideInput returns true only for a non-null
                // EditText.
                v.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (v != null && imm.isActive())
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 2);
            }
            return super.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);

    }

    /*return true:隐藏*/
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Bounds are strict. With the field at left=100, top=200, width 300 and height 80, a tap
        // at (250,240) keeps the keyboard, while a tap at (50,240), or exactly on x=100, hides it.
        // Any other focused view, or none, returns false.
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件

                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
