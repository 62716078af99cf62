/*
 * Adapter that draws each weapon as a grid cell with thumbnail, name and disposition, and reports
 * taps as row positions. It keeps the caller's list by reference, so the caller's in-place changes
 * plus a notify call are all it needs to update.
 */
package dys.com.warframe.search;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import dys.com.warframe.R;
import dys.com.warframe.bean.WeaponBean;

import java.util.List;

public class SearchRivenChooseWeaponAdapter extends RecyclerView.Adapter<SearchRivenChooseWeaponAdapter.ViewHolder> {
    private Context context;
    private List<WeaponBean> list;
    /**
     * May stay null. Only rows bound after it is set get a click handler, so earlier rows have
     * none until they are bound again.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SearchRivenChooseWeaponAdapter(Context context, List<WeaponBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        WeaponBean bean = list.get(position);
        String wikiaThumbnail = bean.getWikiaThumbnail();
        String name = bean.getName();
        // Visibility is set in both branches because holders are reused; a cell without a
        // thumbnail must not keep the last image.
        if (wikiaThumbnail==null ||wikiaThumbnail.length()==0){
            holder.imageView.setVisibility(View.GONE);
        }else{
            holder.imageView.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(wikiaThumbnail);
            Glide.with(context).load(uri).into(holder.imageView);
        }

        holder.nameTv.setText(name);
        // Prints the float as text, so 1.3 shows as "1.3" and 0 as "0.0".
        holder.positionTv.setText(String.valueOf(bean.getRiven_disposition()));

        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured when the row was bound.
                    onItemClickListener.onClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so the count follows the caller's changes after a
        // notify.
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.search_riven_choose_weapon_item, parent, false);
        return new ViewHolder(view);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameTv;
        TextView positionTv;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.riven_weapon_wikia_img);
            nameTv = (TextView) view.findViewById(R.id.riven_weapon_name);
            positionTv = (TextView) view.findViewById(R.id.riven_weapon_disposition);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
