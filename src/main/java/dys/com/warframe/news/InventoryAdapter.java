/*
 * Backs a list view with the caller's ManifestBean list. Each row is a recycled or newly inflated
 * item layout whose single text view shows the bean's item text.
 */
package dys.com.warframe.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dys.com.warframe.R;
import dys.com.warframe.bean.ManifestBean;

import java.util.ArrayList;

/**
 * Rows of the void trader's items: one name a row.
 */
public class InventoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter holds the caller's list itself, not a copy, so later changes to it show after
     * notifyDataSetChanged.
     */
    private ArrayList<ManifestBean> list;

    public InventoryAdapter(Context context, ArrayList<ManifestBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so they do not stay attached to an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. Inflating with attachToRoot false applies the parent's
        // layout params without adding the row to the parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.news_inventory_item, parent, false);
        }
        TextView nameTv = (TextView) convertView.findViewById(R.id.inventory_nameTv);
        nameTv.setText(list.get(position).getItem());
        return convertView;
    }
}
