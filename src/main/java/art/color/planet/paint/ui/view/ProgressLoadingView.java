/*
 * Draws a row of rounded, coloured squares, one per entry in a fixed colour list, and covers the
 * squares not yet reached with a grey track colour to show progress. setProgress turns a 0..1
 * fraction into a pixel edge and the index of the partly filled square, then asks for a redraw.
 * onDraw paints the colours, then the grey cover, then dividers over the gaps between squares.
 * Each square is itemWidth on a side, and the view is as tall as one square.
 */
package art.color.planet.paint.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import art.color.planet.paint.R;

public class ProgressLoadingView extends View {

    private float progress;

    private Paint trackPaint;
    private Paint fillPaint;
    private Paint barPaint;
    private Paint dividerPaint;

    // Floats.
    private float cornerRadius;
    private float totalWidth;
    private float fillLeft;
    /**
     * fillCursor and fillRight are the left and right edges of the square currently being covered.
     * onDraw resets them and moves them one step (itemWidth + spacing) per square.
     */
    private float fillCursor;
    private float fillRight;

    // Ints.
    private int itemWidth;
    private int spacing;
    private int dividerColor;
    private int trackColor;
    private int offsetX;
    /**
     * Index of the square that holds the progress edge. Squares before it show their colour,
     * squares after it are fully grey, and this one is grey only from fillLeft to its right edge.
     */
    private int activeIndex;

    // Rects.
    private RectF itemRect;
    private RectF fillRect;

    private Path clipPath;

    private String[] colors;

    public ProgressLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        offsetX = 0;
        fillLeft = fillCursor = fillRight = 0;
        activeIndex = 0;
        colors = new String[]{
                "#FFE94937",
                "#FFF89839",
                "#FFF5D516",
                "#FFDBE923",
                "#FF92E229",
                "#FF4BCD98",
                "#FF52D2E4",
                "#FF48BEE7",
                "#FF4E87EA",
                "#FF5C5AE9",
                "#FFB862EF",
                "#FFEF62CF"
        };

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressLoadingView);
        // The defaults are 20 px and 10 px.
        itemWidth = a.getDimensionPixelSize(R.styleable.ProgressLoadingView_plv_itemWidth, 20);
        spacing = a.getDimensionPixelSize(R.styleable.ProgressLoadingView_plv_itemSpacing, 10);
        dividerColor = a.getColor(R.styleable.ProgressLoadingView_plv_dividerColor, Color.WHITE);
        a.recycle();

        init();
    }

    private void init() {
        trackColor = Color.parseColor("#E1DDE6");

        trackPaint = new Paint();
        trackPaint.setColor(trackColor);

        fillPaint = new Paint();
        fillPaint.setColor(trackColor);

        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);

        barPaint = new Paint();
        clipPath = new Path();

        // itemWidth * 5 is integer arithmetic before the float division, so a 20 px item gives a
        // corner radius of 100 / 13, about 7.69 px.
        cornerRadius = itemWidth * 5 / 13f;
        itemRect = new RectF(offsetX, 0, offsetX + itemWidth, itemWidth);
        fillRect = new RectF(offsetX, 0, offsetX + itemWidth, itemWidth);

        // With the default 12 colours, a 20 px item and 10 px spacing, the total width is 10 * 11
        // + 20 * 12 = 350 px.
        totalWidth = spacing * (colors.length - 1) + itemWidth * colors.length;
    }

    public int measureWidth(int measureSpec) {
        MeasureSpec.getMode(measureSpec);
        MeasureSpec.getSize(measureSpec);
        // Returns the natural width of the row, the same sum as totalWidth, whatever the parent's
        // measure spec allows.
        return spacing * (colors.length - 1) + itemWidth * colors.length;
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        offsetX = 0;
        barPaint.setAntiAlias(true);

        // Draw bar.
        for (int i = 0; i < colors.length; i++) {
            barPaint.setColor(Color.parseColor(colors[i]));
            itemRect.left = offsetX;
            itemRect.right = offsetX + itemWidth;
            itemRect.bottom = itemWidth;
            canvas.drawRoundRect(itemRect, cornerRadius, cornerRadius, barPaint);
            offsetX += itemWidth + spacing;
        }

        // Draw progress.
        canvas.save();
        // Clips the cover pass to the row's bounds so no grey is painted outside the squares.
        canvas.clipRect(0, 0, totalWidth, itemWidth);
        fillRight = itemWidth;
        fillCursor = 0;
        fillPaint.setAntiAlias(true);
        for (int i = 0; i < colors.length; i++) {
          // The active square is clipped to its own rounded outline, then covered from fillLeft to
          // its right edge. For example, p = 0.55 gives fillLeft = 192.5 and activeIndex = 6, so
          // square 6 (180 to 200 px) is grey from 192.5 px on.
          if(i == activeIndex) {
            canvas.save();
            fillRect.left = itemWidth*i + spacing*i;
            fillRect.right = itemWidth*(i+1) + spacing*i;
            clipPath.addRoundRect(fillRect, cornerRadius, cornerRadius, Path.Direction.CCW);
            canvas.clipPath(clipPath);
            fillRect.left = fillLeft;
            canvas.drawRect(fillRect, fillPaint);
            canvas.restore();
            // The path is reused on every draw, so it must be reset or the next clip would keep
            // this square's outline as well.
            clipPath.reset();
          }
          if(i > activeIndex) {
            fillRect.left = fillCursor;
            fillRect.right = fillRight;
            canvas.drawRoundRect(fillRect, cornerRadius, cornerRadius, fillPaint);
          }
          fillCursor += itemWidth + spacing;
          fillRight += itemWidth + spacing;
        }
        canvas.restore();

        // Draw divider.
        offsetX = itemWidth;
        dividerPaint.setAntiAlias(true);
        for (int i = 0; i < colors.length-1; i++) {
            canvas.drawRect(offsetX, 0, offsetX + spacing, itemWidth, dividerPaint);
            offsetX += itemWidth + spacing;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is fixed to one square, so the row is exactly as tall as its squares.
        setMeasuredDimension(measureWidth(widthMeasureSpec), itemWidth);
    }

    public void setProgress(float p) {
        this.progress = p;
        // A value above 1 is stored but leaves the drawing unchanged. At exactly 1, activeIndex
        // equals the colour count, so no square is covered.
        if (p <= 1) {
            fillLeft = totalWidth * p;
            // Truncating colours.length * p picks the square where the fill edge falls. For
            // example, 12 * 0.5 gives 6.
            activeIndex = (int)(colors.length * p);
            invalidate();
        }
    }
}
