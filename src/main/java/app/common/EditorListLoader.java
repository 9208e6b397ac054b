/*
 * Reads a bundled editor list from the app assets on the disk IO executor. For items that have no
 * thumbnail on disk, it unpacks each item's bundled zip and copies its bundled image. It then
 * returns the first category's paint list to a callback. shouldQueryEditorList is a separate
 * once-a-day gate kept in preferences.
 */
package app.common;

import art.color.planet.paint.app.OilApplication;

import app.paint.data.PaintCategoryData;
import app.paint.data.PaintItem;
import app.paint.data.PaintRequestData;
import app.tools.PrefStore;
import app.util.FileUtils;
import app.util.ZipUtils;

import com.calvara.app.framework.GVApplication;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class EditorListLoader {
    /**
     * Asset path of the bundled JSON; each item's zip and jpg paths are built by replacing this
     * file name with the item id.
     */
    public static final String ASSET_LIST_PATH = "EditorListData" + File.separator + "EditorListData.json";
    /**
     * For each item without a thumbnail, unzips <id>.zip into the paint root, then copies <id>.jpg
     * as its thumbnail. A failed unzip is logged and the copy is skipped, so a later run retries.
     */
    private static void cacheAssetImages(PaintRequestData data) {
        if (data == null || data.categories == null)
            return;

        for (PaintCategoryData category : data.categories)
        {
            if (category == null)
                continue;

            for (PaintItem detail : category.paintList)
            {
                if (detail == null)
                    continue;

                String imageId = detail.itemId;
                File thumbFile = PaintFileStore.getThumbnailFile(imageId);
                // An existing thumbnail means the item was already unpacked, so both steps are
                // skipped.
                if (thumbFile.exists())
                    continue;

                InputStream zipInput = null;
                try {
                    // For an item id p1 this opens EditorListData/p1.zip from assets.
                    String zipAssetsPath = ASSET_LIST_PATH.replace("/", File.separator).replace("EditorListData.json", imageId + ".zip");
                    zipInput = GVApplication.getAppContext().getAssets().open(zipAssetsPath);
                    // Extracts into the paint root, so the entry paths inside the archive decide
                    // where the files end up.
                    ZipUtils.unzip(zipInput, PaintFileStore.getPaintRootDir().getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                } finally {
                    // Closed in finally so the asset stream is released even when the unzip
                    // throws.
                    if(zipInput != null)
                    {
                        try {
                            zipInput.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                String imageAssetsPath = ASSET_LIST_PATH.replace("/", File.separator).replace("EditorListData.json", imageId + ".jpg");
                // Reached only after a successful unzip, because the catch moves on to the next
                // item.
                FileUtils.copyAsset(imageAssetsPath, thumbFile);
            }
        }
    }

    public static boolean shouldQueryEditorList() {
        // On the first call now is stored as the baseline, so that call returns false.
        if (!PrefStore.getInstance().contains("editor_list_query_time")) {
            PrefStore.getInstance().putLong("editor_list_query_time", System.currentTimeMillis());
        }

        // 86400000 ms is 24 hours; the result is true only once more than a day has passed since
        // the stored time, which is written only when absent.
        return System.currentTimeMillis() - PrefStore.getInstance().getLong("editor_list_query_time", System.currentTimeMillis()) > 86400000L;
    }

    public static void loadEditorList(final EditorListCallback callback)
    {
        // Both the parsing and the callback run on the disk IO executor's thread.
        OilApplication.getExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                PaintRequestData data = null;
                boolean success = false;
                try {
                    StringBuilder builder = new StringBuilder();
                    InputStream is = GVApplication.getAppContext().getAssets().open(ASSET_LIST_PATH);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    String str;
                    while ((str = reader.readLine()) != null) {
                        builder.append(str);
                    }
                    reader.close();

                    data = new Gson().fromJson(builder.toString(), PaintRequestData.class);
                    // A parse with no categories counts as failure; any exception is swallowed and
                    // leaves success false.
                    success = data.categories != null;
                    if(!success)
                    {
                        data = null;
                    }
                } catch (Exception e) {
                }
                if(success)
                {
                    // Images are unpacked before the callback runs, so thumbnails for successfully
                    // unzipped items already exist when the list is returned.
                    cacheAssetImages(data);
                }

                if(callback != null)
                {
                    // Only the first category's list is returned; null means there was no data or
                    // no categories.
                    if(data == null || data.categories == null || data.categories.isEmpty())
                    {
                        callback.onResult(null);
                    }else
                    {
                        callback.onResult(data.categories.get(0).paintList);
                    }
                }
            }
        });
    }


    public interface EditorListCallback
    {
        void onResult(List<PaintItem> list);
    }
}
