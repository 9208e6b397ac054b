/*
 * Builds a config from the downloaded cache file, or from a bundled asset named by the
 * YuanDuan@SZ/YuanDuan@File setting when no cache exists. The stream is decrypted and parsed by
 * XmlConfigParser. The top-level ShuJu map becomes the values, and the ShuJu map of one HuaFen
 * range entry is merged into it. The range is the one covering the device's test user token, so
 * different tokens can get different settings.
 */
package app.config;

import app.config.xml.XmlConfigParser;
import app.core.base.util.MapUtils;

import com.calvara.app.framework.GVApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CachedConfig extends BaseConfig {
    private static final Pattern rangePattern = Pattern.compile("\\s*\\d{0,999}\\s*-\\s*\\d{0,999}\\s*");

    private InputStream openCacheStream() throws IOException {
        File file = ConfigManager.getCacheFile();
        // The cache file is written by ConfigManager after a successful download; until then the
        // bundled asset is read.
        if (file.exists()) {
            return new FileInputStream(file);
        } else {
            String assetFileName = ConfigFacade.getString(
                    "",
                    "YuanDuan@SZ", "YuanDuan@File");
            return GVApplication.getAppContext().getAssets().open(assetFileName);
        }
    }

    /**
     * Picks the data of the "start-end" range that holds the test user token; among several, the lowest start wins.
     */
    private Map<String, Object> selectRangeValues(Map<String, Object> values) {
        Map<String, Object> result = null;
        Map<String, Object> rangeMapOfMaps = MapUtils.getMap(values, "HuaFen");
        if (rangeMapOfMaps != null) {
            int testToken = ConfigFacade.getTestUserToken();
            int minStart = Integer.MAX_VALUE;
            for (String k : rangeMapOfMaps.keySet()) {
                // Spaces are dropped first, so a key like "100 - 199" becomes "100-199"; keys not
                // shaped like two numbers joined by a dash are skipped.
                String range = k.replace(" ", "");
                Matcher matcher = rangePattern.matcher(range);
                if (!matcher.matches()) {
                    continue;
                }
                String[] rangePartItems = range.split("-");
                if (2 == rangePartItems.length) {
                    int startToken = Integer.valueOf(rangePartItems[0]);
                    int endToken = Integer.valueOf(rangePartItems[1]);
                    // Example: with keys "0-499" and "300-999" and token 350, both match, and
                    // "0-499" is kept because 0 is the lower start. A reversed key such as
                    // "500-100" never matches.
                    if (startToken <= endToken
                            && testToken >= startToken && testToken <= endToken
                            && startToken < minStart) {
                        result = MapUtils.getMap(rangeMapOfMaps, k, "ShuJu");
                        minStart = startToken;
                    }
                }
            }
        }
        return result;
    }

    private Map<String, Object> readValues() {
        Map<String, Object> values = null;
        InputStream in = null;
        try {
            in = openCacheStream();
            // Any failure while opening, decrypting or parsing is swallowed and leaves values
            // null.
            values = (Map<String, Object>) XmlConfigParser.parse(in);
        } catch (Exception ignore) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return values;
    }

    @Override
    protected Map<String, Object> loadValues() {
        Map<String, Object> values = readValues();
        if (values != null) {
            Map<String, Object> data = MapUtils.getMap(values, "ShuJu");
            if (data != null) {
                MapUtils.merge(data, selectRangeValues(values));
                return data;
            }
        }
        // No readable file, or no ShuJu section, gives an empty map.
        return new HashMap<>();
    }
}
