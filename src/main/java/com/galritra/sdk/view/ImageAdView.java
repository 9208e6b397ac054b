/*
 * Shows a locally stored image ad full screen, with a close button that appears after a delay. The
 * constructor checks the ad's localized value, inflates the layout and starts decoding, on the IO
 * executor, the file named by DisplayUtils.md5 of that value. The decoded bitmap and the image
 * view's first non-zero layout can arrive in either order on the main thread. showWhenReady acts
 * only once both are present: it fits the bitmap, schedules the close button, reports the open and
 * makes the whole view clickable.
 */
package com.galritra.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import ad.core.AdInfo;
import ad.core.AdManager;
import ad.core.LayoutIds;
import ad.core.ResourceIds;
import app.storage.PromoteFiles;
import app.util.BitmapUtils;
import app.util.DisplayUtils;

public class ImageAdView extends BaseAdView {

    private Bitmap bitmap = null;
    private AppCompatImageView imageView;
    private AppCompatImageView closeButton;
    private String imageUrl;
    private Handler handler = new Handler(Looper.getMainLooper());

    public ImageAdView(Context context, AdInfo adInfo) {
        super(context, adInfo);
        if (validateUrl()) {
            setupViews();
            loadBitmapAsync();
        }
    }

    /**
     * A missing value or an empty hash both count as a show failure, and then no views are
     * inflated and nothing is loaded.
     */
    private boolean validateUrl() {
        String url = adInfo.getLocalizedValue();
        if (TextUtils.isEmpty(url)) {
            notifyShowFailed();
            return false;
        }
        // The hash is used as the file name passed to PromoteFiles.resourceFile, so the file must
        // have been stored under the same hash.
        imageUrl = DisplayUtils.md5(url);
        if (TextUtils.isEmpty(imageUrl)) {
            notifyShowFailed();
            return false;
        }
        return true;
    }

    private void setupViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.imageAdLayout, this, true);
        imageView = findViewById(ResourceIds.imageView);
        // Waits for a real size because applyBitmap divides by the view's width and height; the
        // listener removes itself after the first usable layout, so onLayoutReady runs once.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (imageView.getWidth() > 0 && imageView.getHeight() > 0) {
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    onLayoutReady();
                }
            }
        });
        closeButton = findViewById(ResourceIds.imageCloseButton);
        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                handleClose();
            }
        });
    }

    private void loadBitmapAsync() {
        AdManager.getInstance().getExecutors().getIoExecutor().execute(new Runnable() {

            @Override
            public void run() {
                Bitmap decoded = null;
                try {
                    // Decodes on a background thread. Any failure leaves bitmap null, which the
                    // main thread reports as a show failure. The bitmap is set on the main thread,
                    // so the layout callback cannot show it before onBitmapLoaded does once more.
                    decoded = BitmapUtils.decodeSampled(PromoteFiles.resourceFile(imageUrl).getPath(),
                            DisplayUtils.getScreenWidth(getContext()), DisplayUtils.getScreenHeight(getContext()));
                } catch (Exception ignore) {
                }
                final Bitmap result = decoded;
                AdManager.getInstance().getExecutors().getMainExecutor().execute(new Runnable() {

                    @Override
                    public void run() {
                        bitmap = result;
                        onBitmapLoaded();
                    }
                });
            }
        });
    }

    /**
     * A null bitmap means the decode failed or threw.
     */
    private void onBitmapLoaded() {
        if (bitmap == null) {
            notifyShowFailed();
            return;
        }
        showWhenReady();
    }

    private void onLayoutReady() {
        showWhenReady();
    }

    /**
     * Scales the bitmap to the view's width and centres it vertically. Example: a 540x800 bitmap
     * in a 1080x1920 view gives scale 2, a scaled height of 1600 and dy 160. A bitmap taller than
     * the view gives a negative dy and is cropped equally top and bottom.
     */
    private void applyBitmap() {
        float scale = imageView.getWidth() * 1f / bitmap.getWidth();
        float dy = (imageView.getHeight() - scale * bitmap.getHeight()) / 2f;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(0f, dy);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(matrix);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Both arrivals call this, and both run on the main thread, so only the later one finds the
     * bitmap and the size together and performs the steps.
     */
    private void showWhenReady() {
        if (bitmap == null) return;
        if (imageView == null || imageView.getWidth() <= 0 || imageView.getHeight() <= 0) return;
        applyBitmap();
        showCloseButtonDelayed();
        handleOpen();
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                handleClick();
            }
        });
    }

    private void showCloseButtonDelayed() {
        // The delay, in milliseconds, is the ad's expire time; release removes this pending
        // runnable.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                closeButton.setVisibility(VISIBLE);
                closeButton.animate().alpha(1.0f).start();
            }
        }, adInfo.getExpireTime());
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Makes AdActivity ignore back, so a back press never closes an image ad.
     */
    @Override
    public boolean canGoBack() {
        return true;
    }
}
