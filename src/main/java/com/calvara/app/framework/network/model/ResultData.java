/*
 * Generic envelope for API responses. data holds the endpoint-specific payload typed by T, and
 * meta carries the result code, error type, message and a timestamp, as in the sample above.
 */
package com.calvara.app.framework.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * 这个类用于封装网络请求的结果, example
 * <pre>
 * {
 * "data": {
 *   "hash": "7ce5cc5e14494d2c74f2717bc832ce0a"
 *  },
 *  "meta": {
 *   "code": 0,
 *   "error_type": "",
 *   "error_message": ""
 *   }
 *  }
 * </pre>
 */
public class ResultData<T> {

    @SerializedName("data")
    public T data;

    @SerializedName("meta")
    public ErrorMeta meta;
    public class ErrorMeta {

        @SerializedName("error_message")
        public String errorMessage;

        @SerializedName("ts")
        public long timestamp;

        @SerializedName("code")
        public int code;

        @SerializedName("error_type")
        public String errorType;
    }

    @Override
    public String toString() {
        // Reads the meta fields directly, so meta must have been present in the parsed JSON.
        return "ResultData{" +
                "errorCode=" + meta.code +
                ", errorMsg='" + meta.errorMessage + '\'' +
                ", errorType='" + meta.errorType + '\'' +
                ", data=" + data +
                '}';
    }
}
