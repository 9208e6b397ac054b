/*
 * A recommendation response with a long version code, an int offset and a list of paint items
 * under the JSON key "items". toString prints the items first, labelled paintList.
 */
package app.paint.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendRequestData {

    @SerializedName("version_code")
    public long versionCode;

    @SerializedName("offset")
    public int offset;

    @SerializedName("items")
    public List<PaintItem> items;

    @Override
    public String toString() {
        return "RecommendRequestData{" +
                "paintList=" + items +
                ", versionCode=" + versionCode +
                ", offset=" + offset +
                '}';
    }
}
