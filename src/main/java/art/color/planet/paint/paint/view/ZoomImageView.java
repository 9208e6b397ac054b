package art.color.planet.paint.paint.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Zoom ImageView
 *
 * This view extends the basic ImageView to provide support for zooming, scaling, and panning of the image.
 * It uses a combination of a base matrix (for initial scaling and centering) and a supplementary matrix
 * (for user interactions like zooming and panning).
 *
 * Key features:
 * - Supports pinch-to-zoom gestures and scaling between predefined limits (e.g., 0.6x to 50x).
 * - Handles panning with edge boundaries to prevent content from moving out of view.
 * - Implements fling for smooth momentum-based panning.
 * - Provides animation effects for bouncing back to bounds or fitting content.
 * - Manages multi-touch events for simultaneous zooming and panning.
 *
 * Touch handling is processed in onTouchEvent, which delegates to handleTouchState for updates.
 * Matrices are used for transformations:
 * - baseMatrix: Initial fit and center based on image and view size.
 * - suppMatrix: User-dependent adjustments (pan, zoom).
 * - correctMatrix: Corrections for bounds (e.g., elastic overscroll).
 * - drawMatrix: Combined matrix for rendering.
 *
 * Related classes: ZoomAnimation (base animation), RectAnimation (target rect animation),
 * FitBoundsAnimation (bounds correction), ScaleBackAnimation (scale limit adjustment),
 * FlingAnimation (momentum panning).
 *
 * Usage: Set an image via setImageDrawable, configure listeners for scale changes, moving state, and taps.
 */
public class ZoomImageView extends AppCompatImageView {
    /**
     * Scale limits the image settles back to after a gesture.
     */
    private static final float MAX_SCALE = 25f;
    private static final float MIN_SCALE = 1f;

    /**
     * Scale limits allowed while a gesture is in progress.
     */
    private static final float MAX_GESTURE_SCALE = 50f;
    private static final float MIN_GESTURE_SCALE = 0.6f;

    /**
     * Listener interface for scale change events.
     * Invoked when the image scale is updated via user interaction (e.g., pinch zoom).
     */
    public interface ScaleListener {
        /**
         * Called when the scale changes.
         *
         * @param scale the new scale factor
         */
        void onScaleChanged(float scale);
    }

    /**
     * Listener interface for view tap events.
     * Invoked when a single tap is detected on the view.
     */
    public interface ViewTapListener {
        /**
         * Called when the view is tapped.
         *
         * @param x the x-coordinate of the tap
         * @param y the y-coordinate of the tap
         */
        void onViewTap(float x, float y);
    }

    /**
     * Listener interface for moving state change events.
     * Invoked when the view enters or exits a moving/panning state.
     */
    public interface MovingStateListener {
        /**
         * Called when the moving state changes.
         *
         * @param moving true if the view is being moved/panned, false otherwise
         */
        void onMovingStateChanged(boolean moving);
    }

    /**
     * Base class for animations implementing the Runnable interface.
     * Provides common animation lifecycle management including start, run, and cancellation.
     */
    private static abstract class ZoomAnimation implements Runnable {
        private boolean cancelled = false;
        private long startTime;
        private long duration = 200; // Default duration in milliseconds

        /**
         * Cancels the animation, preventing further execution.
         */
        public void cancel() {
            this.cancelled = true;
        }

        /**
         * Gets the duration of the animation.
         *
         * @return the duration in milliseconds
         */
        public long getDuration() {
            return duration;
        }

        /**
         * Gets the start time of the animation.
         *
         * @return the start time in milliseconds since epoch
         */
        public long getStartTime() {
            return startTime;
        }

        /**
         * Checks if the animation has finished (either completed or cancelled).
         *
         * @return true if finished, false otherwise
         */
        public boolean isFinished() {
            return cancelled;
        }

        /**
         * Sets the duration of the animation.
         *
         * @param duration the duration in milliseconds
         */
        public void setDuration(long duration) {
            this.duration = duration;
        }

        /**
         * Starts the animation by recording the start time and executing if not cancelled.
         */
        public void start() {
            // The first frame runs synchronously inside start, and later frames are posted by run
            // itself. isFinished reflects only cancel, which run calls once progress reaches 1.
            startTime = System.currentTimeMillis();

            if (!cancelled) {
                run();
            }
        }
    }

    /**
     * Animation class for fitting the image to its bounds.
     * Calculates target rectangle based on current scale and focus to correct overscroll.
     */
    private class FitBoundsAnimation extends BaseAnimation {

        /**
         * Constructor for FitBoundsAnimation.
         * Initializes the animation with default values.
         */
        private FitBoundsAnimation() {
            super();
        }

