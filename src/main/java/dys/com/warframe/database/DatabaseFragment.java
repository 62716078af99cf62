/*
 * Builds the database home screen: a grid of entries read from the DatabaseItem.json asset, four
 * per row, plus help, "more" and two external wiki links. Each entry view takes its list index as
 * its view id. DBItemClickListener later switches on that id to pick the screen to open. An entry
 * opens only for a logged-in user whose dbPay field is "1". With no user, a login prompt appears;
 * with a null or different dbPay, the pay info screen opens.
 */
package dys.com.warframe.database;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import dys.com.warframe.R;
import com.misaza.wf_flutter.bmobBean.MyUser;
import dys.com.warframe.common.CommomDialog;
import dys.com.warframe.common.CommomSingleBtnDialog;
import dys.com.warframe.user.UserCodeLoginActivity;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

public class DatabaseFragment extends Fragment {
    private View view;
    private LinearLayout content_layout;
    private AnimationDrawable animationDrawable;
    private RelativeLayout db_music_layout;
    private RelativeLayout db_nav;
    private ImageView playmusic_img;
    /**
     * The order of these entries sets each view id, and so which screen each entry opens in
     * DBItemClickListener.
     */
    private List<DatabaseItemBean> list;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.database_fragment, container, false);
        // This must run before createView, which iterates the list to build the grid.
        list = JSON.parseObject(WFUtil.getJson(getContext(), "DatabaseItem.json"),new TypeReference<ArrayList<DatabaseItemBean>>(){});
        createView();
        return view;
    }

    private void createView() {


        //信息布局
        content_layout = view.findViewById(R.id.db_content_layout);
        db_nav = view.findViewById(R.id.db_nav);
        LinearLayout db_more = view.findViewById(R.id.db_more);
        db_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" button only shows a Chinese "under development" toast.
                Toast.makeText(getContext().getApplicationContext(), "该功能正在开发中", Toast.LENGTH_SHORT).show();
            }
        });

        //提示
        Button button1 = view.findViewById(R.id.db_remind);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This single-button help dialog shows contact text; its button only dismisses it.
                final CommomSingleBtnDialog commomSingleBtnDialog = new CommomSingleBtnDialog(getContext(), R.style.dialog, "如遇问题，请及时QQ联系123456789" , new CommomSingleBtnDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                commomSingleBtnDialog.show();
            }
        });


        // Holds the row that items are added to. A new row starts at every index divisible by 4,
        // so indexes 0 to 3 share the first row and 4 to 7 the second. Index 0 always creates a
        // row, so the else branch always has one to add to.
        LinearLayout linearLayout = null;
        for (int i = 0; i < list.size(); i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.database_item, null);
            // The id is the list index; DBItemClickListener's switch reads it. For example, the
            // fourth entry gets id 3 and opens the weapons screen.
            itemView.setId(i);
            itemView.setOnClickListener(new DBItemClickListener());

            ImageView iv = itemView.findViewById(R.id.db_img);
            TextView tv = itemView.findViewById(R.id.db_title);
            DatabaseItemBean itemBean = list.get(i);
            iv.setImageResource(WFUtil.getResource(getContext(),itemBean.getImageStr()));
            tv.setText(itemBean.getTitle());
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Width 0 with weight 1 splits each row's width equally among its items.
            layoutParams1.weight=1;layoutParams1.width = 0;
            itemView.setLayoutParams(layoutParams1);
            if (i % 4 == 0) {
                linearLayout = new LinearLayout(getContext());
                linearLayout.addView(itemView);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Height 0 with weight 1 makes the rows share the height of content_layout
                // equally.
                layoutParams.height = 0;layoutParams.weight = 1;
                linearLayout.setLayoutParams(layoutParams);
                content_layout.addView(linearLayout);
                if ((i + 1) % 4 == 0) {
                    LinearLayout linearLayout2 = new LinearLayout(getContext());
                    linearLayout2.setLayoutParams(layoutParams);
                    content_layout.addView(linearLayout2);
                }
            } else {
                linearLayout.addView(itemView);
            }
        }


        //wiki
        TextView textView = view.findViewById(R.id.wiki_wiki);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW hands the wiki home page to whatever app handles web links.
                Uri uri = Uri.parse("https://warframe.huijiwiki.com");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        TextView cc = view.findViewById(R.id.wiki_cc);
        cc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the wiki's user editing terms page the same way.
                Uri uri = Uri.parse("https://www.huijiwiki.com/wiki/Project:用户编辑条款?rdfrom=https%3A%2F%2Fwarframe.huijiwiki.com%2Findex.php%3Ftitle%3Dwarframe%25E4%25B8%25AD%25E6%2596%2587%25E7%25BB%25B4%25E5%259F%25BA%3A%25E7%2589%2588%25E6%259D%2583%26redirect%3Dno");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }


    // 点击跳转
    private class DBItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Fetches the current Bmob user as MyUser; null means nobody is logged in.
            MyUser user = BmobUser.getCurrentUser(MyUser.class);
            if (user == null) {
                CommomDialog commomDialog = new CommomDialog(getContext(), R.style.dialog, getResources().getString(R.string.no_login_remind), new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only a confirm dismisses the dialog and opens the code login screen; a
                        // cancel does nothing in this callback.
                        if (confirm) {
                            dialog.dismiss();
                            Intent intent = new Intent(getActivity(), UserCodeLoginActivity.class);
                            startActivity(intent);
                        }
                    }
                }).setTitle(getResources().getString(R.string.remind));
                commomDialog.show();
            } else {
                String dbPay = user.getDbPay();
                if (dbPay == null) {
                    Intent intent = new Intent(getActivity(), DBPayInfoActivity.class);
                    startActivity(intent);
                } else {
                    // Only the exact string "1" unlocks the entries; any other value falls through
                    // to the pay info screen.
                    if (dbPay.equals("1")) {
                        final String remindStr1 = "该功能正在开发中";
                        String remindStr = remindStr1;
                        if (!WFUtil.isZh()) {
                            remindStr = "This feature is under development";
                        }
                        // Cases follow the entry indexes set in createView. Entries 5 and 11 open
                        // only when WFUtil.isZh is true and otherwise show the localized toast. Id
                        // 7 and any index above 11 fall to default and open DBWFWebsActivity.
                        switch (v.getId()) {
                            case 0:
                                Intent intent1 = new Intent(getActivity(), DBWarframesActivity.class);
                                startActivity(intent1);
                                break;
                            case 1:
                                Intent intent2 = new Intent(getActivity(), DBArchwingsActivity.class);
                                startActivity(intent2);
                                break;
                            case 2:
                                Intent intent3 = new Intent(getActivity(), DBSentinelActivity.class);
                                startActivity(intent3);
                                break;
                            case 3:
                                Intent intent4 = new Intent(getActivity(), DBWeaponsActivity.class);
                                startActivity(intent4);
                                break;
                            case 4:
                                Intent intent5 = new Intent(getActivity(), DBModsActivity.class);
                                startActivity(intent5);
                                break;
                            case 5:
                                if (WFUtil.isZh()) {
                                    Intent intent6 = new Intent(getActivity(), DBStrategyActivity.class);
                                    startActivity(intent6);
                                } else {
                                    Toast.makeText(getContext().getApplicationContext(), remindStr, Toast.LENGTH_LONG).show();
                                }
                                break;
                            case 6:
                                Intent intent9 = new Intent(getActivity(), DBRankActivity.class);
                                startActivity(intent9);
                                break;

                            case 8:
                                Intent intent11 = new Intent(getActivity(), DBMissionActivity.class);
                                startActivity(intent11);
                                break;
                            case 9:
                                Intent intent12 = new Intent(getActivity(), DBArcanesActivity.class);
                                startActivity(intent12);
                                break;
                            case 10:
                                Intent intent13 = new Intent(getActivity(), DBCeActivity.class);
                                startActivity(intent13);
                                break;
                            case 11:
                                if (WFUtil.isZh()) {
                                    Intent intent14 = new Intent(getActivity(), DBEncyclopediasActivity.class);
                                    startActivity(intent14);
                                } else {
                                    Toast.makeText(getContext().getApplicationContext(), remindStr, Toast.LENGTH_LONG).show();
                                }
                                break;

                            default:
                                Intent intent = new Intent(getActivity(), DBWFWebsActivity.class);
                                startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), DBPayInfoActivity.class);
                        startActivity(intent);
                    }
                }
            }
        }
    }
}
