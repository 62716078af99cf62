/*
 * Notice overlay that inflates its layout into itself, then exposes the content text and the close
 * view's click listener. It never hides or removes itself, so the listener given to
 * setColseListener decides what closing does.
 */
package dys.com.warframe.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dys.com.warframe.R;

/**
 * 提示层: a notice over the screen with one button; the owner decides what the button does.
 */
public class CommonSkillView extends RelativeLayout {
    private final TextView contentTv;
    private final TextView closeTv;

    public CommonSkillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached to this layout, so the inflated views become its children and the lookups below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.common_skill_view, this);
        contentTv = (TextView) findViewById(R.id.skill_content);
        closeTv = (TextView) findViewById(R.id.skill_close);
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }

    public void setColseListener(View.OnClickListener listener) {
        closeTv.setOnClickListener(listener);
    }
}
