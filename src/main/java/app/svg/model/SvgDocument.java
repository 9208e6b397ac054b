package app.svg.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.Xml;

import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A colouring picture read from an SVG: its view box and size, and its filled paths, each with an
 * id and a fill colour. Paths are classified by fill colour; a path is painted once its fill has
 * been set (setFill), which is how the colour's progress is counted. Path coordinates are SVG
 * units; getScaleMatrix maps them into a target size.
 */
public class SvgDocument {
    /** Fill of an unpainted path when the document is rendered: a blank page with outlines. */
    public static final int UNPAINTED_FILL = Color.WHITE;
    public static final int OUTLINE_COLOR = 0xFF9E9E9E;

    private final RectF viewBox = new RectF();
    private float width;
    private float height;
    private float targetWidth;
    private float targetHeight;
    private String itemId;
    private int selectedColor;
    private SparseIntArray colorIndexMap = new SparseIntArray();
    private final Group rootGroup = new Group(null);
    private final Map<String, DrawingElement> elements = new HashMap<>();
    private final SparseArray<List<SvgPath>> classifiedPaths = new SparseArray<>();
    private int pathCount;

    /**
     * Reads an SVG: the root's viewBox, width and height, and every path with a fill, in groups
     * that pass their fill on. Path data is parsed by androidx PathParser; bad data throws.
     */
    public static SvgDocument parse(InputStream in) throws Exception {
        SvgDocument doc = new SvgDocument();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        List<Group> groups = new ArrayList<>();
        List<String> fills = new ArrayList<>();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                String fill = fillOf(parser, fills.isEmpty() ? null : fills.get(fills.size() - 1));
                if ("svg".equals(name) && groups.isEmpty()) {
                    doc.readSize(parser);
                    groups.add(doc.rootGroup);
                } else if ("g".equals(name) || "svg".equals(name)) {
                    Group g = new Group(parser.getAttributeValue(null, "id"));
                    doc.add(groups.get(groups.size() - 1), g);
                    groups.add(g);
                } else if ("path".equals(name) && !groups.isEmpty() && fill != null && !"none".equals(fill)) {
                    String d = parser.getAttributeValue(null, "d");
                    if (d != null) {
                        SvgPath p = new SvgPath(parser.getAttributeValue(null, "id"),
                                PathParser.createPathFromPathData(d), parseColor(fill));
                        doc.add(groups.get(groups.size() - 1), p);
                    }
                }
                fills.add(fill);
            } else if (event == XmlPullParser.END_TAG) {
                String name = parser.getName();
                if (("g".equals(name) || "svg".equals(name)) && !groups.isEmpty()) {
                    groups.remove(groups.size() - 1);
                }
                fills.remove(fills.size() - 1);
            }
        }
        return doc;
    }

    private static String fillOf(XmlPullParser parser, String inherited) {
        String fill = parser.getAttributeValue(null, "fill");
        String style = parser.getAttributeValue(null, "style");
        if (style != null) {
            for (String decl : style.split(";")) {
                int colon = decl.indexOf(':');
                if (colon > 0 && decl.substring(0, colon).trim().equals("fill")) {
                    fill = decl.substring(colon + 1).trim();
                }
            }
        }
        // SVG's initial fill is black.
        return fill != null ? fill.trim() : inherited != null ? inherited : "#000000";
    }

    private static int parseColor(String value) {
        // #RGB is short for #RRGGBB.
        if (value.length() == 4 && value.charAt(0) == '#') {
            value = "#" + value.charAt(1) + value.charAt(1) + value.charAt(2) + value.charAt(2)
                    + value.charAt(3) + value.charAt(3);
        }
        return Color.parseColor(value);
    }

    private static float parseLength(String value, float def) {
        if (value == null || value.endsWith("%")) {
            return def;
        }
        try {
            return Float.parseFloat(value.replaceAll("[a-zA-Z]+$", "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private void readSize(XmlPullParser parser) {
        String vb = parser.getAttributeValue(null, "viewBox");
        float w = parseLength(parser.getAttributeValue(null, "width"), 0);
        float h = parseLength(parser.getAttributeValue(null, "height"), 0);
        if (vb != null) {
            String[] parts = vb.trim().split("[\\s,]+");
            if (parts.length == 4) {
                float x = Float.parseFloat(parts[0]);
                float y = Float.parseFloat(parts[1]);
                viewBox.set(x, y, x + Float.parseFloat(parts[2]), y + Float.parseFloat(parts[3]));
            }
        }
        if (viewBox.isEmpty()) {
            viewBox.set(0, 0, w, h);
        }
        width = w > 0 ? w : viewBox.width();
        height = h > 0 ? h : viewBox.height();
        targetWidth = width;
        targetHeight = height;
    }

    private void add(Group parent, DrawingElement element) {
        parent.children.add(element);
        if (element.id == null || elements.containsKey(element.id)) {
            // Painted paths are saved by id, so every element needs its own.
            int n = elements.size();
            do {
                element.id = "path" + n++;
            } while (elements.containsKey(element.id));
        }
        elements.put(element.id, element);
        if (element instanceof SvgPath) {
            SvgPath path = (SvgPath) element;
            List<SvgPath> list = classifiedPaths.get(path.fillColor);
            if (list == null) {
                list = new ArrayList<>();
                classifiedPaths.put(path.fillColor, list);
            }
            list.add(path);
            pathCount++;
        }
    }

    public RectF getViewBox() {
        return viewBox;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getAspectRatio() {
        return viewBox.width() / viewBox.height();
    }

    /** Maps the view box into (0, 0, w, h), keeping its aspect ratio and centring it. */
    public Matrix getScaleMatrix(float w, float h) {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(viewBox, new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    public float getTargetWidth() {
        return targetWidth;
    }

    public void setTargetWidth(float targetWidth) {
        this.targetWidth = targetWidth;
    }

    public float getTargetHeight() {
        return targetHeight;
    }

    public void setTargetHeight(float targetHeight) {
        this.targetHeight = targetHeight;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    /** Colour to its 1-based place in the palette: the number shown in the colour's regions. */
    public void setColorIndexMap(SparseIntArray colorIndexMap) {
        this.colorIndexMap = colorIndexMap;
    }

    public int getColorIndex(int color) {
        return colorIndexMap.get(color);
    }

    public Group getRootGroup() {
        return rootGroup;
    }

    public boolean isVisible() {
        return rootGroup.isVisible();
    }

    /** Every path under the group, in document order. */
    public List<SvgPath> collectPaths(Group group) {
        List<SvgPath> result = new ArrayList<>();
        for (DrawingElement child : group.children) {
            if (child instanceof SvgPath) {
                result.add((SvgPath) child);
            } else if (child instanceof Group) {
                result.addAll(collectPaths((Group) child));
            }
        }
        return result;
    }

    public DrawingElement getElementById(String id) {
        return elements.get(id);
    }

    public DrawingElement findElementById(String id) {
        return getElementById(id);
    }

    /** Fill colour to its paths. */
    public SparseArray<List<SvgPath>> getClassifiedPaths() {
        return classifiedPaths;
    }

    /** The paths of a colour, or null when the document has none. */
    public List<SvgPath> getPathsForColor(int color) {
        return classifiedPaths.get(color);
    }

    /**
     * Puts each colour's unpainted paths first, then larger before smaller, so the first path is
     * the next one to paint and the last ones are the hardest to find.
     */
    public void sortAllClassifiedPath() {
        for (int i = 0; i < classifiedPaths.size(); i++) {
            Collections.sort(classifiedPaths.valueAt(i), new Comparator<SvgPath>() {
                @Override
                public int compare(SvgPath a, SvgPath b) {
                    if (a.isPainted() != b.isPainted()) {
                        return a.isPainted() ? 1 : -1;
                    }
                    return Float.compare(b.getArea(), a.getArea());
                }
            });
        }
    }

    public int getPathCount() {
        return pathCount;
    }

    public int getTotalCount(int color) {
        List<SvgPath> paths = classifiedPaths.get(color);
        return paths == null ? 0 : paths.size();
    }

    /** The number of the colour's paths that are painted. */
    public int getColorProgress(int color) {
        int count = 0;
        List<SvgPath> paths = classifiedPaths.get(color);
        if (paths != null) {
            for (SvgPath path : paths) {
                if (path.isPainted()) {
                    count++;
                }
            }
        }
        return count;
    }

    public boolean isColorCompleted(int color) {
        return getColorProgress(color) == getTotalCount(color);
    }

    public boolean isAllCompleted() {
        for (int i = 0; i < classifiedPaths.size(); i++) {
            if (!isColorCompleted(classifiedPaths.keyAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Records the visible paths, fitted into (0, 0, w, h) as getScaleMatrix does; matrix is set to
     * that mapping. Painted paths show their fill, unpainted ones a blank page with outlines.
     */
    public Picture renderToPicture(int w, int h, Matrix matrix) {
        matrix.set(getScaleMatrix(w, h));
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording(w, h);
        canvas.concat(matrix);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
        outline.setStyle(Paint.Style.STROKE);
        outline.setColor(OUTLINE_COLOR);
        // About one output pixel wide.
        outline.setStrokeWidth(viewBox.width() / Math.max(1, w));
        for (SvgPath path : collectPaths(rootGroup)) {
            if (!path.isVisible()) {
                continue;
            }
            fill.setColor(path.isPainted() ? path.fill : UNPAINTED_FILL);
            canvas.drawPath(path.path, fill);
            if (!path.isPainted()) {
                canvas.drawPath(path.path, outline);
            }
        }
        picture.endRecording();
        return picture;
    }

    /** The picture at the document's own size. */
    public Picture getPicture() {
        return renderToPicture(Math.round(width), Math.round(height), new Matrix());
    }

    /** A node of the document: a group or a path. */
    public abstract static class DrawingElement {
        String id;
        private boolean visible = true;

        DrawingElement(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        /** Shows the element in this colour; for a path this paints it. */
        public abstract void setFill(int color);
    }

    public static class Group extends DrawingElement {
        final List<DrawingElement> children = new ArrayList<>();

        Group(String id) {
            super(id);
        }

        @Override
        public void setFill(int color) {
            for (DrawingElement child : children) {
                child.setFill(color);
            }
        }
    }

    public static class SvgPath extends DrawingElement {
        private final Path path;
        private final int fillColor;
        private int fill;
        private boolean painted;
        private boolean selected;
        private Region shape;
        private Point center;

        SvgPath(String id, Path path, int fillColor) {
            super(id);
            this.path = path;
            this.fillColor = fillColor;
        }

        public Path getPath() {
            return path;
        }

        /** The colour the SVG gives this path: the colour it is painted with. */
        public int getFillColor() {
            return fillColor;
        }

        public int getOriginalFill() {
            return fillColor;
        }

        @Override
        public void setFill(int color) {
            fill = color;
            painted = true;
        }

        public void setDisplayColor(int color) {
            setFill(color);
        }

        public int getFill() {
            return fill;
        }

        public boolean isPainted() {
            return painted;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * The path's region within its rounded-out bounds, for hit tests. A path too thin to cover
         * a whole unit gives an empty region; then the shape is its bounds.
         */
        public synchronized Region getShape() {
            if (shape == null) {
                RectF bounds = new RectF();
                path.computeBounds(bounds, true);
                Rect rect = new Rect();
                bounds.roundOut(rect);
                shape = new Region();
                if (!shape.setPath(path, new Region(rect)) || shape.isEmpty()) {
                    shape.set(rect);
                }
            }
            return shape;
        }

        /** A point inside the region: its bounds' centre, else the centre of its widest part. */
        public synchronized Point getCenter() {
            if (center == null) {
                Region region = getShape();
                Rect bounds = region.getBounds();
                center = new Point(bounds.centerX(), bounds.centerY());
                if (!region.contains(center.x, center.y)) {
                    RegionIterator it = new RegionIterator(region);
                    Rect r = new Rect();
                    long best = -1;
                    while (it.next(r)) {
                        long area = (long) r.width() * r.height();
                        if (area > best) {
                            best = area;
                            center.set(r.centerX(), r.centerY());
                        }
                    }
                }
            }
            return center;
        }

        float getArea() {
            Rect bounds = getShape().getBounds();
            return (float) bounds.width() * bounds.height();
        }
    }
}
