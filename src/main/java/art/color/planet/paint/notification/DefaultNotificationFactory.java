/*
 * Lazily created singleton that turns incoming FCM messages into notification objects. Only
 * messages whose data field "messagetype" equals "0" become a DailyNotification; any other or
 * missing value returns null, so nothing is shown.
 */
package art.color.planet.paint.notification;

import android.content.Context;
import android.text.TextUtils;

import art.color.planet.paint.notification.builder.BaseNotification;
import art.color.planet.paint.notification.builder.DailyNotification;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class DefaultNotificationFactory extends NotificationRegistry {
    /**
     * volatile with the double-checked locking in getInstance, so other threads see a fully
     * constructed instance and the lock is only taken while it is still null.
     */
    private volatile static DefaultNotificationFactory instance;

    private DefaultNotificationFactory() {
    }

    public static DefaultNotificationFactory getInstance() {
        if(instance == null) {
            synchronized (DefaultNotificationFactory.class) {
                if(instance == null) {
                    instance = new DefaultNotificationFactory();
                }
            }
        }
        return instance;
    }

    @Override
    public BaseNotification createNotification(Context context, RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String messageType = data.get("messagetype");
        // A missing key gives null, which fails both checks and falls through to null.
        if(!TextUtils.isEmpty(messageType) && "0".equals(messageType)) {
            return new DailyNotification(context, remoteMessage);
        }
        return null;
    }
}
