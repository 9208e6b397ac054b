/*
 * Sends one serialized event blob to the backend in a single blocking multipart request and turns
 * the outcome into an integer status. The blob travels as a file part. Alongside it go a JSON
 * string with the device muid, a signature of that exact string from RequestSigner, and an skv
 * value read from ConfigFacade.
 */
package com.calvara.app.poseidon.upload;

import app.config.ConfigFacade;
import app.ids.common.util.DeviceUtils;

import com.calvara.app.framework.net.NetworkClient;
import com.calvara.app.framework.net.RequestSigner;
import com.calvara.app.framework.network.model.ResultData;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import logging.core.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class EventUploader {
    /**
     * If the put throws a JSONException, the trace is printed and an empty object is returned.
     */
    public static JSONObject createBaseParams() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("muid", DeviceUtils.getMuid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The call uses execute(), so it blocks the calling thread and must run off the Android main
     * thread.
     */
    public static int postData(byte[] data) {
        // 500 is returned on an exception, on any HTTP status other than 200, and on a null body;
        // EventTracker keeps the row in each of these cases.
        int ret = 500;

        AppLog.debug("Connection start");
        try {
            String memberName = "client_session";
            String fileName = "client_session";

            MultipartBody.Part bodyPart = MultipartBody.Part.createFormData(memberName, fileName,
                    RequestBody.create(MediaType.parse("multipart/form-data"), data));

            List<MultipartBody.Part> parts = new ArrayList<MultipartBody.Part>();
            parts.add(bodyPart);

            String requestDataStr = createBaseParams().toString();
            // The signature covers the exact string sent as "data", so the string must not change
            // between signing and sending.
            String signature = RequestSigner.sign(requestDataStr);
            Map<String,RequestBody> params = new HashMap<>();
            params.put("skv", RequestBody.create(MediaType.parse("text/plain"), ConfigFacade.getString("", "LianJie@SZ", "WoShou@K")));
            params.put("sig", RequestBody.create(MediaType.parse("text/plain"), signature));
            params.put("data", RequestBody.create(MediaType.parse("text/plain"), requestDataStr));

            AppLog.debug("request data: " + requestDataStr);
            Response<ResultData<Object>> response = NetworkClient.getInstance().getApiService().fetchNextPoseidonBehavior(params, parts).execute();
            AppLog.debug("Response code: " + response.code()+ " message: " + response.message());
            if (response.code() == 200) {
                ResultData resultData = (ResultData) response.body();
                AppLog.debug("Result data: " + resultData);
                if (resultData != null) {
                    // The app-level meta code, not the HTTP status, is what the caller divides by
                    // 100.
                    ret = resultData.meta.code;
                }
            }

        } catch (Exception e) {
            AppLog.debug("Exception error");
            return ret;
        }
        return ret;
    }
}
