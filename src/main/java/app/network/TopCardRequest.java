/*
 * Requests the top-card item list. A request event is logged before each fetch, and each failure
 * logs an error event with its type before the outcome is passed to the callback.
 */
package app.network;

import app.common.PaintHeadListManager;
import app.paint.data.PaintRequestData;
import app.util.AppUtils;
import app.util.ResultCallback;

import com.calvara.app.framework.GVApplication;
import com.calvara.app.framework.network.model.ResultData;

import app.analytics.AnalyticsFacade;

public class TopCardRequest extends ApiResource<PaintRequestData> {
    private ResultCallback<PaintRequestData> callback;

    public TopCardRequest(ResultCallback<PaintRequestData> callback) {
        this.callback = callback;
    }

    @Override
    protected retrofit2.Call<ResultData<PaintRequestData>> createCall() {
        // With no stored head version, the version parameter is 0.
        return ApiClient.getInstance().getService().getTopCard(AppUtils.getMuid(),
                AppUtils.getTimezone(), "art.color.planet.paint.by.number.game.puzzle.free",
                PaintHeadListManager.hasHeadVersion() ? PaintHeadListManager.getHeadVersion() : 0);
    }

    @Override
    public void fetch() {
        AnalyticsFacade.logFlurryEvent("p_project_list_request");
        super.fetch();
    }

    @Override
    protected void onResult(boolean success, boolean networkError, PaintRequestData data) {
        // Order matters: missing connectivity is reported first, even when networkError is set;
        // next comes an IO failure, and any other failure takes the last type.
        if (!success) {
            if (!AppUtils.isNetworkAvailable(GVApplication.getAppContext())) {
                AnalyticsFacade.logFlurryEventWithArgs("p_project_list_error", "type",
                        "no_network");
            } else if (networkError) {
                AnalyticsFacade.logFlurryEventWithArgs("p_project_list_error", "type",
                        "network_error");
            } else {
                AnalyticsFacade.logFlurryEventWithArgs("p_project_list_error", "type",
                        "sever_error");
            }
        }
        // The callback still runs on failure, with success false and null data.
        ResultCallback<PaintRequestData> callback = this.callback;
        if (callback != null) {
            callback.onResult(success, data);
        }
    }
}
