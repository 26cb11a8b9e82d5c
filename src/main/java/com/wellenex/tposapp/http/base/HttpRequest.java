/*
 * Builds the request bodies for the app's backend and for a few outside HTTP services, and hands
 * them to one shared OkGoClient. Most methods put a fastjson JSONObject or a serialized bean in
 * the body of client.post. Some instead put every value in the query string and send an empty
 * body. Methods usually return the client's raw reply. The paged-list methods parse that reply
 * themselves and return its "total" and decoded "records" in a Pair or Triple. Apart from the
 * client, the class keeps no state between calls, so its methods can be called in any order.
 */
package com.wellenex.tposapp.http.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellenex.tposapp.PosApplication;
import com.wellenex.tposapp.bean.BankNumBean;
import com.wellenex.tposapp.bean.MerchantBean;
import com.wellenex.tposapp.bean.MessageBean;
import com.wellenex.tposapp.bean.TradeBean;
import com.wellenex.tposapp.bean.minbean.AuthorBean;
import com.wellenex.tposapp.bean.minbean.HomeData;
import com.wellenex.tposapp.bean.reqbean.FaceBookBean;
import com.wellenex.tposapp.bean.reqbean.MerOpenBean;
import com.wellenex.tposapp.bean.reqbean.ReqNoKPayBean;
import com.wellenex.tposapp.bean.reqbean.TakeOrderBean;
import com.wellenex.tposapp.util.FileUtils;
import com.wellenex.tposapp.util.StringUtils;
import com.wellenex.tposapp.http.requestbean.RequestRegisterBean;

import com.lzy.okgo.model.HttpHeaders;

import lib.mvc.data.tuple.Pair;
import lib.mvc.data.tuple.Triple;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Each public method sends at least one request and blocks on the client call. Callers therefore
 * run it off the UI thread if the client is synchronous.
 */
public class HttpRequest {

    /**
     * Set once in the constructor and shared by every request method.
     */
    private OkGoClient client;

    public HttpRequest(Context context) {
        // The client comes from OkGoClient.getInstance, so all HttpRequest objects built from it
        // talk through whatever instance that factory hands back.
        client = OkGoClient.getInstance(context);
    }

    /**
     * fastjson serializes the bean's readable properties as the whole body.
     */
    public String register(RequestRegisterBean bean) {
        return client.post(Urls.Url_register, JSON.toJSONString(bean));
    }

    public String getVerifyCode(String phoneNum) {
        JSONObject req = new JSONObject();
        req.put("telephone", phoneNum);

        return client.post(Urls.Url_get_verify_code, req.toJSONString());
    }

    /**
     * The name is URL-encoded because it goes in the query string and may contain spaces or
     * non-ASCII text. The "UTF-8" overload of URLEncoder.encode forces the checked
     * UnsupportedEncodingException onto this method.
     */
    public String checkName(String name) throws UnsupportedEncodingException {
        return client.post(Urls.Url_check_name + "?name=" + URLEncoder.encode(name, "UTF-8") + "&type=" + "1", "");
    }

    public String checkUser(String phoneNum) {
        // The phone and the fixed type=1 go in the query string. orgAppId is sent with an empty
        // value, and the body is empty.
        return client.post(Urls.Url_check_user + "?phone=" + phoneNum + "&type=" + "1&orgAppId=", "");
    }

    /**
     * The same value fills both "phone" and "username", so the server can match on either key.
     */
    public String login(String username, String psw) {
        JSONObject req = new JSONObject();
        req.put("phone", username);
        req.put("password", psw);
        req.put("username", username);
        return client.post(Urls.Url_login, req.toJSONString());
    }

    /**
     * Same as the two-argument login, plus a message_id/code pair for a verification code. Both
     * overloads post to the same URL.
     */
    public String login(String phone, String psw, String messageId, String code) {
        JSONObject req = new JSONObject();
        req.put("phone", phone);
        req.put("password", psw);
        req.put("message_id", messageId);
        req.put("code", code);
        req.put("username", phone);
        return client.post(Urls.Url_login, req.toJSONString());
    }

    public String modifyLoginPassword(String oldPsw, String newPsw) {
        JSONObject req = new JSONObject();
        req.put("oldPassword", oldPsw);
        req.put("newPassword", newPsw);
        req.put("confirmPassword", newPsw);
        // Reads the id of the user saved in PosApplication. If no user has been saved yet,
        // getSavedUser's result decides what happens here. confirmPassword is always filled with
        // newPsw, so the two can never differ.
        req.put("userId", PosApplication.getSavedUser(PosApplication.getAppContext()).getId());

        return client.post(Urls.Url_modify_password, req.toJSONString());
    }

