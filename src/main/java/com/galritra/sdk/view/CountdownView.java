/*
 * Round close control. It draws a white progress arc over a translucent disc and, once finish() is
 * called, draws its image instead, which is the close drawable. start posts a runnable that
 * reposts itself and invalidates until finish(), and each draw asks the ProgressProvider for the
 * elapsed time and measures it against the duration.
 */
package com.galritra.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import ad.core.DrawableIds;
import app.util.DisplayUtils;

public class CountdownView extends AppCompatImageView {

    private Paint paint;
    private int strokeWidth;
    private int shadowWidth;
    private int duration;
    private RectF arcBounds;
    private boolean finished = false;
    private ProgressProvider progressProvider;

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokeWidth = DisplayUtils.dpToPx(2.0F);
        shadowWidth = DisplayUtils.dpToPx(3.0F);
        arcBounds = new RectF();
        setImageResource(DrawableIds.closeDrawable);
    }

    /**
     * Fraction of the duration elapsed. For example, 3000 of 5000 gives 0.6, drawn as a 216 degree
     * sweep; with no provider set it is 0. Reaching 1 does not finish the view; only finish()
     * does.
     */
    private float getProgress() {
        return progressProvider != null ? (progressProvider.getElapsed() * 1f / duration) : 0f;
    }

    public void finish() {
        finished = true;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        int centerX = width / 2;
        int centerY = height / 2;

        // Insets the arc so that its stroke, centred on the bounds, ends shadowWidth in from the
        // edge. With a 2 dp stroke and a 3 dp shadow the margin is 2 dp, and the stroke covers 1
        // dp to 3 dp in from the edge.
        int lineMargin = shadowWidth - strokeWidth / 2;

        paint.setColor(Color.argb(76, 0, 0, 0));
        paint.setStyle(Paint.Style.FILL);
        // Both discs use the same roughly 30 percent black, so their overlap darkens the inner
        // area and leaves a lighter outer ring shadowWidth wide.
        canvas.drawCircle(centerX, centerY, width / 2f, paint);
        canvas.drawCircle(centerX, centerY, width / 2f - shadowWidth, paint);

        if (isFinished()) {
            super.draw(canvas);
        } else {
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(strokeWidth);
            // The bounds use the width on both axes, so the arc assumes a square view; -90 starts
            // the sweep at the top and it runs clockwise.
            arcBounds.set(lineMargin, lineMargin, width - lineMargin, width - lineMargin);
            canvas.drawArc(arcBounds, -90, getProgress() * 360, false, paint);
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public void start(int duration, ProgressProvider provider) {
        finished = false;
        this.duration = duration;
        this.progressProvider = provider;
        post(new RedrawLoop());
    }

    public interface ProgressProvider {

        int getElapsed();
    }

    /**
     * Stops reposting once finished, but the last run still invalidates, so the close image gets
     * drawn.
     */
    private class RedrawLoop implements Runnable {

        @Override
        public void run() {
            if (!isFinished()) {
                post(this);
            }
            invalidate();
        }
    }
}
