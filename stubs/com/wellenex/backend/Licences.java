/*
 * The backend stand-in's endpoints for the business licence step, the activation and industry pickers, and the OCR service (Ocr).
 * It keeps a few industries (master rows and their MCC detail rows) as its own data; the merchant-type
 * lists are the same rows seen by type (the master's name) and name (the detail's name).
 */
package com.wellenex.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Licences {

    /** Industries as {industryCode, industryName, parentid}; a master row has no parent. */
    private final List<JSONObject> industries = new ArrayList<>();

    Licences(Backend backend) {
        new Ocr();
        industry("A", "餐饮", null);
        industry("5812", "餐馆、餐厅", "A");
        industry("5814", "快餐店", "A");
        industry("B", "零售", null);
        industry("5411", "大型超市", "B");
        industry("5499", "便利店", "B");
        industry("C", "生活服务", null);
        industry("7230", "美容美发", "C");

        backend.route("/api/getIndustryMasterPageList", false, call -> Backend.page(children(null), call.body));
        backend.route("/api/getIndustryDetailPageList", false,
                call -> Backend.page(children(call.body.getString("parentid")), call.body));
        // Merchant types: the masters by name as "type", and a type's details by name.
        backend.route("/api/getMerchantTypeName", false, call -> {
            List<JSONObject> types = new ArrayList<>();
            for (JSONObject master : children(null)) {
                JSONObject row = new JSONObject();
                row.put("type", master.getString("industryName"));
                types.add(row);
            }
            return Backend.page(types, call.body);
        });
        backend.route("/api/getMerchantTypeDetailPageList", false, call -> {
            List<JSONObject> names = new ArrayList<>();
            for (JSONObject master : children(null)) {
                if (master.getString("industryName").equals(call.body.getString("name"))) {
                    for (JSONObject detail : children(master.getString("industryCode"))) {
                        JSONObject row = new JSONObject();
                        row.put("type", master.getString("industryName"));
                        row.put("name", detail.getString("industryName"));
                        row.put("code", detail.getString("industryCode"));
                        names.add(row);
                    }
                }
            }
            return Backend.page(names, call.body);
        });
    }

    private void industry(String code, String name, String parent) {
        JSONObject row = new JSONObject();
        row.put("industryCode", code);
        row.put("industryName", name);
        row.put("parentid", parent);
        industries.add(row);
    }

    /** The industries under a parent, or the masters for null. */
    private List<JSONObject> children(String parent) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : industries) {
            if (parent == null ? row.getString("parentid") == null : parent.equals(row.getString("parentid"))) {
                rows.add(row);
            }
        }
        return rows;
    }
}
