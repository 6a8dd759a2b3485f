/*
 * Shows a web page in a full-window WebView, using a URL and an integer mode taken from the
 * launching Intent. getExtra reads both extras, initView wires the WebView and progress bar and
 * then loads the URL. Every link the page follows goes through checkurl, which either loads it in
 * the same view or closes the screen on one of two fixed addresses. checkurl and finish share the
 * close flag: finish normally steps back through the WebView history first, and skips that step
 * only when checkurl has set the flag.
 */
package com.talvilia.sport.ui.function.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.Presenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.utils.StatusBarUtils;

/**
 * 开奖WEBView
 */
public class BillActivity extends BeamToolBarActivity<Presenter> {
    public WebView webView;
    /**
     * Caller-supplied mode. The only place it is read is checkurl, which compares it with 2 to
     * decide whether the task-refresh event is posted.
     */
    int todo;
    String url;
    private ProgressBar progressBar;
    /**
     * Set by checkurl just before it calls finish, so finish closes the screen at once instead of
     * walking back through the page history.
     */
    boolean close = false;

    /**
     * Picks one of three page addresses for modes 0, 1 and 2 and appends the stored user's id and
     * access token as query parameters. Any other mode gives an empty string, so getBillUrl(5)
     * returns "". For example, getBillUrl(1) selects the player-list page for the current user.
     */
    public static String getBillUrl(int todo) {
        return todo == 0 ? "https://www.scoreapp.example:8080/vote-list/forecast?webview=true&uid=" + UserDataManager.newInstance().getUserInfo().getUserid()+"&token="+UserDataManager.newInstance().getUserInfo().getAccess_token() :
                todo == 1 ? "https://www.scoreapp.example:8080/vote-list/player?webview=true&uid=" + UserDataManager.newInstance().getUserInfo().getUserid()+"&token="+UserDataManager.newInstance().getUserInfo().getAccess_token() :
                        todo == 2 ? "https://www.scoreapp.example:8080/vote-list/line-up?webview=true&uid=" + UserDataManager.newInstance().getUserInfo().getUserid()+"&token="+UserDataManager.newInstance().getUserInfo().getAccess_token() : "";
    }

    public static void luanchActivity(Context context, int todo, String url) {
        Intent intent = new Intent(context, BillActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    //日志中去掉查询参数，避免输出token
    private static String stripQuery(String s) {
        if (s == null) {
            return null;
        }
        // Cuts at the first '?', so "a/b?x=1&y=2" becomes "a/b". A string with no '?' is returned
        // whole.
        int index = s.indexOf('?');
        return index < 0 ? s : s.substring(0, index);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        url = getIntent().getStringExtra("url");
        JLog.e(TextUtils.isEmpty(url) ? "url==null" : stripQuery(url));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        // The toolbar's tool view is hidden, so the page fills the screen below it.
        titleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.transparent));
        setContentView(R.layout.activity_bill);
    }

    @Override
    public void initView() {
        super.initView();
        webView = get(R.id.bill_wv);
        progressBar = get(R.id.bill_pb);
        // initwebview has to run after both views are looked up, because the clients it installs
        // write to progressBar and it loads into webView.
        initwebview();


    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initwebview() {
        //设置WebView属性，能够执行Javascript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        //设置加载进来的页面自适应手机屏幕
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        //是否允许DOM存储，默认的情况下，DOM storage API 是禁用的
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //设置大小
        webView.getSettings().setLoadWithOverviewMode(true);


        //进度条

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // WebView reports progress from 0 to 100, which drives the bar directly.
                // onPageStarted shows the bar and onPageFinished hides it again.
                progressBar.setProgress(newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
                progressBar.setVisibility(View.VISIBLE);
                JLog.e("onPageStarted====");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                JLog.e(stripQuery(url));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from navigating on its own. checkurl decides
                // instead and, for ordinary links, loads the URL into the same view itself.
                checkurl(view, url, 1);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // The number passed to checkurl only tags its log line with the callback path
                // taken: 1 for the string overload, 2 or 3 for this one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    checkurl(view, request.getUrl().toString(), 2);
                } else {
                    checkurl(view, request.toString(), 3);
                }
                return true;
            }
        });


        webView.loadUrl(url);

    }

    private void checkurl(WebView view, String s, int code) {
        JLog.e(code + "===" + stripQuery(s));
        boolean b = s.equals("http://www.scoreapp.example:8080/home");//主页
        boolean b1 = s.equals("http://www.scoreapp.example:8080/ren_wu");//关闭并刷新任务页

        if (b) {
            // close must be set before finish, otherwise finish would go back one page instead of
            // closing.
            close = true;
            finish();
        } else if (b1) {
            if (todo != 2) {
                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_TASK_TODO_TASK"));
            }
            close = true;
            finish();
        } else {
            view.loadUrl(s);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键捕获
        if (webView != null && keyCode == KeyEvent.KEYCODE_BACK) {
            // While history exists, Back steps back one page. On the first page it calls finish,
            // which closes because canGoBack is then false.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Any finish call, not only the back key, goes back one page when there is history and close
     * is unset, so each call undoes a single page. If initView has not yet assigned webView, the
     * screen closes directly.
     */
    @Override
    public void finish() {
        if (webView != null) {
            if (close) {
                super.finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return;
                }
                super.finish();
            }
        } else {
            super.finish();
        }

    }
}
