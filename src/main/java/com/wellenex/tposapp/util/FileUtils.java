/*
 * Reads a whole file into memory and returns its bytes as Base64 text.
 */
package com.wellenex.tposapp.util;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtils {

    /**
     * The file's bytes as Base64.
     */
    public static String encodeFile(String path) {
        try {
            return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.DEFAULT);
        } catch (IOException e) {
            // A missing or unreadable file surfaces as an unchecked exception that carries the
            // IOException as its cause.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
