/*
 * Shows the user's own paintings in a tabbed pager fed by a view model, and opens a tapped
 * painting either in a preview or in the painting screen. The categories list is created once in
 * onCreate and refilled in place on each view-model update, and bindViews hands that same list
 * object to the pager adapter, so onCreate must run before onCreateView. onStop stores the current
 * page and each tap stores the item id, and the next update uses both to follow that item between
 * pages 1 and 2.
 */
package art.color.planet.paint.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import art.color.planet.paint.R;
import art.color.planet.paint.ui.activity.OilPreviewActivity;
import art.color.planet.paint.ui.activity.PaintActivity;

import app.common.PaintFileStore;
import app.paint.list.OnItemClickListener;
import app.paint.list.PaintCategoryTab;
import app.paint.list.PaintPagerAdapter;
import app.paint.list.PaintWorkItem;
import app.ui.viewmodel.BaseViewModel;
import app.ui.viewmodel.PaintListViewModel;
import app.util.FontUtils;
import app.util.SafeActivityLauncher;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyPaintFragment extends Fragment {

    public interface ActionListener {
        void onAction();
    }

    /**
     * Page index captured in onStop and read by switchToSelectedTab on the next update; its
     * starting value 0 falls to the default case there.
     */
    private int savedPosition;
    private List<PaintCategoryTab> categories;
    private PaintPagerAdapter pagerAdapter;
    /**
     * Id of the last tapped item; clearSelectionAt(0) is the only place that clears it.
     */
    private String selectedItemId;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ActionListener actionListener;
    /**
     * Handed to the pager adapter; does nothing until setActionListener has supplied a listener.
     */
    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                actionListener.onAction();
            }
        }
    };
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, PaintWorkItem item) {
            selectedItemId = item.getItemId();
            // The choice rests only on whether a thumbnail file exists for the item id: if it does
            // the preview opens, otherwise PaintActivity gets the item and the "from_me" source
            // tag.
            if(PaintFileStore.getThumbnailFile(item.getItemId()).exists()) {
                OilPreviewActivity.start(getActivity(),item,"from_me");
            } else {
                final Intent pIntent = new Intent(getActivity(), PaintActivity.class);
                pIntent.putExtra("data_item", item);
                pIntent.putExtra("source","from_me");
                SafeActivityLauncher.launchActivity(getActivity(),pIntent);
            }
        }
    };

    // Follows the last opened item to the other list page if it has moved there.
    private void switchToSelectedTab() {

        // Pages 1 and 2 swap when the item moves: with savedPosition 1 and the selected id now
        // found among categories.get(2) items, savedPosition becomes 2 and the pager shows page 2,
        // and the reverse for 2. Both cases need at least three categories, or get throws
        // IndexOutOfBoundsException.
        switch (savedPosition) {
            case 1:
                List<PaintWorkItem> ongoingItems = categories.get(2).getItems();
                for (PaintWorkItem item : ongoingItems) {
                    if (TextUtils.equals(selectedItemId, item.getItemId())) {
                        savedPosition = 2;
                        viewPager.setCurrentItem(savedPosition);
                        break;
                    }
                }
                break;
            case 2:
                List<PaintWorkItem> finishedItems = categories.get(1).getItems();
                for (PaintWorkItem item : finishedItems) {
                    if (TextUtils.equals(selectedItemId, item.getItemId())) {
                        savedPosition = 1;
                        viewPager.setCurrentItem(savedPosition);
                        break;
                    }
                }

                break;
            default:
                break;
        }

    }

    private void bindViews(View rootView) {
        viewPager = rootView.findViewById(R.id.view_pager);
        pagerAdapter = new PaintPagerAdapter(MyPaintFragment.this,categories,itemClickListener,emptyClickListener);
        viewPager.setAdapter(pagerAdapter);
        // The page count is read once here, so a later change in the number of pages does not
        // change the offscreen limit.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());


        tabLayout = rootView.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // Replaces the listener that setupWithViewPager installs with one that jumps to the tab's
        // page without a smooth scroll.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    private void updateCategories(List<PaintCategoryTab> paintCategories) {

        // Refilling in place keeps this the same list object that was handed to the adapter; the
        // adapter is refreshed before the tab switch runs against the new contents.
        categories.clear();
        categories.addAll(paintCategories);

        pagerAdapter.notifyDataSetChanged();
        switchToSelectedTab();
    }

    private void observeCategories() {
        // Scoped to this fragment, while the observer below is tied to the view's lifecycle, so a
        // recreated view registers a fresh observer.
        PaintListViewModel paintListViewModel = ViewModelProviders.of(this, new BaseViewModel.ViewModelFactory(getActivity().getApplication()))
                .get(PaintListViewModel.class);

        paintListViewModel.getGroups().observe(getViewLifecycleOwner(), new Observer<List<PaintCategoryTab>>() {
            @Override
            public void onChanged(List<PaintCategoryTab> list) {
                updateCategories(list);
                // The font is applied again after every update, and skipped when the font path
                // string resource is empty.
                final String fontPath = getResources().getString(R.string.font_noto_semibold_path);
                if (!TextUtils.isEmpty(fontPath)) {
                    FontUtils.applyFontToViews(tabLayout, FontUtils.FontWeight.DEMIBOLD);
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Remembers which page was showing so the next category update can tell whether the opened
        // item changed pages.
        savedPosition = viewPager.getCurrentItem();
    }

    public void clearSelectionAt(int page) {
        // Only page 0 clears the selection; any other page leaves it unchanged.
        if (page == 0) {
            selectedItemId = null;
        }
    }

    public void setActionListener(ActionListener l) {
        actionListener = l;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categories = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paint_item_list_pager, container, false);
        bindViews(view);
        observeCategories();
        return view;
    }
}
