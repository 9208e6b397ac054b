/*
 * Holds one picture's entry in a channel's list and mirrors the paint_list_data table. That
 * table's key is item_id together with channel_id, so the same picture can have a separate entry
 * in each channel. An entry is filled either through the setters or directly from a PaintItem plus
 * the channel it was listed in.
 */
package art.color.planet.paint.db.model;

import app.paint.data.PaintItem;

import java.util.List;

public class PaintListDataEntity {
    private String channelId;
    /**
     * Held as a list in memory, while the custom_thumbnails column added in the 3-to-4 migration
     * is TEXT.
     */
    private List<String> customThumbnails;
    /**
     * Kept as an int, copied as-is from PaintItem.isNew, matching the INTEGER is_new column.
     */
    private int isNew;
    private String itemId;
    private String thumbUrl;
    private String url;

    public PaintListDataEntity() {
    }

    public String getChannelId() {
        return this.channelId;
    }

    public List<String> getCustomThumbnails() {
        return this.customThumbnails;
    }

    public int getIsNew() {
        return this.isNew;
    }

    public String getItemId() {
        return this.itemId;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public String getUrl() {
        return this.url;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCustomThumbnails(List<String> list) {
        this.customThumbnails = list;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PaintListDataEntity{itemId='");
        sb.append(this.itemId);
        sb.append('\'');
        sb.append(", channelId='");
        sb.append(this.channelId);
        sb.append('\'');
        sb.append(", url='");
        sb.append(this.url);
        sb.append('\'');
        sb.append(", thumbUrl='");
        sb.append(this.thumbUrl);
        sb.append('\'');
        sb.append(", isNew=");
        sb.append(this.isNew);
        sb.append(", customThumbnails=");
        sb.append(this.customThumbnails);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Copies the item's fields directly, sharing the customThumbnails list reference rather than
     * copying it; a null paintItem throws NullPointerException on the first field read.
     */
    public PaintListDataEntity(PaintItem paintItem, String channelId) {
        this.itemId = paintItem.itemId;
        this.url = paintItem.url;
        this.thumbUrl = paintItem.thumbUrl;
        this.customThumbnails = paintItem.customThumbnails;
        this.isNew = paintItem.isNew;
        this.channelId = channelId;
    }
}
