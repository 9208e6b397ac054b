/*
 * Pages one PaintListFragment per channel entity in a state-saving fragment pager. It also listens
 * to page changes, so that only the selected page's fragment has preloading enabled. Fragments
 * made by getItem are tracked by position in a sparse array until destroyItem removes them, and
 * pause and resume look them up there. A channel list with the same ids in the same order is
 * ignored. Any other list replaces the old one, and because getItemPosition always reports
 * POSITION_NONE, every page is rebuilt.
 */
package app.paint.list;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util.AppUtils;

import art.color.planet.paint.db.model.ChannelDataEntity;
import art.color.planet.paint.ui.fragment.PaintListFragment;

import java.util.ArrayList;
import java.util.List;

public class PaintFragmentPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

    private List<ChannelDataEntity> categories = new ArrayList<>();
    /**
     * Live fragments keyed by page position. An entry exists only between getItem and destroyItem,
     * so pausing or resuming an unloaded page finds nothing and does nothing.
     */
    private SparseArray<Object> fragments = new SparseArray<>();
    private int currentPosition = 0;

    public PaintFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    private void pauseFragment(int position) {
        Object currentFragment = fragments.get(position);
        if (currentFragment instanceof PaintListFragment) {
            ((PaintListFragment) currentFragment).disablePreload();
        }
    }

    private void resumeFragment(int position) {
        Object currentFragment = fragments.get(position);
        if (currentFragment instanceof PaintListFragment) {
            ((PaintListFragment) currentFragment).enablePreload();
        }
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        androidx.fragment.app.Fragment fragment = PaintListFragment.newInstance(categories.get(position));
        fragments.append(position, fragment);
        // A fragment created for the page that is already current gets preloading enabled at once,
        // because no onPageSelected arrives for it, for example page 0 on first display.
        if (position == currentPosition) {
            resumeFragment(currentPosition);
        }
        return fragment;
    }

    // the pages are rebuilt only when the channel ids differ
    public void setCategories(List<ChannelDataEntity> items) {
        // Example: old ids [a, b] against new ids [a, c] differ at index 1 and trigger a rebuild,
        // while [a, b] again returns early.
        boolean needChange = categories.size() != items.size();
        if (!needChange) {
            for (int i = 0; i < categories.size(); i++) {
                if (!TextUtils.equals(categories.get(i).getChannelId(),
                        items.get(i).getChannelId())) {
                    needChange = true;
                    break;
                }
            }
        }
        if (!needChange) {
            return;
        }
        categories.clear();
        categories.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return AppUtils.getLocalizedName(categories.get(position).getChannelData().name);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Resume runs before pause, and currentPosition changes last, so pause still targets the
        // page that was selected before.
        resumeFragment(position);
        pauseFragment(currentPosition);
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
