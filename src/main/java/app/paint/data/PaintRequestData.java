/*
 * A response holding an update flag, a long version code and a list of categories read from the
 * JSON key "items". toString labels that list categoryList.
 */
package app.paint.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaintRequestData {

    @SerializedName("is_update")
    public int isUpdate;

    @SerializedName("version_code")
    public long versionCode;

    @SerializedName("items")
    public List<PaintCategoryData> categories;

    @Override
    public String toString() {
        return "PaintRequestData{" +
                "isUpdate=" + isUpdate +
                ", versionCode=" + versionCode +
                ", categoryList=" + categories +
                '}';
    }
}
