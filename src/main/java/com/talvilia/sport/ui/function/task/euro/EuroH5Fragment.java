/*
 * Hosts a task page in a WebView and turns links tapped in that page into native actions. reflush
 * asks the presenter for the page address only when the fragment is idle and past a cooldown timed
 * from the last finished load. It also requires that the signed-in user has changed or no page is
 * loaded yet. loadUrl records the address and user and starts the load, and the WebView callbacks
 * set and clear the busy flag as pages start, progress and finish. Tapped links go through
 * checkurl, which opens screens, posts RxBus events, calls the presenter, opens the cash or share
 * dialogs, or plays a full-screen video ad whose completion reports the "ksplyd" task.
 */
package com.talvilia.sport.ui.function.task.euro;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.cos.frame.base.activity.BeamBaseActivity;
import com.cos.frame.base.fragment.BeamFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogCashTask;
import com.talvilia.sport.ui.dialog.DialogShare;
import com.talvilia.sport.ui.function.MainActivity;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.mine.card.CardCouponMenuActivity;
import com.talvilia.sport.ui.function.mine.vip.VipMenuActivity;
import com.talvilia.sport.ui.function.mine.wallet.MyWalletActivity;
import com.talvilia.sport.ui.function.news.BillActivity;
import com.talvilia.sport.ui.function.room.box.demo.BoxChatDemoActivity;
import com.talvilia.sport.ui.function.room.fb.MatchDetailsRoomActivity;
import com.talvilia.sport.ui.function.task.TTAdManagerHolder;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.utils.QRCodeUtil;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.view.PassWordEdiTtext;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The presenter type named here is what getPresenter returns, and the fragment registers itself as
 * both the ad loading listener and the video interaction listener, so every ad callback lands in
 * this class.
 */
