package app.core.base.util;

import java.util.List;
import java.util.Map;

/**
 * Lookups by key path in nested maps, as the XML config parser builds them (maps, lists and
 * string leaves). A path that does not lead to a value of the wanted kind gives the default.
 */
public class MapUtils {

    private static Object get(Map<String, Object> map, String... path) {
        Object value = map;
        for (String key : path) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> getMap(Map<String, Object> map, String... path) {
        Object value = get(map, path);
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    @SuppressWarnings("unchecked")
    public static List<Object> getList(Map<String, Object> map, String... path) {
        Object value = get(map, path);
        return value instanceof List ? (List<Object>) value : null;
    }

    public static String getString(Map<String, Object> map, String defValue, String... path) {
        Object value = get(map, path);
        return value instanceof String || value instanceof Number || value instanceof Boolean
                ? value.toString() : defValue;
    }

    public static int getInt(Map<String, Object> map, int defValue, String... path) {
        Object value = get(map, path);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                try {
                    return (int) Double.parseDouble(((String) value).trim());
                } catch (NumberFormatException ignore) {
                }
            }
        }
        return defValue;
    }

    /**
     * "true"/"false" (any case) and "1"/"0" are read; anything else gives the default.
     */
    public static boolean getBoolean(Map<String, Object> map, boolean defValue, String... path) {
        Object value = get(map, path);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String s = ((String) value).trim();
            if ("true".equalsIgnoreCase(s) || "1".equals(s)) {
                return true;
            }
            if ("false".equalsIgnoreCase(s) || "0".equals(s)) {
                return false;
            }
        }
        return defValue;
    }

    /**
     * Lays src over dst: nested maps are merged key by key, any other value replaces dst's.
     */
    @SuppressWarnings("unchecked")
    public static void merge(Map<String, Object> dst, Map<String, Object> src) {
        if (dst == null || src == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : src.entrySet()) {
            Object old = dst.get(entry.getKey());
            if (old instanceof Map && entry.getValue() instanceof Map) {
                merge((Map<String, Object>) old, (Map<String, Object>) entry.getValue());
            } else {
                dst.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
