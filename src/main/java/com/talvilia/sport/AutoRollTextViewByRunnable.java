/*
 * Scrolls single-line text sideways one pixel per step while it is wider than the view, by posting
 * itself on the view's own message queue. The first draw captures the text width, the view width
 * and the starting offset. run() then advances the scroll every 5 ms until it passes the text
 * width, fires the listener once and clears it. A run without a listener returns without
 * reposting, so clearing the listener ends the loop.
 */
package com.talvilia.sport;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;

import com.talvilia.sport.config.JLog;

public class AutoRollTextViewByRunnable extends AppCompatTextView implements Runnable {

    // region 变量
    String TAG = "MarqueeText";

    /**
     * 文字横向滚动的距离
     */
    public int currentScrollX = 0;

    /**
     * 文字的长度
     */
    private int textWidth;
    /**
     * view的宽度
     */
    private int viewWidth;

    private boolean isMeasure = false;//只测量一次
    private boolean isRoll = false;

    ObjectAnimator animator1;
    ObjectAnimator animator2;
    /**
     * Starting scroll position, view width minus text width, so it is negative when the text is
     * wider; e.g. a 300 px view and 500 px text give -200.
     */
    int offest=0;
    // endregion

    public AutoRollTextViewByRunnable(Context context) {
        super(context);
        init();
    }

    public AutoRollTextViewByRunnable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoRollTextViewByRunnable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // region 初始化函数
    void init() {
        //限制单行显示，非常重要
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);

        // Queues the first run from the constructor; it only continues if a listener has been set
        // by the time it executes.
        startScroll();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getWidth() is only meaningful after layout, which is why measuring waits for the first
        // draw rather than the constructor.
        if (!isMeasure) {
            textWidth = getTextWidth();
            viewWidth = getWidth();
            offest=viewWidth-textWidth;
            isMeasure = true;
        }
    }
    // endregion

    // region 运行函数
    @Override
    public void run() {
        if(againListener==null)return;
        if (textWidth > viewWidth) {
            // Trace with view 300, text 500, offset -200: step n scrolls to -200+n, so the scroll
            // exceeds 500 after 701 steps, about 3.5 s at 5 ms each, before the listener fires.
            if (getScrollX() > textWidth) {
                againListener.Again();
                againListener=null;
                JLog.e("11111111Again" + textWidth
                        + "====2====" + viewWidth
                        + "======" + currentScrollX
                        + "====" + getScrollX()
                        + "====" + offest
                );
            }
            else{
                currentScrollX++;
                scrollTo(offest+currentScrollX, 0);

                JLog.e("2222222222Again" + textWidth
                        + "====2====" + viewWidth
                        + "======" + currentScrollX
                        + "====" + getScrollX()
                        + "====" + offest
                );
            }
            postDelayed(this, 5);
        } else {
            // Text that fits, or widths not yet measured (both 0), stays at rest and is rechecked
            // every 500 ms.
            scrollTo(0, 0);
            postDelayed(this, 500);
        }

    }

    // endregion

    // region 控制器函数
    public void startScroll() {
        post(this);
    }

    public void stopScroll(int stop) {
        JLog.e("Again==stopScroll"+stop);
        removeCallbacks(this);
    }

    // endregion


    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            animator1.setDuration(0);

            animator2.setStartDelay(500);
            animator2.setDuration(500);
            animator2.setInterpolator(new LinearInterpolator());

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(animator1, animator2);
            animatorSet.start();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the text width is refreshed; the offset and view width keep their first-draw
            // values.
            textWidth = getTextWidth();

        }
    };

    // region getter
    public int getTextWidth() {
        return (int) getPaint().measureText(getText().toString());
    }
    // endregion

    @Override
    public boolean isFocused() {
        // Always reporting focus lets the marquee ellipsize set in init run, since TextView only
        // animates a marquee for a focused or selected view.
        return true;
    }

    public interface AgainListener{
        void Again();
    }

    AgainListener againListener;

    public AgainListener getAgainListener() {
        return againListener;
    }

    public void setAgainListener(AgainListener againListener) {
        this.againListener = againListener;
    }
}
