package dys.com.warframe.common;

import android.support.v7.widget.GridLayoutManager;

/**
 * Headers of a MyAdapter fill the whole row; other items take one cell.
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final MyAdapter adapter;
    private final GridLayoutManager layoutManager;

    public SectionedSpanSizeLookup(MyAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // The span count is read on each call, so headers follow later changes to the grid's
        // column count.
        return adapter.isHeader(position) ? layoutManager.getSpanCount() : 1;
    }
}
