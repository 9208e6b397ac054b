/*
 * Builds and tears down the on-screen guide layers (a dimming mask, mirrored princess animations,
 * finger animations and tip bubbles) inside the activity's guide container, found from any view's
 * context. Each show method creates views, attaches them to the container and, for bubbles, waits
 * for the first pre-draw to learn their measured size before setting their margins. Every added
 * view carries a string or bubble-style tag, and the dismiss methods later find and remove views
 * by those same tags. A guide must therefore be dismissed with the matching method, or its tagged
 * views stay in the container.
 */
package app.guide.overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import art.color.planet.paint.R;
import art.color.planet.paint.paint.view.BubbleTipView;
import art.color.planet.paint.paint.view.BubbleTipView.BubbleStyle;
import art.color.planet.paint.paint.view.TipAnimationView;
import art.color.planet.paint.ui.view.MyLottieAnimationView;

import app.util.ActivityHelper;
import app.util.AppUtils;
import com.calvara.app.framework.GVApplication;

public class GuideOverlay {
    private Animator animator;

    /**
     * Holder idiom: the instance is created when getInstance first touches this nested class, and
     * the JVM's class initialization makes that creation happen once even across threads.
     */
    private static class InstanceHolder {
        private static final GuideOverlay INSTANCE = new GuideOverlay();
    }

    public static GuideOverlay getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns null when the context cannot be resolved to an activity, and can also return null
     * when the activity has no guide container, so every caller checks the result.
     */
    public static View findContainer(Context context) {
        Activity activity = ActivityHelper.getActivity(context);
        if (activity == null) {
            return null;
        }
        return activity.findViewById(R.id.layoutGuide);
    }

    /**
     * Fades the mask out over 300 ms and only then makes it GONE, so it keeps catching touches
     * until the fade ends; a missing activity or mask view makes this a no-op.
     */
    private void hideMask(Context context) {
        Activity activity = ActivityHelper.getActivity(context);
        if (activity == null) {
            return;
        }
        final View maskView = activity.findViewById(R.id.guide_mask);
        if (maskView != null) {
            maskView.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    maskView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Silently does nothing when the container is missing, is not a ViewGroup, or holds no view
     * with this tag, so dismissing a guide that was never shown is harmless.
     */
    private void removeViewByTag(Context context, Object tag) {
        View container = findContainer(context);
        if (container == null || !(container instanceof ViewGroup)) {
            return;
        }
        View view = container.findViewWithTag(tag);
        if (view != null) {
            ((ViewGroup) container).removeView(view);
        }
    }

    /**
     * Uses a looping finger animation sized from app dimensions. The up variant is rotated 105
     * degrees, and each variant gets its own tag so the two guides can remove their finger
     * independently.
     */
    private void showFinger(Context context, boolean up, int touchX, int touchY) {
        MyLottieAnimationView fingerView = new MyLottieAnimationView(context);
        fingerView.setAnimation("paint/guide_finger_down.json");
        fingerView.setRepeatCount(ValueAnimator.INFINITE);

        int fingerWidth = GVApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.sw_667);
        int fingerHeight = GVApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.sw_399);

        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(fingerWidth, fingerHeight);
        if (up) {
            fingerView.setTag("TAG_FINGER_VIEW_UP");
            fingerView.setRotation(105f);
            // Margins shift the view back from the touch point by fixed fractions of its size,
            // e.g. touchX 500 with fingerWidth 300 gives 500 - 61.5 = 438.5, truncated to 438.
            lps.leftMargin = (int) (touchX - (0.205f * fingerWidth));
            lps.topMargin = (int) (touchY - (0.294f * fingerHeight));
        } else {
            fingerView.setTag("TAG_FINGER_VIEW_DOWN");
            lps.leftMargin = (int) (touchX - (0.1f * fingerWidth));
            // The down variant centres the view vertically on touchY, then lifts it a further 4
            // dp.
            lps.topMargin = touchY - fingerHeight / 2 - AppUtils.dpToPx(4f);
        }
        fingerView.setLayoutParams(lps);

        // If no container is found, the finger is neither attached nor played.
        View container = findContainer(context);
        if (container != null && container instanceof ViewGroup) {
            ((ViewGroup) container).addView(fingerView);
            fingerView.playAnimation();
        }
    }

    /**
     * Fades the mask in over 300 ms and makes it clickable and focusable, so touches on the dimmed
     * area are consumed instead of reaching the views below.
     */
    private void showMask(Context context) {
        Activity activity = ActivityHelper.getActivity(context);
        if (activity == null) {
            return;
        }
        View maskView = activity.findViewById(R.id.guide_mask);
        maskView.setTag("TAG_GUIDE_MASK");
        maskView.setBackgroundColor(Color.parseColor("#80000000"));
        maskView.setClickable(true);
        maskView.setFocusable(true);
        maskView.setAlpha(0f);
        // Clearing the listener matters because hideMask installs one on the same view's animator;
        // without this, a hide's end callback could still set the mask GONE after it was shown
        // again.
        maskView.animate().alpha(1f).setDuration(300).setListener(null);
        maskView.setVisibility(View.VISIBLE);
    }

