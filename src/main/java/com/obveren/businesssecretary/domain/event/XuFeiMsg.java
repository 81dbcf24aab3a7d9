/*
 * Marker event with no fields; receivers can tell it only by its type.
 */
package com.obveren.businesssecretary.domain.event;

public class XuFeiMsg {
    //供需发布续费成功后跳转
}
