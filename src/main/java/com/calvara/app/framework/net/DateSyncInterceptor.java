package com.calvara.app.framework.net;

import app.ids.common.util.TimeSync;

import i.c0;
import i.u;

import java.io.IOException;
import java.util.Date;

/**
 * Returns every response unchanged, passing the "Date" time in milliseconds to TimeSync.
 */
public class DateSyncInterceptor implements u {
    @Override
    public c0 a(u.a_2 chain) throws IOException {
        c0 response = chain.b(chain.request());
        // 用响应头中的服务器时间校准本地时间
        Date serverDate = response.y().e("Date");
        // A null result leaves TimeSync untouched.
        if (serverDate != null) {
            long timestamp = serverDate.getTime();
            TimeSync.setServerTime(timestamp);
        }
        return response;
    }
}
