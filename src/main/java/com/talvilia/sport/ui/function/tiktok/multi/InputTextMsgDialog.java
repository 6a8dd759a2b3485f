/* The comment input: a dialog at the bottom of the screen with an EditText and a send button. Send
 * hands the text to the listener; closing the dialog tells the listener too. */
package com.talvilia.sport.ui.function.tiktok.multi;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InputTextMsgDialog extends Dialog {

    /**
     * Callbacks for the dialog's owner: onTextSend gets the trimmed text on every tap of the send
     * button, and can be an empty string; dismiss is called after each dismiss of the dialog,
     * whether or not anything was sent.
     */
    public interface OnTextSendListener {
        void onTextSend(String msg);

        void dismiss();
    }

    private final EditText mEditText;
    /**
     * May be null; both the send click and dismiss check it, so an unset listener means taps and
     * closes do nothing beyond the dialog itself.
     */
    private OnTextSendListener mOnTextSendListener;

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        // 10 dp turned into pixels once and reused for the row's padding and the send button's
        // padding.
        int pad = dp(context, 10);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        mEditText = new EditText(context);
        mEditText.setHint("说点什么...");
        mEditText.setMaxLines(4);
        // Width 0 with weight 1 lets the field take all the width the send button leaves over.
        root.addView(mEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView send = new TextView(context);
        send.setText("发送");
        send.setPadding(pad, pad, pad, pad);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTextSendListener != null) {
                    // The field is not cleared and the dialog stays open here; closing it is up to
                    // the listener.
                    mOnTextSendListener.onTextSend(mEditText.getText().toString().trim());
                }
            }
        });
        root.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // getWindow can return null, in which case the dialog keeps its default window placement.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // ADJUST_RESIZE lets the window shrink to sit above the keyboard; STATE_ALWAYS_VISIBLE
            // asks for the keyboard when the window gains focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        setCanceledOnTouchOutside(true);
    }

    private static int dp(Context context, float dp) {
        // For example, at a display density of 2.0, 10 dp gives 20 px; the cast drops any
        // fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }

    @Override
    public void show() {
        super.show();
        // Focus is requested after super.show so the field holds the cursor once the window is up.
        mEditText.requestFocus();
    }

    @Override
    public void dismiss() {
        // The listener hears about the close only after the window is gone.
        super.dismiss();
        if (mOnTextSendListener != null) {
            mOnTextSendListener.dismiss();
        }
    }
}
