/*
 * The backend stand-in's side of the eID reading service (see Backend): stands in for the eidlink eID server
 * (idocrap.eidlink.com), which the eidlink SDK stand-in reaches at the setting "eidlink.server" (this backend's
 * address plus "/eid", set here when missing). It reads the holder's name and ID number from the card's text
 * file (UTF-16LE: the name in 15 characters, space-padded, then the 18-character number) and issues a request
 * id for a named holder whose number's check character holds; -1 (card data wrong) otherwise.
 */
package com.wellenex.backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

class Eid {

    Eid(Backend backend) {
        if (System.getProperty("eidlink.server") == null) {
            System.setProperty("eidlink.server", backend.address() + "/eid");
        }
        backend.route("/eid/card", true, call -> {
            String text = new String(Base64.getDecoder().decode(call.body.getString("card")), StandardCharsets.UTF_16LE);
            String name = text.substring(0, Math.min(15, text.length())).trim();
            String number = text.substring(Math.min(15, text.length())).trim();
            if (name.isEmpty() || !checks(number)) {
                throw new Backend.Failure(-1, "读卡信息有误");
            }
            JSONObject data = new JSONObject();
            data.put("reqId", UUID.randomUUID().toString().replace("-", ""));
            return data;
        });
    }

    /** GB 11643: 17 digits, then the ISO 7064 MOD 11-2 check character of their sum weighted 2^k mod 11. */
    private static boolean checks(String number) {
        if (!number.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == number.charAt(17);
    }
}
