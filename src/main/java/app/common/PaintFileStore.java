/*
 * Maps paint ids to paths under a paint folder in the app's private files directory. This covers
 * one folder per paint holding two data files, a thumbnail folder, a complete folder, list data
 * files and share paths. The directory getters create missing folders on each call; the file
 * getters only build paths, so callers check existence themselves.
 */
package app.common;

import com.calvara.app.framework.GVApplication;

import java.io.File;

public class PaintFileStore {
    /**
     * Children are deleted before their folder, because File.delete fails on a non-empty
     * directory.
     */
    private static void deleteRecursive(File f) {
        if (f == null)
            return;

        if (f.isDirectory()) {
            for (File child : f.listFiles()) {
                deleteRecursive(child);
            }
        }
        f.delete();
    }

    /**
     * Removes a paint's folder, its thumbnail and its completed image, skipping any that are
     * absent.
     */
    public static void deletePaintFiles(String paintId)
    {
        File f = getPaintDir(paintId);
        if (f.exists())
            deleteRecursive(f);

        f = getThumbnailFile(paintId);
        if (f.exists())
            f.delete();

        f = getCompleteFile(paintId);
        if (f.exists())
            f.delete();
    }

    private static File getCompleteDir() {
        return getOrCreateDir(getPaintRootDir(), "complete");
    }

    public static File getCompleteFile(String paintId)
    {
        return new File(getCompleteDir(), paintId + ".jpg");
    }

    /**
     * The result of mkdirs is ignored, so the returned folder may not exist if creation failed.
     */
    private static File getOrCreateDir(File parentDir, String name)
    {
        File f = new File(parentDir, name);
        if (!f.exists())
            f.mkdirs();
        return f;
    }

    private static File getFilesRoot()
    {
        return GVApplication.getAppContext().getFilesDir();
    }

    /**
     * Creates the paint's folder as a side effect, so getSvgFile and getPaletteFile also create
     * it.
     */
    public static File getPaintDir(String paintId)
    {
        return getOrCreateDir(getPaintRootDir(), paintId);
    }

    public static File getPaintRootDir()
    {
        return getOrCreateDir(getFilesRoot(), "paint");
    }

    public static File getSvgFile(String paintId)
    {
        return new File(getPaintDir(paintId), "data1");
    }

    public static File getPaletteFile(String paintId) {
        return new File(getPaintDir(paintId), "data2");
    }

    public static File getEditorListDataFile() {
        return new File(getPaintRootDir(), "svg_editor_list_data");
    }

    public static File getHeadListDataFile() {
        return new File(getPaintRootDir(), "svg_head_list_data");
    }

    public static File getListDataFile() {
        return new File(getPaintRootDir(), "svg_list_data");
    }

    public static File getShareDir() {
        return getOrCreateDir(getPaintRootDir(), "share");
    }

    /**
     * share.jpg sits directly in the paint root, not inside the share folder.
     */
    public static File getShareFile() {
        return new File(getPaintRootDir(), "share.jpg");
    }

    private static File getThumbnailDir() {
        return getOrCreateDir(getPaintRootDir(), "thumbnail");
    }

    public static File getThumbnailFile(String paintId) {
        return new File(getThumbnailDir(), paintId + ".jpg");
    }

    /**
     * Sits in the same folder as the final thumbnail, so commitThumbnail renames within one
     * folder.
     */
    public static File getTempThumbnailFile(String paintId) {
        return new File(getThumbnailDir(), paintId + "_temp.jpg");
    }

    // Moves the temporary thumbnail into its final place
    public static boolean commitThumbnail(String paintId)
    {
        final File tempF = getTempThumbnailFile(paintId);
        final File destF = getThumbnailFile(paintId);
        // Returns false when the rename fails, for example when no temporary file exists.
        return tempF.renameTo(destF);
    }
}