        @Override
        protected void computeEndRect() {
            RectF targetRectF;

            float scaleBackRatio;
            float scaleValue = getScaleValue();

            // Ratio that brings the scale to the nearest settle limit; scale 40 gives 25 / 40 =
            // 0.625. Inside [1, 25] it is 1, and only the position is corrected.
            if (scaleValue > MAX_SCALE) {
                scaleBackRatio = MAX_SCALE / scaleValue;
            } else if (scaleValue < MIN_SCALE) {
                scaleBackRatio = MIN_SCALE / scaleValue;
            } else {
                scaleBackRatio = 1;
            }

            float endLeft, endRight, endTop, endBottom;

            // Same rule as getCorrectMatrix: the end rect must reach the center. An edge that
            // passed the center is pinned to it, and focusRatioX 0 or 1 puts run's pivot on that
            // edge while the size changes.
            if (mappedRect.left >= centerPointF.x) {
                focusRatioX = 0;
                endLeft = centerPointF.x;
                endRight = endLeft + startRect.width() * scaleBackRatio;

            } else if (mappedRect.right <= centerPointF.x) {
                focusRatioX = 1;
                endRight = centerPointF.x;
                endLeft = endRight - startRect.width() * scaleBackRatio;
            } else {
                // When the image grows back, it grows around its middle. When it shrinks,
                // focusRatioX marks the image point under the center, which stays fixed, so the
                // center stays covered. For example, startRect from 0 to 1000, center x 300 and
                // ratio 0.5 give focusRatioX 0.3 and an end span of 150 to 650.
                if (scaleBackRatio >= 1) {
                    focusRatioX = 0.5f;
                } else {
                    focusRatioX = (centerPointF.x - startRect.left) / startRect.width();
                }

                float focusX = startRect.left + startRect.width() * focusRatioX;
                endLeft = focusX - (focusX - startRect.left) * scaleBackRatio;
                endRight = focusX + (startRect.right - focusX) * scaleBackRatio;
            }

            if (mappedRect.top >= centerPointF.y) {
                focusRatioY = 0;
                endTop = centerPointF.y;
                endBottom = endTop + startRect.height() * scaleBackRatio;

            } else if (mappedRect.bottom <= centerPointF.y) {
                focusRatioY = 1;
                endBottom = centerPointF.y;
                endTop = endBottom - startRect.height() * scaleBackRatio;

            } else {
                if (scaleBackRatio >= 1) {
                    focusRatioY = 0.5f;
                } else {
                    focusRatioY = (centerPointF.y - startRect.top) / startRect.height();
                }

                float focusY = startRect.top + startRect.height() * focusRatioY;
                endTop = focusY - (focusY - startRect.top) * scaleBackRatio;
                endBottom = focusY + (startRect.bottom - focusY) * scaleBackRatio;
            }

            targetRectF = new RectF(endLeft, endTop, endRight, endBottom);
            endRect = targetRectF;
        }

        @Override
        protected Interpolator createInterpolator() {
            return new DecelerateInterpolator(2f);
        }
    }

    /**
     * Animation class for scaling back to valid bounds when scale exceeds limits.
     * Adjusts the rectangle based on focus point and maintains center bounds.
     */
    private final class ScaleBackAnimation extends BaseAnimation {

        private ScaleBackAnimation() {
            super();
        }

        @Override
        public void cancel() {
            // Clearing the field lets startScaleBack create a new one and lets onTouchEvent track
            // pointers again. This also runs on normal completion, since run ends every animation
            // through cancel.
            super.cancel();
            scaleBackAnimation = null;
        }

        @Override
        protected void computeEndRect() {
            float scaleBackRatio;
            float scaleValue = getScaleValue();

            // Same ratio as in FitBoundsAnimation.
            if (scaleValue > MAX_SCALE) {
                scaleBackRatio = MAX_SCALE / scaleValue;
            } else if (scaleValue < MIN_SCALE) {
                scaleBackRatio = MIN_SCALE / scaleValue;
            } else {
                scaleBackRatio = 1;
            }

            // Use the last gesture focus point
            float focusX = ZoomImageView.this.focusX;
            float focusY = ZoomImageView.this.focusY;

            // Scale rect around the focus point
            float left = focusX + (startRect.left - focusX) * scaleBackRatio;
            float top = focusY + (startRect.top - focusY) * scaleBackRatio;
            float right = focusX + (startRect.right - focusX) * scaleBackRatio;
            float bottom = focusY + (startRect.bottom - focusY) * scaleBackRatio;

            endRect = new RectF(left, top, right, bottom);

            // Ensure the rect stays within bounds
            if (left >= centerPointF.x) {
                left = centerPointF.x;
                right = left + endRect.width();
            } else if (right <= centerPointF.x) {
                right = centerPointF.x;
                left = right - endRect.width();
            }

            if (top >= centerPointF.y) {
                top = centerPointF.y;
                bottom = top + endRect.height();
            } else if (bottom <= centerPointF.y) {
                bottom = centerPointF.y;
                top = bottom - endRect.height();
            }

            endRect.set(left, top, right, bottom);
        }
    }

    /**
     * Abstract base class for animations that transition between rectangles.
     * Handles interpolation, focus ratios, and transformation applications.
     */
    private abstract class BaseAnimation extends ZoomAnimation {
        protected RectF startRect = new RectF();
        protected RectF lastRect = new RectF();
        protected RectF endRect;
        protected Interpolator interpolator;
        protected float focusRatioX;
        protected float focusRatioY;
        private final RectF tempRect = new RectF();

        /**
         * Constructor for BaseAnimation.
         * Initializes matrices and computes start/end rectangles.
         */
        public BaseAnimation() {
            super();
            correctMatrix.reset();

            if (centerPointF == null) {
                return;
            }

            interpolator = createInterpolator();
            initStartRects();
            computeEndRect();
        }

        /**
         * Initializes the start rectangles based on current transformation matrices.
         * Ensures all rectangles start from the same base.
         */
        protected void initStartRects() {
            // run changes suppMatrix, so the rects are kept in suppMatrix space. The elastic
            // offset is recomputed on every frame by getDrawMatrix.
            mappedRect.set(imageRect);
            suppMatrix.mapRect(mappedRect);

            startRect.set(mappedRect);
            // Initialize lastRect with startRect to ensure no initial jump
            lastRect.set(startRect);
        }

