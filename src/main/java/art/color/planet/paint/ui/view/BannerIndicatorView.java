/*
 * Draws one dot per ViewPager page and animates the dots during a swipe: the dot being left
 * shrinks and fades while the next one grows and brightens, and when the swipe settles every dot
 * snaps to its final state. Call setViewPager before setPageCount, because setPageCount does
 * nothing unless a pager with an adapter is bound. Pager positions map onto dots through
 * wrapIndex, so position 0 shares a dot with position pageCount, and pageCount + 1 shares one with
 * 1. When the pager goes idle at either end position, this view moves it without animation to the
 * matching inner position.
 */
package art.color.planet.paint.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import art.color.planet.paint.R;

import app.util.AppUtils;

/**
 * 自定义ViewPager 指示器
 */
public class BannerIndicatorView extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Number of dots; setPageCount must set it before any dot lookup, because wrapIndex divides by
     * it.
     */
    private int pageCount;
    private ViewPager viewPager;
    /**
     * Last position reported by onPageSelected, as a pager position rather than a dot index.
     */
    private int currentPage = 0;
    /**
     * Pager position of the page being swiped toward, or -1 when no swipe is being tracked.
     */
    private int neighborPage = -1;
    private int scrolledPage = -1;
    /**
     * Last ViewPager scroll state: 0 idle, 1 dragging, 2 settling.
     */
    private int scrollState = 0;

    public BannerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every dot starts at the normal size with 0.6 alpha; every dot after the first gets a 6 dp
     * left gap.
     */
    private void createDots(int dotCount) {
        removeAllViews();
        for (int i = 0; i < dotCount; i++) {
            float dotSizeNormal = getResources().getDimension(R.dimen.cs50_indicator_dot_normal);
            View dot = new View(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.width = layoutParams.height = (int) dotSizeNormal;
            dot.setBackgroundResource(R.drawable.selector_indicator);
            dot.setAlpha(0.6f);

            layoutParams.leftMargin = i > 0 ? AppUtils.dpToPx(6.0f) : 0;
            addView(dot, layoutParams);
        }
    }

    // 取出对应下标的布局
    private View getDotView(int position) {
        position = wrapIndex(position);
        return this.getChildAt(position);
    }

    private int wrapIndex(int position) {
        // Maps pager positions onto dot indices, with pageCount 4: position 5 gives 105 % 4 = 1,
        // and position 102 gives 202 % 4 = 2. pageCount must be nonzero first, because integer
        // modulo by 0 throws.
        return (position + 100) % pageCount;
    }

    /**
     * 设置引导页的个数
     *
     * @param pageCount 页数
     */
    public void setPageCount(int pageCount) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        // A count of 0 or less falls back to the adapter's item count.
        if (pageCount <= 0) {
            pageCount = viewPager.getAdapter().getCount();
        }
        this.pageCount = pageCount;
        createDots(pageCount);
    }

    /**
     * 取消与Viewpager的绑定
     */
    public void unbindViewPager() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager = null;
        }
    }

    /**
     * 选中Dot,非动画式
     */
    public void highlightCurrentDot() {
        // Only the width changes, so the selected dot stretches sideways while its height stays at
        // the normal size.
        int current = wrapIndex(currentPage);
        for (int i = 0; i < getChildCount(); i++) {
            View dotView = getChildAt(i);
            if (dotView == null) {
                continue;
            }
            LayoutParams params = (LayoutParams) dotView.getLayoutParams();
            if (i == current) {
                params.width = (int) getResources().getDimension(R.dimen.cs50_indicator_dot_selected);
                dotView.setAlpha(1f);
            } else {
                params.width = (int) getResources().getDimension(R.dimen.cs50_indicator_dot_normal);
                dotView.setAlpha(0.6f);
            }

            dotView.setLayoutParams(params);
        }
    }


    /**
     * ViewPager的回调接口, 这里动画式指示点
     *
     * @param positionOffset       位置偏移量百分比
     * @param positionOffsetPixels 当前ViewPager滑动的偏移量
     */

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // scrollState == 2, 高亮展示
        if (scrollState == 2) {
            highlightCurrentDot();
            return;
        }

        // scrolling
        if (scrollState != 1) {
            return;
        }

        float minWidth = getResources().getDimension(R.dimen.cs50_indicator_dot_normal);
        float maxWidth = getResources().getDimension(R.dimen.cs50_indicator_dot_selected);
        float diff = maxWidth - minWidth;

        // ViewPager reports the left page of the visible pair, so position equals currentPage
        // while dragging toward the next page and is lower while dragging toward the previous one.
        boolean toRight = position == currentPage;
        boolean toLeft = position < currentPage;

        float currentPageScale = 0, neighborPageScale = 0;
        float currentPageAlpha = 0, neighborPageAlpha = 0;
        // Example dragging right with positionOffset 0.25: the next dot gets alpha 0.6 + 0.25 *
        // 0.4 = 0.7 and a width of normal plus 25% of the difference, while the current dot gets
        // alpha 0.9 and normal plus 75%.
        if (toRight) {
            neighborPage = currentPage + 1;
            scrolledPage = currentPage;
            neighborPageScale = positionOffset;
            neighborPageAlpha = positionOffset;
            currentPageScale = 1 - positionOffset;
            currentPageAlpha = 1 - positionOffset;
        }

        if (toLeft) {
            neighborPage = currentPage - 1;
            scrolledPage = currentPage;
            neighborPageScale = 1 - positionOffset;
            neighborPageAlpha = 1 - positionOffset;
            currentPageScale = positionOffset;
            currentPageAlpha = positionOffset;
        }

        // Skips frames until a direction has been found since the last settle.
        if (neighborPage == -1 || scrolledPage == -1) {
            return;
        }

        View neighborPageDot = getDotView(neighborPage);
        View scrolledPageDot = getDotView(scrolledPage);

        if (neighborPageDot != null) {
            // set neighbor alpha
            neighborPageDot.setAlpha(0.6f + neighborPageAlpha * 0.4f);
        }

        if (scrolledPageDot != null) {
            // set scrolled alpha
            scrolledPageDot.setAlpha(0.6f + currentPageAlpha * 0.4f);
        }

        if (neighborPageDot != null) {
            LayoutParams neighborLayoutParams = (LayoutParams) neighborPageDot.getLayoutParams();
            neighborLayoutParams.width = (int) (minWidth + diff * neighborPageScale);
            neighborPageDot.setLayoutParams(neighborLayoutParams);
        }
        if (scrolledPageDot != null) {
            LayoutParams scrolledLayoutParams = (LayoutParams) scrolledPageDot.getLayoutParams();
            scrolledLayoutParams.width = (int) (minWidth + diff * currentPageScale);
            scrolledPageDot.setLayoutParams(scrolledLayoutParams);
        }

    }


    /**
     * ViewPager的回调接口
     */
    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }

    /**
     * ViewPager的回调接口
     */
    @Override
    public void onPageScrollStateChanged(int intState) {

        this.scrollState = intState;

        // Going idle at an end position jumps without animation: 0 moves to pageCount and
        // pageCount + 1 moves to 1; viewPager must be bound, because it is dereferenced here.
        if (ViewPager.SCROLL_STATE_IDLE == intState) {
            if (currentPage == 0) {
                viewPager.setCurrentItem(pageCount, false);
            } else if (currentPage == pageCount + 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
        // Settling drops the tracked pair, so onPageScrolled only calls highlightCurrentDot until
        // a new drag begins.
        if (ViewPager.SCROLL_STATE_SETTLING == intState) {
            neighborPage = -1;
            scrolledPage = -1;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setViewPager(ViewPager viewPager) {
        // Drops any earlier binding first, so this view listens to at most one pager.
        unbindViewPager();

        if (viewPager == null) {
            return;
        }

        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
    }

}
