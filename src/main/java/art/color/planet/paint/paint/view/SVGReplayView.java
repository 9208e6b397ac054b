/*
 * Replays an SVG drawing in an image view by painting its path elements one at a time, in the
 * order of a list of element ids, over a time set by the list's length. setSvgData builds a
 * ReplayTask, which at once renders a first frame into an offscreen bitmap shown through a
 * BitmapDrawable. restart starts a loop that the task reposts to the view's message queue. Each
 * pass paints only the ids newly due onto that same bitmap, so earlier paths stay, and the pass
 * that reaches progress 1 calls the finish listener.
 */
package art.color.planet.paint.paint.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import app.svg.model.SvgDocument;

import art.color.planet.paint.R;

import java.util.ArrayList;
import java.util.List;

public class SVGReplayView extends AppCompatImageView {
    public interface OnAnimationFinishListener {
        void onFinish();
    }

    private ReplayTask replayTask;
    /**
     * When true, the next pass jumps progress to 1, paints every remaining path and ends the
     * replay; restart clears it.
     */
    private boolean skipRequested;
    private OnAnimationFinishListener animationFinishListener;

    public boolean isAnimating() {
        // False before any task exists and once the elapsed time has reached the task's duration.
        return !skipRequested && replayTask != null && replayTask.getProgress() < 1;
    }

    public void restart() {
        skipRequested = false;
        if (replayTask != null) {
            replayTask.start();
        }
    }

    public OnAnimationFinishListener getOnAnimationFinishListener() {
        return animationFinishListener;
    }

    private class ReplayTask implements Runnable {
        private SvgDocument svg;
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Matrix matrix = new Matrix();
        private long durationMs;
        private long startTime;
        private List<String> commands = new ArrayList<>();
        private int commandCount;
        /**
         * nextIndex is the first id not yet painted; lastIndex is the last id due in the current
         * pass.
         */
        private long nextIndex = 0L;
        private long lastIndex = 0L;
        private Bitmap bitmap;
        private BitmapDrawable drawable;

        private ReplayTask(SvgDocument svg, List<String> commandList) {
            this.svg = svg;
            if (commandList != null && !commandList.isEmpty()) {
                commands.addAll(commandList);
            }
            commandCount = commands.size();
            // Larger pictures are replayed at a higher rate
            if (commandCount <= 500) {
                // The rate is ids per second: 300 ids take 300 * 1000 / 60 = 5000 ms, 900 ids take
                // 10000 ms at 90 per second, and 2400 ids take 20000 ms at 120 per second.
                durationMs = (long) (commandCount * 1000f / 60f);
            } else if (commandCount <= 1000) {
                durationMs = (long) (commandCount * 1000f / 90f);
            } else {
                durationMs = (long) (commandCount * 1000f / 120f);
            }
            // This first render also creates the drawable whose bitmap run paints into.
            renderFrame();
        }

        private float getProgress() {
            long now = System.currentTimeMillis();
            // Elapsed time since start set startTime, over the duration, clamped so it never
            // exceeds 1.
            return Math.min(1, 1f * (now - startTime) / durationMs);
        }

        private void renderFrame() {
            float width, height;
            float whRatio = svg.getViewBox().width() / svg.getViewBox().height();
            // The longer side is at least 1000 px, or the view's size if that is larger
            if (whRatio > 1) {
                width = 1000f;
                if (getWidth() >= 1000) {
                    width = getWidth();
                }
                // For example, a 2:1 view box in an 800 px wide view gives 1000 by 500, and in a
                // 1200 px view gives 1200 by 600.
                height = width / whRatio;
            } else {
                height = 1000f;
                if (getHeight() >= 1000) {
                    height = getHeight();
                }
                width = height * whRatio;
            }
            // The bitmap is created on the first call and reused until the target size changes,
            // when it is created again at the new size.
            if (bitmap == null || bitmap.getWidth() != (int) width || bitmap.getHeight() != (int) height) {
                bitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.RGB_565);
                // Clearing the drawable makes the code below wrap the new bitmap rather than the
                // old one.
                drawable = null;
            }
            Canvas canvas = new Canvas(bitmap);
            // Filling the background first wipes paths painted by an earlier replay, since the
            // bitmap is reused.
            canvas.drawColor(ContextCompat.getColor(getContext(), R.color.replay_bg_color));
            // The same matrix object is set on the canvas in run, so the paths painted there use
            // it too.
            Picture picture = svg.renderToPicture((int) width, (int) height, matrix);
            canvas.drawPicture(picture);
            if (drawable == null) {
                drawable = new BitmapDrawable(getResources(), bitmap);
            }
            setImageDrawable(drawable);
            invalidate();
        }

        public void start() {
            renderFrame();
            startTime = System.currentTimeMillis();
            nextIndex = 0L;
            // Removing pending posts first keeps a single loop running when start is called again
            // mid-replay.
            removeCallbacks(this);
            post(this);
        }

        @Override
        public void run() {
            float progress = getProgress();
            if (skipRequested) {
                progress = 1f;
            }
            // With 200 ids at progress 0.25 this is 200 * 0.25 - 1 = 49, so ids up to 49 are due;
            // at progress 0 it is -1 and nothing is painted.
            lastIndex = (long) (commands.size() * progress - 1);
            Canvas canvas = new Canvas(drawable.getBitmap());
            canvas.setMatrix(matrix);
            for (long i = nextIndex; i <= lastIndex; i++) {
                if (i >= 0 && i < commands.size()) {
                    String instruction = commands.get((int) i);
                    SvgDocument.DrawingElement element = svg.getElementById(instruction);
                    // Ids that resolve to anything but an SvgPath are skipped yet still count
                    // toward progress.
                    if (element instanceof SvgDocument.SvgPath) {
                        paint.setColor(((SvgDocument.SvgPath) element).getFillColor());
                        canvas.drawPath(((SvgDocument.SvgPath) element).getPath(), paint);
                    }
                }
            }
            // The next pass resumes right after the last painted id, so each id is painted once
            // per replay.
            nextIndex = lastIndex + 1;
            setImageDrawable(drawable);
            invalidate();
            if (progress < 1f) {
                post(this);
            } else {
                if (animationFinishListener != null) {
                    animationFinishListener.onFinish();
                }
            }
        }
    }

    public void setSvgData(SvgDocument document, List<String> commandList) {
        if (replayTask != null) {
            // Stopping the old task's posts keeps it from painting after it is replaced; the new
            // task shows its first frame but only runs after restart.
            removeCallbacks(replayTask);
        }
        replayTask = new ReplayTask(document, commandList);
    }

    public void setOnAnimationFinishListener(OnAnimationFinishListener animationFinishListener) {
        this.animationFinishListener = animationFinishListener;
    }

    public SVGReplayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGReplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
