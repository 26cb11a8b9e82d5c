/*
 * The backend stand-in's endpoints for the settlement card step and merchant records: banks, branches, register, modify (see Backend).
 * It keeps a few banks (name, clearing code, head office number, a debit card BIN) and their branches in the
 * cities of Regions, one per district, numbered bank code + city code + sequence as clearing numbers are.
 */
package com.wellenex.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

class Merchants {

    /** Banks as {name, code, headOffice, bin}. */
    private final List<JSONObject> banks = new ArrayList<>();
    /** Branches with BankNumBean's fields. */
    private final List<JSONObject> branches = new ArrayList<>();
    /** Fields a change of merchant info does not take from the app. */
    private static final List<String> KEPT = Arrays.asList("merId", "userId", "activation_code", "activationNumber", "uatMerId");
    private int nextMerchant = 1;

    Merchants(Backend backend) {
        bank("中国工商银行", "102", "102100099996", "622202");
        bank("中国农业银行", "103", "103100000026", "622848");
        bank("中国银行", "104", "104100000004", "621661");
        bank("中国建设银行", "105", "105100000017", "621700");
        bank("招商银行", "308", "308584000013", "621483");
        city("浙江省", "杭州市", "3310", "上城区", "拱墅区", "西湖区", "滨江区", "萧山区", "余杭区");
        city("浙江省", "宁波市", "3320", "海曙区", "江北区", "北仑区", "鄞州区");
        city("广东省", "广州市", "5810", "越秀区", "海珠区", "天河区", "白云区", "番禺区");
        city("广东省", "深圳市", "5840", "福田区", "罗湖区", "南山区", "宝安区");

        backend.route("/api/getBankPageList", false, call -> Backend.page(banks, call.body));
        backend.route("/api/getContactBankByProvincePageList", false,
                call -> Backend.page(names("privinceName", null, null), call.body));
        backend.route("/api/getContactBankByCityPageList", false,
                call -> Backend.page(names("cityName", "privinceName", call.body.getString("province")), call.body));
        // The branches of a bank (by name), in a city when one is given.
        backend.route("/api/getContactBankInfoPageList", false, call -> {
            List<JSONObject> rows = new ArrayList<>();
            String city = call.body.getString("city");
            for (JSONObject branch : branches) {
                if (branch.getString("bankName").equals(call.body.getString("bankName"))
                        && (city == null || city.equals(branch.getString("cityName")))) {
                    rows.add(branch);
                }
            }
            return Backend.page(rows, call.body);
        });
        // The card's bank by its BIN, and the clearing number of its first branch in the city, else of its head office.
        backend.route("/api/QueryCardInfo", false, call -> {
            JSONObject bank = bankOf(call.body.getString("cardno"));
            if (bank == null) {
                throw new Backend.Failure("无法识别的卡号");
            }
            JSONObject info = new JSONObject();
            info.put("bankName", bank.getString("name"));
            info.put("contactNo", bank.getString("headOffice"));
            for (JSONObject branch : branches) {
                if (branch.getString("bankName").equals(bank.getString("name"))
                        && branch.getString("cityName").equals(call.body.getString("city"))) {
                    info.put("contactNo", branch.getString("lhhno"));
                    break;
                }
            }
            return info;
        });
        // Four elements against the session user's ID record and phone: "0002" without a record, "b999" for a
        // card of no bank held, "0001" when name, ID number or phone differ, else "0000".
        backend.route("/api/check/bank/info", false, call -> {
            if (call.user.getString("idnum") == null) {
                return "0002";
            }
            if (bankOf(call.query.get("accountNo")) == null) {
                return "b999";
            }
            boolean same = call.user.getString("idnum").equals(call.query.get("idNumber"))
                    && call.user.getString("name").equals(call.query.get("AccountName"))
                    && call.user.getString("username").equals(call.query.get("phone"));
            return same ? "0000" : "0001";
        });
        // The session user's merchant, once: the form's fields, a new merId (898 + city code + MCC + sequence)
        // and an activation code issued to it; the answer is the merchant without the code.
        backend.route("/api/MerchantRegister", false, call -> {
            String userId = call.user.getString("id");
            if (backend.merchants.containsKey(userId)) {
                throw new Backend.Failure("商户已存在");
            }
            JSONObject merchant = new JSONObject(call.body);
            merchant.keySet().removeAll(Arrays.asList("msgId", "msgCode", "orgAppId"));
            String mcc = String.valueOf(merchant.getString("mchntType")).replaceAll("\\D", "");
            String city = String.valueOf(merchant.getString("cityCd")).replaceAll("\\D", "");
            merchant.put("merId", String.format("898%-4.4s%4s%04d", city, mcc, nextMerchant++).replace(' ', '0'));
            merchant.put("userId", userId);
            merchant.put("id", userId);
            merchant.put("status", 0);
            merchant.put("activation_code", UUID.randomUUID().toString().substring(0, 8).toUpperCase());
            backend.merchants.put(userId, merchant);
            JSONObject answer = new JSONObject(new HashMap<>(merchant));
            answer.remove("activation_code");
            return answer;
        });
        backend.route("/api/MerchantInfoUpdate", false, call -> {
            JSONObject merchant = own(backend, call);
            for (String key : call.body.keySet()) {
                if (!KEPT.contains(key) && !"orgAppId".equals(key)) {
                    merchant.put(key, call.body.get(key));
                }
            }
            return null;
        });
        // The merchant number UnionPay's plug-in gave the merchant.
        backend.route("/api/updateMerUat", false, call -> {
            own(backend, call).put("uatMerId", call.body.getString("uatMerId"));
            return null;
        });
    }

