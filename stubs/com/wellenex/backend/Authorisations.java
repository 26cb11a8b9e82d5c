/*
 * The backend stand-in's endpoints for authorising a trade that waits for it (see Backend).
 */
package com.wellenex.backend;

import com.alibaba.fastjson.JSONObject;

class Authorisations {

    Authorisations(Backend backend) {
        // The caller's answered order waiting for authorisation (paidStatus 2), with the card holder's
        // name and ID number as the caller's ID record holds them and the code sent to the phone; it
        // then awaits settlement (paidStatus 0).
        backend.route("/api/AuthorizePay", false, call -> {
            JSONObject trade = Orders.own(backend, call, call.body.getString("order_id"));
            if (!"00".equals(trade.getString("respCode")) || trade.getIntValue("paidStatus") != 2) {
                throw new Backend.Failure("订单无需授权");
            }
            if (call.user.getString("idnum") == null || !call.user.getString("idnum").equals(call.body.getString("id_number"))
                    || !call.user.getString("name").equals(call.body.getString("name"))) {
                throw new Backend.Failure("身份信息不符");
            }
            backend.useSms(call.body.getString("message_id"), call.body.getString("telephone"), call.body.getString("code"));
            trade.put("paidStatus", 0);
            return null;
        });
    }
}
