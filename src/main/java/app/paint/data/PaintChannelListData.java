/*
 * A channel list response read from JSON: an update flag and a channel version code as plain ints,
 * and the list of channel entries. toString prints all three fields.
 */
package app.paint.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaintChannelListData {

    @SerializedName("is_update")
    public int isUpdate;

    @SerializedName("channel_version_code")
    public int channelVersionCode;

    @SerializedName("channels")
    public List<PaintChannelItemData> channels;

    @Override
    public String toString() {
        return "PaintChannelListData{" +
                "isUpdate=" + isUpdate +
                ", channelVersionCode=" + channelVersionCode +
                ", channels=" + channels +
                '}';
    }
}
