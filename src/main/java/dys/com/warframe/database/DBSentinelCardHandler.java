/*
 * Builds one companion card view for the card pager: an image resource looked up by name, four
 * stats, a localised name and description, and a tag row of related mod names. Tag taps go through
 * a static DBSentinelInterface, so whichever listener was registered last receives taps from every
 * handler instance. Tags display translated names, but a tap reports the untranslated name, which
 * DBSentinelActivity compares with mod bean names.
 */
package dys.com.warframe.database;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.crazysunj.cardslideview.CardHandler;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import dys.com.warframe.R;
import dys.com.warframe.bean.DBSentinelsBean;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

public class DBSentinelCardHandler implements CardHandler<DBSentinelsBean> {
    
    public interface DBSentinelInterface{
        void dbSentinelClicked(String name);
    }
    /**
     * Static, so it is shared by every handler instance and keeps the last registered listener
     * until it is replaced.
     */
    private static DBSentinelInterface dbSentinelInterface;

    public static void setDbSentinelInterface(DBSentinelInterface dbSentinelInterface) {
        DBSentinelCardHandler.dbSentinelInterface = dbSentinelInterface;
    }

    @Override
    public View onBind(final Context context, DBSentinelsBean data, int position, int size) {
        View sentinel_item = View.inflate(context, R.layout.db_sentinel_item,null);
        TextView sentinel_name = sentinel_item.findViewById(R.id.sentinel_name);
        TextView sentinel_desc = sentinel_item.findViewById(R.id.sentinel_desc);
        TextView sentinel_health = sentinel_item.findViewById(R.id.sentinel_health);
        TextView sentinel_shield = sentinel_item.findViewById(R.id.sentinel_shield);
        TextView sentinel_armor = sentinel_item.findViewById(R.id.sentinel_armor);
        TextView sentinel_power = sentinel_item.findViewById(R.id.sentinel_power);
        TextView sentinel_num = sentinel_item.findViewById(R.id.sentinel_num);
        LinearLayout sentinel_tag_parent = sentinel_item.findViewById(R.id.sentinel_tag_parent);
        TagFlowLayout sentinel_taglayout = sentinel_item.findViewById(R.id.sentinel_taglayout);
        TextView sentinel_tag_title = sentinel_item.findViewById(R.id.sentinel_tag_title);
        // The "MOD" substring is removed from the shared string resource to form this card's tag
        // heading.
        sentinel_tag_title.setText(context.getString(R.string.database_warframe_mod).replace("MOD",""));
        ImageView sentinel_item_img = sentinel_item.findViewById(R.id.sentinel_item_img);
        // Spaces are removed and the name is lowercased behind a fixed prefix; for example, "Ab
        // Cd" looks up "pet_abcd".
        int resourceId = WFUtil.getResource(context,"pet_"+data.getName().replace(" ","").toLowerCase());
        sentinel_item_img.setImageResource(resourceId);
        // The name is normalised the same way as in DBSentinelActivity's description lookup, and
        // the size of the returned array decides whether the tag row is shown.
        JSONArray severalModNames = LanguageUtil.companionMODWithName(WFUtil.toUpperCaseFirstOne(data.getName().toLowerCase()), context);
        if (severalModNames.size()>0){
            sentinel_tag_parent.setVisibility(View.VISIBLE);
        }else {
            sentinel_tag_parent.setVisibility(View.GONE);
        }
        // Each element is cast to String into one list shared by the tag adapter and the click
        // listener, so a tag's position indexes the same name in both.
        final List<String> list = new ArrayList<>();
        for (Object name:severalModNames){
            list.add((String) name);
        }

        sentinel_taglayout.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {

                View view = LayoutInflater.from(context).inflate(R.layout.db_warframe_detail_mod_item, null);
                TextView mod_name = view.findViewById(R.id.flowlayout_tv);
                // Only the text shown is translated; the list keeps the original names for the
                // click callback.
                String translationName = LanguageUtil.modNameWithName(list.get(position), context);
                mod_name.setText(translationName);
                return view;
            }
        });
        sentinel_taglayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String selectName = list.get(position);
                // The untranslated name is reported, matching the names stored in the activity's
                // mod beans.
                dbSentinelInterface.dbSentinelClicked(selectName);
                return false;
            }
        });

        // Numbers are concatenated onto "" so that TextView.setText gets a string and does not
        // read an int as a resource id; the index is one-based, so position 0 shows "1".
        sentinel_num.setText(""+(position+1));
        sentinel_health.setText(""+data.getHealth());
        sentinel_shield.setText(""+data.getShield());
        sentinel_armor.setText(""+data.getArmor());
        sentinel_power.setText(""+data.getPower());
        String companionName = LanguageUtil.companionNameWithName(data.getName(), context);
        // An empty translation falls back to the raw name from the data.
        if (companionName.equals("")){
            sentinel_name.setText(data.getName());
        }else {
            sentinel_name.setText(companionName);
        }
        sentinel_desc.setText(data.getDescription());
        return sentinel_item;
    }
}
