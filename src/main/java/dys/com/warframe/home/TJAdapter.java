/*
 * Binds variant entries to rows from home_tj_item, showing the node, mission type, modifier, a
 * level range picked by position and an image looked up from the tileset name. Rows are recycled
 * through a ViewHolder stored in the view's tag.
 */
package dys.com.warframe.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dys.com.warframe.R;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;

public class TJAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * Variants in display order; position decides which level range is shown.
     */
    private ArrayList<TJBean.VariantsBean> mData;

    public TJAdapter(Context context, ArrayList<TJBean.VariantsBean> mData) {
        this.mContext=context;
        this.mData=mData;
    }
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if(view==null){
            view= LayoutInflater.from(mContext).inflate(R.layout.home_tj_item,viewGroup,false);
            vh=new ViewHolder();
            vh.locationTv=(TextView)view.findViewById(R.id.tj_loactionTv);
            vh.levelTv=(TextView)view.findViewById(R.id.levelTv);
            vh.missionTv=(TextView)view.findViewById(R.id.tj_mission_typeTv);
            vh.modifierTv=(TextView)view.findViewById(R.id.modifier_TypeTv);

            vh.tjImg=(ImageView)view.findViewById(R.id.tjImg);
            view.setTag(vh);
        }else{
            vh=(ViewHolder)view.getTag();
        }
        TJBean.VariantsBean variantsBean=mData.get(i);
        vh.locationTv.setText(variantsBean.getNode());
        vh.missionTv.setText(variantsBean.getMissionType());
        vh.modifierTv.setText(variantsBean.getModifier());
        // Level ranges depend only on position: 0 gives 50-60, 1 gives 65-80 and 2 gives 80-100.
        // Positions after 2 do not set the level text.
        if(i==0){
            vh.levelTv.setText(mContext.getResources().getText(R.string.alert_level)+" 50-60");
        }else if(i==1){
            vh.levelTv.setText(mContext.getResources().getText(R.string.alert_level)+" 65-80");
        }else if(i==2){
            vh.levelTv.setText(mContext.getResources().getText(R.string.alert_level)+" 80-100");
        }

        // WFUtil.getResource turns the tileset string into a drawable id for the image; a null
        // tileset skips the lookup and leaves the image as it was.
        String tileset=variantsBean.getTileset();//这个是用来返回图片ID名字的
        if(tileset!=null){
            vh.tjImg.setImageResource(WFUtil.getResource(mContext,tileset));
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return view;
    }
    /**
     * Caches the row's views so later binds do not search the hierarchy again.
     */
    static class ViewHolder{
        TextView locationTv;
        TextView levelTv;
        TextView missionTv;
        TextView modifierTv;
        ImageView tjImg;
    }
}
