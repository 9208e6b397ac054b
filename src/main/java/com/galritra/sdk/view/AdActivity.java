/*
 * Shows one full-screen ad. start packs the AdInfo and a Binder stub wrapping the caller's
 * OnFailedListener into the intent. onCreate unpacks them, looks up the AdController for the ad id
 * through AdManager, and builds an ImageAdView or VideoAdView from the ad's format. View events
 * flow through AdEventForwarder to the controller's internal AdListener, and onDestroy releases
 * the view and destroys the controller. Setup failures are only logged until the Binder callback
 * is resolved, then go through that callback, and once a listener exists they go to
 * onAdShowFailed.
 */
package com.galritra.sdk.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ad.core.AdActivityCallback;
import ad.core.AdController;
import ad.core.AdInfo;
import ad.core.AdListener;
import ad.core.AdLog;
import ad.core.AdManager;

public class AdActivity extends AppCompatActivity {

    private AdActivityCallback callback;
    private AdController adLoader;
    private AdListener adListener;
    private BaseAdView adView;

    /**
     * A listener object cannot go into a Bundle, so it travels as an AdActivityCallback Binder;
     * onCreate turns it back into an interface, and onActivityCreateFailed ends in
     * listener.onFailed. A null listener is accepted and simply never called.
     */
    public static void start(Context context, AdInfo adInfo, final OnFailedListener listener) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("AD_INFO", adInfo);
        bundle.putBinder("FAILED_CALLBACK", new AdActivityCallback.Stub() {
            @Override
            public void onActivityCreateFailed() throws RemoteException {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra("BUNDLE", bundle);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the view says it can go back. ImageAdView always says so, so
        // back never closes an image ad, while the base view's false lets back finish and report
        // onAdClosed.
        if (adView != null && !adView.canGoBack()) {
            super.onBackPressed();
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");

        // No check before the callback is resolved can notify the starter, since
        // notifyCallbackFailed needs callback; these paths only log, record to Crashlytics and
        // finish.
        if (bundle == null) {
            AdLog.log("AdActivity Bundle is null.");
            FirebaseCrashlytics.getInstance().recordException(new Throwable("AdActivity Bundle is null."));
            finish();
            return;
        }

        IBinder iBinder = bundle.getBinder("FAILED_CALLBACK");
        if (iBinder == null) {
            AdLog.log("AdActivity IBinder is null.");
            FirebaseCrashlytics.getInstance().recordException(new Throwable("AdActivity IBinder is null."));
            finish();
            return;
        }

        try {
            // asInterface returns the local stub when the Binder lives in this process and a proxy
            // otherwise; either way calls go through the AdActivityCallback interface.
            callback = AdActivityCallback.Stub.asInterface(iBinder);
        } catch (Exception e) {
            AdLog.log("AdActivity create Callback exception.");
            FirebaseCrashlytics.getInstance().recordException(new Throwable("AdActivity create Callback exception."));
            finish();
            return;
        }

        if (callback == null) {
            AdLog.log("AdActivity Callback is null.");
            FirebaseCrashlytics.getInstance().recordException(new Throwable("AdActivity Callback is null."));
            finish();
            return;
        }

        AdInfo adInfo;
        try {
            adInfo = (AdInfo) bundle.getSerializable("AD_INFO");
            if (adInfo == null) {
                AdLog.log("AdActivity AdInfo is null.");
                notifyCallbackFailed();
                finish();
                return;
            }
        } catch (Exception e) {
            AdLog.log("AdActivity create AdInfo exception.");
            notifyCallbackFailed();
            finish();
            return;
        }

        // The controller is found by ad id, so the ad must already be registered in AdManager when
        // the activity is created; its internal listener receives every event the view reports.
        adLoader = AdManager.getInstance().getController(adInfo.getAdId());
        if (adLoader == null) {
            AdLog.log("AdActivity AdLoader is null.");
            notifyCallbackFailed();
            finish();
            return;
        }

        adListener = adLoader.getInternalListener();
        if (adListener == null) {
            AdLog.log("AdActivity AdListener is null.");
            notifyCallbackFailed();
            finish();
            return;
        }

        // From here on failures go to adListener.onAdShowFailed instead of the Binder callback,
        // and finish is called first, so the activity is already closing when the listener hears
        // of it.
        if (TextUtils.isEmpty(adInfo.getFormat())) {
            AdLog.log("AdActivity SourceType is empty.");
            finish();
            adListener.onAdShowFailed();
            return;
        }

        // Formats match case-sensitively; for example "image" falls to the default branch and
        // fails the show.
        switch (adInfo.getFormat()) {
            case "IMAGE":
                adView = new ImageAdView(this, adInfo);
                break;

            case "VIDEO":
                adView = new VideoAdView(this, adInfo);
                break;

            default:
                finish();
                adListener.onAdShowFailed();
                return;
        }

        // Events reach adListener only after this listener is set, which happens once the view's
        // constructor has returned.
        adView.setListener(new AdEventForwarder());
        setContentView(adView);
    }

    @Override
    protected void onDestroy() {
        // The view's listener is cleared before release, so nothing the view reports while
        // shutting down reaches adListener; the controller is destroyed whenever the activity
        // ends, for any reason.
        super.onDestroy();
        if (adView != null) {
            adView.setListener(null);
            adView.release();
        }
        if (adLoader != null) {
            adLoader.destroy();
        }
        adLoader = null;
        adListener = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            String action = intent.getAction();
            // Share intents and links with a path or a market scheme are not started.
            if ((action == null || !action.equals(Intent.ACTION_SEND))
                    && (data == null
                    || (TextUtils.isEmpty(data.getPath())
                    && (TextUtils.isEmpty(data.getScheme())
                    || !data.getScheme().contains("market"))
            ))) {
                Log.e("WWW", "intent:" + intent);
                super.startActivity(intent);
            }
        }
    }

    /**
     * Hides the status bar and lays the content out under the system bars. The flags are set again
     * on each resume and focus gain so they still hold after the window was covered.
     */
    private void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * A Binder call can throw, for example if the starter's process has died; the failure is only
     * logged and recorded, so the caller still goes on to finish.
     */
    private void notifyCallbackFailed() {
        try {
            callback.onActivityCreateFailed();
        } catch (Exception e) {
            AdLog.log("AdActivity Callback exception.");
            FirebaseCrashlytics.getInstance().recordException(new Throwable("AdActivity Callback exception."));
        }
    }

    /**
     * Close and show-failure events finish the activity before telling adListener; the others only
     * forward. Every call is null-checked because onDestroy clears adListener.
     */
    private class AdEventForwarder implements BaseAdView.AdEventListener {

        @Override
        public void onVideoCompleted() {
            if (adListener != null) {
                adListener.onAdVideoCompleted();
            }
        }

        @Override
        public void onShowFailed() {
            finish();
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
        }

        @Override
        public void onAdClicked() {
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            finish();
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        @Override
        public void onAdOpened() {
            if (adListener != null) {
                adListener.onAdOpened();
            }
        }
    }

    public interface OnFailedListener {

        void onFailed();
    }

}
