/*
 * Builds one equal-width tab per adapter page from a TabPagerAdapter, each with an icon, a title
 * and an indicator stripe, and tracks which tab is selected. Setting the adapter rebuilds all tabs
 * and selects the first. Tapping an icon selects the tab in the adapter and in this bar, then
 * calls the adapter's per-tab click listener if one exists. The views update 50 ms after
 * selection, when the chosen tab's stripe slides up.
 */
package art.color.planet.paint.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import art.color.planet.paint.R;

import app.paint.list.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainNavigationView extends LinearLayout {

    /**
     * -1 means no tab selected.
     */
    private int selectedIndex = -1;
    private List<TabView> tabViews = new ArrayList<>();
    private TabPagerAdapter pagerAdapter;

    public MainNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Does nothing without an adapter; otherwise discards all child views and tab references and
     * recreates them, so tabViews indices match adapter positions.
     */
    private void rebuildTabs() {
        if (pagerAdapter != null) {
            removeAllViews();
            tabViews.clear();
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                TabView tab = new TabView(getContext());
                // Copied into a local so each click handler keeps its own position.
                int index = i;
                tab.icon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pagerAdapter.selectTab(index);
                        selectTab(index);
                        OnClickListener listener = pagerAdapter.getTabClickListener(index);
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                });

                tab.bind(i, pagerAdapter.getTabIcon(i), pagerAdapter.getTabTitle(i));
                // Zero width with weight 1 splits the bar evenly among the tabs.
                addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
                tabViews.add(tab);
            }
        }
    }

    /**
     * Returns early when the index is already selected, so repeat taps do not restart the stripe
     * animation. The posted update compares against the captured index; an index with no tab
     * leaves every tab unselected.
     */
    public void selectTab(final int index) {
        if (selectedIndex == index) return;
        selectedIndex = index;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < tabViews.size(); i++) {
                    tabViews.get(i).setSelected(i == index);
                    tabViews.get(i).setIndicatorSelected(i == index);
                }
            }
        }, 50);
    }

    public void setPagerAdapter(TabPagerAdapter adapter) {
        this.pagerAdapter = adapter;
        rebuildTabs();
        // Reset after rebuilding so the following selectTab(0) runs even if tab 0 was selected
        // before.
        selectedIndex = -1;
        selectTab(0);
    }

    public MainNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBaselineAligned(false);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
    }


    private static class TabView extends FrameLayout {
        ImageView icon;
        AppCompatTextView label;
        ImageView indicator;
        private ValueAnimator indicatorAnimator;

        public TabView(Context context) {
            super(context);
            initViews();
        }

        private void initViews() {
            View layout = LayoutInflater.from(getContext()).inflate(R.layout.layout_navigation_tab, this, true);
            this.icon = layout.findViewById(R.id.iv_navigation_icon);
            this.label = layout.findViewById(R.id.tv_navigation_text);
            this.indicator = layout.findViewById(R.id.iv_highlight_stripe);
        }

        /**
         * Pauses any running stripe animation. A deselected stripe snaps back to its rest
         * position; a selected one rises by a fraction of its own height, going from 0 to 0.7 and
         * settling at 0.5 over 200 ms, so a 20 px stripe ends 10 px up.
         */
        public void setIndicatorSelected(boolean selected) {
            if (indicatorAnimator != null) {
                indicatorAnimator.pause();
            }
            if (!selected) {
                indicator.setTranslationY(0);
            } else {
                indicatorAnimator = ValueAnimator.ofFloat(0, 0.7f, 0.5f);
                indicatorAnimator.setDuration(200);
                indicatorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        float translationY = -value * indicator.getHeight();
                        indicator.setTranslationY(translationY);
                    }
                });
                indicatorAnimator.start();

            }
        }

        /**
         * Positions 0 and 1 get their own indicator drawables; every later position shares the
         * third.
         */
        public void bind(int index, int iconRes, int titleRes) {
            icon.setImageResource(iconRes);
            label.setText(titleRes);
            VectorDrawableCompat iconDrawable = null;
            if (index == 0) {
                iconDrawable = VectorDrawableCompat.create(getResources(), R.drawable.nav_indicator_linear, null);
            } else if (index == 1) {
                iconDrawable = VectorDrawableCompat.create(getResources(), R.drawable.nav_indicator_linear_2, null);
            } else {
                iconDrawable = VectorDrawableCompat.create(getResources(), R.drawable.nav_indicator_linear_3, null);
            }

            indicator.setImageDrawable(iconDrawable);

        }

    }
}
