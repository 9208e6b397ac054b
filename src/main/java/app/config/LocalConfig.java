/*
 * Supplies the base config from a bundled asset, local-d.xml when the app is debuggable and
 * local-r.xml otherwise, read through XmlConfigParser's decrypt-and-parse path.
 */
package app.config;

import app.config.xml.XmlConfigParser;

import com.calvara.app.framework.GVApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class LocalConfig extends BaseConfig {
    private static final String assetName = GVApplication.isDebuggable() ? "local-d.xml" : "local-r.xml";

    private Map<String, Object> loadAssetValues() {
        Map<String, Object> values = null;
        InputStream in = null;
        try {
            in = GVApplication.getAppContext().getAssets().open(assetName);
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
        // Any read, decrypt or parse failure is swallowed and leaves values null.
        return values;
    }

    @Override
    protected Map<String, Object> loadValues() {
        Map<String, Object> values = loadAssetValues();
        // A failed load yields an empty map, so every lookup falls back to its default.
        return (values != null ? values : new HashMap<String, Object>());
    }
}
