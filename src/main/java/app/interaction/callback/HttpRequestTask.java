/*
 * Posts the request JSON to the configured server, parses the reply into a Msg and hands the
 * outcome to the compare callback. Success, IO failure and any other failure each post a different
 * runnable through runOnUiThread, so the callback never runs on the thread that performs the
 * request.
 */
package app.interaction.callback;

import app.interaction.identity.sdk.Config;

import com.alibaba.fastjson.JSON;
import com.sdk.interaction.interactionidentity.activity.CameraActivity;
import com.sdk.interaction.interactionidentity.utils.HttpUtils;
import com.sdk.interaction.interactionidentity.vo.Msg;

import java.io.IOException;

/**
 * 在后台向服务器发送比对请求，并在主线程回调结果
 * */
public class HttpRequestTask implements Runnable {

    public final CameraActivity activity;
    public final String requestJson;

    public final CameraActivity.CompareCallback callback;


    public HttpRequestTask(CameraActivity activity,String requestJson,CameraActivity.CompareCallback compareCallback) {

        this.activity = activity;
        this.requestJson = requestJson;
        this.callback = compareCallback;
    }

    @Override
    public void run() {

        try {
            String resp = HttpUtils.httpRequestJson(Config.SERVER_URL, requestJson);
            final Msg msg = JSON.parseObject(resp, Msg.class);//用FASTJSON解析返回的JSON字符串
            activity.runOnUiThread(new MsgDispatchRunnable(this, msg));
        } catch (IOException io) {

            // IOException is caught before the general branch so connection failures get the
            // network message; parse errors and everything else fall through to ExceptionRunnable
            // with the exception's own message.
            activity.runOnUiThread(new NetworkErrorRunnable(this));

        } catch (Exception e) {

            e.printStackTrace();
            activity.runOnUiThread(new ExceptionRunnable(this, e));
        }
    }
}
