/*
 * Posted to the UI thread by HttpRequestTask when the request throws IOException, it reports a
 * fixed network status and message to the task's callback.
 */
package app.interaction.callback;

/**
 * 网络错误的回调接口
 * 用于处理网络错误
 * */
public class NetworkErrorRunnable implements Runnable {

    public final HttpRequestTask task;

    public NetworkErrorRunnable(HttpRequestTask httpRequestTask) {

        task = httpRequestTask;
    }

    @Override
    public void run() {
        task.callback.onError("0000011", "网络或服务器异常，请检查后重试");
    }
}
