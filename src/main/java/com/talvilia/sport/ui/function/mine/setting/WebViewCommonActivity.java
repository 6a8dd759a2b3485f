package com.talvilia.sport.ui.function.mine.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.utils.StatusBarUtils;

public class WebViewCommonActivity extends BeamToolBarActivity<Presenter> {

    /**
     * Set by initTitleBar and used by initData to set the title and show the left control.
     */
    BaseTitleBar titleBar;

    /**
     * Page mode from the intent. It is 0 when the extra is absent, and then initData matches no
     * branch and loads nothing.
     */
    int todo;
    /**
     * Page address, used only by mode -1. It is null when the screen is started through the
     * two-argument helper.
     */
    String url;

    private WebView webView;

    /**
     * Set only by the close button. When true, finish leaves the screen at once instead of
     * stepping back in the page history.
     */
    boolean close = false;

    /**
     * Starts the screen without a url extra, so it suits the modes whose address is fixed in
     * initData.
     */
    public static void luanchActivity(Context context, int todo) {
        Intent it = new Intent(context, WebViewCommonActivity.class);
        it.putExtra("todo", todo);
        context.startActivity(it);
    }

    //公共url
    public static void luanchActivity(Context context, int todo,String url) {
        Intent it = new Intent(context, WebViewCommonActivity.class);
        it.putExtra("todo", todo);
        it.putExtra("url", url);
        context.startActivity(it);
    }


    @Override
    public void getExtra() {
        super.getExtra();

        todo = getIntent().getIntExtra("todo", 0);
        url = getIntent().getStringExtra("url");

    }

    @Override
    public void initTitleBar(BaseTitleBar bar) {
        titleBar = bar;
    }

    @Override
    public void initData() {
        super.initData();

        // Modes 1 to 7 each set a title, show the left title-bar control and load a fixed address.
        // Modes 1, 2, 6 and 7 load remote pages, and modes 3 to 5 load bundled asset pages under
        // one shared title.
        if (todo == 1) {
            titleBar.setTitleText2("隐私条款");
            titleBar.left_center.setVisibility(View.VISIBLE);
            webView.loadUrl("https://www.sports.example/hios/privacy-policy.html");
        }

        if (todo == 2) {
            titleBar.setTitleText2("用户协议");
            titleBar.left_center.setVisibility(View.VISIBLE);
            webView.loadUrl("https://www.sports.example/hios/user-policy.html");
        }

        if (todo == 3) {
            titleBar.setTitleText2("常见问题");
            titleBar.left_center.setVisibility(View.VISIBLE);
            webView.loadUrl("file:///android_asset/feed_back1.html");
        }
        if (todo == 4) {
            titleBar.setTitleText2("常见问题");
            titleBar.left_center.setVisibility(View.VISIBLE);
            webView.loadUrl("file:///android_asset/feed_back2.html");
        }
        if (todo == 5) {
            titleBar.setTitleText2("常见问题");
            titleBar.left_center.setVisibility(View.VISIBLE);
            webView.loadUrl("file:///android_asset/feed_back3.html");
        }

        if (todo == 6) {
            titleBar.setTitleText2("充值协议");
            titleBar.left_center.setVisibility(View.VISIBLE);
            webView.loadUrl("https://www.sports.example/hios/deposit-policy.html");
        }

        if (todo == 7) {
            titleBar.setTitleText2("如何邀请球友");
            titleBar.left_center.setVisibility(View.VISIBLE);
            webView.loadUrl("http://www.sports.example/hios/how-to-invite.html");
        }

        //直播跳转 视频跳转
        if (todo == -1) {
            // Mode -1 is the only branch that changes view settings and installs the clients and
            // the bridge before loading the caller's address. The bridge is added before loadUrl
            // so that the loaded page's scripts can reach it.
            titleBar.setTitleText2("视频&动画直播");
            titleBar.left_center.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);

            // Step1：webview 设置
            WebSettings webSettings = webView.getSettings();
            // Wide viewport together with overview mode fits the page to the screen width, and DOM
            // storage is turned on for pages that use local storage.
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportZoom(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDomStorageEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            // Step 2：页面加载状态回调，注入js
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    JLog.e("当前URL" + url);
                    // 注入js
                    if (url.contains("iqiyi.com")) {
                        JLog.e("here!!!!!");
                        runAndroidHtml2();
                    }

                }
            });
            webView.addJavascriptInterface(new AndroidHtml(), "android");
            webView.loadUrl(url);
            JLog.e(url);
        }
    }

    // 直播
    private void runAndroidHtml() {
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:(function(){");
        builder.append("var liveEle = document.getElementById('Room');");
        builder.append("var Sim_Navigation=document.getElementById('Sim_Navigation');Sim_Navigation.style.display=\"none\";");
        builder.append("android.showWebView();");
        builder.append("})();");
        webView.loadUrl(builder.toString());
    }

    // 视频
    private void runAndroidHtml2() {
        // Builds one self-invoking script that removes blocks by id and by the first element of
        // each class, moves the content area to the top, and then calls the bridge's showWebView.
        // If any lookup finds nothing, the script throws at that step, so the later removals and
        // the callback do not run.
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:(function(){");
        builder.append("document.body.removeChild(document.getElementsByClassName('play-top-flex')[0]);");
        builder.append("var contentDiv=document.getElementById('contentDiv');");
        builder.append("contentDiv.style.top=\"0px\";");
        builder.append("contentDiv.removeChild(document.getElementById('service_wrap'));");
        builder.append("contentDiv.removeChild(document.getElementById('comment_static_wrap'));");
        builder.append("contentDiv.removeChild(document.getElementsByClassName('mescroll-upwarp')[0]);");
        builder.append("var liveCt=(document.getElementsByClassName('live-ct')[0]);");
        builder.append("liveCt.removeChild(document.getElementsByClassName('video-app')[0]);");
        builder.append("liveCt.removeChild(document.getElementsByClassName('video-title')[0]);");
        builder.append("liveCt.removeChild(document.getElementsByClassName('choice-channel')[0]);");
        builder.append("android.showWebView();");
        builder.append("})();");
        webView.loadUrl(builder.toString());
    }

    /**
     * Bridge object exposed to page script as "android". Only methods carrying the annotation can
     * be called from script, and showSource and showDescription only log the text they receive.
     */
    class AndroidHtml {
        @JavascriptInterface
        public void showWebView() {
            // Called on the bridge's thread; the view is changed on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.setVisibility(View.VISIBLE);
                }
            });
        }

        @JavascriptInterface
        public void showSource(String html) {
            JLog.e("====>html=" + html);
        }

        @JavascriptInterface
        public void showDescription(String html) {
            JLog.e("====>html=" + html);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));

        setContentView(R.layout.activity_common_webview);
    }

    /**
     * Because JavaScript is switched on here, when the view is found, it is on for every mode and
     * not only for mode -1.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        super.initView();
        webView = get(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.btn_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                // The flag must be set before finish so that the override skips the history check
                // and actually closes the screen.
                close = true;
                finish();
            
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When a WebView exists, the back key is always consumed. It steps back one page if there
        // is history; otherwise it calls finish, which then closes because there is nothing to go
        // back to.
        if (webView != null && keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack(); //goBack()表示返回WebView的上一页面
                return true;
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Any call to finish first goes back a page when the WebView has history. For example,
        // after following two links, two finish calls step back and the third one closes. Only the
        // close flag or a missing WebView skips this check.
        if (webView != null) {
            if (close) {
                super.finish();
            } else if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.finish();
            }
        } else {
            super.finish();
        }

    }
}
