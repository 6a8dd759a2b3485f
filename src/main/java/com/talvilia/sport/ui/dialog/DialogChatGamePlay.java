/*
 * Hosts a game page in a WebView inside a dialog whose size comes from the caller, with a progress
 * bar, a close control and a gold readout. initalize configures the WebView, routes every
 * navigation through checkurl and loads the start URL. checkurl closes the dialog or opens the
 * packet screen for two fixed URLs and loads anything else in place. The game name picks which
 * overlay row is visible, and type picks centered and dimmed versus bottom placement. onStop
 * destroys the WebView, and DialogChatGame builds a new instance for each launch.
 */
package com.talvilia.sport.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.function.room.yqk.MyPacketActivity;
import com.talvilia.sport.ui.utils.JUtils;

/**
 * 游戏播放器
 */
public class DialogChatGamePlay extends Dialog implements View.OnClickListener {
    Context context;
    private WebView webView;
    private ProgressBar progressBar;
    int height, width, todo;
    private String gameName;
    private String url;
    /**
     * Stays 0 when the six-argument constructor is used, which places the dialog at the bottom;
     * the seven-argument form with 1 centers it and dims behind it.
     */
    private int type;

    TextView yqk_game_close, yqk_game_gold, yqk_game_gold2;
    LinearLayout yqk_game_close_ll;
    RelativeLayout yqk_game_gold_rl2;

    /**
     * Subtracts 10 per recursive call until the width is below screenheight and no wider than the
     * screen; the loop body returns on its first pass, so it acts as an if. Example: 1080 and 600
     * on a 1080 pixel screen steps 1080, 1070 and so on down to 590, which is returned after 49
     * calls.
     */
    public static int checkWidth(int screenWidth, int screenheight) {
        while (screenWidth >= screenheight || screenWidth > JUtils.getScreenWidth()) {
            screenWidth -= 10;
            return checkWidth(screenWidth, screenheight);
        }
        return screenWidth;
    }


    public DialogChatGamePlay(@NonNull Context context, String gameName, String url, int todo, int width, int height) {
        // Uses the selectorDialog2 style, whereas the seven-argument constructor uses
        // selectorDialog.
        super(context, R.style.selectorDialog2);
        this.context = context;
        this.gameName = gameName;
        this.url = url;
        this.height = height;
        this.width = width;
        setCanceledOnTouchOutside(true);
        initalize(context, todo);
    }

    public DialogChatGamePlay(@NonNull Context context, int type, String gameName, String url, int todo, int width, int height) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.type = type;
        this.gameName = gameName;
        this.url = url;
        this.height = height;
        this.width = width;
        setCanceledOnTouchOutside(true);
        initalize(context, todo);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first walks the WebView history; only when no history is left does the dialog
            // dismiss, before the default key handling runs.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            DialogChatGamePlay.this.dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initalize(Context context, int todo) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_yqk_game_play, null));
        webView = findViewById(R.id.yqk_game_webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        yqk_game_close_ll = findViewById(R.id.yqk_game_close_ll);
        yqk_game_gold_rl2 = findViewById(R.id.yqk_game_gold_rl2);
        yqk_game_gold = findViewById(R.id.yqk_game_gold);
        yqk_game_gold2 = findViewById(R.id.yqk_game_gold2);
        yqk_game_close = findViewById(R.id.yqk_game_close);
        yqk_game_close_ll.setVisibility(gameName.equals("dianqiu") ? View.VISIBLE : View.INVISIBLE);
        yqk_game_gold_rl2.setVisibility(gameName.equals("manghe") ? View.VISIBLE : View.INVISIBLE);
        yqk_game_gold.setText(todo + "");
        yqk_game_gold2.setText(todo + "");
        yqk_game_close.setOnClickListener(this);

        WebSettings webSettings = webView.getSettings();
        // JavaScript and file access are enabled, and the page is laid out at its wide viewport
        // and scaled to fit the dialog.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int i) {
                super.onProgressChanged(view, i);
                JLog.e(i + "====");
                // Progress from 0 to 100 drives the bar, which is shown on page start and removed
                // once the page finishes.
                progressBar.setProgress(i);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                JLog.e("onPageStarted====");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                JLog.e(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Returning true means the WebView never navigates on its own: checkurl decides every
            // load, and the int only tags the log line.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                checkurl(view, url, 1);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // WebResourceRequest.getUrl needs API 21; below that, the request's string form is
                // checked instead.
                if (Build.VERSION.SDK_INT >= 21) {
                    checkurl(view, request.getUrl().toString(), 2);
                } else {
                    checkurl(view, request.toString(), 3);
                }
                return true;
            }

        });
        webView.loadUrl(url);
        initWindow(context);
    }

    private void checkurl(WebView view, String url, int t) {
        JLog.e(t + "===" + url);
        // Only exact matches count: the return URL closes the dialog, the packsack URL opens
        // MyPacketActivity while the game stays open, and every other URL loads in the same
        // WebView.
        if (url.equals("https://return/")) {
            DialogChatGamePlay.this.dismiss();
        } else if (url.equals("https://packsack/")) {
            MyPacketActivity.luanchActivity(getContext(), 0);
        } else {
            view.loadUrl(url);
        }

    }


    private void initWindow(Context context) {
        Window window = this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams wlp = window.getAttributes();
        context.getResources().getDisplayMetrics();
        wlp.windowAnimations = R.style.dialog_bottom_top;
        // Height and width come straight from the caller with no clamping; when opened from
        // DialogChatGame, the width is the checkWidth result.
        wlp.height = height;
        wlp.width = width;
        JLog.e(wlp.width + "====" + wlp.height + "========" + width + "=======" + height);
        wlp.gravity = type == 1 ? Gravity.CENTER : Gravity.BOTTOM;
        if (type == 1) {
            // Only the centered variant sets a strong dim; bottom placement keeps the style's
            // default dim.
            wlp.dimAmount = 0.85F;
        }
        window.setAttributes(wlp);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The WebView is stopped and released when the dialog stops, so the page's resources are
        // freed with the dialog.
        webView.stopLoading();
        webView.destroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.yqk_game_close:
                DialogChatGamePlay.this.dismiss();
                break;
        }
    }
}
