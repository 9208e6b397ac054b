/*
 * Builds a once-a-day notification from a Firebase message. The constructor reads the title and
 * body as JSON objects keyed by language code, trying the device language first and then the
 * language named under "default". If either text comes out empty, it falls back to a string
 * resource chosen by weekday. build() returns null when AppUtils says to skip, or when the date
 * stored in PrefStore already equals today. Otherwise it records today's date and renders both
 * texts as HTML into a custom RemoteViews layout that opens MainActivity when tapped, so callers
 * must handle a null result.
 */
package art.color.planet.paint.notification.builder;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import art.color.planet.paint.R;
import art.color.planet.paint.ui.activity.MainActivity;

import com.calvara.app.framework.GVApplication;
import com.google.firebase.messaging.RemoteMessage;

import app.util.AppUtils;

import app.ids.common.util.DeviceUtils;
import app.tools.PrefStore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import logging.core.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyNotification extends BaseNotification {
    /**
     * Title resources indexed by the day rule: 0 on Monday, 1 on Friday, and 2 to 4 picked at
     * random on any other day; kept in the same order as bodyResIds.
     */
    private static final int[] titleResIds = new int[]{
            R.string.notification_mon_title,
            R.string.notification_fri_title,
            R.string.notification_other_title1,
            R.string.notification_other_title2,
            R.string.notification_other_title3,
    };

    /**
     * Bodies in the same order as titleResIds; title and body are drawn separately, so on an
     * ordinary day the two random indices can differ.
     */
    private static final int[] bodyResIds = new int[]{
            R.string.notification_mon_body,
            R.string.notification_fri_body,
            R.string.notification_other_body1,
            R.string.notification_other_body2,
            R.string.notification_other_body3,
    };


    /**
     * Resolved text, which may contain HTML markup; replaced by a resource string whenever
     * localization yields null or empty.
     */
    private String title;
    private String body;

    public DailyNotification(Context context, RemoteMessage remoteMessage) {
        super(context, remoteMessage);
        // A null message skips localization, so both fields stay null and take the resource
        // fallback below.
        if (remoteMessage != null) {
            // "default" holds a fallback language code, and title and body hold JSON such as
            // {"en":"Hi","fr":"Salut"}.
            String defLang = remoteMessage.getData().get("default");
            String titleRes = remoteMessage.getData().get("title");
            String bodyRes = remoteMessage.getData().get("body");
            title = localizedText(titleRes, defLang);
            body = localizedText(bodyRes, defLang);
        }
        // TextUtils.isEmpty catches both null (missing key, empty input or bad JSON) and "" (no
        // matching language).
        if (TextUtils.isEmpty(title)) {
            title = randomTitleText();
        }

        if (TextUtils.isEmpty(body)) {
            body = randomBodyText();
        }
    }

    /**
     * Uses a fixed English locale so the stored year-month-day string compares equal no matter
     * what the device locale is.
     */
    private String todayDateString() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return dateFormat.format(new Date());
    }

    /**
     * Reads the local day of week: Monday and Friday get fixed texts, and any other day draws
     * index 2, 3 or 4, because nextInt(3) returns 0 to 2.
     */
    private String randomBodyText() {
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        int resId;
        if (dayOfWeek == Calendar.MONDAY) {
            resId = bodyResIds[0];
        } else if (dayOfWeek == Calendar.FRIDAY) {
            resId = bodyResIds[1];
        } else {
            int random = new Random().nextInt(3);
            resId = bodyResIds[2 + random];
        }
        // Resolved through the application context, not the Context given to the constructor.
        return GVApplication.getAppContext().getString(resId);
    }

    private String randomTitleText() {
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        int resId;
        if (dayOfWeek == Calendar.MONDAY) {
            resId = titleResIds[0];
        } else if (dayOfWeek == Calendar.FRIDAY) {
            resId = titleResIds[1];
        } else {
            int random = new Random().nextInt(3);
            resId = titleResIds[2 + random];
        }
        return GVApplication.getAppContext().getString(resId);
    }


    /**
     * Parses string as a JSON object and returns the entry for the lower-cased device language,
     * else the entry for defaultLang, else "". For example, {"en":"A","de":"B"} with locale fr and
     * default de gives "B". Empty input or invalid JSON gives null.
     */
    private String localizedText(String string, String defaultLang) {
        if (TextUtils.isEmpty(string)) {
            AppLog.debug("string is empty, return.");
            return null;
        }

        try {
            Locale locale = DeviceUtils.getLocale(GVApplication.getAppContext());
            String lang = locale.getLanguage().toLowerCase();
            AppLog.info("string:%s, default:%s, locale:%s", string, defaultLang, lang);
            JSONObject jsonObject = new JSONObject(string);
            // optString with a "" fallback returns the fallback for absent keys instead of
            // throwing, and converts non-string values to their string form.
            String result = jsonObject.optString(lang, "");
            if (TextUtils.isEmpty(result)) {
                result = jsonObject.optString(defaultLang, "");
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean notShownToday() {
        return !shownToday();
    }

    /**
     * A missing key reads as "", which never equals today's date, so that case counts as not
     * shown.
     */
    private boolean shownToday() {
        String date = PrefStore.getInstance().getString("daily_notification_show_date", "");
        return TextUtils.equals(date, todayDateString());
    }

    private void markShownToday() {
        PrefStore.getInstance().putString("daily_notification_show_date", todayDateString());
    }

    @Override
    public Notification build() {

        // The skip check runs first, so a skipped call does not use up today's slot.
        if (AppUtils.shouldSkipNotification(getContext())) {
            return null;
        }
        // Check-then-mark: the first call on a given day stores the date before the layout is
        // built and proceeds, and every later call that day returns null.
        if (notShownToday()) {
            markShownToday();
        } else {
            return null;
        }

        RemoteViews remoteViews = new RemoteViews(getContext().getPackageName(), R.layout.notification_daily);
        // From API 24 the flag-taking Html.fromHtml is used; older versions only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            remoteViews.setTextViewText(R.id.tv_notification_title, Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT));
            remoteViews.setTextViewText(R.id.tv_notification_body, Html.fromHtml(body, Html.FROM_HTML_MODE_COMPACT));

        } else {
            remoteViews.setTextViewText(R.id.tv_notification_title, Html.fromHtml(title));
            remoteViews.setTextViewText(R.id.tv_notification_body, Html.fromHtml(body));

        }

        Intent action_intent = new Intent(getContext(), MainActivity.class);
        action_intent.putExtra("start_source", 1);
        // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity instead of stacking a new
        // one, and NEW_TASK is required when starting from a non-activity context.
        action_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // With the fixed request code and FLAG_UPDATE_CURRENT, every build reuses one
        // PendingIntent and replaces its extras. FLAG_IMMUTABLE is required from API 31.
        PendingIntent action_pending = PendingIntent.getActivity(getContext(), 1111, action_intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // "Notification" is the channel id used on API 26 and above, where the channel must
        // already exist for the notification to appear.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), "Notification");
        // The custom RemoteViews replaces the standard notification layout.
        builder.setContent(remoteViews);
        builder.setContentIntent(action_pending);
        builder.setPriority(1);
        builder.setSmallIcon(R.drawable.ic_notification);
        // Auto-cancel removes the notification when the user taps it.
        builder.setAutoCancel(true);
        builder.setShowWhen(false);
        builder.setDefaults(3);

        Notification notification = builder.build();
        return notification;
    }

    @Override
    public int getNotificationId() {
        // A fixed id, so posting under it again replaces any earlier daily notification still
        // shown.
        return 0;
    }

    @Override
    public int getDelayMillis() {
        // Ten seconds, in milliseconds.
        return 10000;
    }
}
