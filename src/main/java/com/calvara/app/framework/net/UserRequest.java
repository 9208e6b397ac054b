/*
 * Sends a held string as a JSON request body, encoding it to UTF-8 afresh on each write.
 */
package com.calvara.app.framework.net;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import okio.BufferedSink;

import java.io.IOException;
import java.util.Objects;

public class UserRequest extends RequestBody {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");
    private String body;

    public UserRequest(String body) {
        this.body = body;
    }


    public static UserRequest create(String body) {
        return new UserRequest(body);
    }

    @Override
    public MediaType contentType() {
        return JSON_MEDIA_TYPE;
    }

    /**
     * contentLength is not overridden, so OkHttp sees the length as unknown (-1).
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A null body throws NullPointerException at this call, before the write starts.
        byte[] content = body.getBytes("UTF-8");
        Objects.requireNonNull(content, "content == null");
        Util.checkOffsetAndCount(content.length, 0, content.length);
        sink.write(content, 0, content.length);
    }

    public String getBody() {
        return body;
    }

}
