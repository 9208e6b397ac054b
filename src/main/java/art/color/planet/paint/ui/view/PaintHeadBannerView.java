/*
 * Shows a looping, auto-scrolling card banner built on a ViewPager with up to three kinds of page:
 * an editor card for one chosen paint item, a community card, and a premium card shown only to
 * non-VIP users when a price string is available. setData and updatePaintList supply item lists,
 * and rebuildPages (which does nothing until setViewModel has been called) picks the editor item,
 * builds the ordered PageItem list and passes it to BannerPagerAdapter. The adapter maps a padded
 * virtual position range onto the real pages and reuses holders by page type. Auto-scroll reposts
 * a runnable every 5000 ms on a Handler, touches pause it, and onShown/onHidden start and stop it
 * while setting the visible flag that also gates analytics.
 */
package art.color.planet.paint.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import art.color.planet.paint.R;
import art.color.planet.paint.app.GlideUtil;
import art.color.planet.paint.db.model.PaintDataEntity;
import art.color.planet.paint.iap.PremiumManager;
import app.paint.data.PaintItem;
import app.common.PaintFileStore;
import image.ImageExporter;
import app.paint.list.PaintWorkItem;
import app.ui.viewmodel.ChannelViewModel2;
import app.util.AppUtils;
import app.analytics.AnalyticsFacade;
import app.tools.PrefStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PaintHeadBannerView extends FrameLayout {

    /**
     * Static, so one 6 dp rounded-corner transform is shared by every instance; only the
     * local-thumbnail load in PaintItemHolder.bind applies it, while the fallback and remote loads
     * are drawn without rounding.
     */
    private static RequestOptions roundedOptions = RequestOptions.bitmapTransform(new RoundedCorners(AppUtils.dpToPx(6.0F)));

    /**
     * Created in the constructing thread; it is used only for the auto-scroll runnable, which is
     * why stopAutoScroll can clear everything posted on it with removeCallbacksAndMessages(null).
     */
    private Handler handler = new Handler();
    private ViewPager viewPager;
    private BannerIndicatorView indicatorView;
    private Runnable autoScrollRunnable;
    /**
     * Fallback thumbnail candidates for PaintItemHolder.bind; bind removes each entry it uses, so
     * the list shrinks as editor cards without a local thumbnail are bound.
     */
    private List<PaintItem> paintList = new ArrayList<>();
    private BannerPagerAdapter bannerAdapter;

    /**
     * Copy of the last list given to setData; rebuildPages scans it to choose the editor card.
     */
    private List<PaintItem> dataItems = new ArrayList<>();

    /**
     * Pages in display order: the editor card if one was chosen, then the community card, then the
     * premium card when it is shown. The adapter keeps its own copy.
     */
    private List<PageItem> pageItems = new ArrayList<>();

    private ChannelViewModel2 viewModel;
    private TopcardBgView topcardBgView;

    /**
     * Holds the preference value from before rebuildPages overwrote it with the newly chosen id,
     * so bind can fall back to the previously chosen paint's local thumbnail.
     */
    private String lastPaintId;
    /**
     * Set when the chosen paint id differs from the stored one and cleared by the first successful
     * remote thumbnail load, which then logs how long that load took.
     */
    private boolean editorInsteadPending = false;

    private OnPaintClickListener paintClickListener;

    /**
     * Set by onShown and onHidden; it gates the show analytics and picks between the two
     * background calls in onPageSelected.
     */
    private boolean visible = false;

    public PaintHeadBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintHeadBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Defaults to an empty string when nothing is stored, so the TextUtils.isEmpty checks treat
     * "never stored" the same as an empty id.
     */
    private String getLastPaintId() {
        return PrefStore.getInstance().getString("last_paint_id", "");
    }

    private void initViews(Context context) {
        // Inflated with attachToRoot true, so the layout's children become children of this
        // FrameLayout and the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_paint_headbanner, this, true);

        topcardBgView = findViewById(R.id.topcardBgView);

        viewPager = findViewById(R.id.viewPager);
        viewPager.setPageMargin(context.getResources().getDimensionPixelSize(R.dimen.viewpager_page_margin));
        // Keeps two pages on each side of the current one instantiated, so neighbouring holders
        // are created and bound before the user or auto-scroll reaches them.
        viewPager.setOffscreenPageLimit(2);
        bannerAdapter = new BannerPagerAdapter(viewPager);
        // The adapter's listener forwards to paintClickListener at click time, so
        // setOnPaintViewClickListener still takes effect when called after construction.
        bannerAdapter.setClickListener(new PaintHeadBannerView.OnPaintClickListener() {
            @Override
            public void onPaintClick(PaintWorkItem item) {
                if (paintClickListener != null) {
                    paintClickListener.onPaintClick(item);
                }
            }
        });
        viewPager.setAdapter(bannerAdapter);
        // The adapter also receives page changes; its onPageSelected records the virtual position
        // that scrollToNext and setPages rely on.
        viewPager.addOnPageChangeListener(bannerAdapter);

        indicatorView = findViewById(R.id.dotview);
        indicatorView.setViewPager(viewPager);
    }

    /**
     * Logs the community click event only while the stored flag is false and then sets the flag,
     * so the event fires once per stored preferences and later community show reports stop.
     */
    private static void recordCommunityClicked() {
        boolean clicked = PrefStore.getInstance().getBoolean("project_community_clicked", false);

        if (!clicked) {
            AnalyticsFacade.logFlurryEvent("p_project_community_click");
            PrefStore.getInstance().putBoolean("project_community_clicked", true);
        }
    }

    /**
     * Logs a community show only while the banner is visible and before any community click was
     * recorded; unlike the click event, it logs on every qualifying call.
     */
    private void reportCommunityShow() {
        if (!visible) {
            return;
        }

        boolean clicked = PrefStore.getInstance().getBoolean("project_community_clicked", false);

        if (!clicked) {
            AnalyticsFacade.logFlurryEvent("p_project_community_show");
        }
    }


    private void setLastPaintId(String paintName) {
        PrefStore.getInstance().putString("last_paint_id", paintName);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Sees touches before the pager does: a press cancels the pending timer, and release,
        // cancel or outside schedules a fresh one, so the next automatic move comes a full 5000 ms
        // after the finger lifts. The event is always passed on unchanged.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 按下时停止自动滚动
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // 松开后开始自动滚动
                startAutoScroll();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    public void restartAutoScroll() {
        // Stopping first clears autoScrollRunnable, which startAutoScroll needs; otherwise start
        // would be a no-op and the delay would not reset to 5000 ms.
        stopAutoScroll();
        startAutoScroll();
    }

    // 自动滚动Banner
    public void startAutoScroll() {
        // Schedules only when no runnable exists, so repeated calls from touches, onShown or
        // restart never stack several timers.
        if (autoScrollRunnable == null) {
            autoScrollRunnable = new Runnable() {
                @Override
                public void run() {
                    bannerAdapter.scrollToNext();
                    // The runnable reposts itself, so scrolling continues every 5000 ms until
                    // stopAutoScroll removes it.
                    handler.postDelayed(this, 5000);
                }
            };
            handler.postDelayed(autoScrollRunnable, 5000);
        }
    }

    // 停止自动滚动
    public void stopAutoScroll() {
        // Nulling the field lets the next startAutoScroll create a new timer; removing callbacks
        // stops the self-reposting runnable already in the queue.
        autoScrollRunnable = null;
        handler.removeCallbacksAndMessages(null);
    }

    // 设置数据
    public void setData(List<PaintItem> items) {
        // items must not be null, because isEmpty is called on it directly. The condition mirrors
        // the premium rule in rebuildPages. setPages moves the pager only when there is more than
        // one page, so it does not reach the adapter's per-page reporting for a lone community
        // card.
        if (items.isEmpty() && (PremiumManager.isVip() || TextUtils.isEmpty(PremiumManager.getPriceString()))) {
            // 列表为空且无订阅卡片，此时只显示community卡片，但仍然需要上报
            reportCommunityShow();
        }

        // Copies the items so that later changes to the caller's list do not affect page
        // selection.
        dataItems.clear();
        dataItems.addAll(items);
        rebuildPages();
    }

    // 设置点击事件监听器
    public void setOnPaintViewClickListener(OnPaintClickListener listener) {
        this.paintClickListener = listener;
    }


    public interface OnPaintClickListener {
        void onPaintClick(PaintWorkItem item);
    }


    public void setViewModel(ChannelViewModel2 viewModel) {
        // Needed by rebuildPages, refreshPageItems and the bind fallbacks; until it is set,
        // rebuildPages returns without building any pages.
        this.viewModel = viewModel;
    }

    public void onHidden() {
        // Clearing visible first makes later page selections switch the background without
        // analytics.
        this.visible = false;
        stopAutoScroll();
    }

    public void onShown() {
        // Autoscroll resumes only if no timer is already pending.
        this.visible = true;
        startAutoScroll();
    }

    /**
     * Picks the editor item as follows. The first item with no stored entity or an unfinished one
     * becomes the candidate, and a later item replaces it only if its entity exists, is unfinished
     * and has a higher finishPath/totalPath fraction. For example, with A (no entity, progress 0),
     * B (30 of 100, unfinished) and C (80 of 100, finished), A is taken first, B replaces it
     * because 0.3 > 0, and C is skipped, so B wins.
     */
    public void rebuildPages() {
        if (viewModel == null) {
            return;
        }

        // Starts as a placeholder (empty paintId), which the loop uses to tell "no candidate yet"
        // from "compare progress".
        EditorEntry bestMatch = new EditorEntry();

        if (!dataItems.isEmpty()) {
            for (PaintItem item : dataItems) {
                PaintDataEntity ent = viewModel.getPaintByName(item.itemId);
                if (bestMatch.isPlaceholder()) {
                    if (ent == null || !ent.isFinished()) {
                        bestMatch.init(item, ent);
                    }
                } else {
                    // Float division, so a zero total path yields NaN or infinity instead of
                    // throwing; a NaN fraction never compares greater, so such an entry cannot
                    // replace the candidate.
                    boolean currentInProgress = ent != null && !ent.isFinished() && (bestMatch.progress < (ent.getFinishPath() * 1.0f / ent.getTotalPath()));
                    if (currentInProgress) {
                        bestMatch.init(item, ent);
                    }
                }
            }
        }

        // fallback to the last one
        if (bestMatch.isPlaceholder() && !dataItems.isEmpty()) {
            // Reached only when every item has a finished entity; the last item is used even
            // though it is finished, so any non-empty list produces an editor card.
            PaintItem item = dataItems.get(dataItems.size() - 1);
            bestMatch.init(item, viewModel.getPaintByName(item.itemId));
        }

        pageItems.clear();

        if (!bestMatch.isPlaceholder()) {
            // Reads the old id before overwriting it. The field keeps the old value for the bind
            // fallback, and the preference receives the new id.
            lastPaintId = getLastPaintId();
            setLastPaintId(bestMatch.paintId);

            // Any change of the chosen paint, including the first run when the stored value is
            // empty, marks the next remote thumbnail load for timing analytics.
            if (!TextUtils.equals(lastPaintId, bestMatch.paintId)) {
                editorInsteadPending = true;
                AnalyticsFacade.logFlurryEvent("p_project_editor_should_instead");
            }

            // Type 0 is an editor card with the EditorEntry as its payload, matching
            // createHolder's type codes.
            pageItems.add(new PageItem(0, bestMatch));
        }

        PageItem communityItem = new PageItem(1, null);
        // When a view model is set, the community card is added on every rebuild, so at least one
        // page exists after this point.
        pageItems.add(communityItem);
        PageItem premiumItem = null;

        // 非vip且获取到订阅才显示
        if (!PremiumManager.isVip() && !TextUtils.isEmpty(PremiumManager.getPriceString())) {
            premiumItem = new PageItem(2, null);
            pageItems.add(premiumItem);
        }

        // 在此处更新position
        bestMatch.position = pageItems.size();
        // Each of these receives the total page count, not its own index. For example, with an
        // editor, community and premium card, all three get 3.
        communityItem.payload = pageItems.size();

        if (premiumItem != null) {
            premiumItem.payload = pageItems.size();
        }

        // setPages copies the list and calls notifyDataSetChanged. Because getItemPosition returns
        // POSITION_NONE, every live page is rebuilt and rebound with the new entries.
        bannerAdapter.setPages(pageItems);

        if (!pageItems.isEmpty()) {
            // Uses the first page's type for the initial background, since setPages does not
            // change the selection for a single page.
            topcardBgView.switchBackground(pageItems.get(0).type);
        }

        indicatorView.setPageCount(pageItems.size());
        // The dots appear only when the adapter actually loops, which it does only for more than
        // one page.
        if (pageItems.size() > 1) {
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.highlightCurrentDot();
        } else {
            indicatorView.setVisibility(View.GONE);
        }
    }

    public void updatePaintList(List<PaintItem> paintItems) {
        // A null argument keeps the previous list rather than clearing it.
        if (paintItems != null) {
            paintList.clear();
            paintList.addAll(paintItems);
        }

        // Before the first build the list is only stored for the bind fallback; afterwards the
        // pages are rebuilt, which may also pick a different editor item.
        if (pageItems.isEmpty()) {
            return;
        }

        rebuildPages();
    }

    // 刷新编辑卡（进度、thumb、徽章）
    public void refreshPageItems() {
        if (viewModel == null) {
            return;
        }

        for (PageItem item : pageItems) {
            if (item.type == 0 && item.payload instanceof EditorEntry) {
                EditorEntry entry = (EditorEntry) item.payload;
                entry.bindData(viewModel.getPaintByName(entry.paintId));

                if (entry.currentItem != null) {
                    PaintDataEntity entity = viewModel.getPaintByName(entry.currentItem.getItemId());
                    if (entity != null) {
                        entry.currentItem = new PaintWorkItem(entity);
                    }
                }
            }
        }

        bannerAdapter.setPages(pageItems);
    }

    /**
     * Base for page holders. The private position field actually stores the view type (set in
     * obtainHolder), and destroyItem uses it as the key of the recycling pool.
     */
    private abstract static class BaseHolder {
        View itemView;
        private int position;

        private View getView(LayoutInflater inflater, ViewGroup container) {
            // Inflated once per holder, so a recycled holder brings back its existing view and
            // only bind runs again.
            if (itemView == null) {
                itemView = createView(inflater, container);
            }
            return itemView;
        }

        protected abstract View createView(LayoutInflater inflater, ViewGroup container);

        protected abstract void bind(PageItem item, int position);
    }

    /**
     * A non-static inner class, because bind reads the outer view's viewModel, lastPaintId,
     * paintList and editorInsteadPending.
     */
    public class PaintItemHolder extends BaseHolder {

        private AppCompatImageView thumbView;
        private AppCompatImageView completeBadge;
        private MyLottieAnimationView loadingView;
        private OnPaintClickListener clickListener;
        /**
         * The entry last bound to this holder. Asynchronous load callbacks compare against it so
         * that results for an entry bound earlier do not overwrite the current one.
         */
        private EditorEntry entry;

        private void showLoading() {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.playAnimation();
        }

        private void hideLoading() {
            loadingView.setVisibility(View.GONE);
            loadingView.cancelAnimation();
        }


        @Override
        protected View createView(LayoutInflater inflater, ViewGroup container) {
            // Not attached here, because instantiateItem adds the view to the pager itself.
            View itemView = inflater.inflate(R.layout.item_paint_editor, container, false);
            thumbView = itemView.findViewById(R.id.paintView);
            completeBadge = itemView.findViewById(R.id.topcard_badge);
            loadingView = itemView.findViewById(R.id.loadingview);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored until an entry with a paint id has been bound.
                    if (entry == null || entry.isPlaceholder()) {
                        return;
                    }
                    PaintWorkItem item;

                    // A substitute or refreshed currentItem takes priority over baseItem, both for
                    // the status that is logged and for the item passed to the listener.
                    if (entry.currentItem != null) {
                        item = entry.currentItem;
                    } else {
                        item = entry.baseItem;
                    }

                    // Status is "completed" when finished, "progressive" when any path is filled,
                    // otherwise "new"; onPageSelected uses the same rules.
                    if (item.isFinished()) {
                        AnalyticsFacade.logFlurryEventWithArgs("p_project_editor_click", "item_id", entry.paintId, "status", "completed");
                    } else if (item.getFinishPath() > 0) {
                        AnalyticsFacade.logFlurryEventWithArgs("p_project_editor_click", "item_id", entry.paintId, "status", "progressive");
                    } else {
                        AnalyticsFacade.logFlurryEventWithArgs("p_project_editor_click", "item_id", entry.paintId, "status", "new");
                    }

                    if (clickListener != null) {
                        clickListener.onPaintClick(item);
                    }
                }
            });
            return itemView;
        }

        @Override
        protected void bind(PageItem item, int position) {
            // Two paths. If baseItem has a local thumbnail file, it is loaded directly. Otherwise
            // a substitute local thumbnail is shown first while the remote thumbnail is fetched.
            // In both cases the card stays unclickable with the loading animation running until a
            // load callback ends.
            if (item.payload instanceof EditorEntry) {
                entry = (EditorEntry) item.payload;
                PaintWorkItem workItem = entry.baseItem;
                // Clears the image left by the previous binding of a recycled holder.
                thumbView.setImageDrawable(null);

                itemView.setEnabled(false);
                showLoading();

                final File previewFile = PaintFileStore.getThumbnailFile(workItem.getItemId());

                if (previewFile.exists()) {
                    // Both memory and disk caching are skipped, so each bind reads the current
                    // file contents.
                    GlideUtil.getRequestManager(thumbView)
                            .load(Uri.fromFile(previewFile))
                            .apply(roundedOptions)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                               DataSource dataSource, boolean isFirstResource) {
                                    // Both callbacks return false, so Glide still delivers the
                                    // result to thumbView; these listeners only re-enable clicks
                                    // and stop the loading animation.
                                    View v = itemView;
                                    if (v != null) {
                                        v.setEnabled(true);
                                    }
                                    hideLoading();
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                            boolean isFirstResource) {
                                    View v = itemView;
                                    if (v != null) {
                                        v.setEnabled(true);
                                    }
                                    hideLoading();
                                    return false;
                                }
                            })
                            .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                            .centerCrop()
                            .into(thumbView);
                } else {
                    // A currentItem set by refreshPageItems or an earlier bind is reused before
                    // any fallback is searched.
                    PaintWorkItem currentItem = entry.currentItem;

                    // currentItem为null时，尝试使用lastPaintId对应且有本地thumb的item
                    if (currentItem == null && viewModel != null && !TextUtils.isEmpty(lastPaintId) &&
                            PaintFileStore.getThumbnailFile(lastPaintId).exists()) {
                        // A substitute is used only if the previously chosen paint has a local
                        // thumbnail and a stored entity.
                        PaintDataEntity ent = viewModel.getPaintByName(lastPaintId);
                        if (ent != null) {
                            currentItem = new PaintWorkItem(ent);
                        }
                    }

                    // 仍然没有，寻找列表中第一个有本地thumb且未完成的item
                    if (currentItem == null && viewModel != null) {
                        // Takes the first entry with a local thumbnail whose entity is missing or
                        // unfinished; a finished entry is accepted only at the last index. For
                        // example, with [X finished with thumb, Y no thumb, Z finished with
                        // thumb], X is skipped at index 0, Y has no file, and Z is taken at index
                        // 2 because 2 ≥ size − 1.
                        for (int i = 0; i < paintList.size(); i++) {
                            PaintItem paintItem = paintList.get(i);
                            if (paintItem != null && PaintFileStore.getThumbnailFile(paintItem.itemId).exists()) {
                                PaintDataEntity ent = viewModel.getPaintByName(paintItem.itemId);
                                if (ent == null || !ent.isFinished() || i >= paintList.size() - 1) {
                                    // 本地不存在该ent或该ent未完成，使用该item（若该item已完成，且是最后一个无下个可用，仍使用）
                                    if (ent == null) {
                                        currentItem = new PaintWorkItem(paintItem);
                                    } else {
                                        currentItem = new PaintWorkItem(ent);
                                    }
                                    // Removing during the indexed loop is fine because the loop
                                    // breaks right after. Removal keeps later binds from reusing
                                    // the same substitute.
                                    paintList.remove(paintItem);
                                    break;
                                }
                            }
                        }
                    }

                    // 使用上次或最近可用的item作为底图，先展示出来
                    if (currentItem != null) {
                        // Stored on the entry so that clicks, the badge and show analytics use the
                        // substitute until the remote thumbnail replaces it.
                        entry.currentItem = currentItem;

                        final String id = currentItem.getItemId();

                        GlideUtil.getRequestManager(thumbView)
                                .load(Uri.fromFile(PaintFileStore.getThumbnailFile(id)))
                                .skipMemoryCache(true).centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(new CustomTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource,
                                                                @Nullable Transition<? super Drawable> transition) {
                                        // Applies the image only if the entry still shows this
                                        // substitute. A remote success clears currentItem, so a
                                        // late local result cannot cover the newer remote image.
                                        if (entry != null && entry.currentItem != null && TextUtils.equals(entry
                                                .currentItem.getItemId(), id)) {
                                            if (thumbView != null) {
                                                thumbView.setImageDrawable(resource);
                                                itemView.setEnabled(true);
                                            }
                                            hideLoading();
                                        }
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {
                                    }
                                });
                    }

                    // Start time for the editor-change timing reported after the remote load.
                    long start = System.currentTimeMillis();
                    // 加载最新thumb
                    final String fileUrl = AppUtils.getThumbKey(entry.baseItem.getThumbUrl());

                    // Unlike the local loads, this request keeps Glide's default caching.
                    GlideUtil.getRequestManager(thumbView)
                            .asBitmap()
                            .load(fileUrl)
                            .centerCrop()
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource,
                                                            @Nullable Transition<? super Bitmap> transition) {
                                    // 已绑定其他item时忽略结果
                                    if (!(entry != null && TextUtils.equals(fileUrl, AppUtils.getThumbKey(entry
                                            .baseItem.getThumbUrl())))) {
                                        return;
                                    }

                                    // Saves the downloaded bitmap through ImageExporter under this
                                    // entry's paintId.
                                    ImageExporter.saveJpegWithRecord(resource, entry.paintId);

                                    // Dropping the substitute makes clicks, the badge check and
                                    // show analytics fall back to baseItem.
                                    entry.currentItem = null;
                                    if (thumbView != null) {
                                        thumbView.setImageBitmap(resource);
                                        itemView.setEnabled(true);
                                    }
                                    hideLoading();

                                    if (completeBadge != null) {
                                        // With the substitute gone, the badge follows the entry's
                                        // own finished flag.
                                        if (entry.finished) {
                                            completeBadge.setVisibility(View.VISIBLE);
                                        } else {
                                            completeBadge.setVisibility(View.GONE);
                                        }
                                    }

                                    // The flag lives on the outer view, so only the first
                                    // successful remote load after a change of paint logs. For
                                    // example, a 6200 ms load falls into "(5,8]".
                                    if (editorInsteadPending) {
                                        editorInsteadPending = false;
                                        long time = System.currentTimeMillis() - start;

                                        // Initialised to the first bucket, so any elapsed time up
                                        // to 5000 ms, including zero, reports "(0,5]".
                                        String interval = "(0,5]";

                                        if (time <= 5000) {
                                            interval = "(0,5]";
                                        } else if (time <= 8000) {
                                            interval = "(5,8]";
                                        } else if (time <= 10000) {
                                            interval = "(8,10]";
                                        } else {
                                            interval = "others";
                                        }

                                        AnalyticsFacade.logFlurryEventWithArgs("p_project_editor_instead",
                                                "time_interval", interval);
                                    }
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    // On failure the card only becomes clickable again; any
                                    // substitute image that was already drawn stays.
                                    if (!(entry != null && TextUtils.equals(fileUrl, AppUtils.getThumbKey(entry
                                            .baseItem.getThumbUrl())))) {
                                        return;
                                    }
                                    itemView.setEnabled(true);
                                    hideLoading();
                                }

                                @Override
                                public void onLoadCleared(@Nullable android.graphics.drawable.Drawable placeholder) {
                                }
                            });
                }

                // Set synchronously from whatever item is current now; the remote success callback
                // may change it later.
                completeBadge.setVisibility(View.GONE);
                if (entry.currentItem != null) {
                    if (entry.currentItem.isFinished()) {
                        completeBadge.setVisibility(View.VISIBLE);
                    }
                } else if (entry.finished) {
                    completeBadge.setVisibility(View.VISIBLE);
                }
            }
        }

        public void setClickListener(OnPaintClickListener listener) {
            this.clickListener = listener;
        }
    }

    /**
     * Static and stateless: every community card looks the same, so bind has nothing to update.
     */
    private static class CommunityHolder extends BaseHolder {
        protected View createView(LayoutInflater inflater, ViewGroup container) {
            View view = inflater.inflate(R.layout.item_paint_community_topcard, container, false);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openCommunity(v.getContext());
                    // Records the click after the community has been opened, which also ends
                    // future community show reports.
                    recordCommunityClicked();
                }
            });
            return view;
        }

        @Override
        protected void bind(PageItem item, int position) {

        }
    }

    private static class PremiumHolder extends BaseHolder {
        @Override
        protected View createView(LayoutInflater inflater, ViewGroup container) {
            View view = inflater.inflate(R.layout.item_paint_premium_topcard, container, false);
            // The price is read once at inflation, so a recycled premium holder keeps the text
            // from when it was created.
            String priceText = PremiumManager.getPriceString();
            AppCompatTextView price = view.findViewById(R.id.priceView);
            price.setText(priceText);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PremiumManager.sendBuyVipBroadcast(view.getContext(), "topcard");
                }
            });
            return view;
        }

        @Override
        protected void bind(PageItem item, int position) {
        }
    }

    /**
     * Loops by reporting 200 extra virtual positions when there is more than one page and mapping
     * each position back to a page with toRealPosition. Destroyed holders go into per-type pools
     * that instantiateItem draws from.
     */
    private class BannerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        private ViewPager pager;
        private Context context;
        private LayoutInflater inflater;
        /**
         * Pool of detached holders, keyed by view type.
         */
        private SparseArray<List<BaseHolder>> recycledHolders = new SparseArray<>();
        private List<PageItem> pages = new ArrayList<>();
        private OnPaintClickListener clickListener;
        /**
         * Virtual position of the selected page; it stays at -1 until the first setPages call with
         * more than one page sets it to 2, and onPageSelected updates it afterwards.
         */
        private int currentPosition = -1;
        private PageSelectedListener pageSelectedListener;

        private BannerPagerAdapter(ViewPager pager) {
            this.pager = pager;
            this.context = pager.getContext();
            this.inflater = LayoutInflater.from(this.context);
        }

        private BaseHolder createHolder(int viewType) {
            // Any type other than 0 or 1, including the -1 that typeAt returns for an empty page
            // list, produces a PremiumHolder.
            if (viewType == 0) {
                PaintItemHolder itemHolder = new PaintItemHolder();
                itemHolder.setClickListener(this.clickListener);
                return itemHolder;
            } else if (viewType == 1) {
                return new CommunityHolder();
            } else {
                return new PremiumHolder();
            }
        }


        private int typeAt(int position) {
            // Returns -1 for an empty list or an index out of range.
            if (pages.isEmpty() || position < 0 || position >= pages.size()) {
                return -1;
            }
            PageItem item = pages.get(position);
            return item.type;
        }

        /**
         * Maps a virtual pager position to a page index by adding an offset of 100, so adjacent
         * positions map to adjacent pages. With 3 pages, virtual 100 gives 2, 104 gives 0, and 2
         * gives (2 + 100) % 3 = 0.
         */
        private int toRealPosition(int virtualPosition) {
            return (virtualPosition + 100) % pages.size();
        }

        private BaseHolder obtainHolder(int viewType) {
            // Reuses the oldest pooled holder of this type; new holders are tagged with the type
            // so destroyItem can return them to the right pool.
            List<BaseHolder> holders = this.recycledHolders.get(viewType);
            if (holders != null && !holders.isEmpty()) {
                return holders.remove(0);
            }

            BaseHolder holder = this.createHolder(viewType);
            holder.position = viewType;
            return holder;
        }

        private void bindHolder(BaseHolder holder, int virtualPosition) {
            // Callers pass the already mapped real index. The bounds check leaves the holder
            // unbound when the index is outside the page list.
            if (!pages.isEmpty() && virtualPosition >= 0 && virtualPosition < pages.size()) {
                holder.bind(pages.get(virtualPosition), virtualPosition);
            }
        }

        private void setPages(List<PageItem> pages) {
            // The list is copied, which is why rebuildPages can clear and refill its own list
            // without affecting the adapter.
            this.pages.clear();
            this.pages.addAll(pages);
            notifyDataSetChanged();
            // Jumps without animation to the remembered position, or to 2 the first time. With 3
            // pages, 2 maps to (2 + 100) % 3 = 0, and with 2 pages to 0, so the banner starts on
            // the first page.
            if (pages.size() > 1) {
                if (currentPosition == -1) {
                    currentPosition = 2;
                }
                this.pager.setCurrentItem(currentPosition, false);
            }
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Detaches the page's view and pools the holder under its type, so the next
            // instantiateItem of that type reuses the already inflated view.
            if (object instanceof BaseHolder) {
                BaseHolder holder = (BaseHolder) object;
                View itemView = holder.itemView;

                if (itemView != null) {
                    container.removeView(itemView);
                }

                // 回收holder
                int type = holder.position;
                List<BaseHolder> holders = this.recycledHolders.get(type);

                if (holders == null) {
                    holders = new LinkedList<>();
                    this.recycledHolders.put(type, holders);
                }

                holders.add(holder);
            }
        }


        public void scrollToNext() {
            if (pages.size() > 1) {
                // Moves one virtual position forward with animation; looping depends on the 200
                // padding positions counted in getCount.
                pager.setCurrentItem(currentPosition + 1, true);
            }
        }


        @Override
        public int getCount() {
            // For example, 3 pages report 203 positions, while a single page reports 1, which
            // leaves scrolling and looping off.
            if (pages.size() > 1) {
                return pages.size() + 200;
            }
            return pages.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Makes notifyDataSetChanged destroy and recreate every live page, which is how
            // setPages causes every holder to be rebound.
            return PagerAdapter.POSITION_NONE;
        }

        public void setClickListener(OnPaintClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Maps the virtual position to a real page, takes a holder of that page's type,
            // attaches its view and binds it. The holder itself is the key object returned to the
            // pager.
            int realPosition = toRealPosition(position);

            int type = typeAt(realPosition);

            BaseHolder holder = obtainHolder(type);
            View itemView = holder.getView(inflater, container);

            container.addView(itemView);
            bindHolder(holder, realPosition);

            return holder;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // A page's view matches only its own holder's cached view.
            return object instanceof BaseHolder && view == ((BaseHolder) object).itemView;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Stores the virtual position, not the page index, because scrollToNext and setPages
            // pass it straight back to the pager.
            currentPosition = position;

            if (pageSelectedListener != null) {
                pageSelectedListener.onPageSelected(toRealPosition(position));
            }

            int type = -1;

            int realPosition = toRealPosition(position);

            if (!pages.isEmpty() && realPosition >= 0 && realPosition < pages.size()) {
                PageItem item = pages.get(realPosition);
                if (item != null) {
                    type = item.type;
                }
            }

            // While shown the background is changed with switchBackground, while hidden with
            // applyTopBackground; invalid positions leave it unchanged.
            if (type > -1) {
                if (visible) {
                    topcardBgView.switchBackground(type);
                } else {
                    topcardBgView.applyTopBackground(type);
                }
            }

            // Show analytics fire only while the banner is visible; selections made while hidden
            // are not reported.
            if (visible && !pages.isEmpty() && realPosition >= 0 && realPosition < pages.size()) {
                PageItem item = pages.get(realPosition);
                if (item != null) {
                    if (item.type == 0) {
                        if (item.payload instanceof EditorEntry) {
                            EditorEntry entry = (EditorEntry) item.payload;
                            PaintWorkItem workItem;
                            // 优先使用currentItem判断状态
                            if (entry.currentItem != null) {
                                workItem = entry.currentItem;
                            } else {
                                workItem = entry.baseItem;
                            }

                            if (workItem.isFinished()) {
                                AnalyticsFacade.logFlurryEventWithArgs("p_project_editor_show", "item_id", entry.paintId, "status", "completed");
                            } else if (workItem.getFinishPath() > 0) {
                                AnalyticsFacade.logFlurryEventWithArgs("p_project_editor_show", "item_id", entry.paintId, "status", "progressive");
                            } else {
                                AnalyticsFacade.logFlurryEventWithArgs("p_project_editor_show", "item_id", entry.paintId, "status", "new");
                            }
                        }
                    } else if (item.type == 1) {
                        // Still subject to the community-clicked flag inside reportCommunityShow.
                        reportCommunityShow();
                    } else if (item.type == 2) {
                        PremiumManager.logPremiumImpression("topcard");
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private interface PageSelectedListener {
        void onPageSelected(int position);
    }

    // 记录UI页面，与 adapter.instaniateItem 生成的holder相对应
    protected static class PageItem {
        /**
         * 0 is an editor card, 1 the community card, 2 the premium card, the same codes
         * createHolder maps to holders.
         */
        private int type;
        /**
         * An EditorEntry for type 0; for types 1 and 2 rebuildPages stores the page count here.
         */
        private Object payload;

        public PageItem(int type, Object data) {
            this.type = type;
            this.payload = data;
        }
    }

    /**
     * Selection and display state for the editor card. progress is finishPath/totalPath as a
     * float, and an empty paintId marks a placeholder that holds no choice yet.
     */
    private static class EditorEntry {
        private String paintId;
        private float progress = 0;
        private boolean finished = false;
        private PaintWorkItem baseItem;
        private PaintWorkItem currentItem;
        private int position;

        private boolean isPlaceholder() {
            return TextUtils.isEmpty(paintId);
        }

        /**
         * Refreshes progress and finished from the entity, or resets them to 0 and false when it
         * is null, and hands the same entity to baseItem.copyFrom. paintId and currentItem are
         * left unchanged.
         */
        private void bindData(PaintDataEntity entity) {
            if (entity != null) {
                progress = entity.getFinishPath() * 1.0f / entity.getTotalPath();
                finished = entity.isFinished();
            } else {
                progress = 0;
                finished = false;
            }

            if (this.baseItem != null) {
                this.baseItem.copyFrom(entity);
            }
        }

        private void init(PaintItem item, PaintDataEntity entity) {
            // Overwrites the previous candidate. progress and finished come from the entity when
            // present, while baseItem is rebuilt from the list item itself; currentItem is not
            // touched, and it is null on the fresh entry that rebuildPages creates.
            this.paintId = item.itemId;

            if (entity != null) {
                progress = entity.getFinishPath() * 1.0f / entity.getTotalPath();
                finished = entity.isFinished();
            } else {
                progress = 0;
                finished = false;
            }

            this.baseItem = new PaintWorkItem(item);
        }
    }
}
