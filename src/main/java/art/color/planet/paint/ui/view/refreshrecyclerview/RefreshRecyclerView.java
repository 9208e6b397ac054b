package art.color.planet.paint.ui.view.refreshrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView with pull-to-refresh and load-more. Pulling down by at least PULL_DISTANCE_DP while
 * the list is at its top calls onRefresh; reaching the end of the list calls onLoadMore. Each
 * runs once until the owner reports it finished.
 */
public class RefreshRecyclerView extends RecyclerView {

    private static final int PULL_DISTANCE_DP = 64;

    public interface LoadingListener {
        void onLoadMore();

        void onRefresh();
    }

    private LoadingListener loadingListener;
    private boolean refreshing = false;
    private boolean loadingMore = false;
    private boolean noMore = false;
    private float downY;
    private boolean pullFromTop = false;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    /**
     * Starts a refresh unless one is running. animate moves the list back to its first row.
     */
    public void startRefresh(boolean animate) {
        if (refreshing || loadingListener == null) {
            return;
        }
        refreshing = true;
        if (animate) {
            scrollToPosition(0);
        }
        loadingListener.onRefresh();
    }

    /**
     * Ends the refresh. A refreshed list starts paging again, unless newItemCount is negative (no
     * new page was loaded).
     */
    public void finishRefresh(int newItemCount) {
        refreshing = false;
        if (newItemCount >= 0) {
            noMore = false;
        }
    }

    public void finishRefreshWithError() {
        refreshing = false;
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                pullFromTop = !canScrollVertically(-1);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                setTranslationY(pullFromTop && !refreshing && dy > 0 ? Math.min(dy, pullDistance()) / 2 : 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setTranslationY(0);
                if (pullFromTop && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && ev.getRawY() - downY >= pullDistance() && !canScrollVertically(-1)) {
                    startRefresh(false);
                }
                pullFromTop = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private float pullDistance() {
        return PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only a scroll towards the end, not the layout pass after new items (dy 0).
        if (dy > 0) {
            loadMoreAtEnd();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            loadMoreAtEnd();
        }
    }

    private void loadMoreAtEnd() {
        if (loadingListener == null || refreshing || loadingMore || noMore || getAdapter() == null) {
            return;
        }
        int count = getAdapter().getItemCount();
        if (count == 0) {
            return;
        }
        boolean atEnd;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            atEnd = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= count - 1;
        } else {
            atEnd = !canScrollVertically(1);
        }
        if (atEnd) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }
}