@RequiresPresenter(EuroH5FragmentPresenter.class)
public class EuroH5Fragment extends BeamFragment<EuroH5FragmentPresenter> implements View.OnClickListener , TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public WebView webView;
    /**
     * True while a task-address request or a page load is running: reflush, onPageStarted and
     * progress below 100 set it, while loadUrl, onPageFinished and progress 100 clear it.
     */
    boolean flag_request;
    Subscription subscribe;
    /**
     * Address and user id of the last loaded page; an empty url makes reflush request an address
     * whatever the user.
     */
    String url = "";
    String uid = "";
    private ProgressBar progressBar;
    /**
     * Time of the last finished page load; it starts at construction time so the first cooldown
     * check has a base.
     */
    long cal_time = Calendar.getInstance().getTimeInMillis();
    /**
     * Cooldown in milliseconds, 0 until the first request and 2000 after. Example: a page finishes
     * at T, so reflush at T+1500 gets 1500 < 2000 and is skipped, while at T+2500 it goes on.
     */
    long chaoshi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field so onDestroy can release it; take limits the stream to EventBusEntity
        // posts.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if (eventBusEntity.getMsg().equals("EVENT_TASK_CHANGE_GOLD")) {
                    // The type argument only appears in the log, so 1 marks calls from a gold
                    // change.
                    reflush(1);

                }
            }
        });

    }

    public void reflush(int type) {
        // Milliseconds since the last finished page load, compared with chaoshi below.
        long time = Calendar.getInstance().getTimeInMillis() - cal_time;
        JLog.e(time + "==========" + flag_request + "任务刷新" + type + "====" + url);
        JLog.e(uid + "任务刷新" + type + "====" + UserDataManager.newInstance().getUserInfo().isLoginStatus());
        // Reload only when idle, past the cooldown, and the user changed or nothing is loaded yet
        if (getPresenter() != null && webView != null && !flag_request && time >= chaoshi) {
            // Example: the page was loaded for user A and user B is now signed in, so uid differs
            // and a new address is fetched; for the same user with a loaded page nothing happens.
            if (!uid.equals(UserDataManager.newInstance().getUserInfo().getUserid()) || TextUtils.isEmpty(url)) {
                // Setting the flag before the request makes further calls wait until loadUrl or a
                // page callback clears it.
                flag_request = true;
                chaoshi = 2000;
                getPresenter().getTaskUrl();

            }
        }

    }

    public void loadUrl(String url) {
        this.url = url;
        flag_request = false;
        // Recording the user at load time lets reflush detect a later account switch.
        uid = UserDataManager.newInstance().getUserInfo().getUserid();
        webView.loadUrl(url);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                // The cast and field read sit in the try, so any exception, such as a host that is
                // not MainActivity, is swallowed and no reload is attempted.
                if (((MainActivity) getActivity()).ico_type == 0) {
                    reflush(3);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_euro_h5;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so an already finished subscription is not unsubscribed again.
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    /**
     * Sizes the euro_h5_view spacer to the status bar height and shows it, which keeps the page
     * content below the status bar; it needs euro_h5_view to be found first.
     */
    public void setStatusBarHeight() {
        int statusBarHeight = JUtils.getStatusBarHeight();
        ViewGroup.LayoutParams layoutParams = euro_h5_view.getLayoutParams();
        layoutParams.height = statusBarHeight;
        euro_h5_view.setLayoutParams(layoutParams);
        euro_h5_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        super.initView();
        task_load_view = get(R.id.task_load_view);
        euro_h5_view = get(R.id.euro_h5_view);
        // Runs after euro_h5_view is looked up because setStatusBarHeight reads its layout params.
        setStatusBarHeight();

        webView = get(R.id.task_wv);
        progressBar = get(R.id.task_pb);
        yqm_share_ll = get(R.id.yqm_share_ll);

        // The ad native object and slot are built once here and reused by every chuanshanjiaBill
        // call.
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(getContext());
        mTTAdNative = ttAdManager.createAdNative(getContext());
        adSlot = new AdSlot.Builder().setCodeId("YOUR_AD_SLOT_CODE_ID").build();
        webView = get(R.id.task_wv);
        progressBar = get(R.id.task_pb);
        // Must follow the WebView lookup, since initwebview configures webView and installs its
        // clients.
        initwebview();

    }

    public void initwebview() {
        //支持Js交互
        webView.getSettings().setJavaScriptEnabled(true);
        //将图片调整到适合WebView大小
        webView.getSettings().setUseWideViewPort(true);
        //允许访问文件
        webView.getSettings().setAllowFileAccess(true);
        //支持自动加载图片
        webView.getSettings().setLoadsImagesAutomatically(true);
        //开启DOM storage
        webView.getSettings().setDomStorageEnabled(true);

        // Single-column layout with overview mode fits the page to the screen width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                JLog.e(newProgress + "====");
                // Any progress under 100 counts as loading, so reflush stays blocked during
                // partial loads too.
                flag_request = (newProgress != 100);
                progressBar.setProgress(newProgress);

            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                flag_request = true;
                JLog.e("onPageStarted====");
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                progressBar.setVisibility(View.GONE);
                // Also hides the loading cover shown before the first page.
                task_load_view.setVisibility(View.GONE);
                flag_request = false;
                // Restarts the cooldown clock that reflush measures against.
                cal_time = Calendar.getInstance().getTimeInMillis();
                JLog.e(s);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                checkurl(view, url, 1);
                // Returning true stops the WebView from navigating by itself, so checkurl decides
                // and calls loadUrl only for links it does not route.
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // From Lollipop on the address comes from getUrl; otherwise the request's toString
                // is passed as the address.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    checkurl(view, request.getUrl().toString(), 2);
                } else {
                    checkurl(view, request.toString(), 3);
                }
                return true;
            }
        });

    }

    public void mall() {
        // User id and access token go in the query string, and BillActivity opens the page with
        // type 1.
        String url = "https://www.sports-portal.example:8080/mall?webview=true&uid=" + UserDataManager.newInstance().getUserInfo().getUserid()
                + "&token=" + UserDataManager.newInstance().getUserInfo().getAccess_token();
        BillActivity.luanchActivity(getContext(), 1, url);
    }

    // Routes links from the page to native screens; anything else loads in the WebView
    private void checkurl(WebView webView, String url, int type) {
        JLog.e(type + "===" + url);
        // Order matters: the exact game addresses come first, then "game/", then the bare "game"
        // test further down, so match links reach the match room before the coupon branch can
        // catch them.
        if ("https://playgame/?game=dianqiu".equals(url)) {
            getPresenter().getGameUrl("dianqiu");
        } else if ("https://playgame/?game=manghe".equals(url)) {
            getPresenter().getGameUrl("manghe");
        } else if (url.contains("game/")) {
            // Example: an address ending in "game/3492711" splits into a second part "3492711",
            // which parses to 3492711 and opens the match room with that nmId; a result of 0 or
            // less opens nothing.
            String[] split = url.split("game/");
            if (split.length > 1) {
                int sb = LhjUtlis.analysisDouble(split[1]).intValue();
                if (sb > 0) {
                    MatchDetailsRoomActivity.luanchActivity(getContext(), 1, new MatchFootBallBean().setNmId(sb));
                }
            }
        } else if (url.contains("euro_mall")) {
            // Checked before the bare "game" test, like "wallet" and "vip-goods", so these words
            // win over it.
            mall();
        } else if (url.contains("wallet")) {
            MyWalletActivity.luanchActivity(getContext(), 0);
        } else if (url.contains("vip-goods")) {
            VipMenuActivity.luanchActivity(getContext(), 1);
        } else if (url.contains("game")) {
            CardCouponMenuActivity.luanchActivity(getContext(), 0);
            // After opening the coupon menu, this posts a user-info change event for subscribers.
            RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_USER_INFO"));
        } else if ("https://jump/?page=withdraw".equals(url)) {//提现页面
            withdraw();
        } else if ("https://jump/?page=hlxs".equals(url)) {
            mall();
        } else if ("https://jump/?page=shop".equals(url)) {
            mall();
        } else if ("https://jump/?page=client_czjb".equals(url)) {
            MyWalletActivity.luanchActivity(getContext(), 0);
        } else if ("https://jump/?page=client_ckfa".equals(url)) {
            // These pages only post an event and do not open a screen from here.
            RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_MAIN_MATCH"));
        } else if ("https://jump/?page=client_ydzx".equals(url)) {
            RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_MAIN_NEWS"));
        } else if ("https://jump/?page=client_kbs".equals(url)) {
            RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_MAIN_MATCH"));
        } else if ("https://jump/?page=client_yqhy".equals(url)) {//邀请好友
            yaoqing();
        } else if ("https://jump/?page=client_fxbs".equals(url)) {
            RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_MAIN_MATCH"));
        } else if ("https://jump/?page=client_ltft".equals(url)) {//专题
            RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_MAIN_SUBJECT"));
        } else if ("https://jump/?page=client_cylt".equals(url)) {
            RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_MAIN_MATCH"));
        } else if ("https://jump/?page=client_wyx".equals(url)) {//盲盒
            getPresenter().getGameUrl("manghe");
        } else if ("https://jump/?page=client_gjvip".equals(url)) {//vip页面1
            VipMenuActivity.luanchActivity(getContext(), 1);
        } else if ("https://jump/?page=client_ksplyd".equals(url)) {//激励视频
            chuanshanjiaBill();
        } else if ("https://jump/?page=kbs".equals(url)) {
            RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_MAIN_MATCH"));
        } else if ("https://jump/?page=recharge".equals(url)) {//立即充值
            VipMenuActivity.luanchActivity(getContext(), 0);
        } else if ("https://jump/?page=register".equals(url)) {//登录账号
            LoginActivity.luanchActivity(getContext(), 1);
        } else if ("https://jump/?page=client_xsyd".equals(url)) {//新手引导
            BoxChatDemoActivity.luanchActivity(getContext(), 0, xsyd(), "test111");
        } else {
            // Unmatched links load in the same WebView; their later navigations pass through
            // shouldOverrideUrlLoading again.
            webView.loadUrl(url);
        }

    }

    /**
     * Returns the first match from the stored lists under the keys ending 0, 2 and 3, tried in
     * that order. A missing key reads as "[]", which gives an empty list and moves on to the next
     * key, and when all three are empty it parses defjson.
     */
    public static MatchFootBallBean xsyd() {
        String json = (String) SPHelp.getUserParam("SP_MATCH_MAP_TODAY_MATCH_LIST0", "[]");
        List<MatchFootBallBean> list = JsonManager.jsonToList(json, MatchFootBallBean.class);
        if (list.size() > 0) {
            return list.get(0);
        }
        json = (String) SPHelp.getUserParam("SP_MATCH_MAP_TODAY_MATCH_LIST2", "[]");
        list = JsonManager.jsonToList(json, MatchFootBallBean.class);
        if (list.size() > 0) {
            return list.get(0);
        }
        json = (String) SPHelp.getUserParam("SP_MATCH_MAP_TODAY_MATCH_LIST3", "[]");
        list = JsonManager.jsonToList(json, MatchFootBallBean.class);
        if (list.size() > 0) {
            return list.get(0);
        }
        return JsonManager.jsonToBean(defjson, MatchFootBallBean.class);
    }

    /**
     * A fixed serialized match record used by xsyd when no stored list has any entry.
     */
    public static String defjson = "{\"_type\":-1,\"_type2\":-1,\"chang\":129,\"disDate\":false,\"disPlay\":false,\"eventsInfo\":{\"choice\":false,\"id\":486,\"logo\":\"8835b6811bcaa25ee82d65c303ae4ec7.jpg\",\"name_en\":\"Costa Rica Primera Division\",\"name_zh\":\"哥斯达黎加甲级联赛\",\"name_zht\":\"哥斯達黎加甲級聯賽\",\"short_name_en\":\"CRC D1\",\"short_name_zh\":\"哥斯甲\",\"short_name_zht\":\"哥斯甲\"},\"guestBanScore\":0,\"guestCorner\":2,\"guestDian\":0,\"guestId\":52194,\"guestJiaScore\":0,\"guestRed\":0,\"guestScore\":0,\"guestTeamInfo\":{\"id\":52194,\"logo\":\"3ee4f283257f1008883b7a337c663dcc.png\",\"matchevent_id\":486,\"name_en\":\"Jicaral\",\"name_zh\":\"希卡拉尔\",\"name_zht\":\"希卡拉爾\"},\"guestYew\":0,\"homeBanScore\":1,\"homeCorner\":5,\"homeDian\":0,\"homeId\":20634,\"homeJiaScore\":0,\"homeRed\":0,\"homeScore\":1,\"homeTeamInfo\":{\"id\":20634,\"logo\":\"a507b1509e1f640108395b0580b46976.png\",\"matchevent_id\":486,\"name_en\":\"Herediano\",\"name_zh\":\"希雷迪亚诺\",\"name_zht\":\"希雷迪亞諾\"},\"homeYew\":0,\"intelligence\":1,\"matchesEventsId\":486,\"matchesTime\":1617157800,\"matchesType\":2,\"nmId\":3492711,\"openBallTime\":1617158049,\"stagesInfo\":{\"group_count\":0,\"id\":47861,\"mode\":1,\"name_en\":\"Apertura\",\"name_zh\":\"秋季联赛\",\"name_zht\":\"秋季聯賽\",\"round_count\":22}}\n";

    public void chuanshanjiaBill() {
        ((BeamBaseActivity) getActivity()).getExpansion().showProgressDialog("请稍后...");
        // The progress dialog shown above is dismissed only in onError or onAdShow.
        mTTAdNative.loadFullScreenVideoAd(adSlot, this);
    }

    public void withdraw() {
        // The dialog is built once and reused, and its listener checks the name and then the
        // account, toasting and stopping at the first empty one before taskCash is called.
        if (dialogCashTask == null) {
            dialogCashTask = new DialogCashTask(getContext(), new DialogCashTask.DialogCashTaskListener() {
                @Override
                public void submit(String t, String cash_num) {
                    if (TextUtils.isEmpty(t)) {
                        JUtils.Toast("请输入收款人真实姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(cash_num)) {
                        JUtils.Toast("请输入支付宝手机账号");
                        return;
                    }
                    getPresenter().taskCash(t, cash_num);
                }
            }, true);
        }
        dialogCashTask.show();
    }

    DialogCashTask dialogCashTask;

    public void yaoqing() {
        getPresenter().getShareAddr();
    }

    private DialogShare dialogShare;

    public void initShare() {
        if (dialogShare == null) {
            dialogShare = new DialogShare(getContext(), true, 1);
        }
        // Captures whatever the share layout shows now, so the code and QR image appear only if
        // initBitmap ran first.
        Bitmap bitmap = LhjUtlis.getBitmapByView(yqm_share_ll, false);
        dialogShare.setBitmap(bitmap);
        dialogShare.show();

    }

    public void delFile() {
        // Removes any earlier shape.jpeg under LhjUtlis.SDPATH.
        File f = new File(LhjUtlis.SDPATH + "shape.jpeg");
        if (f.exists()) {
            f.delete();
        }
    }

    public void initBitmap() {
        PassWordEdiTtext yqm_share_code = get(R.id.yqm_share_code);
        ImageView yqm_share_iv = get(R.id.yqm_share_iv);
        UserDataBean userInfo = UserDataManager.newInstance().getUserInfo();
        yqm_share_code.setText(userInfo.getYqcode());
        JLog.e(userInfo.toString());
        delFile();
        // TextUtils.isEmpty treats both null and "" as empty, and either one makes the QR code
        // hold the fixed site address instead of share_url.
        QRCodeUtil.createQRCode(this, TextUtils.isEmpty(share_url) ? "http://www.sports-portal.example:8080/" : share_url, null, yqm_share_iv);

    }

    String share_url;

    @Override
    public void initData() {
        super.initData();
        JLog.e("aaa");
        // The first reflush carries type 0, and since url is still empty it requests an address
        // unless a load is already running.
        reflush(0);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setListener() {
        super.setListener();
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Action 1 is ACTION_UP. For a signed-out user the lifted touch opens login and is
                // consumed, so the page never sees the tap; other touches go to the WebView.
                if (event.getAction() == 1) {
                    if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                        LoginActivity.luanchActivity(getContext(), 1);
                        return true;
                    }
                }
                return false;
            }
        });

    }

    private TTAdNative mTTAdNative;
    private AdSlot adSlot;
    private ScrollView yqm_share_ll;
    private View euro_h5_view;
    private View task_load_view;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onError(int i, String s) {
        // Load failures close the waiting dialog and show the SDK message as a toast.
        JLog.e("Callback --> " + "onError: " + i + ", " + s);
        ((BeamBaseActivity) getActivity()).getExpansion().dismissProgressDialog();
        JUtils.Toast(s);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        JLog.e("Callback --> " + "onFullScreenVideoAdLoad");
        // The ad is not shown here; showing waits for the cached callback below.
        ad.setFullScreenVideoAdInteractionListener(this);
    }

    /**
     * Only the overload that receives the ad shows it; this one takes no action.
     */
    @Override
    public void onFullScreenVideoCached() {

    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        JLog.e("Callback --> " + "onFullScreenVideoCached");
        if (ad != null) {
            // The ad is shown on the current activity with the GAME_GIFT_BONUS scene.
            ad.showFullScreenVideoAd(getActivity(), TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        } else {
            JLog.e("请先加载广告");
        }
    }

    @Override
    public void onAdShow() {
        ((BeamBaseActivity) getActivity()).getExpansion().dismissProgressDialog();
        JLog.e("Callback --> " + "FullVideoAd show");
    }

    @Override
    public void onAdVideoBarClick() {
        JLog.e("Callback --> " + "FullVideoAd bar click");
    }

    @Override
    public void onAdClose() {
        JLog.e("Callback --> " + "FullVideoAd close");
    }

    @Override
    public void onVideoComplete() {
        // The task is reported only when the video completes, so skipping or closing the ad early
        // reports nothing.
        BaseApplication.getInstance().doTask("ksplyd");
        JLog.e("Callback --> " + "FullVideoAd complete");
    }

    @Override
    public void onSkippedVideo() {
        JLog.e("Callback --> " + "FullVideoAd skipped");
    }
}
