package com.calvara.app.framework.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * example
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
public class HashResponse {

    /**
     * This is read from the "hash" key inside the envelope's "data", and it stays null if that key
     * is absent.
     */
    @SerializedName("hash")
    public String hash;
}
