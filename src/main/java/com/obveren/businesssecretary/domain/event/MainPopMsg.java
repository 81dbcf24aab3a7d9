/*
 * Event carrying an int visibility code for a popup, read through getIsVisibility; the setter lets
 * one instance be reused.
 */
package com.obveren.businesssecretary.domain.event;

public class MainPopMsg {
    private int isVisibility;

    public MainPopMsg(int isVisibility) {
        this.isVisibility = isVisibility;
    }

    public int getIsVisibility() {
        return isVisibility;
    }

    public void setIsVisibility(int isVisibility) {
        this.isVisibility = isVisibility;
    }

    /**
     * 0 显示 1消失
     */

}
