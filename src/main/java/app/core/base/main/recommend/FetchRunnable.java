package app.core.base.main.recommend;

import art.color.planet.paint.app.OilApplication;
import art.color.planet.paint.db.model.PaintDataEntity;

import app.paint.data.PaintItem;
import app.paint.data.RecommendRequestData;
import app.paint.list.PaintWorkItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs on the db executor. Turns a similarity page into items: unknown paintings and paintings
 * with finishPath 0 are kept, and started ones are skipped. Kept items are marked source 2.
 */
class FetchRunnable implements Runnable {
    final RecommendCallback callback;
    final RecommendRequestData data;

    FetchRunnable(RecommendCallback callback, RecommendRequestData data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        //此任务在数据库执行线程执行

        List<RecommendBase.Item> items = new ArrayList<>();
        for (PaintItem networkItem : data.items) {
            PaintDataEntity dbItem = callback.loader.getDataSource().getPaint(networkItem.itemId);
            if (dbItem == null) {

                PaintWorkItem item = new PaintWorkItem(networkItem);
                item.setImageSource(2);
                item.setImageSourceItemId(callback.loader.sourceTag);

                items.add(new RecommendBase.Item(item));
            } else {

                if (dbItem.getFinishPath() == 0) {
                    PaintWorkItem item = new PaintWorkItem(dbItem);
                    item.setImageSource(2);
                    item.setImageSourceItemId(callback.loader.sourceTag);

                    items.add(new RecommendBase.Item(item));
                }
            }

            // Stops once the loader's items plus these reach two, so the rest of the page goes
            // unused.
            if (callback.loader.items.size() + items.size() >= 2) {
                break;
            }
        }

        OilApplication.getExecutors().getMainThread().execute(
                new ApplyRunnable(this, items)
        );
    }
}
