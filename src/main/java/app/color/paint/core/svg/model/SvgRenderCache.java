package app.color.paint.core.svg.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;

import app.svg.model.SvgDocument;

/**
 * The recorded fills of a document's two layers, kept until a change marks them stale: the
 * painted layer (painted paths in their colour) and the unpainted layer (unpainted paths blank,
 * the selected colour's paths highlighted). Both are recorded in view-box units from the view
 * box's top-left corner. The view keeps one cache across the drawables it installs.
 */
public class SvgRenderCache {
    private SvgDocument document;
    private Picture paintedLayer;
    private Picture unpaintedLayer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private void use(SvgDocument doc) {
        if (doc != document) {
            document = doc;
            invalidateAll();
        }
    }

    public void invalidateAll() {
        paintedLayer = null;
        unpaintedLayer = null;
    }

    public void invalidateUnpainted() {
        unpaintedLayer = null;
    }

    public synchronized Picture getPaintedLayer(SvgDocument doc) {
        use(doc);
        if (paintedLayer == null) {
            paintedLayer = record(doc, true, 0, 0);
        }
        return paintedLayer;
    }

    public synchronized Picture getUnpaintedLayer(SvgDocument doc, int blankColor, int selectedColor) {
        use(doc);
        if (unpaintedLayer == null) {
            unpaintedLayer = record(doc, false, blankColor, selectedColor);
        }
        return unpaintedLayer;
    }

    private Picture record(SvgDocument doc, boolean painted, int blankColor, int selectedColor) {
        RectF viewBox = doc.getViewBox();
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording((int) Math.ceil(viewBox.width()), (int) Math.ceil(viewBox.height()));
        canvas.translate(-viewBox.left, -viewBox.top);
        for (SvgDocument.SvgPath path : doc.collectPaths(doc.getRootGroup())) {
            if (path.isVisible() && path.isPainted() == painted) {
                paint.setColor(painted ? path.getFill() : path.isSelected() ? selectedColor : blankColor);
                canvas.drawPath(path.getPath(), paint);
            }
        }
        picture.endRecording();
        return picture;
    }
}
