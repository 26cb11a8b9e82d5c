/*
 * Sends three requests through the shared AsyncTaskManager with a listener that records each
 * callback. doInBackground runs on a worker thread, and its result or exception is delivered later
 * on the main looper. The tests idle that looper until each callback arrives, one request at a
 * time, so the recorded order is fixed. A "-1001" exception goes to onPublicFailure, while any
 * other exception goes to onFailure with REQUEST_ERROR_CODE.
 */
package com.wellenex.tposapp.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.wellenex.tposapp.http.async.AsyncTaskManager;
import com.wellenex.tposapp.http.async.OnDataListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AsyncTaskManagerTest {

    /** Records each call as "method:code:state:result"; doInBackground throws for codes >= 1000. */
    static class Recorder implements OnDataListener {
        final List<String> calls = new ArrayList<>();
        /**
         * Volatile because it is written on the worker thread and read on the test thread.
         */
        volatile Thread worker;

        @Override
        public Object doInBackground(int requestCode, String taskCode) throws Exception {
            worker = Thread.currentThread();
            if (requestCode >= 1000) {
                // Code 1001 throws "-1001", the message that is routed to onPublicFailure. Other
                // codes of 1000 or more throw a plain message.
                throw new Exception(requestCode == 1001 ? "-1001" : "密码错误");
            }
            return "data" + requestCode;
        }

        @Override
        public void onSuccess(int requestCode, Object result) {
            // The last part is true only when the call runs on the main looper.
            calls.add("success:" + requestCode + ":" + result + ":" + (Looper.myLooper() == Looper.getMainLooper()));
        }

        @Override
        public void onFailure(int requestCode, int state, Object result) {
            calls.add("failure:" + requestCode + ":" + state + ":" + result);
        }

        @Override
        public void onPublicFailure(int requestCode, int state, Object result) {
            calls.add("public:" + requestCode + ":" + result);
        }
    }

    /**
     * Tries up to 500 times at 10 ms each, about 5 s, idling the main looper so posted callbacks
     * run. On timeout it returns without error, and the asserts then fail.
     */
    private void await(Recorder recorder, int count) throws InterruptedException {
        for (int i = 0; i < 500 && recorder.calls.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void resultsReachTheMainThreadAndSessionErrorsGoToPublicFailure() throws Exception {
        AsyncTaskManager manager = AsyncTaskManager.getInstance(RuntimeEnvironment.getApplication());
        Recorder recorder = new Recorder();
        manager.request(7, recorder);
        await(recorder, 1);
        assertNotSame(Thread.currentThread(), recorder.worker);
        manager.request(1001, recorder);
        await(recorder, 2);
        manager.request(1002, recorder);
        await(recorder, 3);
        assertEquals("success:7:data7:true", recorder.calls.get(0));
        assertEquals("public:1001:-1001", recorder.calls.get(1));
        assertEquals("failure:1002:" + AsyncTaskManager.REQUEST_ERROR_CODE + ":密码错误", recorder.calls.get(2));
    }
}
