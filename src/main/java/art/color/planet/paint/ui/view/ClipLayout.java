/*
 * Clips its children to the alpha of a mask drawable. The children draw into an offscreen layer,
 * then an ALPHA_8 bitmap of the mask is drawn over them with DST_IN, which keeps each child pixel
 * only as far as the mask is opaque there. The mask comes from the clip_mask attribute at
 * construction, and the bitmap is built in dispatchDraw at the view's current size.
 */
package art.color.planet.paint.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.appcompat.content.res.AppCompatResources;

import art.color.planet.paint.R;

/**
 * Masks its children by the alpha of the drawable in its clip_mask attribute.
 */
public class ClipLayout extends FrameLayout {

    private Matrix maskMatrix = new Matrix();
    private Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap maskBitmap;
    private Drawable maskDrawable;

    public ClipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setLayerType(LAYER_TYPE_HARDWARE, null);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ClipLayout, defStyleAttr, 0);
        Drawable drawable = null;
        try {
            // -1 marks an unset attribute, in which case no mask drawable is kept.
            int src = a.getResourceId(R.styleable.ClipLayout_clip_mask, -1);
            if (src != -1) {
                drawable = AppCompatResources.getDrawable(context, src);
                if (drawable != null) {
                    this.maskDrawable = drawable;
                }
            }

            if (drawable != null) {
                applyVectorWorkaround(drawable);
            }
        } finally {
            a.recycle();
        }

        // DST_IN keeps the destination pixels, which are the children, scaled by the source alpha,
        // which is the mask.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    private void applyVectorWorkaround(Drawable drawable) {
        // Only a VectorDrawable on exactly API 21 gets the state reset, matched by class name.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            if ("android.graphics.drawable.VectorDrawable".equals(drawable.getClass().getName())) {
                resetDrawableState(drawable);
            }
        }
    }

    private static final int[] CHECKED_STATE_SET = new int[] {
            android.R.attr.state_checked
    };
    private static final int[] EMPTY_STATE_SET = new int[] {};

    // Switches the drawable to a different state and back to its own one.
    private void resetDrawableState(Drawable drawable) {
        int[] state = drawable.getState();
        if (state == null || state.length == 0) {
            drawable.setState(CHECKED_STATE_SET);
        } else {
            drawable.setState(EMPTY_STATE_SET);
        }
        drawable.setState(state);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (maskBitmap == null || maskBitmap.getWidth() != getWidth()
                || maskBitmap.getHeight() != getHeight()) {
            // Built at the size seen on draw, and rebuilt whenever that size changes. A
            // width or height of 0 at that point makes createBitmap throw.
            maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ALPHA_8);
            if (maskDrawable != null) {
                maskDrawable.setBounds(0, 0, getWidth(), getHeight());
                maskDrawable.draw(new Canvas(maskBitmap));
            }
        }
        // The two-argument saveLayer exists from API 21; older versions need the form with flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.saveLayer(null, null);
        } else {
            canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        }

        super.dispatchDraw(canvas);

        // maskMatrix is never changed here, so the mask lands at the layer origin, matching the
        // bounds it was rendered with.
        canvas.drawBitmap(maskBitmap, maskMatrix, maskPaint);
        // restore composites the masked layer back onto the view's canvas.
        canvas.restore();
    }
}
