/*
 * Runs one coloring session for a single picture, from loading its files to completion or quit.
 * The flow is onCreate to checkCacheAndLoad (downloading if the SVG file is missing) to
 * initViewModel, then loadPaintData, which parses the palette and SVG off the main thread and
 * hands them to the paint view and palette. Next comes playEnterAnimation, which makes the picture
 * paintable. Paint callbacks update the saved entity until every path is filled, which leads to
 * the finish animation and the complete screen. Interleaved timers and handlers drive hints,
 * rewarded and interstitial ads, banner tracking and paint-time accounting, and each is cancelled
 * in onPause or onDestroy. Results passed back to the caller are 100 for no item, 200 for no
 * network on retry, 300 for a load failure, 400 for quit and 500 for completion.
 */
package art.color.planet.paint.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import art.color.planet.paint.R;
import art.color.planet.paint.ad.AdAnalytics;
import art.color.planet.paint.ad.AdManager;
import art.color.planet.paint.ad.CustomBannerAdView;
import art.color.planet.paint.ad.InterstitialAdsManager;
import art.color.planet.paint.ad.RewardedAdManager;
import art.color.planet.paint.app.GlideUtil;
import art.color.planet.paint.app.OilApplication;
import art.color.planet.paint.db.model.PaintDataEntity;
import art.color.planet.paint.iap.PremiumManager;
import art.color.planet.paint.paint.view.CustomSvgImageView;
import art.color.planet.paint.paint.view.SpecialHintLottieView;
import art.color.planet.paint.paint.view.SpecialHintRewardView;
import art.color.planet.paint.paint.view.TipAnimationView;
import art.color.planet.paint.paint.view.ZoomImageView;
import art.color.planet.paint.paint.view.BubbleTipView.BubbleStyle;
import art.color.planet.paint.ui.view.EnterLoadingView;
import art.color.planet.paint.ui.view.LoadingFailedView;
import art.color.planet.paint.ui.view.LoadingPopupView;
import art.color.planet.paint.ui.view.MyLottieAnimationView;
import art.color.planet.paint.ui.view.PaintWelcmbackView;

import com.calvara.app.poseidon.PoseidonAppleManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;

import oil.paint.app.core.crypto.WrappedInputStream;
import app.common.EventTracker;
import app.common.FansLogger;
import app.common.PaintFileStore;
import download.ArtDownloader;
import app.guide.overlay.GuideOverlay;
import app.guide.overlay.TipManager;
import list.ItemListController;
import image.GuidePrefs;
import image.ImageExporter;
import app.svg.model.SvgDocument;
import oil.paint.app.core.painting.timing.TimingLogger;
import oil.paint.app.core.painting.timing.TimingPhase;
import app.core.base.main.recommend.RecommendBase;
import app.ui.base.BaseActivity;
import app.paint.list.PaintWorkItem;
import app.ui.viewmodel.BaseViewModel;
import app.ui.viewmodel.DatabaseViewModel;
import app.util.ActivityHelper;
import app.util.AppUtils;
import app.util.AutoColorSettings;
import app.util.NetworkUtils;
import app.util.SafeActivityLauncher;
import app.util.ToastUtils;
import app.action.ActionLog;
import app.analytics.AnalyticsFacade;
import app.config.ConfigFacade;
import app.tools.PrefStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Also registers itself as an application-wide lifecycle callback so it can see which activity
 * class was resumed last; that is used by the foreground observer below.
 */
public class PaintActivity extends BaseActivity implements CustomSvgImageView.PaintListener, View.OnClickListener, Application.ActivityLifecycleCallbacks {
    private static final String TAG = PaintActivity.class.getSimpleName();
    /**
     * Created in onCreate only when ads may be shown, so it can be null; every user checks for
     * that before touching it.
     */
    private CustomBannerAdView bannerAd;
    /**
     * loading mask
     */
    private View loadingMask;
    private MyLottieAnimationView loadingAnimation;

    /**
     * views
     */
    private CustomSvgImageView paintView;
    private View paletteContainer;
    private TipAnimationView tipView;
    private SpecialHintLottieView specialHintView;
    private SpecialHintRewardView hintRewardView;
    private AppCompatImageView zoomResetButton;
    private RecyclerView paletteView;
    private FrameLayout overlayLayer;
    private FrameLayout bannerContainer;

    /**
     * data entity
     */
    private PaintWorkItem workItem;
    private DatabaseViewModel paintViewModel;
    private PaintDataEntity paintEntity;
    private List<Integer> colorIds;
    /**
     * Maps each palette color value to its 1-based position in colorIds, so ["FF0000","00FF00"]
     * gives red to 1 and green to 2; it is rebuilt on every load and shared with the SVG document
     * and palette adapter.
     */
    private SparseIntArray colorIndexMap = new SparseIntArray();
    private ItemListController paletteAdapter;
    private SvgDocument svgDocument;

    /**
     * paint tracking
     */
    private String itemId;
    private int currentColor = Color.BLACK;
    /**
     * True until the first palette pick; the first pick shows the tap-color tutorial, and later
     * picks count as color changes.
     */
    private boolean isFirstPaint = true;
    /**
     * Wall-clock millis at which the current timing span started; only meaningful while isTiming
     * is true.
     */
    private long lastTimestamp = 0;
    /**
     * Accumulated active painting time in milliseconds, added into the entity once on completion
     * or on quit.
     */
    private long paintDuration = 0;

    /**
     * Set by checkCacheAndLoad when the SVG file already exists locally; a cached load requests
     * the start interstitial from loadPaintData instead of before the download.
     */
    private boolean hasCache = false;
    /**
     * True when the saved entity already had a path count, meaning an earlier session exists; it
     * picks the resume rather than the begin ad position.
     */
    private boolean isResume = false;
    /**
     * True between the start of the finish animation and its end callback; while it is set, back
     * presses are ignored.
     */
    private boolean isCompleting = false;

    /**
     * tracking status
     */
    private boolean isPaintable = false;
    private boolean isTiming = false;
    private Handler mainHandler = new Handler();
    private long startTime;
    private EnterLoadingView loadingView;

    private String source;

    private RecommendBase recommendLoader;

    /**
     * Guards showPaintInterstitial so it starts at most once per activity, even though both the
     * download path and the cached-load path call it.
     */
    private boolean interstitialRequested = false;

