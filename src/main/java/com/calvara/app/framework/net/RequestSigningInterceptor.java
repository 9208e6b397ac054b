package com.calvara.app.framework.net;

import android.text.TextUtils;

import app.config.ConfigFacade;

import i.a0;
import i.b0;
import i.c0;
import i.q;
import i.t;
import i.u;

import java.io.IOException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签名拦截器
 */
public class RequestSigningInterceptor implements u {

    /**
     * Moves the query parameters into one JSON "data" value plus "skv" and "sig". A POST body of
     * type q or UserRequest is rebuilt the same way; other bodies and methods keep their original
     * body.
     */
    @Override
    public c0 a(u.a_2 chain) throws IOException {
        // 1/ 获取请求对象
        a0 original = chain.request();

        a0.a_2 requestBuilder = original.h();
        String paramFrom = original.j().A();

        JSONObject bodyJson = parseQueryParams(original.j());
        l.a.a_2.e("param from %s -> %s", paramFrom, bodyJson.toString());

        // The signature covers the exact JSON text later added as "data", so bodyJson must not
        // change in between.
        String sig = SignUtils.sign(bodyJson.toString());
        String skv = SignUtils.secretKey;
        if (skv == null) {
            SignUtils.secretKey = ConfigFacade.getString("", "LianJie@SZ", "WoShou@K");
        }
        // Drops the original query string. With no parameters the URL goes out bare, without data,
        // skv or sig.
        t.a_2 httpUrl = t.r(original.j().toString().split("\\?")[0]).p();
        if (bodyJson.length() > 0) {
            httpUrl.a("data", bodyJson.toString());
            httpUrl.a("skv", SignUtils.secretKey);
            httpUrl.a("sig", sig);
        }

        // 3.1/ 要返回的 Request 对象
        requestBuilder.l(httpUrl.c());
        a0 request = requestBuilder.b();

        b0 body = original.a();
        if (original.g().equals("POST")) {
            if (body instanceof q || body instanceof UserRequest) {
                JSONObject bodyJsonStr = new JSONObject();
                String value = "";
                if (body instanceof q) {
                    for (int i = 0; i < ((q) body).k(); i++) {
                        try {
                            bodyJsonStr.put(((q) body).j(i), ((q) body).l(i));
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
                    // The texts "true" and "false" are signed and sent as JSON booleans.
                    value = value.replace("\"false\"", "false");
                    value = value.replace("\"true\"", "true");
                } else if (body instanceof UserRequest) {
                    value = ((UserRequest) body).content();
                }
                // generate sign
                String userSig = SignUtils.sign(value);
                q.a_2 formBody = new q.a_2();
                formBody.a("skv", SignUtils.secretKey);
                formBody.a("data", value);
                formBody.a("sig", userSig);
                requestBuilder.h(formBody.c());
                request = requestBuilder.b();

                l.a.a_2.e("body from %s -> %s", body, request.a());
            }
        }
        l.a.a_2.e("%s\n%s", request.toString(), request.e().toString());
        try {
            c0 response = chain.b(request);
            boolean isCache = (response.t() != null && response.C() == null);
            l.a.a_2.e("%s\n%s\ncache[%s]", response.toString(), response.y().toString(), isCache);
            return response;
        } catch (Exception e) {
            // Any failure, including runtime exceptions, reaches the caller wrapped as
            // IOException.
            throw new IOException(e);
        }
    }

    /**
     * "a=1&b=%7B%22c%22%3A2%7D" gives {"a":"1","b":{"c":2}}. Only values wrapped in braces are
     * parsed. A repeated key keeps the last value. An empty query gives an empty object. On any
     * exception, keys parsed so far are kept.
     */
    JSONObject parseQueryParams(t url) {
        JSONObject result = new JSONObject();
        try {
            String query = url.A();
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