        /**
         * Creates a linear interpolator for animation progress.
         *
         * @return a LinearInterpolator instance
         */
        protected Interpolator createInterpolator() {
            return new LinearInterpolator();
        }

        @Override
        public void run() {
            if (isFinished()) {
                return;
            }

            // endRect stays null when the constructor returned early because centerPointF was not
            // set yet. The animation then only ends the moving state.
            if (endRect == null) {
                setMovingState(false);
                return;
            }

            // Progress comes from wall-clock time, so a late frame jumps ahead instead of slowing
            // the animation. Clamping at 1 makes the last frame land exactly on endRect, since
            // both interpolators used return 1 there.
            float progress = Math.min((System.currentTimeMillis() - getStartTime()) * 1f /
                    getDuration(), 1f);
            float interpolatedProgress = interpolator.getInterpolation(progress);
            float currentRect_left = startRect.left + (endRect.left - startRect.left) * interpolatedProgress;
            float currentRect_top = startRect.top + (endRect.top - startRect.top) * interpolatedProgress;
            float currentRect_right = startRect.right + (endRect.right - startRect.right) * interpolatedProgress;
            float currentRect_bottom = startRect.bottom + (endRect.bottom - startRect.bottom) * interpolatedProgress;

            tempRect.set(currentRect_left, currentRect_top, currentRect_right, currentRect_bottom);

            float centerX = tempRect.left + tempRect.width() * focusRatioX;
            float centerY = tempRect.top + tempRect.height() * focusRatioY;

            // The rects keep the image's aspect ratio, so the diagonal ratio is the uniform scale
            // step. Moving the last pivot point onto the new one and then scaling around it
            // changes suppMatrix only by the difference since the previous frame. For that reason
            // lastRect must always hold what was actually applied.
            float scaleFactor = getRectDiagonal(tempRect) / getRectDiagonal(lastRect);
            float deltaX = centerX - (lastRect.left + lastRect.width() * focusRatioX);
            float deltaY = centerY - (lastRect.top + lastRect.height() * focusRatioY);

            applyTransform(deltaX, deltaY, scaleFactor, scaleFactor, centerX, centerY);

            lastRect.set(tempRect);

            if (interpolatedProgress >= 1) {
                cancel();
            }

            if (!isFinished()) {
                post(this);
            } else {
                setMovingState(false);
            }
        }

        /**
         * Computes the end rectangle for the animation.
         * Implemented by subclasses.
         */
        protected abstract void computeEndRect();
    }

    /**
     * Animation class for transitioning to a target rectangle.
     * Used for operations like zooming to a specific location.
     */
    private class RectAnimation extends BaseAnimation {
        private final RectF targetRect = new RectF();
        private Runnable endAction;

        /**
         * Constructor for RectAnimation.
         *
         * @param rect the target rectangle
         * @param endAction optional action to run at the end
         */
        public RectAnimation(RectF rect, Runnable endAction) {
            // The base constructor has already called computeEndRect before targetRect was
            // assigned. The start and end rects are computed again here, now that the target is
            // known.
            super();
            correctMatrix.reset();

            if (centerPointF == null) {
                return;
            }

            if (rect != null) {
                targetRect.set(rect);
            }

            this.endAction = endAction;
            interpolator = createInterpolator();
            initStartRects();
            computeEndRect();
        }

        @Override
        public void cancel() {
            // endAction runs on every cancel. It fires both when the animation completes and when
            // a touch or another animateToRect call interrupts it.
            super.cancel();
            if (endAction != null) {
                endAction.run();
            }
        }

        @Override
        protected void computeEndRect() {
            this.endRect = new RectF(targetRect);
        }

        @Override
        protected Interpolator createInterpolator() {
            return new DecelerateInterpolator();
        }
    }

    /**
     * Animation class for flinging the image after a fast swipe.
     * Simulates deceleration using physics-based displacement calculations.
     */
    private class FlingAnimation extends ZoomAnimation {
        private final float targetX;
        private final float targetY;
        private float lastProgress = 0;

        /**
         * Constructor for FlingAnimation.
         *
         * @param velocityX the horizontal velocity
         * @param velocityY the vertical velocity
         */
        public FlingAnimation(float velocityX, float velocityY) {
            super();
            targetX = velocityX;
            targetY = velocityY;
            setDuration(160);
        }

        private float computeDisplacement(float start, float progress, float lastProgress) {
            float a = (0 - start) / getDuration();
            float targetTime = progress * getDuration();
            float lastTargetTime = lastProgress * getDuration();
            float targetVelocity = a * targetTime + start;
            float lastTargetVelocity = a * lastTargetTime + start;
            // Velocity falls linearly from start to zero over the duration, so the step is the
            // trapezoid area under it between the two times. Velocities are in px per ms. With
            // start 2 and duration 160, the whole fling covers 160 px, and progress 0 to 0.5
            // covers 120 px of it.
            return (targetVelocity + lastTargetVelocity) * (targetTime - lastTargetTime) / 2;
        }

        private float getProgress() {
            return Math.min((System.currentTimeMillis() - getStartTime()) * 1f / getDuration(), 1f);
        }

