/*
 * Builds and shows a sheet docked at the bottom of the screen. DialogBuilder collects a title, an
 * ordered list of labelled options with their click listeners, a cancel listener and an optional
 * cancel text color. create() then inflates the sheet layout, adds one centred TextView row per
 * option, wires the cancel view, sets the window to full width at the bottom and shows it. The
 * builder's values are read only inside create(), so everything must be added before that call.
 */
package dys.com.warframe.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dys.com.warframe.R;
import dys.com.warframe.utils.WFUtil;

/**
 * 底部选项弹框: 标题, 一行一个选项, 取消. 由 DialogBuilder.create() 建好并显示.
 */
public class ActionSheetDialog extends Dialog {

    /**
     * Private, so instances come only from DialogBuilder.create(); the dialog style resource is
     * applied here.
     */
    private ActionSheetDialog(Context context) {
        super(context, R.style.dialog);
    }

    public static class DialogBuilder {
        private final Context context;
        /**
         * Parallel to listeners: addSheet appends to both together, so index i of each list
         * belongs to the same option row.
         */
        private final List<String> labels = new ArrayList<>();
        private final List<View.OnClickListener> listeners = new ArrayList<>();
        private View.OnClickListener cancelListener;
        private String title;
        private int cancelTextColor;
        /**
         * Kept apart from the color because any int, 0 included, is a valid color; without the
         * flag the cancel view keeps the color its layout gives it.
         */
        private boolean cancelTextColorSet;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder addSheet(String label, View.OnClickListener listener) {
            labels.add(label);
            listeners.add(listener);
            return this;
        }

        public DialogBuilder addCancelListener(View.OnClickListener listener) {
            cancelListener = listener;
            return this;
        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setCancelTextColor(int color) {
            cancelTextColor = color;
            cancelTextColorSet = true;
            return this;
        }

        /** Builds the sheet and shows it. */
        public ActionSheetDialog create() {
            ActionSheetDialog dialog = new ActionSheetDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_action_sheet, null);
            TextView titleTv = (TextView) view.findViewById(R.id.sheet_title);
            titleTv.setText(title);
            LinearLayout list = (LinearLayout) view.findViewById(R.id.sheet_list);
            int padding = WFUtil.dip2px(context, 15);
            for (int i = 0; i < labels.size(); i++) {
                TextView item = new TextView(context);
                item.setText(labels.get(i));
                item.setTextSize(16);
                item.setTextColor(context.getResources().getColor(R.color.COLOR_NULL_2));
                item.setGravity(Gravity.CENTER);
                item.setPadding(padding, padding, padding, padding);
                // The listener receives the row view; nothing here dismisses the dialog, so
                // closing it after a choice is up to the listener.
                item.setOnClickListener(listeners.get(i));
                list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            TextView cancel = (TextView) view.findViewById(R.id.sheet_cancel);
            if (cancelTextColorSet) {
                cancel.setTextColor(cancelTextColor);
            }
            // Set even when addCancelListener was never called, in which case null is passed.
            cancel.setOnClickListener(cancelListener);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // create() also shows the dialog, so each call opens a new sheet built from the
            // builder's current lists.
            dialog.show();
            return dialog;
        }
    }
}
