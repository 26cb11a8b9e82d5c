/*
 * The backend stand-in's side of the identity SDK's servers (see Backend), outside the app's envelope:
 * the SDK's server under "/identity" (Config.SERVER_URL: "" liveness check of a face picture, "/init"
 * device init, "/compare" person-vs-ID compare, "/register") and the face SDK's server under "/face"
 * (ApiConfig: "/token/verify", "/auth"). A token is one /api/getAccessToken issued, tied to the user who
 * asked; the ID record compared is that user's "idnum", "name", "address", "endTime" and "idPhoto" (a
 * Base64 JPEG of the holder's face). Faces are compared on the centre of an 8x8 grid of mean luminance. At start it
 * makes the device's RSA key pair, whose private key the app reads from the setting
 * "identity.private.key" (kept when one is set), and its own, whose public key goes to the setting
 * "identity.server.public.key".
 */
package com.wellenex.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

class Identity {

    /** The mode bits that ask for a face and a password (ModeChecker.FACE, PASSWORD). */
    private static final int FACE_STEP = 1;
    private static final int PASSWORD_STEP = 2;

    private final Backend backend;
    private final SecureRandom random = new SecureRandom();
    /** Per initialised token: the AES key and IV of its card data, and its registration challenge. */
    private final Map<String, Map<String, Object>> devices = new HashMap<>();
    private final PublicKey devicePublicKey;
    private final PrivateKey serverPrivateKey;