    public String queryUserInfo(String userId) {
        // The id is added as a path segment, not as a parameter, so ids containing "/" would
        // change the path.
        return client.get(Urls.Url_query_user_info + "/" + userId);
    }

    public String getAppDownUrl() {
        // All filters are fixed in the query string, and the body is empty.
        return client.post(Urls.Url_get_app_url + "?appType=1&status=1&urlType=3&userType=1&orgAppId=", "");
    }

    public String updateUserInfo(HomeData.UserVo vo) {
        return client.post(Urls.Url_update_user_info, JSON.toJSONString(vo));
    }

    public String getBanner() {
        JSONObject req = new JSONObject();
        req.put("current", 1);
        req.put("size", 20);
        // "enabled" is sent as the string "1", while current and size are numbers.
        req.put("enabled", "1");
        return client.post(Urls.Url_get_banner, req.toJSONString());
    }

    public String getMerTypeList() {
        JSONObject req = new JSONObject();
        req.put("current", 1);
        // A page size of 999 fetches the whole list in one call, as long as it has no more than
        // 999 entries. The same pattern appears in the list methods below.
        req.put("size", 999);
        return client.post(Urls.Url_get_merchant_type, req.toJSONString());
    }

    public String getHyTypeList2(String typeId) {
        JSONObject req = new JSONObject();
        req.put("current", 1);
        // The parent type id narrows the list to that type's children.
        req.put("parentid", typeId);
        req.put("size", 999);
        return client.post(Urls.Url_get_hy_two_list, req.toJSONString());
    }

    public String getMCCList() {
        JSONObject req = new JSONObject();
        req.put("current", 1);
        req.put("size", 999);
        return client.post(Urls.Url_get_hy_one_list, req.toJSONString());
    }

    public String getMerTypeList2(String mccCode) {
        JSONObject req = new JSONObject();
        req.put("current", 1);
        // Despite the parameter name, the value is sent under "name".
        req.put("name", mccCode);
        req.put("size", 999);
        return client.post(Urls.Url_get_merchant_type2, req.toJSONString());
    }

    public String getBankList() {
        JSONObject req = new JSONObject();
        req.put("current", 1);
        req.put("size", 999);
        return client.post(Urls.Url_get_bank_list, req.toJSONString());
    }

    public String uploadLog(String logContent) throws UnsupportedEncodingException {
        // The whole log text travels URL-encoded in the query string, with an empty body. Its
        // length is limited only by what the client and server accept for a URL.
        return client.post(Urls.Url_upload_log + "?logContent=" + URLEncoder.encode(logContent, "UTF-8"), "");

    }

    public String getMerchantTypeList() {
        JSONObject req = new JSONObject();
        req.put("current", 1);
        req.put("size", 9999);
        // Builds "orders":[{"asc":true,"column":"id"}], asking for records sorted by id ascending.
        JSONArray orders = new JSONArray();
        JSONObject ord = new JSONObject();
        ord.put("asc", true);
        ord.put("column", "id");
        orders.add(ord);
        req.put("orders", orders);
        return client.post(Urls.Url_get_mer_type, req.toJSONString());
    }

    public String queryBankCity(String province) {
        JSONObject req = new JSONObject();
        req.put("current", 1);
        req.put("size", 9999);
        req.put("province", province);
        return client.post(Urls.Url_query_bank_city, req.toJSONString());
    }

    public String queryBankProvince() {
        JSONObject req = new JSONObject();
        req.put("current", 1);
        req.put("size", 9999);
        return client.post(Urls.Url_query_bank_province, req.toJSONString());
    }

    /**
     * level chooses which tier of the address tree to list. The value is passed through unchecked.
     */
    public String queryAddByLevel(int level) {
        JSONObject req = new JSONObject();
        req.put("current", 1);
        req.put("size", 9999);
        req.put("level", level);
        return client.post(Urls.Url_query_add_by_level, req.toJSONString());
    }

    public String queryAddByParent(String parentId) {
        JSONObject req = new JSONObject();
        req.put("current", 1);
        req.put("size", 9999);
        req.put("parentid", parentId);
        return client.post(Urls.Url_query_add_by_parent_id, req.toJSONString());
    }

    public String getBaiDuToken() throws Exception {
        // The credentials go in the query string with grant_type=client_credentials. getRaw is
        // used instead of get for this outside endpoint.
        String url = Urls.Url_get_baidu_token + "?grant_type=client_credentials&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET";
        return client.getRaw(url);
    }

