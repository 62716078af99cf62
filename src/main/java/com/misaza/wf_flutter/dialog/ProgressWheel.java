package com.misaza.wf_flutter.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The wheel of the loading dialog's layout (layout_dialog_loading).
 */
public class ProgressWheel extends View {

    /**
     * Layout inflation calls this two-argument constructor, so the view needs it to be used in
     * XML.
     */
    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
