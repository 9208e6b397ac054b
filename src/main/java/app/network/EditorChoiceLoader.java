/*
 * Downloads one editor's-choice list, a JSON file named by choiceId, and parses it into paint
 * items. load runs the HTTP request synchronously on the network IO executor with the shared
 * OkHttp client, then passes the outcome to the main thread. The callback field is cleared after
 * its first use, so each loader reports at most once, and a second load on the same instance
 * fetches but tells no one.
 */
package app.network;

import android.text.TextUtils;

import app.config.ConfigFacade;
import app.paint.data.PaintItem;

import art.color.planet.paint.app.OilApplication;

import com.calvara.app.framework.net.NetworkClient;
import com.google.gson.Gson;

import okhttp3.Request;
import okhttp3.Response;

import java.util.List;

public class EditorChoiceLoader {
    private final String choiceId;
    private EditorChoiceCallback callback;

    public EditorChoiceLoader(String choiceId, EditorChoiceCallback callback) {
        this.choiceId = choiceId;
        this.callback = callback;
    }

    /**
     * Posted to the main thread like a success, so even the immediate failure for an empty id
     * arrives asynchronously.
     */
    private void notifyFailure() {
        OilApplication.getExecutors().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLoaded(false, null);
                    callback = null;
                }
            }
        });
    }

    private void notifyResult(List<PaintItem> items) {
        // Gson gives null for an empty body or a literal null, and that counts as failure, not as
        // success with no items.
        if (items == null) {
            notifyFailure();
            return;
        }

        OilApplication.getExecutors().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLoaded(true, items);
                    callback = null;
                }
            }
        });
    }

    public void load() {
        if (TextUtils.isEmpty(choiceId)) {
            notifyFailure();
            return;
        }

        String url = getBaseUrl() + "/pgc/public/painting/editor_choice/"
                + choiceId + ".json";
        OilApplication.getExecutors().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(url);
                    Request request = builder.build();
                    Response response = NetworkClient.getInstance().getClient().newCall(request).execute();
                    // Only an exact 200 with a body is parsed. string() reads the body fully and
                    // closes it, so only the other branch needs an explicit close.
                    if (response.code() == 200 && response.body() != null) {
                        String body = response.body().string();
                        List<PaintItem> items = new Gson().fromJson(body,
                                new com.google.gson.reflect.TypeToken<List<PaintItem>>() {
                                }.getType());
                        notifyResult(items);
                    } else {
                        if (response.body() != null) {
                            response.body().close();
                        }
                        notifyFailure();
                    }
                } catch (Exception e) {
                    // Any exception, from the request or from malformed JSON, becomes a failure
                    // and does not escape the executor thread.
                    notifyFailure();
                }
            }
        });
    }

    public static String getBaseUrl() {
        // The host is read from config under these keys, with a built-in default.
        String baseUrl = ConfigFacade.getString("https://static.colorcdn.example", "YingYong", "EditorsChoiceHost");


        return baseUrl;
    }

    public interface EditorChoiceCallback {
        void onLoaded(boolean success, List<PaintItem> items);
    }
}
