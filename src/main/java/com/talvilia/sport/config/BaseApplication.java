/*
 * Sets up the app in its main process and then acts as the shared hub for the process. It sets up
 * the UI, video, animation, push, upgrade and image-decoding libraries, shared HTTP clients and
 * activity tracking. onCreate sets the singleton that getInstance returns, so every static caller
 * depends on onCreate having passed the process-name check. The registered lifecycle callbacks
 * keep a list of live activities, the started-activity count behind isForground, and the current
 * activity used for dialogs. Each request helper fills a request bean, serialises it with
 * JsonManager and posts it asynchronously through the lazily built short-timeout client. The
 * helpers log each response, and doTask can also show a timed dialog.
 */
package com.talvilia.sport.config;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.caverock.androidsvg.SVG;
import com.cos.frame.Bean;
import com.cos.frame.bijection.ActivityLifeCycleDelegate;
import com.cos.frame.bijection.ActivityLifeCycleDelegateProvider;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.fm.openinstall.OpenInstall;
import com.hjq.toast.ToastUtils;
import com.hjq.toast.style.ToastAliPayStyle;
import com.igexin.sdk.PushManager;
import com.opensource.svgaplayer.SVGAParser;
import com.talvilia.sport.R;
import com.talvilia.sport.fix.SampleApplicationLike;
import com.talvilia.sport.svg.SvgDecoder;
import com.talvilia.sport.svg.SvgDrawableTranscoder;
import com.talvilia.sport.ui.dialog.DialogTipTask;
import com.talvilia.sport.ui.function.MainActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.TokenInterceptor;
import com.talvilia.sport.ui.json.api.RequestBoxRedbag;
import com.talvilia.sport.ui.json.api.RequestScheme;
import com.talvilia.sport.ui.json.api.RequestTask;
import com.talvilia.sport.ui.json.api.RequestTj;
import com.talvilia.sport.ui.model.YqkGameBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.webp.WebpBytebufferDecoder;
import com.talvilia.sport.webp.WebpResourceDecoder;
import com.tencent.bugly.beta.Beta;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.InputStream;
import java.net.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.AutoSizeConfig;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

/**
 * 全局Application
 */
public class BaseApplication extends SampleApplicationLike implements ActivityLifeCycleDelegateProvider, Application.ActivityLifecycleCallbacks {



    /**
     * Activities are added in onActivityCreated and removed in onActivityDestroyed, so each stays
     * referenced until its destroy callback. finishActivity and finishOtherActivity walk this
     * list.
     */
    ArrayList<Activity> list = new ArrayList<>();

    /**
     * Assigned only in onCreate, after the process-name check. In any other process it stays null,
     * so getInstance returns null there.
     */
    private static BaseApplication instance;

    /**
     * Starts as an empty string and changes only through setMac. getPointUp sends it as the user
     * id when nobody is logged in, and getLoginIp sends it as the device number.
     */
    private String mac = "";

    /**
     * Becomes true whenever an activity resumes and false once the started-activity count falls
     * back to zero.
     */
    private boolean isForground;

