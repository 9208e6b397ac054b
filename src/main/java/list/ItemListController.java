/*
 * Drives a horizontal RecyclerView of color items through the item states. Open items can be
 * selected, the current item is marked finishing or finished, and finished items move to the tail
 * of the list. setItems must run first, because it builds the item list, the adapter and the
 * spacing decoration that the other methods use. selectItem resets the previous current item and
 * scrolls so a neighbour stays in view. A finish goes straight to the tail when the item is off
 * screen, or waits for the view holder's animation callback; with autoScroll on, the next open
 * item is then selected.
 */
package list;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.svg.model.SvgDocument;
import app.util.ThreadUtils;

import art.color.planet.paint.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// item states: 0 open, 1 selected, 2 selected and shown by its view, 3 finishing on screen, 4 finished
public class ItemListController {

    private RecyclerView recyclerView;
    private ItemAdapter adapter;
    private List<ListItem> items = new ArrayList<>();
    private OnFinishListener finishListener;
    private OnColorPickListener listener;
    private Handler handler = new Handler(Looper.getMainLooper());
    private LinearLayoutManager layoutManager;
    private ListItem current = null;
    private boolean autoScroll = false;
    private SpaceItemDecoration decoration;

    public ItemListController(RecyclerView recyclerView, OnColorPickListener listener) {
        this.listener = listener;
        this.recyclerView = recyclerView;
        // The smooth scroller returns 250f/densityDpi milliseconds per pixel, ten times slower
        // than LinearSmoothScroller's default of 25 ms per inch. At 480 dpi that is about 0.52 ms
        // per pixel, so a 1000-pixel scroll takes roughly 520 ms.
        layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return 250f / displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        ItemAnimator itemAnimator = new ItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
    }

