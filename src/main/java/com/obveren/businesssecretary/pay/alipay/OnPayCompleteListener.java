package com.obveren.businesssecretary.pay.alipay;

/**
 * 功能描述：支付宝支付完成的回调
 */

public interface OnPayCompleteListener {

    /**
     * 支付成功
     */
    void payComplete();
    /**
     * 支付失败
     */
    void payError();
}
