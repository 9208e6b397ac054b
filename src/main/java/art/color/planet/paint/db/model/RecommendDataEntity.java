/*
 * Holds the display bookkeeping for one recommended item, with a field for each column of the
 * recommend_data table. It stores the item's data as a string, how often the item was shown and
 * when it was last shown, and its order and page ids. It has only getters, setters and toString.
 */
package art.color.planet.paint.db.model;

public class RecommendDataEntity {
    /**
     * Kept as raw text, matching the TEXT item_data column; nothing here parses it.
     */
    private String itemData;
    private String itemId;
    private long lastShowTime;
    private int orderId;
    private int pageId;
    /**
     * Starts at 0, like the other numeric fields, until setShowCount is called.
     */
    private int showCount;

    public RecommendDataEntity() {
    }

    public String getItemData() {
        return this.itemData;
    }

    public String getItemId() {
        return this.itemId;
    }

    public long getLastShowTime() {
        return this.lastShowTime;
    }

    public int getOrderId() {
        return this.orderId;
    }

    public int getPageId() {
        return this.pageId;
    }

    public int getShowCount() {
        return this.showCount;
    }

    public void setItemData(String itemData) {
        this.itemData = itemData;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    /**
     * itemId and itemData are single-quoted, so a null value shows as 'null'.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RecommendDataEntity{itemId='");
        sb.append(this.itemId);
        sb.append('\'');
        sb.append(", itemData='");
        sb.append(this.itemData);
        sb.append('\'');
        sb.append(", showCount=");
        sb.append(this.showCount);
        sb.append(", lastShowTime=");
        sb.append(this.lastShowTime);
        sb.append(", orderId=");
        sb.append(this.orderId);
        sb.append(", pageId=");
        sb.append(this.pageId);
        sb.append('}');
        return sb.toString();
    }
}
