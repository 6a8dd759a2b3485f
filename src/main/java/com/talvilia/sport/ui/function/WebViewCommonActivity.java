/*
 * Shows one web page in a toolbar screen, chosen by an integer code passed in the launching
 * Intent. The launchers put the code, and optionally a URL, into extras, and getExtra reads them
 * back. initData then uses the webView found in initView and the title bar stored by initTitleBar
 * to set a title and load a fixed remote page, a bundled asset page or the passed URL. For code -1
 * it also adds a page-finished hook that injects script and a JavaScript bridge named android.
 * Back presses and finish walk back through the WebView history before leaving, unless close is
 * set.
 */
package com.talvilia.sport.ui.function;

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
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.utils.StatusBarUtils;

public class WebViewCommonActivity extends BeamToolBarActivity<Presenter> {
    /**
     * Set only by initTitleBar, and initData dereferences it, so the title bar must be supplied
     * before initData runs.
     */
    BaseTitleBar titleBar;

    /**
     * Defaults to 0 when the extra is absent; 0 matches no branch in initData, so nothing is
     * loaded and the title is left unchanged.
     */
    int todo;
    String url;
    private WebView webView;
    /**
     * Set only by the right toolbar button, so that finish leaves at once instead of first
     * stepping back through the page history.
     */
    boolean close = false;

    public static void luanchActivity(Context context, int todo) {
        Intent starter = new Intent(context, WebViewCommonActivity.class);
        starter.putExtra("todo", todo);
        context.startActivity(starter);
    }

    /**
     * Only this launcher supplies url, which the 9 and -1 branches of initData load directly.
     */
    public static void luanchActivity(Context context, int todo, String url) {
        Intent starter = new Intent(context, WebViewCommonActivity.class);
        starter.putExtra("todo", todo);
        starter.putExtra("url", url);
        context.startActivity(starter);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    /**
     * Codes 1, 2 and 6 to 8 load fixed remote pages, codes 3 to 5 load bundled asset pages, and
     * codes 9 and -1 load url; every matching branch also shows left_center on the title bar.
     */
    @Override
    public void initData() {
        super.initData();
        if (todo == 1) {
            titleBar.setTitleText2("示例体育隐私政策");
            titleBar.left_center.setVisibility(View.VISIBLE);
            //隐私政策
            webView.loadUrl("https://www.sport-app.example/hios/privacy-policy.html");
        } else if (todo == 2) {
            titleBar.setTitleText2("示例体育用户服务协议");
            titleBar.left_center.setVisibility(View.VISIBLE);
            //用户服务协议
            webView.loadUrl("https://www.sport-app.example/hios/user-policy.html");
        } else if (todo == 3) {
            titleBar.setTitleText2("常见问题");
            titleBar.left_center.setVisibility(View.VISIBLE);
            webView.loadUrl("file:///android_asset/feed_back1.html");
        } else if (todo == 4) {
            titleBar.setTitleText2("常见问题");
            titleBar.left_center.setVisibility(View.VISIBLE);
            webView.loadUrl("file:///android_asset/feed_back2.html");
        } else if (todo == 5) {
            titleBar.setTitleText2("常见问题");
            titleBar.left_center.setVisibility(View.VISIBLE);
            webView.loadUrl("file:///android_asset/feed_back3.html");
        } else if (todo == 6) {
            titleBar.setTitleText2("充值协议");
            titleBar.left_center.setVisibility(View.VISIBLE);
            webView.loadUrl("https://www.sport-app.example/hios/deposit-policy.html");
        } else if (todo == 7) {
            titleBar.setTitleText2("如何邀请球友");
            titleBar.left_center.setVisibility(View.VISIBLE);
            webView.loadUrl("http://www.sport-app.example/hios/how-to-invite.html");
        } else if(todo==8){
            titleBar.setTitleText2("阅读规范");
            titleBar.left_center.setVisibility(View.VISIBLE);
            webView.loadUrl("https://www.sport-app.example/hios/topic-rules.html");
        }else if(todo==9){
            titleBar.setTitleText2("测试");
            titleBar.left_center.setVisibility(View.VISIBLE);
            JLog.e(url);
            webView.loadUrl(url);
        } else if (todo == -1) {
            titleBar.setTitleText2("视频&动画直播");
            titleBar.left_center.setVisibility(View.VISIBLE);

            webView.setVisibility(View.VISIBLE);
            // Only this branch changes these settings and turns on DOM storage; the other codes
            // keep the WebView defaults apart from JavaScript, which initView enables for all
            // codes.
            WebSettings settings = webView.getSettings();
            //自适应屏幕
            settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
            settings.setSupportZoom(true);//webview可以缩放
            settings.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
            settings.setDomStorageEnabled(true);

            webView.setWebChromeClient(new WebChromeClient());
            // The client is replaced only for code -1, so the hook runs only here, and it runs for
            // each finished load, including pages reached by following links.
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    JLog.e("当前URL"+url);
                    // Injection happens only when the finished URL contains this host string, so
                    // other pages stay untouched.
                    if(url.contains("iqiyi.com")){
                        JLog.e("here!!!!!");
                        runAndroidHtml2();
                    }
                }
            });
            // Exposes an AndroidHtml instance to page script under the name android, which is how
            // the injected script reaches showWebView.
            webView.addJavascriptInterface(new AndroidHtml(), "android");
            webView.loadUrl(url);
            JLog.e(url);
        }
    }

    /**
     * Page script can call these methods through the android bridge registered for code -1; only
     * methods marked JavascriptInterface are visible to script.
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

    /**
     * 执行
     */
    private void runAndroidHtml() {
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:(function(){");
        builder.append("var liveEle = document.getElementById('Room');");
        builder.append("var Sim_Navigation=document.getElementById('Sim_Navigation');Sim_Navigation.style.display=\"none\";");//去掉顶部导航条
        builder.append("android.showWebView();");
        builder.append("})();");
        webView.loadUrl(builder.toString());
    }

    /**
     * 执行
     */
    private void runAndroidHtml2() {
        // Wraps the statements in a self-invoking function inside a javascript: URL, so loading it
        // runs the script in the current page instead of navigating away. The script removes
        // elements by id or by first class match, moves contentDiv to the top, and then calls
        // android.showWebView. Statements run in order, so if a lookup finds nothing and its
        // removeChild throws, the remaining statements, including the showWebView call, are
        // skipped.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this,R.color.color_white_ff));
        setContentView(R.layout.activity_common_webview);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        super.initView();
        webView = (WebView) get(R.id.webView);
        // Enabled for every code; the -1 injection depends on it, because javascript: URLs run
        // only while JavaScript is on.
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
                // close must be set before finish is called; otherwise finish treats the call as a
                // back step whenever history exists.
                close = true;
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Back goes one page back when the WebView has history, and otherwise calls finish. Both paths
     * consume the key, so the default Back handling in super runs only when webView is null. Keys
     * other than Back always go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webView != null) {
            // Check if the key event was the Back button and if there's
            // history
            if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                webView.goBack();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
        }
        // If it wasn't the Back key or there's no WebView, bubble up
        // to the default system behavior
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes only when close is set, webView is null, or no history is left; otherwise it moves
     * back one page and the activity stays open. Example: after loading page A and following links
     * to B and C, two non-close calls return to A and a third leaves.
     */
    @Override
    public void finish() {
        if (webView != null) {
            if (close) {
                super.finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    super.finish();
                }
            }

        } else {
            super.finish();
        }

    }

}
