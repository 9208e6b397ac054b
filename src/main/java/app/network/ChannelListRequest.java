/*
 * Fetches the channel list for a given data version and passes the outcome to one optional
 * ResultCallback, dropping the networkError flag.
 */
package app.network;

import app.paint.data.PaintChannelListData;
import app.util.AppUtils;
import app.util.ResultCallback;

import com.calvara.app.framework.GVApplication;
import com.calvara.app.framework.network.model.ResultData;

import app.ids.common.util.DeviceUtils;

public class ChannelListRequest extends ApiResource<PaintChannelListData> {
    private long dataVersion;
    private ResultCallback<PaintChannelListData> callback;

    /**
     * The callback may be null; the result then reaches only the inherited LiveData.
     */
    public ChannelListRequest(long dataVersion, ResultCallback<PaintChannelListData> callback) {
        this.dataVersion = dataVersion;
        this.callback = callback;

    }

    @Override
    protected retrofit2.Call<ResultData<PaintChannelListData>> createCall() {
        String country = DeviceUtils.getCountry(GVApplication.getAppContext());
        // Retrofit leaves out null query values, so the empty string keeps the country parameter
        // in the request.
        if (country == null) {
            country = "";
        }
        return ApiClient.getInstance().getService().getChannelList(
                AppUtils.getMuid(), "art.color.planet.paint.by.number.game.puzzle.free", country,
                AppUtils.getTimezone(), dataVersion);
    }

    @Override
    protected void onResult(boolean success, boolean networkError, PaintChannelListData data) {
        // Read into a local once, so the null check and the call use the same callback.
        ResultCallback<PaintChannelListData> callback = this.callback;
        if (callback != null) {
            callback.onResult(success, data);
        }
    }
}
