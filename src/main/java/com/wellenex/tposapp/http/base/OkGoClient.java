/*
 * Wraps OkGo so that each call sends an HTTP request synchronously on the calling thread and
 * returns the response body as a string. The checked methods work out a token, which is either the
 * one passed in or the saved user's. They add an orgAppId value from RsaKeyProvider.getEnvKey to
 * the query string or JSON body, set token and Content-Sign headers, and hand the reply to check.
 * check returns only the data field of a code-200 envelope and throws for anything else. getRaw
 * and postRaw skip all of these steps, and every request is tagged with the one shared instance.
 */
package com.wellenex.tposapp.http.base;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.bean.User;
import com.wellenex.tposapp.security.RsaKeyProvider;
import com.wellenex.tposapp.util.LogUtils2;
import com.wellenex.tposapp.util.StringUtils;

import java.io.File;

import lombok.SneakyThrows;
import okhttp3.MediaType;

/**
 * 基于OkGo的同步网络请求封装
 */
public class OkGoClient {

    /**
     * This static field holds a Context, so the lint warning about leaking contexts is suppressed.
     * The stored context is read only to load the saved user.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile OkGoClient instance;

    private Context mContext;

    private OkGoClient(Context context) {
        mContext = context;
    }

    /**
     * Double-checked locking on a volatile field; the context passed on later calls is ignored.
     */
    public static OkGoClient getInstance(Context context) {
        if (instance == null) {
            synchronized (OkGoClient.class) {
                if (instance == null) {
                    instance = new OkGoClient(context);
                }
            }
        }
        return instance;
    }

    /**
     * Sends a bare GET with empty headers, no token, no orgAppId and no envelope check. A null
     * body becomes an exception, and any non-null text is returned unparsed.
     */
    public String getRaw(String url) throws Exception {
        String result = OkGo.<String>get(url).tag(this).headers(new HttpHeaders()).converter(new StringConvert()).adapt().execute().body();
        if (result == null) {
            throw new Exception("网络请求异常！");
        }
        return result;
    }

    /**
     * SneakyThrows lets the checked exceptions from execute and check leave this method even
     * though it declares none.
     */
    @SneakyThrows
    public String get(String url) {
        // Only the saved user's token is used here. A null user or an empty token leaves token
        // empty, and the request then goes without a token header.
        User user = PosApplication.getSavedUser(mContext);
        String token = "";
        if (user != null && !StringUtils.isEmpty(user.getAuthToken())) {
            token = user.getAuthToken();
        }
        //接口统一加上 orgAppId 参数
        if (!url.contains("orgAppId")) {
            // The containment check is a plain substring test, so any occurrence of orgAppId in
            // the URL leaves it untouched. Otherwise the key is appended with ? or &, depending on
            // whether a query already exists: for example, /api/info?id=5 becomes
            // /api/info?id=5&orgAppId=<key>.
            if (url.contains("?")) {
                url = url + "&orgAppId=" + RsaKeyProvider.getEnvKey();
            } else {
                url = url + "?orgAppId=" + RsaKeyProvider.getEnvKey();
            }
        }

        LogUtils2.log("请求参数", url);
        // The token itself never reaches the log; the log shows only whether a token is present.
        LogUtils2.log("请求参数", "token::::" + (StringUtils.isEmpty(token) ? "" : "******"));
        HttpHeaders headers = new HttpHeaders();
        // The JSON content-type is set only when there is no token, so authenticated GETs carry
        // the token header instead.
        if (!StringUtils.isEmpty(token)) {
            headers.put("token", token);
        } else {
            headers.put("content-type", "application/json");
        }
        // Content-Sign is set on every checked request, with or without a token.
        headers.put("Content-Sign", "XinSheng");
        String result = OkGo.<String>get(url).tag(this).headers(headers).converter(new StringConvert()).adapt().execute().body();
        // A null body is rejected here, while an empty body passes on and is rejected by check.
        if (result == null) {
            throw new Exception("服务器异常");
        }
        return check(result, url);
    }

    /**
     * 校验返回结果，code为200时返回data，否则抛出对应异常
     */
    private String check(String result, String url) throws Exception {
        if (StringUtils.isEmpty(result)) {
            throw new Exception("服务器返回错误");
        }

        LogUtils2.log("返回参数", url);
        LogUtils2.log("返回参数", result);
        // fastjson fills code, msg and data. A reply without a code keeps ResponseBean's default
        // of -1 and so falls through to the message branch below.
        ResponseBean bean = JSON.parseObject(result, ResponseBean.class);
        if (bean == null) {
            throw new Exception("服务器返回数据错误！");
        }
        int code = bean.code;
        // Code 200 returns data as a raw string for the caller to parse further. Code 700 becomes
        // the message -1001, and -1002 keeps its own value, so callers can tell these two cases
        // from ordinary failures by the exception text.
        if (code == 200) {
            return bean.data;
        } else if (code == 700) {
            throw new Exception("-1001");
        } else if (code == -1002) {
            throw new Exception("-1002");
        }

        // Any other code throws the server's msg, or a generic business-error text when msg is
        // empty.
        if (StringUtils.isEmpty(bean.msg)) {
            throw new Exception("业务处理异常");
        }
        throw new Exception(bean.msg);
    }


    /**
     * Like getRaw, this skips token, orgAppId and the code check, and the caller's headers are
     * passed through as given; the body goes as the caller's Content-Type.
     */
    public String postRaw(String url, String json, HttpHeaders headers) throws Exception {
        // The caller's headers are dereferenced to build the body's media type, so headers must
        // not be null.
        String result = OkGo.<String>post(url).tag(this)
                .headers(headers)
                .upString(json, MediaType.parse(headers.get("Content-Type")))
                .converter(new StringConvert())
                .adapt().execute().body();
        if (result == null) {
            throw new Exception("网络请求异常！");
        }
        return result;
    }

