/*
 * Turns purchase JSON into byte arrays for the BLOB columns and back again. encodeString
 * XOR-chains the UTF-8 bytes starting from a random first byte, appends a closing byte mixed with
 * a seed-derived value, and then appends the 8-byte seed. decodeString reads the seed, regenerates
 * that value and unwinds the chain from the end. The decode methods rebuild a Purchase or a
 * PurchaseRecord and return null when parsing fails.
 */
package com.calvara.app.billing.db.codec;

import com.android.billingclient.api.Purchase;
import com.calvara.app.billing.verify.PurchaseRecord;
import com.google.gson.Gson;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import org.json.JSONException;

/**
 * 简单混淆编解码：异或链 + 校验字节，末尾 8 字节为随机种子
 */
public class PurchaseCodec {

    /**
     * Expects exactly 8 big-endian bytes: more overflow the buffer, and fewer underflow on
     * getLong.
     */
    public static long bytesToLong(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
        buffer.put(bytes);
        ((Buffer) buffer).flip();//need flip 
        return buffer.getLong();
    }

    /**
     * 用于转换
     */
    private static String decodeString(byte[] data) {
        // Encoded non-empty text is at least 10 bytes (1 data byte, the closing byte and 8 seed
        // bytes), so 9 or fewer, including the empty array from encodeString, decode to "".
        if (data.length <= 9) {
            return "";
        }
        byte[] seed = new byte[8];
        System.arraycopy(data, data.length - seed.length, seed, 0, seed.length);
        long seedKey = bytesToLong(seed);
        Random random = new Random(seedKey);
        byte[] em = new byte[9];
        random.nextBytes(em);
        byte[] data1 = new byte[data.length - 1 - 8];
        // Example with x = em[6] and y = em[3]: "ab" is stored as x, x^'a', 'b'^y^(x^'a'), then
        // the seed. This line recovers 'b', and the loop then gives 'a' = x ^ (x^'a').
        data1[data1.length - 1] = (byte) (data[data1.length] ^ em[3] ^ data[data1.length - 1]);
        for (int i = data1.length - 2; i >= 0; --i) {
            data1[i] = (byte) (data[i] ^ data[i + 1]);
        }
        return new String(data1, StandardCharsets.UTF_8);
    }

    /**
     * 用于转换
     */
    private static byte[] encodeString(String data) {
        if (data == null || data.length() == 0) {
            return new byte[]{};
        }
        // Each call draws a fresh seed, so the same text encodes to different bytes every time,
        // yet it still decodes from its own stored seed.
        long seedKey = new Random().nextLong();
        Random random = new Random(seedKey);
        byte[] em = new byte[9];
        random.nextBytes(em);
        byte[] data1 = data.getBytes(StandardCharsets.UTF_8);
        byte[] data2 = new byte[data1.length + 1 + 8];
        data2[0] = em[6];
        for (int i = 1; i < data1.length; ++i) {
            data2[i] = (byte) (data2[i - 1] ^ data1[i - 1]);
        }
        data2[data1.length] = (byte) (data1[data1.length - 1] ^ em[3] ^ data2[data1.length - 1]);
        byte[] seed = longToBytes(seedKey);
        System.arraycopy(seed, 0, data2, data1.length + 1, seed.length);
        return data2;
    }

    public static byte[] longToBytes(long x) {
        ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
        buffer.putLong(x);
        return buffer.array();
    }

    /**
     * 编码
     */
    public static byte[] encodePurchase(Purchase purchase) {
        String originalJson = purchase == null ? "" : purchase.getOriginalJson();
        return encodeString(originalJson);
    }

    /**
     * 编码
     */
    public static byte[] encodeProducts(PurchaseRecord record) {
        String originalJson = record == null ? "" : record.rawJson;
        return encodeString(originalJson);
    }

    /**
     * 解析
     */
    public static PurchaseRecord decodeProducts(byte[] data) {
        try {
            String originalJson = decodeString(data);
            Gson gson = new Gson();
            // Empty text makes Gson return null, so the rawJson assignment throws and the catch
            // returns null, as it also does for malformed JSON.
            PurchaseRecord record = gson.fromJson(originalJson, PurchaseRecord.class);
            record.rawJson = originalJson;
            return record;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析
     */
    public static Purchase decodePurchase(byte[] data) {
        try {
            String originalJson = decodeString(data);
            // The signature is passed as an empty string; only JSON errors are caught and turned
            // into null.
            return new Purchase(originalJson, "");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