    /**
     * The image is sent as base64 and then URL-encoded, in a form-urlencoded body.
     */
    public String checkLicense(Uri uri, String token) throws Exception {

        // Decodes the image at the uri into a Bitmap through the app's content resolver. This
        // throws if the uri can't be opened or decoded.
        Bitmap bitmap = MediaStore.Images.Media.getBitmap(PosApplication.getAppContext().getContentResolver(), uri);

        String base64 = StringUtils.encodeBase64(bitmap);
        // Base64 output can contain '+', '/' and '='. In a form-urlencoded body these would be
        // read as a space and as separators. Encoding keeps the image data intact.
        base64 = URLEncoder.encode(base64, "UTF-8");
        String form = "image=" + base64 + "&detect_direction=true&accuracy=normal";
        HttpHeaders header = new HttpHeaders();
        header.put("Content-Type", "application/x-www-form-urlencoded");
        // The token returned by the token request goes in as access_token. postRaw is given the
        // form body and the explicit Content-Type header.
        return client.postRaw(Urls.Url_check_license + "?access_token=" + token, form, header);
    }

    public String getRegion() throws Exception {
        // Fetches the district data directly with getRaw, since this is not a backend call.
        String url = "https://restapi.amap.com/v3/config/district?keywords=中国&subdistrict=2&key=YOUR_AMAP_KEY";
        return client.getRaw(url);
    }

    public String queryOneMessage() {
        JSONObject req = new JSONObject();
        req.put("current", 1);
        // Uses the message-list endpoint with a page size of 1, so only the first record of page 1
        // comes back. The caller gets it unparsed.
        req.put("size", 1);
        return client.post(Urls.Url_query_message_list, req.toJSONString());
    }

    public String queryMessageDetail(String msgId) {
        return client.get(Urls.Url_query_message_detail + "/" + msgId);
    }

    public String authorNoName(AuthorBean bean) {
        return client.post(Urls.Url_author, JSON.toJSONString(bean));
    }

    public String summitFaceBook(FaceBookBean bean) {
        return client.post(Urls.Url_feedback, JSON.toJSONString(bean));
    }

    public String getAccToken(String sn) {
        JSONObject req = new JSONObject();
        // brhID and appID are fixed constants. Only the device serial number varies from call to
        // call.
        req.put("brhID", "a100108");
        req.put("appID", "com.wellenex.tposapp");
        req.put("appSN", sn);

        return client.post(Urls.Url_get_iccard_token, req.toJSONString());
    }

    public String getChallenge(String token) {
        JSONObject request = new JSONObject();
        request.put("token", token);
        return client.post(Urls.Url_get_iccard_challenge, request.toJSONString());
    }

    public String getAccessKey(String merId) {
        JSONObject rq = new JSONObject();
        rq.put("merId", merId);
        return client.post(Urls.Url_get_access_key, rq.toJSONString());
    }

    /**
     * period is sent under the key "type".
     */
    public String queryStatistics(String merId, int period) {
        JSONObject rq = new JSONObject();
        rq.put("merId", merId);
        rq.put("type", period);
        return client.post(Urls.Url_query_statistics, rq.toJSONString());
    }

    /**
     * pageNo is sent as "current". For example, pageNo 2 with pageSize 10 asks for the second
     * group of 10 messages.
     */
    public Pair<Integer, List<MessageBean>> queryMessageList(int pageNo, int pageSize) {
        JSONObject req = new JSONObject();
        req.put("current", pageNo);
        req.put("size", pageSize);
        String result = client.post(Urls.Url_query_message_list, req.toJSONString());
        Pair<Integer, List<MessageBean>> res = new Pair<>();
        JSONObject msg = JSON.parseObject(result);
        // getInteger returns an Integer that is unboxed to int here. A reply without "total"
        // therefore throws NullPointerException, and a reply that isn't JSON fails in parseObject.
        int count = msg.getInteger("total");
        List<MessageBean> messageBeanList = new ArrayList<>();
        // If "records" is absent, the method returns an empty list rather than null.
        if (msg.containsKey("records")) {
            messageBeanList = JSON.parseArray(msg.getString("records"), MessageBean.class);
        }
        res.setFirst(count);
        res.setSecond(messageBeanList);

        return res;
    }

