/*
 * Base class for factories that build notifications from FCM messages. Each notification that is
 * built is kept in a SparseArray keyed by its hashCode until removeNotification drops it.
 * Subclasses supply createNotification, and buildAndCacheNotification wraps it and caches only
 * results that are not null.
 */
package art.color.planet.paint.notification;

import android.content.Context;
import android.util.SparseArray;

import com.google.firebase.messaging.RemoteMessage;

import art.color.planet.paint.notification.builder.BaseNotification;

public abstract class NotificationRegistry {
    /**
     * Keyed by hashCode, so two notifications with equal hashes share one slot and the later one
     * replaces the earlier.
     */
    private SparseArray<BaseNotification> pendingNotifications;

    public NotificationRegistry() {
        this.pendingNotifications = new SparseArray<>();
    }

    public void removeNotification(BaseNotification notification) {
        if(notification != null) {
            pendingNotifications.delete(notification.hashCode());
        }
    }

    public BaseNotification buildAndCacheNotification(Context context, RemoteMessage remoteMessage) {
        BaseNotification notification = createNotification(context, remoteMessage);
        if(notification != null) {
            pendingNotifications.put(notification.hashCode(), notification);
        }
        return notification;
    }

    public abstract BaseNotification createNotification(Context context, RemoteMessage remoteMessage);
}
