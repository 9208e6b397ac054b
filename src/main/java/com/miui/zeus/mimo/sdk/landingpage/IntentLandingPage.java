/*
 * Opens or checks ad landing targets given as an intent URI string, a package name, or both.
 * openUrlOrPackage and canOpen build the intent the same way. The URI is parsed with its component
 * and selector cleared. An installed package then either becomes the intent's package or, when no
 * URI parsed, supplies its launch intent. openIntent tries a copy matched to a best package when
 * none is set and falls back to the intent as given, while canOpen performs the same resolution
 * without starting anything.
 */
package com.miui.zeus.mimo.sdk.landingpage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.utils.Logger;
import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;

import java.net.URISyntaxException;

public class IntentLandingPage implements LandingPage {
    public static final String TAG = "d";

    @Override
    public boolean openIntent(Context context, Intent intent) {
        boolean open = false;
        if (context == null || intent == null) {
            Logger.error(TAG, "context or intent can not be null");
            return false;
        }
        String pkg = intent.getPackage();
        // Matching is done on a copy, so if the matched intent fails, the fallback below still
        // launches the unmodified one.
        if (TextUtils.isEmpty(pkg)) {
            // 先找到最适合的 package
            Intent newIntent = new Intent(intent);
            PackageMatcher.matchBestPackage(newIntent, context);
            open = startActivitySafely(newIntent, context);
        }
        // 未能打开时直接用原 intent 打开
        if (!open) {
            open = startActivitySafely(intent, context);
        }
        return open;
    }

    @Override
    public boolean openUrl(Context context, String url) {
        return openUrlOrPackage(context, url, null);

    }

    @Override
    public boolean openUrlOrPackage(Context context, String url, String pkg) {
        Intent intent = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                intent = parseUrl(url);
            } catch (URISyntaxException e) {
                Logger.error(TAG, "open catch URISyntaxException", e);
            }
        }

        // An absent or uninstalled package is ignored, so a URL alone still opens; with neither a
        // parsed URL nor an installed package the method returns false.
        if (!TextUtils.isEmpty(pkg) && AndroidUtils.isAppInstalled(context, pkg)) {
            if (intent == null) {
                intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
            } else {
                intent.setPackage(pkg);
            }
        }
        if (intent != null) {
            // NEW_TASK is needed for startActivity to work from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return openIntent(context, intent);
        }
        return false;
    }

    @Override
    public boolean canOpen(Context context, String url, String pkg) {
        if (context == null) {
            return false;
        }

        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(pkg)) {
            Logger.error(TAG, "url is empty and package is empty");
            return false;
        }

        Intent intent = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                intent = parseUrl(url);
            } catch (URISyntaxException e) {
                Logger.error(TAG, "open catch URISyntaxException", e);
            }
        }

        if (!TextUtils.isEmpty(pkg) && AndroidUtils.isAppInstalled(context, pkg)) {
            if (intent == null) {
                intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
            } else {
                intent.setPackage(pkg);
            }
        }
        if (intent != null) {
            // With no package set, the answer depends on whether the matcher can pick one; an
            // intent that already names a package counts as openable with no further check.
            if (TextUtils.isEmpty(intent.getPackage())) {
                // 先找到最适合的 package
                Intent newIntent = new Intent(intent);
                PackageMatcher.matchBestPackage(newIntent, context);
                if (TextUtils.isEmpty(newIntent.getPackage())) {
                    Logger.error(TAG, "can not match the best package");
                }
                return !TextUtils.isEmpty(newIntent.getPackage());
            }
            return true;
        }

        Logger.error(TAG, "Check open available failed");
        return false;
    }

    private Intent parseUrl(String url) throws URISyntaxException {
        // Any component or selector named in the URI is dropped, so the target is resolved from
        // the intent's remaining fields and any package set later.
        Intent intent = Intent.parseUri(url, 0);
        intent.setComponent(null);
        intent.setSelector(null);
        return intent;
    }

    /**
     * Any exception from startActivity, such as no matching activity, is logged and turned into
     * false.
     */
    private boolean startActivitySafely(Intent intent, Context context) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.error(TAG, "systemOpen", e);
        }
        return false;
    }

}
