/*
 * Runs a small queue of timed banner rows. loadGift either merges a bean into a matching row on
 * screen or queues it. showNext fills the free slots from the queue. When a row's hide runnable
 * finishes fading, it removes the row and calls showNext, so waiting beans move up. Any child, row
 * or not, takes one of the MAX_ROWS slots.
 */
package com.talvilia.sport.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.sport.ui.model.ChatBean;

import java.util.LinkedList;

/**
 * The gift banner column of the chat screens. Each gift message given to loadGift slides in as a
 * row "<nickname> 送出 <gift name> x<count>", stays for three seconds and fades out. At most two
 * rows show at once; the rest wait in order. The same sender sending the same gift while its row
 * is showing adds to that row's count and keeps it up longer.
 */
public class GiftRootLayout extends LinearLayout {

    private static final int MAX_ROWS = 2;
    private static final long SHOW_MS = 3000;

    private final LinkedList<ChatBean> queue = new LinkedList<>();

    public GiftRootLayout(Context context) {
        this(context, null);
    }

    public GiftRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void loadGift(ChatBean bean) {
        if (bean == null) {
            return;
        }
        // Only rows already on screen are matched. A repeat of a bean still in the queue is queued
        // as a separate entry.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof GiftRow) {
                GiftRow row = (GiftRow) getChildAt(i);
                if (row.isSame(bean)) {
                    row.add(bean.getGiftnum());
                    return;
                }
            }
        }
        // If both slots are taken, the bean just waits here until a row is removed.
        queue.add(bean);
        showNext();
    }

    private void showNext() {
        while (getChildCount() < MAX_ROWS && !queue.isEmpty()) {
            // poll cannot return null here because the loop checked that the queue is not empty.
            GiftRow row = new GiftRow(getContext(), queue.poll());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = dp(4);
            addView(row, params);
            row.show();
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class GiftRow extends TextView {

        private final ChatBean bean;
        private int count;

        /**
         * After SHOW_MS the row fades out over 300 ms. Counting the 300 ms slide-in, a row is on
         * screen for about 3.3 s.
         */
        private final Runnable hide = new Runnable() {
            @Override
            public void run() {
                animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // removeView resolves to the enclosing GiftRootLayout. Calling showNext
                        // afterwards lets a queued bean take the freed slot.
                        removeView(GiftRow.this);
                        showNext();
                    }
                }).start();
            }
        };

        GiftRow(Context context, ChatBean bean) {
            super(context);
            this.bean = bean;
            this.count = bean.getGiftnum();
            setSingleLine(true);
            setGravity(Gravity.CENTER_VERTICAL);
            setTextColor(Color.WHITE);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            setPadding(dp(12), dp(6), dp(12), dp(6));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#99000000"));
            background.setCornerRadius(dp(16));
            setBackground(background);
            updateText();
        }

        boolean isSame(ChatBean other) {
            // A match needs the same gift id and the same uid. TextUtils.equals counts two null
            // uids as equal.
            return other.getGiftId() == bean.getGiftId() && TextUtils.equals(other.getUid(), bean.getUid());
        }

        void add(int num) {
            // For example, a row showing x3 that gets a bean with giftnum 2 now shows x5.
            count += num;
            updateText();
            // Cancelling the fade before its end action runs keeps the row from being removed. The
            // new postDelayed gives the row a full SHOW_MS from now.
            removeCallbacks(hide);
            animate().cancel();
            setAlpha(1f);
            postDelayed(hide, SHOW_MS);
        }

        private void updateText() {
            // Null names are shown as empty text instead of the word "null".
            String nickname = bean.getNickname() == null ? "" : bean.getNickname();
            String name = bean.getName() == null ? "" : bean.getName();
            setText(nickname + " 送出 " + name + " x" + count);
        }

        void show() {
            // The row starts one screen width to the left and slides to its place. The hide timer
            // starts at the same moment.
            setTranslationX(-getResources().getDisplayMetrics().widthPixels);
            animate().translationX(0f).setDuration(300).start();
            postDelayed(hide, SHOW_MS);
        }
    }
}
