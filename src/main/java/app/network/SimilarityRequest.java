/*
 * Fetches items similar to a given item at a data version and offset, with at most one call per
 * instance. The call field marks a pending request: while it is set, createCall returns null. Both
 * cancel and onResult clear the field, so the next fetch can go out.
 */
package app.network;

import app.paint.data.RecommendRequestData;
import app.util.AppUtils;
import app.util.ResultCallback;

import com.calvara.app.framework.GVApplication;
import com.calvara.app.framework.network.model.ResultData;

import app.ids.common.util.DeviceUtils;

public class SimilarityRequest extends ApiResource<RecommendRequestData> {
    private String itemId;
    private long dataVersion;
    private int offset;
    private ResultCallback<RecommendRequestData> callback;
    private retrofit2.Call<ResultData<RecommendRequestData>> call;

    public SimilarityRequest(String itemId, long dataVersion, int offset, ResultCallback<RecommendRequestData> callback) {
        this.itemId = itemId;
        this.dataVersion = dataVersion;
        this.offset = offset;
        this.callback = callback;
    }

    @Override
    protected retrofit2.Call<ResultData<RecommendRequestData>> createCall() {
        // A null return tells ApiResource.fetch to send nothing, so repeated fetch calls while a
        // request is pending send no duplicate.
        if (call != null) {
            return null;
        }
        String country = DeviceUtils.getCountry(GVApplication.getAppContext());
        if (country == null) {
            country = "";
        }
        call = ApiClient.getInstance().getService().getSimilarItems(
                AppUtils.getMuid(), "art.color.planet.paint.by.number.game.puzzle.free", country,
                AppUtils.getTimezone(), dataVersion, offset, itemId);
        return call;
    }

    public void cancel() {
        retrofit2.Call<ResultData<RecommendRequestData>> call = this.call;
        if (call != null) {
            call.cancel();
            // A cancelled call gets no callback, so it is cleared here for the next fetch.
            this.call = null;
        }
    }

    @Override
    protected void onResult(boolean success, boolean networkError, RecommendRequestData data) {
        // Cleared before the callback runs, so a fetch called from inside the callback is sent
        // instead of skipped.
        call = null;
        ResultCallback<RecommendRequestData> callback = this.callback;
        if (callback != null) {
            callback.onResult(success, data);
        }
    }
}
