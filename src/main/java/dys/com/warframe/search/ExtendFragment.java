/*
 * An entry menu of eight tiles. onCreateView inflates the layout and loadView wires it up: it sets
 * the title's font from assets, gives each tile icon an image chosen through WFUtil, and attaches
 * an ExtendHandler to each tile layout. ExtendHandler maps the tapped tile's id to the screen it
 * opens. The price tile picks between two activities depending on the platform.
 */
package dys.com.warframe.search;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import dys.com.warframe.R;
import dys.com.warframe.common.ZQImageViewRoundOval;
import dys.com.warframe.database.DBTableMakeActivity;
import dys.com.warframe.utils.WFUtil;

import java.io.File;

public class ExtendFragment extends Fragment {
    /**
     * The inflated root is kept so loadView can look up child views after onCreateView creates it.
     */
    private View view;
    //头部
    private TextView extend_title;
    //八个layout
    private RelativeLayout extend_layout1;
    private RelativeLayout extend_layout2;
    private RelativeLayout extend_layout3;
    private RelativeLayout extend_layout4;
    private RelativeLayout extend_layout5;
    private RelativeLayout extend_layout6;
    private RelativeLayout extend_layout7;
    private RelativeLayout extend_layout8;
    //八个图标
    private ImageView extend_img1;
    /**
     * Tiles two to seven are ZQImageViewRoundOval while tiles one and eight are plain ImageView;
     * the casts in loadView must match the view types declared in the layout.
     */
    private ZQImageViewRoundOval extend_img2;
    private ZQImageViewRoundOval extend_img3;
    private ZQImageViewRoundOval extend_img4;
    private ZQImageViewRoundOval extend_img5;
    private ZQImageViewRoundOval extend_img6;
    private ZQImageViewRoundOval extend_img7;
    private ImageView extend_img8;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching to the fragment framework; the container
        // only supplies layout params.
        view = inflater.inflate(R.layout.extend_fragment,container,false);
        // loadView reads the view field, so it must run after the inflate above.
        loadView();
        return view;
    }

    private void loadView(){
        extend_title = (TextView) view.findViewById(R.id.extend_title);
        // The path is relative to the assets root, built with the platform separator.
        String fileName = "fonts" + File.separator +"ZapfinoExtraLT-Three.otf";
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),fileName);
        extend_title.setTypeface(typeface);

        extend_img1 = (ImageView) view.findViewById(R.id.extend_img1);
        extend_img2 = (ZQImageViewRoundOval) view.findViewById(R.id.extend_img2);
        extend_img3 = (ZQImageViewRoundOval) view.findViewById(R.id.extend_img3);
        extend_img4 = (ZQImageViewRoundOval) view.findViewById(R.id.extend_img4);
        extend_img5 = (ZQImageViewRoundOval) view.findViewById(R.id.extend_img5);
        extend_img6 = (ZQImageViewRoundOval) view.findViewById(R.id.extend_img6);
        extend_img7 = (ZQImageViewRoundOval) view.findViewById(R.id.extend_img7);
        extend_img8 = (ImageView) view.findViewById(R.id.extend_img8);
        // Each tile makes its own randomBgImg call, and getDrawableResource resolves the result to
        // a drawable id for setImageResource.
        extend_img1.setImageResource(WFUtil.getDrawableResource(getContext(),WFUtil.randomBgImg()));
        extend_img2.setImageResource(WFUtil.getDrawableResource(getContext(),WFUtil.randomBgImg()));
        extend_img3.setImageResource(WFUtil.getDrawableResource(getContext(),WFUtil.randomBgImg()));
        extend_img4.setImageResource(WFUtil.getDrawableResource(getContext(),WFUtil.randomBgImg()));
        extend_img5.setImageResource(WFUtil.getDrawableResource(getContext(),WFUtil.randomBgImg()));
        extend_img6.setImageResource(WFUtil.getDrawableResource(getContext(),WFUtil.randomBgImg()));
        extend_img7.setImageResource(WFUtil.getDrawableResource(getContext(),WFUtil.randomBgImg()));
        extend_img8.setImageResource(WFUtil.getDrawableResource(getContext(),WFUtil.randomBgImg()));

        extend_layout1 = (RelativeLayout) view.findViewById(R.id.extend_layout1);
        extend_layout2 = (RelativeLayout) view.findViewById(R.id.extend_layout2);
        extend_layout3 = (RelativeLayout) view.findViewById(R.id.extend_layout3);
        extend_layout4 = (RelativeLayout) view.findViewById(R.id.extend_layout4);
        extend_layout5 = (RelativeLayout) view.findViewById(R.id.extend_layout5);
        extend_layout6 = (RelativeLayout) view.findViewById(R.id.extend_layout6);
        extend_layout7 = (RelativeLayout) view.findViewById(R.id.extend_layout7);
        extend_layout8 = (RelativeLayout) view.findViewById(R.id.extend_layout8);
        // Each layout gets its own ExtendHandler instance; because the handler keys only on the
        // clicked view's id, a single shared instance would behave the same.
        extend_layout1.setOnClickListener(new ExtendHandler());
        extend_layout2.setOnClickListener(new ExtendHandler());
        extend_layout3.setOnClickListener(new ExtendHandler());
        extend_layout4.setOnClickListener(new ExtendHandler());
        extend_layout5.setOnClickListener(new ExtendHandler());
        extend_layout6.setOnClickListener(new ExtendHandler());
        extend_layout7.setOnClickListener(new ExtendHandler());
        extend_layout8.setOnClickListener(new ExtendHandler());

    }
    /**
     * A non-static inner class, so it can call the fragment's getContext and startActivity.
     */
    public class ExtendHandler implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id. The ids compared are the layout ids, so the
            // listener must stay on the RelativeLayouts and not on the images.
            if(v.getId() == R.id.extend_layout1){
                Intent intent = new Intent(getContext(),SearchDropOtherActivity.class);
                startActivity(intent);
            }else if(v.getId() == R.id.extend_layout2){
                // Only the exact string "pc" opens SearchPriceHomeActivity; any other platform
                // value opens SearchPriceOtherActivity.
                if(WFUtil.getPlatform(getContext()).equals("pc")){
                    Intent intent = new Intent(getContext(),SearchPriceHomeActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getContext(),SearchPriceOtherActivity.class);
                    startActivity(intent);
                }
            }else if(v.getId() == R.id.extend_layout3){
                Intent intent = new Intent(getContext(),SearchRivenMarketHomeActivity.class);
                startActivity(intent);
            }else if(v.getId() == R.id.extend_layout4){
                Intent intent = new Intent(getContext(),SearchRivenCalculatorActivity.class);
                startActivity(intent);
            }else if(v.getId() == R.id.extend_layout5){
                Intent intent = new Intent(getContext(),SearchAmpActivity.class);
                startActivity(intent);
            }else if(v.getId() == R.id.extend_layout6){
                Intent intent = new Intent(getContext(),SearchModuleWeaponActivity.class);
                startActivity(intent);
            }else if(v.getId() == R.id.extend_layout7){
                // Tile seven opens nothing and only shows a short toast saying the feature is
                // under development, using the application context.
                Toast.makeText(getContext().getApplicationContext(),"该功能正在开发中",Toast.LENGTH_SHORT).show();
            }else {
                // This branch catches every id not matched above; with the listeners set in
                // loadView, that is only extend_layout8, which opens the database table screen.
                Intent intent = new Intent(getContext(), DBTableMakeActivity.class);
                startActivity(intent);
            }
        }
    }
}
