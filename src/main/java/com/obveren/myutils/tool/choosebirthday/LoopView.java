/*
 * Draws a vertical wheel of strings and turns it by touch. The float pos alone decides the
 * drawing: onDraw places each row by its distance from pos, drags shift pos, and settle rounds to
 * a whole item on release, reports it and animates pos onto it. setItems and setInitPosition both
 * go through setSelected, so the initial position may be given before or after the items. With no
 * items the index is kept, and it is clamped once a list arrives.
 */
package com.obveren.myutils.tool.choosebirthday;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items. Dragging or flinging turns it; on release it settles on the nearest
 * item, which becomes the selected one and is reported to the listener. Loops around unless
 * setNotLoop() is called. The item list is read live, so the caller may change it in place.
 */
public class LoopView extends View {
    private List<String> items = new ArrayList<>();
    private OnItemSelectedListener listener;
    private boolean loop = true;
    /**
     * Kept so that every later setItems applies it again against the new list.
     */
    private int initPosition;
    /**
     * The item reported last. It can exceed a list the caller shortened, which getSelectedItem and
     * onDraw clamp.
     */
    private int selected;
    /** Wheel position in items: the item at the centre line, fractional while moving. */
    private float pos;
    /**
     * Finger y at the previous event; each move turns the wheel by the difference.
     */
    private float lastY;
    /**
     * Finger y at ACTION_DOWN, kept to tell a tap from a drag on release.
     */
    private float downY;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xffd5d5d5);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        setTextSize(18);
    }

    public void setItems(List<String> items) {
        this.items = items;
        setSelected(initPosition);
    }

    public void setInitPosition(int initPosition) {
        this.initPosition = initPosition;
        setSelected(initPosition);
    }

    public void setTextSize(int size) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setNotLoop() {
        loop = false;
    }

    public int getSelectedItem() {
        // The value is clamped on read. With 10 items and selected 12 it returns 9; with no items,
        // min gives -1 and max turns that into 0.
        return Math.max(0, Math.min(selected, items.size() - 1));
    }

    private void setSelected(int index) {
        // Stops a running settle, whose updates would otherwise overwrite pos after this jump.
        if (animator != null) {
            animator.cancel();
        }
        // With no items the index is only floored at 0, so it can be clamped when items arrive.
        selected = Math.max(0, items.isEmpty() ? index : Math.min(index, items.size() - 1));
        pos = selected;
        invalidate();
    }

    private float itemHeight() {
        // Each row is twice the text size, and seven rows make the preferred height.
        return textPaint.getTextSize() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize honours a fixed or maximum height from the parent and otherwise asks for
        // seven rows. At 18 sp and density 2, the text is 36 px, a row is 72 px and the height is
        // 504 px.
        int height = resolveSize((int) (itemHeight() * 7), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = items.size();
        float h = itemHeight();
        float center = getHeight() / 2f;
        // The dividers bound the centre row, one row apart, and are drawn even with no items.
        canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, linePaint);
        canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, linePaint);
        if (size == 0) {
            return;
        }
        // Skipped while the settle animation runs, so that the animation keeps control of pos.
        if (selected >= size && (animator == null || !animator.isRunning())) {
            // the caller shortened the list under the selection
            selected = size - 1;
            pos = selected;
        }
        // The number of rows needed to cover half the view, plus one. With a 504 px height and 72
        // px rows, 252 / 72 truncates to 3, so rows is 4.
        int rows = (int) (center / h) + 1;
        int first = (int) Math.floor(pos);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // One extra row below covers a partly scrolled row at the edge. When looping, i wraps
        // through mod; otherwise rows outside the list are skipped.
        for (int i = first - rows; i <= first + rows + 1; i++) {
            int index = loop ? mod(i, size) : i;
            if (index < 0 || index >= size) {
                continue;
            }
            // A row sits its index distance from pos, in rows, away from the centre. With pos
            // 2.25, item 3 is 0.75 row below the centre line.
            float y = center + (i - pos) * h;
            float distance = Math.min(1f, Math.abs(y - center) / center);
            // The row within half a row of the centre is drawn dark. The others are grey, and
            // their alpha fades from 255 down to 51 (255 x 0.2) at half the view's height from the
            // centre.
            textPaint.setColor(Math.abs(y - center) < h / 2 ? 0xff333333 : Color.argb((int) (255 * (1 - distance * 0.8f)), 0x99, 0x99, 0x99));
            // Subtracting the mean of ascent and descent centres the glyphs vertically on y.
            canvas.drawText(items.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the view takes no touches, so settle is never reached with a size of zero.
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    animator.cancel();
                }
                lastY = downY = event.getY();
                // Keeps a scrolling parent from taking the drag away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging down by one row height lowers pos by 1, which brings the previous item
                // to the centre.
                pos -= (event.getY() - lastY) / itemHeight();
                lastY = event.getY();
                if (!loop) {
                    // Without looping, the wheel can be dragged at most half a row past either
                    // end.
                    pos = Math.max(-0.5f, Math.min(pos, items.size() - 0.5f));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float target;
                // Less than a quarter row of travel counts as a tap, which targets the row under
                // the finger. With 72 px rows at pos 5, a tap 144 px below the centre gives target
                // 7.
                if (Math.abs(event.getY() - downY) < itemHeight() / 4) {
                    // a tap: turn to the item tapped
                    target = Math.round(pos + (event.getY() - getHeight() / 2f) / itemHeight());
                } else {
                    // After a drag, the wheel adds 0.3 s of release velocity, in rows. A fling
                    // upward at -720 px/s with 72 px rows adds 3 items.
                    target = Math.round(pos - velocityTracker.getYVelocity() * 0.3f / itemHeight());
                }
                // The tracker is released after each gesture and obtained again on the next touch.
                velocityTracker.recycle();
                velocityTracker = null;
                settle((int) target);
                break;
        }
        return true;
    }

    /** Selects the item at wheel position target, reports it, and animates the wheel there. */
    private void settle(int target) {
        int size = items.size();
        if (!loop) {
            // Without looping the target is clamped to the list, e.g. -1 becomes 0.
            target = Math.max(0, Math.min(target, size - 1));
        }
        // With looping the target can be any whole number, and mod folds it into the list: target
        // 12 with 10 items selects 2.
        selected = mod(target, size);
        // shift by whole turns so that the wheel ends exactly at pos == selected
        pos += selected - target;
        // Example: with 10 items, pos 11.6 and target 12, selected is 2 and pos shifts to 1.6.
        // When looping that shows the same rows, so the animation runs from 1.6 to 2 without a
        // visible jump.
        animator = ValueAnimator.ofFloat(pos, selected);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pos = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        // The listener hears the choice at once, before the 250 ms animation ends.
        if (listener != null) {
            listener.onItemSelected(selected);
        }
    }

    private static int mod(int i, int size) {
        // Gives a non-negative result for negative i: mod(-1, 10) is 9, where -1 % 10 is -1.
        return (i % size + size) % size;
    }
}
