/*
 * Marker event with no fields; receivers can tell it only by its type.
 */
package com.obveren.businesssecretary.domain.event;

public class UpGEventMsg {
    //更新供需广告列表
}
