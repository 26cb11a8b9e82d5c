/*
 * The backend stand-in's endpoints for receipts: the customer's signature linked to an order (see Backend).
 */
package com.wellenex.backend;

import com.alibaba.fastjson.JSONObject;

class Receipts {

    Receipts(Backend backend) {
        // userSigned is the signature image's path from /upload/dfs, under the app's Urls.URL_IMAGE.
        backend.route("/api/trades/signed", false, call -> {
            JSONObject trade = Orders.own(backend, call, call.body.getString("id"));
            trade.put("userSigned", call.body.getString("userSigned"));
            return trade;
        });
    }
}
