/*
 * Refreshes the head paint list from TopCardRequest at most once per day. It saves the response
 * JSON to the head list file, and its version code and query date to preferences. The stored
 * version also marks that a head list was saved; resetHeadQuery clears both keys so the next
 * refresh fetches.
 */
package app.common;

import android.text.TextUtils;

import app.network.TopCardRequest;
import app.paint.data.PaintCategoryData;
import app.paint.data.PaintRequestData;
import app.tools.PrefStore;
import app.util.AppUtils;
import app.util.FileUtils;
import app.util.ResultCallback;

import com.google.gson.Gson;

import java.util.List;

public class PaintHeadListManager {
    public static boolean hasHeadVersion() {
        return PrefStore.getInstance().contains("paint_head_version_code");
    }

    public static long getHeadVersion() {
        return PrefStore.getInstance().getLong("paint_head_version_code", 0L);
    }

    private static void clearHeadVersion() {
        PrefStore.getInstance().remove("paint_head_version_code");
    }

    public static void resetHeadQuery() {
        PrefStore.getInstance().remove("paint_head_list_query_date");
        clearHeadVersion();
    }

    private static void saveHeadVersion(long versionCode) {
        PrefStore.getInstance().putLong("paint_head_version_code", versionCode);
    }

    public static void refreshHeadList() {
        // The fetch is skipped only when a version is saved and the stored query date equals
        // today.
        if(hasHeadVersion() && TextUtils.equals(AppUtils.getTodayDate(), PrefStore.getInstance().getString("paint_head_list_query_date", ""))) {
            return;
        }

        (new TopCardRequest(new ResultCallback<PaintRequestData>() {
            @Override
            public void onResult(boolean success, PaintRequestData data) {
                // A failed request saves nothing, so the next call fetches again.
                if(success && data != null)
                {
                    List<PaintCategoryData> categories = null;
                    if(data != null)
                    {
                        // An isUpdate of 0 stores only today's date; without a saved version the
                        // skip above still does not apply.
                        if(data.isUpdate == 0)
                        {
                            PrefStore.getInstance().putString("paint_head_list_query_date", AppUtils.getTodayDate());
                            return;
                        }

                        categories = data.categories;
                    }

                    if(categories != null)
                    {
                        try {
                            // The file is written before the version and date, so if writing
                            // throws neither is saved and the next call retries.
                            FileUtils.writeText(PaintFileStore.getHeadListDataFile(), (new Gson()).toJson(data));
                            saveHeadVersion(data.versionCode);
                            PrefStore.getInstance().putString("paint_head_list_query_date", AppUtils.getTodayDate());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        })).fetch();
    }
}
