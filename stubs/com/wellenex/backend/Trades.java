/*
 * The backend stand-in's endpoints for the trade list and statistics (see Backend): the caller's
 * merchant's trades within a time range, filtered by status and paged, their total, and their sums by
 * kind, card or QR code.
 */
package com.wellenex.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Trades {

    /** UnionPay txnType codes with StatisticsBean's word for each: 01 consume, 04 refund, 31 undo. */
    private static final String[][] KINDS = {{"01", "Consume"}, {"04", "Refund"}, {"31", "Undo"}};

    Trades(Backend backend) {
        backend.route("/api/MerchantPayeeDetail", false, call -> Backend.page(
                select(backend, call, "consumeDateStart", "consumeDateEnd", call.body.getString("queryType")), call.body));
        backend.route("/api/SummaryAllExtend", false, call -> {
            long sum = 0;
            for (JSONObject trade : select(backend, call, "consumeDateStart", "consumeDateEnd", call.body.getString("queryType"))) {
                sum += trade.getLongValue("txnAmt");
            }
            JSONObject data = new JSONObject();
            data.put("summary", sum);
            return data;
        });
        backend.route("/api/MerchantPayeeSummary", false, call -> {
            JSONObject data = new JSONObject();
            for (String[] kind : KINDS) {
                for (String medium : new String[]{"card", "qrcode"}) {
                    data.put(medium + kind[1] + "_amount", 0L);
                    data.put(medium + kind[1] + "_count", 0);
                }
            }
            // Answered trades only; one paid with a card (accNo) counts as card, any other as QR code.
            for (JSONObject trade : select(backend, call, "settleDateStart", "settleDateEnd", "99")) {
                for (String[] kind : KINDS) {
                    if ("00".equals(trade.getString("respCode")) && kind[0].equals(trade.getString("txnType"))) {
                        String key = (isEmpty(trade.getString("accNo")) ? "qrcode" : "card") + kind[1];
                        data.put(key + "_amount", data.getLongValue(key + "_amount") + trade.getLongValue("txnAmt"));
                        data.put(key + "_count", data.getIntValue(key + "_count") + 1);
                    }
                }
            }
            // StatisticsBean spells the card undo count with a double "c".
            data.put("ccardUndo_count", data.remove("cardUndo_count"));
            return data;
        });
    }

    /**
     * The trades of merchant_id, which must be the caller's merchant, whose txnTime lies within the
     * body's range (both ends included, compared by their digits) and whose status fits queryType;
     * newest first.
     */
    private static List<JSONObject> select(Backend backend, Backend.Call call, String from, String to, String queryType)
            throws Backend.Failure {
        JSONObject merchant = backend.merchants.get(call.user.getString("id"));
        String merId = call.body.getString("merchant_id");
        if (merchant == null || isEmpty(merId) || !merId.equals(merchant.getString("merId"))) {
            throw new Backend.Failure("商户不存在");
        }
        String start = digits(call.body.getString(from));
        String end = digits(call.body.getString(to));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject trade : backend.trades) {
            String time = digits(trade.getString("txnTime"));
            if (merId.equals(trade.getString("merId")) && time.compareTo(start) >= 0 && time.compareTo(end) <= 0
                    && fits(trade, queryType)) {
                rows.add(trade);
            }
        }
        rows.sort(Comparator.comparing((JSONObject trade) -> digits(trade.getString("txnTime"))).reversed());
        return rows;
    }

    /**
     * The trade list's filter: "00" normal (answered 00, not waiting for authorisation), "01" unusual
     * (not answered 00: failed or still processing), "02" waiting for authorisation (paidStatus 2),
     * anything else ("99") all.
     */
    private static boolean fits(JSONObject trade, String queryType) {
        boolean answered = "00".equals(trade.getString("respCode"));
        boolean toAuthorise = answered && trade.getIntValue("paidStatus") == 2;
        switch (String.valueOf(queryType)) {
            case "00":
                return answered && !toAuthorise;
            case "01":
                return !answered;
            case "02":
                return toAuthorise;
            default:
                return true;
        }
    }

    private static String digits(String text) {
        return text == null ? "" : text.replaceAll("\\D", "");
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
