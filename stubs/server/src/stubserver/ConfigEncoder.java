/*
 * Writes the encrypted file format that app.config.xml.AesStreamDecryptor reads (a 32-byte header,
 * each byte XORed with the next giving the AES key and IV, then AES/CBC/NoPadding): the format of
 * the app's config asset, the remote config, house-ad configs and the painting files that the stub
 * server hands out. Usage: ConfigEncoder <plain file> <encrypted file>.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ConfigEncoder {

    public static byte[] encode(byte[] plain) throws Exception {
        byte[] header = new byte[32];
        new SecureRandom().nextBytes(header);
        byte[] keyBytes = new byte[32];
        for (int i = 0; i < 32; ++i) {
            keyBytes[i] = (byte) (header[i] ^ header[(1 + i) % 32]);
        }
        // NoPadding: the text is filled up to the block size with spaces, which the readers trim.
        byte[] padded = Arrays.copyOf(plain, (plain.length + 15) / 16 * 16);
        Arrays.fill(padded, plain.length, padded.length, (byte) ' ');
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOfRange(keyBytes, 0, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(keyBytes, 16, 32)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        out.write(cipher.doFinal(padded));
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        byte[] plain = Files.readAllBytes(new File(args[0]).toPath());
        Files.write(new File(args[1]).toPath(), encode(plain));
    }
}
