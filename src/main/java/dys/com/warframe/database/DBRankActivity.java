/*
 * Lists ranks in a three-column grid from a locally held JSON array and opens a detail screen for
 * the tapped rank. onCreate converts the array from WFSingle into DBRankBean objects, gives them
 * to DBRankAdapter and registers itself as the adapter's click callback. click looks up the same
 * list by position and passes the bean as a Serializable under "bean". A help button shows a
 * one-button dialog with a description string.
 */
package dys.com.warframe.database;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.DBRankBean;
import dys.com.warframe.common.CommomSingleBtnDialog;
import dys.com.warframe.common.GridSpacingItemDecoration;
import dys.com.warframe.utils.WFSingle;
import dys.com.warframe.utils.WFUtil;

import java.util.List;

public class DBRankActivity extends BaseActivity implements DBRankAdapter.RankInterface {

    private RecyclerView recyclerView;
    private DBRankAdapter adapter;
    private List<DBRankBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbrank);
        recyclerView = findViewById(R.id.rank_rcy);
        JSONArray array = WFSingle.getInstance().getRankObj(this);
        // The array is round-tripped through a JSON string so fastjson can bind each element to
        // DBRankBean.
        list = JSONArray.parseArray(array.toJSONString(), DBRankBean.class);
        adapter = new DBRankAdapter(list,this);
        adapter.setRankInterface(this);
        recyclerView.setAdapter(adapter);
        // A span of 3 must match the column count given to the spacing decoration below.
        GridLayoutManager manager = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(manager);
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(3, WFUtil.dip2px(this,8), true);
        recyclerView.addItemDecoration(gridSpacingItemDecoration);
        ImageView rank_back = findViewById(R.id.rank_back);
        rank_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DBRankActivity.this.finish();
            }
        });
        Button rank_btn = findViewById(R.id.rank_btn);
        rank_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's only button dismisses it; nothing else happens on close.
                CommomSingleBtnDialog dialog = new CommomSingleBtnDialog(DBRankActivity.this, R.style.dialog, getResources().getString(R.string.database_rank_desc), new CommomSingleBtnDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

    }

    @Override
    public void click(int position) {
        // The position comes from the adapter, which was built from this same list, so the index
        // lines up.
        DBRankBean bean = list.get(position);
        Bundle bundle = new Bundle();
        // The key "bean" must match the one DBRankDetailActivity reads with getSerializableExtra.
        bundle.putSerializable("bean",bean);
        Intent intent = new Intent(this,DBRankDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
