/*
 * Request codes passed with each permission request, so that permission results can be matched
 * back to the request that caused them.
 */
package com.obveren.businesssecretary.utils.authority;

public class AuthorityType {
    /**
     * 相机权限
     */
    public static int CAMERA = 10021;
    /**
     * SD卡权限
     */
    public static int STORAGE = 10022;
    /**
     * 录音权限
     */
    public static int RECORD = 10023;
    /**
     * 定位权限
     */
    public static int LOCATION = 10024;
    /**
     * 网络权限
     */
    public static int INTERNET = 10025;

}
