/*
 * Holds the endpoint addresses as static strings that callers pass to OkGoClient. Almost all of
 * them are the API base plus a path, fixed once when the class is first loaded. The two OCR
 * entries are complete addresses of their own and do not depend on the server setting. The fields
 * are public and not final, so code can reassign them, but a new URL value is not picked up by
 * endpoints already built from the old one.
 */
package com.wellenex.tposapp.http.base;

/**
 * No instance is needed, because every field is static and read directly, for example
 * Urls.Url_login.
 */
public class Urls {

    /**
     * The server, from the Java system property "tposapp.server" when one is set.
     */
    private static final String SERVER = System.getProperty("tposapp.server", "https://www.pos-gateway.example");

    /**
     * The API base is the server followed by /sjpos/api. The paths below are appended to it
     * exactly as written, so Url_get_verify_code ends in /sjpos/api/api/sms and Url_check_user
     * ends in /sjpos/api/organizationApi/public/check/telphone. Without the system property, the
     * built-in default server is used.
     */
    public static String URL = SERVER + "/sjpos/api";
    /**
     * Ends in a slash and lacks the /api segment, and no endpoint in this class is built from it.
     */
    public static String URL_IMAGE = SERVER + "/sjpos/";

    /**
     * 百度文字识别access_token的url
     */
    public static String Url_get_baidu_token = "https://aip.baidubce.com/oauth/2.0/token";
    /**
     * 百度营业执照识别的url
     */
    public static String Url_check_license = "https://aip.baidubce.com/rest/2.0/ocr/v1/business_license";

    /**
     * 获取验证码
     */
    public static String Url_get_verify_code = URL + "/api/sms";
    //修改密码
    public static String Url_modify_password = URL + "/api/updatePassword";
    /**
     * 设置交易密码
     */
    public static String Url_set_trade_pws = URL + "/api/TradeForgotPassword";
    //找回登录密码
    public static String Url_forget_password = URL + "/api/UserFindPassword";
    //注册地址
    public static String Url_register = URL + "/api/UserRegister";
    //登录
    public static String Url_login = URL + "/api/UserLogin";

    /**
     * 检测注册的手机号是否存在
     */
    public static String Url_check_user = URL + "/organizationApi/public/check/telphone";
    //查询绑定的银行卡
    public static String Url_query_bank_card = URL + "/users/query/bank/cards";
    //查询可绑定的银行卡列表
    public static String Url_query_all_bank = URL + "/public/query/dataBank/list";
    //绑定银行卡
    public static String Url_bind_bank_card = URL + "/users/bind/card";
    //解绑银行卡
    public static String Url_unbind_bank_card = URL + "/users/unbind/card";
    //预下单
    public static String Url_pre_order = URL + "/api/PreOrder";
    //线下手动收款
    public static String Url_order = URL + "/users/transaction";
    //查询订单
    public static String Url_query_order = URL + "/users/query/transactions";
    //根据订单号查询订单
    public static String Url_query_order_by_id = URL + "/api/info";
    //撤销订单
    public static String Url_cancel_order = URL + "/users/revoke/order";
    //充值
    public static String Url_recharge = URL + "/users/recharge";
    //查询余额明细分页
    public static String Url_balance_detail = URL + "/users/query/info";
    //查询历史已结算分页
    public static String Url_query_history_knockdown = URL + "/users/query/transactions/time";
    //提现
    public static String Url_withdraw = URL + "/users/cash";
    //获取刷卡token
    public static String Url_get_iccard_token = URL + "/api/getAccessToken";
    //获取刷卡challenge
    public static String Url_get_iccard_challenge = URL + "/api/getChallenge";
    //商户类型预装
    public static String Url_get_merchant_type = URL + "/api/getMerchantTypeName";
    //商户类型查询
    public static String Url_get_merchant_type2 = URL + "/api/getMerchantTypeDetailPageList";
    //查询行业大类列表
    public static String Url_get_hy_one_list = URL + "/api/getIndustryMasterPageList";
    //查询行业详细列表
    public static String Url_get_hy_two_list = URL + "/api/getIndustryDetailPageList";
    //查询银行列表
    public static String Url_get_bank_list = URL + "/api/getBankPageList";
    //商户开户
    public static String Url_mer_open = URL + "/api/MerchantRegister";
    //商户资料修改
    public static String Url_mer_modify = URL + "/api/MerchantInfoUpdate";
    //查询联行号的银行省份
    public static String Url_query_bank_province = URL + "/api/getContactBankByProvincePageList";
    //查询联行号支行市
    public static String Url_query_bank_city = URL + "/api/getContactBankByCityPageList";
    //查询联行号支行收款
    public static String Url_query_bank_payment = URL + "/api/getContactBankInfoPageList";
    //查询商户交易列表
    public static String Url_query_mer_trade = URL + "/api/MerchantPayeeDetail";
    //查询消息列表
    public static String Url_query_message_list = URL + "/api/NotifyMessages/getPageList";
    //查询消息详情
    public static String Url_query_message_detail = URL + "/api/NotifyMessages/info";
    /**
     * 查询商户总汇信息
     */
    public static String Url_query_mer_trade_total = URL + "/api/SummaryAllExtend";
    //获取省市县地址列表
    public static String Url_query_add_by_level = URL + "/api/getAreaByLevelPageList";
    //根据id查询地址
    public static String Url_query_add_by_parent_id = URL + "/api/getAreaByParentIdPageList";
    /** 根据商户号查询商户信息 */
    public static String Url_query_merchant_detail = URL + "/api/QueryMerchantByCode";
    /** 根据用户ID查询商铺信息 */
    public static String Url_query_merchant_detail_by_user_id = URL + "/api/QueryMerchantByUserId";

