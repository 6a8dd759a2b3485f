/* Stand-in for the com.cos.frame (Beam-style MVP) library, which is not served: activity whose content sits under a title bar
 * built in code. The bar has a centred title (setTitleText) and, hidden until shown, a back control with a second title
 * (left_center, setTitleText2). */
package com.cos.frame.base.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cos.frame.bijection.Presenter;

public class BeamToolBarActivity<P extends Presenter> extends BeamBaseActivity<P> {
    private BaseTitleBar titleBar;

    public class BaseTitleBar {
        /** The whole bar. */
        public View toolView;
        /** Back control plus second title, on the left; hidden until a screen shows it. */
        public View left_center;
        private final TextView title;
        private final TextView title2;

        BaseTitleBar(Context context) {
            FrameLayout bar = new FrameLayout(context);
            bar.setBackgroundColor(Color.WHITE);
            bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

            title = new TextView(context);
            title.setTextColor(Color.BLACK);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setSingleLine();
            bar.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            LinearLayout left = new LinearLayout(context);
            left.setGravity(Gravity.CENTER_VERTICAL);
            left.setPadding(dp(12), 0, dp(12), 0);
            TextView back = new TextView(context);
            back.setText("\u2039");
            back.setTextColor(Color.BLACK);
            back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            left.addView(back);
            title2 = new TextView(context);
            title2.setTextColor(Color.BLACK);
            title2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title2.setSingleLine();
            title2.setPadding(dp(8), 0, 0, 0);
            left.addView(title2);
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            left.setVisibility(View.GONE);
            bar.addView(left, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));

            toolView = bar;
            left_center = left;
        }

        public void setTitleText(String text) {
            title.setText(text);
        }

        public void setTitleText2(String text) {
            title2.setText(text);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public BaseTitleBar getTitleBar() {
        return titleBar;
    }

    /** Hook for the screen to fill its title bar; runs after getExtra and before initView. */
    public void initTitleBar(BaseTitleBar bar) {
    }

    public void setUserTitle(String text) {
        if (titleBar != null) titleBar.setTitleText(text);
    }

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = wrap();
        LayoutInflater.from(this).inflate(layoutResID, root, true);
        super.setContentView(root);
    }

    @Override
    public void setContentView(View view) {
        LinearLayout root = wrap();
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        setContentView(view);
    }

    /** A vertical root holding the title bar; the content goes below it. */
    private LinearLayout wrap() {
        titleBar = new BaseTitleBar(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBar.toolView);
        return root;
    }

    @Override
    void onViewReady() {
        super.onViewReady();
        initTitleBar(titleBar);
    }
}
