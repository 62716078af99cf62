/*
 * Builds one pager card per archwing. Each card is a freshly inflated view filled with the bean's
 * stats, name and description and an image chosen by name. It also gets an ability list read from
 * a JSON object that WFSingle provides, keyed by the same name. Because every onBind call inflates
 * a new view, abilities are always added to an empty container.
 */
package dys.com.warframe.database;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.crazysunj.cardslideview.CardHandler;

import dys.com.warframe.R;
import dys.com.warframe.bean.DBArchwingsBean;
import dys.com.warframe.utils.WFSingle;
import dys.com.warframe.utils.WFUtil;

/**
 * 气动塑料
 */
public class DBArchwingsCardHandler implements CardHandler<DBArchwingsBean> {
    @Override
    public View onBind(Context context, DBArchwingsBean bean, int position, int total) {
        View view = View.inflate(context, R.layout.db_archwings_item, null);

        TextView name = view.findViewById(R.id.archwings_name);
        TextView desc = view.findViewById(R.id.archwings_desc);
        ImageView img = view.findViewById(R.id.archwings_img);
        TextView health = view.findViewById(R.id.archwings_health);
        TextView shield = view.findViewById(R.id.archwings_shield);
        TextView armor = view.findViewById(R.id.archwings_armor);
        TextView power = view.findViewById(R.id.archwings_power);
        LinearLayout abilities = view.findViewById(R.id.archwings_abilities);
        TextView num = view.findViewById(R.id.archwings_num);

        // Makes the card number 1-based. Evaluation runs left to right, so (position + 1) is added
        // first, then turned into a string: position 2 shows "3".
        String num_str = position + 1 + "";
        num.setText(num_str);
        WFSingle single = WFSingle.getInstance();
        JSONObject obj = single.getArchwingObj(context);
        // Abilities are listed only when the JSON object has an entry under the bean's exact name.
        // Otherwise the container stays empty.
        if (obj.getJSONObject(bean.getName()) != null) {
            JSONArray array = obj.getJSONObject(bean.getName()).getJSONArray("abilities");
            for (int i = 0; i < array.size(); i++) {
                JSONObject o = (JSONObject) array.get(i);
                View temp = LayoutInflater.from(context).inflate(R.layout.db_warframe_detail_ablity_item, null);
                TextView ability_name = temp.findViewById(R.id.warframe_ablity_name);
                TextView ability_desc = temp.findViewById(R.id.warframe_ablity_desc);
                ability_name.setText(o.getString("abilityName"));
                ability_desc.setText(o.getString("description"));

                abilities.addView(temp);
                // Only the last ability row gets a 10dp bottom margin, converted to pixels, giving
                // the list spacing at its end.
                if (i == array.size() - 1) {
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    p.bottomMargin = WFUtil.dip2px(context, 10f);
                    temp.setLayoutParams(p);
                }
            }
        }
        // Appending "" turns each numeric stat into text, because setText with an int would be
        // taken as a resource id.
        String h = bean.getHealth() + "";
        health.setText(h);
        String s = bean.getShield() + "";
        shield.setText(s);
        String a = bean.getArmor() + "";
        armor.setText(a);
        String p = bean.getPower() + "";
        power.setText(p);

        name.setText(bean.getName());
        desc.setText(bean.getDescription());
        // Builds the drawable name as "archwing_" plus the lowercased name with spaces removed.
        // For example, "Foo Bar" becomes "archwing_foobar".
        img.setImageResource(WFUtil.getResource(context, "archwing_" + bean.getName().toLowerCase().replace(" ", "")));
        return view;
    }
}
