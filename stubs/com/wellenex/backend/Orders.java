/*
 * The backend stand-in's endpoints for gathering and paying: quota, orders (see Backend).
 */
package com.wellenex.backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

class Orders {

    /** The single-trade limits in fen. */
    private final int amountMin = 2;
    private final int amountMax = 500000;
    private int nextOrder = 1;

    Orders(Backend backend) {
        backend.route("/api/getQuota", false, call -> {
            JSONObject quota = new JSONObject();
            quota.put("amountMin", amountMin);
            quota.put("amountMax", amountMax);
            return quota;
        });
        // A new order of the caller's merchant for the amount in fen; it has no answer ("00") yet.
        backend.route("/api/PreOrder", false, call -> {
            JSONObject merchant = backend.merchants.get(call.user.getString("id"));
            if (merchant == null || !String.valueOf(merchant.getString("id")).equals(call.body.getString("merchant_id"))) {
                throw new Backend.Failure("商户不存在");
            }
            int amount = call.body.getIntValue("amount");
            if (amount < amountMin || amount > amountMax) {
                throw new Backend.Failure("交易金额超出限额");
            }
            String txnTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
            JSONObject trade = new JSONObject();
            trade.put("orderId", txnTime + String.format("%06d", nextOrder++));
            trade.put("id", trade.getString("orderId"));
            trade.put("merId", merchant.getString("merId"));
            trade.put("userId", call.user.getString("id"));
            trade.put("txnTime", txnTime);
            trade.put("txnAmt", amount);
            trade.put("currencyCode", "156");
            trade.put("txnType", "01");
            trade.put("order_type", call.body.getIntValue("order_type"));
            trade.put("trade_type", call.body.getIntValue("trade_type"));
            trade.put("respCode", "");
            backend.trades.add(trade);
            return trade;
        });
        backend.route("/api/info/", false, call -> own(backend, call, call.tail));
        backend.route("/api/updateTradesStatus", false, call -> {
            JSONObject trade = own(backend, call, call.body.getString("id"));
            trade.put("respCode", call.body.getString("respCode"));
            trade.put("respMsg", call.body.getString("respMsg"));
            return trade;
        });
    }

    /** The order with this id, which must be one of the caller's merchant's. */
    static JSONObject own(Backend backend, Backend.Call call, String orderId) throws Backend.Failure {
        JSONObject merchant = backend.merchants.get(call.user.getString("id"));
        for (JSONObject trade : backend.trades) {
            if (merchant != null && String.valueOf(orderId).equals(trade.getString("orderId"))
                    && merchant.getString("merId").equals(trade.getString("merId"))) {
                return trade;
            }
        }
        throw new Backend.Failure("订单不存在");
    }
}
