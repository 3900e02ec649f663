/*
 * File helpers: writeFile copies a stream into a file and creates missing parent folders, and
 * deleteFile reports whether a path was removed.
 */
package com.priletec.cloudgroup.emecloud.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static void writeFile(InputStream in, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // The input is closed even when the copy fails, so callers must not reuse it.
            in.close();
        }
    }

    public static boolean deleteFile(String path) {
        // A null path and a failed delete both give false.
        return path != null && new File(path).delete();
    }
}
