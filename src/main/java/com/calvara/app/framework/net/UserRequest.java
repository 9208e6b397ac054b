package com.calvara.app.framework.net;

import i.b0;
import i.g0.c;
import i.v;
import j.d_2;

import java.io.IOException;
import java.util.Objects;

public class UserRequest extends b0 {
    private static final v JSON_MEDIA_TYPE = v.d("application/json; charset=utf-8");
    private String body;

    public UserRequest(String body) {
        this.body = body;
    }


    public static UserRequest create(String body) {
        return new UserRequest(body);
    }

    @Override
    public v b() {
        return JSON_MEDIA_TYPE;
    }

    /**
     * Encodes body as UTF-8 on every call and writes every byte; a null body throws
     * NullPointerException at getBytes.
     */
    @Override
    public void g(d_2 sink) throws IOException {
        byte[] content = body.getBytes("UTF-8");
        Objects.requireNonNull(content, "content == null");
        c.f(content.length, 0, content.length);
        sink.write(content, 0, content.length);
    }

    public String getBody() {
        return body;
    }

}