    /** The session user's merchant, which the body's merId must name. */
    private static JSONObject own(Backend backend, Backend.Call call) throws Backend.Failure {
        JSONObject merchant = backend.merchants.get(call.user.getString("id"));
        if (merchant == null || !merchant.getString("merId").equals(call.body.getString("merId"))) {
            throw new Backend.Failure("商户不存在");
        }
        return merchant;
    }

    private void bank(String name, String code, String headOffice, String bin) {
        JSONObject bank = new JSONObject();
        bank.put("id", code);
        bank.put("name", name);
        bank.put("code", code);
        bank.put("headOffice", headOffice);
        bank.put("bin", bin);
        banks.add(bank);
    }

    /** Adds every bank's branch in each district of a city. */
    private void city(String province, String city, String cityCode, String... districts) {
        for (JSONObject bank : banks) {
            for (int i = 0; i < districts.length; i++) {
                JSONObject branch = new JSONObject();
                String number = bank.getString("code") + cityCode + String.format("%05d", i + 1);
                branch.put("id", number);
                branch.put("lhhno", number);
                branch.put("bankCode", number);
                branch.put("bankName", bank.getString("name"));
                branch.put("bankFullName", bank.getString("name") + city.replace("市", "") + districts[i].replace("区", "") + "支行");
                branch.put("bankAddress", province + city + districts[i]);
                branch.put("privinceName", province);
                branch.put("cityName", city);
                branches.add(branch);
            }
        }
    }

    private JSONObject bankOf(String cardNo) {
        for (JSONObject bank : banks) {
            if (cardNo != null && cardNo.matches("\\d{16,19}") && cardNo.startsWith(bank.getString("bin"))) {
                return bank;
            }
        }
        return null;
    }

    /** The distinct values of a branch field as {id, name} rows, among the branches whose filter field has this value. */
    private List<JSONObject> names(String field, String filter, String value) {
        Set<String> seen = new LinkedHashSet<>();
        for (JSONObject branch : branches) {
            if (filter == null || branch.getString(filter).equals(value)) {
                seen.add(branch.getString(field));
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (String name : seen) {
            JSONObject row = new JSONObject();
            row.put("id", String.valueOf(rows.size() + 1));
            row.put("name", name);
            rows.add(row);
        }
        return rows;
    }
}