    /**
     * Sends two requests with the same body: the trade page for trxType, then the totals.
     */
    public Triple<Integer, List<TradeBean>, String> queryMerTradeList(String merId, String trxType, String beginDate, String endDate, int pageNo, int size) {
        JSONObject req = new JSONObject();
        req.put("current", pageNo);
        req.put("consumeDateStart", beginDate);
        req.put("consumeDateEnd", endDate);
        req.put("size", size);
        req.put("merchant_id", merId);
        req.put("queryType", trxType);
        String result1 = client.post(Urls.Url_query_mer_trade, req.toJSONString());

        // The same req object is reused, and only queryType is overwritten with "00". The page
        // request must go out before this line, or it would lose the caller's trxType.
        req.put("queryType", "00");
        String result2 = client.post(Urls.Url_query_mer_trade_total, req.toJSONString());

        Triple<Integer, List<TradeBean>, String> res = new Triple<>();
        JSONObject msg = JSON.parseObject(result1);
        int count = msg.getInteger("total");
        List<TradeBean> tradeBeanList = new ArrayList<>();
        if (msg.containsKey("records")) {
            tradeBeanList = JSON.parseArray(msg.getString("records"), TradeBean.class);
        }
        res.setFirst(count);
        res.setSecond(tradeBeanList);
        // The totals reply is kept as a raw string in the third slot. Only the page reply is
        // parsed.
        res.setThird(result2);
        return res;
    }

    public String queryOrderById(String id) {
        return client.get(Urls.Url_query_order_by_id + "/" + id);
    }

    public String uploadImg(String path) throws Exception {
        // Uses client.post's File overload with an empty third argument. The file is not checked
        // before sending.
        return client.post(Urls.Url_upload_img, new File(path), "");
    }

    public String uploadUserHead(String userId, String path) throws UnsupportedEncodingException {
        String prefix = "data:image/jpeg;base64,";
        // Any path containing ".png" gets the PNG prefix. For example, "head.png" gives
        // data:image/png, while "head.jpg" keeps data:image/jpeg.
        if (path.contains(".png")) {
            prefix = "data:image/png;base64,";
        }
        // The prefix is joined to FileUtils.encodeFile's output, and that whole string is then
        // Base64-encoded again. Newlines are removed so the value fits on one line.
        String base64 = StringUtils.encodeBase64(prefix + FileUtils.encodeFile(new File(path).getPath())).replace("\n", "");
        JSONObject req = new JSONObject();
        // The value is URL-encoded as well, so the server receives Base64 in percent-encoded form
        // inside a JSON string.
        String encode = URLEncoder.encode(base64, "utf-8");
        req.put("base64Str", encode);
        // userId is parsed to a Long, so a non-numeric id throws NumberFormatException before any
        // request is sent.
        req.put("user_id", Long.valueOf(userId));
        return client.post(Urls.Url_modify_user_head, req.toJSONString());
    }

    /**
     * Returns the total count in the first slot and the page of records in the second.
     */
    public Pair<Integer, List<BankNumBean>> queryBankPayment(String bankName, String city, int current, int size) {
        JSONObject req = new JSONObject();
        req.put("current", current);
        req.put("size", size);
        req.put("bankName", bankName);
        req.put("city", city);
        String result = client.post(Urls.Url_query_bank_payment, req.toJSONString());
        Pair<Integer, List<BankNumBean>> res = new Pair<>();
        JSONObject msg = JSON.parseObject(result);
        // As in queryMessageList, a reply missing "total" throws on unboxing. A missing "records"
        // yields an empty list.
        int count = msg.getInteger("total");
        List<BankNumBean> bankNumBeanList = new ArrayList<>();
        if (msg.containsKey("records")) {
            bankNumBeanList = JSON.parseArray(msg.getString("records"), BankNumBean.class);
        }
        res.setFirst(count);
        res.setSecond(bankNumBeanList);
        return res;
    }

    /**
     * The dates are sent as settlement dates, as given, with no format check.
     */
    public String queryMerStatistics(String merId, String beginDate, String endDate) {
        JSONObject req = new JSONObject();
        req.put("merchant_id", merId);
        req.put("settleDateEnd", endDate);
        req.put("settleDateStart", beginDate);
        return client.post(Urls.Url_query_mer_tonji_detail, req.toJSONString());
    }

    public String queryAmountLimit() {
        // The request has no parameters. The body is an empty string.
        return client.post(Urls.Url_query_amount_limit, "");
    }

