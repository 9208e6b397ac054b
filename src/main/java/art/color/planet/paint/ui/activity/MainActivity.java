/*
 * Hosts the home pager and its bottom navigation bar, and overlays a splash video until startup
 * finishes. When the splash controller reports it is finished, the privacy agreement dialog is
 * shown if consent is still needed. Accepting the agreement, returning from one of its web pages,
 * or not needing it at all fades the splash out. The destroyed and stateSaved flags defer that
 * dialog until onResume. The activity also starts purchases from local "buy_vip" broadcasts while
 * resumed, filters which intents startActivity actually launches, and requires a second back press
 * to exit.
 */
package art.color.planet.paint.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.paint.main.core.dialog.PrivacyAgreementDialog;
import app.common.SplashController;
import app.ui.base.BaseActivity;
import app.paint.list.HomePagerAdapter;
import app.util.AppUtils;
import app.util.FontUtils;
import app.util.ToastUtils;

import art.color.planet.paint.R;
import art.color.planet.paint.iap.IAPLoadingView;
import art.color.planet.paint.iap.PremiumManager;
import art.color.planet.paint.ui.view.ClickableFrameLayout;
import art.color.planet.paint.ui.view.MainNavigationView;
import art.color.planet.paint.ui.view.VideoProgressView;

import com.sjk.MiUtils;

import logging.core.AppLog;
import app.analytics.AnalyticsFacade;
import sdk.common.core.privacy.consent.ConsentManager;
import app.tools.PrefStore;

public class MainActivity extends BaseActivity {

    private ViewPager viewPager;

    private HomePagerAdapter pagerAdapter;

    private FrameLayout bubbleContainer;

    private VideoProgressView splashView;

    /**
     * Gates back handling and makes dismissSplash take effect only once.
     */
    private boolean splashDismissed = false;

    /**
     * True during the two-second window after a first back press.
     */
    private boolean backPressedOnce = false;

    private Handler handler = new Handler();

    private boolean destroyed = false;

    /**
     * Set when state is saved and cleared in onResume; showing a DialogFragment after state is
     * saved throws IllegalStateException, so the dialog waits while this is true.
     */
    private boolean stateSaved = false;

    /**
     * Remembers a deferred dialog request so onResume can retry it.
     */
    private boolean agreementPending = false;

    /**
     * A value of 1 marks a launch from a notification and is logged as a click.
     */
    private int startSource;

    private LocalBroadcastManager localBroadcastManager;

