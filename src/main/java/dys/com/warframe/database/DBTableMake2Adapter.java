/*
 * Binds a list of rows into a RecyclerView, where each row has a title, two images and up to four
 * clickable sub-rows of a name and its first description. onCreateViewHolder inflates the row
 * layout, and DBTableMake2Holder looks its views up once. onBindViewHolder then fills those views
 * from the bean at the given position, showing exactly as many sub-rows as the bean holds. A tap
 * on a visible sub-row passes that sub-item's English name to the listener set through
 * setDbTableMake2Interface, so that listener must be set before the list can be tapped.
 */
package dys.com.warframe.database;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dys.com.warframe.R;
import dys.com.warframe.bean.DBTableMake2Bean;
import dys.com.warframe.utils.WFUtil;

import java.util.List;

public class DBTableMake2Adapter extends RecyclerView.Adapter<DBTableMake2Adapter.DBTableMake2Holder> {

    private Context context;
    private List<DBTableMake2Bean> list;

    /**
     * Receives sub-row taps. It stays null until setDbTableMake2Interface is called, and every tap
     * handler calls it without a null check.
     */
    private DBTableMake2Interface dbTableMake2Interface;

    public void setDbTableMake2Interface(DBTableMake2Interface dbTableMake2Interface) {
        this.dbTableMake2Interface = dbTableMake2Interface;
    }
    /**
     * Callback for sub-row taps. The argument is the tapped sub-item's getName_en value, not the
     * name shown on screen.
     */
    public interface DBTableMake2Interface {
        void clicked(String name);
    }

