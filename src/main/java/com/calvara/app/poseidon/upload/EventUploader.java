package com.calvara.app.poseidon.upload;

import app.config.ConfigFacade;
import app.ids.common.util.DeviceUtils;

import com.calvara.app.framework.net.NetworkClient;
import com.calvara.app.framework.net.SignatureUtils;
import com.calvara.app.framework.network.model.ResultData;

import i.b0;
import i.v;
import i.w;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import k.r;

import lib.log.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class EventUploader {
    /**
     * A JSONException is only printed, so the object may come back without "muid".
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
     * Returns 500 on any exception, on a non-200 HTTP status or on an empty body. Otherwise it
     * returns the server's meta code. The caller keeps the record for every result outside the 2xx
     * and 4xx ranges.
     */
    public static int postData(byte[] data) {
        int ret = 500;

        AppLog.debug("Connection start");
        try {
            String memberName = "client_session";
            String fileName = "client_session";

            w.b bodyPart = w.b.b(memberName, fileName,
                    b0.e(v.d("multipart/form-data"), data));

            List<w.b> parts = new ArrayList<w.b>();
            parts.add(bodyPart);

            String requestDataStr = createBaseParams().toString();
            // The signature covers this exact string, and the same string is sent as "data".
            // Changing one without the other breaks the pair.
            String signature = SignatureUtils.sign(requestDataStr);
            Map<String,b0> params = new HashMap<>();
            params.put("skv", b0.c(v.d("text/plain"), ConfigFacade.getString("", "LianJie@SZ", "WoShou@K")));
            params.put("sig", b0.c(v.d("text/plain"), signature));
            params.put("data", b0.c(v.d("text/plain"), requestDataStr));

            AppLog.debug("request data: " + requestDataStr);
            r response = NetworkClient.getInstance().getApiService().upload(params, parts).execute();
            AppLog.debug("Response code: " + response.b()+ " message: " + response.e());
            if (response.b() == 200) {
                ResultData resultData = (ResultData) response.a();
                AppLog.debug("Result data: " + resultData);
                if (resultData != null) {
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
