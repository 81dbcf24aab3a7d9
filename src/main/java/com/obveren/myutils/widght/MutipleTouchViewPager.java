/*
 * Passes touch handling through to ViewPager, but treats an IllegalArgumentException from it as an
 * unhandled event and returns false. A stray pointer index during a multi-finger gesture then does
 * not end the app.
 */
package com.obveren.myutils.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that holds zoomable photos: a second finger lifted during a pinch can hand the pager
 * a pointer index it no longer knows, which ViewPager answers with an IllegalArgumentException.
 */
public class MutipleTouchViewPager extends ViewPager {

    public MutipleTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Only this event is dropped; the next one goes to ViewPager as usual.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
