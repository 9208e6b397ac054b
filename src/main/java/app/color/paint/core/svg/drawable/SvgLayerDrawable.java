package app.color.paint.core.svg.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.color.paint.core.svg.model.SvgRenderCache;
import app.svg.model.SvgDocument;
import app.svg.model.SvgDocument.SvgPath;

import java.util.List;

/**
 * Draws a document at its target size: the painted layer, then the unpainted layer (blank, the
 * selected colour's paths highlighted), then, while the view is at rest, the unpainted paths'
 * outlines and their palette numbers. The layer matrix maps SVG units to the drawable. Outlines
 * keep their width on screen as the view zooms (onScaleChanged gives the view's zoom, 1 at fit).
 */
public class SvgLayerDrawable extends Drawable {
    public interface LayerTypeListener {
        void onLayerTypeChanged(int layerType);
    }

    private static final int BLANK_COLOR = Color.WHITE;
    private static final int SELECTED_COLOR = 0xFFCFCFCF;
    private static final int LABEL_COLOR = 0xFF616161;

    private final SvgDocument document;
    private final SvgRenderCache cache;
    private final List<SvgPath> paths;
    private final Matrix layerMatrix;
    private final float scale;
    private final float outlineWidth;
    private final float minLabelSize;
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    private float zoom = 1f;
    private boolean moving;
    private LayerTypeListener layerTypeListener;

    public SvgLayerDrawable(Context context, SvgDocument document, SvgRenderCache cache) {
        this.document = document;
        this.cache = cache;
        this.paths = document.collectPaths(document.getRootGroup());
        this.layerMatrix = document.getScaleMatrix(document.getTargetWidth(), document.getTargetHeight());
        float[] values = new float[9];
        layerMatrix.getValues(values);
        this.scale = values[Matrix.MSCALE_X];
        float density = context.getResources().getDisplayMetrics().density;
        // In drawable pixels at zoom 1.
        this.outlineWidth = 2f * density;
        this.minLabelSize = 24f * density;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(SvgDocument.OUTLINE_COLOR);
        labelPaint.setColor(LABEL_COLOR);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Drawable pixels per SVG unit. */
    public float getScale() {
        return scale;
    }

    public Matrix getLayerMatrix() {
        return layerMatrix;
    }

    public Matrix getTransformMatrix() {
        return layerMatrix;
    }

    public void setLayerTypeListener(LayerTypeListener listener) {
        this.layerTypeListener = listener;
    }

    /**
     * While the view moves, outlines and numbers are left out and a hardware layer keeps frames
     * quick; at rest a software layer draws paths at any zoom, which hardware path textures
     * cannot. Returns whether the drawing changed.
     */
    public boolean onMovingStateChanged(boolean isMoving) {
        if (moving == isMoving) {
            return false;
        }
        moving = isMoving;
        if (layerTypeListener != null) {
            layerTypeListener.onLayerTypeChanged(isMoving ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE);
        }
        return true;
    }

    /** The view's zoom changed; outlines and numbers follow it. Returns whether to redraw. */
    public boolean onScaleChanged(float zoom) {
        if (zoom == this.zoom || zoom <= 0) {
            return false;
        }
        this.zoom = zoom;
        return !moving;
    }

    /** The selected colour changed from the old paths to the current ones. */
    public void onPathsChanged(List<SvgPath> oldPaths, List<SvgPath> currentPaths) {
        cache.invalidateUnpainted();
        invalidateSelf();
    }

    /** A path of the colour was painted: it moves from the unpainted layer to the painted one. */
    public void onPathPainted(int color, SvgPath path) {
        cache.invalidateAll();
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return Math.round(document.getTargetWidth());
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(document.getTargetHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        RectF viewBox = document.getViewBox();
        canvas.save();
        canvas.concat(layerMatrix);
        canvas.save();
        canvas.translate(viewBox.left, viewBox.top);
        canvas.drawPicture(cache.getPaintedLayer(document));
        canvas.drawPicture(cache.getUnpaintedLayer(document, BLANK_COLOR, SELECTED_COLOR));
        canvas.restore();
        if (!moving) {
            drawOutlinesAndNumbers(canvas);
        }
        canvas.restore();
    }

    private void drawOutlinesAndNumbers(Canvas canvas) {
        float unitsToScreen = scale * zoom;
        outlinePaint.setStrokeWidth(outlineWidth / unitsToScreen);
        for (SvgPath path : paths) {
            if (path.isPainted() || !path.isVisible()) {
                continue;
            }
            canvas.drawPath(path.getPath(), outlinePaint);
            int number = document.getColorIndex(path.getFillColor());
            Rect bounds = path.getShape().getBounds();
            float textSize = Math.min(bounds.width(), bounds.height()) * 0.5f;
            // Numbers too small to read at this zoom are left out.
            if (number <= 0 || textSize * unitsToScreen < minLabelSize) {
                continue;
            }
            labelPaint.setTextSize(textSize);
            labelPaint.getFontMetrics(fontMetrics);
            Point center = path.getCenter();
            canvas.drawText(String.valueOf(number), center.x, center.y - (fontMetrics.ascent + fontMetrics.descent) / 2, labelPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        outlinePaint.setAlpha(alpha);
        labelPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        outlinePaint.setColorFilter(colorFilter);
        labelPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
