/*
 * Shows paint work items in a grid, one cell per item. Each bind loads a thumbnail through Glide,
 * sets the badge, new label and progress text, and wires a touch handler that fades an overlay and
 * reports taps. A saved local thumbnail file is loaded with the remote thumbnail URL as Glide's
 * thumbnail request, or the remote URL is used alone when no file exists. Until one of those loads
 * succeeds the cell is disabled and shows a loading animation; success re-enables it and lets the
 * item decide whether loading stays visible.
 */
package app.paint.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import art.color.planet.paint.R;
import art.color.planet.paint.app.GlideRequest;
import art.color.planet.paint.app.GlideRequests;
import art.color.planet.paint.app.GlideUtil;
import art.color.planet.paint.ui.view.MyLottieAnimationView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.calvara.app.framework.GVApplication;

import app.common.PaintFileStore;
import app.paint.list.PaintListAdapter2.ImageLoadListener;
import app.paint.list.PaintListAdapter2.ItemType;
import app.paint.list.PaintListAdapter2.ListItem;
import app.util.AppUtils;

import java.io.File;
import java.util.List;

public class PaintListAdapter extends RecyclerView.Adapter<PaintListAdapter.ItemViewHolder> {

    /**
     * Built once when the class loads and shared by every adapter, reading the corner radius from
     * the application context at that time.
     */
    private static RoundedCorners thumbTransform =
            new RoundedCorners(GVApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.paint_thumb_corner_radius));

    private List<PaintWorkItem> items;
    private GlideRequest<Drawable> thumbRequest;
    private GlideRequest<Drawable> fullRequest;
    private OnItemClickListener itemClickListener;

    PaintListAdapter(Fragment fragment, List<PaintWorkItem> items) {
        this.items = items;
        GlideRequests requests = GlideUtil.getRequestManager(fragment);
        // Local thumbnail files load with both disk and memory caching off, so a file rewritten at
        // the same path is read again on each bind rather than served from cache.
        thumbRequest = requests.asDrawable()
                .transform(thumbTransform)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        // The remote request keeps Glide's default caching and only adds the rounded corners.
        fullRequest = requests.asDrawable()
                .transform(thumbTransform);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paint_grid, parent, false);
        return new ItemViewHolder(view, thumbRequest, fullRequest);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Each position is wrapped as a TYPE_PAINT ListItem so the holder's type check passes. No
        // image listener is given, so onThumbLoaded skips that callback here.
        holder.bind(new ListItem(ItemType.TYPE_PAINT, items.get(position)), position, itemClickListener, null);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return items != null ? items.size() : 0;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holder for one grid cell. It keeps one TouchHandler, reused across binds and given the new
     * position, item and listener each time.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbView;
        private ImageView badgeView;
        private AppCompatTextView nameText;
        private AppCompatTextView progressText;
        private View progressContainer;
        private MyLottieAnimationView lottieView;
        private View overlayView;
        private TouchHandler touchHandler;
        private GlideRequest<Drawable> thumbRequest;
        private GlideRequest<Drawable> fullRequest;

        public ItemViewHolder(View itemView, GlideRequest<Drawable> thumbRequest, GlideRequest<Drawable> fullRequest) {
            super(itemView);
            touchHandler = new TouchHandler(itemView.getContext());
            thumbView = itemView.findViewById(R.id.image_thumb);
            badgeView = itemView.findViewById(R.id.image_badge);
            nameText = itemView.findViewById(R.id.text_name);
            progressText = itemView.findViewById(R.id.text_progress);
            progressContainer = itemView.findViewById(R.id.progress_container);
            lottieView = itemView.findViewById(R.id.loading_view);
            overlayView = itemView.findViewById(R.id.overlay_view);
            this.thumbRequest = thumbRequest;
            this.fullRequest = fullRequest;
        }

        private View getOverlayView() {
            return overlayView;
        }

        /**
         * Acts only on a TYPE_PAINT wrapper around a PaintWorkItem; any other input leaves the
         * views as they were.
         */
        void bind(ListItem item, final int position, OnItemClickListener onItemClickListener,
                  final ImageLoadListener imageLoadListener) {
            if (item != null && item.getType() == ItemType.TYPE_PAINT && item.getData() instanceof PaintWorkItem) {
                final PaintWorkItem paintItem = (PaintWorkItem) item.getData();
                touchHandler.setPosition(position);
                touchHandler.setItem(paintItem);
                touchHandler.setListener(onItemClickListener);
                itemView.setOnTouchListener(touchHandler);
                // A disabled view gets no touch-listener calls on Android, so taps are ignored
                // until a thumbnail load succeeds and onThumbLoaded re-enables the cell. If every
                // load fails, the cell stays disabled with the spinner shown.
                itemView.setEnabled(false);
                setLoadingVisible(true);
                GlideRequest<Drawable> thumbnailRequest = null;
                // The remote request is built only when a thumb URL exists. It then serves as the
                // fallback behind the local file, or as the only load when there is no file.
                if (!TextUtils.isEmpty(paintItem.getThumbUrl())) {
                    thumbnailRequest = fullRequest.load(AppUtils.getImageUrl(paintItem.getThumbUrl()))
                            .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            // Returning false lets Glide carry on with its normal failure
                            // handling.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                            // Both the remote and the local load can call onThumbLoaded, so when
                            // both succeed it may run twice for one bind.
                            onThumbLoaded(position, paintItem, imageLoadListener);
                            return false;
                        }
                    });
                }
                final File file = PaintFileStore.getThumbnailFile(paintItem.getItemId());
                if (file.exists()) {
                    thumbRequest.load(Uri.fromFile(file))
                            .listener(new RequestListener<Drawable>() {

                                // a local file that cannot be decoded is removed
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                            boolean isFirstResource) {
                                    file.delete();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                           DataSource dataSource, boolean isFirstResource) {
                                    onThumbLoaded(position, paintItem, imageLoadListener);
                                    return false;
                                }
                            }).thumbnailRequest(thumbnailRequest)
                            .dontAnimate()
                            .into(thumbView);
                } else if (thumbnailRequest != null) {
                    // With no local file only the remote thumbnail loads. With neither file nor
                    // URL no load starts, and thumbView keeps whatever it showed before.
                    thumbnailRequest.dontAnimate()
                            .into(thumbView);
                }
                badgeView.setVisibility(paintItem.isFinished() ? View.VISIBLE : View.GONE);
                nameText.setVisibility(paintItem.isNew() ? View.VISIBLE : View.GONE);
                String percent = paintItem.getProgressPercent();
                // The progress text hides when the percent string is empty or the item is
                // finished. For example, "40" on an unfinished item shows "40%".
                progressText.setVisibility(TextUtils.isEmpty(percent) || paintItem.isFinished() ?
                        View.GONE : View.VISIBLE);
                String percentText = percent + "%";
                progressText.setText(percentText);
                // Resets the press overlay, which a recycled holder may have left at any alpha.
                overlayView.setAlpha(0);
            }
        }

        /**
         * Called from a Glide success callback. It re-enables taps, reports to the optional
         * listener, and then lets item.isShowLoading decide whether the spinner stays, so an item
         * still marked as loading keeps it after its image appears.
         */
        private void onThumbLoaded(int position, PaintWorkItem item, ImageLoadListener callback) {
            itemView.setEnabled(true);
            if (callback != null) {
                callback.onImageLoaded(itemView, position);
            }
            setLoadingVisible(item.isShowLoading());
        }

        /**
         * Shows or hides the progress container and the lottie view together, and plays or pauses
         * the animation with them, so a hidden spinner does not keep animating.
         */
        private void setLoadingVisible(boolean visible) {
            if (visible) {
                progressContainer.setVisibility(View.VISIBLE);
                lottieView.setVisibility(View.VISIBLE);
                lottieView.playAnimation();
            } else {
                progressContainer.setVisibility(View.GONE);
                lottieView.setVisibility(View.GONE);
                lottieView.pauseAnimation();
            }
        }

        /**
         * Feeds every touch to a GestureDetector for tap detection while driving the overlay fade
         * itself. bind sets the position, item and listener before attaching it.
         */
        class TouchHandler implements View.OnTouchListener, GestureDetector.OnGestureListener {

            private int position;
            private GestureDetector gestureDetector;
            private OnItemClickListener listener;
            private PaintWorkItem item;

            public TouchHandler(Context context) {
                gestureDetector = new GestureDetector(context, this);
            }

            public void setListener(OnItemClickListener listener) {
                this.listener = listener;
            }

            public void setItem(PaintWorkItem item) {
                this.item = item;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // On press the overlay fades in fully over the system long-press timeout. On
                // release or cancel it fades back out over 200 ms.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    getOverlayView().animate()
                            .alpha(1)
                            .setDuration(ViewConfiguration.getLongPressTimeout())
                            .start();
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    getOverlayView().animate()
                            .alpha(0)
                            .setDuration(200)
                            .start();
                }
                // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture
                // coming to this view, so the fade-out on ACTION_UP and the tap detection both get
                // their events.
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Reports the position and item captured at the last bind; with a null listener
                // the tap is dropped.
                if (listener != null) {
                    listener.onItemClick(itemView, position, item);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        }
    }
}
