/*
 * Rewrites each outgoing request into a signed form. The query parameters become one JSON string
 * sent as data, together with skv and a sig that RequestSigner computes over that string. POST
 * requests whose body is a FormBody or a UserRequest get their body replaced with a form of the
 * same three fields, signed over the body JSON instead. The rewritten request is then sent, its
 * response and cache status are logged, and any failure from the rest of the chain is rethrown as
 * an IOException.
 */
package com.calvara.app.framework.net;

import android.text.TextUtils;

import app.config.ConfigFacade;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import timber.log.Timber;

import java.io.IOException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签名拦截器
 */
public class RequestSigningInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // 1/ 获取请求对象
        Request original = chain.request();

        Request.Builder requestBuilder = original.newBuilder();
        String paramFrom = original.url().encodedQuery();

        JSONObject bodyJson = parseQueryParams(original.url());
        Timber.v("param from %s -> %s", paramFrom, bodyJson.toString());

        // Signed over the JSON text of the same object that is added as data below.
        String sig = RequestSigner.sign(bodyJson.toString());
        String skv = RequestSigner.fallbackKey;
        // skv is read from config on first use and kept in the static field for later requests.
        if (skv == null) {
            RequestSigner.fallbackKey = ConfigFacade.getString("", "LianJie@SZ", "WoShou@K");
        }
        // Drops the original query by rebuilding the URL from the part before '?'. With no query
        // parameters, the URL goes out with no data, skv or sig.
        HttpUrl.Builder httpUrl = HttpUrl.get(original.url().toString().split("\\?")[0]).newBuilder();
        if (bodyJson.length() > 0) {
            httpUrl.addQueryParameter("data", bodyJson.toString());
            httpUrl.addQueryParameter("skv", RequestSigner.fallbackKey);
            httpUrl.addQueryParameter("sig", sig);
        }

        // 3.1/ 要返回的 Request 对象
        requestBuilder.url(httpUrl.build());
        Request request = requestBuilder.build();

        RequestBody body = original.body();
        if (original.method().equals("POST")) {
            if (body instanceof FormBody || body instanceof UserRequest) {
                JSONObject bodyJsonStr = new JSONObject();
                String value = "";
                if (body instanceof FormBody) {
                    for (int i = 0; i < ((FormBody) body).size(); i++) {
                        try {
                            bodyJsonStr.put(((FormBody) body).name(i), ((FormBody) body).value(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    value = bodyJsonStr.toString();
                    // 去掉嵌套 JSON 外层的引号和转义，并还原布尔值
                    if (value.contains("{") && value.contains("}")) {
                        value = value.replace("\"{", "{").replace("}\"", "}");
                        value = value.replace("\\", "");
                    }
                    value = value.replace("\"false\"", "false");
                    value = value.replace("\"true\"", "true");
                } else if (body instanceof UserRequest) {
                    // A UserRequest already carries its JSON string, so that string is signed as
                    // it is.
                    value = ((UserRequest) body).getBody();
                }
                // generate sign
                String userSig = RequestSigner.sign(value);
                FormBody.Builder formBody = new FormBody.Builder();
                formBody.add("skv", RequestSigner.fallbackKey);
                formBody.add("data", value);
                formBody.add("sig", userSig);
                requestBuilder.post(formBody.build());
                request = requestBuilder.build();

                Timber.v("body from %s -> %s", body, request.body());
            }
        }
        Timber.v("%s\n%s", request.toString(), request.headers().toString());
        try {
            Response response = chain.proceed(request);
            // True only when OkHttp served the answer from its cache with no network response.
            boolean isCache = (response.cacheResponse() != null && response.networkResponse() == null);
            Timber.v("%s\n%s\ncache[%s]", response.toString(), response.headers().toString(), isCache);
            return response;
        } catch (Exception e) {
            // Wraps any failure, runtime exceptions included, so callers of this interceptor see
            // only IOException.
            throw new IOException(e);
        }
    }

    /**
     * Decodes each key=value pair as UTF-8. Values wrapped in braces are parsed into nested JSON
     * objects and all others are kept as strings. Any exception stops parsing and returns the
     * pairs read so far.
     */
    JSONObject parseQueryParams(HttpUrl url) {
        JSONObject result = new JSONObject();
        try {
            String query = url.encodedQuery();
            if (!TextUtils.isEmpty(query)) {
                for (String param : query.split("&")) {
                    int idx = param.indexOf("=");
                    String key = URLDecoder.decode(param.substring(0, idx), "UTF-8");
                    String value = URLDecoder.decode(param.substring(idx + 1), "UTF-8");
                    if (value.startsWith("{") && value.endsWith("}")) {
                        Object obj = new JSONObject(value);
                        result.put(key, obj);
                    } else {
                        result.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
