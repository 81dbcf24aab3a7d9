/*
 * Endpoint, Bundle key and app credentials that Request uses to build and send token validation
 * calls.
 */
package com.obveren.businesssecretary.utils.getlogininfo;

public class Constant {
    public static final String HTTP_BASE_URL = "https://www.cmpassport.com/unisdk/rsapi/tokenValidate";
    public static final String KEY_TOKEN = "token";
    public static String APP_ID = "YOUR_APP_ID";
    public static String APP_KEY = "YOUR_APP_KEY";

}
