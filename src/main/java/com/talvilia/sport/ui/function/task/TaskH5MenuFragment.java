/*
 * Hosts a task page in a WebView and turns the page's links into native actions. initView prepares
 * the ad request and configures the WebView. initData calls reflush, which asks the presenter for
 * the task URL and blocks further requests until a page finishes loading. Every navigation goes to
 * checkurl, which compares the link with fixed strings and opens an activity, posts an RxBus
 * message, asks the presenter for a game, shows the cash or share flow, or loads a full-screen
 * video ad; any other link loads in the WebView. An RxBus subscription made in onCreate triggers
 * refreshes and is released in onDestroy.
 */
package com.talvilia.sport.ui.function.task;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.mine.vip.VipMenuActivity;
import com.talvilia.sport.ui.function.mine.wallet.MyWalletActivity;
import com.talvilia.sport.ui.function.news.BillActivity;
import com.talvilia.sport.ui.function.room.box.demo.BoxChatDemoActivity;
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
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The fragment implements the ad SDK's load and interaction listeners itself, so chuanshanjiaBill
 * and onFullScreenVideoAdLoad pass this as the callback and all ad events arrive in the methods at
 * the end of the class.
 */
@RequiresPresenter(TaskH5MenuFragmentPresenter.class)
public class TaskH5MenuFragment extends BeamFragment<TaskH5MenuFragmentPresenter> implements View.OnClickListener, TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * Created in onCreate and checked and released in onDestroy; it must be non-null by then,
     * because onDestroy calls isUnsubscribed on it without a null check.
     */
    Subscription subscribe;
    private DialogShare dialogShare;

    public WebView webView;
    private ScrollView yqm_share_ll;
    String url = "";
    /**
     * True while a task URL request is pending. reflush sets it, and onPageFinished clears it, so
     * a second refresh is ignored until the WebView has finished a page.
     */
    boolean flag_request;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the EVENT_TASK_CHANGE_GOLD message reacts here, by calling reflush(1). Every other
        // message on the bus is ignored.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity mall_event_byentity) {
                if (mall_event_byentity.getMsg().equals("EVENT_TASK_CHANGE_GOLD")) {
                    reflush(1);
                }
            }
        });

    }
    /**
     * The int argument is only written to the log to tell callers apart: 0 from initData, 1 from
     * the gold event. The request is skipped when there is no presenter yet, when initView has not
     * set webView, or while an earlier request is still pending.
     */
    public void reflush(int i){
        if (null!=getPresenter()&&null!=webView&&!flag_request){
            JLog.e("任务刷新"+i);
            flag_request=true;
            getPresenter().getTaskUrl();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a later gold event from calling reflush on a fragment that has been
        // destroyed.
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        if (mttFullVideoAd!=null){
            mttFullVideoAd=null;
        }
    }

    @Override
    public void initView() {
        super.initView();
        yqm_share_ll = get(R.id.yqm_share_ll);
        // The ad manager comes from TTAdManagerHolder. The native loader is bound to this
        // fragment's context. The slot is built once here and reused for every video request.
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(getContext());
        mTTAdNative = ttAdManager.createAdNative(getContext());
        adSlot = new AdSlot.Builder()
                .setCodeId("945897870")
                .build();
        // The WebView and progress bar must be assigned before initwebview, because the clients it
        // installs write to progressBar.
        webView = get(R.id.task_wv);
        progressBar = get(R.id.task_pb);
        initwebview();
    }
    private AdSlot adSlot;
    private TTFullScreenVideoAd mttFullVideoAd;
    private TTAdNative mTTAdNative;
    /**
     * Turns on JavaScript and file access. Wide-viewport plus overview mode makes the page fit the
     * screen width, and SINGLE_COLUMN lays its content out in one column.
     */
    public void initwebview() {
        //开启java脚本支持
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setWebChromeClient(new WebChromeClient() {


            // newProgress runs from 0 to 100 and is copied straight into the bar.
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                JLog.e(newProgress+"====");
                progressBar.setProgress(newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                JLog.e("onPageStarted"+"====");
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Clearing flag_request here is what lets the next reflush go through; if a page
                // never finishes, later refreshes stay blocked.
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                flag_request=false;
                JLog.e(url);
            }
            //加载时拦截链接
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                checkurl( view, url, 1 );
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The number passed to checkurl (1, 2 or 3) only tags the log line with the
                // overload and branch that produced the URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String url = request.getUrl().toString();
                    checkurl( view, url, 2 );
                } else {
                    String url = request.toString();
                    checkurl( view, url, 3 );
                }
                return true;
            }
        });
    }


    //商城
    public void mall() {


        // Appends the current user's id and access token as query parameters, so the page opened
        // in BillActivity belongs to the logged-in session.
        BillActivity.luanchActivity(getContext(), 1, "https://www.sportapp.example:8080/mall?webview=true&uid=" + UserDataManager.newInstance().getUserInfo().getUserid()    + "&token=" + UserDataManager.newInstance().getUserInfo().getAccess_token());
    }



    /**
     * Matching uses exact string equality, so a link with extra parameters or different case falls
     * through to loadUrl. Several links share one action: hlxs and shop both open the mall, and
     * client_ckfa, client_kbs, client_fxbs, client_cylt and kbs all post EVENT_MAIN_MATCH.
     */
    private void checkurl(WebView webView, String url, int i) {
        JLog.e(i + "===" + url);
        if ("https://jump/?page=withdraw".equals(url)) {
            withdraw();
        } else if ("https://jump/?page=hlxs".equals(url)) {
            mall();
        } else if ("https://jump/?page=shop".equals(url)) {
            mall();
        } else if ("https://playgame/?game=dianqiu".equals(url)) {
            // Only the game name goes to the presenter, which fetches and handles the game URL.
            // client_wyx below reuses the manghe request.
            getPresenter().getGameUrl("dianqiu");
        } else if ("https://playgame/?game=manghe".equals(url)) {
            getPresenter().getGameUrl("manghe");
        }else if ("https://jump/?page=client_czjb".equals(url)) {
            //            wallet
            MyWalletActivity.luanchActivity(getContext(), 0);
        }else if ("https://jump/?page=client_ckfa".equals(url)) {
            //            比赛

            RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_MAIN_MATCH"));
        }else if ("https://jump/?page=client_ydzx".equals(url)) {
            //资讯
            RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_MAIN_NEWS"));
        }else if ("https://jump/?page=client_kbs".equals(url)) {
//            比赛
            RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_MAIN_MATCH"));
        }else if ("https://jump/?page=client_yqhy".equals(url)) {
//            邀请好友

            yaoqing();
        }else if ("https://jump/?page=client_fxbs".equals(url)) {
//            分析比赛
            RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_MAIN_MATCH"));
        }else if ("https://jump/?page=client_ltft".equals(url)) {
            RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_MAIN_SUBJECT"));
        }else if ("https://jump/?page=client_cylt".equals(url)) {
//            参与论坛
            RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_MAIN_MATCH"));
        }else if ("https://jump/?page=client_wyx".equals(url)) {
//            玩游戏
            getPresenter().getGameUrl("manghe");
        }else if ("https://jump/?page=client_gjvip".equals(url)) {
//            升级vip
            VipMenuActivity.luanchActivity(getContext(),1);
        }else if ("https://jump/?page=client_ksplyd".equals(url)) {
//            看视频领取

            chuanshanjiaBill();
        }else if ("https://jump/?page=kbs".equals(url)) {
//            看比赛
            RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_MAIN_MATCH"));
        }else if ("https://jump/?page=recharge".equals(url)) {
//            充值
            VipMenuActivity.luanchActivity(getContext(),0);
        }else if ("https://jump/?page=register".equals(url)) {
//            注册
            LoginActivity.luanchActivity(getContext(),1);
        }else if ("https://jump/?page=client_xsyd".equals(url)) {
            // Opens the chat activity with the match chosen by xsyd, so it has a match even when
            // no list is cached.
            BoxChatDemoActivity.luanchActivity(getContext(),0,xsyd(),"test111");
        } else {
            // Any link not matched above is loaded in this same WebView.
            webView.loadUrl(url);
        }
    }

    /**
     * A single match serialized as JSON, which xsyd parses only when every cached list is empty.
     */
    public static String defjson="{\"_type\":-1,\"_type2\":-1,\"chang\":129,\"disDate\":false,\"disPlay\":false,\"eventsInfo\":{\"choice\":false,\"id\":486,\"logo\":\"8835b6811bcaa25ee82d65c303ae4ec7.jpg\",\"name_en\":\"Costa Rica Primera Division\",\"name_zh\":\"哥斯达黎加甲级联赛\",\"name_zht\":\"哥斯達黎加甲級聯賽\",\"short_name_en\":\"CRC D1\",\"short_name_zh\":\"哥斯甲\",\"short_name_zht\":\"哥斯甲\"},\"guestBanScore\":0,\"guestCorner\":2,\"guestDian\":0,\"guestId\":52194,\"guestJiaScore\":0,\"guestRed\":0,\"guestScore\":0,\"guestTeamInfo\":{\"id\":52194,\"logo\":\"3ee4f283257f1008883b7a337c663dcc.png\",\"matchevent_id\":486,\"name_en\":\"Jicaral\",\"name_zh\":\"希卡拉尔\",\"name_zht\":\"希卡拉爾\"},\"guestYew\":0,\"homeBanScore\":1,\"homeCorner\":5,\"homeDian\":0,\"homeId\":20634,\"homeJiaScore\":0,\"homeRed\":0,\"homeScore\":1,\"homeTeamInfo\":{\"id\":20634,\"logo\":\"a507b1509e1f640108395b0580b46976.png\",\"matchevent_id\":486,\"name_en\":\"Herediano\",\"name_zh\":\"希雷迪亚诺\",\"name_zht\":\"希雷迪亞諾\"},\"homeYew\":0,\"intelligence\":1,\"matchesEventsId\":486,\"matchesTime\":1617157800,\"matchesType\":2,\"nmId\":3492711,\"openBallTime\":1617158049,\"stagesInfo\":{\"group_count\":0,\"id\":47861,\"mode\":1,\"name_en\":\"Apertura\",\"name_zh\":\"秋季联赛\",\"name_zht\":\"秋季聯賽\",\"round_count\":22}}\n";

    // 取今日比赛缓存中的第一场，都为空时用默认比赛
    public static MatchFootBallBean xsyd() {
        // Tries three cached lists in order: LIST0, then LIST2, then LIST3. A missing key yields
        // "[]", an empty list, so the next key is tried. For example, if LIST0 is empty and LIST2
        // holds two matches, the first match of LIST2 is returned.
        String listjson = (String) SPHelp.getUserParam("SP_MATCH_MAP_TODAY_MATCH_LIST0", "[]");
        List<MatchFootBallBean> newList = JsonManager.jsonToList(listjson, MatchFootBallBean.class);
        if (newList.size()>0){
            return  newList.get(0);
        }else {
            String listjson_NO = (String) SPHelp.getUserParam("SP_MATCH_MAP_TODAY_MATCH_LIST2", "[]");
            List<MatchFootBallBean> newList_NO = JsonManager.jsonToList(listjson_NO, MatchFootBallBean.class);
           if ( newList_NO.size()>0){
               return  newList_NO.get(0);
           }else {
               String listjson_Yks = (String) SPHelp.getUserParam("SP_MATCH_MAP_TODAY_MATCH_LIST3", "[]");
               List<MatchFootBallBean> newList_Yks = JsonManager.jsonToList(listjson_Yks, MatchFootBallBean.class);
                if (newList_Yks.size()>0){
                   return newList_Yks.get(0);
               }else {
                    // defjson is parsed again on each call, so callers get a new bean every time.
                    return JsonManager.jsonToBean(defjson,MatchFootBallBean.class);
                }
           }
        }
    }


    //领取观看广告视频奖励
    public void chuanshanjiaBill() {
        ((BeamBaseActivity) getActivity()).getExpansion().showProgressDialog("请稍后...");
        //请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, this);
    }

    /**
     * Created lazily on the first withdraw and then reused, so the same dialog instance is shown
     * on every later withdraw link.
     */
    DialogCashTask dialogCashTask;

    //提现
    public void withdraw() {
        if (null == dialogCashTask) {
            dialogCashTask = new DialogCashTask(getContext(), new DialogCashTask.DialogCashTaskListener() {
                @Override
                public void submit(String name, String account) {
                    // An empty name or account shows a toast and returns before any cash request
                    // is made.
                    if (TextUtils.isEmpty(name)) {
                        JUtils.Toast("请输入收款人真实姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(account)) {
                        JUtils.Toast("请输入支付宝手机账号");
                        return;
                    }
                    // Only input that passes both checks reaches the presenter's cash request.
                    getPresenter().taskCash(name, account);

                }
            }, true);
        }
        dialogCashTask.show();

    }

    //邀请好友
    String share_url;

    //邀请好友
    public void yaoqing() {
        // Only requests the share address from the presenter; the share dialog is not opened in
        // this method.
        getPresenter().getShareAddr();

    }

    /**
     * The share dialog is built once with an empty listener, but the bitmap is re-rendered from
     * yqm_share_ll on every call, so it shows the code and QR image as they currently are.
     */
    public void initShare() {

        if (null == dialogShare) {
            dialogShare = new DialogShare(getContext(), true, 1, new DialogShare.fbShareListener() {
                @Override
                public void shareFb(String type, String name, String url, Bitmap bt) {
                }
            });
        }
        Bitmap bt = LhjUtlis.getBitmapByView(yqm_share_ll, false);
        dialogShare.setBitmap(bt);
        dialogShare.show();
    }

    /**
     * Removes shape.jpeg under LhjUtlis.SDPATH if it is present; nothing happens when the file is
     * absent.
     */
    public void delFile() {
        File file = new File(LhjUtlis.SDPATH + "shape.jpeg");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Fills the share layout with the user's invite code and a QR image; initShare later captures
     * this layout into a bitmap.
     */
    public void initBitmap() {
        PassWordEdiTtext tv_yqhy_yqm = get(R.id.yqm_share_code);
        ImageView iv_yqhy_erweima = get(R.id.yqm_share_iv);
        UserDataBean userInfo = UserDataManager.newInstance().getUserInfo();
        tv_yqhy_yqm.setText(userInfo.getYqcode());
        JLog.e(userInfo.toString());
        // The old image file is deleted before a new QR code is generated.
        delFile();
        // When share_url is null or empty, a fixed default address is encoded instead.
        QRCodeUtil.createQRCode(this, TextUtils.isEmpty(share_url) ? "http://www.sportapp.example:8080/" : share_url, null, iv_yqhy_erweima);

    }

    private ProgressBar progressBar;

    @Override
    public void initData() {
        super.initData();
        JLog.e("aaa");

        // Starts the first task page load once the data phase begins; this needs initView to have
        // set webView already.
        reflush(0);

    }

    @Override
    public void setListener() {
        super.setListener();

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_task_h5;
    }

    @Override
    public void onClick(View view) {
    }
    /**
     * Called when the video ad fails to load. It closes the wait dialog opened by chuanshanjiaBill
     * and shows the SDK's message as a toast.
     */
    @Override
    public void onError(int code, String message) {
        JLog.e("Callback --> onError: " + code + ", " + message);
        ((BeamBaseActivity) getActivity()).getExpansion().dismissProgressDialog();
        JUtils.Toast(message);
    }
    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        JLog.e("Callback --> onFullScreenVideoAdLoad");

        // The loaded ad is only stored and given this as its interaction listener; it is shown
        // later, in onFullScreenVideoCached.
        mttFullVideoAd = ad;
        mttFullVideoAd.setFullScreenVideoAdInteractionListener(this);
    }

    @Override
    public void onFullScreenVideoCached() {
        JLog.e( "Callback --> onFullScreenVideoCached" );
        // The ad is shown once and the field is cleared, so a repeated cached callback cannot show
        // the same ad again; with no ad stored, it only logs.
        if (mttFullVideoAd != null) {
            mttFullVideoAd.showFullScreenVideoAd(getActivity(), TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            mttFullVideoAd = null;
        } else {
            JLog.e("请先加载广告");
        }
    }

    /**
     * The wait dialog stays open from the request until the ad appears on screen.
     */
    @Override
    public void onAdShow() {
        ((BeamBaseActivity) getActivity()).getExpansion().dismissProgressDialog();
        JLog.e("Callback --> FullVideoAd show");
    }

    @Override
    public void onAdVideoBarClick() {
        JLog.e("Callback --> FullVideoAd bar click");
    }

    @Override
    public void onAdClose() {
        JLog.e("Callback --> FullVideoAd close");
    }

    @Override
    public void onVideoComplete() {
        // The task is reported only here. Closing or skipping the ad only writes a log line and
        // reports nothing.
        BaseApplication.getInstance().doTask("ksplyd" );

        JLog.e("Callback --> FullVideoAd complete");
    }

    @Override
    public void onSkippedVideo() {
        JLog.e("Callback --> FullVideoAd skipped");
    }

}
