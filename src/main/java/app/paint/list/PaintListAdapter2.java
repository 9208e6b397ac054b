/*
 * Feeds a RecyclerView grid of painting thumbnails mixed with section titles and a retry row, and
 * supplies Glide's ListPreloader with the same thumbnail requests. Each ListItem's ItemType
 * ordinal serves as the view type, so onCreateViewHolder and onBindViewHolder pick the holder from
 * it. Both preloading and binding try the locally rendered thumbnail file first and the remote
 * thumbnail URL second. A paint cell stays disabled with its loading animation showing until one
 * of its images reaches the screen. The cell then re-enables, reports to the ImageLoadListener and
 * passes taps to the OnItemClickListener.
 */
package app.paint.list;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.common.PaintFileStore;
import app.util.AppUtils;
import art.color.planet.paint.R;
import art.color.planet.paint.app.GlideRequest;
import art.color.planet.paint.app.GlideRequests;
import art.color.planet.paint.app.GlideUtil;
import art.color.planet.paint.ui.view.MyLottieAnimationView;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.calvara.app.framework.GVApplication;

import java.io.File;
import java.util.List;

public class PaintListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ListPreloader.PreloadModelProvider<PaintListAdapter2.ListItem> {
    /**
     * Held by reference rather than copied, so changes the caller makes to this list appear here
     * and must be followed by the usual notify calls.
     */
    private List<ListItem> items;
    private int regularTopMargin;
    private int firstTopMargin;
    private ImageLoadListener imageLoadListener;
    private RetryListener retryListener;
    /**
     * Each newly inflated grid cell is handed to this provider so preloads are sized like the real
     * cells; it may be null, in which case no view is registered.
     */
    private ViewPreloadSizeProvider viewCallback;
    /**
     * Base request builders shared by preloading and by every PaintViewHolder; each use derives a
     * new request from them with load(...).
     */
    private GlideRequest<Drawable> fullRequest;
    private GlideRequest<Drawable> thumbRequest;
    private OnItemClickListener paintClickListener;
    /**
     * Built once, when the class loads, from the application context, so every adapter instance
     * uses the same corner radius.
     */
    private static RoundedCorners cornerTransform = new RoundedCorners(GVApplication.getAppContext().getResources()
            .getDimensionPixelSize(R.dimen.paint_thumb_corner_radius));

    /**
     * The position of each constant is the RecyclerView view type, so onCreateViewHolder and
     * getItemViewType stay consistent as long as both go through ordinal().
     */
    public enum ItemType {
        TYPE_TITLE,
        TYPE_PAINT,
        TYPE_REQUEST_FAIL
    }

    /**
     * Pairs a row type with its payload: a String title for TYPE_TITLE and a PaintWorkItem for
     * TYPE_PAINT; other payloads are ignored by the binders.
     */
    public static class ListItem {
        private ItemType type;
        private Object data;

        public ListItem(ItemType type, Object data) {
            this.type = type;
            this.data = data;
        }

        public Object getData() {
            return data;
        }

        public ItemType getType() {
            return type;
        }

        @Override
        public String toString() {
            return "ListItem{" +
                    "type=" + type +
                    ", data=" + data +
                    '}';
        }
    }

    public interface ImageLoadListener {
        void onImageLoaded(View view, int position);
    }

    public interface RetryListener {
        void onClick();
    }

    /**
     * Reads the two title margins once from resources and prepares the two Glide base requests
     * bound to the fragment's lifecycle through GlideUtil.
     */
    public PaintListAdapter2(Fragment fragment, ViewPreloadSizeProvider viewCallback, List<ListItem> items) {
        this.viewCallback = viewCallback;
        this.items = items;
        regularTopMargin = fragment.getResources().getDimensionPixelSize(R.dimen.paint_title_top_margin);
        firstTopMargin = fragment.getResources().getDimensionPixelSize(R.dimen.paint_title_first_top_margin);

        GlideRequests requestManager = GlideUtil.getRequestManager(fragment);
        // Locally rendered thumbnails change often, so they bypass both caches
        fullRequest = requestManager.asDrawable().transform(PaintListAdapter2.cornerTransform)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        // Remote thumbnails keep Glide's default memory and disk caching, unlike the local-file
        // request above.
        thumbRequest = requestManager.asDrawable().transform(PaintListAdapter2.cornerTransform);
    }

    /**
     * Preloads exactly one item per position, for example position 4 gives a one-element view of
     * items[4]; position must be below the list size.
     */
    @Override
    public List<PaintListAdapter2.ListItem> getPreloadItems(int position) {
        return this.items.subList(position, position + 1);
    }

