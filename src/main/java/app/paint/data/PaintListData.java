/*
 * A page of paint items read from JSON, with a drop flag, a new-item count, a data version code
 * and a cursor alongside the item list. The numbers are plain ints, so a missing JSON key leaves
 * its field at zero.
 */
package app.paint.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaintListData {

    @SerializedName("drop")
    public int drop;

    @SerializedName("new_item_count")
    public int newItemCount;

    @SerializedName("data_version_code")
    public int dataVersionCode;

    @SerializedName("cursor")
    public int cursor;

    @SerializedName("items")
    public List<PaintItem> items;

    @Override
    public String toString() {
        return "PaintListData{" +
                "drop=" + drop +
                ", newItemCount=" + newItemCount +
                ", dataVersionCode=" + dataVersionCode +
                ", cursor=" + cursor +
                ", items=" + items +
                '}';
    }
}
