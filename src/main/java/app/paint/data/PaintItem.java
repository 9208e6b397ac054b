/*
 * One paint item, either read from JSON or rebuilt from a stored database entity. It implements
 * Serializable so instances can be written with Java serialization.
 */
package app.paint.data;

import art.color.planet.paint.db.model.PaintListDataEntity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PaintItem implements Serializable {

    @SerializedName("url")
    public String url;

    @SerializedName("item_id")
    public String itemId;

    @SerializedName("thumb_url")
    public String thumbUrl;

    @SerializedName("is_new")
    public int isNew;

    @SerializedName("custom_thumbnails")
    public List<String> customThumbnails;

    /**
     * Gson calls this no-argument constructor and then fills the fields from the matching JSON
     * keys.
     */
    public PaintItem() {

    }

    @Override
    public String toString() {
        return "PaintItem{" +
                "url='" + url + '\'' +
                ", itemId='" + itemId + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", isNew=" + isNew +
                ", customThumbnails=" + customThumbnails +
                '}';
    }

    /**
     * Copies the five fields from the entity through its getters, with no null check, so a null
     * entity throws NullPointerException.
     */
    public PaintItem(PaintListDataEntity item) {
        url = item.getUrl();
        itemId = item.getItemId();
        thumbUrl = item.getThumbUrl();
        isNew = item.getIsNew();
        customThumbnails = item.getCustomThumbnails();
    }
}