    /**
     * Does nothing for an item not in the list. The previous current item goes back to open only
     * from states 1 or 2, so a finishing or finished one keeps its state.
     */
    private void selectItem(ListItem target) {
        int index = items.indexOf(target);
        if (index < 0 || index >= items.size()) {
            return;
        }
        //把当前选中图片设为可用状态
        if (current != null) {
            int cIndex = items.indexOf(current);
            if (cIndex >= 0 && cIndex < items.size()) {
                if (current.state == 2 || current.state == 1) {
                    current.state = 0;
                    adapter.refreshItem(cIndex);
                }
            }
        }

        target.state = 1;
        adapter.refreshItem(index);
        current = target;

        // The scroll target is a neighbour of the selection, so the selection is not left at the
        // edge. Example: with 3..7 completely visible, selecting 3 scrolls to 2 and selecting 7
        // scrolls to 8, clamped to the last index. Selecting 5 scrolls to 5, which is already
        // visible.
        int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        if (index - 1 < firstPosition) {
            index = index - 1 < 0 ? 0 : index - 1;
        } else if (index + 1 > lastPosition) {
            index = (index + 1 >= items.size()) ? items.size() - 1 : index + 1;
        }
        final int targetIndex = index;
        // Posted so the scroll starts after the current main-thread work, including the rebinds
        // above.
        handler.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(targetIndex);
            }
        });
    }

    // 从指定位置起选择下一个可绘制的项
    private void selectNextPlayable(int start) {
        // The forward scan stops at the first finished item because finished items sit at the
        // tail. If that scan finds no open item, the backward scan from start takes the nearest
        // open one. With no open item at all, current stays on the item just handled.
        if (!autoScroll) {
            return;
        }
        for (int i = start; i < items.size(); i++) {
            ListItem item = items.get(i);
            if (item.state == 4) {
                break;
            } else if(item.state == 0) {
                selectItem(item);
                return;
            }
        }
        for (int i = start; i >= 0; i--) {
            ListItem item = items.get(i);
            if (item.state == 0) {
                selectItem(item);
                return;
            }
        }
    }

    public void finishCurrent() {
        if (current == null) {
            return;
        }

        int index = items.indexOf(current);
        if (index >= 0 && index < items.size()) {
            // Within the visible range the item is only marked finishing (3); the move to the tail
            // waits for animationListener.onFinish.
            if (index >= layoutManager.findFirstVisibleItemPosition() && index <= layoutManager.findLastVisibleItemPosition()) {
                ListItem item = items.get(index);
                item.state = 3;
                adapter.refreshItem(index);
            } else {
                ListItem item = items.get(index);
                // Off screen there is no view to animate, so the item is finished and moved to the
                // tail at once, as in animationListener.onFinish, except that the next item is
                // always sought.
                item.state = 4;
                int realIndex = items.indexOf(item);
                if (realIndex < 0 || realIndex >= items.size()) {
                    return;
                }
                items.remove(realIndex);
                adapter.notifyItemRemoved(realIndex);
                items.add(item);
                adapter.notifyItemInserted(items.indexOf(item));
                // The item that followed the finished one now occupies its old index, so the
                // search begins there.
                selectNextPlayable(index);
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        }
        if (autoScroll) {
            ThreadUtils.sleep(50L);
        }
    }

    // 获取列表中等待绘制的图片数
    public int countPending() {
        // Counts open, selected and shown items; finishing (3) and finished (4) items are not
        // pending.
        int result = 0;
        for (ListItem item : items) {
            if (item.state == 0
                 || item.state == 1
                 || item.state == 2) {
                result++;
            }
        }
        return result;
    }

    public View getCurrentView() {
        // Returns the view at the first completely visible position, which may be null when no
        // item is completely visible.
        return layoutManager != null ? layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition()) : null;
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    /**
     * Any null or empty argument leaves the previous list and adapter untouched.
     */
    public void setItems(List<Integer> itemsList, SvgDocument svg, SparseIntArray infoMap) {
        if (itemsList == null || itemsList.isEmpty() || svg == null || infoMap == null) {
            return;
        }
        List<ListItem> done = new ArrayList<>();
        items.clear();
        // Open items keep input order at the front and completed ones are appended behind them,
        // matching the tail placement the finish paths keep. Ids missing from infoMap get
        // SparseIntArray's default 0, so their text becomes "0".
        for (Integer id : itemsList) {
            // startPosition is the total count for every item. endPosition is also the total for
            // completed items, and the saved color progress for open ones.
            int progress = svg.getTotalCount(id);
            if (svg.isColorCompleted(id)) {
                ListItem item = new ListItem(id, String.valueOf(infoMap.get(id)), svg.isVisible(), 4, progress, progress);
                done.add(item);
            } else {
                int endPosition = svg.getColorProgress(id);
                ListItem item= new ListItem(id, String.valueOf(infoMap.get(id)), svg.isVisible(), 0, progress, endPosition);
                items.add(item);
            }
        }
        items.addAll(done);
        if (items.size() > 0) {
            // The first item becomes current and is marked selected only if it is open, so a list
            // of only completed items leaves current on a finished item.
            current = items.get(0);
            if (current.state == 0) {
                current.state = 1;
            }
        }
        adapter = new ItemAdapter();
        recyclerView.setAdapter(adapter);
        int spacing = recyclerView.getResources().getDimensionPixelSize(R.dimen.brush_item_spacing);
        // Removing the old decoration keeps the spacing from stacking when setItems is called
        // again.
        if (decoration != null) {
            recyclerView.removeItemDecoration(decoration);
        }
        decoration = new SpaceItemDecoration(spacing);
        recyclerView.addItemDecoration(decoration);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.finishListener = listener;
    }

    public void setCurrentProgress(int progress) {
        if (current == null) {
            return;
        }
        int index = items.indexOf(current);
        if (index < 0 || index >= items.size()) {
            return;
        }
        ListItem item = items.get(index);
        item.endPosition = progress;
        // In the visible range savedEndPosition is left behind, so isDirty() is true on rebind;
        // otherwise both are synced and nothing is pending.
        if (index >= layoutManager.findFirstVisibleItemPosition() && index <= layoutManager.findLastVisibleItemPosition()) {
            adapter.refreshItem(index);
        } else {
            item.savedEndPosition = progress;
            adapter.refreshItem(index);
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<BrushItemViewHolder> {

        /**
         * Taps select only open items; taps on selected, finishing or finished items are ignored.
         */
        private BrushItemViewHolder.ItemClickListener clickListener = new BrushItemViewHolder.ItemClickListener() {
            @Override
            public void onItemClick(ListItem item) {
                if (item == null) {
                    return;
                }
                if (item.state == 0) {
                    selectItem(item);
                }
            }
        };

        /**
         * The view holder calls this once the selection is shown; only a selected item (1) moves
         * to shown (2) and is rebound.
         */
        private BrushItemViewHolder.ItemSelectedListener stateListener = new BrushItemViewHolder.ItemSelectedListener() {
            @Override
            public void onSelected(ListItem item) {
                if (item == null) {
                    return;
                }
                if (item.state == 1) {
                    item.state = 2;
                    refreshItem(items.indexOf(item));
                }
            }
        };

        private BrushItemViewHolder.ItemFinishListener animationListener = new BrushItemViewHolder.ItemFinishListener() {

            private Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void onFinish(final ListItem item) {
                // Posted to the main thread because it changes items and notifies the adapter. The
                // next open item is sought only when the finished item is still current, so the
                // selection is not moved when another item was selected meanwhile.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        item.state = 4;
                        int index = items.indexOf(item);
                        if (index < 0 || index >= items.size()) {
                            return;
                        }
                        items.remove(index);
                        adapter.notifyItemRemoved(index);
                        items.add(item);
                        adapter.notifyItemInserted(items.indexOf(item));
                        if (current == item) {
                            selectNextPlayable(index);
                        }
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    }
                });
            }
        };

        /**
         * Holds the last item bound to each holder. A recycled holder's entry is overwritten on
         * its next bind, so refreshItem rebinds only the holders that currently show the item.
         */
        private Map<BrushItemViewHolder, ListItem> holders = new HashMap<>();

        // 刷新指定的item
        public void refreshItem(int index){
            ListItem item = items.get(index);
            for (Map.Entry<BrushItemViewHolder, ListItem> entry : holders.entrySet()) {
                if (entry.getValue() == item) {
                    entry.getKey().bind(item, index, !autoScroll, clickListener, animationListener, stateListener, colorListener);
                }
            }
        }

        @Override
        public void onBindViewHolder(BrushItemViewHolder holder, int position) {
            ListItem item = items.get(position);
            holders.put(holder, item);
            holder.bind(item, position, !autoScroll, clickListener, animationListener, stateListener, colorListener);
        }

        @Override
        public BrushItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_brush, parent, false);
            return new BrushItemViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
    /**
     * Forwards a color only when it differs from the last one forwarded. lastColor starts at 0, so
     * a first pick of 0 is dropped, and the picks 5, 5, 7 forward 5 and then 7.
     */
    private OnColorPickListener colorListener = new OnColorPickListener() {

        private int lastColor = 0;

        @Override
        public void onColorPicked(int color) {
            if (color != lastColor) {
                lastColor = color;
                if (ItemListController.this.listener != null) {
                    ItemListController.this.listener.onColorPicked(color);
                }
            }
        }
    };

    public interface OnFinishListener {
        void onFinish();
    }

    public interface OnColorPickListener {
        void onColorPicked(int color);
    }
}
