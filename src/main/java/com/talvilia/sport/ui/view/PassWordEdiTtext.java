/*
 * Turns an EditText into a six-box code field. The constructor caps input at six characters and
 * hides the cursor, a text watcher reports every edit with a completeness flag, and onDraw paints
 * the boxes and characters itself without calling the normal text drawing.
 */
package com.talvilia.sport.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Code entry drawn as a row of six boxes, one character per box (the 6-character invite code).
 * The text is limited to six characters; every change is reported with whether all six are in.
 */
public class PassWordEdiTtext extends EditText {

    public interface OnTextChangeListener {
        void onTextChange(String text, boolean isComplete);
    }

    /**
     * Serves as the box count, the input cap and the completeness threshold at once, so changing
     * it changes all three.
     */
    private static final int LENGTH = 6;

    private OnTextChangeListener onTextChangeListener;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final float density;

    public PassWordEdiTtext(Context context) {
        this(context, null);
    }

    public PassWordEdiTtext(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // setFilters replaces any filters set in XML, leaving only this length cap.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setSingleLine(true);
        setLongClickable(false);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onTextChangeListener != null) {
                    // Runs after every edit, deletes included: typing the sixth character reports
                    // true, and deleting one reports false again.
                    onTextChangeListener.onTextChange(s.toString(), s.length() == LENGTH);
                }
            }
        });
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float gap = 6 * density;
        // Boxes are square: the width left after five gaps, split six ways, capped by the inner
        // height. Example: width 300 at density 3 gives gap 18 and (300 − 90) / 6 = 35.
        float size = Math.min((width - gap * (LENGTH - 1)) / LENGTH, height);
        // Spare width appears only when the height capped the box size, and it is split evenly on
        // both sides.
        float startX = left + (width - size * LENGTH - gap * (LENGTH - 1)) / 2f;
        float y = top + (height - size) / 2f;

        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        boxPaint.setColor(getCurrentTextColor());
        String text = getText() == null ? "" : getText().toString();
        for (int i = 0; i < LENGTH; i++) {
            float x = startX + i * (size + gap);
            box.set(x, y, x + size, y + size);
            canvas.drawRoundRect(box, 4 * density, 4 * density, boxPaint);
            if (i < text.length()) {
                // Moving the baseline by half of ascent plus descent centres the glyph vertically
                // in its box.
                float baseline = box.centerY() - (fm.ascent + fm.descent) / 2f;
                canvas.drawText(text.substring(i, i + 1), box.centerX(), baseline, textPaint);
            }
        }
        // getPaint is the view's own text paint, so its alignment is put back after drawing.
        textPaint.setTextAlign(Paint.Align.LEFT);
    }
}
