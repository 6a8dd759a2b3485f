/*
 * Runs the app's main screen: a bottom RadioGroup whose tab checks move a ViewPager of five
 * fragments, optionally preceded by a full-screen advert with a one-second countdown that ends in
 * disMainUi. Other screens steer it through RxBus messages that check tabs, and through intent
 * extras read in getExtra and onNewIntent that open the box-join dialog or a match room. Three
 * Handlers drive repeating work: a 10-second data heartbeat, a 60-second counter and the advert
 * countdown, all cleared in onDestroy. initPoup may show a GoalPoup and then calls gengxin, whose
 * counters and timestamp choose between the ALARM_REFLUSH_BASKET broadcast alone and the full
 * AlarmEvent pair; onResume forces a gengxin when a minute has passed.
 */
package com.talvilia.sport.ui.function;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamBaseActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogBoxJoin;
import com.talvilia.sport.ui.dialog.DialogBoxJoinPay;
import com.talvilia.sport.ui.dialog.DialogEuroTip;
import com.talvilia.sport.ui.dialog.DialogEuroTip2;
import com.talvilia.sport.ui.dialog.GoalPoup;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.match.MatchMenuFragment;
import com.talvilia.sport.ui.function.mine.MineFragment;
import com.talvilia.sport.ui.function.news.NewsMenuFragment;
import com.talvilia.sport.ui.function.room.fb.MatchDetailsRoomActivity;
import com.talvilia.sport.ui.function.task.euro.EuroH5Fragment;
import com.talvilia.sport.ui.function.tiktok.TikTokFragment2;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.model.SplashBean;
import com.talvilia.sport.ui.model.WakeUpBean;
import com.talvilia.sport.ui.utils.DoubleClickExitHelper;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.StatusBarUtil;
import com.talvilia.sport.ui.utils.TvHaveListener;
import com.talvilia.sport.ui.utils.TvUIHandler;
import com.talvilia.sport.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The annotation binds MainActivityPresenter, so every getPresenter() call in this class
 * (requestData, getlongTime, joinBox, euroClick and the rest) goes to that presenter.
 */
@RequiresPresenter(MainActivityPresenter.class)
public class MainActivity extends BeamBaseActivity<MainActivityPresenter> implements RadioGroup.OnCheckedChangeListener {

    /**
     * Handles the back key: onKeyDown returns whatever this helper returns for KEYCODE_BACK.
     */
    private DoubleClickExitHelper mDoubleClickExit;
    /**
     * List order is the page order: match 0, video 1, news 2, mine 3, euro 4; checkBottomChange
     * picks a page as its from argument minus one.
     */
    private List<Fragment> fragments = new ArrayList<>();
    public ViewPager main_vp;
    private RadioGroup main_rg_group;
    /**
     * While true, heartBeatRunnable skips requestData; onResume sets it and gengxin clears it at
     * its first step.
     */
    boolean on_resume;
    /**
     * Counts gengxin calls since the last AlarmEvent, which resets it to 0; reaching 6 in the
     * foreground triggers a full AlarmEvent.
     */
    public int requestSize;


    /**
     * Id of the tab last handled by checkBottomChange; starting at 0 lets the first tab check
     * through, and a repeat of the same id is ignored.
     */
    public int checkId = 0;

    public static void luanchActivity(Activity activity, int todo, WakeUpBean wakeUpBean, SplashBean splashBean) {
        Intent intent1 = new Intent(activity, MainActivity.class);
        intent1.putExtra("todo", todo);
        intent1.putExtra("wakeUpBean", wakeUpBean);
        intent1.putExtra("splashBean", splashBean);
        activity.startActivity(intent1);
        activity.finish();
    }

