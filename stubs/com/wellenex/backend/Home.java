/*
 * The backend stand-in's endpoints for the main screen and home tab (see Backend): the IC-card access
 * token, the user, the user's merchant, its four totals and the banners; beside them, outside the
 * app's envelope, UnionPay's plug-in query (the "unionpay.server" setting) and the plug-in file
 * ("tposapp.plugin.server").
 */
package com.wellenex.backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class Home {

    /** The app's branch at the card service; a token is issued to it only. */
    private static final String BRANCH = "a100108";
    /** Phone models (Build.MODEL) the UnionPay plug-in runs on, as its management service knows them. */
    private static final List<String> PLUGIN_MODELS = Arrays.asList("PAX A920", "SUNMI P2", "Redmi Note 8 Pro", "ELS-AN00");
    /** The plug-in files by name (1.5 MB each), standing for UnionPay's APKs. */
    private final Map<String, byte[]> plugins = new HashMap<>();

    Home(Backend backend) {
        // The fixed seed fills each file with the same random bytes on every run: 3 << 19 =
        // 1,572,864 bytes. The files are not installable packages, unlike the APKs the plug-in
        // service hands out.
        Random random = new Random(20);
        for (String name : new String[]{"ylkj_pm.apk", "ylkj_pmxmi.apk"}) {
            byte[] file = new byte[3 << 19];
            random.nextBytes(file);
            plugins.put(name, file);
        }
        backend.route("/api/getAccessToken", false, call -> {
            String device = call.body.getString("appSN");
            if (!BRANCH.equals(call.body.getString("brhID")) || device == null || device.isEmpty()) {
                throw new Backend.Failure("设备未授权");
            }
            JSONObject data = new JSONObject();
            data.put("token", UUID.randomUUID().toString().replace("-", ""));
            backend.deviceTokens.put(data.getString("token"), call.user.getString("username"));
            return data;
        });
        backend.route("/api/user/info/", false, call -> {
            for (JSONObject user : backend.users.values()) {
                if (user.getString("id").equals(call.tail)) {
                    JSONObject vo = new JSONObject(new HashMap<>(user));
                    vo.remove("password");
                    vo.put("phone", user.getString("username"));
                    return vo;
                }
            }
            throw new Backend.Failure("用户不存在");
        });
        backend.route("/api/QueryMerchantByUserId", false, call -> {
            JSONObject merchant = backend.merchants.get(call.body.getString("user_id"));
            if (merchant == null) {
                throw new Backend.Failure("商户不存在");
            }
            merchant.put("mchnttypeName", backend.regions.industry(merchant.getString("mchntType")));
            return merchant;
        });
        // type 0: every trade, 1: today's, 2: this week's (from Monday), 3: this month's; the sum in
        // fen of the trades answered "00" and not waiting for authorisation (paidStatus 2).
        backend.route("/api/SummaryAll", false, call -> {
            JSONObject merchant = backend.merchants.get(call.user.getString("id"));
            String merId = call.body.getString("merId");
            if (merchant == null || merId == null || !merId.equals(merchant.getString("merId"))) {
                throw new Backend.Failure("商户不存在");
            }
            LocalDate today = LocalDate.now();
            LocalDate[] starts = {null, today, today.with(DayOfWeek.MONDAY), today.withDayOfMonth(1)};
            LocalDate start = starts[call.body.getIntValue("type")];
            String from = start == null ? "" : start.format(DateTimeFormatter.BASIC_ISO_DATE);
            long sum = 0;
            for (JSONObject trade : backend.trades) {
                String time = String.valueOf(trade.getString("txnTime")).replaceAll("\\D", "");
                if (merId.equals(trade.getString("merId")) && "00".equals(trade.getString("respCode"))
                        && trade.getIntValue("paidStatus") != 2 && time.compareTo(from) >= 0) {
                    sum += trade.getLongValue("txnAmt");
                }
            }
            JSONObject data = new JSONObject();
            data.put("summary", sum);
            return data;
        });
        backend.route("/api/getAdPageList", false, call -> {
            List<JSONObject> shown = new ArrayList<>();
            for (JSONObject banner : backend.banners) {
                if (!call.body.containsKey("enabled") || call.body.getString("enabled").equals(banner.getString("enabled"))) {
                    shown.add(banner);
                }
            }
            return Backend.page(shown, call.body);
        });

        // Answers {respCode, respMsg}, with the plug-in's address for an Android device of a known model;
        // a query naming no model is refused with 400.
        backend.serve("/mobilepos/managementService/queryPos", exchange -> {
            JSONObject query = Backend.json(exchange);
            if (query.getString("deviceModel") == null || query.getString("deviceModel").isEmpty()) {
                Backend.send(exchange, 400, "text/plain", new byte[0]);
                return;
            }
            JSONObject reply = new JSONObject();
            if ("android".equals(query.getString("deviceOs")) && PLUGIN_MODELS.contains(query.getString("deviceModel"))) {
                reply.put("respCode", "00");
                reply.put("respMsg", "成功");
                reply.put("url", backend.address() + "/sjpimg/ylkj_pm.apk");
            } else {
                reply.put("respCode", "01");
                reply.put("respMsg", "该设备暂不支持");
            }
            Backend.send(exchange, 200, "application/json;charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
        });
        backend.serve("/sjpimg/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] file = plugins.get(path.substring(path.lastIndexOf('/') + 1));
            if (file == null) {
                Backend.send(exchange, 404, "text/plain", new byte[0]);
            } else {
                Backend.send(exchange, 200, "application/vnd.android.package-archive", file);
            }
        });
    }
}