    //银联无卡快捷收款
    public static String Url_union_no_card_trade = URL + "/api/pay";
    //获取AccessKey
    public static String Url_get_access_key = URL + "/api/GetAccessKey";
    //查询商户统计详情
    public static String Url_query_mer_tonji_detail = URL + "/api/MerchantPayeeSummary";

    /**
     * 获取用户信息
     */
    public static String Url_query_user_info = URL + "/api/user/info";

    /**
     * 修改用户头像
     */
    public static String Url_modify_user_head = URL + "/api/uploadHead";
    /**
     * 更新用户信息
     */
    public static String Url_update_user_info = URL + "/api/user/update";

    /**
     * 查询首页数据统计
     */
    public static String Url_query_statistics = URL + "/api/SummaryAll";
    /**
     * 商户激活
     */
    public static String Url_mer_active = URL + "/api/ActiveMerchant";
    /**
     * 查询MCC列表
     */
    public static String Url_query_mcc = URL + "/api/GetMccList";
    /**
     * 根据银行卡卡号查询银行信息
     */
    public static String Url_get_bank_name_by_no = URL + "/api/QueryCardInfo";
    /**
     * 授权支付
     */
    public static String Url_author = URL + "/api/AuthorizePay";
    /**
     * 意见反馈
     */
    public static String Url_feedback = URL + "/feedback/add";
    /**
     * 上传图片
     */
    public static String Url_upload_img = URL + "/upload/dfs";

    /**
     * 校验证件号和户名是否匹配的接口
     */
     public static String Url_check_bank_info = URL + "/api/check/bank/info";

    /**
     * 获取首页轮播图
     */
     public static String Url_get_banner = URL + "/api/getAdPageList";

    /**
     * 获取app地址配置
     */
     public static String Url_get_app_url = URL + "/organizationApi/public/queryAppUrlConfig";

    /**
     * 查询商户类型
     */
    public static String Url_get_mer_type = URL + "/api/getMerTypePageList";
    /**
     * 校验名称
     */
    public static String Url_check_name = URL + "/organizationApi/public/check/name";
    /**
     * 查询订单是否签名
     */
    public static String Url_order_sign = URL + "/api/trades/signed";

    /**
     * 商户设置商户号
     */
    public static String Url_mer_set_merno = URL + "/api/updateMerUat";

    //更新交易状态
    public static String Url_update_trade_status = URL + "/api/updateTradesStatus";

    //日志上传
    public static String Url_upload_log = URL + "/organizationApi/public/appLog";

    //查询无卡交易限额
    public static String Url_query_amount_limit = URL + "/api/getQuota";
}
