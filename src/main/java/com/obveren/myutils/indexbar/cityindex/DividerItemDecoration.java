/*
 * Reserves one pixel after every child of a RecyclerView and paints a light grey line into that
 * gap. getItemOffsets makes the gap below each child for LinearLayoutManager.VERTICAL and to its
 * right for any other value. onDraw fills exactly that gap for each attached child, spanning the
 * list's padded width for rows or its padded height for columns.
 */
package com.obveren.myutils.indexbar.cityindex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A one-pixel grey line after each row (VERTICAL) or column (HORIZONTAL). */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, int orientation) {
        // Any value other than LinearLayoutManager.VERTICAL is treated as horizontal, both here
        // and in onDraw.
        this.orientation = orientation;
        paint.setColor(0xffe5e5e5);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line covers child.getBottom() to child.getBottom() + 1, which is the
                // one-pixel bottom offset set in getItemOffsets. Because it is drawn in onDraw,
                // before the children, a child that overlaps the gap covers it.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + 1, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
