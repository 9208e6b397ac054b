/*
 * Shows one channel's paintings in a grid, fed by two view models: a fragment-scoped one loads,
 * refreshes and pages the channel's items, and an activity-scoped one supplies editor-choice items
 * and saved painting progress. Each data source writes into editorChoiceList or paintList, and
 * rebuildDisplayList merges them into displayItems, the list handed to the adapter. Items that
 * stay visible for one second are logged once through a main-thread handler. The isActive flag is
 * true only between the end of onCreateView and onDestroyView, and it gates rebuilds, observers,
 * retries and exposure reports.
 */
package art.color.planet.paint.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import art.color.planet.paint.iap.PremiumManager;
import art.color.planet.paint.R;
import art.color.planet.paint.app.GlideUtil;
import art.color.planet.paint.db.model.ChannelDataEntity;
import art.color.planet.paint.db.model.PaintDataEntity;
import art.color.planet.paint.ui.activity.OilPreviewActivity;
import art.color.planet.paint.ui.activity.PaintActivity;
import art.color.planet.paint.ui.view.LoadingFailedView;
import art.color.planet.paint.ui.view.refreshrecyclerview.RefreshRecyclerView;

import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.ViewPreloadSizeProvider;

import app.common.EditorListLoader;
import app.common.EventTracker;
import app.paint.data.PaintItem;
import app.paint.list.OnItemClickListener;
import app.paint.list.PaintListAdapter2;
import app.paint.list.PaintListAdapter2.ListItem;
import app.paint.list.PaintWorkItem;
import app.ui.viewmodel.ChannelViewModel;
import app.ui.viewmodel.ChannelViewModel2;
import app.ui.viewmodel.BaseViewModel;
import app.util.AppUtils;
import app.util.NetworkUtils;
import app.util.SafeActivityLauncher;
import app.util.ToastUtils;
import app.analytics.AnalyticsFacade;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PaintListFragment extends Fragment {

    /**
     * Static, so one value is shared by every instance of this fragment. A failed refresh sets it,
     * and the next rebuildDisplayList reads and clears it to pick between the inline failure row
     * and the full-screen failure view.
     */
    private static boolean loadFailed = false;

    /**
     * Read from resources in onAttach. It sets both the grid's column count and the full-width
     * span given to title and failure rows.
     */
    private int spanCount;
    private ChannelDataEntity channelData;
    private Handler handler;

    /**
     * Editor-choice rows, filled only by the editor-list observer. Clicks are matched against this
     * list by reference to log the editor-choice event.
     */
    private final List<ListItem> editorChoiceList = new ArrayList<>();

    /**
     * Rows for the channel's own items, replaced entirely by each initial load, refresh or
     * load-more result.
     */
    private final List<ListItem> paintList = new ArrayList<>();

    /**
     * The merged rows given to the adapter. This class only clears and refills it and never
     * assigns a new list, so the adapter and this class keep using the same list object.
     */
    private List<ListItem> displayItems = new ArrayList<>();

    private PaintListAdapter2 adapter;
    private RefreshRecyclerView recyclerView;

    private GridLayoutManager layoutManager;

    private LoadingFailedView failView;

    private ChannelViewModel2 paintViewModel;
    private ChannelViewModel channelViewModel;

    private RecyclerViewPreloader<ListItem> preloader;
    /**
     * Read once in initRecyclerView, so it decides whether the preloader is attached when the view
     * is built; enablePreload and disablePreload change it afterwards.
     */
    private boolean preloadEnabled = false;

    private boolean isTablet;
    private boolean isActive = false; // Fragment是否激活状态标记

    /**
     * Captured when the fragment object is constructed and compared in onResume to detect a VIP
     * state change since the last check.
     */
    private boolean lastLoginState = PremiumManager.isVip();

    /**
     * Set when the paint screen is launched and cleared in onResume, so repeated taps before the
     * user returns start only one activity.
     */
    private boolean isLaunching = false;

    // 曝光防抖集合
    private Set<ListItem> pendingExposures = new HashSet<>();

    // 已经上报过曝光的Item集合
    private Set<ListItem> reportedItems = new HashSet<>();

    /**
     * Only writes the shared static flag; the channel argument does not change the result.
     */
    private static void setLoadFailed(ChannelDataEntity channelData, boolean flag) {
        loadFailed = flag;
    }

    /**
     * 根据频道数据构建ListItem列表
     */
    private List<ListItem> buildItems(List<PaintItem> itemList, boolean isEditorChoice) {

        // With no channel data, no source or hot-channel check is possible, so an empty list is
        // returned instead of rows.
        if (channelData == null) {
            return new ArrayList<>();
        }

        if (itemList == null) {
            return new ArrayList<>();
        }

        // Behavior data is attached only for the hard-coded channel id and never for editor-choice
        // lists, even when those are loaded inside that channel.
        boolean isHotChannel = !isEditorChoice && "paint_channel_wZY5qWO3RQ".equals(channelData.getChannelId());

        List<ListItem> items = new ArrayList<>();

        for (int i = 0; i < itemList.size(); i++) {
            PaintItem re = itemList.get(i);
            PaintWorkItem item = new PaintWorkItem(re);
            // Each item records where it came from: the literal "editor_choice" for editor picks,
            // or else the channel id.
            String source = isEditorChoice ? "editor_choice" : channelData.getChannelId();
            item.setSource(source);

            //热门图添加行为数据
            if (isHotChannel && re.isNew == 1) {
                // Gets the item's index in the incoming list, not its later position in
                // displayItems, together with whether the device is a phone.
                item.setBehaviorData(new PaintWorkItem.BehaviorData(i, !isTablet));
            }

            if (isEditorChoice) {
                item.setImageSource(3);
            }

            items.add(new ListItem(PaintListAdapter2.ItemType.TYPE_PAINT, item));
        }

        return items;
    }


    //---------------数据加载和刷新--------------//
    private void setFailViewVisible(boolean flag) {
        // Shows either the full-screen failure view or the list, never both. When showing the
        // failure view it installs a retry handler, and when hiding it removes that handler.
        if (flag) {
            recyclerView.setVisibility(View.GONE);
            failView.applyErrorStyle();
            failView.setLoadFailOnClickListener(new LoadingFailedView.LoadFailClickListener() {
                @Override public void onClick() {
                    // With no network, retrying only shows a toast and the failure view stays up.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        ToastUtils.showRes(R.string.paint_failed);
                        return;
                    }

                    failView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    if (recyclerView != null) {
                        // Starting a refresh on the list goes through onRefresh below, which sets
                        // the failure state again if the retry also fails.
                        recyclerView.startRefresh(true);
                    }
                }
            });
            failView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            failView.setVisibility(View.GONE);
            failView.setLoadFailOnClickListener(null);
        }
    }


    /**
     * Adds the full-width failure row at index 0 only if it is not already there, and removes it
     * from index 0 when hiding. For example, with rows [title, A, B], showing gives [fail, title,
     * A, B], and hiding brings back [title, A, B].
     */
    private void updateRequestFailRow(boolean show) {
        if (show && !PaintListAdapter2.ItemType.TYPE_REQUEST_FAIL.equals(displayItems.get(0).getType())) {
            displayItems.add(0, new ListItem(PaintListAdapter2.ItemType.TYPE_REQUEST_FAIL, null));
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (!displayItems.isEmpty() && PaintListAdapter2.ItemType.TYPE_REQUEST_FAIL.equals(displayItems.get(0).getType())) {
            displayItems.remove(0);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        if (recyclerView != null) {
            // Called on every path, so any running refresh indicator is stopped, passing -1 where
            // onRefresh passes the real page size.
            recyclerView.finishRefresh(-1);
        }
    }


    //---------------Handler异步--------------//

    private void createExposureHandler() {
        // Bound to the main looper, so the delayed exposure tasks run on the UI thread, the same
        // thread that changes the lists and the layout manager they read.
        handler = new Handler(Looper.getMainLooper());

    }

    private void initRecyclerView(View rootView) {
        recyclerView = rootView.findViewById(R.id.content_list3);

        layoutManager = new GridLayoutManager(getContext(), spanCount);
        // Title and failure rows take the whole row, and paintings take one cell. With a span
        // count of 3, a title uses all 3 columns and each painting uses 1, so three paintings fit
        // on each line below it.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                int itemViewType = adapter.getItemViewType(position);
                if (itemViewType == PaintListAdapter2.ItemType.TYPE_TITLE.ordinal() || itemViewType == PaintListAdapter2.ItemType.TYPE_REQUEST_FAIL.ordinal()) {
                    return spanCount;
                }
                return 1;
            }
        });


        //创建adapter和预加载器
        ViewPreloadSizeProvider sizeProvider = new ViewPreloadSizeProvider<ListItem>();
        adapter = new PaintListAdapter2(this, sizeProvider,displayItems);

        // Glide's preloader, which loads images for up to 6 items ahead of the scroll position
        // using the sizes recorded by sizeProvider.
        preloader = new RecyclerViewPreloader<ListItem>(GlideUtil.getRequestManager(this), adapter, sizeProvider, 6);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        //内容列表点击事件
        adapter.setPaintClickListener(new OnItemClickListener() {
            @Override public void onItemClick(View view, int position, PaintWorkItem item) {


                // Compares by object identity, which works because the clicked item is the same
                // PaintWorkItem instance stored in editorChoiceList.
                for (ListItem editorItem : editorChoiceList) {
                    if (editorItem.getData() == item) {
                        AnalyticsFacade.logFlurryEvent("editorchoice_pic_click");
                    }
                }

                // Finished paintings open the preview screen, and unfinished ones open the paint
                // screen through the double-tap guard.
                if (item.isFinished()) {
                    OilPreviewActivity.start(getActivity(), item, "from_list");
                } else {
                    launchPaintActivity(getActivity(), item, position);
                }
            }
        });

        //预加载事件
        if (preloadEnabled) {
            // Only attached here if preloading was enabled before the view was built; later calls
            // to enablePreload attach it directly.
            recyclerView.addOnScrollListener(preloader);
        }

        adapter.setImageLoadListener(new PaintListAdapter2.ImageLoadListener() {
            @Override public void onImageLoaded(View imageView, int position) {
                // 仅在Fragment激活状态下才调度曝光统计
                if (isActive) {
                    // An image finishing loading is one of two triggers for exposure scheduling;
                    // scrolling is the other.
                    scheduleExposure(position);
                }
            }
        });

        adapter.setRetryListener(new PaintListAdapter2.RetryListener() {
            @Override public void onClick() {

                // 仅在Fragment激活状态下才处理重试
                if (!isActive) {
                    return;
                }

                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showRes(R.string.paint_failed);
                    return;
                }

                // Removes the inline failure row and also ends any refresh in progress, before a
                // new refresh starts.
                updateRequestFailRow(false);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                if (recyclerView != null) {
                    recyclerView.startRefresh(true);
                }
            }
        });

        //RecyclerView 分割线
        final int lineSpace = getResources().getDimensionPixelSize(R.dimen.paint_grid_line_space);
        final int columnSpace = getResources().getDimensionPixelSize(R.dimen.paint_grid_column_space);
        recyclerView.addItemDecoration(new PaintListAdapter2.SpaceItemDecoration(lineSpace, columnSpace));


        // On every scroll step, each visible position whose view is enabled is offered to
        // scheduleExposure, which filters out repeats and items that were already reported.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    View itemView = layoutManager.findViewByPosition(i);
                    if (itemView != null && itemView.isEnabled()) {
                        scheduleExposure(i);
                    }
                }
            }
        });


        recyclerView.setLoadingListener(new RefreshRecyclerView.LoadingListener() {
            @Override public void onLoadMore() {
                // Each successful page replaces paintList, not appends to it, and then rebuilds
                // the rows. An empty page marks the list as having no more items, and a failure
                // shows a toast and stops the loading footer.
                channelViewModel.loadMoreItems(new ChannelViewModel.ResultCallback() {
                    @Override public void onResult(boolean success, int pageSize, List<PaintItem> data) {
                        if (success) {
                            PaintListFragment.setLoadFailed(channelData, false);
                            if (data != null && data.size() > 0) {
                                paintList.clear();
                                paintList.addAll(buildItems(data, false));
                                rebuildDisplayList(false);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                if (recyclerView != null) {
                                    recyclerView.finishLoadMore();
                                }
                            } else {
                                if (recyclerView != null) {
                                    recyclerView.setNoMore(true);
                                }
                            }
                        } else {
                            ToastUtils.showRes(R.string.load_more_failed);
                            if (recyclerView != null) {
                                recyclerView.finishLoadMore();
                            }
                        }
                    }
                });
            }

            @Override public void onRefresh() {

                // On success with data, the channel rows are replaced. On success with no data,
                // only the hard-coded channel rebuilds, so its editor-choice section can still
                // appear. On failure, the shared flag is set before rebuilding, so the rebuild
                // shows either the inline failure row or the full failure view.
                channelViewModel.refreshChannel(new ChannelViewModel.ResultCallback() {
                    @Override public void onResult(boolean success, int pageSize, List<PaintItem> data) {

                        if (success) {
                            PaintListFragment.setLoadFailed(channelData, false);
                            if (data != null && data.size() > 0) {
                                paintList.clear();
                                paintList.addAll(buildItems(data, false));
                                rebuildDisplayList(false);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            } else if ("paint_channel_wZY5qWO3RQ".equals(channelData.getChannelId())) {
                                rebuildDisplayList(false);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            if (recyclerView != null) {
                                // pageSize from the view model is passed on so the list can decide
                                // how to end its refresh state.
                                recyclerView.finishRefresh(pageSize);
                            }

                        } else {
                            PaintListFragment.setLoadFailed(channelData, true);
                            rebuildDisplayList(false);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }

                            if (recyclerView != null) {
                                recyclerView.finishRefreshWithError();
                            }
                        }
                    }
                });
            }
        });

        //当前天与刷新的天不一致时，刷新列表
        if (!TextUtils.equals(channelData.getRequestDate(), AppUtils.getTodayDate())) {
            recyclerView.startRefresh(true);
        }
    }

    private void loadInitialData() {
        // Runs from onCreate, before the view exists. If the callback arrives before isActive is
        // set, rebuildDisplayList returns early, but paintList is already filled and gets shown by
        // the next rebuild.
        channelViewModel.setChannel(channelData, new ChannelViewModel.ResultCallback() {
            @Override public void onResult(boolean success, int pageSize, List<PaintItem> data) {
                if (success && data != null && data.size() > 0) {
                    paintList.clear();
                    paintList.addAll(buildItems(data, false));
                    rebuildDisplayList(false);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void initViews(View rootView) {
        failView = rootView.findViewById(R.id.load_fail_view);

        initRecyclerView(rootView);

    }

    /**
     * 上报Item的曝光事件
     */
    private void reportShown(ListItem listItem) {
        // Only painting rows are logged. Items with a finish path or any finish count are marked
        // as reported without sending an event, so they are never checked again.
        if (listItem.getData() instanceof PaintWorkItem) {
            PaintWorkItem item = (PaintWorkItem) listItem.getData();
            if (!(item.getFinishPath() > 0 || item.getPaintFinishTimes() > 0)) {
                EventTracker.logShow(item);
            }
            reportedItems.add(listItem);
        }
    }

    //---------------外部调用--------------//
    public static PaintListFragment newInstance(ChannelDataEntity channelData) {
        // The channel goes in the arguments bundle under "channel_data", which onCreate reads
        // back.
        PaintListFragment fragment = new PaintListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel_data", channelData);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 调度曝光统计，实现防抖
     *
     * @param position Item位置
     */
    private void scheduleExposure(int position) {
        // Checks run from cheapest to most expensive: bounds, already reported, currently visible,
        // then already waiting. Only an item that passes all four starts a one-second timer.
        if (position >= displayItems.size()) {
            return;
        }

        ListItem item = displayItems.get(position);

        if (reportedItems.contains(item)) {
            return;
        }


        //  判断是否可见
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (position < firstVisibleItem || position > lastVisibleItem) {
            return;
        }


        // 如果已经有计时器在运行，直接返回
        if (pendingExposures.contains(item)) {
            return;
        }


        // Marking the item as pending before posting means repeated scroll callbacks during that
        // second do not post duplicate tasks.
        pendingExposures.add(item);

        // 提交延时任务
        handler.postDelayed(new Runnable() {
            @Override public void run() {

                // Any exception thrown during the check or the report is caught and dropped here,
                // so it does not escape the main-thread callback.
                try {
                    // 移除防抖标记
                    pendingExposures.remove(item);

                    // 如果Fragment已经不在激活状态，直接返回
                    if (!isActive) {
                        return;
                    }

                    // item已不可见时不上报
                    int currentFirstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int currentLastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    if (position < currentFirstVisibleItem || position > currentLastVisibleItem) {
                        return;
                    }

                    // 上报曝光事件
                    reportShown(item);
                } catch (Exception e) {
                    // 防止异常导致线程崩溃
                }


            }
        }, 1000L);
    }

    /**
     * 启动PaintActivity
     */
    private void launchPaintActivity(Context context, PaintWorkItem item, int position) {

        if (isLaunching) return; // 防止重复点击

        isLaunching = true;

        Intent intent = new Intent(context, PaintActivity.class);
        intent.putExtra("data_item", item);
        intent.putExtra("source", "from_list");
        // Started for a result with request code 100, which onActivityResult checks.
        SafeActivityLauncher.launchFragmentForResult(this, intent, 100);

        // 记录曝光数据
        if (position >= 0) {
            ListItem listItem = displayItems.get(position);
            if (!reportedItems.contains(listItem)) {
                reportShown(listItem);
            }
        }
    }


    private void observeData() {

        /*热编精美*/
        if (channelData != null && "paint_channel_wZY5qWO3RQ".equals(channelData.getChannelId()) && !EditorListLoader.shouldQueryEditorList()) {
            LiveData<List<PaintItem>> editorItems = paintViewModel.getChannels();
            editorItems.observe(getViewLifecycleOwner(), new Observer<List<PaintItem>>() {
                // A non-empty list replaces the editor rows. An empty or null list leaves the
                // previous editor rows in place.
                @Override public void onChanged(List<PaintItem> itemList) {

                    if (!isActive) {
                        return;
                    }

                    if (itemList != null && itemList.size() > 0) {
                        editorChoiceList.clear();
                        editorChoiceList.addAll(buildItems(itemList, true));
                        rebuildDisplayList(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }

        /*绘画进度观察*/
        paintViewModel.getPaintMap().observe(getViewLifecycleOwner(), new Observer<Map<String, PaintDataEntity>>() {
            @Override public void onChanged(Map<String, PaintDataEntity> itemMap) {

                if (!isActive) {
                    return;
                }

                rebuildDisplayList(true);
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Rebuilds displayItems from scratch: the optional editor section with its titles, then the
     * channel rows. Each painting is first synced with its saved progress. For non-VIP users,
     * finished paintings are then removed, and finally any pending load failure is applied.
     */
    private void rebuildDisplayList(boolean resetLoadingState) {
        // 判断Fragment是否激活状态
        if (!isActive) {
            return;
        }
        displayItems.clear();
        // Both flags start true, so an empty section counts as all finished, and for non-VIP users
        // its title is dropped.
        boolean hotAllFin = true;
        boolean normalAllFin = true;

        ListItem hotTitle = new ListItem(PaintListAdapter2.ItemType.TYPE_TITLE, getString(R.string.paint_list_title_editor));
        ListItem paintListTitle = new ListItem(PaintListAdapter2.ItemType.TYPE_TITLE, getString(R.string.paint_list_title_all));

        //频道是热门频道 展示热门数据
        if (channelData != null && "paint_channel_wZY5qWO3RQ".equals(channelData.getChannelId()) && !EditorListLoader.shouldQueryEditorList()) {
            displayItems.add(hotTitle);
            for (int i = 0; i < editorChoiceList.size(); i++) {
                ListItem item = editorChoiceList.get(i);
                if (item.getType() == PaintListAdapter2.ItemType.TYPE_PAINT) {
                    PaintWorkItem data = (PaintWorkItem) item.getData();
                    PaintDataEntity entity = paintViewModel.getPaintByName(data.getItemId());
                    // Copies the saved progress for this item id into the shared PaintWorkItem, so
                    // isFinished below reflects the latest saved state.
                    data.copyFrom(entity);
                    if (resetLoadingState) {
                        data.setShowLoading(false);
                    }
                    if (!data.isFinished()) {
                        hotAllFin = false;
                    }
                }
                displayItems.add(item);
            }
            displayItems.add(new ListItem(PaintListAdapter2.ItemType.TYPE_TITLE, getString(R.string.paint_list_title_all)));
        }

        //常规列表
        for (int i = 0; i < paintList.size(); i++) {
            ListItem listItem = paintList.get(i);
            if (listItem.getType() == PaintListAdapter2.ItemType.TYPE_PAINT) {
                PaintWorkItem data = (PaintWorkItem) listItem.getData();
                PaintDataEntity entity = paintViewModel.getPaintByName(data.getItemId());
                data.copyFrom(entity);
                if (resetLoadingState) {
                    data.setShowLoading(false);
                }

                if (!data.isFinished()) {
                    normalAllFin = false;
                }
            }

            displayItems.add(listItem);
        }

        //剔除已完成的画作
        if (!PremiumManager.isVip()) {
            List<ListItem> collect = new ArrayList<>();
            for (ListItem displayItem : displayItems) {
                if (displayItem.getType() != PaintListAdapter2.ItemType.TYPE_PAINT)
                    continue;

                PaintWorkItem data = (PaintWorkItem) displayItem.getData();
                if (data.isFinished()) {
                    collect.add(displayItem);
                }
            }
            displayItems.removeAll(collect);

            if (hotAllFin)
                displayItems.remove(hotTitle);

            if (normalAllFin)
                displayItems.remove(paintListTitle);
        }


        // The flag is cleared before it is acted on, so each failure affects only one rebuild. An
        // empty result shows the full-screen failure view, and any remaining rows get the inline
        // failure row at the top.
        if (loadFailed) {
            setLoadFailed(channelData, false);
            if (displayItems.isEmpty()) {
                updateRequestFailRow(false);
                setFailViewVisible(true);
            } else {
                updateRequestFailRow(true);
                setFailViewVisible(false);
            }
        }

    }


    //---------------生命周期方法--------------//
    @Override public void onAttach(Context context) {
        super.onAttach(context);

        // Scoped to the host activity, so other fragments of the same activity share its editor
        // list and progress map.
        paintViewModel = ViewModelProviders.of(requireActivity(),
                new BaseViewModel.ViewModelFactory(getActivity().getApplication())).get(ChannelViewModel2.class);

        // Scoped to this fragment, so each channel page keeps its own loading state.
        channelViewModel = ViewModelProviders.of(this,
                new BaseViewModel.ViewModelFactory(getActivity().getApplication())).get(ChannelViewModel.class);

        spanCount = getResources().getInteger(R.integer.paint_grid_span_count);
        isTablet = AppUtils.isTabletDevice(context);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // onAttach has already created channelViewModel at this point, which loadInitialData
            // needs. Without arguments, no initial load is started.
            channelData = (ChannelDataEntity) arguments.getSerializable("channel_data");
            loadInitialData();
        }
        // The handler must exist before any exposure is scheduled, and scheduling begins
        // once the view is created.
        createExposureHandler();
    }

    /**
     * Does nothing until the view and adapter exist, and the rebuild itself also returns early
     * while isActive is false.
     */
    public void refreshItems() {
        if (adapter != null) {
                rebuildDisplayList(false);
                adapter.notifyDataSetChanged();
        }
    }


    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    // 禁用预加载
    public void disablePreload() {
        // Removes the preloader if the list already exists; otherwise the flag stops
        // initRecyclerView from attaching it.
        this.preloadEnabled = false;
        if (recyclerView != null && preloader != null) {
            recyclerView.removeOnScrollListener(preloader);
        }
    }


   // 启用预加载
   public void enablePreload() {
       // Adding the preloader when it is already attached registers it a second time, because
       // RecyclerView allows repeated scroll listeners.
       this.preloadEnabled = true;
       if (recyclerView != null && preloader != null) {
           recyclerView.addOnScrollListener(preloader);
       }
   }

    /**
     * Rows are rebuilt when VIP status changes because finished paintings are hidden only from
     * non-VIP users.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 重置启动状态
        isLaunching = false;

        // 检查登录状态是否改变
        boolean currentLoginState = PremiumManager.isVip();
        if (lastLoginState != currentLoginState) {
            refreshItems();
            lastLoginState = PremiumManager.isVip();
        }
    }



    /**
     * Clearing the flag first means pending exposure tasks and late callbacks return early instead
     * of touching views that are being destroyed.
     */
    @Override
    public void onDestroyView() {
        // 标记Fragment为非激活状态
        isActive = false;
        super.onDestroyView();

    }

    /**
     * Drops every task still queued on the handler, including pending exposures, so none run after
     * the fragment is gone.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the pair of request code 100 and result code 200 shows the failure toast; other
        // results are ignored.
        if (requestCode == 100 && resultCode == 200) {
            ToastUtils.showRes(R.string.paint_failed);
        }

    }

    /**
     * The adapter must exist before observeData, because observer callbacks call it. LiveData
     * delivers to the view lifecycle only once it is started, which happens after isActive has
     * been set true at the end of this method.
     */
    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paint_list, container, false);

        initViews(view);
        observeData();

        // Fragment创建完成后，标记为激活状态
        isActive = true;

        return view;
    }
}
