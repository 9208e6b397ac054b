/*
 * Builds three home tabs, backed by a PaintChannelFragment, a MyPaintFragment and a
 * SettingsFragment. Each is stored as a TabItem in a fixed list, and the tab pager queries answer
 * by indexing that list. The MyPaintFragment's action switches back to tab 0, its tab click logs
 * an analytics event, and the index listener handed out forwards index changes to it.
 * refreshPaintTab scrolls and refreshes the paint fragment only while it is the current page.
 */
package app.paint.list;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.analytics.AnalyticsFacade;

import art.color.planet.paint.R;
import art.color.planet.paint.ui.fragment.MyPaintFragment;
import art.color.planet.paint.ui.fragment.PaintChannelFragment;
import art.color.planet.paint.ui.fragment.SettingsFragment;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends TabPagerAdapter {

    private List<TabItem> tabs;
    /**
     * Passes each index to clearSelectionAt on the MyPaintFragment, if one is set.
     */
    private IndexListener indexListener = new IndexListener() {
        @Override
        public void onIndexChanged(int index) {
            if (profileFragment != null) {
                profileFragment.clearSelectionAt(index);
            }
        }
    };

    private PaintChannelFragment paintFragment;
    private MyPaintFragment profileFragment;
    private SettingsFragment moreFragment;

    public HomePagerAdapter(FragmentManager fragmentManager, ViewPager viewPager) {
        super(fragmentManager, viewPager);
        tabs = new ArrayList<>();
        paintFragment = new PaintChannelFragment();
        profileFragment = new MyPaintFragment();
        moreFragment = new SettingsFragment();
        // The tabs are added in a fixed order below, so selectTab(0) always returns to the paint
        // tab.
        profileFragment.setActionListener(new MyPaintFragment.ActionListener() {
            @Override
            public void onAction() {
                selectTab(0);
            }
        });
        TabItem paintTab = new TabItem(paintFragment, null,
                R.drawable.ic_tab_paint, R.string.tab_paint);
        TabItem profileTab = new TabItem(profileFragment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsFacade.logEvent("p_tab_me");
            }
        }, R.drawable.ic_tab_me, R.string.tab_me);
        TabItem moreTab = new TabItem(moreFragment, null,
                R.drawable.ic_tab_more, R.string.tab_more);
        tabs.add(paintTab);
        tabs.add(profileTab);
        tabs.add(moreTab);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions must lie in 0..2; any other value throws from List.get.
        return tabs.get(position).fragment;
    }

    @Override
    public int getTabIcon(int position) {
        return tabs.get(position).iconRes;
    }

    @Override
    public View.OnClickListener getTabClickListener(int position) {
        return tabs.get(position).clickListener;
    }

    @Override
    public int getTabTitle(int position) {
        return tabs.get(position).titleRes;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    public IndexListener getIndexListener() {
        return indexListener;
    }

    public void refreshPaintTab() {
        // Compares by identity with the stored paint fragment, so a refresh requested while
        // another tab is showing does nothing.
        if (tabs.get(getCurrentPosition()).fragment == paintFragment) {
            paintFragment.scrollToTop();
            paintFragment.refresh();
        }
    }

    public interface IndexListener {
        void onIndexChanged(int index);
    }
}
