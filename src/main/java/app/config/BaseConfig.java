/*
 * Holds a nested key-path map that a subclass loads through loadValues while the object is built,
 * and answers typed lookups on it through MapUtils with caller-supplied defaults. merge either
 * adopts or overlays another config's map under the object's lock.
 */
package app.config;

import app.core.base.util.MapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

abstract class BaseConfig {
    private Map<String, Object> values;

    /**
     * loadValues runs here, before any subclass field initializers, so implementations may rely
     * only on static state.
     */
    public BaseConfig() {
        values = loadValues();
    }

    /**
     * A missing path yields a fresh empty list, so callers never get null here; adding to that
     * list changes nothing stored.
     */
    public List<Object> getList(String ... path) {
        List<Object> ls = MapUtils.getList(values, path);
        if (ls == null) {
            ls = new ArrayList<>();
        }
        return ls;
    }

    /**
     * Takes the other config's values, laid over freshly loaded own values when this config already has some.
     */
    public synchronized void merge(BaseConfig config) {
        if (config == null || config == this
            || config.values == null || config.values.isEmpty()) {
            return;
        }

        // When this map is missing or empty, the other config's map is taken by reference rather
        // than merged.
        if (values == null || values.isEmpty()) {
            values = config.values;
        } else {
            values = mergeMaps(loadValues(), config.values);
        }
    }

    protected Map<String, Object> mergeMaps(Map<String, Object> dstMap, Map<String, Object> srcMap) {
        if (srcMap == null || srcMap.isEmpty() || srcMap == dstMap) {
            return dstMap;
        } else if (dstMap == null) {
            return srcMap;
        } else {
            MapUtils.merge(dstMap, srcMap);
            return dstMap;
        }
    }

    public boolean getBoolean(boolean defValue, String... keys) {
        return MapUtils.getBoolean(values, defValue, keys);
    }

    public int getInt(int defValue, String... keys) {
        return MapUtils.getInt(values, defValue, keys);
    }

    public String getString(String defValue, String... keys) {
        return MapUtils.getString(values, defValue, keys);
    }

    protected abstract Map<String, Object> loadValues();
}
