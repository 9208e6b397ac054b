/*
 * Receives FCM messages and token updates. Each message goes through the factory's build-and-cache
 * step and is shown only when a notification was produced. Token refreshes are logged and handed
 * to DeviceInfoReporter on the main thread. startActivity is overridden to filter which intents
 * the service may launch.
 */
package art.color.planet.paint.notification;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.calvara.app.framework.net.DeviceInfoReporter;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import art.color.planet.paint.notification.builder.BaseNotification;

import logging.core.AppLog;

public class NotificationFCMService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        BaseNotification notification = DefaultNotificationFactory.getInstance().buildAndCacheNotification(this, remoteMessage);
        if(notification != null) {
            NotificationHelper.showNotification(this,notification);
        }
    }

    @Override
    public void onNewToken(String token) {
        AppLog.log("token:%s",token);
        // FirebaseMessagingService callbacks run off the main thread, so the report is posted to
        // the main looper.
        new Handler(Looper.getMainLooper()).post(()-> DeviceInfoReporter.onFcmTokenRefreshed(token));
    }

    @Override
    public void startActivity(Intent intent) {
        // A null intent is ignored, and ACTION_SEND intents are dropped.
        if (null != intent) {
            Uri uri = intent.getData();
            String intentAction = intent.getAction();
            if(intentAction!=null&&intentAction.equals(Intent.ACTION_SEND)) {
                // share intents are not started
            } else if (uri == null || (TextUtils.isEmpty(uri.getPath()) && (TextUtils.isEmpty(uri.getScheme()) || !uri.getScheme().contains("market")))) {
                Log.e("WWW", "intent:" + intent);
                super.startActivity(intent);
            }
        }
    }
}