    private BroadcastReceiver buyVipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the activity is not resumed are dropped, not queued.
            if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                String position = intent.getStringExtra("buy_vip_position");
                PremiumManager.purchaseWithLoading(MainActivity.this, position, (IAPLoadingView) findViewById(R.id.iap_loading));
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Keeps the bottom bar's selected tab in step with pages reached by swiping.
            if (pagerAdapter != null) {
                pagerAdapter.getNavigationView().selectTab(i);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MiUtils.login(this);

        setContentView(R.layout.activity_main);

        // Zero resources disable the transition animation for this launch.
        overridePendingTransition(0, 0);

        Intent intent = getIntent();
        startSource = intent.getIntExtra("start_source", 0);
        if (startSource == 1) {
            AnalyticsFacade.logFlurryEvent("Notification_Click");
        }

        initViews();
        setupSplash();
        logDeviceModule();

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Paired with the unregister call in onDestroy.
        localBroadcastManager.registerReceiver(buyVipReceiver, new IntentFilter("buy_vip"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the retry so showPrivacyDialog does not defer itself again.
        stateSaved = false;

        if (agreementPending) {
            showPrivacyDialog();
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
    }

    private void initViews() {
        bubbleContainer = findViewById(R.id.main_bubble_container);
        viewPager = findViewById(R.id.main_pager);
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), viewPager);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page alive once it has been created.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.addOnPageChangeListener(pageChangeListener);

        MainNavigationView mainNavigationView = findViewById(R.id.main_bottom_bar);
        pagerAdapter.bindNavigationView(mainNavigationView);
        // The font is applied only when the iconfont string resource is not empty.
        if (!TextUtils.isEmpty(getResources().getString(R.string.iconfont))) {
            FontUtils.applyFontToViews(mainNavigationView, FontUtils.FontWeight.DEMIBOLD);
        }
    }

    // Deferred until the activity can safely show a dialog again.
    private void showPrivacyDialog() {
        if (destroyed || stateSaved) {
            agreementPending = true;
            return;
        }

        // Cleared before showing so a later onResume does not show a second dialog.
        agreementPending = false;
        if (ConsentManager.shouldShowAgreement(this)) {
            PrivacyAgreementDialog dialog = new PrivacyAgreementDialog();
            dialog.setActionListener(new PrivacyAgreementDialog.ActionListener() {
                @Override
                public void onPrivacyClick() {
                    // Request code 900 is shared by all three web pages, and onActivityResult
                    // dismisses the splash on return from any of them, whatever the result code.
                    OilWebActivity.openPrivacyForResult(MainActivity.this, 900);
                }

                @Override
                public void onTermsClick() {
                    OilWebActivity.openTermsForResult(MainActivity.this, 900);
                }

                @Override
                public void onAccept() {
                    // The agreement result is stored as 1 when accepted and as 2 when declined.
                    ConsentManager.saveAgreementResult(1);
                    dismissSplash();
                }

                @Override
                public void onDecline() {
                    ConsentManager.saveAgreementResult(2);
                    exitApp();
                }

                @Override
                public void onPartnersClick() {
                    OilWebActivity.openPartnersForResult(MainActivity.this, 900);
                }
            });
            dialog.show(getSupportFragmentManager(), PrivacyAgreementDialog.class.getSimpleName());
        } else {
            dismissSplash();
        }
    }

    private void exitApp() {
        finish();
        // Ends the whole process right after finishing, so no further lifecycle work in this
        // activity can be relied on.
        System.exit(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }

        // An intent with "exit" set to true ends the app and leaves startSource unchanged.
        boolean isExitApp = intent.getBooleanExtra("exit", false);
        if (isExitApp) {
            exitApp();
            return;
        }

        startSource = intent.getIntExtra("start_source", 0);
        if (startSource == 1) {
            AnalyticsFacade.logFlurryEvent("Notification_Click");
        }
    }

    private void setupSplash() {
        splashDismissed = false;
        splashView = new VideoProgressView(this);
        // The splash stays in the bubble container until its fade-out animation ends.
        bubbleContainer.addView(splashView);

        SplashController splashController = new SplashController();
        // The observer is tied to this activity's lifecycle. Each state is forwarded to the splash
        // view, and a finished state triggers the privacy dialog. A null splashView means the
        // fade-out already completed, so later states are ignored.
        splashController.getState().observe(this, new Observer<SplashController.SplashState>() {
            @Override
            public void onChanged(SplashController.SplashState splashState) {
                AppLog.d(splashState.toString());
                if (splashView == null) {
                    return;
                }
                splashView.setState(splashState);
                if (splashState.getFinished()) {
                    showPrivacyDialog();
                }
            }
        });
        // When the video finishes, it calls dismiss on the controller.
        splashView.playVideo(new ClickableFrameLayout.FinishListener() {
            @Override
            public void onFinish() {
                splashController.dismiss();
            }
        });
    }

    // Only launches intents that are not shares and carry neither a path nor a market link.
    @Override
    public void startActivity(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            String action = intent.getAction();
            boolean isShareIntent = action != null && action.equals(Intent.ACTION_SEND);
            if (!isShareIntent) {
                if (!(uri != null && (!TextUtils.isEmpty(uri.getPath())
                        || (!TextUtils.isEmpty(uri.getScheme()) && uri.getScheme().contains("market"))))) {
                    Log.e("WWW", "intent:" + intent);
                    super.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses do nothing while the splash is still showing.
        if (!splashDismissed) {
            return;
        }
        if (backPressedOnce) {
            super.onBackPressed();
        } else {
            backPressedOnce = true;
            ToastUtils.showText(getString(R.string.press_again_to_exit));
            // The flag resets after 2000 ms, so only a second press within that time reaches
            // super.onBackPressed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // Drops the pending back-press reset so it cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
        localBroadcastManager.unregisterReceiver(buyVipReceiver);
        viewPager.removeOnPageChangeListener(pageChangeListener);
        super.onDestroy();
    }

    private void stopAdapter() {
        if (pagerAdapter != null) {
            // Refreshes the paint tab just before the splash starts fading.
            pagerAdapter.refreshPaintTab();
        }
    }

    private void dismissSplash() {
        // Makes the repeated callers, such as accept, return from a web page, or no agreement
        // needed, safe to invoke more than once.
        if (splashDismissed) {
            return;
        }

        // If splashView is already null, nothing happens and splashDismissed stays false.
        if (splashView != null) {
            stopAdapter();
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bubbleContainer.removeView(splashView);
                    // Nulling the view makes the splash observer ignore any later states.
                    splashView = null;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            splashView.startAnimation(animation);
            // Set when the fade starts rather than when it ends, so back presses work during the
            // fade and a second call cannot restart the animation.
            splashDismissed = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 900) {
            dismissSplash();
        }
    }

    private void logDeviceModule() {
        // A stored preference flag ensures the device event is logged only once per installation's
        // preference data.
        if (!PrefStore.getInstance(this).getBoolean("PREF_KEY_HAS_LOG_DEVICE_MODULE", false)) {
            AnalyticsFacade.logFlurryEventWithArgs("device_module",
                    "size", String.valueOf(AppUtils.getScreenSize()),
                    "type", AppUtils.isTablet(this) ? "pad" : "phone");
            PrefStore.getInstance(this).putBoolean("PREF_KEY_HAS_LOG_DEVICE_MODULE", true);
        }
    }
}
