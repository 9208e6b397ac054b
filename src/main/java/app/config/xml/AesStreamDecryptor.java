/*
 * Turns an encrypted config stream into a plain in-memory stream. A 32-byte header yields the AES
 * key and IV, and the rest of the stream is read fully and decrypted in one call. Any error prints
 * a stack trace and returns null.
 */
package app.config.xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesStreamDecryptor {
    public static InputStream decrypt(InputStream in) {
        if (in == null) {
            return null;
        }

        byte[] encryInfoBytes = new byte[32];
        byte[] keyBytes = new byte[32];

        try {
            in.read(encryInfoBytes);
            // Each header byte XORed with the next one gives the key (first 16 bytes) and IV (last 16 bytes).
            for (int i = 0; i < 32; ++i) {
                // The index wraps, so the last byte pairs with the first: keyBytes[31] is header
                // byte 31 XOR header byte 0.
                keyBytes[i] = (byte) (encryInfoBytes[i] ^ encryInfoBytes[(1 + i) % 32]);
            }

            ByteArrayOutputStream dOutS = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                dOutS.write(buf, 0, len);
            }

            SecretKeySpec key = new SecretKeySpec(Arrays.copyOfRange(keyBytes, 0, 16), "AES");
            // Without padding, the body length must be a multiple of 16 bytes, or doFinal throws
            // and null is returned.
            Cipher dCi = Cipher.getInstance("AES/CBC/NoPadding");
            dCi.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Arrays.copyOfRange(keyBytes, 16, 32)));
            byte[] deBuf = dCi.doFinal(dOutS.toByteArray());
            ByteArrayInputStream deIn = new ByteArrayInputStream(deBuf);
            return deIn;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
