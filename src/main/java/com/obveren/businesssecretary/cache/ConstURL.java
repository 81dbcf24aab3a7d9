/*
 * Holds shared string constants: keys for passing values between screens, and the addresses of the
 * file server and of the H5 pages for login, introduction, agreement and the detail views.
 */
package com.obveren.businesssecretary.cache;

public class ConstURL {

    public static final String INTENT_RELEASE = "intent_release";//跳转广告
    public static final String INTENT_RELEASE_G = "intent_gongfang";//跳转供方
    public static final String INTENT_RELEASE_X = "intent_xufang";//跳转需方
    public static final String INTENT_RELEASE_A = "intent_guanggao";//广告用户信息GuangGaoList
    public static final String INTENT_RELEASE_A_BJ = "intent_guanggaobj";//编辑广告信息
    public static final String INTENT_RELEASE_LIST = "intent_LIST";//广告筛选页面
    public static final String INTENT_RELEASE_SEARCH = "intent_LISTSEARCH";//广告筛选页面
    /**
     * Key under which a user id is passed; its value is the literal text userid.
     */
    public static final String USERID = "userid";

    public static final String SHAR_LINK = "http://www.baidu.com";// 分享

    public static final String PAY_CREATE = "";// 支付

    // 文件路径
    public final static String BASE_URL = "http://files.example/yunfile/";
    //用户注册协议
    public final static String login = "http://commerce.example/commerce/h5/login";
    /**
     * Page addresses without a query string are loaded as they are, while the detail addresses
     * below end in ?id= and need an id appended.
     */
    public final static String introduce = "http://commerce.example/commerce/h5/introduce";
    public final static String culture = "http://commerce.example/commerce/h5/culture";
    public final static String serve = "http://commerce.example/commerce/h5/serve";
    public final static String recruit = "http://commerce.example/commerce/h5/recruit";

    public final static String xieyi = "http://commerce.example/commerce/h5/xieyi";
    /**
     * Ends in a uid query parameter, so callers append the user's uid directly to this string.
     */
    public final static String REGIST = "http://commerce.example/commerce/h5/login?uid=";
    //跳转资源需求详情
    public final static String guideinfo  = "http://commerce.example/commerce/h5/guideinfo?id=";
    //跳转资源供给详情
    public final static String provideinfo  = "http://commerce.example/commerce/h5/provideinfo?id=";
    //跳转广告详情
    public final static String advertinfo  = "http://commerce.example/commerce/h5/advertinfo?id=";

}
