/*
 * Robolectric tests that take the app from its home screen through painting the first picture of
 * the Paint tab to the completion screen, then check that screen's replay, saving, sharing,
 * liking, unlocking and recommendation panel. Each test first calls finishPicture, which sets the
 * home, item, recommended and screen fields in that order. AppDriver and CompleteDriver do the
 * launching, painting and idling, and the checks read the saved record back through
 * CompleteDriver. The drag and assertNear helpers fake a vertical swipe and compare colours within
 * a tolerance.
 */
package art.color.planet.paint.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.common.PaintFileStore;
import app.paint.list.PaintWorkItem;
import app.svg.model.SvgDocument;
import app.tools.PrefStore;
import art.color.planet.paint.AppDriver;
import art.color.planet.paint.AppTestRunner;
import art.color.planet.paint.R;
import art.color.planet.paint.db.model.PaintDataEntity;
import art.color.planet.paint.paint.view.SVGReplayView;

@RunWith(AppTestRunner.class)
public class PaintCompleteActivityTest {
    private MainActivity home;
    private PaintWorkItem item;
    /**
     * Starts as an empty list, so a test that skips recommendations still hands complete a
     * non-null, empty list.
     */
    private ArrayList<PaintWorkItem> recommended = new ArrayList<>();
    private PaintCompleteActivity screen;

    /** A picture of the Paint tab painted to its end; the completion screen it opens. */
    private void finishPicture(boolean gatherRecommendations) throws Exception {
        home = AppDriver.launchToHome();
        // Index 0 picks the first picture of the grid; the same item is then painted, optionally
        // used for recommendations, and completed.
        item = CompleteDriver.tapPicture(home, 0);
        CompleteDriver.paint(home, item);
        if (gatherRecommendations) {
            // Recommendations are gathered before completion because complete takes them as an
            // argument.
            recommended = CompleteDriver.recommend(home, item);
        }
        screen = CompleteDriver.complete(home, item, recommended);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void finishingShowsTheReplayAndBackRestartsIt() throws Exception {
        finishPicture(false);
        assertFalse(screen.isFinishing());
        SVGReplayView replay = screen.findViewById(R.id.replay);
        // The replay has drawn the regions saved as painted in their colours: the last one shows
        // at its centre.
        Bitmap frame = ((BitmapDrawable) replay.getDrawable()).getBitmap();
        // The expected colour comes from the parsed document and the saved paint order, so it does
        // not depend on the replay's own data.
        SvgDocument document = CompleteDriver.parse(item.getItemId());
        List<String> order = CompleteDriver.record(home, item.getItemId()).getPaintData();
        SvgDocument.SvgPath last = (SvgDocument.SvgPath) document.findElementById(order.get(order.size() - 1));
        RectF bounds = new RectF();
        last.getPath().computeBounds(bounds, true);
        RectF box = document.getViewBox();
        // Maps the centre of the last path's bounds from view-box units to bitmap pixels; e.g. a
        // box 1000 wide starting at 0, a 500-pixel frame and a centre x of 600 give (600 - 0) *
        // 500 / 1000 = 300.
        assertNear(last.getOriginalFill(), frame.getPixel(
                (int) ((bounds.centerX() - box.left) * frame.getWidth() / box.width()),
                (int) ((bounds.centerY() - box.top) * frame.getHeight() / box.height())));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.back).getVisibility());

