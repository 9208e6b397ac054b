/*
 * A round color swatch for a brush palette. onMeasure sets the circle radius to half of the
 * shorter side minus insetPadding on each side. onDraw fills the circle, adds a border for very
 * bright colors while unselected, and while selected draws a ring in the inset with a progress arc
 * starting at the top. setColorState derives the ring colors by blending the fill with translucent
 * black or white. select, animateSelect and deselect toggle the ring, and animateProgress tweens
 * the arc toward targetProgress, cancelling any earlier progress tween first.
 */
package art.color.planet.paint.paint.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.util.AppUtils;

import art.color.planet.paint.R;

public class BrushView extends View {

    private int color;
    private float radius;
    /**
     * Fraction of the arc drawn: 0.25 draws a 90-degree arc.
     */
    private float progress;
    /**
     * End value for animateProgress; setColorState and setProgress set it.
     */
    private float targetProgress;
    /**
     * True when the fill brightness is at least 220; onDraw then adds the border while unselected.
     */
    private boolean highlighted = false;
    private boolean selected = false;
    /**
     * Gap between the view edge and the circle, in pixels; it is also the final ring width, so a
     * fully grown ring fills the inset on the shorter side.
     */
    private final float insetPadding;
    private final float borderWidth;
    /**
     * Grown from 0 to insetPadding by animateSelect, or set at once by select.
     */
    private float ringWidth;
    /**
     * expandAnimator grows the selection ring, and shrinkAnimator drives the progress arc in
     * animateProgress.
     */
    private ValueAnimator expandAnimator;
    private ValueAnimator shrinkAnimator;
    private BrushView.SelectedAnimationEndListener selectListener;

