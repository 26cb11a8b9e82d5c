/*
 * Sends one HTTP request on an AsyncTask background thread and reports the outcome on the main
 * thread. The constructor fixes the URL, method and JSON body. For POST, doSyncPostRequest writes
 * the body, reads the whole response and posts either the response string or the caught exception
 * as a Message to mHandler. mHandler is bound to the main Looper, so mCallback runs there and
 * forwards the outcome to the registered HttpAsyncTaskCallback. The callback should be set before
 * the task runs, because messages that arrive while it is null are handled but dropped.
 */
package com.unionpay.fasteid.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 异步http请求基类。
 *
 */
public class HttpAsyncTask extends AsyncTask {
    /** 请求方式GET */
    public static final int METHOD_GET = 0x02;
    /** 请求方式POST */
    public static final int METHOD_POST = 0x01;

    /** 请求成功消息码 */
    public static final int MSG_HTTP_TASK_SUCCESS = 0x00;
    /** 请求失败消息码 */
    public static final int MSG_HTTP_TASK_FAIL = 0x01;

    /** 网络连接超时 */
    public static final int TIMEOUT_CONNECT = 10000;
    /** 网络读数据超时 */
    public static final int TIMEOUT_READ = 20000;

    /** 请求路径 */
    public String mUrlPath = "";
    /** 请求方法 */
    public int mMethodType = METHOD_GET;
    /** 请求内容，使用json格式数据 */
    public String mReqJson = "";

    public HttpAsyncTaskCallback mHttpCallback = null;

    public final Handler.Callback mCallback = new Handler.Callback() {

        @Override
        public synchronized boolean handleMessage(Message msg) {
            // msg.obj holds a String for success and an Exception for failure, matching what
            // doSyncPostRequest sends. Other codes return false, so the Handler's own
            // handleMessage gets them.
            switch (msg.what) {
                case MSG_HTTP_TASK_SUCCESS:
                    if (mHttpCallback != null) {
                        String respJson = (String) msg.obj;
                        mHttpCallback.onSuccess(respJson);
                    }
                    break;

                case MSG_HTTP_TASK_FAIL:
                    if (mHttpCallback != null) {
                        Exception exception = (Exception) msg.obj;
                        mHttpCallback.onError(exception);
                    }
                    break;

                default:
                    return false;
            }
            return true;
        }
    };

    /**
     * Bound to the main Looper, so handleMessage runs on the UI thread whichever thread sends the
     * message.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper(), mCallback);

    public HttpAsyncTask(String urlPath, int methodType, String reqJson) {
        mUrlPath = urlPath;
        mMethodType = methodType;
        mReqJson = reqJson;
    }

    @Override
    public Object doInBackground(Object[] params) {
        // Only METHOD_POST leads to a request; any other method type ends with no message sent, so
        // neither callback method fires. The return value is always null, so results travel only
        // through mHandler.
        if (mMethodType == METHOD_POST) {
            doSyncPostRequest();
        }

        return null;
    }

    public void setHttpAsyncTaskCallback(HttpAsyncTaskCallback callback) {
        // A null argument leaves the current callback in place rather than clearing it.
        if (callback != null) {
            mHttpCallback = callback;
        }
    }
    
    /**
     * 使用http连接的post请求方式发起进程同步请求。
     */
    private void doSyncPostRequest() {
        try {
            URL url = new URL(mUrlPath);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_CONNECT);
            connection.setReadTimeout(TIMEOUT_READ);

            // Opening the output stream connects implicitly, so the later connect() call has no
            // further effect.
            OutputStream os = connection.getOutputStream();
            os.write(mReqJson.getBytes("UTF-8"));
            os.flush();
            os.close();

            connection.connect();

            // A 4xx or 5xx status makes getInputStream throw IOException, which lands in the
            // failure branch. The loop then reads in 4096-byte chunks until -1; a 10000-byte body
            // takes reads of 4096, 4096 and 1808.
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] data = new byte[4096];
            int count = -1;
            while ((count = is.read(data)) != -1) {
                buffer.write(data, 0, count);
            }

            data = buffer.toByteArray();
            is.close();
            buffer.close();

            // Decoded with the platform default charset, while the request body was encoded as
            // UTF-8.
            String respJson = new String(data);
            mHandler.sendMessage(mHandler.obtainMessage(MSG_HTTP_TASK_SUCCESS, respJson));
        } catch (MalformedURLException e) {
            e.printStackTrace();
            mHandler.sendMessage(mHandler.obtainMessage(MSG_HTTP_TASK_FAIL, e));
        } catch (IOException e) {
            e.printStackTrace();
            mHandler.sendMessage(mHandler.obtainMessage(MSG_HTTP_TASK_FAIL, e));
        }
    }

    /**
     * Receives the outcome on the main thread: onSuccess with the raw response text, or onError
     * with the exception.
     */
    public static interface HttpAsyncTaskCallback {

        public void onSuccess(String responseJson);

        public void onError(Exception exception);
    }
}
