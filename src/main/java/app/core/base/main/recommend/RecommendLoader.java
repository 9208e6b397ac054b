/*
 * Collects three recommended paints for one source paint and then preloads their thumbnails.
 * requestMore pages through similarity results for the source tag, via RecommendCallback,
 * FetchRunnable and ApplyRunnable, until two items are held or three pages have come up short.
 * loadRecommendations then appends one entry from a stored recommendation feed, and fetches
 * another feed page when no entry fits. The feed's paging state lives in preferences and in two
 * static fields shared by every instance and by startRecommendFetch, so only one feed request runs
 * at a time.
 */
package app.core.base.main.recommend;

import android.app.Activity;
import android.text.TextUtils;

import app.network.RecommendExpandingRequest;
import app.network.SimilarityRequest;
import app.paint.data.PaintItem;
import app.paint.data.RecommendRequestData;
import app.repository.PaintRepository;
import app.paint.list.PaintWorkItem;
import app.ui.viewmodel.DatabaseViewModel;
import app.util.AppUtils;
import app.util.ResultCallback;
import art.color.planet.paint.app.OilApplication;
import art.color.planet.paint.db.model.PaintDataEntity;
import art.color.planet.paint.db.model.RecommendDataEntity;

import com.google.gson.Gson;

import app.tools.PrefStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecommendLoader extends RecommendBase {

    /**
     * Non-null while a similarity request is pending. requestMore starts no second request, and
     * ApplyRunnable drops a page when it finds this null.
     */
    SimilarityRequest fetchTask;

    /**
     * The last page that left fewer than two items. Its version code and offset seed the next
     * similarity request.
     */
    RecommendRequestData lastPage;

    List<Item> items = new ArrayList<>();

    /**
     * Counts short pages; requestMore stops after three.
     */
    int retryCount = 0;

    /**
     * Item id of the source paint. Feed picks skip it, and every item built here carries it.
     */
    final String sourceTag;

    public RecommendLoader(DatabaseViewModel dataSource, Activity activity, String sourceTag) {
        super(dataSource, activity);

        this.sourceTag = sourceTag;

    }

    /**
     * These four values track the shared feed: the offset and version code for the next request,
     * the number of pages fetched, and the date of the last successful fetch.
     */
    private static int getRecommendOffset() {
        return PrefStore.getInstance().getInt("paint_expand_recommend_offset", 0);
    }

    private static int getRecommendPage() {
        return PrefStore.getInstance().getInt("paint_expand_recommend_page", 0);
    }

    private static String getRecommendQueryDate() {
        return PrefStore.getInstance().getString("paint_expand_recommend_query_date", "");
    }

    private static long getRecommendVersionCode() {
        return PrefStore.getInstance().getLong("paint_expand_recommend_version_code", 0L);
    }

    /**
     * On the disk thread, merges one feed page into the stored records, writes the whole list
     * back, and then posts finish to the main thread.
     */
    private static void mergeRecommendations(PaintRepository dataSource, int pageId, List<PaintItem> paintItems, Runnable finish) {

        final PaintRepository repository = dataSource;
        // Pages count from 1, so page 1 first detaches every stored record from its page.
        final boolean isFirstPage = pageId <= 1;

        OilApplication.getExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                List<RecommendDataEntity> dbRecommends =
                        repository.getRecords();

                if (isFirstPage) {
                    for (RecommendDataEntity dbItem : dbRecommends) {
                        dbItem.setPageId(0);
                    }
                }

                // Drops records that have no page and no showings, so after page 1 only records
                // with a show count survive. Stepping i back after remove keeps the following
                // record from being skipped.
                for (int i = 0; i < dbRecommends.size(); i++) {
                    RecommendDataEntity dbItem = dbRecommends.get(i);

                    if (dbItem.getPageId() > 0 || dbItem.getShowCount() > 0) {
                        continue;
                    }
                    dbRecommends.remove(i);
                    i--;
                }

                List<RecommendDataEntity> netRecommends = new ArrayList<>();

                // Order ids follow page order starting at 0, and each item is kept as JSON.
                for (int i = 0; i < paintItems.size(); i++) {
                    PaintItem item = paintItems.get(i);

                    RecommendDataEntity network = new RecommendDataEntity();
                    network.setItemId(item.itemId);
                    network.setItemData(new Gson().toJson(item));
                    network.setOrderId(i);
                    network.setPageId(pageId);

                    netRecommends.add(network);
                }

                List<RecommendDataEntity> newItems = new ArrayList<>();
                // A page item that is already stored updates that record in place and keeps its
                // show count. The remaining items are appended.
                for (RecommendDataEntity networkItem : netRecommends) {
                    boolean found = false;

                    for (RecommendDataEntity dbItem : dbRecommends) {

                        if (!TextUtils.equals(dbItem.getItemId(), networkItem.getItemId())) {
                            continue;
                        }

                        dbItem.setItemId(networkItem.getItemId());
                        dbItem.setItemData(networkItem.getItemData());
                        dbItem.setOrderId(networkItem.getOrderId());
                        dbItem.setPageId(networkItem.getPageId());

                        found = true;
                        break;
                    }

                    if (!found) {
                        newItems.add(networkItem);
                    }
                }
                dbRecommends.addAll(newItems);

                repository.replaceRecords(dbRecommends);

                if (finish != null) {
                    OilApplication.getExecutors().mainThread().execute(finish);
                }
            }
        });


    }

    /**
     * Works as the alive flag: cancel sets it to null, and each asynchronous step checks it before
     * touching items.
     */
    private Runnable finishListener = new Runnable() {
        @Override
        public void run() {
            loadRecommendations();
        }
    };

    /**
     * With no feed page stored, it fetches one first. Otherwise the disk task resets stale show
     * counts and takes the first eligible group that is not already held, not the source paint,
     * and not finished locally.
     */
    final void loadRecommendations() {
        if (finishListener == null) {
            return;
        }

        if (getRecommendPage() <= 0) {
            refreshRecommendations();
            return;
        }


        // Ids are gathered on the main thread, so the disk task works on its own set.
        Set<String> allIds = new HashSet<>();

        for (Item item : items) {
            String id = item.recommendation.getItemId();
            if (id != null) {
                allIds.add(id);
            }
        }

        final Set<String> existingIds = allIds;
        final String sourceId = this.sourceTag;

        OilApplication.getExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // One day: 1000*60*60*24 = 86,400,000 ms, which fits in an int.
                long resetTime = System.currentTimeMillis() - 1000 * 60 * 60 * 24;

                List<RecommendDataEntity> recommendGroups = getDataSource().getGroups();
                for (RecommendDataEntity bean : recommendGroups) {
                    // For example, a group with show count 3 last shown 25 hours ago is reset to 0
                    // and saved.
                    if (bean.getShowCount() >= 3 && bean.getLastShowTime() < resetTime) {
                        bean.setShowCount(0);

                        getDataSource().addGroup(bean);
                    }
                }

                recommendGroups = getDataSource().getEligibleGroups();

                PaintWorkItem selectedRecommend = null;
                for (RecommendDataEntity group : recommendGroups) {

                    boolean isShowing = existingIds.contains(group.getItemId());
                    isShowing = isShowing || TextUtils.equals(group.getItemId(), sourceId);

                    if (!isShowing) {
                        PaintDataEntity paint = getDataSource().getPaint(group.getItemId());
                        if (paint != null && paint.getFinishPath() > 0) {
                            isShowing = true;
                        }
                    }

                    if (isShowing) {
                        continue;
                    }
                    // Feed items get image source 1, while similarity items get 2.
                    PaintItem item = new Gson().fromJson(group.getItemData(), PaintItem.class);
                    selectedRecommend = new PaintWorkItem(item);

                    selectedRecommend.setImageSource(1);
                    selectedRecommend.setImageSourceItemId(sourceTag);
                    break;
                }

                final PaintWorkItem foundItem = selectedRecommend;

                OilApplication.getExecutors().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // cancel may have run while the disk task was working.
                        if (finishListener == null) {
                            return;
                        }

                        // No usable group was found, so another feed page is fetched. If fewer
                        // than three pages were fetched today, that fetch reruns this method
                        // through finishListener.
                        if (foundItem == null) {
                            refreshRecommendations();
                        } else {

                            Item item = new Item(foundItem);

                            items.add(item);

                            // getItems stays null until these thumbnails arrive.
                            showAllItems();
                        }
                    }
                });
            }
        });

    }

    /**
     * Starts one similarity page unless three short pages were already applied, a request is
     * pending, or two items are held. The first request uses version code 0 and offset 0.
     */
    final void requestMore() {
        if (retryCount >= 3) {
            return;
        }

        if (fetchTask != null) {
            return;
        }

        if (items.size() >= 2) {
            return;
        }

        long versionCode = 0L;
        int offset = 0;

        if (lastPage != null) {
            versionCode = lastPage.versionCode;
            offset = lastPage.offset;
        }

        fetchTask = new SimilarityRequest(sourceTag, versionCode, offset, new RecommendCallback(this));
        fetchTask.fetch();
    }

    private void showAllItems() {
        for (final Item bean : items) {
            loadThumbnail(bean);
        }
    }

    /**
     * finishListener is read when the fetch completes, so a cancel in between stops the rerun.
     */
    private void refreshRecommendations() {
        checkAndFetch(getDataSource().getRepository(), new Runnable() {
            @Override
            public void run() {
                if (finishListener != null) {
                    finishListener.run();
                }
            }
        });
    }

    /**
     * Non-null while a feed request is running; shared by all loaders.
     */
    private static RecommendExpandingRequest activeRequest;

    /**
     * Only the latest waiting callback is kept; a newer caller replaces it.
     */
    private static Runnable pendingCallback;


    /**
     * Fetches the next feed page, at most three per date and one at a time, and then runs the
     * waiting callback.
     */
    private static void checkAndFetch(PaintRepository dataSource, Runnable callback) {
        // On the same date with no callback it returns at once, so startRecommendFetch fetches
        // once per date. A new date resets offset, version code and page to 0.
        if (TextUtils.equals(AppUtils.getCurrentDate(), getRecommendQueryDate())) {
            if (callback == null) {
                return;
            }
        } else {
            setRecommendVersionCode(0L);
            setRecommendOffset(0);
            setRecommendPage(0);
        }

        // At three pages nothing is fetched and the callback never runs, so the loader gets no
        // feed item.
        if (getRecommendPage() >= 3) {
            return;
        }

        if (callback != null) {
            pendingCallback = callback;
        }

        // The running request will run the stored callback when it completes.
        if (activeRequest != null) {
            return;
        }

        final PaintRepository repository = dataSource;
        // The date is taken at request time and saved only on success, so a failed fetch leaves
        // the old date in place and the next call tries again.
        final String queryDate = AppUtils.getCurrentDate();

        activeRequest = new RecommendExpandingRequest(
                getRecommendVersionCode(),
                getRecommendOffset(),
                new ResultCallback<RecommendRequestData>() {
                    @Override
                    public void onResult(boolean success, final RecommendRequestData data) {
                        // On failure, the waiting callback is dropped without being run.
                        if (!success || data == null) {
                            activeRequest = null;
                            pendingCallback = null;
                            return;
                        }

                        // For example, a stored page 2 merges as page 3, after which no more pages
                        // are fetched that date.
                        final int pageNumber = getRecommendPage() + 1;

                        mergeRecommendations(repository, pageNumber, data.items, new Runnable() {
                            @Override
                            public void run() {

                                // Preferences advance only after the merged records have been
                                // written.
                                setRecommendQueryDate(queryDate);
                                setRecommendVersionCode(data.versionCode);
                                setRecommendOffset(data.offset);
                                setRecommendPage(pageNumber);

                                // Cleared before the callback runs, so a callback that finds
                                // nothing can start the next page.
                                activeRequest = null;
                                if (pendingCallback != null) {
                                    pendingCallback.run();
                                    pendingCallback = null;
                                }
                            }
                        });


                    }
                }
        );

        activeRequest.fetch();
    }

    private static void setRecommendOffset(int value) {
        PrefStore.getInstance().putInt("paint_expand_recommend_offset", value);
    }

    private static void setRecommendPage(int value) {
        PrefStore.getInstance().putInt("paint_expand_recommend_page", value);
    }

    private static void setRecommendQueryDate(String value) {
        PrefStore.getInstance().putString("paint_expand_recommend_query_date", value);
    }

    private static void setRecommendVersionCode(long value) {
        PrefStore.getInstance().putLong("paint_expand_recommend_version_code", value);
    }

    /**
     * App-level prefetch with no callback.
     */
    public static void startRecommendFetch(OilApplication app) {
        checkAndFetch(app.getConfigManager(), null);
    }


    /**
     * Stops the similarity request and resets paging. Clearing finishListener ends any pending
     * feed and disk callbacks.
     */
    @Override
    public void cancel() {
        super.cancel();

        if (fetchTask != null) {
            fetchTask.cancel();
            fetchTask = null;
        }

        lastPage = null;
        if (items != null) {
            items.clear();
        }
        retryCount = 0;

        finishListener = null;
    }

    /**
     * Null until at least three items exist and every thumbnail has loaded. For example, three
     * items with one still loading give null.
     */
    @Override
    public ArrayList<PaintWorkItem> getItems() {
        if (items.size() < 3) {
            return null;
        }

        ArrayList<PaintWorkItem> result = new ArrayList<>();

        for (Item item : items) {
            if (!item.loaded) {
                return null;
            }

            result.add(item.recommendation);
        }
        return result;
    }

    /**
     * Only the similarity phase starts here; ApplyRunnable leads on to the feed phase.
     */
    @Override
    public void start() {
        requestMore();
    }
}