    /**
     * The bubble is returned even when no container exists, in which case it is never attached and
     * callers' pre-draw listeners on it never run.
     */
    private View showBubble(Context context, BubbleTipView.BubbleStyle style) {
        BubbleTipView bubble = new BubbleTipView(context);
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bubble.setLayoutParams(lps);

        View container = findContainer(context);
        if (container != null && container instanceof ViewGroup) {
            ((ViewGroup) container).addView(bubble);
            bubble.setVisibility(View.INVISIBLE);
            bubble.setType(style);
            bubble.setVisibility(View.VISIBLE);
        }

        return bubble;
    }

    /**
     * Looping princess animation, tagged by the caller and positioned by the given margins; isLeft
     * mirrors it horizontally with a negative X scale.
     */
    private View showPrincess(Context context, boolean isLeft, int x, int y, String tag) {
        MyLottieAnimationView guideView = new MyLottieAnimationView(context);
        guideView.setTag(tag);
        guideView.setAnimation("ip_loading_princess.json");
        guideView.setImageAssetsFolder("images");
        guideView.setRepeatCount(ValueAnimator.INFINITE);

        if (isLeft) {
            guideView.setScaleX(-1f);
        }

        int guideViewWidth = context.getResources().getDimensionPixelOffset(R.dimen.sw_602);
        int guideViewHeight = context.getResources().getDimensionPixelOffset(R.dimen.sw_427);

        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(guideViewWidth, guideViewHeight);
        lps.leftMargin = x;
        lps.topMargin = y;

        guideView.setLayoutParams(lps);
        View container = findContainer(context);
        if (container != null && container instanceof ViewGroup) {
            ((ViewGroup) container).addView(guideView);
            guideView.playAnimation();
        }
        return guideView;
    }

    /**
     * Left margin is 3.2% of screen width, e.g. 1080 px gives 34.56, truncated to 34, with a fixed
     * 57 dp top.
     */
    private View showLeftPrincess(Context context) {
        int x = (int) (AppUtils.getScreenWidth(context) * 0.032f);
        int y = AppUtils.dpToPx(57f);
        return showPrincess(context, true, x, y, "TAG_PRINCESS_VIEW_LEFT");
    }

    /**
     * Places the princess at 70% of screen width and 58% of screen height, e.g. 756 and 1113 on a
     * 1080 x 1920 screen.
     */
    private View showRightPrincess(Context context) {
        int x = (int) (AppUtils.getScreenWidth(context) * 0.7f);
        int y = (int) (AppUtils.getScreenHeight(context) * 0.58f);
        return showPrincess(context, false, x, y, "TAG_PRINCESS_VIEW_RIGHT");
    }

    /**
     * Looks the bubble up using its style as the view tag, so it reports true only while a bubble
     * of that style sits in the container.
     */
    public boolean isBubbleShown(Context context, BubbleTipView.BubbleStyle style) {
        boolean isBubbleShown = false;
        View container = findContainer(context);
        if (container != null) {
            View bubble = container.findViewWithTag(style);
            if (bubble != null) {
                isBubbleShown = true;
            }
        }
        return isBubbleShown;
    }

    public void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Runs all three dismissals, removing every tagged view this class adds plus the mask.
     */
    public void dismissAll(Context context) {
        dismissUseTip(context);
        dismissGuideMask(context);
        dismissTapColorTip(context);
    }

