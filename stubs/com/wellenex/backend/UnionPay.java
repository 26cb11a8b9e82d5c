/*
 * The backend stand-in's side of UnionPay's payment service (the "unionpay.server" setting), outside
 * the app's envelope: the plug-in stand-in (stubs/com/unionpay) pays an order here with the card it
 * read, and the order is marked paid (see Backend).
 */
package com.wellenex.backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

class UnionPay {

    UnionPay(Backend backend) {
        // Answers {respCode, respMsg}: "12" no such unpaid order of that amount, "14" a card number
        // failing its check digit, "00" paid.
        backend.serve("/mobilepos/transService/pay", exchange -> {
            JSONObject payment = Backend.json(exchange);
            JSONObject reply = new JSONObject();
            synchronized (backend) {
                JSONObject trade = null;
                for (JSONObject each : backend.trades) {
                    if (payment.getString("orderId").equals(each.getString("orderId"))
                            && payment.getString("merId").equals(each.getString("merId"))) {
                        trade = each;
                    }
                }
                String card = String.valueOf(payment.getString("accNo"));
                if (trade == null || "00".equals(trade.getString("respCode"))
                        || trade.getIntValue("txnAmt") != payment.getIntValue("txnAmt")) {
                    reply.put("respCode", "12");
                    reply.put("respMsg", "无效交易");
                } else if (!luhn(card)) {
                    reply.put("respCode", "14");
                    reply.put("respMsg", "无效卡号");
                } else {
                    paid(backend, trade, card);
                    reply.put("respCode", "00");
                    reply.put("respMsg", "交易成功");
                }
            }
            Backend.send(exchange, 200, "application/json;charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The order paid with this card: the fee at its merchant's rates (the small ones up to 1000 yuan), awaiting settlement. */
    static void paid(Backend backend, JSONObject trade, String card) {
        int amount = trade.getIntValue("txnAmt");
        String prefix = amount <= 100000 ? "tradingSmall" : "trading";
        long fee = 0;
        for (JSONObject merchant : backend.merchants.values()) {
            if (trade.getString("merId").equals(merchant.getString("merId"))) {
                fee = Math.round(amount * merchant.getDoubleValue(prefix + "Rates") + merchant.getDoubleValue(prefix + "Surcharge"));
            }
        }
        trade.put("respCode", "00");
        trade.put("respMsg", "交易成功");
        trade.put("paidStatus", 0);
        trade.put("accNo", card);
        trade.put("payCardNo", card.substring(0, 6) + "******" + card.substring(card.length() - 4));
        trade.put("paidFee", fee);
        trade.put("paidAmount", amount - fee);
        trade.put("paidTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
    }

    /** The card number's check digit (Luhn). */
    static boolean luhn(String card) {
        if (!card.matches("\\d{13,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < card.length(); i++) {
            int digit = card.charAt(card.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? digit : digit * 2 % 10 + digit * 2 / 10;
        }
        return sum % 10 == 0;
    }
}
