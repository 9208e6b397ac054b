/*
 * Pages a list of PaintCategoryTab objects as plain views rather than fragments. Each page
 * inflates a grid RecyclerView backed by a PaintListAdapter, or shows an empty view when its tab
 * has no items. Every page shares the item and empty-view click listeners given to the
 * constructor. instantiateItem builds each page fresh, and POSITION_NONE from getItemPosition
 * makes notifyDataSetChanged rebuild every page.
 */
package app.paint.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import art.color.planet.paint.R;

import java.util.ArrayList;
import java.util.List;

public class PaintPagerAdapter extends PagerAdapter {

    private Fragment fragment;
    private List<PaintCategoryTab> categories;
    private OnItemClickListener itemClickListener;
    private View.OnClickListener emptyClickListener;

    public PaintPagerAdapter(Fragment fragment, List<PaintCategoryTab> categories,
                             OnItemClickListener listener, View.OnClickListener emptyClickListener) {
        this.fragment = fragment;
        this.categories = categories;
        this.itemClickListener = listener;
        this.emptyClickListener = emptyClickListener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root view as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (categories.size() > 0) {
            return categories.get(position).getTitle();
        }
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The root is added to the container before binding, and the same view is returned as the
        // page key that isViewFromObject checks.
        PageHolder pageHolder = new PageHolder(container);
        container.addView(pageHolder.rootView);
        pageHolder.bindItems(categories.get(position).getItems());
        return pageHolder.rootView;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    private class PageHolder {
        private View rootView;
        private RecyclerView recyclerView;
        private PaintListAdapter adapter;
        private View emptyView;
        /**
         * The adapter is built over this list once. bindItems replaces the contents in place, so
         * the adapter keeps the same list reference.
         */
        private List<PaintWorkItem> items = new ArrayList<>();

        private PageHolder(ViewGroup container) {
            // The context comes from the fragment.
            Context context = fragment.getContext();
            rootView = LayoutInflater.from(context).inflate(R.layout.page_my_paint_grid,
                    container, false);
            recyclerView = rootView.findViewById(R.id.recycler_view);
            // The column count comes from an integer resource, so it can differ by device
            // configuration.
            recyclerView.setLayoutManager(new GridLayoutManager(context,
                    context.getResources().getInteger(R.integer.paint_grid_span_count)));
            int lineSpace = container.getResources().getDimensionPixelSize(R.dimen.paint_grid_line_space);
            int columnSpace = container.getResources().getDimensionPixelSize(R.dimen.paint_grid_column_space);
            recyclerView.addItemDecoration(new PaintListAdapter2.SpaceItemDecoration(lineSpace, columnSpace));
            adapter = new PaintListAdapter(fragment, items);
            adapter.setItemClickListener(itemClickListener);
            recyclerView.setAdapter(adapter);
            emptyView = rootView.findViewById(R.id.empty_view);
            emptyView.setOnClickListener(emptyClickListener);
        }

        /**
         * The list is filled before the empty state is decided from it, and the adapter is
         * notified last so the grid redraws with the new items.
         */
        private void bindItems(List<PaintWorkItem> items) {
            replaceItems(items);
            updateEmptyState();
            adapter.notifyDataSetChanged();
        }

        /**
         * Copies the given items into the holder's own list; a null argument throws from addAll.
         */
        private void replaceItems(List<PaintWorkItem> items) {
            this.items.clear();
            this.items.addAll(items);
        }

        /**
         * Exactly one of the empty view and the grid is visible. For example, a tab with zero
         * items shows only the empty view, whose click goes to the shared empty listener.
         */
        private void updateEmptyState() {
            if (items.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }
}
