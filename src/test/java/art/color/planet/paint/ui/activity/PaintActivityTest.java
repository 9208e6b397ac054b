package art.color.planet.paint.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvara.app.poseidon.EventTracker;
import com.mopub.common.MoPub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.ids.common.util.TimeSync;
import app.paint.list.PaintListAdapter2;
import app.paint.list.PaintWorkItem;
import app.svg.model.SvgDocument;
import art.color.planet.paint.AppDriver;
import art.color.planet.paint.AppTestRunner;
import art.color.planet.paint.R;
import art.color.planet.paint.paint.view.CustomSvgImageView;
import stubserver.StubServer;

/** The painting screen, opened as a user opens it: a picture tapped on the home screen's Paint tab. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The screens' package is instrumented so that their System.currentTimeMillis (the change-colour
// interstitial's interval, the rewarded video's wait) follows the looper's clock.
@Config(qualifiers = "w360dp-h740dp", instrumentedPackages = "art.color.planet.paint.ui.activity")
public class PaintActivityTest {
    private static final int RED = 0xFFE53935;
    private static final int YELLOW = 0xFFFDD835;
    private static final int BLUE = 0xFF1E88E5;
    private static final String POSEIDON = "v1/poseidon/api/behavior/u2/get_next";

    ActivityController<MainActivity> home;
    ActivityController<PaintActivity> screen;

    @Test
    public void coloursRegionsOfTheSelectedColourUsesAHintAndFinishes() throws Exception {
        PaintActivity paint = open("p01");
        RecyclerView palette = paint.findViewById(R.id.palette_recycler_view);
        assertEquals(3, palette.getChildCount());
        int[] colours = {RED, YELLOW, BLUE};
        for (int i = 0; i < 3; i++) {
            assertEquals(colours[i], centrePixel(palette.getChildAt(i).findViewById(R.id.brushView)));
            assertEquals(String.valueOf(i + 1), ((TextView) palette.getChildAt(i).findViewById(R.id.labelView)).getText().toString());
        }

        // Red is selected: its region is filled by a tap.
        SvgDocument.SvgPath r1 = path(paint, "r1");
        tapRegion(paint, r1);
        assertTrue(r1.isPainted());
        // The guide's tap zoomed in; the zoom-reset button shows the whole picture again.
        resetZoom(paint);
        assertEquals(RED, canvasPixel(paint, r1));

        // Red is done: the change-colour guide points at the palette; the user picks yellow.
        StubServer server = StubServer.startDefault();
        server.clearReceived();
        AppDriver.click(brushOf(palette, YELLOW));
        AppDriver.idle(500);
        // The change of colour shows the change-colour interstitial, logged and reported to
        // poseidon; another change within the configured 60 s shows none.
        assertEquals(1, changeColourAds());
        assertTrue(AppDriver.waitFor(() -> !server.received(POSEIDON).isEmpty(), 15000));
        AppDriver.click(brushOf(palette, BLUE));
        AppDriver.click(brushOf(palette, YELLOW));
        AppDriver.idle(500);
        assertEquals(1, changeColourAds());
        View yellowBrush = brushOf(palette, YELLOW).findViewById(R.id.brushView);
        int[] ring = ringPixels(yellowBrush);
        assertEquals(ring[0], ring[1]);

        // A region of another colour (blue r4, from 52,52 to 98,98) takes no fill.
        tapSvg(paint, 92, 92);
        assertEquals(Color.WHITE, canvasPixel(paint, 92, 92));

        SvgDocument.SvgPath r2 = path(paint, "r2");
        tapRegion(paint, r2);
        assertTrue(r2.isPainted());
        ring = ringPixels(brushOf(palette, YELLOW).findViewById(R.id.brushView));
        assertNotEquals("half of yellow is shown done on its ring", ring[0], ring[1]);

        // The hint spends a tip and zooms to the last unpainted yellow region, which a tap fills.
        TextView tips = paint.findViewById(R.id.tip_number_text_view);
        assertEquals("2", tips.getText().toString());
        AppDriver.click(paint.findViewById(R.id.tv_tips));
        AppDriver.idle(1500);
        assertEquals("1", tips.getText().toString());
        SvgDocument.SvgPath r3 = path(paint, "r3");
        float[] centre = viewPoint(paint, r3.getCenter().x, r3.getCenter().y);
        View canvas = paint.findViewById(R.id.svg_view);
        assertTrue(paint.findViewById(R.id.zoom_reset_view).isShown());
        assertTrue(centre[0] > 0 && centre[0] < canvas.getWidth() && centre[1] > 0 && centre[1] < canvas.getHeight());
        tapRegion(paint, r3);
        assertTrue(r3.isPainted());
        resetZoom(paint);

        // Past the interval, the next change of colour shows one again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        AppDriver.click(brushOf(palette, BLUE));
        AppDriver.idle(500);
        assertEquals(2, changeColourAds());
        tapRegion(paint, path(paint, "r5"));
        tapRegion(paint, path(paint, "r4"));
        // Every region painted: the finish animation, then the completion screen.
        assertTrue(AppDriver.waitFor(() -> shadowOf(paint).peekNextStartedActivity() != null, 15000));
        Intent next = shadowOf(paint).getNextStartedActivity();
        assertEquals(PaintCompleteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p01", ((PaintWorkItem) next.getSerializableExtra("data_item")).getItemId());
        assertEquals(500, shadowOf(paint).getResultCode());
    }

    @Test
    public void failedDownloadRetriesAndProgressIsKeptOnReopening() throws Exception {
        // The server fails every request until the retry shows.
        PaintActivity paint = open("p05", Integer.MAX_VALUE);
        View retry = paint.findViewById(R.id.loading_overlay).findViewById(R.id.btn_retry);
        assertTrue(AppDriver.waitFor(retry::isShown, 10000));
        stubserver.StubServer.startDefault().failNext(0);
        AppDriver.click(retry);
        paint = waitLoaded(paint);

        SvgDocument.SvgPath r1 = path(paint, "r1");
        tapRegion(paint, r1);
        assertTrue(r1.isPainted());
        // Back, then "save and quit" on the quit popup.
        paint.onBackPressed();
        AppDriver.idle(500);
        AppDriver.click(paint.findViewById(R.id.share_button));
        assertTrue(AppDriver.waitFor(paint::isFinishing, 15000));
        assertEquals(400, shadowOf(paint).getResultCode());
        close();

        // Opened again, the picture is not downloaded: a download would fail.
        paint = waitLoaded(open("p05", Integer.MAX_VALUE));
        stubserver.StubServer.startDefault().failNext(0);
        // p05 is drawn as p01 (with a bigger circle). Red (r1) is painted and done, so yellow is
        // the colour selected; r2 is not painted.
        assertEquals(RED, canvasPixel(paint, 25, 35));
        assertNotEquals(YELLOW, canvasPixel(paint, 75, 35));
        assertEquals(YELLOW, ((CustomSvgImageView) paint.findViewById(R.id.svg_view)).getCurrentPaths().get(0).getFillColor());

        // The two free hints spent, the hint button offers a rewarded video, whose reward is a hint.
        View hint = paint.findViewById(R.id.tv_tips);
        TextView tips = paint.findViewById(R.id.tip_number_text_view);
        AppDriver.click(hint);
        AppDriver.click(hint);
        AppDriver.idle(1000);
        assertEquals("AD", tips.getText().toString());
        // With no fill the video loaded at the start still plays, but the next one fails to load.
        MoPub.setAdsFill(false);
        try {
            AppDriver.click(hint);
            assertTrue(AppDriver.waitFor(() -> "1".equals(tips.getText().toString()), 10000));
            AppDriver.click(hint);
            AppDriver.click(hint);
            String failed = paint.getString(R.string.no_server_responding);
            assertTrue(AppDriver.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()), 15000));
        } finally {
            MoPub.setAdsFill(true);
        }

        // A user who clicked a house ad within the hour is offered the subscription instead.
        EventTracker.getInstance().reportClick("interstitial", "GalriTra", EventTracker.AdType.Interstitial, null);
        AppDriver.idle(1000);
        shadowOf(paint).clearNextStartedActivities();
        AppDriver.click(hint);
        Intent offer = shadowOf(paint).getNextStartedActivity();
        assertEquals(PoseidonSubscribeActivity.class.getName(), offer.getComponent().getClassName());
        // Its purchase ends unpaid, as every premium entry's does; close goes back.
        PoseidonSubscribeActivity subscribe = Robolectric.buildActivity(PoseidonSubscribeActivity.class, offer).setup().get();
        AppDriver.click(subscribe.findViewById(R.id.subscribe_buy));
        assertTrue(AppDriver.waitFor(() -> subscribe.getString(R.string.try_again).equals(ShadowToast.getTextOfLatestToast()), 15000));
        AppDriver.click(subscribe.findViewById(R.id.subscribe_close));
        assertTrue(subscribe.isFinishing());

        // An hour later, with no click since, a rewarded video is offered again.
        MoPub.setAdsFill(false);
        TimeSync.setServerTime(System.currentTimeMillis() + 3_700_000L);
        try {
            AppDriver.click(hint);
            Intent next = shadowOf(paint).getNextStartedActivity();
            assertTrue(next == null || !PoseidonSubscribeActivity.class.getName().equals(next.getComponent().getClassName()));
        } finally {
            TimeSync.setServerTime(System.currentTimeMillis());
            MoPub.setAdsFill(true);
        }
    }

    // ---- the user's and the host's steps ----

    PaintActivity open(String id) throws Exception {
        return waitLoaded(open(id, 0));
    }

    /** Taps the picture on the Paint tab and follows the screen it starts, as the system does. */
    private PaintActivity open(String id, int failures) throws Exception {
        if (home == null) {
            home = AppDriver.launch();
            if (AppDriver.consentDialog(home.get()) != null) {
                AppDriver.click(AppDriver.consentDialog(home.get()).getDialog().findViewById(R.id.privacy_accept));
            }
            AppDriver.idle(1000);
        }
        RecyclerView grid = home.get().findViewById(R.id.content_list3);
        assertTrue(AppDriver.waitFor(() -> find(grid, id) != null, 10000));
        AppDriver.idle(1000);
        stubserver.StubServer.startDefault().failNext(failures);
        tap(find(grid, id), 5, 5);
        AppDriver.idle(300);
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(PaintActivity.class.getName(), intent.getComponent().getClassName());
        home.pause();
        screen = Robolectric.buildActivity(PaintActivity.class, intent).setup();
        return screen.get();
    }

    private PaintActivity waitLoaded(PaintActivity paint) {
        View loading = paint.findViewById(R.id.loading_overlay);
        assertTrue(AppDriver.waitFor(() -> loading.getVisibility() == View.GONE, 15000));
        AppDriver.idle(500);
        return paint;
    }

    private void close() {
        screen.pause().stop().destroy();
        home.resume();
        AppDriver.idle(500);
    }

    private static View find(RecyclerView grid, String id) {
        PaintListAdapter2 adapter = (PaintListAdapter2) grid.getAdapter();
        for (int i = 0; i < grid.getChildCount(); i++) {
            int pos = grid.getChildAdapterPosition(grid.getChildAt(i));
            Object data = pos < 0 ? null : adapter.getPreloadItems(pos).get(0).getData();
            if (data instanceof PaintWorkItem && id.equals(((PaintWorkItem) data).getItemId())) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    /** The path from the selected colour's paths (the canvas's hit-test set). */
    static SvgDocument.SvgPath path(PaintActivity paint, String id) {
        CustomSvgImageView svg = paint.findViewById(R.id.svg_view);
        for (SvgDocument.SvgPath p : svg.getCurrentPaths()) {
            if (p.getId().equals(id)) {
                return p;
            }
        }
        throw new AssertionError(id + " is not of the selected colour");
    }

    /** A finger's tap on the centre of the region, in window coordinates, through the activity. */
    static void tapRegion(PaintActivity paint, SvgDocument.SvgPath path) {
        tapSvg(paint, path.getCenter().x, path.getCenter().y);
    }

    private static void tapSvg(PaintActivity paint, float x, float y) {
        float[] pt = viewPoint(paint, x, y);
        int[] loc = new int[2];
        paint.findViewById(R.id.svg_view).getLocationInWindow(loc);
        long t = SystemClock.uptimeMillis();
        paint.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, loc[0] + pt[0], loc[1] + pt[1], 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, loc[0] + pt[0], loc[1] + pt[1], 0));
        AppDriver.idle(500);
    }

    /** SVG units to the canvas view's coordinates, through the layer and the zoom matrices. */
    private static float[] viewPoint(PaintActivity paint, float x, float y) {
        CustomSvgImageView svg = paint.findViewById(R.id.svg_view);
        float[] pt = {x, y};
        svg.getSvgLayerDrawable().getLayerMatrix().mapPoints(pt);
        svg.getDrawMatrix().mapPoints(pt);
        return pt;
    }

    private static void resetZoom(PaintActivity paint) {
        View reset = paint.findViewById(R.id.zoom_reset_view);
        assertTrue(reset.isShown());
        AppDriver.click(reset);
        AppDriver.idle(1500);
    }

    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    // ---- reading the screen ----

    private static long changeColourAds() {
        return ShadowLog.getLogsForTag("FlurryAgent").stream().filter(e -> e.msg.startsWith("event Ad_Display ")
                && e.msg.contains("interstitial_change_color")).count();
    }

    private static int canvasPixel(PaintActivity paint, SvgDocument.SvgPath path) {
        return canvasPixel(paint, path.getCenter().x, path.getCenter().y);
    }

    private static int canvasPixel(PaintActivity paint, float x, float y) {
        float[] pt = viewPoint(paint, x, y);
        return render(paint.findViewById(R.id.svg_view)).getPixel((int) pt[0], (int) pt[1]);
    }

    private static int centrePixel(View v) {
        return render(v).getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    /** The selection ring on the brush's row through its centre: its leftmost and rightmost pixels. */
    private static int[] ringPixels(View brush) {
        Bitmap b = render(brush);
        int y = b.getHeight() / 2;
        int left = 0;
        while (Color.alpha(b.getPixel(left, y)) < 255) left++;
        int right = b.getWidth() - 1;
        while (Color.alpha(b.getPixel(right, y)) < 255) right--;
        return new int[]{b.getPixel(left + 1, y), b.getPixel(right - 1, y)};
    }

    private static View brushOf(RecyclerView palette, int colour) {
        for (int i = 0; i < palette.getChildCount(); i++) {
            if (centrePixel(palette.getChildAt(i).findViewById(R.id.brushView)) == colour) {
                return palette.getChildAt(i);
            }
        }
        throw new AssertionError("no brush of " + Integer.toHexString(colour));
    }

    private static Bitmap render(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }
}
