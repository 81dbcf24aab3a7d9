package com.obveren.businesssecretary.domain.event;

/**
 * Holds no fields; one type covers both cases in the note.
 */
public class NewMsg {
    //显示圆点  或者接收到新的消息通知
}
