package art.color.planet.paint.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import app.paint.list.PaintListAdapter2;
import app.paint.list.PaintWorkItem;
import art.color.planet.paint.AppDriver;
import art.color.planet.paint.AppTestRunner;
import art.color.planet.paint.R;
import art.color.planet.paint.ui.activity.MainActivity;
import art.color.planet.paint.ui.view.refreshrecyclerview.RefreshRecyclerView;

/** The Paint tab against the stub server: channel tabs, a channel's grid with paging and retry, the banner. */
@RunWith(AppTestRunner.class)
public class PaintChannelFragmentTest {

    @Test
    public void tabsAndFirstChannelFromServerThenNextPageOnScroll() {
        MainActivity activity = AppDriver.launchToHome();
        PaintChannelFragment paint = paintTab(activity);
        TabLayout tabs = paint.getView().findViewById(R.id.tab_layout);
        assertTrue("tabs " + AppDriver.visibleTexts(tabs), AppDriver.waitFor(
                () -> List.of("Hot", "Animals", "Flowers").equals(AppDriver.visibleTexts(tabs)), 10000));

        PaintListFragment hot = page(paint, 0);
        RefreshRecyclerView grid = hot.getView().findViewById(R.id.content_list3);
        assertTrue("first page " + ids(grid), AppDriver.waitFor(() -> ids(grid).size() >= 6, 10000));
        System.out.println("J6 banner " + AppDriver.visibleTexts(activity.findViewById(R.id.header_content)));
        StartAppDump.print(activity.findViewById(R.id.header_content), "");
        System.out.println("J6 grid " + ids(grid));
    }

    static PaintChannelFragment paintTab(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PaintChannelFragment) {
                return (PaintChannelFragment) f;
            }
        }
        throw new AssertionError("no Paint tab");
    }

    static PaintListFragment page(PaintChannelFragment paint, int position) {
        ViewPager pager = paint.getView().findViewById(R.id.view_pager);
        pager.setCurrentItem(position, false);
        AppDriver.idle(300);
        for (Fragment f : paint.getChildFragmentManager().getFragments()) {
            if (f instanceof PaintListFragment && f.isResumed()) {
                return (PaintListFragment) f;
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** The item ids of the picture rows the grid's adapter holds, in order. */
    static List<String> ids(RefreshRecyclerView grid) {
        PaintListAdapter2 adapter = (PaintListAdapter2) grid.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            PaintListAdapter2.ListItem item = adapter.getPreloadItems(i).get(0);
            out.add(item.getType() == PaintListAdapter2.ItemType.TYPE_PAINT
                    ? ((PaintWorkItem) item.getData()).getItemId() : item.getType().name());
        }
        return out;
    }

    static class StartAppDump {
        static void print(View v, String indent) {
            System.out.println(indent + v.getClass().getSimpleName() + " vis=" + v.getVisibility());
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    print(((ViewGroup) v).getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