    Identity(Backend backend) {
        this.backend = backend;
        try {
            String devicePrivate = System.getProperty("identity.private.key");
            if (devicePrivate == null) {
                KeyPair pair = newKeyPair();
                devicePublicKey = pair.getPublic();
                System.setProperty("identity.private.key", Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded()));
            } else {
                RSAPrivateCrtKey key = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA")
                        .generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(devicePrivate)));
                devicePublicKey = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent()));
            }
            KeyPair server = newKeyPair();
            serverPrivateKey = server.getPrivate();
            System.setProperty("identity.server.public.key", Base64.getEncoder().encodeToString(server.getPublic().getEncoded()));
            backend.serve("/identity", exchange -> answer(exchange, this::identity));
            backend.serve("/face", exchange -> answer(exchange, this::face));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private interface Handler {
        JSONObject answer(String path, JSONObject body) throws Exception;
    }

    private void answer(HttpExchange exchange, Handler handler) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject body = Backend.json(exchange);
        JSONObject reply;
        try {
            synchronized (backend) {
                reply = handler.answer(path.substring(path.indexOf('/', 1) < 0 ? path.length() : path.indexOf('/', 1)), body);
            }
        } catch (Exception e) {
            reply = status("9999999", String.valueOf(e.getMessage()));
        }
        Backend.send(exchange, 200, "application/json;charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** The identity SDK's server; errors as {status, msg}. */
    private JSONObject identity(String path, JSONObject body) throws Exception {
        if (path.isEmpty()) {
            // Liveness check of a face picture: it must show a face brighter than its surroundings.
            int[] grid = grid(body.getString("facePic"));
            if (grid == null) {
                return status("0000014", "缺少必需参数");
            }
            // Unlike a real liveness service, this only compares brightness. The mean of the four
            // centre cells (27, 28, 35, 36) must exceed the mean of the four corners (0, 7, 56,
            // 63) by at least 32 of 255.
            int centre = (grid[27] + grid[28] + grid[35] + grid[36]) / 4;
            int corners = (grid[0] + grid[7] + grid[56] + grid[63]) / 4;
            return centre - corners >= 32 ? status("0000000", "活体检测通过") : status("0000001", "活体检测未通过");
        }
        String token = body.getString("token");
        JSONObject user = backend.deviceTokens.containsKey(token) ? backend.users.get(backend.deviceTokens.get(token)) : null;
        Map<String, Object> device = devices.get(token);
        if (user == null || (device == null && !"/init".equals(path))) {
            return status("0000013", "token无效或设备未初始化");
        }
        JSONObject reply = new JSONObject();
        reply.put("result", "success");
        switch (path) {
            case "/init": {
                String iv = body.getString("ivParam");
                if (iv == null || iv.getBytes(StandardCharsets.UTF_8).length != 16) {
                    return status("0000014", "缺少必需参数");
                }
                byte[] key = new byte[16];
                random.nextBytes(key);
                device = new HashMap<>();
                device.put("key", key);
                device.put("iv", iv);
                devices.put(token, device);
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.ENCRYPT_MODE, devicePublicKey);
                byte[] wrapped = rsa.doFinal(Base64.getEncoder().encodeToString(key).getBytes(StandardCharsets.UTF_8));
                reply.put("encryptAesKey", Base64.getEncoder().encodeToString(wrapped));
                return reply;
            }
            case "/compare": {
                if (user.getString("idnum") == null) {
                    return status("0000015", "未查询到身份信息");
                }
                int mode = body.getIntValue("mode");
                String facePic = body.getString("facePic");
                if ((mode & PASSWORD_STEP) != 0 && body.getString("password") == null || (mode & FACE_STEP) != 0 && facePic == null) {
                    return status("0000014", "缺少必需参数");
                }
                JSONObject card = new JSONObject();
                for (String field : new String[]{"idnum", "name", "address", "endTime"}) {
                    card.put(field, user.getString(field));
                }
                Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
                aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec((byte[]) device.get("key"), "AES"),
                        new IvParameterSpec(((String) device.get("iv")).getBytes(StandardCharsets.UTF_8)));
                reply.put("cardInfo", Base64.getEncoder().encodeToString(aes.doFinal(card.toJSONString().getBytes(StandardCharsets.UTF_8))));
                if (facePic != null) {
                    reply.put("similarity", String.format("%.2f", similarity(facePic, user.getString("idPhoto"))));
                }
                return reply;
            }
            case "/register":
                device.put("challenge", body.getString("challenge"));
                return reply;
            default:
                return status("0000014", "未知请求");
        }
    }

    /** The face SDK's server. */
    private JSONObject face(String path, JSONObject body) throws Exception {
        if ("/token/verify".equals(path)) {
            JSONObject reply = new JSONObject();
            boolean known = backend.deviceTokens.containsKey(body.getString("token"));
            reply.put("respCode", known ? "10000" : "10001");
            reply.put("respMsg", known ? "token有效" : "token无效");
            return reply;
        }
        if (!"/auth".equals(path)) {
            return status("0000014", "未知请求");
        }
        // A request signed with the device's key; its seed, RSA-encrypted with this server's key,
        // gives the AES key (the first 16 bytes of the seed's SHA-256) of its fields.
        String msg = body.getString("msg");
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(devicePublicKey);
        signature.update(msg.getBytes(StandardCharsets.UTF_8));
        if (!signature.verify(Base64.getDecoder().decode(body.getString("sign")))) {
            return status("0000017", "签名验证失败");
        }
        JSONObject req = JSON.parseObject(msg);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, serverPrivateKey);
        byte[] seed = rsa.doFinal(Base64.getDecoder().decode(req.getString("seed")));
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed), 16), "AES"));
        String userId = new String(aes.doFinal(Base64.getDecoder().decode(req.getString("userId"))), StandardCharsets.UTF_8);
        if (req.getString("facePic") == null) {
            return status("0000014", "缺少必需参数");
        }
        String facePic = new String(aes.doFinal(Base64.getDecoder().decode(req.getString("facePic"))), StandardCharsets.UTF_8);
        for (JSONObject user : backend.users.values()) {
            if (userId.equals(user.getString("id")) && user.getString("idPhoto") != null) {
                double similarity = similarity(facePic, user.getString("idPhoto"));
                if (similarity < Double.parseDouble(req.getString("threshold"))) {
                    return status("0000012", "人脸比对不通过");
                }
                JSONObject result = new JSONObject();
                result.put("userId", userId);
                result.put("similarity", String.format("%.2f", similarity));
                return status("0000000", result.toJSONString());
            }
        }
        return status("0000015", "未查询到身份信息");
    }

    private static JSONObject status(String status, String msg) {
        JSONObject reply = new JSONObject();
        reply.put("status", status);
        reply.put("msg", msg);
        return reply;
    }

    /**
     * 1 less the mean luminance difference, over the full range of 255, of the centre 4x4 cells of
     * the two pictures' grids, where a face picture shows the face; 0 without both.
     */
    private static double similarity(String picture, String reference) throws IOException {
        // Unlike a real face comparison, this only compares mean luminance cell by cell. Two
        // pictures with the same brightness pattern count as the same face. For example, a
        // difference of 8 in every centre cell gives 1 - 128 / 16 / 255 ≈ 0.97.
        int[] a = grid(picture);
        int[] b = grid(reference);
        if (a == null || b == null) {
            return 0;
        }
        double difference = 0;
        for (int row = 2; row < 6; row++) {
            for (int column = 2; column < 6; column++) {
                difference += Math.abs(a[row * 8 + column] - b[row * 8 + column]);
            }
        }
        return 1 - difference / 16 / 255;
    }

    /** The Base64 JPEG's mean luminance in each cell of an 8x8 grid, row by row; null without a picture. */
    private static int[] grid(String base64) throws IOException {
        BufferedImage image = base64 == null ? null : ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        if (image == null) {
            return null;
        }
        long[] sums = new long[64];
        long[] counts = new long[64];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                int cell = y * 8 / image.getHeight() * 8 + x * 8 / image.getWidth();
                sums[cell] += (299 * (rgb >> 16 & 0xff) + 587 * (rgb >> 8 & 0xff) + 114 * (rgb & 0xff)) / 1000;
                counts[cell]++;
            }
        }
        int[] grid = new int[64];
        for (int i = 0; i < 64; i++) {
            grid[i] = (int) (sums[i] / Math.max(1, counts[i]));
        }
        return grid;
    }

    private static KeyPair newKeyPair() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }
}
