/*
 * Binds a list of promo-code beans to square grid cells, each showing the code text and an image
 * loaded with Glide. The cell height is computed from the screen width on every bind. Taps are
 * passed out by position through a listener interface that the owner sets after construction.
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

import com.bumptech.glide.Glide;

import dys.com.warframe.R;
import dys.com.warframe.bean.DBPromocodeBean;
import dys.com.warframe.utils.WFUtil;

import java.util.List;

/**
 * 兑换码adapter
 */

public class DBPromocodeAdapter extends RecyclerView.Adapter<DBPromocodeAdapter.PromocodeHolder> {

    private Context context;
    private List<DBPromocodeBean> list;


    /**
     * This must be set before any item can be clicked, because the click handler calls it without
     * a null check.
     */
    private PromocodeInterface promocodeInterface;

    public void setPromocodeInterface (PromocodeInterface promocodeInterface) {
        this.promocodeInterface = promocodeInterface;
    }

    public DBPromocodeAdapter (Context context, List<DBPromocodeBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public PromocodeHolder onCreateViewHolder (@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.db_promocodes_item, viewGroup, false);
        return new PromocodeHolder(inflate);
    }

    @Override
    public void onBindViewHolder (@NonNull PromocodeHolder promocodeHolder, final int position) {
        DBPromocodeBean bean = list.get(position);
        promocodeHolder.title.setText(bean.getCode());
        Glide.with(context).load(bean.getSource()).into(promocodeHolder.imageView);
        // This is half the screen width after three 15dp gaps, which fits two columns. For
        // example, a 1080px screen with 15dp equal to 45px gives (1080 - 135) / 2 = 472px.
        int width = (WFUtil.getScreenW(context) - WFUtil.dip2px(context, 15.0f) * 3) / 2;
        // The cast requires the cell layout's parent in the item layout to be a LinearLayout. The
        // height is set equal to the computed column width, so each cell is square.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) promocodeHolder.promocode_layout.getLayoutParams();
        params.height = width;
        promocodeHolder.promocode_layout.setLayoutParams(params);
        promocodeHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                // The position is captured when the row is bound, so it can be stale if the list
                // changes without the rows being rebound.
                promocodeInterface.itemClicked(position);
            }
        });
    }

    @Override
    public int getItemCount () {
        return list.size();
    }


    public class PromocodeHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView title;
        LinearLayout promocode_layout;

        public PromocodeHolder (@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.promocode_img);
            title = itemView.findViewById(R.id.promocode_title);
            promocode_layout = itemView.findViewById(R.id.promocode_layout);
        }
    }

    /**
     * The owner implements this to receive the list index of the tapped code.
     */
    public interface PromocodeInterface {
        void itemClicked (int position);
    }

}
