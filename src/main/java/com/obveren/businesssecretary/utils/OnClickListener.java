/*
 * Named like View.OnClickListener but unrelated to it: it takes an int position, not a View.
 */
package com.obveren.businesssecretary.utils;

/**
 * Row click callback of the app's adapters: reports the clicked position.
 */
public interface OnClickListener {
    void onClick(int position);
}
