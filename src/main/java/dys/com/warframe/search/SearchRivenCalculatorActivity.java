/*
 * Runs the riven calculator screen as a RecyclerView. The adapter holds this activity's WeaponBean
 * and row list by reference, so the activity fills those objects and then notifies the adapter. A
 * weapon arrives in one of two ways: the "weapon_bean" extra at start, or the "dataBean" result
 * from the weapon chooser. Both paths copy its fields into the shared bean and call calculator()
 * to reload the stat rows for its subtype. The adapter calls back here when the title is clicked
 * and when buff, curse or level settings change.
 */
package dys.com.warframe.search;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;

import dys.com.warframe.BaseActivity;
import dys.com.warframe.R;
import dys.com.warframe.bean.SearchRivenCalculatorBean;
import dys.com.warframe.bean.WeaponBean;
import dys.com.warframe.common.CommomSingleBtnDialog;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFSingle;
import dys.com.warframe.utils.WFUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchRivenCalculatorActivity extends BaseActivity implements SearchRivenCalculatorAdapter.SearchRivenCalculatorInterface {
    private RecyclerView recyclerView;

    /**
     * The adapter holds this object and it is changed in place; assigning a new bean here would
     * leave the adapter showing the old weapon.
     */
    private WeaponBean bean = new WeaponBean();
    /**
     * Stat rows for the current subtype, also held by the adapter; calculator() clears and refills
     * this same list rather than replacing it.
     */
    private List<SearchRivenCalculatorBean> list = new ArrayList<>();
    private SearchRivenCalculatorAdapter adapter;
    private ImageView riven_calculator_center_weaponPic;
    /**
     * Request code for the weapon chooser started in titleClick() and matched in
     * onActivityResult().
     */
    private static final int reqCode = 101;
    private static final int REQUEST_CODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_riven_calculator);
        recyclerView = findViewById(R.id.riven_rcy);
        // The adapter is built before the intent is read, because calculator() further down
        // notifies it.
        adapter = new SearchRivenCalculatorAdapter(this, bean, list);
        adapter.setSearchRivenCalculatorInterface(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        riven_calculator_center_weaponPic = findViewById(R.id.riven_calculator_center_weaponPic);

        Button share = findViewById(R.id.riven_calculator_speak);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info button opens a one-button dialog with the calculator description, and
                // its close callback only dismisses it.
                CommomSingleBtnDialog dialog = new CommomSingleBtnDialog(SearchRivenCalculatorActivity.this, R.style.dialog, getResources().getString(R.string.search_riven_desc) , new CommomSingleBtnDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.setTitle(getResources().getString(R.string.search_price_alert)).show();
            }
        });

        ImageView back = findViewById(R.id.riven_calculator_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only when a weapon was passed in; otherwise the list stays empty and the adapter shows
        // just its header.
        if (getIntent().getParcelableExtra("weapon_bean") != null) {
            WeaponBean bean_s = getIntent().getParcelableExtra("weapon_bean");

            bean.setSubtype(bean_s.getSubtype());
            // The incoming bean has both names, and the one matching the app language is stored as
            // the single display name.
            if (WFUtil.isZh()) {
                bean.setName(bean_s.getName_zh());
            } else {
                bean.setName(bean_s.getName_en());
            }
            bean.setRiven_disposition(bean_s.getRiven_disposition());
            bean.setWikiaThumbnail(bean_s.getWikiaThumbnail());
            // Both branches make the picture visible; a thumbnail URL is loaded into it through
            // Glide only when it is non-null.
            if (bean.getWikiaThumbnail() != null) {
                riven_calculator_center_weaponPic.setVisibility(View.VISIBLE);
                Glide.with(this).load(bean.getWikiaThumbnail()).into(riven_calculator_center_weaponPic);
            } else {
                riven_calculator_center_weaponPic.setVisibility(View.VISIBLE);
            }
            calculator();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // data is read only after RESULT_OK for the chooser's request code.
        if (requestCode == reqCode && resultCode == RESULT_OK) {
            WeaponBean resultBean = data.getParcelableExtra("dataBean");

            if (resultBean.getWikiaThumbnail()!=null) {
                riven_calculator_center_weaponPic.setVisibility(View.VISIBLE);
                Glide.with(this).load(resultBean.getWikiaThumbnail()).into(riven_calculator_center_weaponPic);
            } else {
                riven_calculator_center_weaponPic.setVisibility(View.VISIBLE);
            }

            // Unlike the intent path, the name is copied as it is, and the thumbnail is shown but
            // not stored in the bean.
            bean.setName(resultBean.getName());
            bean.setSubtype(resultBean.getSubtype());
            bean.setRiven_disposition(resultBean.getRiven_disposition());

            calculator();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked and requestCode is not, so any granted request
        // saves a screenshot of the list under "wf_riven" and shows a confirmation dialog.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            WFUtil.shotRecyclerView(recyclerView, "wf_riven");
            CommomSingleBtnDialog dialog = new CommomSingleBtnDialog(SearchRivenCalculatorActivity.this, R.style.dialog, getResources().getString(R.string.save_screenshot_success) , new CommomSingleBtnDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                }
            });
            dialog.setTitle(getResources().getString(R.string.prompt)).show();
        } else {
            Toast.makeText(SearchRivenCalculatorActivity.this,getResources().getString(R.string.save_screenShot_alert),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rebuilds the stat rows from the JSON object returned by WFSingle, reading the array stored
     * under the weapon's subtype string.
     */
    private void calculator() {
        list.clear();
        JSONArray jsonArray = WFSingle.getInstance().getRivenCalculatorObj(this).getJSONArray(bean.getSubtype());
        // An unknown or null subtype leaves the list empty, and the adapter then reports a single
        // item, the header.
        if (jsonArray == null) {
            adapter.notifyDataSetChanged();
        } else {
            List<SearchRivenCalculatorBean> beans = JSONArray.parseArray(jsonArray.toJSONString(), SearchRivenCalculatorBean.class);
            list.addAll(beans);
            // Each parsed name is replaced with its localized form; the adapter's unit checks
            // compare against these names in English or Chinese.
            for (SearchRivenCalculatorBean bean : list) {
                bean.setName(LanguageUtil.rivenParamterNameWithName(bean.getName(),this));
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void titleClick() {
        // Opens the weapon chooser; its result returns through onActivityResult() with reqCode.
        startActivityForResult(new Intent(this, SearchRivenChooseWeaponActivity.class), reqCode);
    }

    @Override
    public void stateChange() {
        // Rebinds positions 1 to list.size()+1, which are the column title row and every stat row,
        // so the new multipliers apply. The header at 0 is not rebound, and the footer at
        // list.size()+2 lies outside the range.
        adapter.notifyItemRangeChanged(1, list.size() + 1);
    }

}
