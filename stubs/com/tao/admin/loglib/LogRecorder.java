/*
 * Stand-in for the TLog file logger com.tao.admin.loglib (not in a registry reached here): logcat plus a
 * log file in the app's files dir, read back whole for the log upload.
 */
package com.tao.admin.loglib;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogRecorder {

    private static File logFile;

    /**
     * Sets the log file to files/app_log.txt; until then lines go to logcat only.
     */
    public static void init(Context context) {
        logFile = new File(context.getFilesDir(), "app_log.txt");
    }

    public static void info(String user, String msg) {
        Log.i(String.valueOf(user), String.valueOf(msg));
        append("I", user, msg);
    }

    public static void error(String user, String msg) {
        Log.e(String.valueOf(user), String.valueOf(msg));
        append("E", user, msg);
    }

    /**
     * The whole log file, or "" when nothing has been written.
     */
    public static synchronized String readLogText() {
        if (logFile == null || !logFile.exists()) {
            return "";
        }
        try (InputStream in = new FileInputStream(logFile)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e("LogRecorder", "read failed", e);
            return "";
        }
    }

    private static synchronized void append(String level, String user, String msg) {
        if (logFile == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        try (OutputStream out = new FileOutputStream(logFile, true)) {
            out.write((time + " " + level + "/" + user + ": " + msg + "\n").getBytes("UTF-8"));
        } catch (IOException e) {
            Log.e("LogRecorder", "write failed", e);
        }
    }
}
