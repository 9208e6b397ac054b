package oil.paint.app.core.crypto;

import java.io.IOException;
import java.io.InputStream;

import app.config.xml.AesStreamDecryptor;

/**
 * Reads the plain content of a stream in the app's encrypted data format (the one
 * AesStreamDecryptor reads: a 32-byte header, then AES/CBC blocks). The whole source is read and
 * decrypted on the first read; a source that cannot be decrypted fails that read with an
 * IOException. Closing closes the source.
 */
public class WrappedInputStream extends InputStream {
    private final InputStream source;
    private InputStream plain;

    public WrappedInputStream(InputStream source) {
        this.source = source;
    }

    private InputStream plain() throws IOException {
        if (plain == null) {
            plain = AesStreamDecryptor.decrypt(source);
            if (plain == null) {
                throw new IOException("cannot decrypt stream");
            }
        }
        return plain;
    }

    @Override
    public int read() throws IOException {
        return plain().read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return plain().read(b, off, len);
    }

    @Override
    public int available() throws IOException {
        return plain().available();
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
