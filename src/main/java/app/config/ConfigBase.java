/*
 * Base for config wrappers that read typed values from a nested map by key path, delegating each
 * lookup to MapUtils.
 */
package app.config;

import app.core.base.util.MapUtils;

import java.util.HashMap;
import java.util.Map;

abstract class ConfigBase {
    private Map<String, Object> map;

    public ConfigBase(Map<String, Object> map) {
        this.map = map;
    }

    public Map<String, Object> getMap(String... path){
        Map<String, Object> map = MapUtils.getMap(this.map, path);
        // Gives an empty map instead of null when the path is missing.
        return map == null ? new HashMap<>() : map;
    }

    public int getInt(int defaultValue, String... path){
        return MapUtils.getInt(this.map, defaultValue, path);
    }

    public String getString(String defaultValue, String... path){
        return MapUtils.getString(this.map, defaultValue, path);
    }

}