    public BrushView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BrushView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.progress = 0.0F;
        this.targetProgress = 0.0F;
        // Placeholder ring colors until setColorState computes real ones.
        this.selectedBorderColor = 419430400;
        this.selectedArcColor = 419430400;
        // getDimension returns pixels, and both values are read once here.
        this.insetPadding = context.getResources().getDimension(R.dimen.brush_inset_padding);
        this.borderWidth = context.getResources().getDimension(R.dimen.brush_border_width);
    }

    /**
     * Cancelling a running expandAnimator fires its onAnimationCancel and then onAnimationEnd, so
     * the select listener hears cancelled=true.
     */
    private void cancelAnimations() {
        if (this.expandAnimator != null) {
            this.expandAnimator.cancel();
        }

        if (this.shrinkAnimator != null) {
            this.shrinkAnimator.cancel();
        }
    }

    /**
     * Linear interpolation that truncates toward zero: a=200, b=0, t=0.5 gives 100.
     */
    private int lerpChannel(int a, int b, float t) {
        return (int)((float)a * (1.0F - t) + (float)b * t);
    }

    /**
     * 计算混合颜色（前景色 over 背景色）
     * @param background 背景颜色
     * @param foreground 前景颜色
     * @return 混合后的颜色
     */
    private int blendColor(int background, int foreground) {
        // The background's alpha is ignored and the result is always opaque.
        int bgR = Color.red(background);
        int bgG = Color.green(background);
        int bgB = Color.blue(background);
        
        int fgA = Color.alpha(foreground);
        int fgR = Color.red(foreground);
        int fgG = Color.green(foreground);
        int fgB = Color.blue(foreground);
        
        // alpha blend: result = foreground * fgAlpha + background * (1 - fgAlpha)
        float fgAlpha = fgA / 255.0f;
        // For example, background red 200 under black at alpha 0x80 gives t≈0.502, so red becomes
        // 200×0.498≈99.6, truncated to 99.
        int r = lerpChannel(bgR, fgR, fgAlpha);
        int g = lerpChannel(bgG, fgG, fgAlpha);
        int b = lerpChannel(bgB, fgB, fgAlpha);

        return Color.rgb(r, g, b);
    }

    private void drawFill(Canvas canvas) {
        // A fresh Paint on every draw call.
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(this.color);
        // Centered on the view's current size, with the radius computed in onMeasure.
        canvas.drawCircle((float)getWidth() / 2.0F, (float)this.getHeight() / 2.0F, this.radius, mPaint);
    }

    private void drawBorder(Canvas canvas) {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(-1447447);
        mPaint.setStrokeWidth(this.borderWidth);
        // The stroke is centered at radius plus half its width, so its inner edge meets the fill
        // without overlapping it.
        canvas.drawCircle((float)getWidth() / 2.0F, (float)this.getHeight() / 2.0F, this.radius + this.borderWidth / 2.0F, mPaint);
    }

    // 描边颜色（深色系淡一点，浅色系深一点）
    private int selectedBorderColor;
    // 进度弧颜色（深色系淡一点，浅色系深一点）
    private int selectedArcColor;

    /**
     * The ring is drawn at radius plus half ringWidth, so the stroke covers exactly the band from
     * radius to radius+ringWidth; the arc uses the same circle on top of the full ring.
     */
    private void drawSelectedRing(Canvas canvas) {
        float cx = (float)getWidth() / 2.0F;
        float cy = (float)getHeight() / 2.0F;
        float r = this.radius + this.ringWidth / 2.0F;
        
        Paint p1 = new Paint();
        p1.setAntiAlias(true);
        p1.setStyle(Paint.Style.STROKE);
        p1.setColor(selectedBorderColor);
        p1.setStrokeWidth(this.ringWidth);
        canvas.drawCircle(cx, cy, r, p1);

        RectF rec = new RectF(cx - r, cy - r, cx + r, cy + r);
        // For example, progress 0.4 gives 144 degrees; the int cast truncates fractions.
        int angle = (int)(this.progress * 360.0F);

        Paint p2 = new Paint();
        p2.setStyle(Paint.Style.STROKE);
        p2.setAntiAlias(true);
        p2.setColor(selectedArcColor);
        p2.setStrokeWidth(this.ringWidth);
        // 270 degrees is the top of the circle in Android's angle system, so the arc sweeps
        // clockwise from twelve o'clock.
        canvas.drawArc(rec, 270.0F, (float)angle, false, p2);
    }

    /**
     * Returns the ring color last computed by setColorState, or the placeholder if it has not run.
     */
    public int getBrushSelectedBorderColor() {
        return this.selectedBorderColor;
    }

    /**
     * Hides the ring immediately; if animateSelect was running, its listener reports
     * cancelled=true.
     */
    public void deselect() {
        this.cancelAnimations();
        this.selected = false;
        this.invalidate();
    }

    /**
     * Sets the color and both progress values, derives the border flag and ring colors, then
     * redraws once.
     */
    public void setColorState(int color, float progress, float targetProgress) {
        this.color = color;
        this.progress = progress;
        this.targetProgress = targetProgress;

        // 根据颜色亮度判断是否为浅色
        double brightness = AppUtils.getColorBrightness(color);
        // Two thresholds apply: 220 for the border and 170 for light versus dark ring colors. A
        // brightness of 200 counts as light but gets no border.
        this.highlighted = brightness >= 220.0;
        
        // 根据颜色是深色系还是浅色系，选择合适的描边和进度弧颜色
        boolean isLightColor = AppUtils.getColorBrightness(color) >= 170.0;
        
        if (isLightColor) {
            // 浅色系：描边色和进度弧色使用原色与半透明黑色融合
            int blackAlpha10 = 0x19000000;  // 黑色透明度约0.1
            int blackAlpha50 = 0x80000000;  // 黑色透明度约0.5
            selectedBorderColor = blendColor(color, blackAlpha10);  // 浅色描边色
            selectedArcColor = blendColor(color, blackAlpha50);      // 浅色进度弧色
        } else {
            // 深色系：描边色和进度弧色使用原色与半透明白色融合
            int whiteAlpha80 = 0xCCFFFFFF;    // 白色透明度0.8
            int whiteAlpha40 = 0x66FFFFFF;      // 白色透明度0.4
            selectedBorderColor = blendColor(color, whiteAlpha80);  // 深色描边色
            selectedArcColor = blendColor(color, whiteAlpha40);        // 深色进度弧色
        }
        
        this.invalidate();
    }

    /**
     * Does not invalidate; the new progress shows on the next redraw or through animateProgress.
     */
    public void setProgress(float progress, float targetProgress) {
        this.progress = progress;
        this.targetProgress = targetProgress;
    }

    /**
     * Tweens progress from its current value to targetProgress over 150 ms and redraws each frame;
     * the arc is only visible while selected.
     */
    public void animateProgress() {
        if (this.shrinkAnimator != null) {
            this.shrinkAnimator.cancel();
        }
        this.shrinkAnimator = ValueAnimator.ofFloat(this.progress, this.targetProgress);
        this.shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BrushView.this.progress = (Float)animation.getAnimatedValue();
                BrushView.this.invalidate();
            }
        });
        this.shrinkAnimator.setDuration(150L);
        this.shrinkAnimator.start();
    }

    /**
     * Paint order matters: fill first, then the border or ring over it. The border only shows when
     * unselected and highlighted, and the ring replaces it while selected.
     */
    protected void onDraw(Canvas canvas) {
        this.drawFill(canvas);
        if (!this.selected && this.highlighted) {
            this.drawBorder(canvas);
        }

        if (this.selected) {
            this.drawSelectedRing(canvas);
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a 48×40 view with insetPadding 4 gets radius (40−8)/2 = 16.
        this.radius = ((float)Math.min(this.getMeasuredWidth(), this.getMeasuredHeight()) - this.insetPadding * 2.0F) / 2.0F;
        // Clamps the radius to zero when the padding exceeds half the shorter side.
        if (this.radius < 0.0F) {
            this.radius = 0.0F;
        }
    }

    /**
     * Cancels both animators, then grows ringWidth from 0 to insetPadding over 150 ms. selected
     * only turns true when the animation starts, so frames before that still draw the unselected
     * state.
     */
    public void animateSelect() {
        this.cancelAnimations();
        this.expandAnimator = ValueAnimator.ofFloat(0.0F, this.insetPadding);
        this.expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BrushView.this.ringWidth = (Float)animation.getAnimatedValue();
                BrushView.this.invalidate();
            }
        });
        this.expandAnimator.addListener(new AnimatorListenerAdapter() {
            // A new listener is made per call, so this flag belongs to one animation run.
            private boolean cancelled = false;

            public void onAnimationStart(Animator animation) {
                BrushView.this.selected = true;
            }

            public void onAnimationCancel(Animator animation) {
                this.cancelled = true;
            }

            public void onAnimationEnd(Animator animation) {
                // Clearing the field lets later cancelAnimations calls skip a finished animator.
                // The listener gets cancelled=true when deselect, select or another animateSelect
                // interrupted the run.
                BrushView.this.expandAnimator = null;
                if (BrushView.this.selectListener != null) {
                    BrushView.this.selectListener.onSelectedAnimationEnd(this.cancelled);
                }

            }
        });
        this.expandAnimator.setDuration(150L);
        this.expandAnimator.start();
    }

    /**
     * Selects at once with a full-width ring; cancelling first makes a running animateSelect
     * report cancelled.
     */
    public void select() {
        this.cancelAnimations();
        this.ringWidth = this.insetPadding;
        this.selected = true;
        this.invalidate();
    }

    public void setOnSelectedAnimationEndListener(BrushView.SelectedAnimationEndListener listener) {
        this.selectListener = listener;
    }

    /**
     * Called when the expand animation ends, with whether it was cancelled.
     */
    public interface SelectedAnimationEndListener {
        void onSelectedAnimationEnd(boolean cancelled);
    }
}