    public BaseApplication(Application application, int debugFlag, boolean tinkerFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, debugFlag, tinkerFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * Backed by mAppStatus, which starts at -1. The base activities' checkKillApp reads -1 as
     * forced kill and restarts at MainActivity, 1 as kicked out, and 2 as normal.
     */
    public int getmAppStatus() {
        return mAppStatus;
    }

    /**
     * Returns this so calls can be chained.
     */
    public BaseApplication setmAppStatus(int mAppStatus) {
        this.mAppStatus = mAppStatus;
        return this;
    }

    /**
     * app 状态，默认值
     */
    public int mAppStatus = -1;

    public boolean isForground() {
        return isForground;
    }

    public BaseApplication setForground(boolean forground) {
        isForground = forground;
        return this;
    }

    /**
     * Null until onCreate has run in the main process.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Scans the running-process list for the given pid and returns that entry's name. It returns
     * null when the system gives no list or no entry matches.
     */
    private static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A process whose name differs from the package name, such as one declared with a suffix,
        // fails the check below and skips all setup.
        String processName = getProcessName(getApplication2(), android.os.Process.myPid());
        // The package name is the receiver of equals, so a null processName just compares false
        // and the method returns early.
        if (!getApplication2().getPackageName().equals(processName)) {
            JLog.e("非主进程不执行onCreate里面操作");
            return;
        }


        instance = this;


        // Runs before the library setup below.
        JUtils.initialize(this.getApplication2());

        Bean.init(getApplication2());
        // Bean calls createActivityLifeCycleDelegate to get one ActivityDelegate for each
        // activity.
        Bean.setActivityLifeCycleDelegateProvider(this);
        // Makes this object receive the onActivity* callbacks below, which feed list, activeCount
        // and the current-activity record.
        getApplication2().registerActivityLifecycleCallbacks(this);


        ToastUtils.init(getApplication2(), new ToastAliPayStyle(getApplication2()));


        // Video views use the Ijk player factory, with player logging turned off.
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setLogEnabled(false)
                .setPlayerFactory(IjkPlayerFactory.create())
                .build());

        // The shared SVGA parser needs a context before it can parse.
        SVGAParser.Companion.shareParser().init(getApplication2());


        // 自动初始化升级模块
        Beta.autoInit = true;
        // 自动检查升级
        Beta.autoCheckUpgrade = true;
        // 延迟初始化时间(毫秒)
        Beta.initDelay = 2000;

        // 设置更新通知图标
        Beta.largeIconId = R.mipmap.ic_logo;
        Beta.smallIconId = R.mipmap.ic_logo;

