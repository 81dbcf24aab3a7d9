/*
 * Subclass of the library's EasyRecylerView that replaces the parent's height constraint during
 * measurement, so the list can size itself to its content.
 */
package com.obveren.businesssecretary.ui.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.hellosliu.easyrecyclerview.EasyRecylerView;

public class MyEasyRecyclerView extends EasyRecylerView {
    public MyEasyRecyclerView(Context context) {
        super(context);
    }

    public MyEasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

        public MyEasyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
    /**
     * 为了让rv的高度wrap_content
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in the 30 size bits of a
        // MeasureSpec. The incoming heightSpec is ignored entirely.
        super.onMeasure(widthSpec,
                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                        View.MeasureSpec.AT_MOST));

    }
}