        // A one-element array, so the lambda can raise the count while the variable stays
        // effectively final.
        int[] replays = {0};
        // The screen's own listener is kept and called from the wrapper, so the screen still
        // reacts to the end of the replay while the test counts it.
        SVGReplayView.OnAnimationFinishListener screenListener = replay.getOnAnimationFinishListener();
        replay.setOnAnimationFinishListener(() -> {
            replays[0]++;
            screenListener.onFinish();
        });
        AppDriver.click(screen.findViewById(R.id.back));
        AppDriver.idle(500);
        // Back must run the replay exactly once within the 500 ms idle.
        assertEquals(1, replays[0]);
    }

    @Test
    public void saveWritesAnImageAndAVideoToTheGallery() throws Exception {
        finishPicture(false);
        // The host's part: the device's H.264 encoder and the gallery's storage.
        AtomicInteger frames = new AtomicInteger();
        // The input buffer is 1080 * 1080 * 3 / 2 = 1,749,600 bytes, one 4:2:0 frame of 1080 by
        // 1080, and the output buffer is 4096 bytes; a frame is counted only when its input buffer
        // holds data, and bytes are copied until either buffer runs out.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1080 * 1080 * 3 / 2, 4096,
                (in, out) -> {
                    if (in.hasRemaining()) {
                        frames.incrementAndGet();
                    }
                    while (in.hasRemaining() && out.hasRemaining()) {
                        out.put(in.get());
                    }
                }));
        ShadowContentResolver gallery = shadowOf(screen.getContentResolver());
        // Inserts get ids 1, 2, ..., so the image must be inserted first to land on the ".../1"
        // stream and the video second to land on ".../2".
        gallery.setNextDatabaseIdForInserts(1);
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        ByteArrayOutputStream video = new ByteArrayOutputStream();
        gallery.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), image);
        gallery.registerOutputStream(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "2"), video);

        AppDriver.click(screen.findViewById(R.id.save));
        // Saving is done when the progress overlay hides, allowing up to 60 s for encoding.
        assertTrue(AppDriver.waitFor(() -> screen.findViewById(R.id.progress_overlay).getVisibility() != View.VISIBLE, 60000));

        List<ShadowContentResolver.InsertStatement> inserts = gallery.getInsertStatements();
        assertEquals(2, inserts.size());
        assertEquals("image/png", inserts.get(0).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("video/mp4", inserts.get(1).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertNotNull(BitmapFactory.decodeByteArray(image.toByteArray(), 0, image.size()));
        // Every encoded frame reaches the video, the last ones included.
        assertTrue(frames.get() > 0);
        // Expects each counted frame to give one full 4096-byte output buffer, so a dropped final
        // frame would leave the video short.
        assertEquals(frames.get() * 4096, video.size());
        assertEquals(screen.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersAChooserWithTheShareFilesUri() throws Exception {
        finishPicture(false);
        AppDriver.click(screen.findViewById(R.id.share));
        Intent[] chooser = {null};
        // The array takes the started intent out of the polling lambda; the first started activity
        // must be the chooser.
        assertTrue(AppDriver.waitFor(() -> (chooser[0] = shadowOf(screen).getNextStartedActivity()) != null, 10000));
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share URI is built with the authority package name + ".fileProvider" from the same
        // share file, so the comparison checks both the provider and the file.
        Uri expected = FileProvider.getUriForFile(screen, screen.getPackageName() + ".fileProvider", PaintFileStore.getShareFile());
        assertEquals(expected, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(PaintFileStore.getShareFile().length() > 0);
    }

    @Test
    public void likeSavesTheFlag() throws Exception {
        finishPicture(false);
        assertFalse(CompleteDriver.record(home, item.getItemId()).isLike());
        AppDriver.click(screen.findViewById(R.id.like));
        AppDriver.idle(1000);
        assertTrue(CompleteDriver.record(home, item.getItemId()).isLike());
        // The rating prompt has had its one turn.
        assertFalse(PrefStore.getInstance().getBoolean("PREF_KEY_FIRST_COMPLETE_CONTINUE", true));
    }

    @Test
    public void unlockPlaysARewardedVideoThatDropsTheWatermark() throws Exception {
        finishPicture(false);
        View unlock = screen.findViewById(R.id.unlock);
        // The unlock button may appear only after a delay, so the test polls for up to 15 s before
        // tapping.
        assertTrue(AppDriver.waitFor(unlock::isShown, 15000));
        AppDriver.click(unlock);
        assertTrue(AppDriver.waitFor(() -> !unlock.isShown(), 15000));
        assertTrue(CompleteDriver.record(home, item.getItemId()).isRewarded());
    }

    @Test
    public void recommendPanelShowsThreeFromTheServerAndStartOpensOne() throws Exception {
        finishPicture(true);
        // Two similar pictures and one from the daily list, none of them the finished one.
        assertEquals(3, recommended.size());
        List<String> ids = new ArrayList<>();
        int similar = 0;
        for (PaintWorkItem r : recommended) {
            assertNotEquals(item.getItemId(), r.getItemId());
            // An image source of 2 marks a similar picture; the other one must come from the daily
            // list.
            similar += r.getImageSource() == 2 ? 1 : 0;
            ids.add(r.getItemId());
        }
        assertEquals(2, similar);

        View panel = screen.findViewById(R.id.recommend_panel);
        AppDriver.click(screen.findViewById(R.id.next));
        AppDriver.idle(1000);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // A drag down closes the panel, "next" opens it again.
        drag(screen.findViewById(R.id.recommend), 0.8f);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        AppDriver.click(screen.findViewById(R.id.next));
        AppDriver.idle(1000);
        assertEquals(View.VISIBLE, panel.getVisibility());

        AppDriver.click(screen.findViewById(R.id.start));
        Intent start = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaintActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(ids.contains(((PaintWorkItem) start.getSerializableExtra("data_item")).getItemId()));
        assertTrue(screen.isFinishing());

        // A similar picture once started is no longer recommended.
        PaintDataEntity started = recommended.get(0).toRecord();
        assertEquals(2, recommended.get(0).getImageSource());
        started.addPaintData("r1");
        started.incrementFinishPath();
        CompleteDriver.viewModel(home).removePaint(started);
        AppDriver.idle(300);
        List<String> again = new ArrayList<>();
        // Recommends again for the same finished item; three results must still come back, without
        // the started one.
        for (PaintWorkItem r : CompleteDriver.recommend(home, item)) {
            again.add(r.getItemId());
        }
        assertEquals(3, again.size());
        assertFalse(again.contains(started.getItemId()));
    }

    /** A vertical drag over view by the given share of its height (down when positive). */
    private static void drag(View view, float share) {
        long t = SystemClock.uptimeMillis();
        // The end point lies share of the height below the touch-down at y = 100; e.g. a height of
        // 1000 and share 0.8 give y = 900, 800 pixels further down.
        float y = 100 + view.getHeight() * share;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        // A move 50 px below the start comes before the full jump, so the view sees a gradual drag
        // and not one leap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 150, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 200, y, 0));
        // Lets the panel's close animation finish before visibility is checked.
        AppDriver.idle(1000);
    }

    private static void assertNear(int expected, int actual) {
        // Sums the absolute red, green and blue differences and ignores alpha; e.g. ff336699
        // against ff30689a gives 3 + 2 + 1 = 6.
        int diff = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        // A sum under 24 allows for blending at path edges; the message prints both colours in
        // hex.
        assertTrue(Integer.toHexString(actual) + " is not near " + Integer.toHexString(expected), diff < 24);
    }
}
