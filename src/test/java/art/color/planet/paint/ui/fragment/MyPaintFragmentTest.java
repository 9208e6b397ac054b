package art.color.planet.paint.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import app.common.PaintFileStore;
import app.paint.list.PaintWorkItem;
import app.ui.viewmodel.BaseViewModel;
import app.ui.viewmodel.DatabaseViewModel;
import art.color.planet.paint.AppDriver;
import art.color.planet.paint.AppTestRunner;
import art.color.planet.paint.R;
import art.color.planet.paint.db.model.PaintDataEntity;
import art.color.planet.paint.ui.activity.MainActivity;
import art.color.planet.paint.ui.activity.OilPreviewActivity;
import art.color.planet.paint.ui.activity.PaintActivity;

@RunWith(AppTestRunner.class)
public class MyPaintFragmentTest {

    /**
     * A picture saved as the painting screen saves it shows under All and Unfinished; a tap opens
     * the painting screen, or the preview once it has a thumbnail; when it is finished while open,
     * the pager follows it to Finished; the empty page's button goes back to the Paint tab, whose
     * grid leaves the finished picture out for a user who is not VIP.
     */
    @Test
    public void myWorksListsSavedPictureAndFollowsIt() throws IOException {
        ActivityController<MainActivity> controller = AppDriver.launch();
        MainActivity home = controller.get();
        if (AppDriver.consentDialog(home) != null) {
            AppDriver.click(AppDriver.consentDialog(home).getDialog().findViewById(R.id.privacy_accept));
        }
        String base = "http://127.0.0.1:18080/";
        PaintDataEntity record = new PaintDataEntity("p01", base + "thumb/p01.png", base + "paint/p01.zip", 0);
        record.setTotalPath(10);
        record.setFinishPath(3);
        // As PaintActivity.savePaintData hands its record on.
        DatabaseViewModel store = ViewModelProviders.of(home, new BaseViewModel.ViewModelFactory(home.getApplication()))
                .get(DatabaseViewModel.class);
        store.removePaint(record);

        AppDriver.click(tab(home, 1));
        ViewPager mainPager = home.findViewById(R.id.main_pager);
        ViewPager pager = fragment(home, MyPaintFragment.class).getView().findViewById(R.id.view_pager);
        assertEquals(1, mainPager.getCurrentItem());
        assertTrue(AppDriver.waitFor(() -> rowOn(pager, 0) != null && rowOn(pager, 1) != null, 10000));
        assertEquals("All", pager.getAdapter().getPageTitle(0));
        assertEquals("In progress", pager.getAdapter().getPageTitle(1));
        assertEquals(1, ((RecyclerView) rowOn(pager, 1).getParent()).getChildCount());

        // Unfinished page: no thumbnail yet, so the painting screen opens.
        pager.setCurrentItem(1, false);
        AppDriver.idle(300);
        View row = rowOn(pager, 1);
        assertTrue(AppDriver.waitFor(row::isEnabled, 10000));
        tap(row);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(PaintActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("p01", ((PaintWorkItem) open.getSerializableExtra("data_item")).getItemId());
        assertEquals("from_me", open.getStringExtra("source"));

        // The picture is finished on the painting screen meanwhile: My works follows it.
        controller.pause().stop();
        record.setFinishPath(10);
        record.setFinished(true);
        store.removePaint(record);
        File thumb = PaintFileStore.getThumbnailFile("p01");
        thumb.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            out.write(new byte[]{1});
        }
        controller.restart().resume();
        assertTrue(AppDriver.waitFor(() -> pager.getCurrentItem() == 2, 10000));

        // With a thumbnail, a tap opens the preview.
        AppDriver.idle(500);
        View finished = rowOn(pager, 2);
        assertNotNull(finished);
        assertTrue(AppDriver.waitFor(finished::isEnabled, 10000));
        tap(finished);
        Intent preview = shadowOf(home).getNextStartedActivity();
        assertEquals(OilPreviewActivity.class.getName(), preview.getComponent().getClassName());

        // Unfinished is now empty: its button switches to the Paint tab.
        pager.setCurrentItem(1, false);
        AppDriver.idle(300);
        View empty = pageAt(pager, 1).findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        AppDriver.click(empty);
        AppDriver.idle(200);
        assertEquals(0, mainPager.getCurrentItem());

        // There the finished picture is left out of the grid while the user is not VIP.
        RecyclerView hot = PaintChannelFragmentTest.grid(PaintChannelFragmentTest.paintTab(home), 0);
        assertTrue(AppDriver.waitFor(() -> PaintChannelFragmentTest.ids(hot).contains("p02"), 10000));
        assertFalse(PaintChannelFragmentTest.ids(hot).contains("p01"));
    }

    static <T extends Fragment> T fragment(MainActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static View tab(MainActivity home, int index) {
        ViewGroup bar = home.findViewById(R.id.main_bottom_bar);
        return bar.getChildAt(index).findViewById(R.id.iv_navigation_icon);
    }

    /** The page of adapter position p, if the pager holds it (ViewPager keeps it in its layout params). */
    private static View pageAt(ViewPager pager, int p) {
        try {
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (position.getInt(page.getLayoutParams()) == p) {
                    return page;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return null;
    }

    /** The first grid row of page p, when its grid shows. */
    private static View rowOn(ViewPager pager, int p) {
        View page = pageAt(pager, p);
        if (page == null) {
            return null;
        }
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        return grid.getVisibility() == View.VISIBLE && grid.getChildCount() > 0 ? grid.getChildAt(0) : null;
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        AppDriver.idle(100);
    }
}
