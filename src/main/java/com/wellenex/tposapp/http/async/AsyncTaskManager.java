/*
 * Runs a listener's background work on a shared cached thread pool and posts the outcome back to
 * the main looper, to onSuccess, onFailure or onPublicFailure. A single instance holds the pool
 * and the handler; it is built lazily, under a lock, from the application context. request checks
 * connectivity first and reports a missing network at once, on the calling thread, without
 * starting any work.
 */
package com.wellenex.tposapp.http.async;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a listener's doInBackground on a worker thread and hands its outcome to the listener on the
 * main thread.
 */
public class AsyncTaskManager {

    /** The request failed on the network. */
    public static final int HTTP_ERROR_CODE = -200;
    /** No network is connected. */
    public static final int HTTP_NULL_CODE = -400;
    /** The request failed otherwise; the result is the error's message. */
    public static final int REQUEST_ERROR_CODE = -999;

    /**
     * Exception messages that send a failure to onPublicFailure instead of onFailure; a null
     * message matches none of them.
     */
    private static final List<String> PUBLIC_FAILURES = Arrays.asList("-1001", "-1002", "非法访问");

    private static AsyncTaskManager instance;

    private final Context context;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AsyncTaskManager(Context context) {
        // Keeps the application context, so the singleton holds on to no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AsyncTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new AsyncTaskManager(context);
        }
        return instance;
    }

    public void request(int requestCode, OnDataListener listener) {
        if (!isNetworkConnected()) {
            listener.onFailure(requestCode, HTTP_NULL_CODE, null);
            return;
        }
        executor.execute(() -> {
            try {
                // No task code is passed, so the listener gets null.
                Object result = listener.doInBackground(requestCode, null);
                mainHandler.post(() -> {
                    try {
                        listener.onSuccess(requestCode, result);
                    } catch (IOException | GeneralSecurityException e) {
                        listener.onFailure(requestCode, REQUEST_ERROR_CODE, e.getMessage());
                    }
                });
            } catch (Exception e) {
                // Read here, on the worker thread, so the posted callback carries only the message
                // and the chosen state.
                String message = e.getMessage();
                // E.g. an Exception with message -1001 gives state -999 and goes to
                // onPublicFailure, while a SocketTimeoutException, being an IOException, gives
                // -200.
                int state = e instanceof IOException ? HTTP_ERROR_CODE : REQUEST_ERROR_CODE;
                mainHandler.post(() -> {
                    if (PUBLIC_FAILURES.contains(message)) {
                        listener.onPublicFailure(requestCode, state, message);
                    } else {
                        listener.onFailure(requestCode, state, message);
                    }
                });
            }
        });
    }

    private boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no active network counts as being disconnected.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
