/*
 * Draws a two-colour checkerboard swatch in a rounded rectangle over white, with an outline whose
 * colour setColors sets to the second colour and an optional marker icon in the bottom-right
 * corner. The pattern is a 2x2 tile bitmap repeated by a BitmapShader and rebuilt whenever the
 * colours or the view size change. onSizeChanged sets the cell size to a sixth of the larger side.
 */
package art.color.planet.paint.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import art.color.planet.paint.R;

import app.util.AppUtils;
import app.util.PaletteUtils;

import com.calvara.app.framework.GVApplication;

public class HighlightView extends View {
    private int firstColor;
    private int secondColor;
    private Paint tilePaint;
    private int radius = AppUtils.dpToPx(4);
    /**
     * Checker cell edge in pixels; replaced in onSizeChanged from the view size.
     */
    private int unitWidth = AppUtils.dpToPx(24);
    private int strokeColor = 0;
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int strokeWidth = AppUtils.dpToPx(1);
    private boolean showSelected = false;
    private Bitmap selectedBitmap;
    private boolean showStroke = true;
    private RectF bitmapRect;
    private Shader tileShader = new Shader();

    public HighlightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setColors(int first, int second) {
        this.firstColor = first;
        this.secondColor = second;
        strokePaint.setColor(second);
        buildTileShader();
    }

    /**
     * Paints a square 2 * unitWidth on a side, first colour top-left and bottom-right, second
     * colour top-right and bottom-left, and repeats it both ways. A 144 px wide view with
     * unitWidth 24 shows 6 cells across. It also sets a software layer on this view.
     */
    public void buildTileShader() {
        tilePaint = new Paint();
        tilePaint.setAntiAlias(true);
        tilePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.setLayerType(LAYER_TYPE_SOFTWARE, tilePaint);

        Bitmap tileBitmap = Bitmap.createBitmap(unitWidth * 2, unitWidth * 2, Bitmap.Config.RGB_565);
        Canvas tileCanvas = new Canvas(tileBitmap);
        tilePaint.setColor(firstColor);
        tileCanvas.drawRect(0, 0, unitWidth, unitWidth, tilePaint);
        tileCanvas.drawRect(unitWidth, unitWidth, unitWidth * 2, unitWidth * 2, tilePaint);

        tilePaint.setColor(secondColor);
        tileCanvas.drawRect(unitWidth, 0, unitWidth * 2, unitWidth, tilePaint);
        tileCanvas.drawRect(0, unitWidth, unitWidth, unitWidth * 2, tilePaint);
        tileShader=new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        tilePaint.setShader(tileShader);
    }

    public int getFirstColor() {
        return firstColor;
    }

    public int getSecondColor() {
        return secondColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);

        // This drawRoundRect overload needs API 21; older versions draw square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, tilePaint);
            if (showStroke) {
                // The outline is inset by half the stroke width so the stroke, centred on its
                // path, stays inside the view.
                canvas.drawRoundRect(strokeWidth / 2f, strokeWidth / 2f,
                        getWidth() - strokeWidth / 2f, getHeight() - strokeWidth / 2f,
                        radius, radius, strokePaint);
            }
        } else {
            canvas.drawRect(0, 0, getWidth(), getHeight(), tilePaint);
            if (showStroke) {
                canvas.drawRect(0, 0, getWidth(), getHeight(), strokePaint);
            }
        }

        // The marker sits 6.4 dp from the right and bottom edges at its decoded size.
        if (showSelected) {
            int selectedWidth = selectedBitmap.getWidth();
            int selectedHeight = selectedBitmap.getHeight();
            int x = getWidth() - selectedWidth - AppUtils.dpToPx(6.4f);
            int y = getHeight() - selectedHeight - AppUtils.dpToPx(6.4f);
            bitmapRect.set(x, y, x + selectedWidth, y + selectedHeight);
            canvas.drawBitmap(selectedBitmap, null, bitmapRect, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A 120x90 view gives round(120 / 6) = 20 px cells, three 40 px tiles across; the minimum
        // is 1 px.
        unitWidth = Math.max(1, Math.round(Math.max(w, h) / 6f));
        buildTileShader();
    }


    public void setIsShowSelected(boolean showSelected) {
        this.showSelected = showSelected;
        invalidate();
    }

    /**
     * Used on the next redraw; no invalidate is made here.
     */
    public void setRadius(int r) {
        this.radius = r;
    }

    /**
     * Used only at the next buildTileShader call, such as from setColors or a size change.
     */
    public void setUnitWidth(int uw) {
        this.unitWidth = uw;
    }

    public HighlightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Right after this, strokePaint's colour is set to strokeColor, 0, replacing the second
        // colour set here until setColors is called again.
        setColors(PaletteUtils.getFirstColor(), PaletteUtils.getSecondColor());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        // Decoded once from the application context's resources with density scaling.
        selectedBitmap = BitmapFactory.decodeResource(GVApplication.getAppContext().getResources(), R.drawable.icon_hightlighted_global, options);
        bitmapRect = new RectF();

        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
    }

}
