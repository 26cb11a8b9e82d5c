/*
 * The backend stand-in's account endpoints (see Backend): SMS codes, register, log in, forgotten password.
 */
package com.wellenex.backend;

import com.alibaba.fastjson.JSONObject;

class Accounts {

    Accounts(Backend backend) {
        backend.route("/api/sms", true, call -> {
            JSONObject data = new JSONObject();
            data.put("message_id", backend.sendSms(call.body.getString("telephone")));
            return data;
        });
        backend.route("/organizationApi/public/check/telphone", true,
                call -> backend.users.containsKey(call.query.get("phone")) ? "1" : "0");
        backend.route("/api/UserRegister", true, call -> {
            String phone = call.body.getString("phone");
            if (backend.users.containsKey(phone)) {
                throw new Backend.Failure("该手机号已注册");
            }
            backend.useSms(call.body.getString("message_id"), phone, call.body.getString("code"));
            backend.addUser(phone, call.body.getString("password"));
            return null;
        });
        backend.route("/api/UserLogin", true, call -> {
            JSONObject user = backend.users.get(call.body.getString("phone"));
            if (user == null || !user.getString("password").equals(call.body.getString("password"))) {
                throw new Backend.Failure("用户名或密码错误");
            }
            JSONObject vo = new JSONObject();
            vo.put("id", user.getString("id"));
            vo.put("username", user.getString("username"));
            JSONObject data = new JSONObject();
            data.put("token", backend.newSession(user.getString("username")));
            JSONObject merchant = backend.merchants.get(user.getString("id"));
            data.put("merchant_id", merchant == null ? null : merchant.getString("merId"));
            data.put("platCode", user.getString("platCode"));
            data.put("loginSysUserVo", vo);
            return data;
        });
        backend.route("/api/UserFindPassword", true, call -> {
            String phone = call.body.getString("phone");
            JSONObject user = backend.users.get(phone);
            if (user == null) {
                throw new Backend.Failure("该手机号未注册");
            }
            backend.useSms(call.body.getString("message_id"), phone, call.body.getString("code"));
            user.put("password", call.body.getString("password"));
            return null;
        });
    }
}