    /**
     * Reached when onCreate sees app status -1 or onNewIntent gets key_home_action 12; it restarts
     * from SplashActivity and finishes this instance.
     */
    protected void protectApp() {//安全机制,防止后台恢复时重建应用。
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Starts at 0, which setEuroTip treats as no tip; changeTaskBtn writes it, and disMainUi shows
     * the tip only when it is 2.
     */
    public int ico_type;

    /**
     * tag 1 shows the task icon and text. Any other tag shows the euro icon with no text.
     * setEuroTip runs after ico_type is updated, so it sees the new value.
     */
    public void changeTaskBtn(int tag) {
        // Skipping an unchanged tag avoids redrawing the tab and re-running setEuroTip.
        if (ico_type == tag) return;
        JLog.e(tag + "===" + ico_type);
        RadioButton r = get(R.id.main_tab_menu_task);
        r.setText(tag == 1 ? (this.getResources().getString(R.string.tab_task)) : "");
        r.setCompoundDrawablesWithIntrinsicBounds(null, tag == 1 ? this.getResources().getDrawable(R.drawable.tab_menu_task) : this.getResources().getDrawable(R.drawable.tab_menu_eur),
                null, null);
        ico_type = tag;
        // advtiem is 0 only once the advert is over or skipped, so the tip is never shown on top
        // of the advert.
        if (advtiem == 0) {
            setEuroTip();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int mAppStatus = BaseApplication.getInstance().getmAppStatus();
        // With status -1 nothing below runs: no layout, no RxBus subscription and no SDK binding,
        // so onDestroy relies on its null checks.
        if (mAppStatus == -1) {
            protectApp();
        } else {
            setContentView(R.layout.activity_main);
            StatusBarUtil.with(this).init();
            main_base_rl = get(R.id.main_base_rl);
            adv_base_rl = get(R.id.adv_base_rl);
            // The advert shows only with no wake-up bean and a splash bean with a nonzero id; for
            // example a wake-up link with box data skips straight to disMainUi.
            boolean is_adv = wakeUpBean == null && splashBean != null && splashBean.getId() != 0;
            if (is_adv) {
                main_base_rl.setVisibility(View.INVISIBLE);
                adv_base_rl.setVisibility(View.VISIBLE);
                advWork();
            } else {
                disMainUi();
            }
            // initPoup shows a goal popup only while SP_SHOW_JQ is 0, so each new main screen
            // starts with popups allowed.
            SPHelp.setUserParam("SP_SHOW_JQ", 0);
            // Each message string checks one tab, which fires onCheckedChanged and so moves the
            // pager; the subscription is kept so onDestroy can unsubscribe it.
            subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
                @Override
                public void call(EventBusEntity messageEntity) {
                    if (messageEntity.getMsg().equals("EVENT_MAIN_MATCH")) {
                        main_rg_group.check(R.id.main_tab_menu_match);
                    }
                    if (messageEntity.getMsg().equals("EVENT_MAIN_SUBJECT") || messageEntity.getMsg().equals("EVENT_MAIN_NEWS")) {
                        main_rg_group.check(R.id.main_tab_menu_news);
                    }
                    if (messageEntity.getMsg().equals("EVENT_TASK_TODO_VIDEO")) {
                        main_rg_group.check(R.id.main_tab_menu_video);
                    }
                    if (messageEntity.getMsg().equals("EVENT_TASK_TODO_MINE")) {
                        main_rg_group.check(R.id.main_tab_menu_mine);
                    }
                    if (messageEntity.getMsg().equals("EVENT_TASK_TODO_TASK")) {
                        main_rg_group.check(R.id.main_tab_menu_task);
                    }
                    if (messageEntity.getMsg().equals("EVENT_CLOSE_LOGIN")) {
                        getPresenter().euroClick();
                        BaseApplication.getInstance().getWxCheck();
                    }
                }
            });
            // The TvUIHandler receives callbacks from TvHaveListener and is cleared in onDestroy;
            // bindSdk is called last, after the listeners and init info are set, and onDestroy
            // pairs it with stopPlay and unBindSdk.
            mUiHandler = new TvUIHandler(this);
            TvHaveListener mTvHaveListener = new TvHaveListener(BaseApplication.getInstance().getApplication2(), mUiHandler);
            final LelinkSourceSDK instance = LelinkSourceSDK.getInstance();
            instance.setBrowseResultListener(mTvHaveListener.getmBrowseListener())
                    .setPlayListener(mTvHaveListener.getmLelinkPlayerListener())
                    .setConnectListener(mTvHaveListener.getmConnectListener())
                    .setBindSdkListener(mTvHaveListener.getmBindSdkListener())
                    .setSdkInitInfo(this, "YOUR_LELINK_APP_ID", "YOUR_LELINK_APP_SECRET").bindSdk();// 初始化的时候加入bindSdk()
        }
    }

