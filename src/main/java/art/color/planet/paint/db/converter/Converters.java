package art.color.planet.paint.db.converter;

import app.paint.data.PaintChannelItemData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Column conversions for the "paint" database: objects and string lists are stored as Gson JSON
 * text. Every list column (paint_data, custom_thumbnails, the v1 paint_data read by Migration1To2)
 * uses the same format. A null value is stored as NULL and a NULL column reads back as null.
 */
public class Converters {
    private static final Gson GSON = new Gson();

    public static String fromChannelData(PaintChannelItemData data) {
        return data == null ? null : GSON.toJson(data);
    }

    public static PaintChannelItemData toChannelData(String json) {
        return json == null ? null : GSON.fromJson(json, PaintChannelItemData.class);
    }

    public static String listToString(List<String> list) {
        return list == null ? null : GSON.toJson(list);
    }

    public static List<String> stringToList(String json) {
        return json == null ? null : GSON.<List<String>>fromJson(json, new TypeToken<List<String>>() {}.getType());
    }

    public static String paintDataToString(List<String> list) {
        return listToString(list);
    }

    public static List<String> stringToPaintData(String json) {
        return stringToList(json);
    }

    public static String fromList(List<String> list) {
        return listToString(list);
    }

    public static List<String> toList(String json) {
        return stringToList(json);
    }
}
