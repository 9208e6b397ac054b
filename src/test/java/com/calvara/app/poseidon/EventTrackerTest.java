/*
 * Checks that an ad event is stored in the tracker's SQLite table and leaves it only after an
 * upload. The test reads that table directly from the database file by polling rows() and waits
 * until the launch's own events have gone, so the table starts empty.
 */
package com.calvara.app.poseidon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import art.color.planet.paint.AppDriver;
import art.color.planet.paint.AppTestRunner;
import art.color.planet.paint.ProcessDriver;
import art.color.planet.paint.ad.AdAnalytics;
import art.color.planet.paint.ad.AdVendorResolver;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class EventTrackerTest {

    /** A banner click is stored as a row; a refused upload keeps it, the next accepted one deletes it. */
    @Test
    public void adClickIsStoredAndDeletedOnceTheServerAcceptsIt() throws Exception {
        StubServer server = StubServer.startDefault();
        ActivityController<?> home = ProcessDriver.launchToHome();
        // Events from the launch are uploaded and deleted first. Only then is the log cleared.
        assertTrue(AppDriver.waitFor(() -> rows().isEmpty(), 15000));
        server.clearReceived();

        // Makes the stub server refuse the next request.
        server.failNext(1);
        // What the banner's click callback reports (BannerAd.onBannerClicked).
        AdVendorResolver.reportAdShown(EventTracker.AdType.Banner, AdAnalytics.AdPlacement.BANNER, null);
        assertTrue(AppDriver.waitFor(() -> rows().size() == 1, 15000));
        // The extra second checks that the row stays stored rather than being sent right away.
        AppDriver.idle(1000);
        List<String> rows = rows();
        assertEquals(1, rows.size());
        // "hebi" and "Banner" are matched as plain substrings of the stored bytes.
        assertTrue(rows.get(0).contains("hebi") && rows.get(0).contains("Banner"));
        assertTrue(server.received("v1/poseidon/api/behavior/u2/get_next").isEmpty());

        // Going to the background sends what is stored.
        ProcessDriver.moveToBackground(home);
        // Moving to the background triggers the upload, and the row is deleted once the server
        // accepts it.
        assertTrue(AppDriver.waitFor(() -> rows().isEmpty(), 15000));
        List<String> sent = server.received("v1/poseidon/api/behavior/u2/get_next");
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).contains("\"client_session\":\"file:"));
    }

    /** The stored events, their bytes read as text. */
    private static List<String> rows() {
        // Each call opens its own read-only connection and closes it in finally, so the polls
        // never hold the file open.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("poseidon_u3.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        List<String> out = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT data FROM action", null)) {
            while (c.moveToNext()) {
                // ISO-8859-1 maps each byte to one char, so the substring checks on ASCII text
                // work whatever other bytes the blob holds.
                out.add(new String(c.getBlob(0), StandardCharsets.ISO_8859_1));
            }
        } finally {
            db.close();
        }
        return out;
    }
}
