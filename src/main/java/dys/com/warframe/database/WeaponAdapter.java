/*
 * Binds a list of WeaponBean to grid cells that show a thumbnail and a name. Taps are reported by
 * position to an optional listener. The adapter keeps the list reference it was given, so the
 * owning screen edits that list and then calls notifyDataSetChanged. It does no filtering or
 * copying of its own.
 */
package dys.com.warframe.database;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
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

public class WeaponAdapter extends RecyclerView.Adapter<WeaponAdapter.WeaponHolder> {
    private Context context;
    /**
     * The caller's list, stored as passed; getItemCount and binding read its current contents.
     */
    private List<WeaponBean> list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public WeaponAdapter(Context context, List<WeaponBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(@NonNull WeaponHolder holder, final int position) {
        final WeaponBean bean = list.get(position);
        String thumbnail = bean.getWikiaThumbnail();
        String name = bean.getName();
        // A null or empty thumbnail hides the image. Recycled holders may have been hidden
        // earlier, so the other branch has to reset visibility to VISIBLE.
        if (thumbnail==null||thumbnail.length()==0){
            holder.imageView.setVisibility(View.GONE);
        } else{
            holder.imageView.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(thumbnail);
            // Glide loads the image asynchronously from the parsed URI into this holder's view.
            Glide.with(context).load(uri).into(holder.imageView);
        }
        holder.nameTv.setText(name);
        // A click handler is attached only if a listener was set when the cell was bound; cells
        // bound earlier get none.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position this cell was bound at; the listener indexes its own
                    // list with it.
                    onItemClickListener.onClick(position);
                }
            });
        }
    }

    @NonNull
    @Override
    public WeaponHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.weapon_item,parent,false);
        WeaponHolder weaponHolder = new WeaponHolder(view);
        return weaponHolder;
    }

    @Override
    public int getItemCount() {
        // The count follows the list's current size, so changes made by the caller appear after a
        // notify.
        return list.size();
    }

    /**
     * Looks up the icon and name views once per cell so that binding does not search the view tree
     * again.
     */
    public static class WeaponHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameTv;
        public WeaponHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.weapon_icon);
            nameTv = itemView.findViewById(R.id.weapon_name);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
