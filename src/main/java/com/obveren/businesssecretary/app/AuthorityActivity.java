/*
 * Turns the framework's permission result into one granted flag for subclasses, judged only by the
 * first entry of grantResults, then still passes the raw result on to the parent activity.
 */
package com.obveren.businesssecretary.app;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.obveren.myutils.base.custom.CustomBaseActivity;

/**
 *功能描述：权限回调的封装
 */

public  abstract class AuthorityActivity extends CustomBaseActivity {


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults array counts as denied.
        if(grantResults.length>0&& grantResults[0]== PackageManager.PERMISSION_GRANTED){
            onRequestPermissionsResult(requestCode,true);
        }else{
            onRequestPermissionsResult(requestCode,false);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    public abstract void onRequestPermissionsResult(int requestCode, boolean isGranted);
}
