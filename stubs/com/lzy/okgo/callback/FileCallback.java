/*
 * Stand-in for OkGo's download callback (see com.lzy.okgo.OkGo): writes the response body to a file
 * and reports the progress on the main thread, at most every 300 ms and once at the end.
 */
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback implements Callback<File> {

    private static final long REPORT_INTERVAL = 300;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String destFileDir;
    private final String destFileName;

    /**
     * The folder is made when missing; a file of that name is replaced.
     */
    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = new File(destFileDir);
        dir.mkdirs();
        // A null file name makes this stub throw here, unlike OkGo's FileCallback, which takes the
        // name from the response headers or the URL.
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        long start = SystemClock.elapsedRealtime();
        long lastReport = 0;
        long current = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport >= REPORT_INTERVAL) {
                    lastReport = now;
                    report(current, body.contentLength(), now - start);
                }
            }
        }
        report(current, body.contentLength(), SystemClock.elapsedRealtime() - start);
        return file;
    }

    private void report(long current, long total, long elapsedMillis) {
        final Progress progress = new Progress();
        progress.currentSize = current;
        progress.totalSize = total;
        progress.speed = elapsedMillis > 0 ? current * 1000 / elapsedMillis : current;
        mainHandler.post(() -> downloadProgress(progress));
    }
}