        @Override
        public void run() {
            if (isFinished()) {
                return;
            }

            float progress = getProgress();
            float deltaX = computeDisplacement(targetX, progress, lastProgress);
            float deltaY = computeDisplacement(targetY, progress, lastProgress);
            lastProgress = progress;

            // Scale 1 makes this a pure translation, so the pivot does not matter.
            applyTransform(deltaX, deltaY, 1f, 1f, 0, 0);

            if (progress >= 1) {
                cancel();
            }

            if (!isFinished()) {
                post(this);
            } else {
                // After the fling the image may be out of bounds. animateToBounds settles it and
                // ends the moving state.
                animateToBounds();
            }
        }
    }

    /**
     * Rectangle representing the original image bounds.
     */
    private final RectF imageRect = new RectF();

    /**
     * Rectangle mapped through transformation matrices for bounds checking.
     */
    private final RectF mappedRect = new RectF();

    /**
     * Base matrix for initial image scaling and centering.
     */
    private final Matrix baseMatrix = new Matrix();

    /**
     * Supplementary matrix for user interactions like pan and zoom.
     */
    private final Matrix suppMatrix = new Matrix();

    /**
     * Correction matrix for bounds enforcement.
     */
    private final Matrix correctMatrix = new Matrix();

    /**
     * Combined matrix for final rendering.
     */
    private final Matrix drawMatrix = new Matrix();

    /**
     * Array for storing matrix values.
     */
    private final float[] matrixValues = new float[9];

    /**
     * Flag indicating if the view is in a moving state.
     */
    private boolean moving = false;

    /**
     * Rectangle marking the start of a touch sequence.
     */
    private final RectF startRect = new RectF();

    /**
     * Last known touch rectangle.
     */
    private final RectF lastRect = new RectF();

    /**
     * Current touch rectangle.
     */
    private final RectF currentRect = new RectF();

    /**
     * Map of current touch points by pointer ID.
     */
    private final Map<Integer, PointF> touchPoints = new HashMap<>();

    /**
     * List of current touch points.
     */
    private final List<PointF> touchPointList = new ArrayList<>();

    /**
     * Center point of the view for placement calculations.
     */
    private PointF centerPointF;

    /**
     * Listener for moving state changes.
     */
    private MovingStateListener movingStateListener;

    /**
     * Listener for scale changes.
     */
    private ScaleListener scaleListener;

    /**
     * Listener for view taps.
     */
    private ViewTapListener viewTapListener;

    /**
     * Timestamp of the last touch event.
     */
    private long lastTouchTime;

    /**
     * Horizontal displacement of the last move.
     */
    private float pendingDeltaX = 0;

    /**
     * Vertical displacement of the last move.
     */
    private float pendingDeltaY = 0;

    /**
     * Current horizontal velocity.
     */
    private float velocityX = 0;

    /**
     * Current vertical velocity.
     */
    private float velocityY = 0;

    /**
     * Flag indicating if a tap is pending.
     */
    private boolean tapPending = false;

    /**
     * Minimum touch slop for gesture detection.
     */
    private final int touchSlop;

    /**
     * Square of the touch slop for distance comparisons.
     */
    private final int touchSlopSquare;

    /**
     * Flag indicating if touch is active.
     */
    private boolean touchActive = false;

    /**
     * Current animation being executed.
     */
    private ZoomAnimation currentAnimation = null;

    /**
     * Focus X coordinate for scaling operations.
     */
    private float focusX;

    /**
     * Focus Y coordinate for scaling operations.
     */
    private float focusY;

    /**
     * Dedicated animation for scale back operations.
     */
    private ScaleBackAnimation scaleBackAnimation = null;

    public ZoomImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Calls the superclass directly, since the override below would also reset the matrices.
        super.setScaleType(ScaleType.MATRIX);

