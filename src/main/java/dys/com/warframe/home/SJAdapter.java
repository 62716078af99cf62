/*
 * Binds a list of job entries to list rows built from home_sj_item and recycles rows through a
 * ViewHolder tag. Each bind fills the type and enemy level text. It then clears and rebuilds two
 * containers: a horizontal strip of standing-stage numbers joined by flexible divider lines, and a
 * grid of reward-pool cells laid out two per row. Reward cells are styled by how close they sit to
 * the end of the pool. Because the dynamic children are removed at the start of every bind, a
 * recycled row never keeps stages or rewards from its previous position.
 */
package dys.com.warframe.home;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import dys.com.warframe.R;

import java.util.ArrayList;
import java.util.List;

public class SJAdapter extends BaseAdapter{
    /**
     * Job list indexed by list position; its size is the row count, and this adapter only reads
     * it.
     */
    private ArrayList<SJBean.JobsBean> mData;
    private Context context;

    public SJAdapter(ArrayList<SJBean.JobsBean> mData, Context context ){
        this.mData=mData;
        this.context=context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        // Items are not exposed through getItem; getView reads mData directly by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder vh;
        View view=null;
        // A new row is inflated against its parent so the layout's own parameters apply; a
        // recycled row reuses the holder stored in its tag.
        if(convertView==null){
            view=LayoutInflater.from(context).inflate(R.layout.home_sj_item,viewGroup,false);
            vh=new ViewHolder();
            vh.sj_level=(TextView)view.findViewById(R.id.sj_level);
            vh.sj_type=(TextView)view.findViewById(R.id.sj_type);
            vh.stage_layout=(LinearLayout)view.findViewById(R.id.stageLayout);
            vh.rewardpool_layout=(LinearLayout)view.findViewById(R.id.rewardpool_layout);
            view.setTag(vh);
        }else {
            view=convertView;
            vh=(ViewHolder) view.getTag();
        }
        SJBean.JobsBean jobsBean=mData.get(i);
        vh.sj_type.setText(jobsBean.getType());
        //设置敌人等级
        if(jobsBean.getEnemyLevels().size()==2){
            vh.sj_level.setText(context.getResources().getText(R.string.alert_level)+":"+String.valueOf(jobsBean.getEnemyLevels().get(0))+"-"+String.valueOf(jobsBean.getEnemyLevels().get(1)));
        }
        vh.stage_layout.removeAllViews();
        int count=jobsBean.getStandingStages().size();
        for(int k=0;k<count;k++){
            Integer num=jobsBean.getStandingStages().get(k);
            TextView textView=new TextView(context);
            textView.setText(num+"");
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each stage number gets a fixed cell 100 pixels wide, since LayoutParams sizes are in
            // pixels.
            layoutParams.width=100;
            textView.setLayoutParams(layoutParams);
            vh.stage_layout.addView(textView);

            // A divider goes only between numbers, so three stages give text, line, text, line,
            // text. Each divider is 1 pixel tall with width 0 and weight 1, so the dividers split
            // the strip's leftover width equally.
            if(k!=count-1){
                LinearLayout.LayoutParams layoutParams1=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.height=1;
                layoutParams1.leftMargin=10;
                layoutParams1.rightMargin=10;
                TextView lineText=new TextView(context);
                lineText.setBackgroundColor(context.getResources().getColor(R.color.colorThemeAlpaFore));
                layoutParams1.weight=1;
                layoutParams1.width=0;
                lineText.setLayoutParams(layoutParams1);
                vh.stage_layout.addView(lineText);
            }
        }

        List<String> rewardPool=jobsBean.getRewardPool();

        vh.rewardpool_layout.removeAllViews();
        LinearLayout linearLayout=null;
        //遍历rewardpool
        for(int k=0;k<rewardPool.size();k++){
            // Inflating without a parent ignores the item layout's root parameters, so weight,
            // width and height are set by hand here; width 0 with weight 1 makes two cells share a
            // row equally.
            View view1= LayoutInflater.from(context).inflate(R.layout.home_sj_rewardpool_item,null);
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight=1;
            layoutParams.width=0;
            layoutParams.height=80;
            view1.setLayoutParams(layoutParams);

            String reward=rewardPool.get(k);
            TextView item_name=(TextView) view1.findViewById(R.id.rewardpool_title);
            item_name.setText(reward);

            //设置圆圈
            View circleView=view1.findViewById(R.id.rewardpool_circle);
            // k > size-2 holds only for the last index. For a pool of 6, index 5 gets the full
            // circle, indexes 2 to 4 get the same drawable at alpha 0.56, and indexes 0 and 1 get
            // the bordered circle. Each cell is freshly inflated, so the alpha set here never
            // carries over to another cell.
            if(k>rewardPool.size()-2){
                //最后一项
                circleView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.award_circle_layer));
            }else if(k<rewardPool.size()-1&&k>rewardPool.size()-5){
                //倒数第二到第四项，半透明
                circleView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.award_circle_layer));
                circleView.setAlpha(0.56f);
            }else{
                circleView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.award_border_circle_layer));
            }
            //每两项一行，偶数项单独new一个linearlayout

            if(k%2==0){
                linearLayout=new LinearLayout(context);
                LinearLayout.LayoutParams layoutParams1=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                if(k==0){
                    layoutParams1.topMargin=10;
                }else if(k==rewardPool.size()-1){
                    layoutParams1.bottomMargin=20;
                }
                linearLayout.setLayoutParams(layoutParams1);
                linearLayout.addView(view1);
                vh.rewardpool_layout.addView(linearLayout);
            }else{
                linearLayout.addView(view1);
            }
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return view;
    }
    /**
     * Holds the views looked up once at inflation so later binds skip findViewById.
     */
    static class ViewHolder{
        TextView sj_level;
        TextView sj_type;
        LinearLayout stage_layout;
        LinearLayout rewardpool_layout;

    }
}
