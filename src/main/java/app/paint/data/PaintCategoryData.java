/*
 * Holds one category of paint items read from JSON by Gson, pairing a category name with its item
 * list. A static table also maps category names to fixed integer values.
 */
package app.paint.data;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaintCategoryData {

    /**
     * The static block fills this table once, with thirteen name keys. Lookup is case-sensitive,
     * so "Animals" finds its value while "animals" gets null. The map is a public HashMap, so any
     * caller can change it.
     */
    public static final Map<String, Integer> channelIds;
    static {
        channelIds = new HashMap<>();
        channelIds.put("All" ,2131820727);
        channelIds.put("Constellations" ,2131820731);
        channelIds.put("Mandala" ,2131820736);
        channelIds.put("Animals" ,2131820728);
        channelIds.put("Flowers" ,2131820733);
        channelIds.put("Scenery" ,2131820738);
        channelIds.put("People" ,2131820737);
        channelIds.put("Cartoon" ,2131820730);
        channelIds.put("Food" ,2131820734);
        channelIds.put("Holidays" ,2131820735);
        channelIds.put("Buildings" ,2131820729);
        channelIds.put("Transportation" ,2131820739);
        channelIds.put("Fantasy" ,2131820732);
    }

    @SerializedName("category_name")
    public String categoryName;

    @SerializedName("data")
    public List<PaintItem> paintList;

    @Override
    public String toString() {
        return "CategoryData{" +
                "categoryName='" + categoryName + '\'' +
                ", paintList=" + paintList +
                '}';
    }
}
