/*
 * Runs the settings screen. It wires each row to a click action and shows the on-disk cache size,
 * with a spinner while the size is computed. It clears the cache behind an overlay that swallows
 * clicks, and it shows or hides a premium banner based on billing price data and a local
 * broadcast. Call order matters: onAttach creates the CacheViewModel and LocalBroadcastManager
 * that onCreate and every cache call rely on, and onDestroy removes the receiver that onCreate
 * registers. Each computed size goes into the cacheSize field, the size label and the clear-cache
 * dialog, and holding the version label for nine seconds flips a hidden test mode.
 */
package art.color.planet.paint.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import art.color.planet.paint.R;
import art.color.planet.paint.iap.PremiumManager;
import art.color.planet.paint.ui.activity.OilWebActivity;
import art.color.planet.paint.ui.activity.OptionsActivity;

import app.common.FeedbackLauncher;
import app.common.PaintFileStore;
import app.ids.common.util.DeviceUtils;
import app.ui.base.BaseFragment;
import app.ui.dialog.CleanCacheDialog;
import app.ui.viewmodel.BaseViewModel;
import app.ui.viewmodel.CacheViewModel;
import app.util.AppUtils;
import app.util.SafeActivityLauncher;
import app.util.ToastUtils;

import com.android.billingclient.api.SkuDetails;
import com.calvara.app.billing.BillingHelper;
import com.calvara.app.framework.GVApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout clearCacheRow;
    private ProgressBar progressBar;
    private AppCompatTextView cacheSizeText;
    private SwitchCompat testModeSwitch;
    private CacheViewModel cacheViewModel;
    private View premiumBanner;
    private View premiumBannerButton;
    private AppCompatTextView premiumBannerText;
    /**
     * Last size in bytes reported by computeCacheSize; it stays 0 until the first result arrives,
     * and this is the value the clear-cache dialog is given.
     */
    private long cacheSize;

    private LocalBroadcastManager broadcastManager;
    /**
     * True while a size computation is in flight, so refreshCacheSize never runs two at once.
     */
    private boolean cacheLoading = false;
    /**
     * Callback from a request that arrived while a computation was running; only the latest one is
     * kept, and it triggers one more computation once the current one ends.
     */
    private Runnable pendingSizeCallback;
    /**
     * Hides the premium banner whenever the local "become_vip" action is broadcast.
     */
    private BroadcastReceiver vipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hidePremiumBanner();
        }
    };
    /**
     * The delayed test-mode toggle is the only job this class posts here, so clearing all
     * callbacks on this handler cancels just that toggle.
     */
    private Handler handler = new Handler();
    private Runnable testToggleRunnable = () -> toggleTestMode();

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the cache size every time the screen returns to the foreground, with no
        // follow-up action.
        refreshCacheSize(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // broadcastManager is set in onAttach, which runs before onCreate, so it is already
        // non-null here.
        broadcastManager.registerReceiver(vipReceiver, new IntentFilter("become_vip"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the fragment.
        broadcastManager.unregisterReceiver(vipReceiver);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        cacheViewModel = ViewModelProviders.of(this, new BaseViewModel.ViewModelFactory(getActivity().getApplication())).get(CacheViewModel.class);
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        testModeSwitch = view.findViewById(R.id.test_mode_switch);
        // Starts from the stored test switch value; the listener below writes every later change
        // back.
        testModeSwitch.setChecked(AppUtils.isTestSwitchOn());
        testModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppUtils.setTestSwitchOn(testModeSwitch.isChecked());
            }
        });

        clearCacheRow = view.findViewById(R.id.clear_cache_row);
        clearCacheRow.setOnClickListener(this);
        progressBar = view.findViewById(R.id.progress_bar);
        cacheSizeText = view.findViewById(R.id.cache_size_text);
        View textTip = view.findViewById(R.id.text_test_mode_tip);
        // Tapping the tip text toggles the switch, which fires the listener above and stores the
        // new value.
        textTip.setOnClickListener(this);

        View replayTutorial = view.findViewById(R.id.replay_tutorial);
        replayTutorial.setOnClickListener(this);

        View feedback = view.findViewById(R.id.feedback);
        feedback.setOnClickListener(this);
        View termsOfService = view.findViewById(R.id.terms_of_service);
        termsOfService.setOnClickListener(this);

        View privacy_policy = view.findViewById(R.id.privacy_policy);
        privacy_policy.setOnClickListener(this);

        View contactUs = view.findViewById(R.id.contact_us);
        contactUs.setOnClickListener(this);

        // Holding the version area for 9 seconds toggles test mode
        View appVersion = view.findViewById(R.id.app_version);
        appVersion.setOnTouchListener((View.OnTouchListener) (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Drops any earlier pending toggle so that each new press starts a fresh 9000 ms
                // countdown.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(testToggleRunnable, 9000);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Releasing or cancelling before the delay ends means the toggle never runs.
                handler.removeCallbacksAndMessages(null);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (AppUtils.isTestMode()) {
                        // A plain tap while in test mode logs the muid value under the tag
                        // test_muid.
                        Log.d("test_muid", AppUtils.getMuid());
                    }
                }
            }
            // Consuming ACTION_DOWN is what makes the later up and cancel events reach this
            // listener.
            return true;
        });

        view.findViewById(R.id.action_bar_title).setOnClickListener(v -> {
        });
        AppCompatTextView versionTextView = view.findViewById(R.id.content_text);
        final String LOG_VERSION = "1.1.16";
        versionTextView.setText(LOG_VERSION);

        premiumBanner = view.findViewById(R.id.premium_banner);
        premiumBannerButton = view.findViewById(R.id.premium_banner_button);
        premiumBannerText = view.findViewById(R.id.premium_banner_text);

        // When this LiveData is null, no observer is added and the banner keeps its layout
        // visibility.
        LiveData<Map<String, SkuDetails>> skuLiveData = BillingHelper.getSkuDetailsLiveData();
        if (skuLiveData != null) {
            // Bound to the view lifecycle, so updates stop when the view is destroyed and resume
            // for the next view.
            skuLiveData.observe(getViewLifecycleOwner(), new Observer<Map<String, SkuDetails>>() {
                @Override
                public void onChanged(Map<String, SkuDetails> skuDetails) {
                    // Waits until a price string exists, because the banner text is that price.
                    if (TextUtils.isEmpty(PremiumManager.getPriceString())) {
                        return;
                    }
                    if (PremiumManager.isVip()) {
                        hidePremiumBanner();
                    } else {
                        showPremiumBanner();
                    }

                }
            });
        }

        return view;
    }

    private void toggleTestMode() {
        if (AppUtils.isTestMode()) {
            AppUtils.setTestMode(false);
            ToastUtils.showText("Close Test");
        } else {
            AppUtils.setTestMode(true);
            ToastUtils.showText("Open Test");
        }
        // Deletes the stored list data file, if it exists, before refreshConfig runs under the new
        // mode.
        File listFile = PaintFileStore.getListDataFile();
        if (listFile.exists()) {
            listFile.delete();
        }
        AppUtils.refreshConfig();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; any id without a case is ignored.
        switch (v.getId()) {
            case R.id.feedback:
                FeedbackLauncher.launch(getActivity(), "setting");
                break;
            case R.id.text_test_mode_tip:
                testModeSwitch.toggle();
                break;
            case R.id.terms_of_service:
                OilWebActivity.openTerms(getContext());
                break;
            case R.id.privacy_policy:
                OilWebActivity.openPrivacy(getContext());
                break;
            case R.id.contact_us:
                sendFeedbackEmail();
                break;
            case R.id.replay_tutorial:
                SafeActivityLauncher.launchActivity(getActivity(), new Intent(getActivity(), OptionsActivity.class));
                break;
            case R.id.clear_cache_row:
                showClearCacheDialog();
                break;
            default:
                break;
        }
    }

    private void showClearCacheDialog() {
        FragmentActivity activity = getActivity();
        // A null activity means the fragment is detached, so no dialog is shown.
        if (activity == null) {
            return;
        }
        // The dialog gets the last computed cacheSize, which is 0 if no computation has finished
        // yet.
        CleanCacheDialog.showDialog(activity, cacheSize, new CleanCacheDialog.ClearCallback() {
            @Override
            public void clear() {
                // Covers the screen and shows the spinner before clearing starts.
                showAdOverlay();
                cacheViewModel.clearCache(new CacheViewModel.ClearCallback() {
                    @Override
                    public void onComplete() {
                        // The toast and overlay removal wait for the new size, so the label
                        // already shows the freed space when they happen.
                        refreshCacheSize(new Runnable() {
                            @Override
                            public void run() {
                                showCacheClearedToast();
                            }
                        });
                    }
                });
            }
        });
    }

    private void hidePremiumBanner() {
        if (premiumBanner.getVisibility() == View.GONE) {
            // already hidden; don't run
            return;
        }

        premiumBanner.setVisibility(View.GONE);
        premiumBanner.setOnClickListener(null);
    }

    private void showCacheClearedToast() {
        if (getActivity() != null) {
            // Removes the view with id ad_protection_layout from its parent; nothing is removed if
            // the activity or the view is missing.
            View adView = getActivity().findViewById(R.id.ad_protection_layout);
            if (adView != null) {
                ViewParent parent = adView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(adView);
                }
            }
        }
        // The toast is shown even when there is no activity.
        ToastUtils.showResAtPosition(R.string.toast_cleared_cache, new ToastUtils.ToastPosition(Gravity.CENTER, 0, 0));
    }

    private void showAdOverlay() {
        showCacheSizeLoading();
        if (getActivity() != null) {
            // The activity container must be a FrameLayout for this cast; if there is no
            // container, only the spinner is shown.
            FrameLayout rootView = (FrameLayout) getActivity().findViewById(R.id.container);
            if (rootView != null) {
                View child = LayoutInflater.from(getContext()).inflate(R.layout.cache_layout, rootView, false);
                // swallows clicks while the cache is being cleared
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // Added last, so it sits above the other children of the container.
                rootView.addView(child);
            }
        }
    }

    private void refreshCacheSize(Runnable callback) {
        // The spinner appears at once, even when this call is only queued.
        showCacheSizeLoading();

        // Trace: call A starts a computation; while it runs, B and C arrive with callbacks, so
        // pendingSizeCallback ends up as C and B is dropped; a call with a null callback is
        // dropped entirely. When A's size arrives, A's callback runs and then C starts one more
        // computation.
        if (cacheLoading) {
            if (callback != null) {
                pendingSizeCallback = callback;
            }
            return;
        }
        cacheLoading = true;
        cacheViewModel.computeCacheSize(new CacheViewModel.SizeCallback() {
            @Override
            public void onSize(long sizeBytes) {
                // Cleared before the callbacks run, so the follow-up refreshCacheSize below starts
                // a new computation instead of being queued.
                cacheLoading = false;
                cacheSize = sizeBytes;
                updateCacheSizeText(cacheSize);

                if (callback != null) {
                    callback.run();
                }
                if (pendingSizeCallback != null) {
                    Runnable next = pendingSizeCallback;
                    pendingSizeCallback = null;
                    refreshCacheSize(next);
                }
            }
        });
    }

    private void updateCacheSizeText(long cacheSize) {
        // Decimal megabytes with integer division: 2,499,999 bytes shows as 2MB, and anything
        // under 1,000,000 bytes shows as 0MB.
        long size = cacheSize / (1000 * 1000);
        cacheSizeText.setText(size + "MB");
        cacheSizeText.setVisibility(View.VISIBLE);
        // Swaps the spinner back for the label, undoing showCacheSizeLoading.
        progressBar.setVisibility(View.GONE);
    }

    private void showPremiumBanner() {
        // Returning early while visible stops the impression from being logged again on each price
        // update.
        if (premiumBanner.getVisibility() == View.VISIBLE) {
            return;
        }

        String bannerPlace = "settingbanner";
        PremiumManager.logPremiumImpression(bannerPlace);

        premiumBanner.setVisibility(View.VISIBLE);
        premiumBannerText.setText(PremiumManager.getPriceString());
        premiumBannerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is read at click time because the fragment may be detached by then;
                // the broadcast uses the same placement name as the impression.
                Context c = getContext();
                if (c != null) {
                    PremiumManager.sendBuyVipBroadcast(c, bannerPlace);
                }
            }
        });
    }

    private void showCacheSizeLoading() {
        // Already loading, so there is nothing to change.
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }

        cacheSizeText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // setIndeterminateTintList exists only from API 21, so older devices keep the default
        // spinner colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(0xFF999999));
        }
    }

    private void sendFeedbackEmail() {

        // EXTRA_EMAIL expects an array of recipient addresses.
        String[] email = {getString(R.string.email_contact_us)};

        final String deviceName = Build.MODEL;
        final String androidVersion = Build.VERSION.RELEASE;
        // VIP users get a -premium suffix on the version string.
        String appVersion = "1.1.16" + (PremiumManager.isVip() ? "-premium" : "");
        final String muid = AppUtils.getMuid();

        // Falls back to None when there is no locale or its language code is empty.
        String language = "None";
        Locale locale = DeviceUtils.getLocale(getContext());
        if (locale != null) {
            String _lang = locale.getLanguage();
            if (!TextUtils.isEmpty(_lang)) {
                language = _lang;
            }
        }
        // 取首次安装时间
        long timeStamp = 0;
        // Any failure, such as the package not being found, leaves timeStamp at 0, so the epoch is
        // formatted instead.
        try {
            PackageManager pm = GVApplication.getAppContext().getPackageManager();
            PackageInfo info = pm.getPackageInfo("art.color.planet.paint.by.number.game.puzzle.free", 0);
            timeStamp = info.firstInstallTime;
        } catch (Exception ignore) {
        }

        // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps.
        Intent mailer = new Intent(Intent.ACTION_SENDTO);
        mailer.setData(Uri.parse("mailto:"));
        mailer.putExtra(Intent.EXTRA_EMAIL, email);
        // Five leading newlines come before the feedback_content text, which receives muid, model,
        // Android release, app version, language and install date as format arguments in that
        // order.
        mailer.putExtra(Intent.EXTRA_TEXT,
                "\n\n\n\n\n" + getString(R.string.feedback_content,
                        muid,
                        deviceName, androidVersion, appVersion,
                        language,
                        new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date(timeStamp))
                ));
        SafeActivityLauncher.launchActivity(getContext(), mailer);
    }
}
