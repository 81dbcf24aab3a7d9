package com.obveren.businesssecretary.pay.alipay;

/**
 *功能描述：支付的Flag
 */

public class AlipayFlag {
    //开始支付的flag
   public static final int START_PAY_FLAG=2;

    // SDK 支付流程完成的Flag
   public static final int SDK_PAY_FLAG=1;
}
