/*
 * Parses a small SVG from a string and checks its size, which paths count as regions to paint, how
 * regions are grouped by fill colour, their geometry, painting progress, and the ids given to
 * unnamed paths. A path's fill comes from its own fill attribute or style, or from its enclosing
 * group.
 */
package app.svg.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import art.color.planet.paint.AppTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(AppTestRunner.class)
public class SvgDocumentTest {
    /**
     * Five paths: a and d carry their own fill, b inherits the group's blue, c's style fill
     * overrides that blue, and e has fill "none".
     */
    private static final String SVG = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"200\" height=\"100\" viewBox=\"0 0 100 50\">"
            + "<path id=\"a\" fill=\"#E53935\" d=\"M2 2h20v20h-20z\"/>"
            + "<path id=\"d\" fill=\"#1E88E5\" d=\"M2 30 L40 30 L40 40 L2 40 Z\"/>"
            + "<g fill=\"#1E88E5\"><path id=\"b\" d=\"M30 2h10v10h-10z\"/>"
            + "<path id=\"c\" style=\"fill:#f00\" d=\"M50 2h40v40h-40z\"/></g>"
            + "<path id=\"e\" fill=\"none\" d=\"M0 0h1v1z\"/>"
            + "</svg>";

    private static SvgDocument parse() throws Exception {
        return SvgDocument.parse(new ByteArrayInputStream(SVG.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void parsesSizeAndClassifiesPathsByInheritedOrOwnFill() throws Exception {
        SvgDocument doc = parse();
        // The viewBox is 100 wide while the document is 200 wide; 200 by 100 gives an aspect ratio
        // of 2.
        assertEquals(100f, doc.getViewBox().width(), 0f);
        assertEquals(200f, doc.getWidth(), 0f);
        assertEquals(2f, doc.getAspectRatio(), 0f);
        // "none" is not a region to paint.
        assertEquals(4, doc.getPathCount());
        assertNull(doc.getElementById("e"));
        // d through its own fill and b through the group's fill make two paths of this blue.
        assertEquals(2, doc.getTotalCount(Color.parseColor("#1E88E5")));
        List<SvgDocument.SvgPath> red = doc.getPathsForColor(Color.RED);
        // c's style fill #f00 wins over the group's blue, so c is the only path for Color.RED.
        assertEquals(1, red.size());
        assertSame(doc.getElementById("c"), red.get(0));
        // One entry for each of the three fill colours: a's, the blue, and c's red.
        assertEquals(3, doc.getClassifiedPaths().size());
        // b's path h10 v10 from (30, 2) spans x 30 to 40 and y 2 to 12.
        assertEquals(new android.graphics.Rect(30, 2, 40, 12), ((SvgDocument.SvgPath) doc.getElementById("b")).getShape().getBounds());
        // d spans x 2 to 40 and y 30 to 40, so its centre is (21, 35).
        assertEquals(new Point(21, 35), ((SvgDocument.SvgPath) doc.getElementById("d")).getCenter());
    }

    @Test
    public void paintingCountsProgressPerColourAndSortsUnpaintedFirst() throws Exception {
        SvgDocument doc = parse();
        int blue = Color.parseColor("#1E88E5");
        doc.getElementById("d").setFill(blue);
        // Painting d with its colour makes the progress 1 of the 2 blue paths, so the colour is
        // not yet complete.
        assertEquals(1, doc.getColorProgress(blue));
        assertFalse(doc.isColorCompleted(blue));
        doc.sortAllClassifiedPath();
        // After sorting, the unpainted b comes before the painted d.
        assertEquals("b", doc.getPathsForColor(blue).get(0).getId());
        doc.getElementById("b").setFill(blue);
        assertTrue(doc.isColorCompleted(blue));
        assertFalse(doc.isAllCompleted());
        doc.getElementById("a").setFill(Color.parseColor("#E53935"));
        doc.getElementById("c").setFill(Color.RED);
        // Each of the four regions now holds its own colour.
        assertTrue(doc.isAllCompleted());
    }

    @Test
    public void aPathWithoutAnIdTakesANameThatNoOtherPathHas() throws Exception {
        // Editors name paths "path1", "path2", ...; an unnamed path must not take one of those.
        SvgDocument doc = SvgDocument.parse(new ByteArrayInputStream(("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"10\" height=\"10\">"
                + "<path id=\"path1\" fill=\"#f00\" d=\"M0 0h5v5h-5z\"/><path fill=\"#00f\" d=\"M5 5h5v5h-5z\"/></svg>")
                .getBytes(StandardCharsets.UTF_8)));
        // The path with an explicit id keeps it and its own red fill.
        assertEquals(Color.RED, ((SvgDocument.SvgPath) doc.getElementById("path1")).getFillColor());
        SvgDocument.SvgPath blue = doc.getPathsForColor(Color.BLUE).get(0);
        // The generated id of the unnamed blue path must resolve back to that path, not to path1.
        assertSame(blue, doc.getElementById(blue.getId()));
    }
}
