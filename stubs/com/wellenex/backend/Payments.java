/*
 * The backend stand-in's endpoints for the NFC card payment: the PIN key and the payment of an order
 * with the card the app read (see Backend).
 */
package com.wellenex.backend;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

class Payments {

    /**
     * The pair the PIN keys are sent under (private key encrypts): the app opens them with its own
     * public key, whose parts are hidden, so not with this pair's.
     */
    private final KeyPair keyPair;
    private final SecureRandom random = new SecureRandom();
    /** The merchant each PIN key (by key_id) was issued to. */
    private final Map<String, String> pinKeys = new HashMap<>();

    Payments(Backend backend) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keyPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        // A new PIN key for the caller's merchant: {key_id, context}, the key (16 hex digits)
        // RSA-encrypted, Base64, URL-encoded.
        backend.route("/api/GetAccessKey", false, call -> {
            JSONObject merchant = backend.merchants.get(call.user.getString("id"));
            if (merchant == null || !merchant.getString("merId").equals(call.body.getString("merId"))) {
                throw new Backend.Failure("商户不存在");
            }
            JSONObject reply = new JSONObject();
            reply.put("key_id", UUID.randomUUID().toString());
            reply.put("context", encrypt(String.format("%016x", random.nextLong())));
            pinKeys.put(reply.getString("key_id"), merchant.getString("merId"));
            return reply;
        });
        // Pays the caller's order with the card: {respCode, respMsg}, "94" an order already paid,
        // "12" one closed otherwise, "55" no PIN under a key issued to the order's merchant, "14" a
        // card number failing its check digit or not the one on track 2, "00" paid.
        backend.route("/api/pay", false, call -> {
            JSONObject trade = Orders.own(backend, call, call.body.getString("orderId"));
            String card = String.valueOf(call.body.getString("accNo"));
            JSONObject reply = new JSONObject();
            if ("00".equals(trade.getString("respCode"))) {
                reply.put("respCode", "94");
                reply.put("respMsg", "重复交易");
            } else if (!"".equals(trade.getString("respCode"))) {
                reply.put("respCode", "12");
                reply.put("respMsg", "无效交易");
            } else if (call.body.getString("pin") == null
                    || !trade.getString("merId").equals(pinKeys.get(call.body.getString("pin_id")))) {
                reply.put("respCode", "55");
                reply.put("respMsg", "密码错误");
            } else if (!UnionPay.luhn(card) || !String.valueOf(call.body.getString("track2Data")).startsWith(card + "D")) {
                reply.put("respCode", "14");
                reply.put("respMsg", "无效卡号");
            } else {
                UnionPay.paid(backend, trade, card);
                reply.put("respCode", "00");
                reply.put("respMsg", "交易成功");
            }
            return reply;
        });
    }

    private String encrypt(String pinKey) throws Backend.Failure {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, keyPair.getPrivate());
            return URLEncoder.encode(Base64.getEncoder().encodeToString(rsa.doFinal(pinKey.getBytes())), "UTF-8");
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new Backend.Failure(e.getMessage());
        }
    }
}
