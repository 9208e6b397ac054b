/*
 * Builds the channel home screen: a banner of featured paintings in a collapsing app bar above a
 * pager with one child fragment and tab per channel, all driven by a ChannelViewModel2 obtained in
 * onAttach. onAttach must come first, because onCreate uses the broadcast manager it sets and
 * bindViews reads the view model. The items LiveData decides the pages and tabs, while the paint
 * map and channel LiveData refresh the banner. onResume and onPause start and stop banner
 * auto-scroll and ask the model to refresh its items. A local "become_vip" broadcast reloads the
 * banner, and each process-wide ON_START resets the model's sync flag; both hooks last from
 * onCreate to onDestroy.
 */
package art.color.planet.paint.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import art.color.planet.paint.R;
import art.color.planet.paint.db.model.ChannelDataEntity;
import art.color.planet.paint.db.model.PaintDataEntity;
import art.color.planet.paint.ui.activity.OilPreviewActivity;
import art.color.planet.paint.ui.activity.PaintActivity;
import art.color.planet.paint.ui.view.PaintHeadBannerView;
import art.color.planet.paint.ui.view.TitledSelectorView;

import app.paint.data.PaintItem;
import app.paint.list.PaintFragmentPagerAdapter;
import app.paint.list.PaintWorkItem;
import app.ui.viewmodel.BaseViewModel;
import app.ui.viewmodel.ChannelViewModel2;
import app.util.AppUtils;
import app.util.SafeActivityLauncher;
import app.util.ToastUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Map;

public class PaintChannelFragment extends Fragment {

    private LocalBroadcastManager localBroadcastManager;

    private PaintHeadBannerView bannerView;
    private TabLayout tabLayout;

    private LiveData<List<ChannelDataEntity>> projectsLiveData;
    private ChannelViewModel2 viewModel;
    /**
     * Also registered as the pager's page change listener, so it receives page events as well as
     * serving pages.
     */
    private PaintFragmentPagerAdapter pagerAdapter;

