/*
 * A zoomable SVG coloring canvas built on ZoomImageView. setSVG sizes the document to the screen
 * and installs an SvgLayerDrawable, and setColor marks the document's paths for one color as the
 * current selection. A tap is mapped from view space back through the draw matrix and the layer
 * matrix into SVG space. There findPathAt hit-tests the unpainted current paths with a 10 dp touch
 * circle, and narrowPath shrinks that circle until one candidate is left. applyPath fills the
 * chosen path, updates the layer drawable and notifies the PaintListener. setColor and focusPath
 * rely on setSVG having run first.
 */
package art.color.planet.paint.paint.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.util.AppUtils;

import app.analytics.AnalyticsFacade;

import app.color.paint.core.svg.drawable.SvgLayerDrawable;
import app.svg.model.SvgDocument;
import app.svg.model.SvgDocument.SvgPath;
import app.color.paint.core.svg.model.SvgRenderCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomSvgImageView extends ZoomImageView implements ZoomImageView.ViewTapListener {
    /**
     * Touch tolerance in screen pixels, set to 10 dp in the static block.
     */
    public static final int TOUCH_RADIUS;
    private SvgDocument svgDocument = null;
    /**
     * Passed to each SvgLayerDrawable that setSVG creates for this view.
     */
    private final SvgRenderCache renderCache = new SvgRenderCache();
    /**
     * Paths of the current color as returned by the document, each marked selected; null until
     * setColor runs.
     */
    private List<SvgPath> currentPaths;
    /**
     * Reused list holding the previous color's paths for onPathsChanged.
     */
    private final List<SvgPath> previousPaths;
    private SvgLayerDrawable layerDrawable;
    private int currentColor;
    /**
     * Scratch matrices reused by toSvgCoordinates and mapPointsInverse on each tap.
     */
    private final Matrix drawMatrix2;
    private final Matrix inverseMatrix;
    private CustomSvgImageView.PaintListener paintListener;
    private CustomSvgImageView.SizeChangedListener sizeListener;

    public CustomSvgImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSvgImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.currentPaths = null;
        this.previousPaths = new ArrayList();
        this.drawMatrix2 = new Matrix();
        this.inverseMatrix = new Matrix();
        this.setScaleType(ImageView.ScaleType.MATRIX);
        this.setOnViewTapListener(this);
        // Passing null still installs the wrapper below, which forwards scale changes to the layer
        // drawable.
        this.setOnScaleChangedListener(null);
        this.setOnMovingStateChangedListener(new ZoomImageView.MovingStateListener() {
            public void onMovingStateChanged(boolean isMoving) {
                // The layer drawable returns whether the moving-state change needs a redraw.
                if (CustomSvgImageView.this.layerDrawable != null && CustomSvgImageView.this.layerDrawable.onMovingStateChanged(isMoving)) {
                    CustomSvgImageView.this.invalidate();
                }

            }
        });
        // The layer drawable can change it later through its listener.
        this.setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Converts TOUCH_RADIUS into SVG units by dividing out the zoom and the document scale. For
     * example, 30 px at zoom 2 and document scale 1.5 gives round(30/2/1.5) = 10; at high zoom the
     * result can round down to 0.
     */
    private int getTouchRadiusInSvg() {
        float documentScale = this.layerDrawable != null ? this.layerDrawable.getScale() : 1.0F;
        return Math.round((float)TOUCH_RADIUS / this.getDrawScaleValue() / documentScale);
    }

    /**
     * Returns the zoom at which the path's larger scaled side spans the screen width, but never
     * below 10. A screen 1080 wide with a 54-unit side gives 20; a 200-unit side gives 5.4, which
     * is raised to 10.
     */
    private float getMinScale(SvgPath path) {
        Rect pathBound = path.getShape().getBounds();
        Matrix factor_matrix = this.svgDocument.getScaleMatrix(this.svgDocument.getWidth(), this.svgDocument.getHeight());
        RectF factor_rect = new RectF();
        factor_matrix.mapRect(factor_rect, new RectF(pathBound));
        float sw = Math.max(factor_rect.width(), factor_rect.height());
        float _scale = (float) AppUtils.getScreenWidth(this.getContext()) / sw;
        if (_scale < 10.0F) {
            _scale = 10.0F;
        }

        return _scale;
    }

    /**
     * Unmarks the current color's paths before another color replaces them.
     */
    private void clearSelection() {
        if (this.currentPaths != null) {
            Iterator iterator = this.currentPaths.iterator();

            while(iterator.hasNext()) {
                SvgPath p = (SvgPath)iterator.next();
                p.setSelected(false);
            }

        }
    }

    // 按四个象限分别设置区域，规避整体路径区域设置失败
    private boolean hitTestQuadrants(Region region, SvgPath path, int px, int py) {
        // Splits the bounds at their midpoint and builds the path region for each quarter in turn:
        // top-left, top-right, bottom-right, then bottom-left. It returns true at the first
        // quarter containing the point. Bounds of 0..100 × 0..60 split at (50,30), and the passed
        // region is overwritten.
        Rect pathBound = path.getShape().getBounds();
        Region regionClip = new Region();
        int splitX = pathBound.left + pathBound.width() / 2;
        int splitY = pathBound.top + pathBound.height() / 2;
        region.setEmpty();
        regionClip.set(pathBound.left, pathBound.top, splitX, splitY);
        region.setPath(path.getPath(), regionClip);
        if (region.contains(px, py)) {
            return true;
        } else {
            region.setEmpty();
            regionClip.set(splitX, pathBound.top, pathBound.right, splitY);
            region.setPath(path.getPath(), regionClip);
            if (region.contains(px, py)) {
                return true;
            } else {
                region.setEmpty();
                regionClip.set(splitX, splitY, pathBound.right, pathBound.bottom);
                region.setPath(path.getPath(), regionClip);
                if (region.contains(px, py)) {
                    return true;
                } else {
                    region.setEmpty();
                    regionClip.set(pathBound.left, splitY, splitX, pathBound.bottom);
                    region.setPath(path.getPath(), regionClip);
                    return region.contains(px, py);
                }
            }
        }
    }

    /**
     * Scans the unpainted current paths in order. A path whose region contains the point exactly
     * is returned alone and ends the scan; otherwise every path whose region meets touchRegion is
     * collected. When a path's region cannot be built, a quadrant test and then a 5× enlarged test
     * are tried, and a success also ends the scan with that path alone.
     */
    private List<SvgPath> findPathsAt(float tx, float ty, Region touchRegion) {
        List<SvgPath> selectedPaths = new ArrayList();
        if (this.currentPaths == null) {
            return selectedPaths;
        } else {
            Region region = new Region();
            Region regionClip = new Region();
            Iterator iterator = this.currentPaths.iterator();

            while(true) {
                SvgPath path;
                do {
                    if (!iterator.hasNext()) {
                        return selectedPaths;
                    }

                    path = (SvgPath)iterator.next();
                } while(path.isPainted());

                regionClip.setEmpty();
                Path p = path.getPath();
                region.setEmpty();
                // The bounds act as the clip for setPath, which returns false when the resulting
                // region is empty; that false sends the path to the fallbacks.
                region.set(path.getShape().getBounds());
                if (!regionClip.setPath(p, region)) {
                    this.logPathError(path);
                    if (this.hitTestQuadrants(regionClip, path, (int)tx, (int)ty)) {
                        selectedPaths.clear();
                        selectedPaths.add(path);
                        AnalyticsFacade.logEvent("svg_set_path_error_large_resolved", "item_id", this.svgDocument.getItemId());
                        break;
                    }

                    // Scaling path and touch square by 5 lets tiny paths cover whole pixels. For
                    // example, tx 12.3 with an SVG radius of 2 gives radius 10 and x from
                    // floor(61.5−10)=51 to ceil(61.5+10)=72.
                    float scale = 5.0F;
                    Path screenPath = new Path();
                    Matrix scaleMatrix = new Matrix();
                    scaleMatrix.setScale(scale, scale);
                    screenPath.addPath(p, scaleMatrix);
                    int radius = this.getTouchRadiusInSvg() * (int)scale;
                    int rx = (int)Math.floor((double)(tx * scale - (float)radius));
                    int ry = (int)Math.floor((double)(ty * scale - (float)radius));
                    int rx2 = (int)Math.ceil((double)(tx * scale + (float)radius));
                    int ry2 = (int)Math.ceil((double)(ty * scale + (float)radius));
                    region.set(rx, ry, rx2, ry2);
                    // Success means the enlarged path has some area inside the enlarged touch
                    // square.
                    if (regionClip.setPath(screenPath, region) && !regionClip.isEmpty()) {
                        selectedPaths.clear();
                        selectedPaths.add(path);
                        AnalyticsFacade.logEvent("svg_set_path_error_little_resolved", "item_id", this.svgDocument.getItemId());
                        break;
                    }
                } else {
                    // An exact hit discards candidates collected from earlier paths.
                    if (regionClip.contains((int)tx, (int)ty)) {
                        selectedPaths.clear();
                        selectedPaths.add(path);
                        break;
                    }

                    region.setEmpty();
                    // op returns true only when the intersection with the touch circle is
                    // non-empty.
                    if (region.op(regionClip, touchRegion, Region.Op.INTERSECT)) {
                        selectedPaths.add(path);
                    }
                }
            }

            // Every break above leads here with a single-path list.
            return selectedPaths;
        }
    }

    // 二分缩小触摸半径，直到只剩一个候选路径
    private SvgPath narrowPath(int px, int py, List<SvgPath> selectedPaths) {
        // Binary search on the radius between t0=0 and the full touch radius t1. Each step tests a
        // circle of radius tn: if any candidate meets it, the list shrinks to those candidates and
        // t1 drops; if none does, t0 rises. It stops when one candidate remains or the bounds are
        // within 1, and returns the first remaining path, or null for an empty list. For example,
        // t1=10 tests 5 first; a hit sets t1=4 and then tests 2.
        Region r1 = new Region();
        Region r2 = new Region();
        Region touchRegion = new Region();
        List<SvgPath> insidePaths = new ArrayList();
        int t1 = this.getTouchRadiusInSvg();
        int t0 = 0;
        Rect touchRect = new Rect();
        Path touchPath = new Path();

        int tn;
        while(t1 - t0 > 1 && selectedPaths.size() > 1) {
            tn = (t1 - t0) / 2 + t0;
            touchRect.setEmpty();
            touchRect.set(px - tn, py - tn, px + tn, py + tn);
            touchRegion.setEmpty();
            touchRegion.set(touchRect);
            touchPath.reset();
            touchPath.addCircle((float)px, (float)py, (float)tn, Path.Direction.CW);
            r2.set(touchRect);
            // The circle's region is clipped to its bounding square.
            touchRegion.setPath(touchPath, r2);
            boolean touchInside = false;
            Iterator iterator = selectedPaths.iterator();

            while(iterator.hasNext()) {
                SvgPath path = (SvgPath)iterator.next();
                r2.setEmpty();
                r2.set(path.getShape().getBounds());
                r1.setPath(path.getPath(), r2);
                r2.setEmpty();
                if (r2.op(touchRegion, r1, Region.Op.INTERSECT)) {
                    insidePaths.add(path);
                    touchInside = true;
                }
            }

            // No candidate lies inside the smaller circle, so the list is kept and larger radii
            // are tried.
            if (!touchInside) {
                t0 = tn + 1;
            } else {
                t1 = tn - 1;
                selectedPaths.clear();
                selectedPaths.addAll(insidePaths);
            }

            insidePaths.clear();
        }

        return selectedPaths.size() > 0 ? selectedPaths.get(0) : null;
    }

    /**
     * Maps the view tap into SVG space and builds the touch circle there as a region. It returns a
     * lone candidate directly and passes several to narrowPath.
     */
    private SvgPath findPathAt(float tx, float ty) {
        float[] points = this.toSvgCoordinates(new float[]{tx, ty});
        tx = points[0];
        ty = points[1];
        Region r = new Region();
        Region rr = new Region();
        int t1 = this.getTouchRadiusInSvg();
        Path touchPath = new Path();
        touchPath.addCircle(tx, ty, (float)t1, Path.Direction.CW);
        int rx = (int)Math.floor((double)(tx - (float)t1));
        int ry = (int)Math.floor((double)(ty - (float)t1));
        int rx2 = (int)Math.ceil((double)(tx + (float)t1));
        int ry2 = (int)Math.ceil((double)(ty + (float)t1));
        rr.set(rx, ry, rx2, ry2);
        r.setPath(touchPath, rr);
        List<SvgPath> selectedPaths = this.findPathsAt(tx, ty, r);
        if (selectedPaths.size() == 0) {
            return null;
        } else {
            return selectedPaths.size() == 1 && !selectedPaths.get(0).isPainted() ? selectedPaths.get(0) : this.narrowPath((int)tx, (int)ty, selectedPaths);
        }
    }

    /**
     * Inverts matrix into the shared inverseMatrix and maps one point. If matrix cannot be
     * inverted, inverseMatrix stays identity and the point comes back unchanged; null inputs give
     * (0,0).
     */
    private float[] mapPointsInverse(float[] src, Matrix matrix) {
        if (src != null && matrix != null) {
            float[] dst = new float[2];
            this.inverseMatrix.reset();
            matrix.invert(this.inverseMatrix);
            this.inverseMatrix.mapPoints(dst, src);
            return dst;
        } else {
            return new float[2];
        }
    }

    private void logPathError(SvgPath path) {
        AnalyticsFacade.logEvent("svg_set_path_error", "item_id", this.svgDocument.getItemId());
    }

    /**
     * Undoes the view's draw matrix first and then the drawable's layer matrix, yielding SVG
     * document coordinates.
     */
    private float[] toSvgCoordinates(float[] points) {
        this.drawMatrix2.set(this.getDrawMatrix());
        points = this.mapPointsInverse(points, this.drawMatrix2);
        if (this.layerDrawable != null) {
            this.drawMatrix2.set(this.layerDrawable.getLayerMatrix());
            points = this.mapPointsInverse(points, this.drawMatrix2);
        }

        return points;
    }

    /**
     * Copies the old selection into previousPaths before replacing it, so the layer drawable
     * receives both lists. An unknown color throws after the old paths are unmarked, leaving
     * currentPaths null.
     */
    private void setColorInternal(int color) {
        this.previousPaths.clear();
        if (this.currentPaths != null) {
            this.previousPaths.addAll(this.currentPaths);
        }

        this.clearSelection();
        this.currentPaths = this.svgDocument.getPathsForColor(color);
        if (this.currentPaths == null) {
            throw new RuntimeException("error color， color = " + Integer.toHexString(color));
        } else {
            this.currentColor = color;
            Iterator iterator = this.currentPaths.iterator();

            while(iterator.hasNext()) {
                SvgPath p = (SvgPath)iterator.next();
                p.setSelected(true);
            }

            if (this.layerDrawable != null) {
                this.layerDrawable.onPathsChanged(this.previousPaths, this.currentPaths);
            }

            this.invalidate();
        }
    }

    /**
     * Detaches the drawable and both listeners; svgDocument and currentPaths are kept.
     */
    public void reset() {
        this.layerDrawable = null;
        this.setImageDrawable(null);
        this.sizeListener = null;
        this.paintListener = null;
    }

    public void selectAt(float tx, float ty) {
        SvgPath path = this.findPathAt(tx, ty);
        this.applyPath(path);

    }

    /**
     * Paints the first path of the current color if it is unpainted, first zooming to 3× around
     * its center when the current zoom is lower.
     */
    public void selectCurrent() {
        if (this.currentPaths != null && !this.currentPaths.isEmpty()) {
            SvgPath p = this.currentPaths.get(0);
            if (!p.isPainted()) {
                if (this.getScaleValue() < 3.0F) {
                    Point centerP = new Point(p.getCenter());
                    float[] layerCenterF = new float[2];
                    // The path center goes from SVG space through the layer matrix, then through
                    // the base matrix, giving the point passed to zoomTo.
                    this.layerDrawable.getLayerMatrix().mapPoints(layerCenterF, new float[]{(float)centerP.x, (float)centerP.y});
                    float[] dsPointF = new float[2];
                    this.getBaseMatrix().mapPoints(dsPointF, layerCenterF);
                    this.zoomTo(dsPointF[0], dsPointF[1], 3.0F);
                }

                this.applyPath(p);
            }
        }
    }

    public void applyPath(SvgPath path) {
        // A null path, meaning the tap hit nothing, does nothing.
        if (path != null) {
            path.setFill(this.currentColor);
            this.updateLayer(path);
            if (this.paintListener != null) {
                this.paintListener.onPaintColorChanged(this.currentColor, path.getId());
            }
        }
    }

    public void setColor(int color) {
        this.setColorInternal(color);
        // Runs after setColorInternal, so the document only records a color that was found.
        this.svgDocument.setSelectedColor(color);
    }

    /**
     * Zooms to getMinScale around the path center, mapped the same way as in selectCurrent.
     */
    public void focusPath(SvgPath path) {
        if (path != null) {
            Point centerP = new Point(path.getCenter());
            float[] layerCenterF = new float[2];
            this.layerDrawable.getLayerMatrix().mapPoints(layerCenterF, new float[]{(float)centerP.x, (float)centerP.y});
            float[] dsPointF = new float[2];
            this.getBaseMatrix().mapPoints(dsPointF, layerCenterF);
            float miniScale = this.getMinScale(path);
            this.zoomTo(dsPointF[0], dsPointF[1], miniScale);
        }
    }

    public void updateLayer(SvgPath path) {
        if (this.layerDrawable != null) {
            this.layerDrawable.onPathPainted(this.currentColor, path);
        }

        // Redraws even when no layer drawable is set.
        this.invalidate();
    }

    @Override
    public void onViewTap(float x, float y) {
        if (this.paintListener != null) {
            // The listener gets the raw view coordinates before the hit test runs.
            this.paintListener.onPaintTouch(x, y);
        }
        this.selectAt(x, y);
    }

    public List<SvgPath> getCurrentPaths() {
        return this.currentPaths;
    }

    public SvgLayerDrawable getSvgLayerDrawable() {
        return this.layerDrawable;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only forwards size changes to the registered listener.
        if (this.sizeListener != null) {
            this.sizeListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void setOnScaleChangedListener(final ZoomImageView.ScaleListener listener) {
        // Wraps the given listener so the layer drawable sees every scale change first and
        // triggers a redraw when it asks; the listener may be null.
        super.setOnScaleChangedListener(new ZoomImageView.ScaleListener() {
            public void onScaleChanged(float scale) {
                if (CustomSvgImageView.this.layerDrawable != null && CustomSvgImageView.this.layerDrawable.onScaleChanged(scale)) {
                    CustomSvgImageView.this.invalidate();
                }

                if (listener != null) {
                    listener.onScaleChanged(scale);
                }

            }
        });
    }

    public void setOnSizeSizeChangedListener(CustomSvgImageView.SizeChangedListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    public void setPaintListener(CustomSvgImageView.PaintListener listener) {
        this.paintListener = listener;
    }

    public void setSVG(SvgDocument document) {
        // A null document is ignored. The target size fits 9/11 of the screen along the limiting
        // side and is then tripled. On a 1080×1920 screen (ratio 0.5625) with aspect 1.0, width
        // wins: w = 1080×9/11 ≈ 883.6 = h, and both become ≈ 2650.9.
        if (document != null) {
            this.svgDocument = document;
            float sw = (float) AppUtils.getScreenWidth(this.getContext());
            float sh = (float) AppUtils.getScreenHeight(this.getContext());
            float factor = document.getAspectRatio();
            float sf = sw / sh;
            float w;
            float h;
            if (factor > sf) {
                w = sw * 9.0F / 11.0F;
                h = w / factor;
            } else {
                h = sh * 9.0F / 11.0F;
                w = h * factor;
            }

            float rs = 3.0F;
            w *= rs;
            h *= rs;
            document.setTargetWidth(w);
            document.setTargetHeight(h);
            this.layerDrawable = new SvgLayerDrawable(this.getContext(), document, this.renderCache);
            // The drawable can switch the view's layer type, overriding the one set in the
            // constructor.
            this.layerDrawable.setLayerTypeListener(new SvgLayerDrawable.LayerTypeListener() {
                public void onLayerTypeChanged(int layerType) {
                    CustomSvgImageView.this.setLayerType(layerType, null);
                }
            });

            this.setImageDrawable(this.layerDrawable);
        }

    }

    static {
        // The dp value is converted to pixels once, when the class loads.
        TOUCH_RADIUS = AppUtils.dpToPx(10.0F);
    }

    /**
     * onPaintColorChanged reports the color and id of a path just filled; onPaintTouch reports raw
     * tap coordinates.
     */
    public interface PaintListener {
        void onPaintColorChanged(int color, String pathId);

        void onPaintTouch(float x, float y);
    }

    public interface SizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
