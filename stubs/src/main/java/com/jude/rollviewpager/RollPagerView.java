// Stand-in for RollViewPager (com.jude:rollviewpager), which no served repository has: a ViewPager
// with a dot hint at the bottom that follows the current page.
package com.jude.rollviewpager;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jude.rollviewpager.hintview.ColorPointHintView;

public class RollPagerView extends FrameLayout {
    private final ViewPager pager;
    private ColorPointHintView hint;

    /**
     * Only a code constructor and no timed page rolling, unlike RollViewPager, which can also be
     * inflated from XML and auto-plays its pages.
     */
    public RollPagerView(Context context) {
        super(context);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hint != null) {
                    hint.setCurrent(position);
                }
            }
        });
    }

    public void setHintView(ColorPointHintView view) {
        hint = view;
        addView(hint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        if (hint != null) {
            hint.setCount(adapter.getCount());
            hint.setCurrent(0);
        }
    }
}
