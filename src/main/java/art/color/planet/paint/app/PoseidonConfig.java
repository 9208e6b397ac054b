/*
 * Reporting hook handed to PoseidonAppleManager in OilApplication.onCreate. Each override answers
 * one question from the hook with an app-specific value: the request and response activity
 * classes, whether the user is VIP, and a fixed key list. It also forwards errors and failures to
 * Crashlytics as non-fatal exceptions.
 */
package art.color.planet.paint.app;

import art.color.planet.paint.ad.AdManager;
import art.color.planet.paint.iap.PremiumManager;
import art.color.planet.paint.ui.activity.MainActivity;
import art.color.planet.paint.ui.activity.PoseidonSubscribeActivity;

import com.calvara.app.poseidon.ReportingHook;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

public class PoseidonConfig extends ReportingHook {

    @Override protected Class<?> getRequestType() {
        return PoseidonSubscribeActivity.class;
    }

    @Override protected Class<?> getResponseType() {
        return MainActivity.class;
    }

    @Override protected boolean isReady() {
        return PremiumManager.isVip();
    }

    @Override protected void setEnabled(boolean enabled) {
        // Calls AdManager.init whatever value is passed in.
        AdManager.init();
    }

    @Override protected void onError(Exception err) {
        //记录到崩溃平台
        FirebaseCrashlytics.getInstance().recordException(err);
    }

    @Override protected void onFailure(Exception err) {
        // Recorded as a non-fatal report, so the app keeps running.
        FirebaseCrashlytics.getInstance().recordException(err);
    }

    @Override protected List<String> getKeys() {
        // A new list is built on each call, so a caller can modify it without affecting later
        // calls.
        List<String> keys = new ArrayList<>();
        keys.add("GalriTra");
        keys.add("backfill");
        return keys;
    }
}
