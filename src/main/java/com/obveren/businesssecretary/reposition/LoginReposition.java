/*
 * Declares Retrofit PUT calls for a verification code, login and sending a LogParams payload to
 * index/bug. The index/bug call reuses VerifyCodeResult as its reply type.
 */
package com.obveren.businesssecretary.reposition;

import com.obveren.businesssecretary.domain.params.LogParams;
import com.obveren.businesssecretary.domain.params.LoginParams;
import com.obveren.businesssecretary.domain.params.VerifyCodeParams;
import com.obveren.businesssecretary.domain.result.LoginResult;
import com.obveren.businesssecretary.domain.result.VerifyCodeResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

public interface LoginReposition {

    @PUT("phone/code/")
    Call<VerifyCodeResult> getVerifyCode(@Body VerifyCodeParams params);
    @PUT("passport/login/")
    Call<LoginResult>getUserInfo(@Body LoginParams params);
    @PUT("index/bug")
    Call<VerifyCodeResult>loadLog(@Body LogParams params);

}
