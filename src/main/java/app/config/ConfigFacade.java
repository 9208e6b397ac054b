/*
 * Static shortcuts that forward every call to the ConfigManager singleton, so the first call
 * creates the manager and loads the bundled local config. Lookups take a default followed by a key
 * path. Listeners registered here are told when a downloaded config has been merged.
 */
package app.config;

import java.util.List;

public class ConfigFacade {
    public static void addListener(ConfigListener l) {
        ConfigManager.getInstance().addListener(l);
    }

    public static List<?> getList(String ... path) {
        return ConfigManager.getInstance().getList(path);
    }

    public static int getTestUserToken() {
        return ConfigManager.getInstance().getTestUserToken();
    }

    public static boolean getBoolean(boolean defValue, String ... path) {
        return ConfigManager.getInstance().getBoolean(defValue, path);
    }

    public static int getInt(int defValue, String ... path) {
        return ConfigManager.getInstance().getInt(defValue, path);
    }

    public static String getString(String defValue, String ... path) {
        return ConfigManager.getInstance().getString(defValue, path);
    }

    public static void removeListener(ConfigListener l) {
        ConfigManager.getInstance().removeListener(l);
    }
}
