/*
 * Resolves storage paths for downloaded content: resources under the app cache directory in
 * inner_promote/resource, configs under the files directory in inner_promote/config. Each lookup
 * walks the chain through ensureDir, creating any missing level, so callers can write to the
 * returned File right away.
 */
package app.storage;

import com.calvara.app.framework.GVApplication;

import java.io.File;

public class PromoteFiles {

    public static File resourceFile(String resName) {
        return new File(resourceDir(), resName);
    }

    public static File configFile(String configName) {
        return new File(configDir(), configName);
    }

    private static File resourceDir() {
        return ensureDir(innerCacheDir(), "resource");
    }

    private static File configDir() {
        return ensureDir(innerFilesDir(), "config");
    }

    private static File innerFilesDir() {
        return ensureDir(filesRoot(), "inner_promote");
    }

    private static File innerCacheDir() {
        return ensureDir(cacheRoot(), "inner_promote");
    }

    private static File filesRoot() {
        return GVApplication.getAppContext().getFilesDir();
    }

    private static File cacheRoot() {
        return GVApplication.getAppContext().getCacheDir();
    }

    private static File ensureDir(File parent, String name) {
        File file = new File(parent, name);
        if (!file.exists()) {
            // mkdirs also creates any missing parent directories.
            file.mkdirs();
        }
        return file;
    }
}
