/*
 * Non-cancellable, centered consent dialog whose text has two tappable ranges that open agreement
 * pages; it reports the choice through SplashListener. The buttons run a two-step flow kept in
 * their own labels. While the left button reads 拒绝, tapping it swaps in a second panel and
 * relabels both buttons. After that, left calls cancel and right, now 查看协议, opens web page 1.
 * Before the swap, right calls submit unless its label already reads 查看协议.
 */
package com.talvilia.sport.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.WebViewCommonActivity;

public class DialogSplash extends Dialog implements View.OnClickListener {

    Context context;
    SplashListener splashListener;
    public DialogSplash(@NonNull Context context, SplashListener splashListener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.splashListener = splashListener;
        // With both flags off, only the buttons act. The dialog never dismisses itself, so the
        // listener must do it.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        initalize(context);
    }

    private TextView dialog_splash_title;
    private TextView dialog_splash_content;
    private TextView dialog_splash_left;
    private TextView dialog_splash_right;

    private void initalize(Context ctx) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_splash, null);
        this.setContentView(view);
        dialog_splash_title = (TextView) findViewById(R.id.dialog_splash_title);
        dialog_splash_content = (TextView) findViewById(R.id.dialog_splash_content);
        dialog_splash_left = (TextView) findViewById(R.id.dialog_splash_left);
        dialog_splash_left.setOnClickListener(this);
        dialog_splash_right = (TextView) findViewById(R.id.dialog_splash_right);
        dialog_splash_right.setOnClickListener(this);
        initWindow(ctx);
        setHight();
    }

    /**
     * Colours offsets 34 to 46 and 47 to 57 of splash_tip and makes them clickable; ends are
     * exclusive, so 12 and 10 characters. Colour and click spans share these ranges and must
     * change together. The string must be at least 57 characters long, or setSpan throws.
     */
    public void setHight() {
        SpannableString string =  new SpannableString(getContext().getString(R.string.splash_tip));
        string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_blue_00)),
                34, 46, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_blue_00)),
                47, 57, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        string.setSpan(new TextViewURLSpan(getContext().getString(R.string.tip_comment_1)),
                34, 46, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        string.setSpan(new TextViewURLSpan(getContext().getString(R.string.tip_comment_2)),
                47, 57, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is required for ClickableSpan taps to reach onClick. The transparent
        // highlight stops the tapped range from being tinted.
        dialog_splash_content.setMovementMethod(LinkMovementMethod.getInstance());
        dialog_splash_content.setText(string);
        dialog_splash_content.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
    }


    private void initWindow(Context ctx) {
        Window mWindow = this.getWindow();
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        WindowManager.LayoutParams params = mWindow.getAttributes();
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        params.windowAnimations = R.style.dialog_bottom_top;

        // 80 percent of screen width, e.g. 1080 px gives 864 px, centered.
        params.width = (int) (metrics.widthPixels * 0.8);
        params.gravity = Gravity.CENTER;
        mWindow.setAttributes(params);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.dialog_splash_left:
                // Branches on the current label text, so any change to these button strings must
                // match the literals compared here.
                if (dialog_splash_left.getText().equals("拒绝")) {
                    findViewById(R.id.dialog_splash_content_ll2).setVisibility(View.VISIBLE);
                    findViewById(R.id.dialog_splash_content_sv).setVisibility(View.GONE);
                    dialog_splash_right.setText("查看协议");
                    dialog_splash_title.setText("");
                    dialog_splash_left.setText("退出应用");
                } else {
                    if (splashListener != null) {
                        splashListener.cancel();
                    }
                }
                break;

            case R.id.dialog_splash_right:
                if (dialog_splash_right.getText().equals("查看协议")) {
                    WebViewCommonActivity.luanchActivity(getContext(),1);
                } else {
                    if (splashListener != null) {
                        splashListener.submit();
                    }
                }
                break;
        }
    }

    /**
     * Keeps the text it was built with and chooses the page by comparing it with tip_comment_1
     * (page 2) or tip_comment_2 (page 1). Any other text does nothing.
     */
    private class TextViewURLSpan extends ClickableSpan {

        private String clickString;

        public TextViewURLSpan(String text) {
            clickString = text;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Removes underline and shadow; the colour comes from the separate
            // ForegroundColorSpan.
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }

        @Override
        public void onClick(View view) {
            if(clickString.equals(getContext().getString(R.string.tip_comment_1))){
                WebViewCommonActivity.luanchActivity(getContext(),2);
            }else if(clickString.equals(getContext().getString(R.string.tip_comment_2))){
                WebViewCommonActivity.luanchActivity(getContext(),1);
            }
        }
    }

    /**
     * cancel comes from the left button once the second panel is showing. submit comes from the
     * right button while it does not read 查看协议.
     */
    public interface SplashListener {
        void cancel();
        void submit();
    }

}
