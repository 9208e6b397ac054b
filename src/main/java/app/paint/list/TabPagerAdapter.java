/*
 * Base for fragment pagers that drive a MainNavigationView. Subclasses supply each tab's icon,
 * title and click listener. selectTab keeps the ViewPager and any bound navigation view on the
 * same position, and binding a view registers this adapter with it.
 */
package app.paint.list;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import art.color.planet.paint.ui.view.MainNavigationView;

public abstract class TabPagerAdapter extends FragmentPagerAdapter {

    private ViewPager viewPager;

    private MainNavigationView navigationView;

    public TabPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.viewPager = viewPager;
    }

    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    /**
     * Switches pages without smooth scrolling, then mirrors the choice in the navigation view if
     * one is bound.
     */
    public void selectTab(int position) {
        viewPager.setCurrentItem(position, false);
        if (navigationView != null) {
            navigationView.selectTab(position);
        }
    }

    public void bindNavigationView(MainNavigationView navigationView) {
        // A null view is ignored and leaves any earlier bound view in place.
        if (navigationView == null) {
            return;
        }
        this.navigationView = navigationView;
        navigationView.setPagerAdapter(this);
    }

    public MainNavigationView getNavigationView() {
        return navigationView;
    }

    public abstract int getTabIcon(int position);

    public abstract View.OnClickListener getTabClickListener(int position);

    public abstract int getTabTitle(int position);

    /**
     * Plain holder for one tab: its fragment, an optional click listener, and icon and title
     * resource ids.
     */
    public static class TabItem {

        public Fragment fragment;
        public View.OnClickListener clickListener;
        public int iconRes;
        public int titleRes;

        public TabItem(Fragment fragment, View.OnClickListener clickListener, int iconRes, int titleRes) {
            this.fragment = fragment;
            this.clickListener = clickListener;
            this.iconRes = iconRes;
            this.titleRes = titleRes;
        }
    }
}
