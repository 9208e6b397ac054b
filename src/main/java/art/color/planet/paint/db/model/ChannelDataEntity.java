/*
 * Plain serializable holder for one channel's cached state, with a field for each column of the
 * channel_data table created in the 1-to-2 migration; it has no logic beyond getters, setters and
 * toString.
 */
package art.color.planet.paint.db.model;

import app.paint.data.PaintChannelItemData;

import java.io.Serializable;

public class ChannelDataEntity implements Serializable {
    /**
     * Held as a parsed PaintChannelItemData object, while the matching channel_data column is
     * declared TEXT.
     */
    private PaintChannelItemData channelData;
    private String channelId;
    private long cursor;
    private long dataVersionCode;
    private int orderId;
    private String requestDate;

    /**
     * Fields start at null or zero until the setters fill them.
     */
    public ChannelDataEntity() {
    }

    public PaintChannelItemData getChannelData() {
        return this.channelData;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public long getCursor() {
        return this.cursor;
    }

    public long getDataVersionCode() {
        return this.dataVersionCode;
    }

    public int getOrderId() {
        return this.orderId;
    }

    public String getRequestDate() {
        return this.requestDate;
    }

    public void setChannelData(PaintChannelItemData paintChannelItemData) {
        this.channelData = paintChannelItemData;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public void setDataVersionCode(long dataVersionCode) {
        this.dataVersionCode = dataVersionCode;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    /**
     * String fields are wrapped in single quotes, so a null one prints as 'null'; channelData
     * prints through its own toString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ChannelDataEntity{channelId='");
        sb.append(this.channelId);
        sb.append('\'');
        sb.append(", channelData=");
        sb.append(this.channelData);
        sb.append(", dataVersionCode=");
        sb.append(this.dataVersionCode);
        sb.append(", cursor=");
        sb.append(this.cursor);
        sb.append(", orderId=");
        sb.append(this.orderId);
        sb.append(", requestDate='");
        sb.append(this.requestDate);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
