/*
 * RecyclerView subclass that adds no behaviour; its only constructor is the two-argument one used
 * when inflating from XML.
 */
package dys.com.warframe.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The mod list's RecyclerView.
 */
public class MyRecycleView extends RecyclerView {

    public MyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