    /**
     * Builds the preload request the same way bind chooses its image: local thumbnail file if
     * present, otherwise the resolved remote URL. It returns null for titles, retry rows and
     * paints with neither source.
     */
    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(PaintListAdapter2.ListItem item) {
        if (item.getType() == ItemType.TYPE_PAINT) {
            PaintWorkItem paintWorkItem = (PaintWorkItem) item.getData();
            File thumbFile =
                    PaintFileStore.getThumbnailFile(paintWorkItem.getItemId());
            GlideRequest<Drawable> request = null;
            if (thumbFile.exists()) {
                request = fullRequest.loadFile(thumbFile);
            } else if (!TextUtils.isEmpty(paintWorkItem.getThumbUrl())) {
                request = thumbRequest.load(AppUtils.resolveImageUrl(paintWorkItem.getThumbUrl()));
            }
            if (request != null) {
                // Both callbacks return false, so Glide continues with its normal handling of
                // success and failure.
                request.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                });
            }
            return request;
        }
        return null;
    }

    public void setPaintClickListener(OnItemClickListener paintClickListener) {
        this.paintClickListener = paintClickListener;
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public int getItemCount() {
        // Only this method tolerates a null list; the other adapter methods call items directly.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType().ordinal();
    }

    public void setImageLoadListener(ImageLoadListener imageLoadListener) {
        this.imageLoadListener = imageLoadListener;
    }

    /**
     * Paint rows get the full binding and a touch listener; titles and retry rows fall to
     * BaseViewHolder.bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem item = items.get(position);
        if (item.type == ItemType.TYPE_PAINT) {
            ((PaintViewHolder) holder).bind(item, position, imageLoadListener);
            final PaintWorkItem workItem = (PaintWorkItem) item.data;
            final View itemView = holder.itemView;
            // The overlay fades in over 200 ms on press and out on release or cancel. Only a
            // release counts as a click, reporting the bound position and item. Android calls this
            // listener only while the view is enabled, so taps are ignored until finishLoad
            // re-enables the cell.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ((PaintViewHolder) holder).overlayView.animate()
                                .alpha(1.0f).setDuration(200).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        ((PaintViewHolder) holder).overlayView.animate()
                                .alpha(0.0f).setDuration(200).start();
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (paintClickListener != null) {
                                paintClickListener.onItemClick(itemView, position, workItem);
                            }
                        }
                    }
                    // Consuming every event keeps the view's own click handling from also running
                    // alongside this listener.
                    return true;
                }
            });
        } else if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).bind(item, position);
        }
    }

    /**
     * Maps the view type back through the enum ordinals; any value that matches neither title nor
     * retry, which in practice is TYPE_PAINT, gets the grid cell layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ItemType.TYPE_TITLE.ordinal()) {
            return new TitleViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_paint_title, parent, false),
                    regularTopMargin, firstTopMargin);
        } else if (viewType == ItemType.TYPE_REQUEST_FAIL.ordinal()) {
            return new RetryViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_paint_retry, parent, false));
        }
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_paint_grid, parent, false);
        if (viewCallback != null) {
            viewCallback.setView(view);
        }
        return new PaintViewHolder(view, fullRequest, thumbRequest);
    }

    /**
     * The default bind does nothing, which is what the retry row relies on.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View view) {
            super(view);
        }

        void bind(ListItem item, int position) {
        }
    }

    static class TitleViewHolder extends BaseViewHolder {
        private AppCompatTextView titleText;
        private int regularTopMargin;
        private int firstTopMargin;

        public TitleViewHolder(View view, int regularTopMargin, int firstTopMargin) {
            super(view);
            titleText = view.findViewById(R.id.paint_title_text);
            this.regularTopMargin = regularTopMargin;
            this.firstTopMargin = firstTopMargin;
        }

        @Override
        void bind(ListItem item, int position) {
            // Set on every bind because holders are recycled between positions; only the row at
            // position 0 gets the first-row margin. This requires the title view's parent in the
            // layout to be a FrameLayout.
            if (position == 0) {
                ((FrameLayout.LayoutParams) titleText.getLayoutParams())
                        .topMargin = firstTopMargin;
            } else {
                ((FrameLayout.LayoutParams) titleText.getLayoutParams())
                        .topMargin = regularTopMargin;
            }
            // If the payload is not a String, the text left from an earlier bind of this recycled
            // holder stays.
            if (item != null && item.getType() == ItemType.TYPE_TITLE &&
                    item.getData() instanceof String) {
                titleText.setText(((String) item.getData()));
            }
        }
    }

    /**
     * Declared as an inner class so the click handler can read the adapter's retryListener when
     * clicked, which means a listener set after the row was created still takes effect.
     */
    class RetryViewHolder extends BaseViewHolder {
        private AppCompatTextView retryButton;

        public RetryViewHolder(View view) {
            super(view);
            retryButton = view.findViewById(R.id.paint_retry_button);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (retryListener != null) {
                        retryListener.onClick();
                    }
                }
            });
        }
    }

    /**
     * Receives the adapter's two base requests so each bind can start its own loads from them.
     */
    private static class PaintViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbImage;
        private ImageView badgeImage;
        private AppCompatTextView titleText;
        private AppCompatTextView progressText;
        private View loadingView;
        private MyLottieAnimationView loadingAnimation;
        private View overlayView;
        private GlideRequest<Drawable> fullRequest;
        private GlideRequest<Drawable> thumbRequest;

        public PaintViewHolder(View view, GlideRequest<Drawable> fullRequest,
                               GlideRequest<Drawable> thumbRequest) {
            super(view);
            this.thumbImage = view.findViewById(R.id.image_thumb);
            this.badgeImage = view.findViewById(R.id.image_badge);
            this.titleText = view.findViewById(R.id.text_name);
            this.progressText = view.findViewById(R.id.text_progress);
            this.loadingView = view.findViewById(R.id.progress_container);
            this.loadingAnimation = view.findViewById(R.id.loading_view);
            this.overlayView = view.findViewById(R.id.overlay_view);
            this.fullRequest = fullRequest;
            this.thumbRequest = thumbRequest;
        }

        /**
         * Called from whichever image finishes first; it enables taps, notifies the listener, then
         * keeps the loading animation only if the item asks for it through isShowLoading.
         */
        private void finishLoad(int position, PaintWorkItem workItem,
                                ImageLoadListener imageLoadListener) {
            itemView.setEnabled(true);
            if (imageLoadListener != null) {
                imageLoadListener.onImageLoaded(itemView, position);
            }
            setLoadingVisible(workItem.isShowLoading());
        }

        /**
         * Pausing the animation when it is hidden stops it from running in a gone view.
         */
        private void setLoadingVisible(boolean shouldShow) {
            if (shouldShow) {
                loadingView.setVisibility(View.VISIBLE);
                loadingAnimation.setVisibility(View.VISIBLE);
                loadingAnimation.playAnimation();
            } else {
                loadingView.setVisibility(View.GONE);
                loadingAnimation.setVisibility(View.GONE);
                loadingAnimation.pauseAnimation();
            }
        }

        /**
         * Resets the cell to disabled and loading, then starts the image loads. With a local
         * thumbnail file, the remote URL is attached as that request's thumbnail so it can appear
         * first. Without a local file, the remote request is loaded on its own. If the item has
         * neither a file nor a URL, no load starts and the cell stays disabled with the animation
         * playing.
         */
        void bind(ListItem item, final int position, ImageLoadListener imageLoadListener) {
            if (item == null || item.getType() != ItemType.TYPE_PAINT ||
                    !(item.getData() instanceof PaintWorkItem)) {
                return;
            }

            // The item stays disabled until an image has been shown
            itemView.setEnabled(false);
            setLoadingVisible(true);

            final PaintWorkItem workItem = (PaintWorkItem) item.getData();
            GlideRequest<Drawable> thumbRequest = null;

            // The remote request is built first so it can be used either as the thumbnail of the
            // local request or on its own.
            if (!TextUtils.isEmpty(workItem.getThumbUrl())) {
                thumbRequest = this.thumbRequest.load(AppUtils.resolveImageUrl(workItem.getThumbUrl()))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target,
                                    boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                              DataSource dataSource, boolean isFirstResource) {
                                finishLoad(position, workItem, imageLoadListener);
                                return false;
                            }
                        });
            }

            final File file = PaintFileStore.getThumbnailFile(workItem.getItemId());
            if (file.exists()) {
                fullRequest.load(Uri.fromFile(file)).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A local thumbnail that cannot be decoded is discarded
                        file.delete();
                        // Returning false leaves failure handling to Glide; with the file gone,
                        // the next bind of this item takes the remote-URL path.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                      DataSource dataSource, boolean isFirstResource) {
                        finishLoad(position, workItem, imageLoadListener);
                        return false;
                    }
                })
                        .thumbnailRequest(thumbRequest)
                        .dontAnimate()
                        .into(thumbImage);
            } else if (thumbRequest != null) {
                // The remote request already carries the listener that calls finishLoad.
                thumbRequest.dontAnimate().into(thumbImage);
            }

            // The badge shows only for finished work and the title only for new work.
            this.badgeImage.setVisibility(workItem.isFinished() ? View.VISIBLE : View.GONE);
            this.titleText.setVisibility(workItem.isNew() ? View.VISIBLE : View.GONE);
            final String percent = workItem.getProgressPercent();
            // Progress is hidden when getProgressPercent returns "" (no started paths) or the work
            // is finished, for example 150 of 300 paths shows "50%".
            this.progressText.setVisibility(
                    TextUtils.isEmpty(percent) || workItem.isFinished() ?
                            View.GONE : View.VISIBLE);
            this.progressText.setText(percent + "%");

            // Clears any overlay fade left over from a touch on the previous item this holder
            // showed.
            overlayView.setAlpha(0);
        }
    }

    /**
     * Applies the same spacing on all four sides of every item, so neighbouring cells end up 2 ×
     * spacing apart, for example 8 px at the edges and 16 px between cells.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing, int columnSpace) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.top = spacing;
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
        }
    }

}
