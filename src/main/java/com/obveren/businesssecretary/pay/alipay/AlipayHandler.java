/*
 * Runs an Alipay payment through one shared Handler in two hops. A START_PAY_FLAG message holding
 * the order string starts a worker thread that calls PayTask.pay, and that thread posts the
 * returned string back as SDK_PAY_FLAG. The result branch shows a toast and reports to the
 * listener. Each getAlipayHandler call replaces the static activity used for toasts and PayTask.
 */
package com.obveren.businesssecretary.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.obveren.myutils.tool.LoggerUtils;

/**
 * 功能描述：支付宝的使用逻辑
 */

public class AlipayHandler extends Handler {

    private OnPayCompleteListener mListener;
    public void setOnPayCompleteListener(OnPayCompleteListener listener){
        mListener=listener;
    }


    private static AlipayHandler handler; //单例的handler
    private static Activity mActivity;   //上下文 activity

    /**
     * Handler() binds to the looper of the thread that first calls getAlipayHandler, and every
     * message is handled there.
     */
    private AlipayHandler(){ }

    //获得单例的handler
    public static synchronized AlipayHandler getAlipayHandler(Activity activity){
        mActivity=activity;
        if (handler == null) {
            handler = new AlipayHandler();
        }
        return handler;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AlipayFlag.SDK_PAY_FLAG: {
                PayResult payResult = new PayResult((String) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                // Only 9000 calls payComplete; 8000 shows a toast and calls no listener method;
                // 6001 and every other status call payError.
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                    // A listener must be set through setOnPayCompleteListener before a result
                    // arrives.
                    mListener.payComplete();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    Toast.makeText(mActivity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                } else if (TextUtils.equals(resultStatus, "6001")) {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show(); ;
                    mListener.payError();
                } else {
                    // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                    Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show(); ;
                    mListener.payError();
                }
                break;
            }
            case AlipayFlag.START_PAY_FLAG:{
                // msg.obj must be the order string.
                final String orderResult = (String) msg.obj;
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // PayTask.pay blocks until the payment flow returns, so it runs on this
                        // worker thread.
                        PayTask alipay = new PayTask(mActivity);
                        String result = alipay.pay(orderResult,true);
                        LoggerUtils.out("支付返回的字符串："+result);
                        Message msg = new Message();
                        msg.what = AlipayFlag.SDK_PAY_FLAG;
                        msg.obj = result;
                        // Posting through the shared handler brings the result back to its looper
                        // thread for the toast and the listener.
                        handler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                break;
            }
            default:
                break;
        }
    }
}