    // receivers
    private class BuyVipReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Purchases started while another screen is on top are ignored, since the broadcast is
            // local to the app and can reach every registered painting screen.
            if (! getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                return;

            String position = intent.getStringExtra("buy_vip_position");
            PremiumManager.purchaseWithLoading(PaintActivity.this, position, findViewById(R.id.loading));
        }
    }
    private BroadcastReceiver buyVipReceiver = new BuyVipReceiver();

    private class BecomeVipReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateVipLayout();
        }
    }
    private BroadcastReceiver becomeVipReceiver = new BecomeVipReceiver();

    /**
     * -1 means no change-color interstitial has been shown yet, which skips the interval check on
     * the first one.
     */
    private long lastInterstitialTime = -1;

    /**
     * True while a rewarded hint has been requested but has not yet started playing; back presses
     * and the foreground welcome-back flow are suppressed meanwhile.
     */
    private boolean isWaitingReward = false;
    /**
     * The pending poll posted by showRewardHint; it is non-null only while that poll is still
     * waiting, which is how cancelRewardWait knows there is something to cancel.
     */
    private Runnable rewardTimeoutTask = null;

    /**
     * Shows the special hint as soon as a rewarded ad is ready; until then it asks for a preload
     * and checks again every 500 ms. scheduleSpecialHintCheck delays the first run by 30 s.
     */
    private Runnable specialHintCheck = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed())
                return;

            if (RewardedAdManager.hasRewardedAd()) {
                showSpecialHint();
            }
            else {
                RewardedAdManager.preload();
                mainHandler.postDelayed(this, 500);
            }
        }
    };

    private boolean isTipReceiverRegistered = false;
    /**
     * Lets a broadcast with action "action_tip" trigger the same path as tapping the tip button.
     */
    private BroadcastReceiver tipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onTipClicked();
        }
    };

    private PaintWelcmbackView welcomeBackView;

    /**
     * Becomes true once interstitialRetry manages to show the begin/resume interstitial; the end
     * of the enter animation makes one last attempt only if it is still false.
     */
    private boolean interstitialReady = false;
    private Handler adHandler = new Handler();
    /**
     * Keeps trying to show the begin/resume interstitial every 200 ms until the manager reports it
     * shown; the loop stops when adHandler is cleared at the end of the enter animation, in
     * onPause or in onDestroy.
     */
    private Runnable interstitialRetry = new Runnable() {
        @Override
        public void run() {
            interstitialReady = InterstitialAdsManager.getInstance().showInterstitial(isResume ? AdAnalytics.AdPosition.INTERSTITIAL_RESUME : AdAnalytics.AdPosition.INTERSTITIAL_BEGIN);
            if (!interstitialReady) {
                adHandler.postDelayed(this, 200);
            }
        }
    };

    /**
     * Mirrors whether the activity is between onPause and onResume; timers and timing check it so
     * they do not start while the screen is hidden.
     */
    private boolean isPaused = false;
    private Handler bannerHandler = new Handler();
    /**
     * Records a banner should-display event now and again every 30000 ms while the screen is
     * resumed and the banner is attached.
     */
    private Runnable bannerRefresh = new Runnable() {
        @Override
        public void run() {
            AdAnalytics.trackAdShouldDisplay(AdAnalytics.AdPlacement.BANNER, AdAnalytics.AdPosition.BANNER_PAINT);
            bannerHandler.postDelayed(this, 30000);
        }
    };

    /**
     * Listens to the whole process coming to the foreground and offers the welcome-back view, but
     * only when this painting screen was the last activity resumed and painting is active.
     */
    private LifecycleObserver lifecycleObserver = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onMoveToForeground() {
            if (lastResumedActivity != PaintActivity.this.getClass())
                return;

            if (! isPaintable || isWaitingReward)
                return;

            if (RewardedAdManager.hasRewardedAd() &&
                ! LoadingPopupView.isShowing(PaintActivity.this) &&
                GuidePrefs.isFinishPaintColorOnce() &&
                AdManager.canShowAds()) {
                // isWelcomeShowing keeps repeated foreground events within 10 s from stacking
                // several offers; the delayed reset clears it whatever happens to the view.
                if (! isWelcomeShowing) {
                    isWelcomeShowing = true;
                    mainHandler.postDelayed(() -> {
                        isWelcomeShowing = false;
                    }, 10000);
                    showWelcomeBack();
                }
            }
        }
    };

    private boolean isWelcomeShowing;
    private Class<?> lastResumedActivity;

    /**
     * Runs only if the mask is visible, so repeated calls from the reward callbacks and the
     * timeout path restart timing just once.
     */
    private void hideLoadingMask() {
        if (loadingMask.getVisibility() == View.VISIBLE) {
            loadingMask.setVisibility(View.GONE);
            loadingAnimation.setVisibility(View.GONE);
            loadingAnimation.pauseAnimation();
            resumePaintTiming();
        }
    }

    private void hidePaletteAndTips() {
        paletteView.setVisibility(View.INVISIBLE);
        paletteContainer.setVisibility(View.INVISIBLE);
        tipView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The work item is required; without it the activity finishes at once with result 100
        // before any view or receiver is set up, and onDestroy's null checks cover that early
        // exit.
        workItem = (PaintWorkItem) getIntent().getSerializableExtra("data_item");
        source = getIntent().getStringExtra("source");
        if (workItem == null) {
            timber.log.Timber.d(TAG, "onCreate  -->  paintWorkItem == null  finish");
            setResult(100);
            finish();
            return;
        }

        itemId = workItem.getItemId();
        // Starts the timing log for this item; the phases logged here and in the parse steps are
        // flushed on completion or on quit.
        TimingLogger.begin(itemId);
        TimingLogger.log(TimingPhase.START, "onCreate", "Start");

        setContentView(R.layout.activity_painting);
        TimingLogger.log(TimingPhase.UPDATE, "onCreate", "setContentView");

        initViews();
        TimingLogger.log(TimingPhase.UPDATE, "onCreate", "initView");
        if (AdManager.canShowAds()) {
            initBanner();
        }

        // startTime is the reference for the paint-ready latency log and the page-lifetime log.
        startTime = System.currentTimeMillis();
        checkCacheAndLoad();
        TimingLogger.log(TimingPhase.END, "onCreate", "End");

        // Both registrations are undone in onDestroy; the process observer drives the welcome-back
        // offer and the callbacks record lastResumedActivity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
        getApplication().registerActivityLifecycleCallbacks(this);

        LocalBroadcastManager.getInstance(this).registerReceiver(buyVipReceiver, new IntentFilter("buy_vip"));
        LocalBroadcastManager.getInstance(this).registerReceiver(becomeVipReceiver, new IntentFilter("become_vip"));
    }

    private void setupPalette() {
        paletteView = findViewById(R.id.palette_recycler_view);
        // The palette reports the picked color back through onColorSelected, which saves progress
        // before switching the paint view's color.
        paletteAdapter = new ItemListController(paletteView, new ItemListController.OnColorPickListener() {
            @Override
            public void onColorPicked(int color) {
                onColorSelected(color);
            }
        });

        // Auto-scroll follows the user's auto-change-color setting, read once when the palette is
        // created.
        paletteAdapter.setAutoScroll(AutoColorSettings.isAutoChangeEnabled());
    }

    private void initViews() {
        loadingMask = findViewById(R.id.layout_loading_mask);
        loadingAnimation = findViewById(R.id.loading_animation);
        // The mask gets this activity as its click listener, and onClick handles no case for the
        // mask's id, so taps on it do nothing while they are kept from the views below.
        loadingMask.setOnClickListener(this);

        overlayLayer = findViewById(R.id.fl_overlay);

        loadingView = findViewById(R.id.loading_overlay);
        // The thumbnail shows while the full picture loads; it is also the view the enter
        // animation later scales and fades.
        loadingView.loadImage(workItem.getItemId(), workItem.getThumbUrl());
        loadingView.setLoadFailOnClickListener(new LoadingFailedView.LoadFailClickListener() {
            @Override
            public void onClick() {
                // Retry from the failed state: with no network the activity gives up with result
                // 200, otherwise it runs the whole cache check and load again.
                if (! NetworkUtils.isNetworkAvailable()) {
                    setResult(200);
                    finish();
                }
                else
                    checkCacheAndLoad();
            }
        });

        zoomResetButton = findViewById(R.id.zoom_reset_view);
        zoomResetButton.setOnClickListener(this);

        paletteContainer = findViewById(R.id.sv_palette);
        paletteContainer.setOnClickListener(this);

        tipView = findViewById(R.id.tv_tips);
        // When tips are enabled, the tip view is re-anchored: its ConstraintSet TOP constraint (3)
        // is cleared, its BOTTOM (4) is tied to the palette's TOP, and its END (7) to the parent's
        // END (parent id 0), with margins from dimension resources.
        if (tipView.isTipEnabled()) {
            ConstraintLayout cl = findViewById(R.id.cl_root);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(cl);
            constraintSet.clear(tipView.getId(), 3);
            constraintSet.connect(tipView.getId(), 4, R.id.palette_recycler_view, 3);
            constraintSet.connect(tipView.getId(), 7, 0, 7);

            int tipMarginBottom = getResources().getDimensionPixelSize(R.dimen.tip_view_margin_bottom);
            int tipMarginRight = getResources().getDimensionPixelSize(R.dimen.tip_view_margin_right);
            constraintSet.setMargin(tipView.getId(), 4, tipMarginBottom);
            constraintSet.setMargin(tipView.getId(), 7, tipMarginRight);
            constraintSet.applyTo(cl);
        }

        tipView.setTipNumber(TipManager.getTipTimes());
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTipClicked();
            }
        });

        specialHintView = findViewById(R.id.special_hint);
        specialHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the special hint logs it, stops its animation and starts a rewarded ad
                // whose reward plays hintRewardView's animation.
                EventTracker.logSpecialHint(itemId, TipManager.getTipTimes(), paletteAdapter.countPending());
                cancelSpecialHint();
                showRewardedSpecial(AdAnalytics.AdPosition.REWARD_SPECIAL_HINT);
            }
        });

        hintRewardView = findViewById(R.id.special_hint_reward);
        // The reward view is given the tip view so its animation can work with it.
        hintRewardView.setTipAnimationView(tipView);

        bannerContainer = findViewById(R.id.banner);

        paintView = findViewById(R.id.svg_view);
        paintView.setPaintListener(this);

        // The centre point depends on both the paint view and the palette, so it is recomputed
        // whenever the paint view's size changes.
        paintView.setOnSizeSizeChangedListener(new CustomSvgImageView.SizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                paintView.setCenterPointF(computeCenterPoint());
            }
        });

        paintView.setOnScaleChangedListener(new ZoomImageView.ScaleListener() {
            @Override
            public void onScaleChanged(float scale) {
                // Scales within 0.05 of 1 count as the fitted size: 1.03 hides the reset button
                // and 1.2 shows it; scales below 0.95 leave its visibility as it is.
                if (Math.abs(1f - scale) < 0.05f) {
                    zoomResetButton.setVisibility(View.GONE);
                }
                else if (scale > 1f) {
                    zoomResetButton.setVisibility(View.VISIBLE);
                }
            }
        });

        setupPalette();
        updateVipLayout();
    }

    @Override
    public void onPaintTouch(float x, float y) {
        // Tapping the picture once the current color is already complete only shows a toast.
        if (svgDocument != null && svgDocument.isColorCompleted(currentColor))
            showToast(R.string.the_area_is_filled);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches on the palette container or the banner, and any touch while the quit popup is
        // showing, go straight to normal dispatch.
        boolean inPalette = ActivityHelper.isTouchInView(paletteContainer, ev.getRawX(), ev.getRawY());
        boolean inBanner = ActivityHelper.isTouchInView(bannerContainer, ev.getRawX(), ev.getRawY());
        if (inPalette || inBanner || LoadingPopupView.isShowing(this))
            return super.dispatchTouchEvent(ev);

        // While the tap-color tutorial bubble is showing, any press elsewhere fills the current
        // target through selectCurrent and the event is consumed; presses on the palette list or
        // tip view are consumed without effect.
        if (ev.getAction() == MotionEvent.ACTION_DOWN &&
            GuideOverlay.getInstance().isBubbleShown(this, BubbleStyle.BUBBLE_TAPCOLOR)) {
            if (! ActivityHelper.isTouchInView(paletteView, ev.getRawX(), ev.getRawY()) &&
                ! ActivityHelper.isTouchInView(tipView, ev.getRawX(), ev.getRawY()))
                paintView.selectCurrent();

            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    private void onColorSelected(int color) {
        // Progress is saved without a thumbnail before the color changes, so the entity stays
        // current at each color switch.
        savePaintData(false);

        TipManager.getInstance().setCanShowTipAnimation(true);
        ToastUtils.cancelToast();

        paintView.setColor(color);
        currentColor = color;

        if (isFirstPaint) {
            // Posted so the paint view has laid out before the first path's centre is mapped. The
            // point goes through the SVG layer's transform into layer space, then through the draw
            // matrix into view coordinates, where the tutorial is drawn.
            paintView.post(new Runnable() {
                @Override
                public void run() {
                    if (! GuidePrefs.isFinishPaintColorOnce()) {
                        AnalyticsFacade.logFlurryEvent("p_tutorial_show");

                        Point firstPath = new Point(getFirstPath().getCenter());
                        float[] layerPoint = new float[2];
                        float[] point = new float[]{firstPath.x, firstPath.y};
                        paintView.getSvgLayerDrawable().getTransformMatrix().mapPoints(layerPoint, point);
                        float[] viewPoint = new float[2];
                        paintView.getDrawMatrix().mapPoints(viewPoint, layerPoint);
                        GuideOverlay.getInstance().showTapColorGuide(PaintActivity.this, (int) viewPoint[0], (int) viewPoint[1]);
                    }
                }
            });
        }
        else {
            // Only picks after the first one count as color changes: the guide is marked done and
            // dismissed, and a rate-limited interstitial may follow.
            GuidePrefs.setFinishChangeColorOnce(true);
            GuideOverlay.getInstance().dismissGuideMask(this);

            showChangeColorInterstitial();
        }

        isFirstPaint = false;
    }

    @Override
    public void onPaintColorChanged(int color, String pathId) {
        // A path id already saved is ignored, so repeated callbacks for the same path neither
        // double-count finished paths nor re-run completion.
        if (paintEntity.getPaintData().contains(pathId))
            return;

        paintEntity.addPaintData(pathId);
        paintEntity.incrementFinishPath();
        GuideOverlay.getInstance().dismissAll(this);

        // The palette progress for the color is refreshed on every new path; reaching full
        // coverage of that color runs onPathFilled.
        paletteAdapter.setCurrentProgress(svgDocument.getColorProgress(color));
        if (svgDocument.isColorCompleted(color))
            onPathFilled(color);

        if (! GuidePrefs.isFinishPaintColorOnce())
            GuidePrefs.setFinishPaintColorOnce(true);

        // Each fill restarts the tip countdown, so idle time is counted from the last fill.
        TipManager.getInstance().startCountdown(tipView);
    }

    private void onPathFilled(int color) {
        TipManager.getInstance().setCanShowTipAnimation(false);
        paletteAdapter.finishCurrent();

        if (! GuidePrefs.isFinishChangeColorOnce()) {
            // Until the user has changed color once, finishing a color shows the palette tutorial
            // when the palette finishes its update.
            paletteAdapter.setOnFinishListener(new ItemListController.OnFinishListener() {
                @Override
                public void onFinish() {
                    showPaletteTutorial();
                }
            });
        }

        // When the whole picture is done, the listener set just above is replaced, so the palette
        // and tips are hidden instead of showing the tutorial.
        if (svgDocument.isAllCompleted()) {
            onPaintFinished();

            paletteAdapter.setOnFinishListener(new ItemListController.OnFinishListener() {
                @Override
                public void onFinish() {
                    hidePaletteAndTips();
                }
            });
        }
    }

    private void onPaintFinished() {
        // Timing is closed before isPaintable is cleared, since pausePaintTiming only adds elapsed
        // time while painting is active.
        pausePaintTiming();

        isPaintable = false;
        cancelSpecialHint();
        mainHandler.removeCallbacks(specialHintCheck);
        paintEntity.setFinished(true);
        paintEntity.addDuration(paintDuration);
        timber.log.Timber.d(TAG, "onPaintDocumentFinished: paintDuration = " + paintDuration);

        AnalyticsFacade.logFlurryEventWithArgs("p_art_completed", "position", source);
        FirebaseAnalytics.getInstance(PaintActivity.this).logEvent("fans_gq", null);
        FansLogger.logColorFansOnce();
        FansLogger.logColorFansTwoOnce();

        timber.log.Timber.d("p_art_ source: %s", source);
        // The work item takes the entity's final state before the duration and source events are
        // logged from it.
        workItem.copyFrom(paintEntity);
        EventTracker.logDuration(workItem);
        if (workItem.getImageSource() == 2) {
            AnalyticsFacade.logFlurryEvent("recom_sim_complete");
            EventTracker.logRecommend(workItem.getItemId(), ActionLog.EventType.RECOMMEND_SIMILARITY_COMPLETE, workItem.getImageSourceItemId());
        }
        else if (workItem.getImageSource() == 1) {
            AnalyticsFacade.logFlurryEvent("recom_exp_complete");
        }
        else if (workItem.getImageSource() == 3) {
            AnalyticsFacade.logFlurryEvent("editorchoice_pic_complete");
        }

        // isCompleting blocks the quit dialog until the finish animation runs its callback.
        isCompleting = true;

        // After the zoom-out and congratulation animation, progress and thumbnail are saved and
        // the timing log flushed; an interstitial may show, and the complete screen opens when it
        // is dismissed, fails or is not shown.
        playFinishAnimation(new Runnable() {
            private void goToCompleteScreen() {
                openCompleteScreen();
            }

            @Override
            public void run() {
                isCompleting = false;
                savePaintData(true);
                TimingLogger.flush();
                showInterstitial(AdAnalytics.AdPosition.INTERSTITIAL_COMPLETE, () -> goToCompleteScreen());
                reportProjectEditorQuit();
            }
        });

        logFirstComplete();
    }

    private void loadPaintData() {
        // 异步解析SVG，完成后再处理UI相关的task
        OilApplication.getExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                TimingLogger.log(TimingPhase.START, "parseImage", "Start");
                // This runs on the disk executor, so paintViewModel must already exist;
                // initViewModel creates it before posting startLoading.
                paintEntity = paintViewModel.getPaint(itemId);
                if (paintEntity == null) {
                    // 未找到上次画的记录，放入新画的数据
                    paintEntity = workItem.toRecord();
                }

                // A stored path count above zero means the picture was opened before, which
                // decides the resume ad and events.
                isResume = paintEntity.getTotalPath() != 0;
                // For a cached picture the start interstitial is requested here; without cache it
                // was requested before the download, and the interstitialRequested flag prevents a
                // second one.
                if (hasCache)
                    showPaintInterstitial();

                colorIds = loadColorIds();
                // An empty or unreadable palette fails the load with result 300; the failed view
                // is set on the main thread and offers retry.
                if (colorIds == null || colorIds.isEmpty()) {
                    setResult(300);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.setStatus(EnterLoadingView.LoadingState.FAILED);
                        }
                    });
                    return;
                }

                colorIndexMap.clear();
                for (int i = 0; i < colorIds.size(); i++) {
                    colorIndexMap.put(colorIds.get(i), i + 1);
                }

                svgDocument = loadSvgDocument();
                if (svgDocument == null) {
                    setResult(300);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.setStatus(EnterLoadingView.LoadingState.FAILED);
                        }
                    });
                    return;
                }

                svgDocument.setItemId(itemId);
                svgDocument.setColorIndexMap(colorIndexMap);
                TimingLogger.log(TimingPhase.UPDATE, "parseImage", "1");

                if (paintEntity.getTotalPath() == 0) {
                    EventTracker.logBegin(workItem);
                    if (workItem.getImageSource() == 2) {
                        AnalyticsFacade.logFlurryEvent("recom_sim_begin");
                        EventTracker.logRecommend(workItem.getItemId(), ActionLog.EventType.RECOMMEND_SIMILARITY_BEGIN, workItem.getImageSourceItemId());
                    }
                    else if (workItem.getImageSource() == 1) {
                        AnalyticsFacade.logFlurryEvent("recom_exp_begin");
                    }
                }

                // The total path count is taken from the parsed SVG each time, so it follows the
                // current file rather than the stored value.
                paintEntity.setTotalPath(svgDocument.getPathCount());

                // rewind
                List<String> paintData = paintEntity.getPaintData();
                if (paintData != null) {
                    // Each saved path id has its original fill put back, which redraws earlier
                    // progress; ids that match no SvgPath are skipped.
                    for (String pathId : paintData) {
                        SvgDocument.DrawingElement path = svgDocument.findElementById(pathId);
                        if (path instanceof SvgDocument.SvgPath)
                            path.setFill(((SvgDocument.SvgPath) path).getOriginalFill());
                    }
                }
                TimingLogger.log(TimingPhase.UPDATE, "parseImage", "2");
                // The sort runs here in the background, before the document reaches the paint view
                // and palette on the main thread.
                svgDocument.sortAllClassifiedPath();
                TimingLogger.log(TimingPhase.UPDATE, "parseImage", "sortAllClassifiedPath");

                OilApplication.getExecutors().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have been destroyed while parsing; touching its views
                        // then would act on a dead screen.
                        if (isDestroyed())
                            return;

                        paintView.setCenterPointF(computeCenterPoint());
                        paintView.setSVG(svgDocument);
                        paintView.setScaleType(ImageView.ScaleType.CENTER);

                        paletteAdapter.setItems(colorIds, svgDocument, colorIndexMap);

                        // A picture with every path finished skips the editor: the mask and
                        // pending ad retries are cleared, a thumbnail is saved and the complete
                        // screen opens.
                        if (paintEntity.getFinishPath() <= 0 || paintEntity.getFinishPath() < paintEntity.getTotalPath()) {
                            // 待画状态，启动UI加载过程
                            app.common.TimingLogger.logPaintReady(isResume ? "resume" : "begin", System.currentTimeMillis() - startTime);
                            playEnterAnimation();
                        }
                        else {
                            loadingMask.setVisibility(View.GONE);
                            adHandler.removeCallbacksAndMessages(null);
                            saveThumbnail();
                            hidePaletteAndTips();
                            openCompleteScreen();
                        }

                        // The recommendation loader starts only after the picture is ready;
                        // openCompleteScreen reads whatever items it has gathered by then.
                        recommendLoader = RecommendBase.create(paintViewModel, PaintActivity.this, workItem);
                        if (recommendLoader != null)
                            recommendLoader.start();

                        TimingLogger.log(TimingPhase.END, "parseImage", "End");
                    }
                });
            }
        });
    }

    private List<Integer> loadColorIds() {
        // readTextFile returns an empty string on an IO error, and Gson yields null for empty
        // input, so both cases end in an empty list that fails the load.
        String data = readTextFile();
        Gson gson = new Gson();
        List<String> rawIds = null;
        try {
            rawIds = gson.fromJson(data, new com.google.gson.reflect.TypeToken<List<String>>() {}.getType());
        } catch (JsonSyntaxException e) {

        }

        if (rawIds == null || rawIds.size() == 0)
            return new ArrayList<>();

        List<Integer> colorIds = new ArrayList<>();
        // Each id is parsed as "#"+id; if one is malformed, parsing stops there and only the
        // colors before it are returned.
        try {
            for (String id : rawIds)
                colorIds.add(Color.parseColor("#" + id));
        } catch (Exception e) {

        }

        return colorIds;
    }

    private SvgDocument loadSvgDocument() {
        FileInputStream fis = null;
        try {
            TimingLogger.log(TimingPhase.START, "parseSvg", "Start");
            // The whole file is read through the wrapping stream into memory in 1 KB chunks before
            // parsing; any exception, parse errors included, is logged and gives null, which fails
            // the load with result 300.
            fis = new FileInputStream(PaintFileStore.getSvgFile(itemId));
            InputStream in = new WrappedInputStream(fis);
            TimingLogger.log(TimingPhase.UPDATE, "parseSvg", "1");

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte buffer[] = new byte[1024];
            int c;
            while ((c = in.read(buffer)) != -1)
                bos.write(buffer, 0, c);

            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            TimingLogger.log(TimingPhase.UPDATE, "parseSvg", "2");
            SvgDocument svgDocument = SvgDocument.parse(bis);
            TimingLogger.log(TimingPhase.END, "parseSvg", "End");
            return svgDocument;
        }
        catch (Exception e) {
            e.printStackTrace();
            timber.log.Timber.d(TAG, "parseSvg: e = " + e.toString());
        }
        finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    private String readTextFile() {
        InputStream fis = null;
        ByteArrayOutputStream bos = null;
        try {
            fis = new FileInputStream(PaintFileStore.getPaletteFile(itemId));
            InputStream in = new WrappedInputStream(fis);
            bos = new ByteArrayOutputStream();

            byte buffer[] = new byte[1024];
            int c;
            while ((c = in.read(buffer)) != -1)
                bos.write(buffer, 0, c);

            // Converts the bytes using the platform default charset.
            return bos.toString();
        }
        catch (IOException e) {
            e.printStackTrace();
            timber.log.Timber.d(TAG, "decryptDataToString: IOException : " + e.toString());
            return "";
        }
        finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void playFinishAnimation(Runnable onFinished) {
        // Touches on the picture are disabled for the rest of the session; the view zooms back to
        // the full image over 1000 ms before the congratulation plays.
        paintView.setEnabled(false);
        paintView.animateToImageRect(1000, new Runnable() {
            @Override
            public void run() {
                playCongratulation(onFinished);
            }
        });
    }

    private void playCongratulation(Runnable onFinished) {
        // The congratulation animation is added full-screen over the content root, removed when it
        // ends, and only then is onFinished run.
        MyLottieAnimationView v = new MyLottieAnimationView(this);
        v.setAnimation("paint/congratulation.json");
        v.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        View root = ActivityHelper.getContentRoot(this);
        if (root instanceof ViewGroup) {
            ((ViewGroup) root).addView(v);
            v.playAnimation();
            v.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ((ViewGroup) root).removeView(v);
                    if (onFinished != null)
                        onFinished.run();
                }
            });
        }
    }

    private void playEnterAnimation() {
        // The progress bar jumps to full in 200 ms, and the rest runs in its finished listener
        // after a further 200 ms delay.
        loadingView.animateProgress(1.f, 200);
        loadingView.setOnFinishedListener(new EnterLoadingView.OnFinishedListener() {
            @Override
            public void onFinished() {
                timber.log.Timber.d("执行下一步动画");

                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnimatorSet s = new AnimatorSet();

                        // The thumbnail grows from 1 to the paint view width divided by thumb
                        // width plus 0.8 of 16 dp; with width 1080, thumb 600 and 16 dp = 48 px
                        // that is 1080 / 638.4, about 1.69.
                        ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(loadingView,
                                PropertyValuesHolder.ofFloat("scale", 1,
                                        paintView.getWidth() / (loadingView.getThumbWidth() + AppUtils.dpToPx(16f) * 0.8f)));
                        float finalY = computeCenterPoint().y;
                        float startY = loadingView.getLoadingCenterY();
                        // The thumbnail moves half the distance from its current centre to the
                        // picture's centre while it fades, accelerating, to transparent.
                        ObjectAnimator translateYAnim = ObjectAnimator.ofPropertyValuesHolder(loadingView,
                                PropertyValuesHolder.ofFloat("translationThumbY", 0, (finalY - startY) / 2.f));
                        ObjectAnimator alphaAnim = ObjectAnimator.ofPropertyValuesHolder(loadingView,
                                PropertyValuesHolder.ofFloat("alphaX", 1.f, 0.f));
                        alphaAnim.setInterpolator(new AccelerateInterpolator());

                        s.playTogether(scaleAnim, translateYAnim, alphaAnim);
                        s.setDuration(1000);
                        s.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The loading layers are removed and the overlay shown. Pending
                                // interstitial retries are dropped, with one final attempt if none
                                // was shown and the screen is resumed, then the banner is
                                // attached.
                                loadingMask.setAlpha(1);
                                loadingMask.setVisibility(View.GONE);
                                loadingView.setVisibility(View.GONE);
                                loadingView.setStatus(EnterLoadingView.LoadingState.SUCCESS);
                                overlayLayer.setVisibility(View.VISIBLE);
                                adHandler.removeCallbacksAndMessages(null);
                                if (!interstitialReady && !isPaused)
                                    InterstitialAdsManager.getInstance().showInterstitial(isResume ? AdAnalytics.AdPosition.INTERSTITIAL_RESUME : AdAnalytics.AdPosition.INTERSTITIAL_BEGIN);

                                showBanner();

                                // The tip countdown and special hint timer start only while
                                // resumed; otherwise onResume starts them.
                                if (!isPaused) {
                                    TipManager.getInstance().startCountdown(tipView);
                                    scheduleSpecialHintCheck();
                                }

                                // isPaintable must be set before resumePaintTiming, which does
                                // nothing while it is false.
                                isPaintable = true;
                                resumePaintTiming();

                                fadeOutOverlay();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        s.start();
                    }
                }, 200);
            }
        });
        loadingView.fadeOutLoadingViews();
    }

    private void scheduleSpecialHintCheck() {
        // Removing first keeps only one pending check, however often this is called.
        mainHandler.removeCallbacks(specialHintCheck);
        mainHandler.postDelayed(specialHintCheck, 30 * 1000);
    }

    private PointF computeCenterPoint() {
        // paletteTop is the palette container's on-screen top plus its height. With top 100,
        // height 150 and a paint view 1850 high, cy = 250 + (1850 - 250) / 2 = 1050, and cx is
        // half the paint view width.
        int paletteTop = ActivityHelper.getLocationOnScreen(paletteContainer)[1] + paletteContainer.getHeight();

        float cx = paintView.getWidth() / 2.f;
        float cy = paletteTop + (paintView.getHeight() - paletteTop) / 2.f;
        return new PointF(cx, cy);
    }

    private void checkCacheAndLoad() {
        // The existence of the SVG file decides between loading from disk and downloading first.
        hasCache = PaintFileStore.getSvgFile(workItem.getItemId()).exists();
        if (hasCache) {
            showLoading(true);
            initViewModel();
        }
        else {
            showLoading(false);
            // Without a cached file the start interstitial is requested before the download
            // begins, and its retry loop runs while the file downloads.
            showPaintInterstitial();

            ArtDownloader.getInstance().download(workItem.getUrl(), new ArtDownloader.DownloadListener() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onResult(boolean status) {
                    // Download results can arrive after the activity is gone; they are dropped
                    // then.
                    if (isDestroyed())
                        return;

                    if (status) {
                        // Success moves the bar to 95% over a second, and the parse then completes
                        // it in the enter animation.
                        loadingView.animateProgress(0.95f, 1000);
                        initViewModel();
                    }
                    else {
                        ArtDownloader.getInstance().cancel(workItem.getUrl());
                        loadingView.setStatus(EnterLoadingView.LoadingState.FAILED);
                    }
                }

                @Override
                public void onSpeed(float speed) {
                    // Download progress is mapped into the 0.1 to 0.85 band of the bar: a value of
                    // 0.5 gives 0.1 + 0.375 = 0.475.
                    loadingView.setProgress(0.1f + 0.75f * speed);
                }

                @Override
                public void onConnectionFailed() {
                    loadingView.setStatus(EnterLoadingView.LoadingState.FAILED);
                }
            });
        }
    }

    private void showLoading(boolean hasCache) {
        loadingMask.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);

        // A cached file loads even offline and the bar eases to 85% over 3 s; a download starts
        // the bar at 10% over 0.5 s; no cache and no network shows the failed state at once.
        if (NetworkUtils.isNetworkAvailable() || hasCache) {
            loadingView.setStatus(EnterLoadingView.LoadingState.LOADING);
            if (hasCache)
                loadingView.animateProgress(0.85f, 3000);
            else
                loadingView.animateProgress(0.1f, 500);
        }
        else {
            loadingView.setStatus(EnterLoadingView.LoadingState.FAILED);
        }

        // Timing is paused while the loading overlay covers the picture.
        pausePaintTiming();
    }

    private void initBanner() {
        // Any previous banner is released so that repeated calls do not leave two instances alive.
        if (bannerAd != null)
            bannerAd.release();

        try {
            bannerAd = new CustomBannerAdView(this);
            bannerAd.setBannerAdViewListener(new CustomBannerAdView.BannerAdListener() {
                @Override
                public void onBannerImpression() {
                    AdAnalytics.trackAdDisplay(AdAnalytics.AdPlacement.BANNER, AdAnalytics.AdPosition.BANNER_PAINT);
                }

                @Override
                public void onBannerClick() {
                    AdAnalytics.trackAdClick(AdAnalytics.AdPlacement.BANNER, AdAnalytics.AdPosition.BANNER_PAINT);
                }
            });
        }
        catch (Exception e) {
            // A failure to create the banner is reported to Crashlytics and leaves bannerAd null,
            // which showBanner treats as no banner.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void releaseBanner() {
        if (bannerContainer != null)
            bannerContainer.removeAllViews();

        if (bannerAd != null) {
            bannerAd.release();
            bannerAd = null;
        }

        // Stops the 30 s should-display tracking along with the banner itself.
        bannerHandler.removeCallbacksAndMessages(null);
    }

    private void initViewModel() {
        // The view model is scoped to this activity and shared by loading, saving and the
        // recommendation loader.
        paintViewModel = ViewModelProviders.of(this, new BaseViewModel.ViewModelFactory(getApplication())).get(DatabaseViewModel.class);
        startLoading();
    }

    private void startLoading() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Glide's memory cache is cleared on the main thread before the large SVG is
                // parsed.
                GlideUtil.getGlide(PaintActivity.this).clearMemory();
                loadPaintData();
                registerTipReceiver();
            }
        });
    }

    private void registerTipReceiver() {
        // The tip receiver is registered only until the tip guide is finished. The flag keeps a
        // retried load from registering it twice, and makes sure it is unregistered only if it was
        // registered.
        if (! isTipReceiverRegistered && ! GuidePrefs.isUseTipGuideShown()) {
            isTipReceiverRegistered = true;
            LocalBroadcastManager.getInstance(this).registerReceiver(tipReceiver, new IntentFilter("action_tip"));
        }
    }

    @Override
    public void startActivity(Intent intent) {
        if (intent != null) {
            final Uri data = intent.getData();
            final String action = intent.getAction();
            // share intents and links with a path are not started from here
            if ((action == null || !action.equals(Intent.ACTION_SEND))
                    && (data == null || TextUtils.isEmpty(data.getPath())
                    && (TextUtils.isEmpty(data.getScheme()) || !data.getScheme().contains("market")))) {
                Log.e("WWW", "intent:" + intent);
                super.startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Records the class of every activity resumed in the app, so the foreground observer can
        // tell whether this screen was on top.
        lastResumedActivity = activity.getClass();
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // When a MainActivity is destroyed, the time since this painting screen was created is
        // logged as page lifetime.
        if (MainActivity.class.equals(activity.getClass())) {
            app.common.TimingLogger.logPageLifetime(System.currentTimeMillis() - startTime);
        }
    }

    private SvgDocument.SvgPath getFirstPath() {
        // Assumes the paint view's current path list is non-empty; it is used only to place the
        // first-color tutorial.
        return paintView.getCurrentPaths().get(0);
    }

    /**
     * Picks the path a tip focuses on from the unpainted current paths: fewer than three gives the
     * first, otherwise the third from the end, so with 5 unpainted it is index 2. Null means none
     * is left or there is no list.
     */
    private SvgDocument.SvgPath pickTipPath() {
        if (paintView.getCurrentPaths() == null)
            return null;

        List<SvgDocument.SvgPath> paths = new ArrayList<>();
        for (SvgDocument.SvgPath path : paintView.getCurrentPaths()) {
            if (! path.isPainted())
                paths.add(path);
        }

        if (paths.size() == 0)
            return null;

        return paths.size() < 3 ? paths.get(0) : paths.get(paths.size() - 3);
    }

    /**
     * Closes the open span into paintDuration; spans are counted only while painting is active,
     * and isTiming is cleared so a second pause adds nothing.
     */
    private void pausePaintTiming() {
        timber.log.Timber.d(TAG, "stopPaintTiming: isPaintable = " + isPaintable);
        if (isPaintable) {
            if (isTiming)
                paintDuration += (System.currentTimeMillis() - lastTimestamp);

            isTiming = false;
        }
    }

    private void resumePaintTiming() {
        timber.log.Timber.d(TAG, "startPaintTiming: isPaintable = " + isPaintable);
        // A resume while a span is open first adds that span; with lastTimestamp 1000 and now 4000
        // paintDuration grows by 3000 before a new span starts at 4000.
        if (! isPaused && isPaintable) {
            if (isTiming)
                paintDuration += (System.currentTimeMillis() - lastTimestamp);

            lastTimestamp = System.currentTimeMillis();
            isTiming = true;
        }
    }

    private void fadeOutOverlay() {
        overlayLayer.setVisibility(View.VISIBLE);
        // The overlay fades from opaque to clear over 1 s and is then hidden with its alpha put
        // back, so the next fade starts from full opacity.
        AlphaAnimation a = new AlphaAnimation(1, 0);
        a.setDuration(1000);
        a.setFillAfter(true);
        a.setInterpolator(new AccelerateInterpolator());
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (overlayLayer != null) {
                    overlayLayer.setAlpha(1.f);
                    overlayLayer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        overlayLayer.startAnimation(a);
    }

    private void onTipClicked() {
        // The countdown is cancelled first; for non-VIP users with tips left it restarts at once,
        // otherwise the reward or subscription flow decides when it resumes.
        TipManager.getInstance().cancelCountdown();

        boolean isVip = PremiumManager.isVip();
        // VIP users always get a tip and their count is never used; others need at least one tip
        // left.
        if (isVip || TipManager.getTipTimes() > 0) {
            if (! isVip)
                TipManager.getInstance().startCountdown(tipView);

            timber.log.Timber.d(TAG, "clickTip --> tip ");

            SvgDocument.SvgPath path = pickTipPath();
            if (path == null) {
                showToast(R.string.the_area_is_filled);
            }
            else {
                timber.log.Timber.d(TAG, "clickTip: path = " + path.getId());

                EventTracker.logNormalHint(itemId, TipManager.getTipTimes(), paletteAdapter.countPending());
                // The hint count is stored on the entity and saved with it; a tip is consumed only
                // once a path has actually been focused.
                paintEntity.incrementHintTimes();

                paintView.focusPath(path);

                if (! isVip)
                    TipManager.consumeTipTime();

                AnalyticsFacade.logFlurryEvent("p_hints_use");
                FirebaseAnalytics.getInstance(PaintActivity.this).logEvent("fans_dj", null);
                FansLogger.logColorFansOnce();
                tipView.setTipNumber(TipManager.getTipTimes());

                if (GuideOverlay.getInstance().isBubbleShown(this, BubbleStyle.BUBBLE_USETIP) ||
                    GuideOverlay.getInstance().isBubbleShown(this, BubbleStyle.BUBBLE_USETIP_B)) {
                    GuideOverlay.getInstance().dismissUseTip(PaintActivity.this);
                }
            }
        }
        else {
            // Users without tips are sent to the subscription screen when the manager says so;
            // otherwise they are offered a rewarded video.
            if (PoseidonAppleManager.getInstance().shouldShowSubscribe()) {
                SafeActivityLauncher.launchActivity(this, new Intent(this, PoseidonSubscribeActivity.class));
                return;
            }

            timber.log.Timber.d(TAG, "clickTip --> No Available Tip Times, Should Look Reward Video AD! ");

            EventTracker.logNormalHint(itemId, TipManager.getTipTimes(), paletteAdapter.countPending());
            showRewardHint();
        }
    }

    private void showRewardHint() {
        AdAnalytics.trackAdShouldDisplay(AdAnalytics.AdPlacement.REWARD, AdAnalytics.AdPosition.REWARD_NORMAL_HINT);

        // The special hint animation is stopped so it does not compete with the normal hint ad.
        cancelSpecialHint();

        if (RewardedAdManager.hasRewardedAd()) {
            showRewardedHint();
        }
        else {
            // With no ad ready, a loading mask blocks the screen while a poll checks every 200 ms
            // for an ad, asking for a preload each time.
            isWaitingReward = true;
            showLoadingAnimation();

            final long requestStart = System.currentTimeMillis();
            mainHandler.postDelayed(rewardTimeoutTask = new Runnable() {
                @Override
                public void run() {
                    if (RewardedAdManager.hasRewardedAd()) {
                        rewardTimeoutTask = null;
                        showRewardedHint();
                    }
                    else {
                        RewardedAdManager.preload();

                        // After 8000 ms without an ad the wait ends: the mask is hidden, the
                        // countdown and hint timer restart and an error toast is shown.
                        if (System.currentTimeMillis() - requestStart >= 8000) {
                            rewardTimeoutTask = null;
                            isWaitingReward = false;
                            hideLoadingMask();
                            TipManager.getInstance().startCountdown(tipView);
                            scheduleSpecialHintCheck();
                            ToastUtils.showRes(R.string.no_server_responding);
                        }
                        else {
                            mainHandler.postDelayed(this, 200);
                        }
                    }
                }
            }, 200);
        }
    }

    private void showRewardedHint() {
        pausePaintTiming();

        RewardedAdManager.showRewardedAd(new RewardedAdManager.RewardedVideoCallback() {
            // The reward is recorded when granted but acted on only when the video closes, where a
            // bonus tip animation plays.
            private boolean rewarded = false;

            @Override
            public void onRewardedStarted() {
                AdAnalytics.trackAdDisplay(AdAnalytics.AdPlacement.REWARD, AdAnalytics.AdPosition.REWARD_NORMAL_HINT);
                // The wait ends when the video starts, which hides the loading mask and lets back
                // presses work again.
                isWaitingReward = false;
                hideLoadingMask();
            }

            @Override
            public void onRewardGranted(MoPubReward reward) {
                rewarded = reward.isSuccessful();
            }

            @Override
            public void onRewardClicked() {
                AdAnalytics.trackAdClick(AdAnalytics.AdPlacement.REWARD, AdAnalytics.AdPosition.REWARD_NORMAL_HINT);
            }

            @Override
            public void onRewardedVideoClosed() {
                if (rewarded) {
                    AnalyticsFacade.logFlurryEventWithArgs("p_hints_buy", "type", "normal");
                    tipView.createBonusAnimator(1).start();
                }

                // The countdown restarts only while resumed; the special hint check is always
                // rescheduled.
                if (! isPaused)
                    TipManager.getInstance().startCountdown(tipView);

                scheduleSpecialHintCheck();
            }

            @Override
            public void onShowError(MoPubErrorCode errorCode) {
                isWaitingReward = false;
                hideLoadingMask();
                TipManager.getInstance().startCountdown(tipView);
                scheduleSpecialHintCheck();
                ToastUtils.showRes(R.string.no_server_responding);
            }
        });
    }

    private void cancelRewardWait() {
        // Only a wait still polling is cancelled; once the video has started there is nothing here
        // to undo.
        if (rewardTimeoutTask != null) {
            mainHandler.removeCallbacks(rewardTimeoutTask);
            rewardTimeoutTask = null;
            isWaitingReward = false;
            hideLoadingMask();
        }
    }

    /**
     * Returns whether the rewarded ad manager started the ad, which tells the welcome-back flow
     * whether the ad callbacks will restart timing and timers.
     */
    private boolean showRewardedSpecial(AdAnalytics.AdPosition position) {
        AdAnalytics.trackAdShouldDisplay(AdAnalytics.AdPlacement.REWARD, position);

        pausePaintTiming();
        TipManager.getInstance().cancelCountdown();

        return RewardedAdManager.showRewardedAd(new RewardedAdManager.RewardedVideoCallback() {
            private boolean rewarded = false;

            @Override
            public void onRewardedStarted() {
                AdAnalytics.trackAdDisplay(AdAnalytics.AdPlacement.REWARD, position);
            }

            @Override
            public void onRewardGranted(MoPubReward reward) {
                rewarded = reward.isSuccessful();
            }

            @Override
            public void onRewardClicked() {
                AdAnalytics.trackAdClick(AdAnalytics.AdPlacement.REWARD, position);
            }

            @Override
            public void onRewardedVideoClosed() {
                if (! isPaused)
                    TipManager.getInstance().startCountdown(tipView);

                // On reward, the next special hint check waits until the reward animation ends,
                // and is skipped if the activity was destroyed meanwhile.
                if (rewarded) {
                    AnalyticsFacade.logFlurryEventWithArgs("p_hints_buy", "type", "special");
                    hintRewardView.startAnimation(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroyed())
                                return;
                            scheduleSpecialHintCheck();
                        }
                    });
                }
                else {
                    scheduleSpecialHintCheck();
                }

                // Timing resumes whether or not the reward was granted.
                resumePaintTiming();
            }

            @Override
            public void onShowError(MoPubErrorCode errorCode) {
                if (! isPaused)
                    TipManager.getInstance().startCountdown(tipView);
                scheduleSpecialHintCheck();
                resumePaintTiming();
            }
        });

    }

    /**
     * The hint hides itself when its animation ends and reschedules the next check, giving a cycle
     * of 30 s waits between offers.
     */
    private void showSpecialHint() {
        specialHintView.setVisibility(View.VISIBLE);
        specialHintView.playHint(new SpecialHintLottieView.OnHintFinishListener() {
            @Override
            public void onFinish() {
                specialHintView.setVisibility(View.INVISIBLE);
                scheduleSpecialHintCheck();
            }
        });
        EventTracker.logTap(itemId);
    }

    private void cancelSpecialHint() {
        specialHintView.cancelAnimation();
    }

    private void showChangeColorInterstitial() {
        // Disabled by default in remote config; when enabled, the minimum gap defaults to 60 s, so
        // a second color change 45 s after the last shown ad is skipped.
        boolean canShow = ConfigFacade.getBoolean(false, "Application", "Painting", "ChangeColorInterstitial", "Enable");
        if (! canShow)
            return;

        long tick = ConfigFacade.getInt(60, "Application", "Painting", "ChangeColorInterstitial", "Interval") * 1000;
        if (lastInterstitialTime >= 0 && System.currentTimeMillis() - lastInterstitialTime < tick)
            return;

        AdAnalytics.trackAdShouldDisplay(AdAnalytics.AdPlacement.INTERSTITIAL, AdAnalytics.AdPosition.INTERSTITIAL_CHANGE_COLOR);
        // The time is recorded only when an ad was really shown, so failed attempts do not start
        // the interval.
        if (InterstitialAdsManager.getInstance().showInterstitial(AdAnalytics.AdPosition.INTERSTITIAL_CHANGE_COLOR))
            lastInterstitialTime = System.currentTimeMillis();
    }

    private void showInterstitial(final AdAnalytics.AdPosition position, final Runnable onDone) {
        AdAnalytics.trackAdShouldDisplay(AdAnalytics.AdPlacement.INTERSTITIAL, position);
        // onDone runs once when the ad fails to show or is dismissed, or at once if the manager
        // reports it could not show.
        boolean showed = InterstitialAdsManager.getInstance()
                .showInterstitialWithCallback(position, new InterstitialAdsManager.InterstitialCallback() {
                    @Override
                    public void onFailed(MoPubErrorCode code) {
                        onDone.run();
                    }

                    @Override
                    public void onInterstitialDismissed() {
                        onDone.run();
                    }

                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onClicked() {

                    }
                });

        if (! showed)
            onDone.run();
    }

    private void showBanner() {
        if (bannerAd == null)
            return;

        // The banner view is detached from the container's old content and attached again each
        // time this runs.
        bannerContainer.removeAllViews();
        bannerContainer.addView(bannerAd);

        if (! isPaused) {
            bannerHandler.removeCallbacksAndMessages(null);
            bannerHandler.post(bannerRefresh);
        }
    }

    public static void showToast(int messageRes) {
        // Static so it can be called without an instance; toasts appear at the top, offset 80 dp
        // down.
        ToastUtils.showResAtPosition(messageRes, new ToastUtils.ToastPosition(Gravity.TOP, 0, AppUtils.dpToPx(80f)));
    }

    private void openCompleteScreen() {
        // Recommendations are passed only if the loader exists and has items by now; otherwise the
        // complete screen gets an empty list.
        ArrayList<PaintWorkItem> recommendItems = new ArrayList<>();
        if (recommendLoader != null) {
            ArrayList<PaintWorkItem> items = recommendLoader.getItems();
            if (items != null && !items.isEmpty())
                recommendItems.addAll(items);
        }

        PaintCompleteActivity.launch(this, workItem, source, recommendItems);
        setResult(500);
        finish();
    }

    private void logFirstComplete() {
        // The flag defaults to true and is set to false on the first completion, so later
        // completions return early.
        if (! PrefStore.getInstance().getBoolean("FIRST_PAINT_COMPLETED", true)) {
            timber.log.Timber.d(TAG, "tryLogFirstComplete, but not first complete");
            return;
        }

        PrefStore.getInstance().putBoolean("FIRST_PAINT_COMPLETED", false);
    }

    private void showLoadingAnimation() {
        loadingMask.setVisibility(View.VISIBLE);
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.playAnimation();
        // The mask covers the picture while the ad is awaited, so timing pauses with it.
        pausePaintTiming();
    }

    private void updateVipLayout() {
        if (! PremiumManager.isVip()) {
            bannerContainer.setVisibility(View.VISIBLE);
            ((ViewGroup.MarginLayoutParams) paletteView.getLayoutParams()).bottomMargin = getResources().getDimensionPixelSize(R.dimen.hint_view_bottom);
            paletteView.setLayoutParams(paletteView.getLayoutParams());
            tipView.setNumberTextViewVisibility(View.VISIBLE);
        }
        else {
            bannerContainer.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams) paletteView.getLayoutParams()).bottomMargin = paletteView.getPaddingStart();
            paletteView.setLayoutParams(paletteView.getLayoutParams());
            tipView.setNumberTextViewVisibility(View.GONE);
            tipView.showStaticHint();

            // Becoming VIP removes any open welcome-back offer and restarts timers as if it were
            // dismissed.
            if (welcomeBackView != null)
                removeWelcomeBack(false);
        }
    }

    private void unregisterTipReceiver() {
        if (isTipReceiverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(tipReceiver);
            isTipReceiverRegistered = false;
        }
    }

    private void showWelcomeBack() {
        if (welcomeBackView != null)
            return;

        // The view is added to fl_content and observes this activity's lifecycle;
        // removeWelcomeBack undoes both.
        FrameLayout parent = findViewById(R.id.fl_content);
        welcomeBackView = new PaintWelcmbackView(PaintActivity.this);
        welcomeBackView.setCallback(new PaintWelcmbackView.WelcomeCallback() {
            @Override
            public void onHintClick() {
                removeWelcomeBack(false);
            }

            @Override
            public void onBackClick() {
                // Choosing the ad offer removes the view with showAds set to whether the ad
                // started, so timers restart here only when no ad will restart them.
                boolean showed = showRewardedSpecial(AdAnalytics.AdPosition.REWARD_ONRESUME_HINT);
                removeWelcomeBack(showed);
            }
        });

        parent.addView(welcomeBackView);
        getLifecycle().addObserver(welcomeBackView);
    }

    private void removeWelcomeBack(boolean showAds) {
        if (welcomeBackView != null) {
            // When an ad started, its callbacks restart timing and timers; otherwise they restart
            // here, and the countdown and hint check only if painting is active.
            if (! showAds) {
                resumePaintTiming();

                if (isPaintable) {
                    TipManager.getInstance().startCountdown(tipView);
                    scheduleSpecialHintCheck();
                }
            }

            getLifecycle().removeObserver(welcomeBackView);
            welcomeBackView.setCallback(null);
            FrameLayout parent = findViewById(R.id.fl_content);
            parent.removeView(welcomeBackView);
            welcomeBackView = null;
        }
    }

    /**
     * 展示插屏广告
     */
    private void showPaintInterstitial() {
        if (interstitialRequested)
            return;

        interstitialRequested = true;
        if (isResume) {
            AnalyticsFacade.logFlurryEventWithArgs("p_art_resume", "position", source);
            timber.log.Timber.d("p_art_ source: %s", source);
        }
        else {
            AnalyticsFacade.logFlurryEventWithArgs("p_art_begin", "position", source);
            timber.log.Timber.d("p_art_ source: %s", source);
        }

        // The first attempt is posted at once; interstitialRetry keeps retrying every 200 ms until
        // it shows or the handler is cleared.
        final AdAnalytics.AdPosition position = isResume ? AdAnalytics.AdPosition.INTERSTITIAL_RESUME : AdAnalytics.AdPosition.INTERSTITIAL_BEGIN;
        AdAnalytics.trackAdShouldDisplay(AdAnalytics.AdPlacement.INTERSTITIAL, position);
        adHandler.post(interstitialRetry);
    }

    @Override
    protected void onResume() {
        super.onResume();
        timber.log.Timber.d(TAG, "onResume: ");
        isPaused = false;
        // The banner tracking loop restarts only if the banner has been attached to a container.
        if (bannerAd != null && bannerAd.getParent() != null) {
            bannerHandler.removeCallbacksAndMessages(null);
            bannerHandler.post(bannerRefresh);
        }

        AppUtils.setKeepScreenOn(getWindow(), true);

        // While the welcome-back offer is open, timers and timing stay stopped until it is
        // removed.
        if (welcomeBackView == null) {
            if (isPaintable) {
                TipManager.getInstance().startCountdown(tipView);
                scheduleSpecialHintCheck();
            }

            resumePaintTiming();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        timber.log.Timber.d(TAG, "onPause: ");
        isPaused = true;
        bannerHandler.removeCallbacksAndMessages(null);
        // Pending interstitial retries are dropped on pause and not restarted on resume.
        adHandler.removeCallbacksAndMessages(null);
        AppUtils.setKeepScreenOn(getWindow(), false);

        // Leaving the screen ends a pending reward wait, stops hint timers and saves progress with
        // a thumbnail.
        cancelRewardWait();
        TipManager.getInstance().cancelCountdown();
        cancelSpecialHint();
        mainHandler.removeCallbacks(specialHintCheck);

        // Saving runs before timing is paused; the duration is added to the entity only on
        // completion or on quit.
        savePaintData(true);
        pausePaintTiming();
    }

    private void showQuitDialog() {
        timber.log.Timber.d(TAG, "showQuitDialog: ");
        // Timing stops while the quit popup is open and resumes only if the popup is dismissed
        // without leaving.
        pausePaintTiming();

        LoadingPopupView.show(this, itemId, new LoadingPopupView.QuitListener() {
            @Override
            public void onOptionSelected(int value) {
                timber.log.Timber.d(TAG, "showQuitDialog --> onQuit value = " + value);
                // Option 1 saves and finishes after an interstitial is dismissed or not shown;
                // option 2 saves and finishes at once; any other value means the popup was
                // dismissed.
                switch (value) {
                    case 1:
                        saveOnQuit();
                        showInterstitial(AdAnalytics.AdPosition.INTERSTITIAL_BACK, () -> quitPage());
                        reportProjectEditorQuit();
                        break;
                    case 2:
                        saveOnQuit();
                        finishWithResult();
                        reportProjectEditorQuit();
                        break;
                    default:
                        timber.log.Timber.d(TAG, "showQuitDialog --> onDismiss " + isFinishing());
                        if (! isFinishing())
                            resumePaintTiming();
                        break;
                }
            }

            private void quitPage() {
                finishWithResult();
            }
        });
    }

    private void reportProjectEditorQuit() {
        // Reported only for sessions opened from the project editor, as completed, progressive
        // (some paths filled) or new.
        if ("from_project_editor".equals(source) && paintEntity != null) {
            if (paintEntity.isFinished())
                AnalyticsFacade.logFlurryEventWithArgs("p_project_editor_quit", "item_id", itemId, "status", "completed");
            else if (paintEntity.getFinishPath() > 0)
                AnalyticsFacade.logFlurryEventWithArgs("p_project_editor_quit", "item_id", itemId, "status", "progressive");
            else
                AnalyticsFacade.logFlurryEventWithArgs("p_project_editor_quit", "item_id", itemId, "status", "new");
        }
    }

    private void saveOnQuit() {
        // The duration is added once here; quitting twice in one session would add it again, so
        // each option finishes the activity.
        if (paintEntity != null)
            paintEntity.addDuration(paintDuration);

        timber.log.Timber.d(TAG, "showQuitDialog : onQuit paintDuration = " + paintDuration);
        savePaintData(true);
        TimingLogger.flush();
    }

    private void finishWithResult() {
        setResult(400);
        finish();
    }

    private void savePaintData(boolean saveThumbnail) {
        timber.log.Timber.d(TAG, "savePaintDataAndThumbnail: paintDataEntity = " + paintEntity);
        if (paintEntity == null)
            return;

        // A thumbnail is written only when asked, with the loading mask hidden so the picture is
        // shown, and with at least one path filled.
        if (saveThumbnail && loadingMask.getVisibility() != View.VISIBLE && paintEntity.getFinishPath() > 0)
            saveThumbnail();

        // An entity with no finished paths is reset before it is handed to the view model.
        if (paintEntity.getFinishPath() <= 0)
            paintEntity.reset();

        paintViewModel.removePaint(paintEntity);
    }

    private void saveThumbnail() {
        final int destWidth = AppUtils.getScreenWidth(this);
        // Height follows the SVG aspect ratio at full screen width: 1080 px wide with a ratio of
        // 0.75 gives 1440 px; non-positive sizes are skipped.
        int destHeight = (int)(destWidth / svgDocument.getAspectRatio());
        if (destWidth <= 0 || destHeight <= 0)
            return;

        ImageExporter.saveJpegWithRecord(ImageExporter.renderBitmap(svgDocument, destWidth, destHeight), itemId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sv_palette:
                showQuitDialog();
                break;
            case R.id.zoom_reset_view:
                // Both controls stay disabled while the view zooms back to the full image over 300
                // ms, so repeated taps cannot overlap animations.
                zoomResetButton.setEnabled(false);
                paintView.setEnabled(false);
                paintView.animateToImageRect(300, new Runnable() {
                    @Override
                    public void run() {
                        zoomResetButton.setEnabled(true);
                        paintView.setEnabled(true);
                    }
                });
                break;
            case R.id.test_reset_path:
                // Rebuilds the saved paths from every classified group except the last one, hands
                // the entity to the view model and closes the screen.
                if (paintEntity == null || paintEntity.getPaintData() == null)
                    break;

                paintEntity.getPaintData().clear();
                paintEntity.setFinishPath(0);
                for (int i = 0; i < svgDocument.getClassifiedPaths().size() - 1; i++) {
                    List<SvgDocument.SvgPath> paths = svgDocument.getClassifiedPaths().valueAt(i);
                    for (SvgDocument.SvgPath path : paths) {
                        paintEntity.addPaintData(path.getId());
                        paintEntity.incrementFinishPath();
                    }
                }
                paintViewModel.removePaint(paintEntity);
                finish();
                break;
            case R.id.test_paint_by_one_color:
                // Sets the tip count to 3 and applies the first current path if it is unpainted.
                TipManager.setTipTimes(3);
                if (paintView.getCurrentPaths().size() > 0) {
                    SvgDocument.SvgPath path = paintView.getCurrentPaths().get(0);
                    if (! path.isPainted()) {
                        paintView.applyPath(path);
                    }
                }
                break;
            case R.id.test_finish_painting:
                TipManager.setTipTimes(3);
                // Applies each unpainted current path walking down from the last, down to but not
                // including index 0.
                for (int i = paintView.getCurrentPaths().size() - 1; i > 0; i--) {
                    SvgDocument.SvgPath path = paintView.getCurrentPaths().get(i);
                    if (! path.isPainted())
                        paintView.applyPath(path);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a rewarded ad is awaited, while the finish animation runs and
        // while the welcome-back offer is open.
        if (isWaitingReward)
            return;

        if (!isCompleting && welcomeBackView == null) {
            showQuitDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A download still in flight is cancelled so its listener does not outlive the screen.
        if (workItem != null)
            ArtDownloader.getInstance().cancel(workItem.getUrl());

        // Clears every pending task on the main handler, including the special hint check, the
        // reward poll and the welcome-back reset.
        mainHandler.removeCallbacksAndMessages(null);

        GuideOverlay.getInstance().cancelAnimator();
        releaseBanner();
        adHandler.removeCallbacksAndMessages(null);

        // Each registration made in onCreate or during loading is undone here; the tip receiver
        // only if it was registered.
        unregisterTipReceiver();
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
        getApplication().unregisterActivityLifecycleCallbacks(this);

        if (buyVipReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(buyVipReceiver);

        if (becomeVipReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(becomeVipReceiver);

        if (paintView != null) {
            paintView.reset();
        }

        if (recommendLoader != null)
            recommendLoader.cancel();
    }

    private void showPaletteTutorial() {
        if (! GuidePrefs.isFinishChangeColorOnce() && paletteAdapter != null) {
            // The 250 ms delay lets the palette settle so the current item view exists before the
            // guide points at it.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (paletteAdapter != null) {
                        View v = paletteAdapter.getCurrentView();
                        if (v != null)
                            GuideOverlay.getInstance().showChangePaintGuide(v);
                    }
                }
            }, 250);
        }
    }
}
