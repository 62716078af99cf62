/*
 * Confirm dialog with a message, an optional title, and cancel and submit buttons. Both buttons
 * are routed to the dialog's own onClick, which reports the choice to an OnCloseListener. Views
 * are looked up and filled in onCreate, so only the values given before the first show appear.
 */
package dys.com.warframe.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import dys.com.warframe.R;

/**
 * 通用Diaolog: 内容 + 取消/确定, 标题选填
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private TextView contentTxt;
    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    private String content;
    private String title;
    private OnCloseListener listener;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Read only in initView during onCreate, so a title set after the dialog is first shown is not
     * displayed.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Touching outside the dialog does not cancel it, so a choice is reported to the listener
        // only through the two buttons.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = (TextView) findViewById(R.id.commom_content);
        titleTxt = (TextView) findViewById(R.id.commom_title);
        submitTxt = (TextView) findViewById(R.id.commom_submit);
        cancelTxt = (TextView) findViewById(R.id.commom_cancel);
        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
        contentTxt.setText(content);
        // With a null or empty title, the title view keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
    }

    /** Cancel closes the dialog itself; on confirm the listener decides (and dismisses). */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.commom_cancel) {
            dismiss();
            listener.onClick(this, false);
        } else {
            // Any clicked view other than cancel counts as confirm, and the dialog stays open
            // until the listener dismisses it.
            listener.onClick(this, true);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
