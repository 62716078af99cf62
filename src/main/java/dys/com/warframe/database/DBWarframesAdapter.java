/*
 * Shows warframes from three section lists (standard, Prime and Umbra) as one flat grid with a
 * header before each section. Position-to-section mapping is recomputed from the section sizes in
 * onBindViewHolder, getItemCount, getItemViewType and isHeader, so these must agree. A row's icon
 * comes from a bundled drawable when LanguageUtil finds one, and otherwise from the bean's wiki
 * thumbnail through Glide. A Chinese name is shown as the description only in a Chinese locale.
 * Clicks go to the optional DBWarframeInterface.
 */
package dys.com.warframe.database;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import dys.com.warframe.R;
import dys.com.warframe.bean.DBWarframesBean;
import dys.com.warframe.common.MyAdapter;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.List;

public class DBWarframesAdapter extends MyAdapter {

    /**
     * Shared by reference with the activity, which fills it later. Once the list is nonempty it
     * must hold at least three sections in the order standard, Prime, Umbra.
     */
    private List<List<DBWarframesBean>> list;
    private Context context;

    private static final int HEADER = 1;
    private static final int CONTENT = 2;
    public DBWarframesAdapter(List<List<DBWarframesBean>> list, Context context) {
        this.list = list;
        this.context = context;
    }

    private DBWarframeInterface warframeInterface;

    public void setWarframeInterface(DBWarframeInterface warframeInterface) {
        this.warframeInterface = warframeInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // HEADER rows use the shared section-header layout, and every other type gets the warframe
        // card layout.
        if (i == HEADER) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.db_warframes_head, viewGroup, false);
            RecyclerView.ViewHolder titleHolder = new DBWfTitleHolder(itemView);
            return titleHolder;
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.db_warframes_item, viewGroup, false);
        RecyclerView.ViewHolder contentHolder = new DBWfContentHolder(itemView);
        return contentHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DBWfTitleHolder) {
            // Header positions are 0, w+1 and w+p+2. Any header that is not at 0 or w+1 is
            // labelled Umbra.
            if (position == 0) {
                ((DBWfTitleHolder) holder).db_wfs_head_title.setText(
                        context.getResources().getString(R.string.database_warframe_common)
                );
            } else if (position == list.get(0).size() + 1) {
                ((DBWfTitleHolder) holder).db_wfs_head_title.setText(
                        context.getResources().getString(R.string.database_warframe_prime)
                );
            } else {
                ((DBWfTitleHolder) holder).db_wfs_head_title.setText(
                        context.getResources().getString(R.string.database_warframe_umbra)
                );
            }
        }  else {
            // Content rows read only when sections exist; with the list empty, no row is bound.
            if (this.list.size() > 0) {
                List<DBWarframesBean> warframes = this.list.get(0);
                List<DBWarframesBean> Prime = this.list.get(1);
                List<DBWarframesBean> Umbra = this.list.get(2);

                final DBWarframesBean item;
                // For example, with w=4, p=2 and u=1, position 9 is neither below 5 nor below 8,
                // so it maps to Umbra index 9-4-2-3=0.
                if (position < warframes.size() + 1) {
                    item = warframes.get(position - 1);
                } else if (position < warframes.size() + Prime.size() + 2) {
                    item = Prime.get(position - warframes.size() - 2);
                } else {
                    item = Umbra.get(position - warframes.size() - Prime.size() - 3);
                }

                ((DBWfContentHolder) holder).name.setText(item.getName());
                String warframeLocalPicName = LanguageUtil
                        .warframeLocalPicWithName(item.getName(), context);

                Log.i("===---", warframeLocalPicName + "---" + item.getName());
                // An empty local name means no bundled image, so the thumbnail URL is used if the
                // bean has one.
                if (warframeLocalPicName.length() > 0) {
                    ((DBWfContentHolder) holder).icon.setImageResource(
                            WFUtil.getResource(context, warframeLocalPicName));
                } else {
                    if (item.getWikiaThumbnail() != null) {
                        Uri picUri = Uri.parse(item.getWikiaThumbnail());
                        Glide.with(context).load(picUri).into(((DBWfContentHolder) holder).icon);
                    }
                }

                // INVISIBLE rather than GONE keeps the description's space, so cards keep the same
                // height whether or not a Chinese name exists.
                if (!WFUtil.isZh()) {
                    ((DBWfContentHolder) holder).desc.setVisibility(View.INVISIBLE);
                } else {
                    String zh = LanguageUtil
                            .warframeZhNameWithName(item.getName(), context);
                    if (zh != null) {
                        ((DBWfContentHolder) holder).desc.setVisibility(View.VISIBLE);
                        ((DBWfContentHolder) holder).desc.setText(zh);
                    } else {
                        ((DBWfContentHolder) holder).desc.setVisibility(View.INVISIBLE);
                    }
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks are ignored until a listener is set.
                        if (warframeInterface != null) {
                            warframeInterface.itemClicked(item);
                        }
                    }
                });
            }
        }
    }



    @Override
    public int getItemCount() {
        if (this.list.size() > 0) {
            int count = 0;
            for (List<DBWarframesBean> list:
                    this.list) {
                count += list.size();
            }
            // Adds one header per section, so w=4, p=2 and u=1 give 7+3=10 rows.
            count += this.list.size();
            return count;
        } else {
            return 0;
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (this.list.size() > 0) {
            List<DBWarframesBean> warframes = this.list.get(0);
            List<DBWarframesBean> Prime = this.list.get(1);
            List<DBWarframesBean> Umbra = this.list.get(2);
            // These three offsets must match the ones onBindViewHolder uses to pick header titles
            // and entries.
            boolean b = (position == 0 || position == (warframes.size() + 1)
                    || position == (warframes.size() + Prime.size() + 2));
            return b ? HEADER : CONTENT;
        } else {
            return HEADER;
        }

    }

    @Override
    public boolean isHeader(int position) {
        if (this.list.size() > 0) {
            List<DBWarframesBean> warframes = this.list.get(0);
            List<DBWarframesBean> Prime = this.list.get(1);
            List<DBWarframesBean> Umbra = this.list.get(2);
            return (position == 0 || position == (warframes.size() + 1)
                    || position == (warframes.size() + Prime.size() + 2)
            );
        } else {
            // With no sections this reports no header, while getItemViewType reports HEADER for
            // the same empty state.
            return false;
        }

    }
    /**
     * header
     */
    public class DBWfTitleHolder extends RecyclerView.ViewHolder {
        TextView db_wfs_head_title;
        public DBWfTitleHolder(@NonNull View itemView) {
            super(itemView);
            db_wfs_head_title = itemView.findViewById(R.id.db_wfs_head_title);
        }
    }

    /**
     * content
     */
    public class DBWfContentHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView desc;
        ImageView icon;
        public DBWfContentHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.db_wf_name);
            desc = itemView.findViewById(R.id.db_wf_desc);
            icon = itemView.findViewById(R.id.db_wf_icon);
        }
    }

    public interface DBWarframeInterface {
        void itemClicked(DBWarframesBean dbWarframesBean);
    }
}
