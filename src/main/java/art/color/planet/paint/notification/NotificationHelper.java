/*
 * Creates the app's notification channel and posts BaseNotification objects. showNotification
 * decides whether to post, and postNotification builds the notification, hands it to notifySystem
 * and then drops it from the factory's pending cache. After each showNotification call a badge
 * count of 1 is set on the main thread.
 */
package art.color.planet.paint.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.NotificationManagerCompat;

import app.util.AppUtils;

import com.calvara.app.framework.GVApplication;

import art.color.planet.paint.notification.builder.BaseNotification;

public class NotificationHelper {

    public static void createChannel() {
        // Channels exist only from API 26, so older devices skip this step.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Color Planet";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("Notification", name, importance);
            NotificationManager notificationManager = (NotificationManager) GVApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if(notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    public static void showNotification(Context context, BaseNotification n) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        // Id 0 is posted without checking areNotificationsEnabled, and other ids only when
        // notifications are enabled; a notification that is not posted also stays in the pending
        // cache, because removal happens inside postNotification.
        if (n.getNotificationId() == 0) {
            postNotification(context, n);
        } else if(notificationManagerCompat.areNotificationsEnabled()) {
            postNotification(context, n);
        }

        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Set even when nothing was posted.
                AppUtils.setBadgeCount(GVApplication.getAppContext(), 1);
            }
        });
    }

    public static void notifySystem(int id, android.app.Notification n) {
        // Exceptions from notify are printed and swallowed, so a failed post doesn't crash the
        // caller.
        try {
            NotificationManagerCompat management = NotificationManagerCompat.from(GVApplication.getAppContext());
            management.notify(id, n);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void postNotification(Context context, BaseNotification n) {
        android.app.Notification notification = n.build();
        if (notification != null) {
            // Posted under the notification's id, so a later post with the same id replaces this
            // one.
            notifySystem(n.getNotificationId(), notification);
        }
        // Runs even when build returned null.
        DefaultNotificationFactory.getInstance().removeNotification(n);
    }
}
