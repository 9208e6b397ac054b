/*
 * Requests the expanding recommendation list at a given offset and lets only one call per instance
 * be in flight. The stored call works as a busy flag: while it is set, createCall returns null, so
 * ApiResource.fetch skips the request. onResult clears it once a response arrives.
 */
package app.network;

import app.paint.data.RecommendRequestData;
import app.util.AppUtils;
import app.util.ResultCallback;

import com.calvara.app.framework.GVApplication;
import com.calvara.app.framework.network.model.ResultData;

import app.ids.common.util.DeviceUtils;

public class RecommendExpandingRequest extends ApiResource<RecommendRequestData> {
    private long cursor;
    private ResultCallback<RecommendRequestData> callback;
    private int offset;
    private retrofit2.Call<ResultData<RecommendRequestData>> call;

    public RecommendExpandingRequest(long cursor, int offset, ResultCallback<RecommendRequestData> callback) {
        this.cursor = cursor;
        this.offset = offset;
        this.callback = callback;
    }

    @Override
    protected retrofit2.Call<ResultData<RecommendRequestData>> createCall() {
        if (call != null) {
            return null;
        }
        String country = DeviceUtils.getCountry(GVApplication.getAppContext());
        if (country == null) {
            country = "";
        }
        // The cursor value is sent as the version_code parameter.
        call = ApiClient.getInstance().getService().getRecommendExpanding(
                AppUtils.getMuid(), "art.color.planet.paint.by.number.game.puzzle.free", country,
                AppUtils.getTimezone(), cursor, offset);
        return call;
    }

    @Override
    protected void onResult(boolean success, boolean networkError, RecommendRequestData data) {
        ResultCallback<RecommendRequestData> callback = this.callback;
        if (callback != null) {
            callback.onResult(success, data);
        }
        // Cleared after the callback has run, so a fetch started from inside the callback still
        // sees the old call and is dropped.
        call = null;
    }
}
