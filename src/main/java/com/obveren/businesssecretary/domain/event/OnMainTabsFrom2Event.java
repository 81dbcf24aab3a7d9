/*
 * Marker event with no fields; receivers can tell it only by its type.
 */
package com.obveren.businesssecretary.domain.event;

public class OnMainTabsFrom2Event {
    //从发布跳转到主界面第二页面
 }
