/*
 * Search bar that inflates its layout into itself and exposes the input field. Tapping cancel
 * clears the field, drops focus, hides the keyboard when the context is an Activity, and then
 * calls the OnCancelSearchLayout callback.
 */
package dys.com.warframe.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import dys.com.warframe.R;
import dys.com.warframe.utils.WFUtil;

/**
 * 搜索栏: 输入框 + 取消. 取消清空输入, 收起键盘并告诉 OnCancelSearchLayout.
 */
public class SearchBarLayout extends LinearLayout {
    private final EditText editor;
    private OnCancelSearchLayout cancelSearchLayout;

    public interface OnCancelSearchLayout {
        void OnCancel();
    }

    public SearchBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.search_bar_layout, this);
        editor = (EditText) findViewById(R.id.search_bar_edit);
        TextView cancel = (TextView) findViewById(R.id.search_bar_cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before the callback runs, so the callback sees an empty query.
                editor.setText("");
                editor.clearFocus();
                // If the view was built with a context that is not an Activity, such as a wrapper,
                // the keyboard is left as it is.
                if (getContext() instanceof Activity) {
                    WFUtil.hideKeyboard((Activity) getContext());
                }
                // setCancelSearchLayout must be called before the first cancel tap, because this
                // call needs a listener.
                cancelSearchLayout.OnCancel();
            }
        });
    }

    public EditText getEditor() {
        return editor;
    }

    public void setCancelSearchLayout(OnCancelSearchLayout cancelSearchLayout) {
        this.cancelSearchLayout = cancelSearchLayout;
    }
}
