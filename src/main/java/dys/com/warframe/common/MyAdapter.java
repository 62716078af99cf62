package dys.com.warframe.common;

import android.support.v7.widget.RecyclerView;

/**
 * A list adapter whose header rows take a whole grid row (see SectionedSpanSizeLookup).
 */
public abstract class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Asked for each position. True makes that row span the full grid width.
     */
    public abstract boolean isHeader(int position);
}