    /**
     * Both euro dialogs are built on first use and reused; later calls only show them again.
     */
    DialogEuroTip euroTip;
    DialogEuroTip2 euroTip2;

    /**
     * Confirming the dialog calls the presenter's euroReceive; closeEuroTip dismisses it.
     */
    public void initEuroTip() {
        if (null == euroTip) {
            euroTip = new DialogEuroTip(this, new DialogEuroTip.Listener() {
                @Override
                public void submit() {
                    getPresenter().euroReceive();
                }
            }, true);
        }
        euroTip.show();
    }

    /**
     * Confirming closes this dialog first, then opens MatchDetailsRoomActivity in mode 0 with the
     * match from EuroH5Fragment.xsyd().
     */
    public void initEuroTip2() {
        if (null == euroTip2) {
            euroTip2 = new DialogEuroTip2(this, new DialogEuroTip2.Listener() {
                @Override
                public void submit() {
                    closeEuroTip2();
                    MatchFootBallBean xsyd = EuroH5Fragment.xsyd();
                    MatchDetailsRoomActivity.luanchActivity(MainActivity.this, 0, xsyd);
                }
            }, true);
        }
        euroTip2.show();
    }

    /**
     * Guards against a dialog never created or already hidden.
     */
    public void closeEuroTip() {
        if (euroTip != null && euroTip.isShowing()) euroTip.dismiss();
    }

    public void closeEuroTip2() {
        if (euroTip2 != null && euroTip2.isShowing()) euroTip2.dismiss();
    }

    /**
     * main_rg_group must be assigned here before disMainUi or the RxBus handler checks a tab.
     */
    @Override
    public void initView() {
        super.initView();
        mDoubleClickExit = new DoubleClickExitHelper(this);
        main_rg_group = ((RadioGroup) get(R.id.main_rg_group));
        main_rg_group.setOnCheckedChangeListener(this);
        initViewPager();
    }

    /**
     * Static, so the advert image is shared across instances; advWork falls back to the bundled
     * image when it is null, and recyBitmap drops the reference once the main UI or onDestroy no
     * longer needs it.
     */
    static Bitmap bitmapAdv;

    public void recyBitmap() {
        bitmapAdv = null;
    }

    private ImageView adv_iv;
    private TextView adv_tv;
    private View adv_base_rl;

