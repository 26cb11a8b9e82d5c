/*
 * The backend stand-in's endpoints for the merchant type and store photo steps: areas, name check, merchant types (see Backend).
 * It keeps a few areas (province, city, district, by administrative division code) and merchant types
 * (industry, name, MCC) as its own data.
 */
package com.wellenex.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Regions {

    /** Areas as {areaId, areaCode, areaName, level, parentAreaId}; a level-1 area has no parent. */
    private final List<JSONObject> areas = new ArrayList<>();
    /** Merchant types as {id, type, name, code}, in id order. */
    private final List<JSONObject> merTypes = new ArrayList<>();

    Regions(Backend backend) {
        area("330000", "浙江省");
        area("330100", "杭州市");
        area("330102", "上城区");
        area("330106", "西湖区");
        area("330200", "宁波市");
        area("330203", "海曙区");
        area("440000", "广东省");
        area("440100", "广州市");
        area("440106", "天河区");
        area("440300", "深圳市");
        area("440305", "南山区");
        merType("餐饮", "餐馆、餐厅", "5812");
        merType("餐饮", "快餐店", "5814");
        merType("零售", "大型仓储式超市", "5300");
        merType("零售", "便利店", "5499");
        merType("服务", "兽医服务", "742");
        merType("服务", "美容美发", "7230");

        backend.route("/api/getMerTypePageList", false, call -> Backend.page(merTypes, call.body));
        backend.route("/api/getAreaByLevelPageList", false,
                call -> Backend.page(select("level", call.body.getString("level")), call.body));
        backend.route("/api/getAreaByParentIdPageList", false,
                call -> Backend.page(select("parentAreaId", call.body.getString("parentid")), call.body));
        // 1 when a merchant already holds the name, as its merchant name or account name.
        backend.route("/organizationApi/public/check/name", true, call -> {
            String name = call.query.get("name");
            for (JSONObject merchant : backend.merchants.values()) {
                if (name != null && (name.equals(merchant.getString("merName")) || name.equals(merchant.getString("accountName")))) {
                    return 1;
                }
            }
            return 0;
        });
    }

    /** Adds an area; its level and parent follow from the division code (ss0000, sscc00, ssccdd). */
    private void area(String code, String name) {
        JSONObject area = new JSONObject();
        boolean province = code.endsWith("0000");
        boolean city = !province && code.endsWith("00");
        area.put("areaId", code);
        area.put("id", code);
        area.put("areaCode", code);
        area.put("areaName", name);
        area.put("level", province ? "1" : city ? "2" : "3");
        area.put("parentAreaId", province ? null : city ? code.substring(0, 2) + "0000" : code.substring(0, 4) + "00");
        areas.add(area);
    }

    private void merType(String type, String name, String code) {
        JSONObject row = new JSONObject();
        row.put("id", merTypes.size() + 1);
        row.put("type", type);
        row.put("name", name);
        row.put("code", code);
        merTypes.add(row);
    }

    /** The industry of the merchant type of this MCC, as the app sends it (a 3-digit code padded with a zero); else null. */
    String industry(String mchntType) {
        for (JSONObject row : merTypes) {
            if (String.format("%4s", row.getString("code")).replace(' ', '0').equals(mchntType)) {
                return row.getString("type");
            }
        }
        return null;
    }

    private List<JSONObject> select(String field, String value) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject area : areas) {
            if (value != null && value.equals(area.getString(field))) {
                rows.add(area);
            }
        }
        return rows;
    }
}
