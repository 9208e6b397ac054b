/*
 * Reads the Date header of each response after the rest of the chain has run and hands its epoch
 * milliseconds to TimeSync; when the header is missing or cannot be parsed, TimeSync is left as it
 * was and the response passes through unchanged.
 */
package com.calvara.app.framework.net;

import app.ids.common.util.TimeSync;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;
import java.util.Date;

public class DateSyncInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // 用响应头中的服务器时间校准本地时间
        Date serverDate = response.headers().getDate("Date");
        if (serverDate != null) {
            long timestamp = serverDate.getTime();
            TimeSync.setServerTime(timestamp);
        }
        return response;
    }
}
