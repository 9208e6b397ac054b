/*
 * Typed data payload of verifyApple, mapping five integer JSON fields; any field missing from the
 * JSON stays 0.
 */
package com.calvara.app.framework.network.model;

import com.google.gson.annotations.SerializedName;

public class StatusResponse {

    @SerializedName("status")
    public int status;

    @SerializedName("duration")
    public int duration;

    @SerializedName("code")
    public int code;

    @SerializedName("count")
    public int count;

    @SerializedName("ab_count")
    public int abCount;
}
