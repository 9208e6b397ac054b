/*
 * Drives the Settings tab of the home screen through AppDriver and ProcessDriver, and checks the
 * results in files, started intents, toasts and local broadcasts. The first test saves a project,
 * writes two files, reads the cache size and clears it, then follows each row's intent into its
 * own screen. The second test holds the disk executor with a latch, so the clear it queues runs
 * only after the activity has gone to the background and come back. Both tests poll with
 * AppDriver.waitFor because the size and the clear finish later than the click that starts them.
 */
package art.color.planet.paint.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.common.PaintFileStore;
import art.color.planet.paint.AppDriver;
import art.color.planet.paint.AppTestRunner;
import art.color.planet.paint.ProcessDriver;
import art.color.planet.paint.R;
import art.color.planet.paint.app.OilApplication;
import art.color.planet.paint.db.model.PaintDataEntity;
import art.color.planet.paint.ui.activity.MainActivity;
import art.color.planet.paint.ui.activity.OilWebActivity;
import art.color.planet.paint.ui.activity.OptionsActivity;

@RunWith(AppTestRunner.class)
public class SettingsFragmentTest {

    /**
     * The Settings tab shows the size of the downloaded pictures and clears them; its rows open
     * the terms page, the tutorial and a mail; the premium banner asks for the purchase.
     */
    @Test
    public void cacheAndRows() throws IOException {
        // A downloaded, not yet started picture (1.5 MB) and a shared image.
        ((OilApplication) RuntimeEnvironment.getApplication()).getConfigManager()
                .saveProject(new PaintDataEntity("p02", "", "", 0));
        // The saved project entry makes p02 count as a downloaded picture. Its data file sits in
        // that picture's paint dir and the shared image sits in the share dir, so clearing must
        // reach both dirs.
        File data = new File(PaintFileStore.getPaintDir("p02"), "data1");
        File shared = new File(PaintFileStore.getShareDir(), "p01.jpg");
        // 1,500,000 plus 1,000 bytes is shown as "1MB", so the fraction is dropped. That holds
        // whether a megabyte is taken as 10^6 or 2^20 bytes (1.5 or about 1.43).
        write(data, 1_500_000);
        write(shared, 1000);

        MainActivity home = AppDriver.launchToHome();
        // Index 2 of the bottom bar is the Settings tab.
        AppDriver.click(MyPaintFragmentTest.tab(home, 2));
        TextView size = home.findViewById(R.id.cache_size_text);
        assertTrue(AppDriver.waitFor(() -> "1MB".equals(size.getText().toString()), 10000));

        AppDriver.click(home.findViewById(R.id.clear_cache_row));
        // The row only opens a confirm dialog that repeats the size. Nothing is deleted until its
        // OK button is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1MB", ((TextView) dialog.findViewById(R.id.cache_size_view)).getText().toString());
        AppDriver.click(dialog.findViewById(R.id.ok_button));
        assertTrue(AppDriver.waitFor(() -> "0MB".equals(size.getText().toString()), 10000));
        assertFalse(data.exists());
        assertFalse(shared.exists());
        // The view with this id is no longer in the home view tree once clearing has ended. The
        // second test waits on the same lookup as its end signal.
        assertNull(home.findViewById(R.id.ad_protection_layout));
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());

        AppDriver.click(home.findViewById(R.id.terms_of_service));
        Intent terms = shadowOf(home).getNextStartedActivity();
        // A captured intent is not started by Robolectric, so the test builds the web activity
        // from it to check the title and the URL loaded from the string resource.
        OilWebActivity web = Robolectric.buildActivity(OilWebActivity.class, terms).setup().get();
        assertEquals("Terms of Service", ((TextView) web.findViewById(R.id.web_title)).getText().toString());
        assertEquals(web.getString(R.string.terms_of_service_url),
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        AppDriver.click(home.findViewById(R.id.replay_tutorial));
        Intent tutorial = shadowOf(home).getNextStartedActivity();
        // The tutorial screen is built from its intent the same way, and its back control finishes
        // it.
        OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class, tutorial).setup().get();
        AppDriver.click(options.findViewById(R.id.options_back));
        assertTrue(options.isFinishing());

        AppDriver.click(home.findViewById(R.id.contact_us));
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The bare "mailto:" data leaves the address out of the URI. The recipient travels only in
        // EXTRA_EMAIL, taken from the string resource.
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{home.getString(R.string.email_contact_us)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        List<String> positions = new ArrayList<>();
        // The receiver is registered before the click, so the buy_vip broadcast is not missed. Its
        // position extra names where the purchase request came from.
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                positions.add(intent.getStringExtra("buy_vip_position"));
            }
        }, new IntentFilter("buy_vip"));
        AppDriver.click(home.findViewById(R.id.premium_banner_button));
        assertEquals(List.of("settingbanner"), positions);
    }

    @Test
    public void clearingEndsWhenTheScreenComesBackBeforeItIsDone() {
        // ProcessDriver returns the controller, which the test needs to move the same activity to
        // the background and foreground.
        ActivityController<MainActivity> controller = ProcessDriver.launchToHome();
        MainActivity home = controller.get();
        AppDriver.click(MyPaintFragmentTest.tab(home, 2));
        TextView size = home.findViewById(R.id.cache_size_text);
        // No files are seeded here, so any size that ends in "MB" will do. The wait only makes
        // sure the tab has loaded.
        assertTrue(AppDriver.waitFor(() -> size.getText().toString().endsWith("MB"), 10000));
        AppDriver.click(home.findViewById(R.id.clear_cache_row));
        // The disk thread is busy while the user confirms, leaves and comes back.
        CountDownLatch busy = AppDriver.hold(OilApplication.getExecutors().diskIO());
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_button));
        ProcessDriver.moveToBackground(controller);
        ProcessDriver.moveToForeground(controller);
        // Releasing the latch runs the clear after the screen is back. It must still remove the
        // view and show the toast.
        busy.countDown();
        assertTrue(AppDriver.waitFor(() -> home.findViewById(R.id.ad_protection_layout) == null, 10000));
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Creates any missing parent dirs and writes the given count of zero bytes, replacing an
     * existing file.
     */
    private static void write(File f, int bytes) throws IOException {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
    }
}
