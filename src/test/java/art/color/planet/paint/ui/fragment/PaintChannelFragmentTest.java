package art.color.planet.paint.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import app.common.PaintFileStore;
import app.paint.list.PaintListAdapter2;
import app.paint.list.PaintWorkItem;
import app.util.FileUtils;
import art.color.planet.paint.AppDriver;
import art.color.planet.paint.AppTestRunner;
import art.color.planet.paint.R;
import art.color.planet.paint.ui.activity.MainActivity;
import art.color.planet.paint.ui.activity.PaintActivity;
import art.color.planet.paint.ui.view.refreshrecyclerview.RefreshRecyclerView;
import stubserver.StubServer;

/** The Paint tab against the stub server: channel tabs, a channel's grid with paging and retry, the banner. */
@RunWith(AppTestRunner.class)
public class PaintChannelFragmentTest {

    @Test
    public void channelsGridsPagingAndBanner() throws Exception {
        MainActivity activity = AppDriver.launchToHome();
        PaintChannelFragment paint = paintTab(activity);
        TabLayout tabs = paint.getView().findViewById(R.id.tab_layout);
        assertTrue("tabs " + AppDriver.visibleTexts(tabs), AppDriver.waitFor(
                () -> List.of("All", "Animals", "Flowers").equals(AppDriver.visibleTexts(tabs)), 10000));

        // The first channel: the editor's choice, then the channel's pictures from the server.
        RefreshRecyclerView hot = grid(paint, 0);
        assertTrue("hot " + ids(hot), AppDriver.waitFor(
                () -> ids(hot).containsAll(List.of("p01", "p02", "p03", "p04", "p05", "p06")), 10000));
        assertEquals("TYPE_TITLE", ids(hot).get(0));

        // The banner: editor card (the server's editor choice), community card, premium card; it
        // moves on by itself after 5 s.
        ViewPager banner = activity.findViewById(R.id.viewPager);
        assertEquals(3 + 200, banner.getAdapter().getCount());
        // The server's top cards (once a day) are kept for the banner.
        assertTrue(FileUtils.readText(PaintFileStore.getHeadListDataFile()).contains("Flowers"));
        int page = banner.getCurrentItem();
        AppDriver.idle(5200);
        assertEquals(page + 1, banner.getCurrentItem());
        // Collapsed with the app bar, the banner stands still; shown again, it moves on.
        AppBarLayout bar = paint.getView().findViewById(R.id.app_bar);
        bar.setExpanded(false, false);
        AppDriver.idle(5200);
        assertEquals(page + 1, banner.getCurrentItem());
        bar.setExpanded(true, false);
        AppDriver.idle(5200);
        assertEquals(page + 2, banner.getCurrentItem());
        View editorCard = null;
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).findViewById(R.id.paintView) != null) {
                editorCard = banner.getChildAt(i);
            }
        }
        View card = editorCard;
        assertTrue("editor card thumbnail", AppDriver.waitFor(card::isEnabled, 10000));
        AppDriver.click(card);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaintActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("p04", ((PaintWorkItem) opened.getSerializableExtra("data_item")).getItemId());

        // Flowers' first load fails: the full failure view; its retry loads the first page (6 of 7).
        StubServer server = StubServer.startDefault();
        server.failNext(1000);
        RefreshRecyclerView flowers = grid(paint, 2);
        View failView = ((View) flowers.getParent()).findViewById(R.id.load_fail_view);
        assertTrue("fail view", AppDriver.waitFor(() -> failView.getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, flowers.getVisibility());
        server.failNext(0);
        AppDriver.click(failView.findViewById(R.id.btn_retry));
        assertTrue("grid " + ids(flowers), AppDriver.waitFor(() -> ids(flowers).size() == 6, 10000));
        assertEquals(View.VISIBLE, flowers.getVisibility());
        AppDriver.idle(500);
        assertEquals(List.of("p01", "p03", "p05", "p07", "p09", "p11"), ids(flowers));

        // Scrolled to its end, the grid loads the next page by the cursor.
        flowers.scrollBy(0, 5000);
        assertTrue("next page " + ids(flowers), AppDriver.waitFor(() -> ids(flowers).size() == 7, 10000));
        assertEquals("p12", ids(flowers).get(6));

        // Tapping a picture opens the painting screen with it.
        flowers.scrollToPosition(6);
        AppDriver.idle(300);
        View last = flowers.findViewHolderForAdapterPosition(6).itemView;
        assertTrue("thumbnail", AppDriver.waitFor(last::isEnabled, 10000));
        tap(last);
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaintActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("p12", ((PaintWorkItem) opened.getSerializableExtra("data_item")).getItemId());
        assertEquals("from_list", opened.getStringExtra("source"));

        // A later load that fails keeps the grid and puts a retry row on top; the row retries.
        server.failNext(1000);
        flowers.startRefresh(true);
        assertTrue("retry row " + ids(flowers), AppDriver.waitFor(
                () -> "TYPE_REQUEST_FAIL".equals(ids(flowers).get(0)), 10000));
        assertEquals(8, ids(flowers).size());
        server.failNext(0);
        AppDriver.idle(300);
        AppDriver.click(flowers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.paint_retry_button));
        assertTrue("reloaded " + ids(flowers), AppDriver.waitFor(
                () -> ids(flowers).equals(List.of("p01", "p03", "p05", "p07", "p09", "p11")), 10000));
    }

    static PaintChannelFragment paintTab(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PaintChannelFragment) {
                return (PaintChannelFragment) f;
            }
        }
        throw new AssertionError("no Paint tab");
    }

    /** Selects a channel's tab and returns its grid. */
    static RefreshRecyclerView grid(PaintChannelFragment paint, int position) {
        TabLayout tabs = paint.getView().findViewById(R.id.tab_layout);
        tabs.getTabAt(position).select();
        AppDriver.idle(300);
        for (Fragment f : paint.getChildFragmentManager().getFragments()) {
            if (f instanceof PaintListFragment && f.isResumed()) {
                return f.getView().findViewById(R.id.content_list3);
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** The item ids of the picture rows the grid shows, the other rows by their type. */
    static List<String> ids(RecyclerView grid) {
        PaintListAdapter2 adapter = (PaintListAdapter2) grid.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            PaintListAdapter2.ListItem item = adapter.getPreloadItems(i).get(0);
            out.add(item.getType() == PaintListAdapter2.ItemType.TYPE_PAINT
                    ? ((PaintWorkItem) item.getData()).getItemId() : item.getType().name());
        }
        return out;
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        AppDriver.idle(100);
    }
}