    /**
     * Pads the advert text row below the status bar and starts the countdown; the skip text always
     * ends the advert, while an image tap opens the click URL for jump type "2", ends the advert
     * for "1" and does nothing for other values.
     */
    public void advWork() {
        adv_iv = get(R.id.adv_iv);
        adv_tv = get(R.id.adv_tv);
        LinearLayout rl_adv_tv = get(R.id.adv_ll);
        rl_adv_tv.setPadding(0, JUtils.getStatusBarHeight(), 0, 0);
        if (bitmapAdv != null) {
            adv_iv.setImageBitmap(bitmapAdv);
        } else {
            adv_iv.setImageResource(R.mipmap.bq_adv_bg);
        }
        startAdv();
        adv_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disMainUi();
            }
        });
        adv_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (splashBean == null) return;
                JLog.e("here444");
                if (splashBean.getJumptype().equals("2")) {
                    // 创建Intent 进行跳转 
                    openBrowser(MainActivity.this, splashBean.getClickurl());
                } else if (splashBean.getJumptype().equals("1")) {
                    disMainUi();
                }
            }
        });
    }

    /**
     * The chooser starts only when some activity resolves the VIEW intent for the URL, so with no
     * handler installed the tap is ignored.
     */
    public void openBrowser(Context context, final String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);//Action_VIEW android.intent.action.VIEW
        Uri uri = Uri.parse(url);
        intent.setData(uri);

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // 存在
            ComponentName resolveActivity = intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }
    }

    /**
     * Once set, the euro tip is never shown again by this instance.
     */
    boolean is_dis_ero_tip;

    /**
     * Shows euro_iv and hides it 3000 ms later on mHandler3; onDestroy clears mHandler3 so the
     * hide never runs after destroy.
     */
    public void setEuroTip() {
        if (is_dis_ero_tip) return;
        if (ico_type == 0) return;
        is_dis_ero_tip = true;
        ImageView eur = get(R.id.euro_iv);
        eur.setVisibility(View.VISIBLE);
        mHandler3.postDelayed(new Runnable() {
            @Override
            public void run() {
                eur.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * Setting advtiem to 0 makes startAdv take its stop branch, which clears flag_start and
     * removes every mHandler3 callback; setEuroTip must come after that, or its hide runnable
     * would be removed too.
     */
    public void disMainUi() {
        advtiem = 0;
        startAdv();
        if (ico_type == 2) {
            setEuroTip();
        }
        main_base_rl.setVisibility(View.VISIBLE);
        adv_base_rl.setVisibility(View.INVISIBLE);
        // A wake-up bean opens the match tab; any other case opens the task tab.
        if (wakeUpBean != null) {
            main_rg_group.check(R.id.main_tab_menu_match);
        } else if (splashBean != null) {
            JLog.e("splashBean" + splashBean.toString());
            main_rg_group.check(R.id.main_tab_menu_task);
        } else {
            main_rg_group.check(R.id.main_tab_menu_task);
        }
        recyBitmap();

        getPresenter().euroClick();
    }

    /**
     * The offscreen limit equals the page count (5), so all fragments stay alive and switching
     * tabs does not recreate them.
     */
    public void initViewPager() {
        main_vp = (ViewPager) get(R.id.main_vp);
        fragments.add(new MatchMenuFragment());
        fragments.add(new TikTokFragment2());
        fragments.add(new NewsMenuFragment());
        fragments.add(new MineFragment());
        fragments.add(new EuroH5Fragment());
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragments);
        main_vp.setAdapter(adapter);
        main_vp.setOffscreenPageLimit(fragments.size());
    }

    DialogBoxJoin dialogBoxJoin;

    /**
     * Both heartbeats fire their first tick 10000 ms after this call.
     */
    @Override
    public void initData() {
        super.initData();
        getPresenter().ht_limit();
        BaseApplication.getInstance().getLoginIp();
        BaseApplication.getInstance().getWxCheck();
        setStarHeart();
        setTimeHeart();
        // OpenInstall delivers install data; a yqm field in its JSON is saved to
        // SP_OPEN_INSTALL_DATA_YQM, a parse error is only printed, and the MAC, channel name and
        // channel code are sent to the presenter either way.
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                //获取渠道数据
                String channelCode = appData.getChannel();
                JLog.e("OpenInstall===getInstall : installData = " + appData.toString());
                if (!TextUtils.isEmpty(appData.data)) {
                    try {
                        JSONObject obj = new JSONObject(appData.data);
                        String yqm = obj.optString("yqm");
                        SPHelp.setUserParam("SP_OPEN_INSTALL_DATA_YQM", yqm);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String channelName = LhjUtlis.getChannelName(MainActivity.this, "talvilia_channel_name");
                JLog.e(BaseApplication.getInstance().getMac() + "===" + channelName);
                getPresenter().getMacAddr(BaseApplication.getInstance().getMac(), channelName, channelCode);
            }
        });

    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }


    /**
     * Example: the match tab (from 1) shows page 0 and the task tab (from 5) page 4. For from 5
     * the label is replaced by tab_task because changeTaskBtn may blank the tab text; the label is
     * then passed to getPointUp.
     */
    public void checkBottomChange(int id, int from) {
        if (checkId == id) return;
        checkId = id;
        main_vp.setCurrentItem(from - 1, false);
        TextView tb = get(id);
        String text = tb.getText().toString();
        if (from == 5) {
            text = getString(R.string.tab_task);
        }
        BaseApplication.getInstance().getPointUp(text);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        JLog.e(checkedId + "");
        switch (checkedId) {
            case R.id.main_tab_menu_mine:
                checkBottomChange(checkedId, 4);
                JLog.e("555");
                break;
            case R.id.main_tab_menu_news:
                checkBottomChange(checkedId, 3);
                JLog.e("111");
                break;
            case R.id.main_tab_menu_video:
                checkBottomChange(checkedId, 2);
                JLog.e("222");
                break;
            // Selecting the match tab also posts the two match refresh events.
            case R.id.main_tab_menu_match:
                checkBottomChange(checkedId, 1);
                JLog.e("444");
                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_FOOTBALL_ZHIBO"));
                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_GG"));
                break;
            case R.id.main_tab_menu_task:
                checkBottomChange(checkedId, 5);
                JLog.e("333");
                break;
            default:
                JLog.e("666");
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go only to the double-click helper; other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return mDoubleClickExit.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void killAppProcess() {
        // 注意：不能先杀掉主进程，否则逻辑代码无法继续执行，需先杀掉相关进程最后杀掉主进程
        ActivityManager mActivityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // Every pid in the running list other than this one is killed inside the loop, before the
        // own process.
        List<ActivityManager.RunningAppProcessInfo> mList = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : mList) {
            if (runningAppProcessInfo.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(runningAppProcessInfo.pid);
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Repeat period of heartBeatRunnable2.
     */
    private static final long HEART_BEAT_RATE = 60 * 1000;

    /**
     * Time of the last AlarmEvent, or of instance creation before any; onResume measures elapsed
     * time from it.
     */
    long cal_time = Calendar.getInstance().getTimeInMillis();

    /**
     * onResume forces a refresh only when at least this long has passed since cal_time.
     */
    private static final long LONG_TIME_RATE = 60 * 1000;
    private static final long HEART_BALL_LIVE = 10 * 1000;
    /**
     * First delay of both heartbeats and the repeat period of heartBeatRunnable.
     */
    private static final long HEART_BEAT_RATE_FIRST = 10 * 1000;

    /**
     * Built once with the application context and reused for every goal popup.
     */
    GoalPoup goal;

    /**
     * A count of 0 shows nothing and calls gengxin(0). Otherwise, if the top activity is none of
     * the listed screens and the app is not in the background, a popup may show and gengxin(-1)
     * runs either way; on a listed screen or in the background no gengxin runs at all.
     */
    public void initPoup(MatchFootBallBean matchFootBallBean, MatchFootBallBean matchFootBallBean2, int max_ball_count) {
        if (max_ball_count != 0) {
            ActivityManager.RunningTaskInfo cinfo = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0);
            ComponentName pkg = cinfo.topActivity;
            JLog.e("pkg:" + pkg.getClassName());
            if (!pkg.getClassName().contains("GuidePageActivity") && !pkg.getClassName().contains("LoginActivity") &&
                    !pkg.getClassName().contains("ForgetPwdActivity") &&
                    !pkg.getClassName().contains("LoginWxActivity") &&
                    !pkg.getClassName().contains("LoginFBActivity") &&
                    !pkg.getClassName().contains("RegisterActivity") &&
                    !pkg.getClassName().contains("GoalDialogActivity") &&
                    !pkg.getClassName().contains("SplashActivity") && !LhjUtlis.isRunBackground(this)) {
                if (goal == null) {
                    goal = new GoalPoup(getApplicationContext());
                }
                // No popup while one is already showing, while SP_SHOW_JQ is nonzero, or when
                // SP_SOUND_JQ_GZ is 2.
                if (!goal.isShowing() && (Integer) SPHelp.getUserParam("SP_SHOW_JQ", 0) == 0
                        && (Integer) SPHelp.getUserParam("SP_SOUND_JQ_GZ", 0) != 2) {
                    MatchJson.saveMatchData("jq_" + matchFootBallBean.getNmId(), matchFootBallBean, 300);
                    if (max_ball_count == 2) {
                        MatchJson.saveMatchData("jq_" + matchFootBallBean2.getNmId(), matchFootBallBean2, 300);
                    }
                    int value = (Integer) SPHelp.getUserParam("SP_SOUND_JQ_GZ", 0);
                    // Value 1 limits the popup to followed matches; any other value shows both
                    // matches with the show type set to max_ball_count.
                    boolean is_bian = value == 1;
                    if (is_bian) {
                        boolean is_show_item = false;
                        boolean is_show_item2 = false;
                        // The followed list is a single string, per user (getguanzhu's day
                        // arrays), matched on the whole match id.
                        String guanzhu = (String) SPHelp.getUserParam(UserDataManager.newInstance().getUserInfo().getUserid() + "SP_GUANZHU", "");
                        if (!TextUtils.isEmpty(guanzhu)) {
                            String nmId = matchFootBallBean.getNmId() + "";
                            // Brackets become commas so every id is comma-bounded: "[12,34]"
                            // becomes ",12,34,", which contains ",34," but not ",3,".
                            if (guanzhu.replace("[", ",").replace("]", ",").contains("," + nmId + ",")) {
                                is_show_item = true;
                                goal.setData(matchFootBallBean);
                            }
                        }
                        if (max_ball_count > 1) {
                            String nmId2 = matchFootBallBean2.getNmId() + "";
                            if (!TextUtils.isEmpty(guanzhu)) {
                                if (guanzhu.replace("[", ",").replace("]", ",").contains("," + nmId2 + ",")) {
                                    is_show_item2 = true;
                                    if (is_show_item) {
                                        goal.setData2(matchFootBallBean2);
                                    } else {
                                        goal.setData(matchFootBallBean2);
                                    }
                                }
                            }
                        }
                        // Show type counts followed matches: 2 when both match, 1 when only one
                        // does (that match was placed in the first slot), and no popup at 0.
                        int x = 0;
                        if (is_show_item) x = 1;
                        if (is_show_item2) x = is_show_item ? 2 : 1;
                        if (x != 0) {
                            goal.setShowType(x);
                            goal.show();
                        }
                    } else {
                        goal.setData(matchFootBallBean);
                        goal.setData2(matchFootBallBean2);
                        goal.setShowType(max_ball_count);
                        goal.show();
                    }
                }
                gengxin(-1);
            }
        } else {
            JLog.e("不弹框" + max_ball_count);
            gengxin(0);
        }
    }

    /**
     * Resets the minute clock and request count, then broadcasts both full refresh events.
     */
    public void AlarmEvent() {
        cal_time = Calendar.getInstance().getTimeInMillis();
        requestSize = 0;
        RxBus.getDefault().post(new EventBusEntity().setMsg("ALARM_REFLUSH"));
        RxBus.getDefault().post(new EventBusEntity().setMsg("ALARM_REFLUSH_BASKET"));
    }

    /**
     * Marks request_status 2 and counts the call. Status -1 refreshes at once; otherwise, only in
     * the foreground, calls 1 to 5 post ALARM_REFLUSH_BASKET and the 6th runs AlarmEvent, which
     * resets the count to 0. The inner checks repeat the outer ones, and requestSize is at least 1
     * after the increment.
     */
    public void gengxin(int status) {
        on_resume = false;
        request_status = 2;
        requestSize++;
        JLog.e("耗流量" + status + "===requestSize===" + requestSize);
        if (status == -1) {
            AlarmEvent();
        } else if (!LhjUtlis.isRunBackground(MainActivity.this)) {
            if (LhjUtlis.isForeground(MainActivity.this)) {
                if (requestSize >= 6) {
                    AlarmEvent();
                } else {
                    if (!LhjUtlis.isRunBackground(MainActivity.this)) {
                        if (LhjUtlis.isForeground(MainActivity.this)) {
                            if (requestSize >= 1) {
                                RxBus.getDefault().post(new EventBusEntity().setMsg("ALARM_REFLUSH_BASKET"));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        long cal_time_resume = Calendar.getInstance().getTimeInMillis() - cal_time;
        JLog.e(request_status + "\n" + cal_time + "\n" + cal_time_resume);
        // Only after a gengxin (status 2) and a full minute: e.g. cal_time 0 and a resume at 75000
        // ms gives 75000 >= 60000, so gengxin(0) runs.
        if (request_status == 2) {
            if (cal_time_resume >= LONG_TIME_RATE) {
                JLog.e("" + cal_time_resume);
                on_resume = true;
                gengxin(0);
            }
        }
        JLog.e("spl===main===onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        JLog.e("spl===main===onPause");
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        JLog.e("spl===main===onPostCreate");
    }

    @Override
    protected void onStart() {
        super.onStart();
        JLog.e("spl===main===onStart");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every handler is cleared so no queued heartbeat, countdown or tip runnable touches the
        // destroyed activity.
        if (subscribe != null && !subscribe.isUnsubscribed()) subscribe.unsubscribe();
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        if (mHandler2 != null) mHandler2.removeCallbacksAndMessages(null);
        if (mUiHandler != null) mUiHandler.removeCallbacksAndMessages(null);
        if (mHandler3 != null) mHandler3.removeCallbacksAndMessages(null);
        final LelinkSourceSDK instance = LelinkSourceSDK.getInstance();
        instance.stopPlay();
        instance.unBindSdk();
        wakeUpBean = null;
        splashBean = null;
        recyBitmap();
    }

    private TvUIHandler mUiHandler;
    private Handler mHandler = new Handler();
    /**
     * Sets request_status 1 before asking the presenter for data, and reschedules itself every
     * 10000 ms whether or not it requested.
     */
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (!on_resume) {
                request_status = 1;
                getPresenter().requestData();
            }
            mHandler.postDelayed(this, HEART_BEAT_RATE_FIRST);
        }
    };
    private Handler mHandler2 = new Handler();
    /**
     * Counts ticks and passes the running count to getlongTime; its first run is posted on
     * mHandler2 and later runs on mHandler every 60000 ms.
     */
    private Runnable heartBeatRunnable2 = new Runnable() {
        @Override
        public void run() {
            size++;
            getPresenter().getlongTime(size);
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }

    };

    private Handler mHandler3 = new Handler();

    /**
     * Each tick lowers advtiem and relabels the skip text: from 6 it shows 5, 4, 3, 2, 1, then no
     * number at 0, where disMainUi runs; later ticks are posted on mHandler. A tick already queued
     * does nothing once flag_start is false, which is how disMainUi stops the countdown.
     */
    private Runnable heartBeatRunnable3 = new Runnable() {
        @Override
        public void run() {
            if (flag_start) {
                advtiem--;
                String str = advtiem <= 0 ? "" : (" " + advtiem);
                String text = "跳过" + str;
                adv_tv.setText(text);
                if (advtiem == 0) {
                    disMainUi();
                } else if (advtiem < 0) {
                    flag_start = false;
                } else {
                    mHandler.postDelayed(this, 1000);
                }
            }
        }
    };
    /**
     * Long-time tick count, passed to getlongTime.
     */
    private int size = 0;
    /**
     * Seconds left on the advert; 0 means the main UI has been shown, and changeTaskBtn shows the
     * tip only then.
     */
    int advtiem = 6;
    boolean flag_start;

    DialogBoxJoinPay joinPay;
    /**
     * Written only by initDialogBoxJoin; read by onCreate and disMainUi to skip the advert and
     * open the match tab, and by the join dialog at submit time.
     */
    WakeUpBean wakeUpBean;

    /**
     * A positive advtiem queues the first countdown tick one second out; otherwise the countdown
     * stops and all mHandler3 callbacks are removed.
     */
    public void startAdv() {
        if (advtiem > 0) {
            flag_start = true;
            if (mHandler3 != null) {
                mHandler3.postDelayed(heartBeatRunnable3, 1000);
            }
        } else {
            flag_start = false;
            if (mHandler3 != null) mHandler3.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra defaults to 11, so only an explicit 12 restarts from the splash screen.
        int intExtra = intent.getIntExtra("key_home_action", 11);
        if (intExtra == 12) {
            protectApp();
        } else {
            WakeUpBean wakeUpBean = (WakeUpBean) intent.getSerializableExtra("wakeUpBean");
            if (wakeUpBean != null && !TextUtils.isEmpty(wakeUpBean.getBoxid())) {
                JLog.e("getWakeUp===" + wakeUpBean.toString());
                initDialogBoxJoin(wakeUpBean);
            } else {
                JLog.e("getWakeUp==wakeUpBean==null");
            }
            JLog.e("getWakeUp==onNewIntent");
        }

    }

    private View main_base_rl;

    /**
     * The dialog is built once, so its listener uses the pwd and bean handed to submit, not this
     * call's arguments; setPwd, setWakeUpBean and the price text are refreshed on every call, and
     * submit joins with mode -1.
     */
    public void initJoinPay(final String pwd, final WakeUpBean bean, final String price) {
        if (null == joinPay) {
            joinPay = new DialogBoxJoinPay(this, new DialogBoxJoinPay.DialogBoxPayListener2() {
                @Override
                public void submit(String pwd, WakeUpBean wakeUpBean) {
                    getPresenter().joinBox(-1, pwd, wakeUpBean);
                }
            }, true);
        }
        joinPay.setPwd(pwd).setWakeUpBean(bean);
        joinPay.box_join_pay_desc.setText("是否支付" + price + "进入该包厢");
        joinPay.show();
    }

    /**
     * The bean is stored before the dialog is built because the listener reads the field at submit
     * time, so a reused dialog joins the latest box. The match tab is checked only once
     * main_rg_group exists.
     */
    public void initDialogBoxJoin(WakeUpBean bean) {
        this.wakeUpBean = bean;
        if (main_rg_group != null) {
            main_rg_group.check(R.id.main_tab_menu_match);
        }
        if (null == dialogBoxJoin) {
            dialogBoxJoin = new DialogBoxJoin(this, new DialogBoxJoin.DialogBoxJoinListener() {
                @Override
                public void submit(String pwd) {
                    // Logged-in users join with mode 0; others are sent to LoginActivity with 1
                    // instead.
                    if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                        JLog.e("getWakeUp===" + pwd);
                        JLog.e("getWakeUp===" + wakeUpBean.toString());
                        getPresenter().joinBox(0, pwd, wakeUpBean);
                    } else {
                        LoginActivity.luanchActivity(MainActivity.this, 1);
                    }
                }
            }, false);
        }
        // The showing dialog is dismissed and refilled: the password row hides when the bean has
        // no password, and the input is cleared.
        if (dialogBoxJoin.isShowing()) dialogBoxJoin.dismiss();
        dialogBoxJoin.box_join_pwd_ll.setVisibility(TextUtils.isEmpty(bean.getPwd()) ? View.GONE : View.VISIBLE);
        dialogBoxJoin.box_join_master.setText(bean.getMasterName());
        dialogBoxJoin.box_join_pwd.setText("");
        dialogBoxJoin.box_join_box_name.setText(bean.getBoxName());
        dialogBoxJoin.show();
    }

    @Override
    public void getExtra() {
        super.getExtra();
        JLog.e("getWakeUp==getExtra");
        int todo = getIntent().getIntExtra("todo", 0);
        if (todo == 1) {
            MatchFootBallBean matchFootBallBean = (MatchFootBallBean) getIntent().getSerializableExtra("bean");
            if (matchFootBallBean != null) {
                MatchDetailsRoomActivity.luanchActivity(this, -1, matchFootBallBean);
            }
        } else {
            WakeUpBean wakeUpBean = (WakeUpBean) getIntent().getSerializableExtra("wakeUpBean");
            splashBean = (SplashBean) getIntent().getSerializableExtra("splashBean");
            if (wakeUpBean != null && !TextUtils.isEmpty(wakeUpBean.getBoxid())) {
                JLog.e("getWakeUp===" + wakeUpBean.toString());
                initDialogBoxJoin(wakeUpBean);
            } else {
                JLog.e("getWakeUp==wakeUpBean==null");
            }
            JLog.e("getWakeUp==getExtra2");
        }
    }

    public void setStarHeart() {
        if (mHandler != null) {
            mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE_FIRST);
            // request_status moves from -1 to 0 once the first heartbeat is queued.
            request_status = 0;
        }
    }

    public void setTimeHeart() {
        if (mHandler2 != null) {
            mHandler2.postDelayed(heartBeatRunnable2, HEART_BEAT_RATE_FIRST);
        }
    }

    Subscription subscribe;

    /**
     * Set only in getExtra; onCreate uses its id to decide on the advert, and the advert tap uses
     * its jump type and URL.
     */
    SplashBean splashBean;
    /**
     * -1 before heartbeats start, 0 once scheduled, 1 after a heartbeat request, 2 after gengxin;
     * only 2 lets onResume force a refresh.
     */
    int request_status = -1;
}