        // 设置更新存储路径，sdcard的Download目录
        Beta.storageDir = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DOWNLOADS);
        // 启用中断策略
        Beta.showInterruptedStrategy = true;
        // 只在首页显示升级弹窗
        Beta.canShowUpgradeActs.add(MainActivity.class);


        // Checks again, by this pid and the package name, before OpenInstall is initialised.
        if(isMainProcess()){

            // 初始化OpenInstall
            OpenInstall.setDebug(false);
            OpenInstall.init(getApplication2());

        }


        PushManager.getInstance().initialize(this.getApplication2());


        /* 忽略系统字体缩放 */
        AutoSizeConfig.getInstance().setExcludeFontScale(true);


        // Both WebP decoders take the application context.
        WebpResourceDecoder webpResourceDecoder = new WebpResourceDecoder(getApplication2());
        WebpBytebufferDecoder webpBytebufferDecoder = new WebpBytebufferDecoder(getApplication2());
        // prepend places the WebP decoders ahead of Glide's built-in decoders for InputStream and
        // ByteBuffer sources. append adds the SVG decoder after the existing InputStream decoders.
        // The transcoder turns a decoded SVG into a PictureDrawable.
        Glide.get(getApplication2()).getRegistry()
                .prepend(InputStream.class, Drawable.class, webpResourceDecoder)
                .prepend(ByteBuffer.class, Drawable.class, webpBytebufferDecoder)
                .register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());




        JLog.e("success");

    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);

    }

    /**
     * Builds a new client on every call, with connect timeout ct and read timeout st in
     * milliseconds. Application interceptors run in the order they are added: ServerOverride, then
     * TokenInterceptor, then logging. The logger therefore sees each request after the first two
     * have changed it.
     */
    public OkHttpClient initHttp(final long ct, final long st) {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, not headers or bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(ct, TimeUnit.MILLISECONDS)//连接超时时间
                .readTimeout(st, TimeUnit.MILLISECONDS)//读操作超时时间
                .addInterceptor(new ServerOverride())
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .build();

        // Raises the per-host concurrency limit from OkHttp's default of 5 to 48. The dispatcher's
        // overall limit stays at its default.
        httpClient.dispatcher().setMaxRequestsPerHost(48);
        return httpClient;
    }

    @Override
    public ActivityLifeCycleDelegate createActivityLifeCycleDelegate(Activity activity) {
        // Bean calls this once per activity.
        return new ActivityDelegate(activity);
    }
    private MyOkHttp mMyOkhttp;
    /**
     * Built on first use with 10-second connect and read timeouts, then reused by every request
     * helper in this class.
     */
    public MyOkHttp getMyOkHttp() {
        if(mMyOkhttp == null){
            mMyOkhttp = new MyOkHttp(initHttp(10000,10000));
            return mMyOkhttp;
        }
        return mMyOkhttp;
    }

    private MyOkHttpLong mMyOkhttp2;
    /**
     * Same lazy pattern, with 30-second timeouts and the MyOkHttpLong wrapper.
     */
    public MyOkHttpLong getMyOkHttp2() {
        if(mMyOkhttp2 == null){
            mMyOkhttp2 = new MyOkHttpLong(initHttp(30000,30000));
            return mMyOkhttp2;
        }
        return mMyOkhttp2;
    }



    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        list.add(activity);
    }

    /**
     * Number of started activities minus stopped ones. Example: A starts (1), B starts (2), A
     * stops (1), B stops (0), and the app is marked as in the background.
     */
    private int activeCount;

    @Override
    public void onActivityStarted(Activity activity) {
        activeCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Records the resumed activity as current. doTask's delayed dialog later reads it back.
        MyActivityManager.getInstance().setCurrentActivity(activity);
        isForground =true;

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activeCount--;
        // Only the last stop sets the flag to false; the next resume sets it to true again.
        if (activeCount == 0) {
            isForground = false;
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Keeps the list from holding destroyed activities.
        list.remove(activity);
    }


    /**
     * finish() only schedules destruction, so onActivityDestroyed does not remove entries while
     * the loop runs. killProcess then ends the process at once.
     */
    public void finishActivity() {
        for (Activity activity : list) {
            if (null != activity) {
                activity.finish();
            }
        }
        //关闭进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    /**
     * Keeps any activity whose local class name contains "MainActivity" and finishes the rest. For
     * example, "ui.function.MainActivity" stays open. The process is not killed.
     */
    public void finishOtherActivity() {
        for (Activity activity : list) {
            if (null != activity) {
                String className = activity.getLocalClassName();
                if (!className.contains("MainActivity")) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Returns true only when this pid's entry in the running-process list carries the package
     * name.
     */
    private boolean isMainProcess(){

        ActivityManager am = ((ActivityManager) getApplication2().getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getApplication2().getApplicationInfo().packageName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }

        return false;
    }

    public Application getApplication2(){
        return this.getApplication();
    }

    /**
     * One bean is reused across calls. Each call overwrites both the user id and the handle before
     * serialising.
     */
    RequestTj objtj;
    public void getPointUp(String handle) {

        if(objtj==null){
            objtj = new RequestTj();
        }
        // Sends the logged-in user's id, or the value from getMac(), which is an empty string when
        // nothing has been set.
        objtj
                .setUserid(UserDataManager.newInstance().getUserInfo().isLoginStatus() ?
                        UserDataManager.newInstance().getUserInfo().getUserid() :getMac())
                .setHandle(handle);
        String jsona = JsonManager.beanToJson(objtj);
        JLog.e(jsona);
        // Tagging with this application object groups every request from these helpers under one
        // tag.
        getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/try/go/loginthreehandle")
                .jsonParams("" + jsona)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });


    }

    /**
     * Reused like objtj. Only flag, id and title are set, so other fields keep their defaults.
     */
    RequestTj objtj2;
    public void getPointUp2(int flag, int id, String title) {

        if(objtj2==null){
            objtj2 = new RequestTj();
        }
        objtj2
                .setFlag(flag)
                .setId(id)
                .setTitle(title);
        String jsona = JsonManager.beanToJson(objtj2);
        JLog.e(jsona);
        getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/try/go/tongjidetail")
                .jsonParams("" + jsona)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });


    }


    /**
     * Posts a new task request with source type 2 and the user's access token as the Authorization
     * header. On success, a reply whose "ok" string parses to code 0 with a non-empty msg shows
     * that msg in a dialog after 2 s and closes it after 4 s.
     */
    public void doTask(String tastSign) {

        RequestTask object = new RequestTask();
        object
                .setTaskSign(tastSign)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setSourcetype(2)
                .setVersion("5.1.8_30");

        String jsona = JsonManager.beanToJson(object);
        JLog.e(jsona);
        getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/donewtask")
                .jsonParams("" + jsona)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    // Field of the anonymous handler, so the show runnable and the dismiss
                    // runnable share the same dialog.
                    private DialogTipTask dialogTipTask;

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);

                        try {
                            // optString returns "" when the key is missing, and the check below
                            // then skips all parsing.
                            String ok = response.optString("ok", "");
                            if (!TextUtils.isEmpty(ok)) {

                                YqkGameBean mData = JsonManager.jsonToBean(ok, YqkGameBean.class);

                                // Any parse error or null bean lands in the catch below, and no
                                // dialog appears.
                                if (mData.getCode() == 0 && !TextUtils.isEmpty(mData.getMsg())) {


                                    /*任务完成弹框提醒*/
                                    mHandler.postDelayed(new Runnable() {


                                        @Override
                                        public void run() {
                                            // This reads whichever activity resumed most recently
                                            // when the 2-second delay ends, which may differ from
                                            // the one active when the request was sent.
                                            Activity activity = MyActivityManager.getInstance().getCurrentActivity();
                                            // Skips the dialog when no usable window exists.
                                            // dialogTipTask then stays null, and the dismiss step
                                            // below does nothing.
                                            if (activity == null || activity.getWindow() == null || activity.isFinishing() || activity.isDestroyed()) {

                                                return;
                                            }
                                            dialogTipTask = new DialogTipTask(activity, true);
                                            dialogTipTask.setDesc(mData.getMsg());

                                            dialogTipTask.show();


                                        }
                                    }, 2000);

                                    // Runs 4 s after success, so a dialog that was shown stays up
                                    // for about 2 s.
                                    mHandler.postDelayed(new Runnable() {


                                        @Override
                                        public void run() {

                                            if (null != dialogTipTask && dialogTipTask.isShowing()) {
                                                dialogTipTask.dismiss();
                                            }

                                        }
                                    }, 4000);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });


    }

    /**
     * Tied to the main looper, so the dialog runnables run on the UI thread whatever thread
     * delivered the response. The field initialiser runs at construction, before any doTask call.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    public void getLoginIp() {
        // Combines the user id with the value from getMac() as the device number.
        String jsona = JsonManager.beanToJson(new RequestScheme()
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setDevicenumber(getMac()));
        JLog.e(jsona);
        getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/try/go/loginip")
                .jsonParams("" + jsona)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);


                    }


                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });


    }

    /**
     * Maps a null from setMac to an empty string, so callers never get null.
     */
    public String getMac() {
        return mac == null ? "" :mac;
    }

    public BaseApplication setMac(String mac) {
        this.mac = mac;
        return this;
    }


    public void getWxCheck() {
        // Returns without a request when nobody is logged in.
        if(!UserDataManager.newInstance().getUserInfo().isLoginStatus()){return;}

        RequestBoxRedbag mData = new RequestBoxRedbag();
        mData.setUid(UserDataManager.newInstance().getUserInfo().getUserid());

        String jsona = JsonManager.beanToJson(mData);
        JLog.e(jsona);
        // Sends the access token as the Authorization header, as doTask does.
        getInstance().getMyOkHttp().post()
                .addHeader("Authorization",UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/checkuserwxpay")
                .jsonParams("" + jsona)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });


    }
}
