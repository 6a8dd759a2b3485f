/*
 * Scrolls the text by drawing it at a moving offset. The first onDraw that sees shouldMarquee set
 * and a non-zero width starts a run. From then on, tick moves the offset one dp every 16 ms on the
 * main thread and invalidates, and onDraw paints the clipped text at that offset. running links
 * the two. rounds counts finished passes against repeatLimit.
 */
package com.talvilia.sport.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line TextView that scrolls its text from right to left by itself while shouldMarquee is
 * true. A round ends when the text has left the view on the left. After the number of rounds
 * given by setMarqueeRepeatLimit (endless when not positive) it stops and calls
 * Listneer.wancheng(). The owner clears handler's callbacks when it goes away.
 */
public class MarqueeTextView extends TextView {

    public interface Listneer {
        void wancheng();
    }

    private static final long FRAME_MS = 16;

    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean shouldMarquee;

    private Listneer listneer;
    private int repeatLimit;
    private int rounds;
    private boolean running;
    private float offset;
    /**
     * One dp in pixels: with density 3, the text moves 3 px per frame, about 187 px per second.
     */
    private final float step;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!shouldMarquee) {
                running = false;
                invalidate();
                return;
            }
            offset -= step;
            // A pass ends when the text's right end has gone past the left padding. With a width
            // of 300, a text width of 200 and a step of 3, that takes about 167 ticks, roughly 2.7
            // s.
            if (offset < -textWidth()) {
                rounds++;
                if (repeatLimit > 0 && rounds >= repeatLimit) {
                    running = false;
                    invalidate();
                    if (listneer != null) {
                        listneer.wancheng();
                    }
                    return;
                }
                // Starts the next pass from the right edge of the content area.
                offset = getWidth() - getPaddingRight();
            }
            invalidate();
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(null);
        step = context.getResources().getDisplayMetrics().density;
    }

    public Listneer getListneer() {
        return listneer;
    }

    public void setListneer(Listneer listneer) {
        this.listneer = listneer;
    }

    @Override
    public void setMarqueeRepeatLimit(int marqueeLimit) {
        super.setMarqueeRepeatLimit(marqueeLimit);
        repeatLimit = marqueeLimit;
        // Resetting rounds lets a marquee that already stopped at its limit start again on the
        // next draw.
        rounds = 0;
    }

    private float textWidth() {
        return getPaint().measureText(getText().toString());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shouldMarquee && !running && getWidth() > 0 && !(repeatLimit > 0 && rounds >= repeatLimit)) {
            running = true;
            rounds = 0;
            offset = getWidth() - getPaddingRight();
            // Removing any pending tick first keeps at most one tick chain running.
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, FRAME_MS);
        }
        if (!running) {
            super.onDraw(canvas);
            return;
        }
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the glyph box vertically. For a height of 100, no padding, an ascent of -30 and
        // a descent of 10, the baseline is (100 - 40) / 2 + 30 = 60.
        float baseline = getPaddingTop()
                + (getHeight() - getPaddingTop() - getPaddingBottom() - (fm.descent - fm.ascent)) / 2f - fm.ascent;
        canvas.save();
        // The clip keeps the moving text out of the left and right padding.
        canvas.clipRect(getPaddingLeft(), 0, getWidth() - getPaddingRight(), getHeight());
        canvas.drawText(getText().toString(), getPaddingLeft() + offset, baseline, paint);
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
        // The next draw after reattaching starts a fresh pass from the right.
        running = false;
    }
}
