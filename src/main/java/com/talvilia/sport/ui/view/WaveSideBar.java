/*
 * Lays the index strings out in a vertically centred column in the rightmost strip, at most 24dp
 * wide, with rows at most 20dp tall. A touch must begin in that strip. Each down and move then
 * maps the finger's y to a row through the same listTop and itemHeight used for drawing, stores it
 * and redraws. Up or cancel clears the selection, which hides the bubble.
 */
package com.talvilia.sport.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A–Z index bar: the index items are drawn in a column along the right edge. Touching or dragging
 * along the column selects the item under the finger, shows it enlarged in a bubble to the left
 * (when the view is wide enough) and reports each newly selected item to the listener.
 */
public class WaveSideBar extends View {

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    private String[] indexItems = new String[0];
    private OnSelectIndexItemListener onSelectIndexItemListener;
    /**
     * -1 means nothing is selected; any other value must index indexItems.
     */
    private int selected = -1;
    private float touchY;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
        bubblePaint.setColor(Color.parseColor("#FF584C"));
    }

    public void setIndexItems(String... indexItems) {
        this.indexItems = indexItems == null ? new String[0] : indexItems;
        // Clears the selection so it cannot point past a shorter new array.
        selected = -1;
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener onSelectIndexItemListener) {
        this.onSelectIndexItemListener = onSelectIndexItemListener;
    }

    private float columnWidth() {
        // When the view is narrower than 24dp the column takes all of it, leaving no room for the
        // bubble.
        return Math.min(getWidth(), 24 * density);
    }

    private float itemHeight() {
        if (indexItems.length == 0) {
            return 0;
        }
        float available = getHeight() - getPaddingTop() - getPaddingBottom();
        // Rows shrink to fit the padded height, capped at 20dp. Example: 400px available at
        // density 2 with 26 items gives min(15.4, 40) = 15.4px.
        return Math.min(available / indexItems.length, 20 * density);
    }

    private float listTop() {
        float available = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (available - itemHeight() * indexItems.length) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexItems.length == 0) {
            return;
        }
        float h = itemHeight();
        float top = listTop();
        float centerX = getWidth() - columnWidth() / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < indexItems.length; i++) {
            float cy = top + h * i + h / 2f;
            textPaint.setColor(i == selected ? Color.parseColor("#FF584C") : Color.parseColor("#666666"));
            textPaint.setFakeBoldText(i == selected);
            canvas.drawText(indexItems[i], centerX, cy - (fm.ascent + fm.descent) / 2f, textPaint);
        }
        textPaint.setFakeBoldText(false);
        float radius = 24 * density;
        // The bubble is drawn only when its 48dp diameter fits left of the column.
        if (selected >= 0 && getWidth() - columnWidth() >= radius * 2) {
            float bx = getWidth() - columnWidth() - radius - 8 * density;
            // Clamps the bubble centre so the circle stays inside the view vertically.
            float by = Math.max(radius, Math.min(touchY, getHeight() - radius));
            canvas.drawCircle(bx, by, radius, bubblePaint);
            float size = textPaint.getTextSize();
            textPaint.setTextSize(size * 2);
            textPaint.setColor(Color.WHITE);
            Paint.FontMetrics big = textPaint.getFontMetrics();
            canvas.drawText(indexItems[selected], bx, by - (big.ascent + big.descent) / 2f, textPaint);
            // The size is put back because the same paint draws the column on the next frame.
            textPaint.setTextSize(size);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexItems.length == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Downs left of the column are refused and pass on; later moves may leave the
                // strip and still select.
                if (event.getX() < getWidth() - columnWidth()) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                select(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                select(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                invalidate();
                return true;
        }
        return true;
    }

    private void select(float y) {
        touchY = y;
        // Truncation picks the row under y, and points above or below the column clamp to the
        // first or last item. Example: listTop 20, row height 15.4, y 60 gives 40 / 15.4 = 2.6, so
        // index 2.
        int index = (int) ((y - listTop()) / itemHeight());
        index = Math.max(0, Math.min(index, indexItems.length - 1));
        // The listener fires only when the row changes, not on every move within it.
        if (index != selected) {
            selected = index;
            if (onSelectIndexItemListener != null) {
                onSelectIndexItemListener.onSelectIndexItem(indexItems[index]);
            }
        }
        invalidate();
    }
}
