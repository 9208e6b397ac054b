/*
 * Tests the push service by creating it with a delivered intent, as the system does for a push.
 * The first test puts the process in the background, then checks which message types post a
 * notification, the per-day limit, the language chosen for the text, and where the notification's
 * tap leads. The second test waits for the app's registration, clears the server's log, then
 * delivers a new token and checks that it goes out in the next device update rather than in a new
 * registration. Each delivery idles the looper afterwards, so the service's work is done before
 * anything is asserted.
 */
package art.color.planet.paint.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

import art.color.planet.paint.AppDriver;
import art.color.planet.paint.AppTestRunner;
import art.color.planet.paint.R;
import art.color.planet.paint.ui.activity.MainActivity;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class NotificationFCMServiceTest {

    /**
     * A daily push to the app in the background posts one notification in the device's language,
     * a second the same day posts none, other types post nothing; tapping it opens the home screen
     * as a notification start.
     */
    @Test
    public void dailyMessagePostsOnceADayAndOpensTheHomeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // A cached importance makes the app count as in the background for the posts that follow.
        inBackground(app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Type "1" posts nothing; only type "0" is the daily message.
        deliver(message("1", "{\"en\":\"Other\"}"));
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        // The default extra names fr and the title has both fr and en, yet the en title is
        // asserted, so the device's language is chosen over the default.
        deliver(message("0", "{\"fr\":\"Peignez\",\"en\":\"Paint today\"}"));
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("Notification", n.getChannelId());
        // Inflates the notification's custom layout into a throwaway parent so that its title and
        // body views can be read.
        View content = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("Paint today", ((TextView) content.findViewById(R.id.tv_notification_title)).getText().toString());
        assertEquals("A new picture", ((TextView) content.findViewById(R.id.tv_notification_body)).getText().toString());

        // A second type "0" message on the same day leaves the count at one.
        deliver(message("0", "{\"en\":\"Again\"}"));
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        // Reads the intent wrapped in the notification's pending intent.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(new ComponentName(app, MainActivity.class), tap.getComponent());
        assertEquals(1, tap.getIntExtra("start_source", 0));
        // A fresh process start is needed before the tap intent builds the home screen.
        AppDriver.startProcess();
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream()
                .anyMatch(l -> l.msg.startsWith("event Notification_Click")));
    }

    /** A new token goes out with the next device update. */
    @Test
    public void newTokenReachesTheServerInTheNextDeviceUpdate() throws Exception {
        StubServer server = StubServer.startDefault();
        AppDriver.launchToHome();
        // Waits up to 15 s for the launch's registration, idles 1 s for any request still going
        // out, then clears the log so only the token's requests remain.
        assertTrue(AppDriver.waitFor(() -> !server.received("api/v1/user/u2/register").isEmpty(), 15000));
        AppDriver.idle(1000);
        server.clearReceived();

        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "token-42"));
        assertTrue(AppDriver.waitFor(() -> !server.received("api/v1/user/u2/update").isEmpty(), 15000));
        // The update's fields arrive as a JSON string inside the request body, so their quotes are
        // backslash-escaped.
        assertTrue(server.received("api/v1/user/u2/update").get(0).contains("\\\"notify_token\\\":\\\"token-42\\\""));
        // The token is sent as an update; no new registration follows it.
        assertTrue(server.received("api/v1/user/u2/register").isEmpty());
    }

    private static Intent message(String type, String title) {
        // Builds a messaging-event intent of the given type, with fr as the default language and
        // an English-only body.
        return new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("messagetype", type)
                .putExtra("default", "fr")
                .putExtra("title", title)
                .putExtra("body", "{\"en\":\"A new picture\"}");
    }

    /** As Android does for a push: the service is created and handed the intent. */
    private static void deliver(Intent intent) {
        // Creates the service, hands it the intent as start command 1, then destroys it, as one
        // push delivery does.
        Robolectric.buildService(NotificationFCMService.class, intent).create().startCommand(0, 1).destroy();
        AppDriver.idle(200);
    }

    private static void inBackground(Application app) {
        // One process entry with this app's package and pid replaces the list the activity manager
        // reports.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
    }
}
