/*
 * Checks a login token against a remote endpoint. tokenValidate reads the token from a Bundle and
 * wraps it in a header and body with a fresh message id and a millisecond timestamp.
 * doCommonRequest then posts the result as JSON through HttpUtils. Success and failure both end in
 * one RequestCallback call carrying resultCode, desc and a JSONObject, so callers handle both
 * outcomes the same way.
 */
package com.obveren.businesssecretary.utils.getlogininfo;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {

    private static final String TAG = "Request";
    private Context mContext;

    /**
     * Shared instance; only the Context given on the first getInstance call is kept.
     */
    private static Request mInstance;


    protected Request() {

    };

    protected Request(Context context) {
        this.mContext = context;
    }


    /**
     * Double-checked creation locks on the Context that was passed in, so callers using different
     * contexts do not share a lock.
     */
    public static Request getInstance(Context context) {
        if(mInstance == null){
            synchronized (context){
                if(mInstance == null){
                    mInstance = new Request(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Header values other than msgid and systemtime are fixed, and the token is read under the key
     * "token".
     */
    public void tokenValidate(Bundle params, final RequestCallback callback){
        final TokenValidateParameter parameter = new TokenValidateParameter();
        final TokenValidateParameter.BodyBean bodyBean = new TokenValidateParameter.BodyBean();
        final TokenValidateParameter.HeaderBean headerBean = new TokenValidateParameter.HeaderBean();
        headerBean.setStrictcheck("0");
        headerBean.setVersion("1.0");
        headerBean.setMsgid(generateNonce32());
        headerBean.setSystemtime(getCurrentTime());
        headerBean.setAppid(Constant.APP_ID);
        headerBean.setApptype("5");
        bodyBean.setToken(params.getString(Constant.KEY_TOKEN));
        parameter.setBody(bodyBean);
        parameter.setHeader(headerBean);

        doCommonRequest(Constant.HTTP_BASE_URL, parameter, callback);
    }


    /**
     * A UUID string is 36 characters with four hyphens, so removing them leaves 32 hex characters.
     */
    public static String generateNonce32() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString().replaceAll("-", "");
    }


    /**
     * The pattern yyyyMMddHHmmssSSS gives a 17-digit local-time stamp down to milliseconds, with
     * no separators.
     */
    public static String getCurrentTime() {
        long curren = System.currentTimeMillis();
        Date date = new Date(curren);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return sdf.format(date);
    }


    /**
     * Serializes params with toJson and posts it through HttpUtils. Both callback paths below call
     * onRequestComplete once with the same argument shape.
     */
    public void doCommonRequest(final String url,  TokenValidateParameter params,
                                final RequestCallback callback){
        // 参数中包含登录 token，不写入日志
        Log.e(TAG, "request https url : " + url);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.requestHttp(url, params.toJson().toString(), new HttpUtils.Response() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "request success , url : " + url + ">>>>result : " + result);

                // If the response body is not valid JSON, the call goes to onError with a fixed
                // code, so the caller still gets exactly one callback.
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // optString does not throw when resultCode or desc is missing.
                    callback.onRequestComplete(jsonObj.optString("resultCode"), jsonObj.optString("desc"), jsonObj);
                }catch (Exception e){
                    e.printStackTrace();
                    onError("102223", "数据解析异常");
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Builds a JSONObject with the same resultCode and desc keys as a server reply, so
                // callers can read failures the same way.
                JSONObject object = new JSONObject();
                try {
                    object.put("resultCode", errorCode);
                    object.put("desc", errorMsg);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                Log.e(TAG, "request failed , url : " + url + ">>>>>errorMsg : " + object.toString());
                // With a null callback, a failure is only logged.
                if(callback != null)
                    callback.onRequestComplete(errorCode, errorMsg, object);

            }
        });
    }
}