    /**
     * Runs on every ON_START of the whole process, so the sync flag is reset each time the app as
     * a whole comes back to the foreground. Added in onCreate and removed in onDestroy().
     */
    private LifecycleObserver lifecycleObserver = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onMoveToForeground() {
            if (viewModel != null) {
                viewModel.resetSyncFlag();
            }
        }
    };
    /**
     * Reloads the banner channels when the local "become_vip" broadcast arrives.
     */
    private BroadcastReceiver vipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadData();
        }
    };

    private void bindViews(View rootView) {
        bannerView = rootView.findViewById(R.id.header_content);
        bannerView.setOnPaintViewClickListener(new PaintHeadBannerView.OnPaintClickListener() {
            @Override
            public void onPaintClick(PaintWorkItem item) {
                // Taps with no item, or before the view model exists, are ignored.
                if (item == null || viewModel == null) {
                    return;
                }

                PaintDataEntity itemEntity = viewModel.getPaintByName(item.getItemId());
                // With no stored record for the item's id, or one that is not finished,
                // PaintActivity opens for result with request code 100, which onActivityResult
                // checks; a finished painting opens the preview instead.
                if (itemEntity == null || !itemEntity.isFinished()) {

                    final Intent i = new Intent(getActivity(), PaintActivity.class);
                    i.putExtra("data_item", item);
                    i.putExtra("source", "from_project_editor");
                    SafeActivityLauncher.launchFragmentForResult(PaintChannelFragment.this, i, 100);
                } else {
                    OilPreviewActivity.start(getActivity(),item,"from_project_editor");
                }
            }
        });

        AppBarLayout appBarLayout = rootView.findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                Activity pActivity = getActivity();
                // Offset changes can arrive while the activity is going away, and the early return
                // keeps banner calls off a finishing or destroyed activity.
                if (pActivity == null || pActivity.isFinishing() || pActivity.isDestroyed()) {
                    return;
                }

                // Offset 0 means fully expanded, and total range plus offset equal to 0 means
                // fully collapsed: with a range of 300, an offset of -300 gives 0 and calls
                // onHidden, while -120 calls nothing. onShown runs only while this fragment is
                // resumed.
                if (verticalOffset == 0) {
                    if (isResumed()) {
                        bannerView.onShown();
                    }
                } else {
                    int appbarTotalRange = appBarLayout.getTotalScrollRange();
                    if (appbarTotalRange + verticalOffset == 0) {
                        bannerView.onHidden();
                    }
                }
            }
        });

        pagerAdapter = new PaintFragmentPagerAdapter(getChildFragmentManager());
        final ViewPager viewPager = rootView.findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(pagerAdapter);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // Drops the listener that setupWithViewPager installs so this one alone drives the
        // selector views and the page change.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TitledSelectorView selector = (TitledSelectorView) tab.getCustomView();
                if (selector == null) {
                    return;
                }
                // Animates only while resumed; otherwise the selector is switched to its selected
                // state at once.
                if(Lifecycle.State.RESUMED.equals(getLifecycle().getCurrentState())) {
                    selector.animateInDeferred();
                } else {
                    selector.select();
                }

                // When the selection came from a swipe the pager is already on that page, so the
                // page is set only when it differs.
                if (viewPager.getCurrentItem() != tab.getPosition()) {
                    viewPager.setCurrentItem(tab.getPosition(), false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TitledSelectorView selector = (TitledSelectorView) tab.getCustomView();
                if (selector == null) {
                    return;
                }
                selector.deselect();
            }
        });


        // Requires the view model from onAttach; a null model would throw here.
        projectsLiveData = viewModel.getItems();
        projectsLiveData.observe(getViewLifecycleOwner(), new Observer<List<ChannelDataEntity>>() {
            @Override
            public void onChanged(List<ChannelDataEntity> categories) {
                pagerAdapter.setCategories(categories);
                // Tabs are rebuilt on every change: all removed, one empty tab added per adapter
                // page, then setupTabs gives each a titled selector view.
                tabLayout.removeAllTabs();
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    tabLayout.addTab(tabLayout.newTab());
                }

                setupTabs(tabLayout);
            }
        });
    }

    private void registerProcessObserver() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }

    private void unregisterProcessObserver() {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
    }

    /**
     * Gives each tab without a custom view a TitledSelectorView titled from the adapter, marking
     * the first one selected; a null title becomes the text "null", and a tab that already has a
     * view keeps it.
     */
    private void setupTabs(TabLayout pTabLayout) {
        for (int i = 0; i < pTabLayout.getTabCount(); i++) {
            TitledSelectorView pSelector = new TitledSelectorView(pTabLayout.getContext());
            String tabTitle = String.valueOf(pagerAdapter.getPageTitle(i));
            pSelector.setTitle(tabTitle);
            if (pTabLayout.getTabAt(i) != null && pTabLayout.getTabAt(i).getCustomView() == null) {
                pTabLayout.getTabAt(i).setCustomView(pSelector);
                if (i == 0) {
                    pSelector.select();
                }
            }
        }
    }

    private void observeViewModel() {

        // The banner gets the model before the observers below start calling it.
        bannerView.setViewModel(viewModel);
        viewModel.getPaintMap().observe(getViewLifecycleOwner(), new Observer<Map<String, PaintDataEntity>>() {
            @Override
            public void onChanged(Map<String, PaintDataEntity> stringPaintDataEntityMap) {
                // Any change to the paint map re-renders the banner pages.
                bannerView.refreshPageItems();
            }
        });

        viewModel.getChannels().observe(getViewLifecycleOwner(), new Observer<List<PaintItem>>() {
            @Override
            public void onChanged(List<PaintItem> list) {
                // Null or empty channel lists are skipped, so the banner keeps its previous data.
                if (list == null || list.isEmpty()) {
                    return;
                }

                bannerView.setData(list);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scroll stops while paused; items are refreshed both here and in onResume.
        bannerView.stopAutoScroll();
        viewModel.refreshItems();
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerView.startAutoScroll();
        // Channels are synced only on resume, before the item refresh.
        viewModel.syncChannels();
        viewModel.refreshItems();
    }

    public void refresh() {
        if (viewModel != null) {
            viewModel.refreshItems();
        }
        // Notifies the activity with 0 even when the view model is missing.
        AppUtils.notifyRefresh(getActivity(), 0);
    }

    public void scrollToTop() {
        // Expands the header and brings the shown channel's grid back to its first row. Only the
        // current page is resumed (BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT).
        if (!isAdded() || getView() == null) {
            return;
        }
        ((AppBarLayout) getView().findViewById(R.id.app_bar)).setExpanded(true);
        // Only a resumed PaintListFragment is scrolled, which under the stated pager behavior is
        // the page on screen.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof PaintListFragment && fragment.isResumed()) {
                ((PaintListFragment) fragment).scrollToTop();
            }
        }
    }

    public void reloadData() {
        if (viewModel != null) {
            // Loads channels directly from the model instead of waiting for LiveData, then
            // restarts auto-scroll so the banner begins again with the new list.
            List<PaintItem> channels = viewModel.loadChannels();
            bannerView.setData(channels);
            bannerView.restartAutoScroll();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 100 with result code 200 shows the failure toast; every other result is
        // ignored.
        if (requestCode == 100 && resultCode == 200) {
            ToastUtils.showRes(R.string.paint_failed);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created here so the model exists before onCreate and onCreateView use it; the factory
        // takes the activity's Application.
        viewModel = ViewModelProviders.of(this, new BaseViewModel.ViewModelFactory(getActivity().getApplication()))
                .get(ChannelViewModel2.class);

        localBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy(), so the receiver is tied to the
        // fragment's own lifetime rather than its view's.
        localBroadcastManager.registerReceiver(vipReceiver, new IntentFilter("become_vip"));
        registerProcessObserver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_paint_channel, container, false);
        bindViews(rootView);
        observeViewModel();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when onAttach has set the manager.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(vipReceiver);
        }
        // Removes the process-wide observer so a destroyed fragment no longer resets the sync
        // flag.
        unregisterProcessObserver();
    }
}
