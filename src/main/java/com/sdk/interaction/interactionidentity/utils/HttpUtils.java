/*
 * Sends a JSON body by POST over HttpURLConnection and reads the whole reply into a UTF-8 string,
 * with a 15 s connect timeout and a 30 s read timeout.
 */
package com.sdk.interaction.interactionidentity.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * JSON请求
 */
public class HttpUtils {

    /** POSTs the JSON text and gives the reply's text; a status other than 200 is an IOException. */
    public static String httpRequestJson(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            // Closing the stream ends the body, and the response code is read only after the body
            // has been written.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 throws before the reply is read, including other 2xx
            // codes.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // Reads in 8 KB chunks until read reports no more bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            }
            return new String(reply.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Runs in finally, so the connection is released on success and on every exception,
            // including the status check.
            connection.disconnect();
        }
    }
}
