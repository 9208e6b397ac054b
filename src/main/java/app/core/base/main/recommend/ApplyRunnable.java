/*
 * Runs on the main thread and adds one checked page of similarity items to the loader. It then
 * either moves on to the feed step or asks for another page.
 */
package app.core.base.main.recommend;

import java.util.List;

class ApplyRunnable implements Runnable {
    final FetchRunnable fetch;

    final List items;

    ApplyRunnable(FetchRunnable fetch, List items) {

        this.fetch = fetch;
        this.items = items;
    }

    @Override
    public void run() {
        // cancel() has dropped the request that this page answers.
        if (fetch.callback.loader.fetchTask == null) {
            return;
        }
        fetch.callback.loader.items.addAll(items);

        fetch.callback.loader.fetchTask = null;

        // Two items are enough to go on. With fewer, the page counts as a retry, and the next
        // request resumes from this page's version code and offset.
        if (fetch.callback.loader.items.size() >= 2) {
            fetch.callback.loader.loadRecommendations();
        } else {
            fetch.callback.loader.retryCount++;
            fetch.callback.loader.lastPage = fetch.data;

            fetch.callback.loader.requestMore();
        }
    }
}
