/*
 * A ViewPager whose listener and transformer interfaces just extend ViewPager's own, so callers
 * can refer to them through this class.
 */
package art.color.planet.paint.ui.view.recommendviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The ViewPager of the recommendation carousel, with its own listener and transformer types.
 */
public class RecommendViewPager extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public interface PageTransformer extends ViewPager.PageTransformer {
    }

    public RecommendViewPager(Context context) {
        super(context);
    }

    public RecommendViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageTransformer(PageTransformer transformer) {
        // Always passes false for reverse drawing order, so pages are drawn in their normal order.
        setPageTransformer(false, transformer);
    }
}
