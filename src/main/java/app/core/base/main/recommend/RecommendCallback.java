package app.core.base.main.recommend;

import art.color.planet.paint.app.OilApplication;

import app.paint.data.RecommendRequestData;
import app.util.ResultCallback;

/**
 * Failed, null or empty results clear fetchTask so a later requestMore can try again. These cases
 * do not raise retryCount. Non-empty pages go to the db executor.
 */
class RecommendCallback implements ResultCallback<RecommendRequestData> {

    final RecommendLoader loader;

    RecommendCallback(RecommendLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResult(boolean success, RecommendRequestData data) {
        if (!success) {
            loader.fetchTask = null;
            return;
        }

        if (data == null) {
            loader.fetchTask = null;
            return;
        }

        if (data.items == null) {
            loader.fetchTask = null;
            return;
        }

        if (data.items.isEmpty()) {
            loader.fetchTask = null;
            return;
        }


        OilApplication.getExecutors().getDiskIO().execute(
                new FetchRunnable(this, data)
        );
    }
}