        // Touch slop for gesture detection
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        touchSlopSquare = touchSlop * touchSlop;

        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only a real change of bounds rebuilds the base fit. suppMatrix is kept.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    updateBaseMatrix();
                    setImageMatrix(getDrawMatrix());
                }
            }
        });
    }

    /*--------------------------------------BASIC METHODS------------------------------------*/

    /**
     * Initiates an animation to a target rectangle.
     *
     * @param rect the target rectangle
     * @param duration the animation duration in milliseconds
     * @param endAction optional action to run at the end
     */
    private void animateToRect(RectF rect, long duration, Runnable endAction) {
        if (rect == null) {
            return;
        }

        if (currentAnimation != null) {
            currentAnimation.cancel();
            currentAnimation = null;
        }

        currentAnimation = new RectAnimation(rect, endAction);
        currentAnimation.setDuration(duration);
        currentAnimation.start();
    }

    /**
     * Handles different touch states for gesture interpretation.
     *
     * @param state the touch state (pressed=0, released=1, moving=2, none=-1)
     */
    private void handleTouchState(int state) {
        if (state == -1) {
            return;
        }

        // Stop animation when user starts to move
        if (touchPointList.size() > 0) {
            if (currentAnimation != null) {
                currentAnimation.cancel();
                currentAnimation = null;
            }
        }

        switch (state) {
            case 0: {
                // Touch pressed
                updateCurrentRect();

                lastRect.set(currentRect);
                startRect.set(currentRect);
                lastTouchTime = System.currentTimeMillis();

                // Multi-touch may not be a tap
                if (touchPointList.size() > 1) {
                    tapPending = false;
                } else if (touchPointList.size() > 0) {
                    tapPending = true;
                }

                // Stays false when the press was not tracked (scale-back running or view
                // disabled), so the matching release is ignored.
                touchActive = !touchPointList.isEmpty();
            }
            break;

            case 1: {
                // Touch released
                if (touchActive) {
                    updateCurrentRect();

                    // When going from two fingers to one, lastRect moves to the remaining finger,
                    // so the next move continues from it instead of jumping from the old midpoint.
                    lastRect.set(currentRect);
                    lastTouchTime = System.currentTimeMillis();

                    // All fingers released, may start slide animation
                    if (touchPointList.size() < 1) {
                        if (moving) {
                            // A last step opposite to the smoothed velocity means the finger
                            // turned back before lifting, so no fling is started.
                            if (pendingDeltaX * velocityX < 0 || pendingDeltaY * velocityY < 0) {
                                // Opposite direction, bounce back instead of fling
                                animateToBounds();
                            } else {
                                // Speeds are in px per ms. With touchSlop 24 the threshold on the
                                // squared speed is 0.576, so below about 0.76 px/ms the image only
                                // settles into bounds.
                                if (velocityX * velocityX + velocityY * velocityY < touchSlop * touchSlop * 1e-3f) {
                                    // Speed too slow
                                    animateToBounds();
                                } else {
                                    // Start fling animation
                                    startFling(velocityX, velocityY);
                                }
                            }

                            pendingDeltaX = 0;
                            pendingDeltaY = 0;
                            velocityX = 0;
                            velocityY = 0;
                        } else if (tapPending) {
                            if (viewTapListener != null) {
                                // Taps only come from single-finger presses that never started
                                // moving. With all fingers up, updateCurrentRect leaves
                                // currentRect unchanged, so this is the finger's last position.
                                float tapX = currentRect.centerX();
                                float tapY = currentRect.centerY();
                                viewTapListener.onViewTap(tapX, tapY);
                            }
                        }
                    }
                }
            }
            break;

            case 2: {
                // Touch moved
                // Prevent render more than once per frame
                long currentTimeMillis = System.currentTimeMillis();

                // Equal timestamps would also make the velocity division below divide by zero.
                if (currentTimeMillis == lastTouchTime) {
                    break;
                }

                updateCurrentRect();

                // Check if should start moving
                boolean isStartingMoving = false;
                float dx, dy;

                if (moving) {
                    dx = currentRect.centerX() - lastRect.centerX();
                    dy = currentRect.centerY() - lastRect.centerY();
                } else {
                    dx = currentRect.centerX() - startRect.centerX();
                    dy = currentRect.centerY() - startRect.centerY();

                    if (dx * dx + dy * dy >= touchSlopSquare) {
                        isStartingMoving = true;
                    } else {
                        float startDiagonal = getRectDiagonal(startRect);
                        float currentDiagonal = getRectDiagonal(currentRect);

                        if (startDiagonal > 0 && currentDiagonal > 0) {
                            // Accept small zoom
                            float currentScale = currentDiagonal / startDiagonal;

                            // A change in finger spacing of at least touchSlop also starts the
                            // gesture, so a pinch with a still midpoint is not held back by the
                            // translation check. startDiagonal above zero rules out a single
                            // finger.
                            if (currentScale >= (startDiagonal + touchSlop) / startDiagonal ||
                                    currentScale <= (startDiagonal - touchSlop) / startDiagonal) {
                                setMovingState(true);
                            }
                        }
                    }
                }

                if (isStartingMoving) {
                    setMovingState(true);
                    // Take the step from the previous event, not from the touch-down point, so the
                    // distance used up inside the slop is not applied as one jump.
                    dx = currentRect.centerX() - lastRect.centerX();
                    dy = currentRect.centerY() - lastRect.centerY();
                }

                if (moving) {
                    // Currently zooming or panning
                    float scaleFromLast;

                    // Compute diagonal to calculate zoom factor between current and last touch rect
                    float lastRectDiagonal = getRectDiagonal(lastRect);
                    float currentRectDiagonal = getRectDiagonal(currentRect);

                    if (lastRectDiagonal != 0 && currentRectDiagonal != 0) {
                        scaleFromLast = currentRectDiagonal / lastRectDiagonal;
                    } else {
                        scaleFromLast = 1;
                    }

                    // Prevent zoom out of limits
                    float currentScale = getScaleValue();

                    // Clamp the step so the running scale stays in [0.6, 50] during the gesture.
                    // At scale 40, a step of 1.5 would give 60, so the step becomes 50 / 40 =
                    // 1.25. The narrower [1, 25] range is restored after release.
                    if (currentScale * scaleFromLast >= MAX_GESTURE_SCALE) {
                        scaleFromLast = MAX_GESTURE_SCALE / currentScale;
                    } else if (currentScale * scaleFromLast <= MIN_GESTURE_SCALE) {
                        scaleFromLast = MIN_GESTURE_SCALE / currentScale;
                    }

                    applyTransform(dx, dy, scaleFromLast, scaleFromLast,
                            currentRect.centerX(),
                            currentRect.centerY());

                    pendingDeltaX = dx;
                    pendingDeltaY = dy;

                    // Exponential smoothing of the per-frame speed in px per ms. Previous 1.0 and
                    // dx 20 over 10 ms give 0.7 + 0.3 * 2 = 1.3.
                    velocityX = 0.7f * velocityX + 0.3f * dx / (currentTimeMillis - lastTouchTime);
                    velocityY = 0.7f * velocityY + 0.3f * dy / (currentTimeMillis - lastTouchTime);

                    // If more than 1 fingers, focus on current center
                    if (touchPointList.size() > 1) {
                        // The pinch midpoint becomes the pivot for a later ScaleBackAnimation.
                        // With one finger the previous pivot is moved along with the pan, so it
                        // stays on the same image point.
                        focusX = currentRect.centerX();
                        focusY = currentRect.centerY();
                    } else {
                        focusX += dx;
                        focusY += dy;
                    }
                }

                lastRect.set(currentRect);
                lastTouchTime = currentTimeMillis;
            }
            break;
        }
    }

    /**
     * Updates the current touch rectangle based on active touch points.
     */
    private void updateCurrentRect() {
        // With two fingers the rect spans both, so its center is their midpoint and its diagonal
        // is their distance. One finger gives an empty rect at its position, whose diagonal is 0.
        if (touchPointList.size() > 1) {
            PointF touchPoint1 = touchPointList.get(0);
            PointF touchPoint2 = touchPointList.get(1);
            float left = touchPoint1.x, right = touchPoint2.x;

            if (left > right) {
                float temp = right;
                right = left;
                left = temp;
            }

            float top = touchPoint1.y, bottom = touchPoint2.y;

            if (top > bottom) {
                float temp = bottom;
                bottom = top;
                top = temp;
            }

            currentRect.set(left, top, right, bottom);
        } else if (touchPointList.size() > 0) {
            PointF touchPoint = touchPointList.get(0);
            currentRect.set(touchPoint.x, touchPoint.y, touchPoint.x, touchPoint.y);
        }
    }

    /**
     * Gets the correction matrix for bounds enforcement.
     *
     * @return the correction matrix
     */
    private Matrix getCorrectMatrix() {
        float dx = 0, dy = 0;
        correctMatrix.reset();

        if (centerPointF == null) {
            return correctMatrix;
        }

        mappedRect.set(imageRect);
        suppMatrix.mapRect(mappedRect);

        // Bounds rule: the image mapped by suppMatrix must keep centerPointF strictly inside it.
        // When an edge reaches or passes the center, a shift toward the center is applied, reduced
        // by applyResistance, so the overshoot shows as an elastic pull.
        if (mappedRect.left >= centerPointF.x) {
            dx = centerPointF.x - mappedRect.left;
            dx = applyResistance(dx);
        } else if (mappedRect.right <= centerPointF.x) {
            dx = centerPointF.x - mappedRect.right;
            dx = applyResistance(dx);
        }

        if (mappedRect.top >= centerPointF.y) {
            dy = centerPointF.y - mappedRect.top;
            dy = applyResistance(dy);
        } else if (mappedRect.bottom <= centerPointF.y) {
            dy = centerPointF.y - mappedRect.bottom;
            dy = applyResistance(dy);
        }

        // The correction is only composed into the draw matrix and is never written into
        // suppMatrix. suppMatrix keeps the uncorrected position, and FitBoundsAnimation later
        // moves suppMatrix itself back.
        correctMatrix.setTranslate(dx, dy);
        return correctMatrix;
    }

    /**
     * Gets the padding used for image display.
     *
     * @return the padding value in pixels
     */
    private float getPadding() {
        return AppUtils.dpToPx(28f);
    }

    /**
     * Calculates the diagonal length of a rectangle.
     *
     * @param rectF the rectangle to measure
     * @return the diagonal length
     */
    private float getRectDiagonal(RectF rectF) {
        float width = rectF.width();
        float height = rectF.height();

        // With one side empty, the other side already is the diagonal. Both empty gives 0, which
        // handleTouchState treats as no scale change.
        if (width == 0) {
            return height;
        }

        if (height == 0) {
            return width;
        }

        return (float) Math.sqrt(width * width + height * height);
    }

    /**
     * Applies resistance to drag distance for elastic effect.
     *
     * @param dx the original displacement
     * @return the adjusted displacement with resistance
     */
    private float applyResistance(float dx) {
        // How much is original compared to viewWidth.
        float compared = Math.abs(dx) * 2 / getWidth();
        // The more originally dragged, the more resistance it will get.
        float ratio = 1 - 1 / (compared + 1);
        // The pulled-back share grows with the overshoot, so the image follows the finger but lags
        // more the further it goes. In a 1000 px wide view, a 100 px overshoot gives compared 0.2
        // and ratio about 0.17, so about 17 px is returned. A 500 px overshoot gives ratio 0.5 and
        // 250 px.
        return dx * ratio;
    }

    /**
     * Applies a transformation to the supplementary matrix and updates the view.
     *
     * @param dx translation in x
     * @param dy translation in y
     * @param sx scale factor in x
     * @param sy scale factor in y
     * @param px pivot x
     * @param py pivot y
     */
    private void applyTransform(float dx, float dy, float sx, float sy, float px, float py) {
        // Translate first, then scale around (px, py) in the translated space, so the pivot stays
        // fixed on screen for this step.
        suppMatrix.postTranslate(dx, dy);
        suppMatrix.postScale(sx, sy, px, py);
        setImageMatrix(getDrawMatrix());

        if (scaleListener != null) {
            scaleListener.onScaleChanged(getScaleValue());
        }
    }

    /**
     * Sets the moving state and notifies listeners.
     *
     * @param moving true if moving, false otherwise
     */
    private void setMovingState(boolean moving) {
        this.moving = moving;

        if (movingStateListener != null) {
            movingStateListener.onMovingStateChanged(moving);
        }
    }

    /**
     * Resets the base matrix and supplementary matrix.
     */
    private void resetBaseMatrix() {
        updateBaseMatrix();
        resetSuppMatrix();
        setImageMatrix(getDrawMatrix());
    }

    /**
     * Computes and updates the base matrix for the current drawable.
     */
    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();

        if (drawable == null) {
            return;
        }

        float viewWidth = getDisplayWidth();
        float viewHeight = getDisplayHeight();
        float intrinsicWidth = drawable.getIntrinsicWidth();
        float intrinsicHeight = drawable.getIntrinsicHeight();

        float scale;

        // Compare aspect ratios so the whole image fits inside the padded area. A 2000x1000 image
        // in a 900x1600 area gives scale 0.45 and a 900x450 result.
        if (1f * intrinsicWidth / intrinsicHeight > 1f * viewWidth / viewHeight) {
            // Fit width if too wide
            scale = viewWidth / intrinsicWidth;
        } else {
            // Fit height if too high
            scale = viewHeight / intrinsicHeight;
        }

        // Padding is added back because the display size excludes it on both sides, so this is the
        // view's own middle. Width 1080 with 84 px padding gives 912 / 2 + 84 = 540.
        float transX = viewWidth / 2 + getPadding();
        float transY = viewHeight / 2 + getPadding();

        // Use the given center point, or set one at the view center once the view has a size
        if (centerPointF != null) {
            transX = centerPointF.x;
            transY = centerPointF.y;
        } else if (getWidth() > 0 && getHeight() > 0) {
            // setCenterPointF calls back into this method through resetBaseMatrix, which also
            // resets suppMatrix. Later calls, including those from layout changes, reuse the
            // stored center.
            setCenterPointF(new PointF(transX, transY));
        }

        float startX = transX - intrinsicWidth * scale / 2;
        float startY = transY - intrinsicHeight * scale / 2;
        float endX = startX + intrinsicWidth * scale;
        float endY = startY + intrinsicHeight * scale;

        baseMatrix.reset();
        baseMatrix.setScale(scale, scale, 0, 0);
        baseMatrix.postTranslate(startX, startY);

        // imageRect is the drawable's bounds after baseMatrix alone. suppMatrix and the correction
        // map it further.
        imageRect.set(startX, startY, endX, endY);
    }

    /**
     * Resets the supplementary matrix to identity.
     */
    private void resetSuppMatrix() {
        suppMatrix.reset();
    }

    /**
     * Starts a fling animation if velocity and scale are within limits.
     *
     * @param velocityX horizontal velocity
     * @param velocityY vertical velocity
     */
    private void startFling(float velocityX, float velocityY) {
        if (currentAnimation != null) {
            currentAnimation.cancel();
            currentAnimation = null;
        }

        // A fling only pans, so outside the settle range the image goes to animateToBounds
        // instead.
        if (getScaleValue() > MAX_SCALE || getScaleValue() < MIN_SCALE) {
            animateToBounds();
        } else {
            currentAnimation = new FlingAnimation(velocityX, velocityY);
            currentAnimation.start();
        }
    }

    /**
     * Initiates animation to fit the image within bounds or scale limits.
     */
    private void animateToBounds() {
        correctMatrix.reset();

        if (centerPointF == null) {
            return;
        }

        mappedRect.set(imageRect);
        suppMatrix.mapRect(mappedRect);

        // Fitting into bounds comes first. FitBoundsAnimation also applies the scale limits, so a
        // scale-back is only needed when the position is already valid.
        if (mappedRect.left >= centerPointF.x || mappedRect.right <= centerPointF.x
                || mappedRect.top >= centerPointF.y || mappedRect.bottom <= centerPointF.y) {
            // Image no longer covers the center point, animate back into bounds
            if (currentAnimation != null) {
                currentAnimation.cancel();
                currentAnimation = null;
            }

            currentAnimation = new FitBoundsAnimation();
            currentAnimation.start();
        } else if (getScaleValue() > MAX_SCALE || getScaleValue() < MIN_SCALE) {
            // Check scale
            startScaleBack();
        } else {
            // If user is done moving
            setMovingState(false);
        }
    }

    /**
     * Starts a scale back animation if scale is out of limits.
     */
    private void startScaleBack() {
        if (getScaleValue() > MAX_SCALE || getScaleValue() < MIN_SCALE) {
            // Only one scale-back runs at a time; calling again while it runs does nothing.
            if (scaleBackAnimation == null) {
                scaleBackAnimation = new ScaleBackAnimation();
                scaleBackAnimation.start();
            }
        } else {
            // If user is done moving
            setMovingState(false);
        }
    }

    /**
     * Zooms to a specific scale and focus point.
     *
     * @param focusX focus point x
     * @param focusY focus point y
     * @param targetScale target scale value
     */
    public void zoomTo(float focusX, float focusY, float targetScale) {
        targetScale = Math.max(Math.min(targetScale, MAX_SCALE), MIN_SCALE);
        RectF targetRect = new RectF(imageRect);
        Matrix suppMatrix = new Matrix();
        // The target is built from imageRect, so focusX and focusY are in the base-fitted layout,
        // not the current zoom. The focus point ends up on centerPointF: with scale 2, focus (300,
        // 400) and center (540, 800), that image point is moved onto (540, 800).
        suppMatrix.setScale(targetScale, targetScale, focusX, focusY);
        suppMatrix.postTranslate(centerPointF.x - focusX, centerPointF.y - focusY);
        suppMatrix.mapRect(targetRect);
        animateToRect(targetRect, 200, null);
    }

    /*--------------------------------------GETTERS------------------------------------*/

    /**
     * Gets the base matrix.
     *
     * @return the base matrix
     */
    public Matrix getBaseMatrix() {
        return baseMatrix;
    }

    /**
     * Gets the display height available for the image.
     *
     * @return the display height
     */
    public float getDisplayHeight() {
        return getHeight() - getPadding() * 2;
    }

    /**
     * Gets the display width available for the image.
     *
     * @return the display width
     */
    public float getDisplayWidth() {
        return getWidth() - getPadding() * 2;
    }

    /**
     * Gets the combined draw matrix.
     *
     * @return the draw matrix
     */
    public Matrix getDrawMatrix() {
        // Order matters: base fits the drawable, supp applies the gesture in view coordinates, and
        // the correction is a final view-space shift. getCorrectMatrix also overwrites mappedRect.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.postConcat(getCorrectMatrix());
        return drawMatrix;
    }

    /**
     * Gets the scale from the draw matrix.
     *
     * @return the draw scale
     */
    public float getDrawScaleValue() {
        getDrawMatrix().getValues(matrixValues);
        // Includes baseMatrix, so unlike getScaleValue this is the scale against the drawable's
        // intrinsic pixels.
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Gets the scale from the supplementary matrix.
     *
     * @return the scale value
     */
    public float getScaleValue() {
        // suppMatrix only ever gets translations and, from the shown callers, equal x and y
        // scales. So MSCALE_X is its whole scale relative to the base fit, where 1 means the
        // fitted size.
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /*------------------------------SUPERCLASS ACCESS METHODS-------------------------*/

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int state = -1;
        int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // A new gesture starts from an empty pointer set, and the first pointer is added
                // by the POINTER_DOWN branch below.
                touchPoints.clear();
                touchPointList.clear();
                // Fall through to ACTION_POINTER_DOWN
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Track at most two pointers, none while scaling back or disabled
                if (scaleBackAnimation == null && isEnabled() && touchPoints.size() < 2) {
                    PointF touchPoint = new PointF();
                    touchPoints.put(event.getPointerId(event.getActionIndex()), touchPoint);
                    touchPointList.add(touchPoint);
                }

                state = 0;
            }
            break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Clearing first leaves nothing for the removal below, so the final release always
                // ends with no tracked points.
                touchPoints.clear();
                touchPointList.clear();
                // Fall through to ACTION_POINTER_UP, ACTION_OUTSIDE
            }
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_OUTSIDE: {
                PointF touchPoint = touchPoints.remove(event.getPointerId(event.getActionIndex()));

                if (touchPoint != null) {
                    touchPointList.remove(touchPoint);
                }

                state = 1;
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                state = 2;
            }
            break;
        }

        // Update all touch points
        for (Map.Entry<Integer, PointF> entry : touchPoints.entrySet()) {
            // Coordinates are copied after the switch. A pointer added above gets its position
            // from this same event, and a lifted pointer has already been removed. Pointers
            // missing from the event keep their last position.
            if (event.findPointerIndex(entry.getKey()) == -1) {
                continue;
            }

            entry.getValue().x = event.getX(event.findPointerIndex(entry.getKey()));
            entry.getValue().y = event.getY(event.findPointerIndex(entry.getKey()));
        }

        // Pass final state to handleTouchState method to further operate
        handleTouchState(state);

        return true;
    }

    /* --------------------------------SETTERS---------------------------------------*/

    /**
     * Updates the center point of the view.
     *
     * @param centerPointF the new center point
     */
    public void setCenterPointF(PointF centerPointF) {
        this.centerPointF = centerPointF;

        // Recompute the matrices for the new center point
        resetBaseMatrix();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        resetBaseMatrix();
    }

    /**
     * Sets the listener for moving state changes.
     *
     * @param movingStateListener the listener to set
     */
    public void setOnMovingStateChangedListener(@Nullable MovingStateListener movingStateListener) {
        this.movingStateListener = movingStateListener;
    }

    /**
     * Sets the listener for scale changes.
     *
     * @param scaleListener the listener to set
     */
    public void setOnScaleChangedListener(@Nullable ScaleListener scaleListener) {
        this.scaleListener = scaleListener;
    }

    /**
     * Sets the listener for view taps.
     *
     * @param viewTapListener the listener to set
     */
    public void setOnViewTapListener(@Nullable ViewTapListener viewTapListener) {
        this.viewTapListener = viewTapListener;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any requested type is replaced by MATRIX, because all placement comes from the draw
        // matrix.
        super.setScaleType(ScaleType.MATRIX);
        resetBaseMatrix();
    }

    /**
     * Animates the image to the current image rectangle.
     *
     * @param duration the animation duration
     * @param endAction optional end action
     */
    public void animateToImageRect(long duration, Runnable endAction) {
        // imageRect is the base fit, so this animates back to the unzoomed, centered image.
        this.animateToRect(this.imageRect, duration, endAction);
    }
}
