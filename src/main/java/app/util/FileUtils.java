/*
 * Small blocking file helpers that run on the caller's thread. They copy an asset or a file, read
 * or write a whole file as text in the platform default charset, and return a named cache folder.
 */
package app.util;

import com.calvara.app.framework.GVApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Errors are only printed, and nothing tells the caller whether the copy completed. Both
     * streams are closed in finally, whichever step failed.
     */
    public static void copyAsset(String assetPath, File targetFile) {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = GVApplication.getAppContext().getAssets().open(assetPath);
            os = new FileOutputStream(targetFile);
            // Copies in 8 KB chunks and flushes after each write.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
                os.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null, not an empty string, for a missing file; otherwise the whole file goes into
     * one buffer sized from available().
     */
    public static String readText(File file) throws IOException {
        if (!file.exists()) {
            return null;
        }
        FileInputStream fis = new FileInputStream(file);
        byte[] buffer = new byte[fis.available()];
        fis.read(buffer);
        fis.close();
        return new String(buffer);
    }

    /**
     * Deletes an existing file first, then writes the text. The stream is closed even if the write
     * throws, and the exception still reaches the caller.
     */
    public static void writeText(File file, String text) throws IOException {
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(text.getBytes());
        } finally {
            fos.close();
        }
    }

    /**
     * Copies a file over the target; false if it could not be read or written.
     */
    public static boolean copyFile(String srcPath, String dstPath) {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(srcPath);
            os = new FileOutputStream(dstPath);
            byte[] buffer = new byte[8192];
            int length;
            // Loops until read returns -1, so a zero-length read does not end the copy.
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The named folder in the app's cache folder, made if missing.
     */
    public static File getCacheDir(String name) {
        // The name may hold nested folders, since mkdirs creates every missing level.
        File dir = new File(GVApplication.getAppContext().getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
