package art.color.planet.paint.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.core.base.main.recommend.RecommendBase;
import app.paint.list.PaintListAdapter2;
import app.paint.list.PaintWorkItem;
import app.svg.model.SvgDocument;
import app.common.PaintFileStore;
import app.ui.viewmodel.BaseViewModel;
import app.ui.viewmodel.DatabaseViewModel;
import art.color.planet.paint.AppDriver;
import art.color.planet.paint.R;
import art.color.planet.paint.app.OilApplication;
import art.color.planet.paint.db.model.PaintDataEntity;
import download.ArtDownloader;
import image.ImageExporter;
import oil.paint.app.core.crypto.WrappedInputStream;

/**
 * The host's part for the completion and preview screens while the painting screen is not there
 * to reach them: a tap on a picture of the Paint tab, then what the painting screen does with it
 * through the app's own classes (download, every region filled in order, record and thumbnail
 * saved, recommendations gathered), then the completion screen from the intent it is launched with.
 */
final class CompleteDriver {
    private CompleteDriver() {
    }

    /** The picture that a tap on the Paint tab's picture at index hands to the painting screen. */
    static PaintWorkItem tapPicture(MainActivity home, int index) {
        return (PaintWorkItem) tap(home, PaintListAdapter2.class, index).getSerializableExtra("data_item");
    }

    /** The rows of pictures (not titles) of the shown list whose adapter is of the given class. */
    static List<View> pictureRows(MainActivity home, Class<?> adapterClass) {
        RecyclerView list = findList(home.getWindow().getDecorView(), adapterClass);
        List<View> rows = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.image_thumb) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** Taps the picture at index of the shown list; returns the intent the app starts for it. */
    static Intent tap(MainActivity home, Class<?> adapterClass, int index) {
        AppDriver.waitFor(() -> pictureRows(home, adapterClass).size() > index, 10000);
        View row = pictureRows(home, adapterClass).get(index);
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        AppDriver.idle(100);
        return shadowOf(home).getNextStartedActivity();
    }

    private static RecyclerView findList(View v, Class<?> adapterClass) {
        if (v instanceof RecyclerView && v.isShown() && adapterClass.isInstance(((RecyclerView) v).getAdapter())) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findList(((ViewGroup) v).getChildAt(i), adapterClass);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Opens the My works tab from the bottom bar. */
    static void openMyWorks(MainActivity home) {
        ViewGroup bar = home.findViewById(R.id.main_bottom_bar);
        View tab = bar.getChildAt(1);
        AppDriver.click(tab.findViewById(R.id.iv_navigation_icon));
        AppDriver.idle(1000);
    }

    /**
     * Downloads the picture, fills every region in document order and saves the record and
     * thumbnail as the painting screen does; returns the finished record.
     */
    static PaintDataEntity paint(MainActivity home, PaintWorkItem item) throws Exception {
        AtomicReference<Boolean> done = new AtomicReference<>();
        ArtDownloader.getInstance().download(item.getUrl(), new ArtDownloader.DownloadListener() {
            @Override public void onProgress(int percent) { }
            @Override public void onConnectionFailed() { }
            @Override public void onSpeed(float speed) { }
            @Override public void onResult(boolean success) {
                done.set(success);
            }
        });
        if (!AppDriver.waitFor(() -> done.get() != null, 10000) || !done.get()) {
            throw new AssertionError("download failed");
        }
        SvgDocument document = parse(item.getItemId());
        PaintDataEntity record = item.toRecord();
        record.setTotalPath(document.getPathCount());
        for (SvgDocument.SvgPath path : document.collectPaths(document.getRootGroup())) {
            path.setFill(path.getOriginalFill());
            record.addPaintData(path.getId());
            record.incrementFinishPath();
        }
        record.setFinished(true);
        item.copyFrom(record);
        viewModel(home).removePaint(record);
        ImageExporter.saveJpegWithRecord(ImageExporter.renderBitmap(document, 400, 400), item.getItemId());
        AppDriver.idle(300);
        return record;
    }

    static SvgDocument parse(String itemId) throws Exception {
        try (InputStream in = new WrappedInputStream(new FileInputStream(PaintFileStore.getSvgFile(itemId)))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return SvgDocument.parse(new java.io.ByteArrayInputStream(out.toByteArray()));
        }
    }

    static DatabaseViewModel viewModel(MainActivity home) {
        return new ViewModelProvider(home, new BaseViewModel.ViewModelFactory(home.getApplication()))
                .get(DatabaseViewModel.class);
    }

    /** The stored record of a picture, read off the main thread as the app reads it. */
    static PaintDataEntity record(MainActivity home, String itemId) throws InterruptedException {
        AtomicReference<PaintDataEntity> out = new AtomicReference<>();
        // Read on the one disk thread, behind any save that the screen has queued there.
        CountDownLatch read = new CountDownLatch(1);
        OilApplication.getExecutors().diskIO().execute(() -> {
            out.set(viewModel(home).getPaint(itemId));
            read.countDown();
        });
        read.await(15, TimeUnit.SECONDS);
        return out.get();
    }

    /** The recommendations the painting screen gathers while the picture is painted. */
    static ArrayList<PaintWorkItem> recommend(MainActivity home, PaintWorkItem item) {
        RecommendBase loader = RecommendBase.create(viewModel(home), home, item);
        loader.start();
        AppDriver.waitFor(() -> loader.getItems() != null, 15000);
        return loader.getItems();
    }

    /** The completion screen, launched as the painting screen launches it when all is painted. */
    static PaintCompleteActivity complete(MainActivity home, PaintWorkItem item, ArrayList<PaintWorkItem> recommended) {
        PaintCompleteActivity.launch(home, item, "from_list", recommended);
        Intent intent = shadowOf(home).getNextStartedActivity();
        PaintCompleteActivity screen = Robolectric.buildActivity(PaintCompleteActivity.class, intent).setup().get();
        AppDriver.idle(3000);
        return screen;
    }
}
