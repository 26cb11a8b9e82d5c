package com.sdk.interaction.interactionidentity.vo;

import android.app.Activity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 服务器或SDK界面返回的结果：状态码与消息；界面的结果还带着仍打开的界面
 */
public class Msg {
    public String status;
    public String msg;
    /**
     * The screen that produced the result and stays open while the caller goes on (not sent or read
     * as JSON).
     */
    @JSONField(serialize = false, deserialize = false)
    public Activity activity;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The same annotations sit on the accessors as on the field, so fastjson neither writes nor
     * reads activity through the field or through the getter and setter.
     */
    @JSONField(serialize = false, deserialize = false)
    public Activity getActivity() {
        return activity;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
