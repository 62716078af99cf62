/*
 * Shows a single-button message dialog from the dialog_single_btn_commom layout, with an optional
 * title. The caller supplies the message and listener, chains setTitle, and shows it. onCreate
 * inflates the layout and binds the stored strings once. Outside touches are ignored, and the
 * button only forwards the click to OnCloseListener.
 */
package dys.com.warframe.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dys.com.warframe.R;

/**
 * 单按钮Diaolog
 */

public class CommomSingleBtnDialog extends Dialog implements View.OnClickListener{
    private TextView contentTxt;
    private TextView titleTxt;
    private LinearLayout cancelTxt;
    private Context mContext;
    private String title, positiveName, negativeName;
    private String content;
    /**
     * Set only by the four-argument constructor. Without it, pressing the button has no effect.
     */
    private OnCloseListener listener;


    public CommomSingleBtnDialog(Context context) {
        super(context);
        mContext = context;
    }

    public CommomSingleBtnDialog(Context context, int themeResId, String message) {
        super(context, themeResId);
        this.mContext = context;
        this.content = message;
    }

    public CommomSingleBtnDialog(Context context, int themeResId, String message, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = message;
        this.listener = listener;
    }


    protected CommomSingleBtnDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * Overloads Dialog.setTitle with a String parameter, so String calls land here. It stores text
     * for initView rather than setting the window title, and returns this for chaining.
     */
    public CommomSingleBtnDialog setTitle(String title) {
        this.title = title;
        return this;
    }


    public CommomSingleBtnDialog setPositiveButton(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }

    public CommomSingleBtnDialog setNegativeButton(String negativeName) {
        this.negativeName = negativeName;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single_btn_commom);
        // With no dismiss in onClick, the dialog closes only by the back key or by the listener.
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * Called once from onCreate, so setTitle must come before the first show for the title to
     * appear.
     */
    private void initView() {
        contentTxt = (TextView) findViewById(R.id.single_content);
        titleTxt = (TextView) findViewById(R.id.single_title);
        cancelTxt= (LinearLayout) findViewById(R.id.single_cancel);
        //设置监听
        cancelTxt.setOnClickListener(this);
        //设置显示内容
        contentTxt.setText(content);
        //如果title不为空 显示
        if (!TextUtils.isEmpty(title)) {
            // A null or empty title keeps whatever text the layout defines.
            titleTxt.setText(title);
        }
    }


    @Override
    public void onClick(View view) {
        // The listener receives this dialog and decides whether to dismiss it.
        if (listener != null) {
            listener.onClick(this);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog);
    }
}
