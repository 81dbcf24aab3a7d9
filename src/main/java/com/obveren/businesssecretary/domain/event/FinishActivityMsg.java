package com.obveren.businesssecretary.domain.event;

/**
 * Holds no fields; receivers react to the type alone.
 */
public class FinishActivityMsg {
    //关闭所有页面  退出登录
}
