package art.color.planet.paint.ui.view.recommendviewpager;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The adapter type that RecommendViewPager pages are built from.
 */
public abstract class BannerPagerAdapter extends PagerAdapter {
}
