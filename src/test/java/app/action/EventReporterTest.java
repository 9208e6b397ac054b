/*
 * Launches the app to its home screen with ProcessDriver, logs painting events through
 * EventTracker, and moves the app between background and foreground. Each wait polls the row
 * counts of behavior.db's action_log and data_blocks tables and what StubServer has received. The
 * order matters: the first background trip must empty both tables before the test logs its own
 * events, and clearReceived must run before the upload being checked. count opens the database
 * read-only for each poll and closes it again.
 */
package app.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.common.EventTracker;
import art.color.planet.paint.AppDriver;
import art.color.planet.paint.AppTestRunner;
import art.color.planet.paint.ProcessDriver;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class EventReporterTest {

    /** Ten painting events make one block; going to the background uploads it; the reply removes it. */
    @Test
    public void tenEventsReachTheServerAsOneBlockAndTheReplyRemovesIt() throws Exception {
        StubServer server = StubServer.startDefault();
        ActivityController<?> home = ProcessDriver.launchToHome();
        // What the start logged goes up with the first trip to the background.
        ProcessDriver.moveToBackground(home);
        // The start's own events must be uploaded and removed first; otherwise they would be
        // counted together with the ten below.
        assertTrue(AppDriver.waitFor(() -> count("data_blocks") == 0 && count("action_log") == 0, 15000));
        ProcessDriver.moveToForeground(home);
        // Drops the requests of the first upload, so that get(0) further down is the block made
        // from the ten events.
        server.clearReceived();

        for (int i = 0; i < 10; i++) {
            EventTracker.logItemId("p0" + i);
        }
        // After ten events, action_log is expected to be empty and data_blocks to hold one row:
        // the ten are packed into a single block.
        assertTrue(AppDriver.waitFor(() -> count("data_blocks") == 1 && count("action_log") == 0, 15000));

        ProcessDriver.moveToBackground(home);
        assertTrue(AppDriver.waitFor(() -> !server.received("api/v1/behavior/get_next").isEmpty(), 15000));
        // The body's "data" field is itself a JSON string holding the "behaviors" array, so it is
        // parsed a second time.
        JsonObject sent = JsonParser.parseString(server.received("api/v1/behavior/get_next").get(0)).getAsJsonObject();
        JsonArray blocks = JsonParser.parseString(sent.get("data").getAsString()).getAsJsonObject()
                .getAsJsonArray("behaviors");
        assertEquals(1, blocks.size());
        String hash = blocks.get(0).getAsJsonObject().get("hash").getAsString();
        // The block travels as the file part its entry names, and its hash is the md5 of those bytes.
        assertTrue(sent.get("B0").getAsString().endsWith(":" + hash));

        // The block's row disappearing shows that the server's reply led to its removal.
        assertTrue(AppDriver.waitFor(() -> count("data_blocks") == 0, 15000));
    }

    private static int count(String table) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("behavior.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // COUNT(*) always yields one row, so the cursor moves to it and reads column 0. The cursor
        // is closed by try-with-resources and the database in finally, even when the query throws.
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }
}
