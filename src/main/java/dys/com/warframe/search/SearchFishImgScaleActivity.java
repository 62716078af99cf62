/*
 * Shows one image enlarged, zooming up from the spot where it sat on the calling screen.
 * startActivity stores the tapped view's zoom info and the image name in the intent and turns off
 * the system transition. onCreate restores both, sizes the zoomable PhotoView to a square of
 * screen width, and runs the zoom-up together with a black background fade-in. Tapping the image
 * or pressing back runs the reverse animations, and finish is called only once the zoom-down ends.
 */
package dys.com.warframe.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;

import dys.com.warframe.R;
import dys.com.warframe.utils.WFUtil;
import dys.com.warframe.utils.ZoomAnimationUtils;

public class SearchFishImgScaleActivity extends AppCompatActivity {

    private static final String EXTRA_ZOOM_INFO = "extra_zoom_info";

    private static final String EXTRA_NAME = "extra_name";

    private PhotoView imageView;

    private ZoomAnimationUtils.ZoomInfo mZoomInfo;

    private View mBackgroundView;

    /**
     * Static, so it is shared by every instance: startActivity puts the name in the intent,
     * initArguments restores it from there, and onCreate reads it to load the image.
     */
    private static String name_str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_fish_img_scal);
        // Must run before the views are set up, because mZoomInfo and name_str are read later in
        // onCreate.
        initArguments();
        imageView = (PhotoView) findViewById(R.id.scale_img);
        mBackgroundView = findViewById(R.id.scale_img_layout);

        // Width and height are both set to the screen width; for example, a width of 1080 gives a
        // 1080 by 1080 image area.
        int w = WFUtil.getScreenW(SearchFishImgScaleActivity.this);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = w;
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(WFUtil.getResource(this, name_str));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tryEnterAnimation();
    }

    private void tryEnterAnimation() {
        ZoomAnimationUtils.startZoomUpAnim(mZoomInfo, imageView, null);
        // Fades the background from fully transparent (0x00) to opaque (0xff) black alongside the
        // zoom.
        ZoomAnimationUtils.startBackgroundAlphaAnim(mBackgroundView, new ColorDrawable(getResources().getColor(android.R.color.black)), 0x00, 0xff);
    }

    private void initArguments() {
        mZoomInfo = getIntent().getParcelableExtra(EXTRA_ZOOM_INFO);
        name_str = getIntent().getStringExtra(EXTRA_NAME);
    }

    public static void startActivity(Activity activity, View view, String name) {
        Intent intent = new Intent(activity, SearchFishImgScaleActivity.class);
        intent.putExtra(EXTRA_ZOOM_INFO, ZoomAnimationUtils.getZoomInfo(view));
        intent.putExtra(EXTRA_NAME, name);
        activity.startActivity(intent);
        // Passing zero for both animations disables the system window transition, so only the zoom
        // animation is seen.
        activity.overridePendingTransition(0, 0);
        name_str = name;
    }

    private void tryExitAnimation() {
        ZoomAnimationUtils.startBackgroundAlphaAnim(mBackgroundView, new ColorDrawable(getResources().getColor(android.R.color.black)), 0xff, 0x00);
        ZoomAnimationUtils.startZoomDownAnim(mZoomInfo, imageView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        tryExitAnimation();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
