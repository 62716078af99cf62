/*
 * Binds a list of glossary entries to RecyclerView rows and adds one footer row after them.
 * getItemCount reports one more than the list size, and getItemViewType marks that last position
 * as FOOTER, so onCreateViewHolder inflates the footer layout only there. The list is held by
 * reference, so its owner changes the contents and then calls notifyDataSetChanged.
 */
package dys.com.warframe.database;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dys.com.warframe.R;
import dys.com.warframe.bean.DBEncyclopediasBean;

import java.util.List;

public class DBEncyclopediasAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * The same object the caller passed in; the constructor does not copy it.
     */
    private List<DBEncyclopediasBean> list;
    private static final int CONTENT = 1;
    private static final int FOOTER = 2;
    public DBEncyclopediasAdapter(Context context, List<DBEncyclopediasBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        if(type == FOOTER){
            View view = LayoutInflater.from(context).inflate(R.layout.common_error_footer,viewGroup,false);
            return new EncyclopediasFooterHolder(view);
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.db_encyclopedias_item,viewGroup,false);
            return new EncyclopediasHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        if(holder instanceof EncyclopediasHolder){
            // Only positions below list.size() reach this branch, because the footer position is
            // typed FOOTER and gets the other holder.
            DBEncyclopediasBean current = list.get(i);
            String name = current.getName();
            // Two spaces separate the name from its description; a null description would be
            // appended as the text "null" by string concatenation.
            String content = name + "  " + current.getName_desc();
            SpannableString spannableString = new SpannableString(content);
            // Both spans cover only the name, from 0 to name.length(); for "Foo" that is
            // characters 0 to 2, drawn black and 1.3 times larger, while the description keeps the
            // TextView defaults.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorBlack)),0,name.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.3f),0,name.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ((EncyclopediasHolder)holder).textView.setText(spannableString);
        }else{
            ((EncyclopediasFooterHolder) holder).footerTv.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // With three entries this returns 4: positions 0 to 2 are content and position 3 is the
        // footer; an empty list still shows the footer.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == list.size()) return FOOTER;
        return CONTENT;
    }

    public class EncyclopediasHolder extends RecyclerView.ViewHolder{
        TextView textView;

        public EncyclopediasHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.ency_item_title);
        }
    }

    public class EncyclopediasFooterHolder extends RecyclerView.ViewHolder{
        TextView footerTv;

        public EncyclopediasFooterHolder(@NonNull View itemView) {
            super(itemView);
            footerTv = itemView.findViewById(R.id.error_tv);
        }
    }
}