    /**
     * These overloads fill the body parameters, headers and token they lack with null or an empty
     * string, leaving the five-argument post to choose the token and headers.
     */
    public String post(String url, String json, HttpHeaders headers) {
        return post(url, json, null, headers, "");
    }

    public String post(String url, String json, String token) {
        return post(url, json, null, null, token);
    }

    public String post(String url, String json) {
        return post(url, json, null, null, "");
    }

    public String post(String url, String json, HttpParams params) {
        return post(url, json, params, null, "");
    }

    @SneakyThrows
    public String post(String url, String json, HttpParams httpParams, HttpHeaders headers, String tk) {
        try {
            User user = PosApplication.getSavedUser(mContext);
            String token = tk;
            // A non-empty tk wins, and the saved user's token is only the fallback.
            if (StringUtils.isEmpty(token) && user != null && !StringUtils.isEmpty(user.getAuthToken())) {
                token = user.getAuthToken();
            }

            JSONObject params;
            // An empty or null json sends an object holding only orgAppId. Otherwise the string is
            // parsed as a JSON object, and any orgAppId it already has is overwritten: for
            // example, {"a":1} is sent as {"a":1,"orgAppId":"<key>"}.
            if (StringUtils.isEmpty(json)) {
                params = new JSONObject();
            } else {
                params = JSON.parseObject(json);
            }
            params.put("orgAppId", RsaKeyProvider.getEnvKey());
            json = params.toJSONString();
            LogUtils2.log("请求参数", url);
            LogUtils2.log("请求参数", StringUtils.toJson(json));
            LogUtils2.log("请求参数", "token::::" + (StringUtils.isEmpty(token) ? "" : "******"));
            // Caller-supplied headers get no content-type added. They receive the token and
            // Content-Sign entries in place, so the passed HttpHeaders object is modified.
            if (headers == null) {
                headers = new HttpHeaders();
                headers.put("content-type", "application/json");
            }
            if (!StringUtils.isEmpty(token)) {
                headers.put("token", token);
            }
            headers.put("Content-Sign", "XinSheng");
            Call<String> post;
            // Both branches send the same JSON body; the extra parameters are attached only when
            // httpParams is given.
            if (httpParams != null) {
                post = OkGo.<String>post(url).tag(this)
                        .headers(headers)
                        .upJson(json)
                        .params(httpParams)
                        .converter(new StringConvert())
                        .adapt();
            } else {
                post = OkGo.<String>post(url).tag(this)
                        .headers(headers)
                        .upJson(json)
                        .converter(new StringConvert())
                        .adapt();
            }

            String result = post.execute().body();
            if (result == null) {
                throw new Exception("网络请求异常！");
            }
            return check(result, url);

        } catch (Exception e) {
            throw e;
        }
    }

    public String post(String url, org.json.JSONObject formBody) throws Exception {
        return post(url, formBody, null, null, "");
    }

    /**
     * Follows the same steps as the string-body post, but takes an org.json object and always
     * attaches a parameter set.
     */
    public String post(String url, org.json.JSONObject formBody, HttpParams httpParams, HttpHeaders headers, String tk) throws Exception {
        User user = PosApplication.getSavedUser(mContext);
        String token = tk;
        if (StringUtils.isEmpty(token) && user != null && !StringUtils.isEmpty(user.getAuthToken())) {
            token = user.getAuthToken();
        }
        // The orgAppId key is written into the caller's own object, overwriting any existing
        // value, so the caller sees it afterwards.
        formBody.put("orgAppId", RsaKeyProvider.getEnvKey());
        LogUtils2.log("请求参数", url);
        LogUtils2.log("请求参数", StringUtils.toJson(formBody));
        LogUtils2.log("请求参数", "token::::" + (StringUtils.isEmpty(token) ? "" : "******"));

        if (headers == null) {
            headers = new HttpHeaders();
            headers.put("content-type", "application/json");
        }
        if (!StringUtils.isEmpty(token)) {
            headers.put("token", token);
        }
        headers.put("Content-Sign", "XinSheng");

        // A null httpParams is replaced by an empty set, so params never receives null.
        HttpParams finalHttpParams = httpParams == null ? new HttpParams() : httpParams;
        String result = OkGo.<String>post(url).tag(this)
                .headers(headers)
                .upJson(formBody)
                .params(finalHttpParams)
                .converter(new StringConvert())
                .adapt()
                .execute()
                .body();
        if (result == null) {
            throw new Exception("服务器异常");
        }
        return check(result, url);
    }

    /**
     * Uploads one file as the multipart part named img. No orgAppId is added here, while the token
     * lookup and the check of the reply are the same as in the other posts.
     */
    public String post(String url, File file, String tk) throws Exception {

        User user = PosApplication.getSavedUser(mContext);
        String token = tk;
        if (StringUtils.isEmpty(token) && user != null && !StringUtils.isEmpty(user.getAuthToken())) {
            token = user.getAuthToken();
        }

        LogUtils2.log("请求参数", url);
        LogUtils2.log("请求参数", "token::::" + (StringUtils.isEmpty(token) ? "" : "******"));

        HttpHeaders headers = new HttpHeaders();
        if (!StringUtils.isEmpty(token)) {
            headers.put("token", token);
        } else {
            headers.put("content-type", "application/json");
        }
        headers.put("Content-Sign", "XinSheng");
        String result = OkGo.<String>post(url).tag(this).isMultipart(true).headers(headers).params("img", file)
                .converter(new StringConvert()).adapt().execute().body();
        if (result == null) {
            throw new Exception("网络请求异常！");
        }
        return check(result, url);
    }
}
