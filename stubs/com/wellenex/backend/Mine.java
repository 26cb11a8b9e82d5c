/*
 * The backend stand-in's endpoints for the "mine" tab and notices (see Backend).
 */
package com.wellenex.backend;

import com.alibaba.fastjson.JSONObject;

class Mine {

    Mine(Backend backend) {
        // The session user's merchant takes the activation code issued to it (its "activation_code"),
        // once; the code becomes its activation number and the answer is the merchant with its rates.
        backend.route("/api/ActiveMerchant", false, call -> {
            JSONObject merchant = backend.merchants.get(call.user.getString("id"));
            if (merchant == null || !merchant.getString("merId").equals(call.body.getString("merId"))) {
                throw new Backend.Failure("商户不存在");
            }
            String number = merchant.getString("activationNumber");
            if (number != null && !number.isEmpty()) {
                throw new Backend.Failure("商户已激活");
            }
            String code = call.body.getString("activation_code");
            if (code == null || !code.equals(merchant.getString("activation_code"))) {
                throw new Backend.Failure("激活码无效");
            }
            merchant.put("activationNumber", code);
            return merchant;
        });
        backend.route("/api/NotifyMessages/getPageList", false, call -> Backend.page(backend.notices, call.body));
        backend.route("/api/NotifyMessages/info/", false, call -> {
            for (JSONObject notice : backend.notices) {
                if (notice.getString("id").equals(call.tail)) {
                    return notice;
                }
            }
            throw new Backend.Failure("公告不存在");
        });
    }
}
