/*
 * Asks Android to grant runtime permissions for a given Activity. Each request method asks for one
 * permission group and tags it with its own request code from AuthorityType, so the Activity's
 * permission-result callback can tell which request answered. Every method returns the same
 * instance, so calls can be chained, but each call starts a separate request.
 */
package com.obveren.businesssecretary.utils.authority;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * 权限管理类,动态权限管理
 * 如需使用某个权限,就申请该权限
 */
public class AuthorityManager {
    /**
     * The Activity that shows each permission prompt and receives the result callback.
     */
    private Activity context;

    public AuthorityManager(Activity context) {
        this.context = context;
    }

    /**
     * 定位权限
     */
    public AuthorityManager requestLocation(){
        ActivityCompat.requestPermissions(context,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},AuthorityType.LOCATION);
        return this;
    }

    /**
     * 相机权限
     */
    public AuthorityManager requestCamera(){
        ActivityCompat.requestPermissions(context,new String[]{Manifest.permission.CAMERA},AuthorityType.CAMERA);
        return this;
    }

    /**
     * 录音权限
     */
    public AuthorityManager requestRecord(){
        ActivityCompat.requestPermissions(context,new String[]{Manifest.permission.RECORD_AUDIO},AuthorityType.RECORD);
        return this;
    }

    /**
     * SD卡权限
     */
    public AuthorityManager requestStorage(){
        // Both storage permissions go out under one request code, so their grant results come back
        // together as a two-element array.
        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},AuthorityType.STORAGE);
        return this;
    }

    /**
     * 网络权限
     */
    public AuthorityManager requestIntnet(){
        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.INTERNET},AuthorityType.INTERNET);
        return this;
    }

}