    /**
     * Keeps the given list reference itself, and getItemCount and every bind read it directly.
     * Changes to that list appear only after the adapter is notified of them.
     */
    public DBTableMake2Adapter(Context context, List<DBTableMake2Bean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public DBTableMake2Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the parent so layout parameters apply, but with attachToRoot false,
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.db_table_make2_item,viewGroup,false);
        return new DBTableMake2Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DBTableMake2Holder dbTableMake2Holder, int i) {
        // Runs each time a row scrolls into view or a holder is reused, so every view it touches
        // must be set again here.
        final DBTableMake2Bean bean = list.get(i);
        dbTableMake2Holder.name.setText(bean.getName());
        // The bean must hold at least two picture names. WFUtil.getResource turns each one into a
        // drawable id before it is shown.
        dbTableMake2Holder.pic1.setImageResource(WFUtil.getResource(context,bean.getPics().get(0)));
        dbTableMake2Holder.pic2.setImageResource(WFUtil.getResource(context,bean.getPics().get(1)));
        List<DBTableMake2Bean.DBTableMake2ItemBean> itemBeans = bean.getDbTableMake2ItemBeans();
        // Each branch sets all four row visibilities, not only the rows it shows, because a reused
        // holder may still show rows from a bean with more items. For example, three items show
        // rows 1 to 3 and hide row 4. Zero items, or more than four, fall to the last branch and
        // hide all four rows.
        if (itemBeans.size() == 4) {
            dbTableMake2Holder.itemLayout4.setVisibility(View.VISIBLE);
            dbTableMake2Holder.itemLayout3.setVisibility(View.VISIBLE);
            dbTableMake2Holder.itemLayout2.setVisibility(View.VISIBLE);
            dbTableMake2Holder.itemLayout1.setVisibility(View.VISIBLE);
            DBTableMake2Bean.DBTableMake2ItemBean bean1 = bean.getDbTableMake2ItemBeans().get(0);
            DBTableMake2Bean.DBTableMake2ItemBean bean2 = bean.getDbTableMake2ItemBeans().get(1);
            DBTableMake2Bean.DBTableMake2ItemBean bean3 = bean.getDbTableMake2ItemBeans().get(2);
            DBTableMake2Bean.DBTableMake2ItemBean bean4 = bean.getDbTableMake2ItemBeans().get(3);
            dbTableMake2Holder.name1.setText(bean1.getName());
            // Only the first description is shown, and only when the list has one.
            if (bean1.getDescs().size() > 0) {
                dbTableMake2Holder.desc1.setText(bean1.getDescs().get(0));
            }
            dbTableMake2Holder.name2.setText(bean2.getName());
            if (bean2.getDescs().size() > 0) {
                dbTableMake2Holder.desc2.setText(bean2.getDescs().get(0));
            }
            dbTableMake2Holder.name3.setText(bean3.getName());
            if (bean3.getDescs().size() > 0) {
                dbTableMake2Holder.desc3.setText(bean3.getDescs().get(0));
            }
            dbTableMake2Holder.name4.setText(bean4.getName());
            if (bean4.getDescs().size() > 0) {
                dbTableMake2Holder.desc4.setText(bean4.getDescs().get(0));
            }
        } else if (itemBeans.size() == 3) {
            dbTableMake2Holder.itemLayout4.setVisibility(View.GONE);
            dbTableMake2Holder.itemLayout3.setVisibility(View.VISIBLE);
            dbTableMake2Holder.itemLayout2.setVisibility(View.VISIBLE);
            dbTableMake2Holder.itemLayout1.setVisibility(View.VISIBLE);
            DBTableMake2Bean.DBTableMake2ItemBean bean1 = bean.getDbTableMake2ItemBeans().get(0);
            DBTableMake2Bean.DBTableMake2ItemBean bean2 = bean.getDbTableMake2ItemBeans().get(1);
            DBTableMake2Bean.DBTableMake2ItemBean bean3 = bean.getDbTableMake2ItemBeans().get(2);
            dbTableMake2Holder.name1.setText(bean1.getName());
            if (bean1.getDescs().size() > 0) {
                dbTableMake2Holder.desc1.setText(bean1.getDescs().get(0));
            }
            dbTableMake2Holder.name2.setText(bean2.getName());
            if (bean2.getDescs().size() > 0) {
                dbTableMake2Holder.desc2.setText(bean2.getDescs().get(0));
            }
            dbTableMake2Holder.name3.setText(bean3.getName());
            if (bean3.getDescs().size() > 0) {
                dbTableMake2Holder.desc3.setText(bean3.getDescs().get(0));
            }
        } else if (itemBeans.size() == 2) {
            dbTableMake2Holder.itemLayout4.setVisibility(View.GONE);
            dbTableMake2Holder.itemLayout3.setVisibility(View.GONE);
            dbTableMake2Holder.itemLayout2.setVisibility(View.VISIBLE);
            dbTableMake2Holder.itemLayout1.setVisibility(View.VISIBLE);
            DBTableMake2Bean.DBTableMake2ItemBean bean1 = bean.getDbTableMake2ItemBeans().get(0);
            DBTableMake2Bean.DBTableMake2ItemBean bean2 = bean.getDbTableMake2ItemBeans().get(1);
            dbTableMake2Holder.name1.setText(bean1.getName());
            if (bean1.getDescs().size() > 0) {
                dbTableMake2Holder.desc1.setText(bean1.getDescs().get(0));
            }
            dbTableMake2Holder.name2.setText(bean2.getName());
            if (bean2.getDescs().size() > 0) {
                dbTableMake2Holder.desc2.setText(bean2.getDescs().get(0));
            }
        } else if (itemBeans.size() == 1) {
            dbTableMake2Holder.itemLayout4.setVisibility(View.GONE);
            dbTableMake2Holder.itemLayout3.setVisibility(View.GONE);
            dbTableMake2Holder.itemLayout2.setVisibility(View.GONE);
            dbTableMake2Holder.itemLayout1.setVisibility(View.VISIBLE);
            DBTableMake2Bean.DBTableMake2ItemBean bean1 = bean.getDbTableMake2ItemBeans().get(0);
            dbTableMake2Holder.name1.setText(bean1.getName());
            if (bean1.getDescs().size() > 0) {
                dbTableMake2Holder.desc1.setText(bean1.getDescs().get(0));
            }
        } else {
            dbTableMake2Holder.itemLayout4.setVisibility(View.GONE);
            dbTableMake2Holder.itemLayout3.setVisibility(View.GONE);
            dbTableMake2Holder.itemLayout2.setVisibility(View.GONE);
            dbTableMake2Holder.itemLayout1.setVisibility(View.GONE);
        }
        // Reads back the visibility chosen above, so a listener is set exactly for the rows just
        // shown. A hidden row may keep an older listener, but it cannot be tapped while it is
        // gone.
        if (dbTableMake2Holder.itemLayout1.getVisibility() == View.VISIBLE) {
            dbTableMake2Holder.itemLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads from the captured bean of this position when the tap happens, so index
                    // 0 matches row 1. Indexes 1 to 3 below match rows 2 to 4.
                    DBTableMake2Bean.DBTableMake2ItemBean bean1 = bean.getDbTableMake2ItemBeans().get(0);
                    dbTableMake2Interface.clicked(bean1.getName_en());
                }
            });
        }
        if (dbTableMake2Holder.itemLayout2.getVisibility() == View.VISIBLE) {
            dbTableMake2Holder.itemLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DBTableMake2Bean.DBTableMake2ItemBean bean1 = bean.getDbTableMake2ItemBeans().get(1);
                    dbTableMake2Interface.clicked(bean1.getName_en());
                }
            });
        }
        if (dbTableMake2Holder.itemLayout3.getVisibility() == View.VISIBLE) {
            dbTableMake2Holder.itemLayout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DBTableMake2Bean.DBTableMake2ItemBean bean1 = bean.getDbTableMake2ItemBeans().get(2);
                    dbTableMake2Interface.clicked(bean1.getName_en());
                }
            });
        }
        if (dbTableMake2Holder.itemLayout4.getVisibility() == View.VISIBLE) {
            dbTableMake2Holder.itemLayout4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DBTableMake2Bean.DBTableMake2ItemBean bean1 = bean.getDbTableMake2ItemBeans().get(3);
                    dbTableMake2Interface.clicked(bean1.getName_en());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts top-level beans only; sub-items add no rows of their own.
        return list.size();
    }

    /**
     * Holds the views of one inflated row, looked up once so that binding never searches the view
     * tree again. As an inner class, it keeps a reference to the adapter.
     */
    public class DBTableMake2Holder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView pic1,pic2;

        /**
         * The four sub-row containers; each bind resets their visibility and click listeners.
         */
        LinearLayout itemLayout1,itemLayout2,itemLayout3,itemLayout4;


        /**
         * Name and description views for sub-rows 1 to 4, paired with itemLayout1 to itemLayout4
         * by number.
         */
        TextView name1,name2,name3,name4;
        TextView desc1,desc2,desc3,desc4;

        public DBTableMake2Holder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.dbtable_item_name);
            pic1 = itemView.findViewById(R.id.dbtable_item_pic1);
            pic2 = itemView.findViewById(R.id.dbtable_item_pic2);

            itemLayout1 = itemView.findViewById(R.id.tablemake_item_layout1);
            itemLayout2 = itemView.findViewById(R.id.tablemake_item_layout2);
            itemLayout3 = itemView.findViewById(R.id.tablemake_item_layout3);
            itemLayout4 = itemView.findViewById(R.id.tablemake_item_layout4);

            name1 = itemView.findViewById(R.id.tbmake2_item_name1);
            name2 = itemView.findViewById(R.id.tbmake2_item_name2);
            name3 = itemView.findViewById(R.id.tbmake2_item_name3);
            name4 = itemView.findViewById(R.id.tbmake2_item_name4);

            desc1 = itemView.findViewById(R.id.tbmake2_item_desc1);
            desc2 = itemView.findViewById(R.id.tbmake2_item_desc2);
            desc3 = itemView.findViewById(R.id.tbmake2_item_desc3);
            desc4 = itemView.findViewById(R.id.tbmake2_item_desc4);
        }
    }
}
