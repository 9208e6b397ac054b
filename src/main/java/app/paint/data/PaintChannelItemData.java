/*
 * One channel entry read from JSON, holding a channel id string and a map of name strings keyed by
 * string.
 */
package app.paint.data;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class PaintChannelItemData {

    @SerializedName("channel_id")
    public String channelId;

    @SerializedName("name")
    public Map<String, String> name;

    @Override
    public String toString() {
        return "PaintChannelItemData{" +
                "channelId='" + channelId + '\'' +
                ", name=" + name +
                '}';
    }
}
