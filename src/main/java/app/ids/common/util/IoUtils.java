/*
 * Small file and stream helpers: closing without errors, making a file with its folders, deleting
 * only if present, and getting a named cache folder through FileUtils.
 */
package app.ids.common.util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import app.util.FileUtils;

public class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        // An IOException from close is swallowed, so it never reaches the caller.
        try {
            closeable.close();
        } catch (IOException ignore) {
        }
    }

    /**
     * Creates the file and its missing parent folders; false if it could not be made.
     */
    public static boolean createFile(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            // An existing file counts as success; createNewFile is only tried when none is there.
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    public static File getCacheDir(String name) {
        return FileUtils.getCacheDir(name);
    }
}
