/*
 * Draws section titles over a RecyclerView of CityBeans grouped by getBaseIndexTag, and expects a
 * sorted list in which equal tags sit together. getItemOffsets reserves titleHeight above each row
 * that starts a group. onDraw paints titles into those gaps for the rows on screen, and onDrawOver
 * paints the first visible row's title pinned at the top. Adapter positions become data indexes by
 * subtracting headerViewCount, which must equal the wrapping adapter's header count. mDatas must
 * be the same list the adapter shows.
 */
package com.obveren.myutils.indexbar.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obveren.myutils.indexbar.cityindex.CityBean;

import java.util.List;

/**
 * Draws a letter title above the first row of each letter group, and keeps the current group's
 * title pinned at the top of the list. Rows before headerViewCount are header rows, not data.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<CityBean> mDatas;
    /**
     * Defaults to 0, meaning adapter positions equal data indexes.
     */
    private int headerViewCount;
    private final int titleHeight;
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float padding;

    public SuspensionDecoration(Context context, List<CityBean> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        // At density 3.0 the title band is 90 px tall and the text is inset 48 px.
        titleHeight = (int) (30 * density);
        padding = 16 * density;
        bgPaint.setColor(0xffeeeeee);
        textPaint.setColor(0xff999999);
        // Uses scaledDensity so the title text follows the user's font-size setting.
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Nothing is redrawn here; the new list takes effect on the RecyclerView's next layout or
     * redraw.
     */
    public SuspensionDecoration setmDatas(List<CityBean> datas) {
        mDatas = datas;
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int color) {
        bgPaint.setColor(color);
        return this;
    }

    /** The data index of an adapter position, or -1 for header rows and out of range. */
    private int dataIndex(int adapterPosition) {
        // With headerViewCount 1, position 0 (the header) gives -1 and position 1 gives 0.
        // RecyclerView.NO_POSITION (-1) becomes -2 and also maps to -1.
        int i = adapterPosition - headerViewCount;
        return mDatas != null && i >= 0 && i < mDatas.size() ? i : -1;
    }

    private boolean startsGroup(int i) {
        // The first item always starts a group; any other item starts one when its tag differs
        // from the previous item's tag.
        return i == 0 || !mDatas.get(i).getBaseIndexTag().equals(mDatas.get(i - 1).getBaseIndexTag());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int i = dataIndex(parent.getChildAdapterPosition(view));
        outRect.set(0, i >= 0 && startsGroup(i) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int k = 0; k < parent.getChildCount(); k++) {
            View child = parent.getChildAt(k);
            int i = dataIndex(parent.getChildAdapterPosition(child));
            if (i >= 0 && startsGroup(i)) {
                // Draws into the gap that getItemOffsets reserved directly above this child.
                drawTitle(c, parent, child.getTop() - titleHeight, mDatas.get(i).getBaseIndexTag());
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // This is NO_POSITION when nothing is laid out, and dataIndex turns it into -1 so nothing
        // is drawn.
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        int i = dataIndex(first);
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(first);
        if (i < 0 || holder == null) {
            return;
        }
        // If titleHeight is 90 and the first row's bottom is at 60 while the next row starts a new
        // group, top becomes -30, so the pinned title slides up as the next title arrives.
        int top = 0;
        // the next group's title pushes the pinned one up
        if (i + 1 < mDatas.size() && startsGroup(i + 1) && holder.itemView.getBottom() < titleHeight) {
            top = holder.itemView.getBottom() - titleHeight;
        }
        drawTitle(c, parent, top, mDatas.get(i).getBaseIndexTag());
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String tag) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight, bgPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting half their sum puts the glyphs'
        // vertical centre on the middle of the band.
        c.drawText(tag, parent.getPaddingLeft() + padding, top + titleHeight / 2f - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
