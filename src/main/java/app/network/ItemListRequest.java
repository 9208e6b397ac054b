/*
 * Fetches one page of paint items for a channel at a data version and cursor, and passes the
 * result to an optional callback.
 */
package app.network;

import app.paint.data.PaintListData;
import app.util.AppUtils;
import app.util.ResultCallback;

import com.calvara.app.framework.GVApplication;
import com.calvara.app.framework.network.model.ResultData;

import app.ids.common.util.DeviceUtils;

public class ItemListRequest extends ApiResource<PaintListData> {
    private String channelId;
    private long dataVersion;
    private long cursor;
    private ResultCallback<PaintListData> callback;

    public ItemListRequest(String channelId, long dataVersion, long cursor, ResultCallback<PaintListData> callback) {
        this.channelId = channelId;
        this.dataVersion = dataVersion;
        this.cursor = cursor;
        this.callback = callback;
    }

    @Override
    protected retrofit2.Call<ResultData<PaintListData>> createCall() {
        String country = DeviceUtils.getCountry(GVApplication.getAppContext());
        // Retrofit leaves out null query values, so the empty string keeps the country parameter
        // in the query.
        if (country == null) {
            country = "";
        }
        int timezone = AppUtils.getTimezone();
        return ApiClient.getInstance().getService().getImageItems(
                AppUtils.getMuid(), "art.color.planet.paint.by.number.game.puzzle.free",
                country, timezone, channelId, dataVersion, cursor
        );
    }

    /**
     * Detaches the listener without stopping the request. A later response still runs onResult and
     * updates the LiveData, but it reaches no callback.
     */
    public void clearCallback() {
        callback = null;
    }

    @Override
    protected void onResult(boolean success, boolean networkError, PaintListData data) {
        // A local copy, so clearing the field between the check and the call cannot leave the call
        // on null.
        ResultCallback<PaintListData> callback = this.callback;
        if (callback != null) {
            callback.onResult(success, data);
        }
    }
}
