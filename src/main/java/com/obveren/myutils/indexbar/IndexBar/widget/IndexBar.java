/*
 * Draws the current index letters evenly down its height and turns touches into list jumps. The
 * setters are chained configuration. setmSourceDatas and setNeedRealIndex both rebuild the letter
 * list, so their order does not matter, but setSourceDatasAlreadySorted must come before
 * setmSourceDatas to skip the sort. The pressed field ties touch handling to drawing: the touched
 * row stays highlighted until the finger lifts.
 */
package com.obveren.myutils.indexbar.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obveren.myutils.indexbar.cityindex.CityBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The letter column beside the city list. setmSourceDatas sorts the list in place by pinyin
 * (A–Z, then "#") unless told it is already sorted; touching a letter shows it in the hint view
 * and scrolls the list to the first city of that letter.
 */
public class IndexBar extends View {
    private static final List<String> ALL = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");
    /**
     * The letters actually drawn: all of ALL, or with needRealIndex only those that some city's
     * tag matches, always in ALL's order.
     */
    private List<String> indexes = new ArrayList<>(ALL);
    private List<CityBean> mSourceDatas;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private boolean needRealIndex;
    private boolean sourceDatasAlreadySorted;
    /**
     * Number of adapter rows before the first city; it is added to the list index when scrolling.
     */
    private int headerViewCount;
    /**
     * -1 means no row is pressed; otherwise it is an index into indexes.
     */
    private int pressed = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12sp converted to pixels using the font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    /** true: show only the letters the data has. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        updateIndexes();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    public IndexBar setSourceDatasAlreadySorted(boolean alreadySorted) {
        sourceDatasAlreadySorted = alreadySorted;
        return this;
    }

    public IndexBar setmSourceDatas(List<CityBean> datas) {
        mSourceDatas = datas;
        // The caller's own list is sorted in place, so an adapter that shares it sees the new
        // order. Cities tagged "#" go last, and the rest are ordered by their pinyin strings.
        if (datas != null && !sourceDatasAlreadySorted) {
            Collections.sort(datas, new Comparator<CityBean>() {
                @Override
                public int compare(CityBean a, CityBean b) {
                    boolean aOther = a.getBaseIndexTag().equals("#");
                    boolean bOther = b.getBaseIndexTag().equals("#");
                    if (aOther != bOther) {
                        return aOther ? 1 : -1;
                    }
                    return a.getBaseIndexPinyin().compareTo(b.getBaseIndexPinyin());
                }
            });
        }
        updateIndexes();
        return this;
    }

    private void updateIndexes() {
        // Without needRealIndex, or before any data arrives, all 27 letters are shown, even those
        // with no city.
        if (!needRealIndex || mSourceDatas == null) {
            indexes = new ArrayList<>(ALL);
            return;
        }
        indexes = new ArrayList<>();
        // The outer loop over ALL keeps the A–Z-then-# order whatever the data order, and the
        // inner break adds each letter only once.
        for (String letter : ALL) {
            for (CityBean bean : mSourceDatas) {
                if (bean.getBaseIndexTag().equals(letter)) {
                    indexes.add(letter);
                    break;
                }
            }
        }
    }

    private float rowHeight() {
        // The content height is split evenly. For example, 540px with no padding and 27 letters
        // gives 20px rows. With no letters this returns 0, nothing is drawn and touches are
        // ignored.
        return indexes.isEmpty() ? 0 : (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / indexes.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = rowHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < indexes.size(); i++) {
            paint.setColor(i == pressed ? 0xff6392ff : 0xff666666);
            // Centers the text in row i. Ascent is negative, so subtracting half of ascent plus
            // descent moves the baseline from the row center down to where the text sits centered.
            // With 20px rows, row 0's center is at 10.
            float y = getPaddingTop() + h * i + h / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(indexes.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexes.isEmpty()) {
            return false;
        }
        // Touches outside the content clamp to the first or last letter. For example, with 20px
        // rows y=65 gives row 3, and y=700 gives 35, which clamps to 26.
        int i = (int) ((event.getY() - getPaddingTop()) / rowHeight());
        i = Math.max(0, Math.min(i, indexes.size() - 1));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The list scrolls only when the row changes, so moving within the same letter
                // does not scroll again.
                if (i != pressed) {
                    pressed = i;
                    select(indexes.get(i));
                }
                break;
            // Up, cancel and every other action clear the highlight and hide the hint.
            default:
                pressed = -1;
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(GONE);
                }
                break;
        }
        invalidate();
        return true;
    }

    private void select(String letter) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(VISIBLE);
            mPressedShowTextView.setText(letter);
        }
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        // A linear scan finds the first city with the tag, which relies on the list being grouped
        // by letter. A letter with no city shows the hint but does not scroll.
        for (int k = 0; k < mSourceDatas.size(); k++) {
            if (mSourceDatas.get(k).getBaseIndexTag().equals(letter)) {
                // Offset 0 puts that city at the top of the list, past the headerViewCount header
                // rows.
                mLayoutManager.scrollToPositionWithOffset(k + headerViewCount, 0);
                return;
            }
        }
    }
}
