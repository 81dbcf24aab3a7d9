package com.obveren.businesssecretary.domain.params;

/**
 * An Alipay payment takes the same fields as a WeChat one.
 */
public class PayZFBParams extends PayWXParams {
}
