/*
 * Runs on the UI thread after HttpRequestTask catches a non-IO exception and passes that
 * exception's message to the task's compare callback under a fixed error status.
 */
package app.interaction.callback;

/**
 * 请求出现异常时回调错误
 * */
public class ExceptionRunnable implements Runnable{

    public final HttpRequestTask task;
    public final Exception e;

    public ExceptionRunnable(HttpRequestTask httpRequestTask, Exception e) {

        task = httpRequestTask;
        this.e = e;
    }

    @Override
    public void run() {

        task.callback.onError("9999999", e.getMessage());

    }
}
