/*
 * Posted to the UI thread by HttpRequestTask after a reply is parsed, it passes the parsed Msg
 * unchanged to the task's compare callback.
 */
package app.interaction.callback;

import com.sdk.interaction.interactionidentity.vo.Msg;

/**
 * 在主线程把服务器返回的消息交给回调
 * */
public class MsgDispatchRunnable implements Runnable {

    public final Msg msg;
    public final HttpRequestTask task;

    public MsgDispatchRunnable(HttpRequestTask httpRequestTask, Msg msg) {
        task = httpRequestTask;
        this.msg = msg;
    }

    @Override
    public void run() {
        task.callback.onMsgReceived(msg);
    }
}
