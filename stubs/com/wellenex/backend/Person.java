/*
 * The backend stand-in's endpoints for the person screens: passwords, profile, feedback, uploads (see Backend).
 */
package com.wellenex.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class Person {

    /** Where uploaded images are served, under the app's Urls.URL_IMAGE (the server plus "/sjpos/"). */
    private static final String IMAGES = "dfs/";
    /** Uploaded images by name. */
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    Person(Backend backend) {
        backend.route("/api/updatePassword", false, call -> {
            if (!call.user.getString("id").equals(call.body.getString("userId"))) {
                throw new Backend.Failure("用户不存在");
            }
            if (!call.user.getString("password").equals(call.body.getString("oldPassword"))) {
                throw new Backend.Failure("原密码错误");
            }
            call.user.put("password", call.body.getString("newPassword"));
            return null;
        });
        // The trade password of the session user's merchant, set with an SMS code sent to the user's phone.
        backend.route("/api/TradeForgotPassword", false, call -> {
            JSONObject merchant = backend.merchants.get(call.user.getString("id"));
            if (merchant == null || !merchant.getString("merId").equals(call.body.getString("merchant_id"))) {
                throw new Backend.Failure("商户不存在");
            }
            backend.useSms(call.body.getString("message_id"), call.user.getString("username"), call.body.getString("code"));
            merchant.put("tradePassword", call.body.getString("password"));
            return null;
        });
        // The profile's avatar and nickname; the phone is the account's name and stays.
        backend.route("/api/user/update", false, call -> {
            if (!call.user.getString("id").equals(call.body.getString("id"))) {
                throw new Backend.Failure("用户不存在");
            }
            call.user.put("head", call.body.getString("head"));
            call.user.put("nickname", call.body.getString("nickname"));
            return null;
        });
        // Kept with the user who sent it.
        backend.route("/feedback/add", false, call -> {
            if (!call.user.getString("id").equals(call.body.getString("userId"))) {
                throw new Backend.Failure("用户不存在");
            }
            JSONArray feedbacks = call.user.getJSONArray("feedbacks");
            if (feedbacks == null) {
                feedbacks = new JSONArray();
                call.user.put("feedbacks", feedbacks);
            }
            feedbacks.add(call.body);
            return null;
        });
        // The file service's own reply {data: {imageUrl}} comes inside the envelope's data: every
        // caller reads data.imageUrl from what OkGoClient unwrapped.
        backend.route("/upload/dfs", false, call -> {
            // The multipart form's "img" part is the image.
            String boundary = "--" + String.valueOf(call.contentType).replaceAll(".*boundary=", "");
            byte[] image = null;
            String suffix = "";
            for (String part : new String(call.raw, StandardCharsets.ISO_8859_1).split(boundary)) {
                int end = part.indexOf("\r\n\r\n");
                String head = end < 0 ? "" : part.substring(0, end);
                if (head.contains("name=\"img\"")) {
                    image = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                    String fileName = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                    suffix = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
                }
            }
            if (image == null) {
                throw new Backend.Failure("请选择图片");
            }
            String name = UUID.randomUUID().toString().replace("-", "") + suffix;
            images.put(name, image);
            JSONObject file = new JSONObject();
            file.put("imageUrl", IMAGES + name);
            JSONObject reply = new JSONObject();
            reply.put("data", file);
            return reply;
        });
        backend.serve("/sjpos/" + IMAGES, exchange -> {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            byte[] image = images.get(name);
            String type = URLConnection.guessContentTypeFromName(name);
            Backend.send(exchange, image == null ? 404 : 200, type == null ? "application/octet-stream" : type,
                    image == null ? new byte[0] : image);
        });
    }
}
