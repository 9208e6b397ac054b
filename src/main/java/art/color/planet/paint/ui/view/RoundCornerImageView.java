/*
 * An image view that first fills its whole area with a rounded rectangle in a set colour, then
 * draws the image on top. onSizeChanged keeps the rectangle's bounds equal to the view's size, and
 * onDraw uses them. Until the first size change the bounds are empty, so nothing is filled.
 */
package art.color.planet.paint.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import art.color.planet.paint.R;

public class RoundCornerImageView extends AppCompatImageView {

    private RectF bounds;
    private Paint fillPaint;
    private int backgroundColor;
    private int width, height;
    private float cornerRadius;

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        // The radius defaults to 0 (square corners) and the colour to opaque white.
        cornerRadius = a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_rciv_radius, 0);
        backgroundColor = a.getColor(R.styleable.RoundCornerImageView_rciv_bgColor, 0xffffffff);
        a.recycle();

        bounds = new RectF();
        fillPaint = new Paint();
        fillPaint.setColor(backgroundColor);
    }

    private void updateBounds() {
        bounds.set(0, 0, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The fill is drawn before super.onDraw so the image is drawn over it. The fill is visible
        // only where the image is transparent or does not cover the view.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        updateBounds();
    }
}
