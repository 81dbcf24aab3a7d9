/*
 * Receives the index of the item a LoopView settles on.
 */
package com.obveren.myutils.tool.choosebirthday;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
