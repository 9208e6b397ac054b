/*
 * A titled group of paint work items that PaintPagerAdapter shows as one page. The list is stored
 * as passed, not copied.
 */
package app.paint.list;

import java.io.Serializable;
import java.util.List;

public class PaintCategoryTab implements Serializable {

    private String title;
    private List<PaintWorkItem> items;

    public PaintCategoryTab(String title, List<PaintWorkItem> items) {
        this.title = title;
        this.items = items;
    }

    public List<PaintWorkItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }
}