    /**
     * Undoes showChangePaintGuide: its bubble, right princess, down finger and mask.
     */
    public void dismissGuideMask(Context context) {
        removeViewByTag(context, BubbleStyle.BUBBLE_CHANGEPAINT);
        removeViewByTag(context, "TAG_PRINCESS_VIEW_RIGHT");
        hideMask(context);
        removeViewByTag(context, "TAG_FINGER_VIEW_DOWN");
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Undoes showTapColorGuide: its bubble, left princess and up finger; the mask is left alone.
     */
    public void dismissTapColorTip(Context context) {
        removeViewByTag(context, BubbleStyle.BUBBLE_TAPCOLOR);
        removeViewByTag(context, "TAG_PRINCESS_VIEW_LEFT");
        removeViewByTag(context, "TAG_FINGER_VIEW_UP");
    }

    /**
     * Removes both use-tip bubble styles, since showTipBubble may have added either one.
     */
    public void dismissUseTip(Context context) {
        removeViewByTag(context, BubbleStyle.BUBBLE_USETIP);
        removeViewByTag(context, BubbleTipView.BubbleStyle.BUBBLE_USETIP_B);
    }

    /**
     * Shows the mask, right princess and down finger at the anchor's window position, then
     * positions the bubble once it has been measured.
     */
    public void showChangePaintGuide(View anchor) {
        showMask(anchor.getContext());
        final View rightPrincess = showRightPrincess(anchor.getContext());
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        showFinger(anchor.getContext(), false, location[0], location[1]);
        final View bubble = showBubble(anchor.getContext(), BubbleStyle.BUBBLE_CHANGEPAINT);
        bubble.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so the bubble is positioned on one pre-draw
                // only.
                bubble.getViewTreeObserver().removeOnPreDrawListener(this);
                int w = bubble.getWidth();
                int h = bubble.getHeight();
                // Bubble's right edge overlaps the princess's left edge by the sw_333 offset, e.g.
                // princess left 700, bubble width 400 and offset 50 give x = 350; its bottom sits
                // 34% of the princess height above the princess's bottom.
                int x = rightPrincess.getLeft() - w + anchor.getContext().getResources().getDimensionPixelOffset(R.dimen.sw_333);
                int y = (int) (rightPrincess.getBottom() - rightPrincess.getHeight() * 0.34f - h);
                FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) bubble.getLayoutParams();
                lps.leftMargin = x;
                lps.topMargin = y;
                bubble.setLayoutParams(lps);
                // Returning false cancels this frame, so the bubble is not drawn once at its
                // unpositioned spot before the new margins take effect.
                return false;
            }
        });
    }

    public void showTapColorGuide(final Context context, int touchX, int touchY) {
        final View leftPrincess = showLeftPrincess(context);
        final View bubble = showBubble(context, BubbleStyle.BUBBLE_TAPCOLOR);
        bubble.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int w = bubble.getWidth();
                int h = bubble.getHeight();

                // The listener stays registered until the bubble has a real size, and each pass
                // until then returns false, skipping frames rather than positioning with zero
                // width.
                if (w > 0 && h > 0) {
                    bubble.getViewTreeObserver().removeOnPreDrawListener(this);
                    int x = leftPrincess.getRight() - context.getResources().getDimensionPixelOffset(R.dimen.sw_333);
                    int y = leftPrincess.getTop() + (leftPrincess.getHeight() - h) / 2;
                    // Clamps x into 0..screenWidth - w, e.g. screen 1080, w 500 and computed x 700
                    // overflow to 1200, so x becomes 580.
                    if (x < 0) {
                        x = 0;
                    } else if (x + w > AppUtils.getScreenWidth(context)) {
                        x = AppUtils.getScreenWidth(context) - w;
                    }
                    FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) bubble.getLayoutParams();
                    lps.leftMargin = x;
                    lps.topMargin = y;
                    bubble.setLayoutParams(lps);
                }
                return false;
            }
        });
        // The finger is added after the bubble, so it is stacked above it in the container.
        showFinger(context, true, touchX, touchY);
    }

    /**
     * Chooses the use-tip bubble style from the tip view's enabled state and returns the bubble so
     * the caller can attach a click handler.
     */
    public View showTipBubble(final TipAnimationView tipView) {
        final int[] location = new int[2];
        // The window location is captured now, not at pre-draw, so a tip view that moves before
        // the bubble is drawn leaves the bubble at its old spot.
        tipView.getLocationInWindow(location);
        BubbleTipView.BubbleStyle style;
        if (tipView.isTipEnabled()) {
            style = BubbleTipView.BubbleStyle.BUBBLE_USETIP_B;
        } else {
            style = BubbleTipView.BubbleStyle.BUBBLE_USETIP;
        }
        final View bubble = showBubble(tipView.getContext(), style);
        bubble.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                bubble.getViewTreeObserver().removeOnPreDrawListener(this);
                int bw = bubble.getWidth();
                int bh = bubble.getHeight();
                // Left margin is location x minus 86% of the bubble width plus a third of the tip
                // width in integer division, e.g. 900 - 344 + 50 = 606 for bubble width 400 and
                // tip width 150.
                int bx = (int) (location[0] - bw * 0.86 + tipView.getWidth() / 3);
                int by;
                // An enabled tip puts the bubble 12 dp above the tip view; otherwise it goes 7 dp
                // below it.
                if (tipView.isTipEnabled()) {
                    by = location[1] - bh - AppUtils.dpToPx(12f);
                } else {
                    by = location[1] + tipView.getHeight() + AppUtils.dpToPx(7f);
                }
                FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) bubble.getLayoutParams();
                lps.leftMargin = bx;
                lps.topMargin = by;
                bubble.setLayoutParams(lps);
                return false;
            }
        });
        return bubble;
    }
}
