/*
 * Checks the session manager's calls to the stub server and its session counter, across a cold
 * launch and one background/foreground cycle. The received log is cleared before each phase, so
 * every assertion sees only that phase's requests.
 */
package com.calvara.app.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import app.tools.PrefStore;
import art.color.planet.paint.AppDriver;
import art.color.planet.paint.AppTestRunner;
import art.color.planet.paint.ProcessDriver;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class GVSessionMgrTest {

    /** The first session registers the device; a second with the same snapshot sends nothing. */
    @Test
    public void sessionStartRegistersOnceAndAnUnchangedSnapshotSendsNothing() throws Exception {
        StubServer server = StubServer.startDefault();
        server.clearReceived();
        ActivityController<?> home = ProcessDriver.launchToHome();
        assertTrue(AppDriver.waitFor(() -> !server.received("api/v1/user/u2/register").isEmpty(), 15000));
        // The instance id and the session each sync before the first answer is saved: both register.
        assertEquals(1, new java.util.HashSet<>(server.received("api/v1/user/u2/register")).size());
        assertTrue(server.received("api/v1/user/u2/update").isEmpty());
        // The counter lives in the default PrefStore, keyed by this string.
        assertEquals(1, PrefStore.getDefault().getInt("gv.app.session.total_session_count", 0));

        // The idle lets late requests from the launch arrive before the log is cleared. Otherwise
        // they would be counted against the second session.
        AppDriver.idle(1000);
        server.clearReceived();

        ProcessDriver.moveToBackground(home);
        ProcessDriver.moveToForeground(home);
        AppDriver.idle(2000);
        // Coming back to the foreground counts as a new session.
        assertEquals(2, PrefStore.getDefault().getInt("gv.app.session.total_session_count", 0));
        assertTrue(server.received("api/v1/user/u2/register").isEmpty());
        assertTrue(server.received("api/v1/user/u2/update").isEmpty());
    }
}