    public String checkBankInfo(String id, String name, String cardNo, String phone) throws UnsupportedEncodingException {
        // Each field is URL-encoded separately, and the query keys must keep their exact spelling,
        // including the capital "A" in AccountName.
        return client.post(Urls.Url_check_bank_info + "?idNumber=" + URLEncoder.encode(id, "UTF-8") + "&AccountName=" + URLEncoder.encode(name, "UTF-8")
                + "&accountNo=" + URLEncoder.encode(cardNo, "UTF-8") + "&phone=" + URLEncoder.encode(phone, "UTF-8"), "");
    }

    public String merOpenRegister(MerOpenBean bean) {
        return client.post(Urls.Url_mer_open, JSON.toJSONString(bean));
    }

    /**
     * Takes the same bean type as merOpenRegister, but posts to the modify endpoint.
     */
    public String merModify(MerOpenBean bean) {
        return client.post(Urls.Url_mer_modify, JSON.toJSONString(bean));
    }

    public String merSetMerNo(MerchantBean bean) {
        return client.post(Urls.Url_mer_set_merno, JSON.toJSONString(bean));
    }

    /**
     * The message_id/code pair goes along with the new password.
     */
    public String modifyTradePsw(String code, String merId, String messageId, String pwd, String phone) {
        JSONObject req = new JSONObject();
        req.put("code", code);
        req.put("merchant_id", merId);
        req.put("message_id", messageId);
        req.put("password", pwd);
        req.put("phone", phone);
        return client.post(Urls.Url_set_trade_pws, req.toJSONString());
    }

    public String queryBankNameByNo(String bankNo, String province, String city) {
        JSONObject req = new JSONObject();
        req.put("cardno", bankNo);
        req.put("province", province);
        req.put("city", city);
        return client.post(Urls.Url_get_bank_name_by_no, req.toJSONString());
    }

    public String queryMerchantDetailByUserId(String userId) {
        JSONObject req = new JSONObject();
        req.put("user_id", userId);
        return client.post(Urls.Url_query_merchant_detail_by_user_id, req.toJSONString());
    }

    public String uploadSignImg(String path, String orderId) {
        JSONObject req = new JSONObject();
        req.put("id", orderId);
        // The path string itself is sent as "userSigned". No file is read here.
        req.put("userSigned", path);
        return client.post(Urls.Url_order_sign, req.toJSONString());
    }

    public String updateTradeStatus(String orderId, String statusCode, String statusMsg) {
        JSONObject req = new JSONObject();
        req.put("id", orderId);
        req.put("respCode", statusCode);
        req.put("respMsg", statusMsg);
        return client.post(Urls.Url_update_trade_status, req.toJSONString());
    }

    public String preOrder(TakeOrderBean bean) {
        return client.post(Urls.Url_pre_order, JSON.toJSONString(bean));
    }

    public String merActive(String merId, String code) {
        JSONObject req = new JSONObject();
        req.put("merId", merId);
        // The activation code is sent under "activation_code", next to merId.
        req.put("activation_code", code);
        return client.post(Urls.Url_mer_active, req.toJSONString());
    }

    public String noKPay(ReqNoKPayBean bean) {
        JSONObject req = new JSONObject();
        req.put("accNo", bean.getAccNo());
        req.put("iccardData", bean.getIccardData());
        req.put("iccardSeqNumber", bean.getIccardSeqNumber());
        req.put("orderId", bean.getOrderId());
        // The "pin" key is added only when the bean has a non-empty pin. Otherwise the key is left
        // out entirely rather than sent empty.
        if (!StringUtils.isEmpty(bean.getPin())) {
            req.put("pin", bean.getPin());
        }
        req.put("track2Data", bean.getTrack2Data());
        // The bean's serial number is sent under "pin_id".
        req.put("pin_id", bean.getSerialNo());
        return client.post(Urls.Url_union_no_card_trade, req.toJSONString());
    }

    /**
     * Builds the same body as queryMerchantDetailByUserId, keyed by "user_id", but posts to a
     * different URL.
     */
    public String queryMerchantDetailById(String userId) {
        JSONObject req = new JSONObject();
        req.put("user_id", userId);
        return client.post(Urls.Url_query_merchant_detail, req.toJSONString());
    }

    public String forgetPassword(String phone, String mesId, String code, String pwd) {
        JSONObject req = new JSONObject();
        req.put("code", code);
        req.put("message_id", mesId);
        req.put("password", pwd);
        req.put("phone", phone);
        req.put("username", phone);
        // orgAppId is always sent as an empty string, and "username" repeats the phone number, as
        // in login.
        req.put("orgAppId", "");

        return client.post(Urls.Url_forget_password, req.toJSONString());
    }
}
