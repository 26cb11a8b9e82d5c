/*
 * Receives the payment outcome for one ReqTradeBean. On error it logs, hides loading and reports
 * the code and message through the activity's 151 request. It then opens the waiting screen for
 * codes 200003 and 200005, or a failure screen for other errors, unless the message is "取消交易". On
 * success it requests the trade detail (138), whose result opens the signing screen. In most paths
 * it then posts EVE_UNION_UNBIND_DEVICE.
 */
package com.wellenex.tposapp.activities.trade;

import android.os.Bundle;

import com.tao.admin.loglib.LogRecorder;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.bean.Event;
import com.wellenex.tposapp.bean.minbean.TradeResultBean;
import com.wellenex.tposapp.bean.reqbean.ReqTradeBean;
import com.wellenex.tposapp.util.LogUtils2;
import com.wellenex.tposapp.util.StringUtils;

import f.g.b.UPPosAddon;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

class TradeCallback implements UPPosAddon.Callback {
    final GatherActivity activity;
    final ReqTradeBean bean;

    TradeCallback(GatherActivity activity, ReqTradeBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onMessage(String message) {
        LogRecorder.error(PosApplication.userName, "银联控件::" + message);
    }

    @Override
    public void onError(String code, String message) {
        LogRecorder.error(PosApplication.userName, "银联控件:" + StringUtils.valueOrDefault(message, code));
        activity.dismissLoading();
        activity.actionCode = code;
        activity.actionName = message;
        // The order id comes from the activity's current reqTrade, not from this callback's bean.
        activity.orderId = activity.reqTrade.getOrderId();
        activity.requestData(151);

        if (!Objects.equals("取消交易", message)) {
            if (Objects.equals(code, "200003") || Objects.equals(code, "200005")) {
                TradeWaitSuccessActivity.startByOrderId(activity, bean.getOrderId());
                // This return also skips the error log and the unbind event below.
                return;
            } else {
                TradeResultBean result = new TradeResultBean();
                result.setStatus(0);
                result.setTradeStatus("交易失败");
                // The failure screen shows the bean's txnAmt after formatting, and the message, or
                // the error code when there is no message.
                result.setTradeAmount(StringUtils.formatAmount(bean.getTxnAmt()));
                result.setTradeMsg(StringUtils.valueOrDefault(message, "错误代码：" + code));
                TradeResultActivity.startWithBean(activity, result);
            }
        }


        LogUtils2.logError("交易", "s:" + code + ";s1:" + message);
        EventBus.getDefault().post(new Event(0, "EVE_UNION_UNBIND_DEVICE"));
    }

    @Override
    public void onSuccess(Bundle bundle) {
        LogUtils2.logInfo("交易成功", bundle.toString());
        LogRecorder.error(PosApplication.userName, "银联控件:交易成功");
        activity.requestData(138);
        EventBus.getDefault().post(new Event(0, "EVE_UNION_UNBIND_DEVICE"));
    }
}
