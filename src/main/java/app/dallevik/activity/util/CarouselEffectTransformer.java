/*
 * Shrinks, shifts and raises ViewPager pages by their on-screen distance from the pager's centre,
 * giving a carousel look. The pager is taken from the page's parent on first use and cached.
 * Geometry comes from the current layout and scroll rather than the position argument.
 */
package app.dallevik.activity.util;

import android.content.Context;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import javax.annotation.Nonnull;

public class CarouselEffectTransformer implements ViewPager.PageTransformer {
    public int maxTranslateOffsetX;
    public ViewPager viewPager;

    public CarouselEffectTransformer(Context context) {
        this.maxTranslateOffsetX = dp2px(context, 180);
    }

    @Override
    public void transformPage(@Nonnull View view, float position) {
        if (viewPager == null) {
            viewPager = (ViewPager) view.getParent();
        }

        int leftInScreen = view.getLeft() - viewPager.getScrollX();
        int centerXInViewPager = leftInScreen + view.getMeasuredWidth() / 2;
        int offsetX = centerXInViewPager - viewPager.getMeasuredWidth() / 2;
        // Example: for a 1000 px pager and a page centred 500 px right of centre, offsetRate is
        // 0.19 and the scale is 0.81. The page also shifts by -0.19 times maxTranslateOffsetX,
        // toward the centre.
        float offsetRate = (float) offsetX * 0.38f / viewPager.getMeasuredWidth();
        float scaleFactor = 1 - Math.abs(offsetRate);
        if (scaleFactor > 0) {
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            view.setTranslationX(-maxTranslateOffsetX * offsetRate);
        }
        // Elevation equals the scale, so pages nearer the centre draw above side pages.
        ViewCompat.setElevation(view, scaleFactor);
    }

    /**
     * Convert dp to pixel value.
     */
    private int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
