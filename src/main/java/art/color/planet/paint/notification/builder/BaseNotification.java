/*
 * Abstract base for pushed notifications that stores only the Context; subclasses supply the
 * notification id, the built Notification and a delay in milliseconds.
 */
package art.color.planet.paint.notification.builder;

import android.app.Notification;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public abstract class BaseNotification {
    private Context context = null;

    public BaseNotification(Context context, RemoteMessage remoteMessage) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    abstract public int getNotificationId();

    abstract public Notification build();

    abstract public int getDelayMillis();
}
