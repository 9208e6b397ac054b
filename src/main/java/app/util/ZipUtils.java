/*
 * unzip(path) opens the file, passes the stream to unzip(stream) and closes it even when
 * extraction fails. unzip(stream) walks the entries in order, resolves each against the
 * destination, creates the folders it needs and copies each file's bytes through an 8 KB buffer.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a zip into a folder, keeping the entries' paths and replacing files already there.
 */
public class ZipUtils {

    public static void unzip(String zipPath, String destDir) throws IOException {
        InputStream in = new FileInputStream(zipPath);
        try {
            unzip(in, destDir);
        } finally {
            in.close();
        }
    }

    /** The stream is read to its end but not closed. */
    public static void unzip(InputStream in, String destDir) throws IOException {
        File root = new File(destDir);
        ZipInputStream zis = new ZipInputStream(in);
        byte[] buffer = new byte[8192];
        ZipEntry entry;
        while ((entry = zis.getNextEntry()) != null) {
            File target = new File(root, entry.getName());
            String rootPath = root.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            // Canonical paths resolve ".." and links. With destDir /data/out, the entry "../x"
            // becomes /data/x and is refused before any byte of it is written. Entries extracted
            // before it stay on disk. The appended separator stops /data/outside from passing as
            // inside /data/out.
            if (!targetPath.equals(rootPath) && !targetPath.startsWith(rootPath + File.separator)) {
                throw new IOException("Zip entry is outside the destination folder: " + entry.getName());
            }
            if (entry.isDirectory()) {
                target.mkdirs();
                continue;
            }
            File parent = target.getParentFile();
            // Archives may list a file without listing its folders, so the parent folders are made
            // here.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // An existing file at this path is truncated and overwritten.
            OutputStream out = new FileOutputStream(target);
            try {
                int n;
                // read returns -1 at the end of the current entry, not at the end of the archive.
                while ((n = zis.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
            zis.closeEntry();
        }
    }
}
