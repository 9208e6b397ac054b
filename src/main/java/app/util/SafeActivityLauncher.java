/*
 * Starts activities from an activity, a fragment or a context. It catches launch failures, shows a
 * "no app can open" toast and logs an error instead of crashing. Each short form passes null
 * options to its bundle variant.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import art.color.planet.paint.R;

import logging.core.AppLog;

public class SafeActivityLauncher {

    public static void launchForResult(Activity activity, Intent intent, int requestCode) {
        launchForResultWithBundle(activity, intent, requestCode, null);
    }

    /**
     * NullPointerException is caught too, so a null activity also ends in the toast instead of a
     * crash.
     */
    public static void launchForResultWithBundle(Activity activity, Intent intent, int requestCode, Bundle options) {
        try {
            activity.startActivityForResult(intent, requestCode, options);
        } catch (ActivityNotFoundException | SecurityException | NullPointerException e) {
            ToastUtils.showRes(R.string.tips_no_app_can_open);
            AppLog.error("StartActivity", "Cannot start activity: " + intent);
        }
    }

    public static void launchFragmentForResult(Fragment fragment, Intent intent, int requestCode) {
        launchFragmentForResultWithBundle(fragment, intent, requestCode, null);
    }

    /**
     * Goes through the fragment, so the result is delivered to the fragment's onActivityResult.
     */
    public static void launchFragmentForResultWithBundle(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        try {
            fragment.startActivityForResult(intent, requestCode, options);
        } catch (ActivityNotFoundException | SecurityException | NullPointerException e) {
            ToastUtils.showRes(R.string.tips_no_app_can_open);
            AppLog.error("StartActivity", "Cannot start activity: " + intent);
        }
    }

    /**
     * When context is not an activity, Android requires FLAG_ACTIVITY_NEW_TASK on the intent.
     */
    public static void launchActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException | NullPointerException e) {
            ToastUtils.showRes(R.string.tips_no_app_can_open);
            AppLog.error("StartActivity", "Cannot start activity: " + intent);
        }
    }

}
