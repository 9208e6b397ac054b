/*
 * Base for recommendation loaders. It holds the activity and database view model, builds the
 * concrete loader through create, and preloads thumbnails with Glide. Each Item pairs a paint with
 * a flag that becomes true once its thumbnail drawable arrives, and subclasses read that flag to
 * decide whether their list is ready. After cancel, no new thumbnail load is started.
 */
package app.core.base.main.recommend;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.paint.list.PaintWorkItem;
import app.ui.viewmodel.DatabaseViewModel;
import app.util.AppUtils;
import art.color.planet.paint.app.GlideUtil;

import java.util.ArrayList;

public abstract class RecommendBase {
    /**
     * Set by cancel and never reset here. It is checked only before starting a thumbnail load.
     */
    private boolean cancelled = false;

    public static class Item {
        public PaintWorkItem recommendation;
        public boolean loaded = false;

        protected Item(PaintWorkItem item) {
            this.recommendation = item;
        }
    }

    private final Activity activity;
    private final DatabaseViewModel controller;

    public RecommendBase(DatabaseViewModel dataSource, Activity activity) {
        this.controller = dataSource;
        this.activity = activity;

    }

    /**
     * Returns null if any argument is null. Otherwise the item's id becomes the loader's source
     * tag.
     */
    public static RecommendBase create(
            DatabaseViewModel dataSource,
            Activity activity,
            PaintWorkItem data) {
        if (dataSource == null || activity == null || data == null) {
            return null;
        }

        return new RecommendLoader(
                dataSource,
                activity,
                data.getItemId()
        );
    }

    public void cancel() {
        this.cancelled = true;
    }

    public Activity getActivity() {
        return activity;
    }

    public DatabaseViewModel getDataSource() {
        return controller;
    }

    protected void loadThumbnail(final Item item) {
        if (cancelled) {
            return;
        }

        if (item == null) {
            return;
        }

        // The target has no view, so the image is only fetched and never displayed.
        GlideUtil.getRequestManager(getActivity())
                .asDrawable()
                .load(AppUtils.getImageUrl(item.recommendation.getThumbUrl()))
                .into(new CustomTarget<Drawable>() {

                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        // The drawable is dropped; only the loaded flag is recorded.
                        item.loaded = true;
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }


                });


    }


    public abstract ArrayList<PaintWorkItem> getItems();

    public abstract void start();


}
