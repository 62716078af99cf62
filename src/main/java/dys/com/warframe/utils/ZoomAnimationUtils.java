/*
 * Records a view's screen rectangle as a ZoomInfo, which can be passed in a Parcel, then animates
 * another view out of that rectangle to its own place or back into it. getZoomInfo is read from
 * the small view first, startZoomUpAnim runs on the large view, and startZoomDownAnim later
 * reverses it with the same info. Both move the pivot to the top-left corner so that scale and
 * translation line up the two rectangles' corners.
 */
package dys.com.warframe.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Zooms a picture out of the place where a smaller view showed it, and back into that place.
 */
public class ZoomAnimationUtils {
    private static final int DURATION = 300;

    /** Where a view is on the screen and how big it is. */
    public static class ZoomInfo implements Parcelable {
        int screenX;
        int screenY;
        int width;
        int height;

        ZoomInfo() {
        }

        /**
         * Reads the four ints in the order writeToParcel writes them; changing one order without
         * the other mixes up the fields.
         */
        ZoomInfo(Parcel in) {
            screenX = in.readInt();
            screenY = in.readInt();
            width = in.readInt();
            height = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(screenX);
            dest.writeInt(screenY);
            dest.writeInt(width);
            dest.writeInt(height);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ZoomInfo> CREATOR = new Creator<ZoomInfo>() {
            @Override
            public ZoomInfo createFromParcel(Parcel in) {
                return new ZoomInfo(in);
            }

            @Override
            public ZoomInfo[] newArray(int size) {
                return new ZoomInfo[size];
            }
        };
    }

    /**
     * getLocationOnScreen includes any translation the view has at that moment; a view not yet
     * laid out reports a width and height of zero.
     */
    public static ZoomInfo getZoomInfo(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        ZoomInfo info = new ZoomInfo();
        info.screenX = location[0];
        info.screenY = location[1];
        info.width = view.getWidth();
        info.height = view.getHeight();
        return info;
    }

    /** Once the view is laid out, it grows from the place in info to its own place. */
    public static void startZoomUpAnim(final ZoomInfo info, final View view, final Animator.AnimatorListener listener) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed at once so the start state is set only before the first frame, not
                // before every later draw.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                view.setPivotX(0);
                view.setPivotY(0);
                // The start scale is the recorded size over the view's own size: a 100-pixel-wide
                // thumbnail and a 400-pixel view give 0.25.
                view.setScaleX((float) info.width / view.getWidth());
                view.setScaleY((float) info.height / view.getHeight());
                // Moves the top-left corner from its laid-out place to the recorded one, for
                // example info.screenX 50 with the view at 0 gives 50; animating to 0 brings it
                // back.
                view.setTranslationX(info.screenX - location[0]);
                view.setTranslationY(info.screenY - location[1]);
                view.animate().scaleX(1).scaleY(1).translationX(0).translationY(0)
                        .setDuration(DURATION).setListener(listener);
                return true;
            }
        });
    }

    /** The view shrinks back into the place in info. */
    public static void startZoomDownAnim(ZoomInfo info, View view, Animator.AnimatorListener listener) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        view.setPivotX(0);
        view.setPivotY(0);
        // location already includes the current translation, so that translation is added back:
        // laid out at 0 and translated 20, the view is seen at 20, and info.screenX 50 gives 50 -
        // 20 + 20 = 50.
        view.animate().scaleX((float) info.width / view.getWidth()).scaleY((float) info.height / view.getHeight())
                .translationX(info.screenX - location[0] + view.getTranslationX())
                .translationY(info.screenY - location[1] + view.getTranslationY())
                .setDuration(DURATION).setListener(listener);
    }

    /** The background takes the colour and fades it from one alpha (0-255) to another. */
    public static void startBackgroundAlphaAnim(View view, ColorDrawable color, int fromAlpha, int toAlpha) {
        view.setBackground(color);
        // The animator calls the drawable's setAlpha through the property name "alpha", whose
        // range is 0 to 255.
        ObjectAnimator.ofInt(color, "alpha", fromAlpha, toAlpha).setDuration(DURATION).start();
    }
}
