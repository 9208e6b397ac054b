/*
 * Sends one purchase for server-side verification and reports back through a callback.
 * requestVerification builds a JSON body from the purchase type, the billing JSON and device
 * details, wraps it in a UserRequest and enqueues it on VerifyApi. Every outcome goes through
 * notifyCallback, which parses the returned verify_info into a PurchaseRecord before calling the
 * listener. Each instance holds the data of a single purchase.
 */
package com.calvara.app.billing.verify;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;

import app.ids.common.util.AppSettings;
import app.ids.common.util.DeviceUtils;
import com.calvara.app.framework.GVApplication;
import com.calvara.app.framework.net.ApiCallbacks;
import com.calvara.app.framework.net.UserRequest;
import com.calvara.app.framework.network.model.ResultData;

import java.io.IOException;

import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyClient {

    public interface VerifyCallback {
        void onVerifyResult(boolean success, VerifyData data);
    }

    private VerifyCallback callback;
    private String purchaseType;
    private String originalJson;

    public VerifyClient(String purchaseType, String originalJson, VerifyCallback callback) {
        super();
        this.purchaseType = purchaseType;
        this.originalJson = originalJson;
        this.callback = callback;
    }

    /**
     * A null brand, model or country is sent as an empty string. A JSONException is only printed,
     * so the caller still gets the keys that were put before it.
     */
    protected JSONObject buildRequestParams() {
        JSONObject params = new JSONObject();

        try {
            params.put("muid", DeviceUtils.getMuid());
            params.put("app_package_name", GVApplication.getAppContext().getPackageName());
            params.put("app_version", AppSettings.getVersionCode());
            params.put("purchase_type", purchaseType);
            params.put("original_json", originalJson);
            params.put("phone_brand", Build.BRAND != null ? Build.BRAND : "");
            params.put("phone_model", Build.MODEL != null ? Build.MODEL : "");
            params.put("device_model", DeviceUtils.isPad(GVApplication.getAppContext()) ? "pad" : "phone");
            params.put("device_time_zone", DeviceUtils.getTimeZone());

            String country = DeviceUtils.getCountry(GVApplication.getAppContext());
            params.put("country", !TextUtils.isEmpty(country) ? country : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Does nothing without a callback. When data is present, verifyInfo is parsed with a new Gson.
     * Any exception, including the one from a null verifyInfo, is swallowed, so purchaseRecord can
     * be null while the callback still runs.
     */
    protected void notifyCallback(boolean success, boolean isNetworkError, VerifyData data) {
        if (callback != null) {
            if(data != null) {
                try {
                    PurchaseRecord record = new Gson().fromJson(data.verifyInfo, PurchaseRecord.class);
                    data.purchaseRecord = record;
                    record.rawJson = data.verifyInfo;
                } catch(Exception e){}
            }

            callback.onVerifyResult(success, data);
        }
    }

    public void requestVerification() {
        // Returns at once; the result arrives later through the ResponseCallback methods. Network
        // IO errors and other failures both report false with null data, and true only means
        // onSuccess ran, so the server's verdict is in the VerifyData fields.
        VerifyApiManager.getInstance().getVerifyApi().verifyReceipt(UserRequest.create(buildRequestParams().toString()))
                .enqueue(new ApiCallbacks.ResponseCallback<ResultData<VerifyData>>() {
                    @Override
                    public void onNetworkError(IOException e) {
                        notifyCallback(false, true, null);
                    }

                    @Override
                    public void onError(Throwable t) {
                        notifyCallback(false, false, null);
                    }

                    @Override
                    public void onSuccess(Response<ResultData<VerifyData>> response, ResultData<VerifyData> body) {
                        notifyCallback(true, false, body.data);
                    }
                });
    }
}
