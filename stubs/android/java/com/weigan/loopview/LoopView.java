// Stand-in for com.weigan.loopview.LoopView (not served by the registries here): a small wheel
// picker View with only the members the app calls. Dragging up or down by whole rows changes the
// selected item and calls the listener's onItemSelected(index).
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private OnItemSelectedListener listener;
    private int visibleCount = 5;
    private int selected;
    private int centerTextColor = Color.BLACK;
    private int dividerColor = Color.GRAY;
    private float lineSpacingMultiplier = 2f;
    private boolean loop = true;
    private float downY;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(18 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<String> items) {
        this.items = items;
        requestLayout();
        invalidate();
    }

    public void setItemsVisibleCount(int count) {
        visibleCount = count;
        requestLayout();
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        requestLayout();
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setInitPosition(int position) {
        selected = Math.max(0, Math.min(position, items.size() - 1));
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItem() {
        return selected;
    }

    /** Height of one row: the text size times the line spacing, kept between 1 and 3. */
    private int itemHeight() {
        return (int) (paint.getTextSize() * Math.max(1f, Math.min(3f, lineSpacingMultiplier)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), itemHeight() * visibleCount);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int rowHeight = itemHeight();
        int center = visibleCount / 2;
        for (int row = 0; row < visibleCount && !items.isEmpty(); row++) {
            int index = selected + row - center;
            if (loop) {
                index = ((index % items.size()) + items.size()) % items.size();
            } else if (index < 0 || index >= items.size()) {
                continue;
            }
            paint.setColor(row == center ? centerTextColor : Color.GRAY);
            canvas.drawText(items.get(index), getWidth() / 2f, row * rowHeight + rowHeight * 0.7f, paint);
        }
        paint.setColor(dividerColor);
        canvas.drawLine(0, center * rowHeight, getWidth(), center * rowHeight, paint);
        canvas.drawLine(0, (center + 1) * rowHeight, getWidth(), (center + 1) * rowHeight, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This stub changes the selection only on ACTION_UP, by the drag rounded to whole rows,
        // with none of the library wheel's fling or scroll animation; a drag of 1.6 rows up moves
        // two items.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // dragging up by one row moves to the next item
                int steps = Math.round((downY - event.getY()) / itemHeight());
                if (steps == 0) {
                    performClick();
                } else if (!items.isEmpty()) {
                    int index = selected + steps;
                    selected = loop ? ((index % items.size()) + items.size()) % items.size()
                            : Math.max(0, Math.min(index, items.size() - 1));
                    invalidate();
                    if (listener != null) {
                        listener.onItemSelected(selected);
                    }
                }
                return true;
        }
        return true;
    }
}
