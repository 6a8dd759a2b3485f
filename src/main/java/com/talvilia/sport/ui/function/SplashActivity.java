/*
 * Runs the launch screen: it registers a bus listener, reads wake-up data from OpenInstall, and
 * then starts the startup chain, either at once or after the first-run dialog is accepted.
 * onCreate reads the stored first-run flag. If the flag is set, initDialog calls initOtherBase at
 * once; if not, onResume shows DialogSplash, whose accept stores the flag and calls initOtherBase,
 * and whose cancel finishes the screen. initOtherBase sets up the ad SDK and device MAC, refreshes
 * the profile of a logged-in user through getUserInfo, and then calls startAdv. startAdv fetches
 * and preloads the splash ad, and toLogin opens MainActivity one second later with the wake-up and
 * ad beans.
 */
package com.talvilia.sport.ui.function;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.BaseResActivity;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogSplash;
import com.talvilia.sport.ui.function.task.TTAdManagerHolder;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.SplashBean;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.model.WakeUpBean;
import com.talvilia.sport.ui.utils.MacAddrUtils;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SplashActivity extends BaseResActivity {
    public static final String TAG = "MainActivity---splash";
    /**
     * Bus subscription made in onCreate; onDestroy calls it without a null check, so onCreate must
     * have run first.
     */
    Subscription subscribe;
    /**
     * Delayed-launch subscription set by toLogin; it stays null until then, which is why onDestroy
     * checks it.
     */
    Subscription timerSubscription;
    /**
     * Ad returned by startAdv and passed on to MainActivity; null or an id of 0 means there is no
     * ad to show.
     */
    SplashBean splashBean;
    /**
     * Wake-up payload set by wakeUpAdapter; it keeps its previous value (null at first) when the
     * bound data can't be parsed.
     */
    WakeUpBean wakeUpBean;
    DialogSplash dialogSplash;
    private String userParam;

    /**
     * Parses the bound data as a JSON object, takes its "boxData" string and converts that to a
     * WakeUpBean; any exception, such as null or non-JSON data, is caught and only logged.
     */
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            JLog.e("getWakeUp : wakeupData = " + appData.toString());
            String channelCode = appData.getChannel();
            String bindData = appData.getData();

            JLog.e("getWakeUp : wakeupData = " + channelCode);
            JLog.e("getWakeUp : wakeupData = " + bindData);

            try {
                JSONObject jsStr = new JSONObject(bindData);
                String dataStr = jsStr.optString("boxData");
                wakeUpBean = JsonManager.jsonToBean(dataStr, WakeUpBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                JLog.e("getWakeUp : ==null");
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().setmAppStatus(2);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(SplashActivity.this, R.color.color_white_ff));
        setContentView(R.layout.activity_splash);

        // Closes this screen only on an "EVENT_SPLASH_ADV" event with code 1, which
        // SplashAdvActivity posts from its onStart, so the launch screen goes away once the ad
        // screen is visible.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
                    @Override
                    public void call(EventBusEntity event) {
                        if (event.getMsg().equals("EVENT_SPLASH_ADV") && event.getCode() == 1) {
                            finish();
                        }
                    }
                }
        );

        //用getWakeUp(Intent intent, AppWakeUpListener appWakeUpListener)获取intent中存储的唤醒数据
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);
        // Must run in onCreate because onResume reads userParam, and onCreate always comes before
        // the first onResume.
        initDialog();
    }

    /**
     * Reads the first-run flag with "" as the default; only an already accepted flag starts the
     * chain here, otherwise onResume shows the dialog.
     */
    public void initDialog() {
        userParam = (String) SPHelp.getUserParam("SP_INALL_FIRST", "");
        if (userParam.equals("SP_INALL_FIRST")) {
            initOtherBase();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume while the flag is unset; closeDialog first keeps a second resume
        // from stacking two dialogs.
        if (!userParam.equals("SP_INALL_FIRST")) {
            closeDialog();
            dialogSplash = new DialogSplash(SplashActivity.this, new DialogSplash.SplashListener() {
                @Override
                public void submit() {
                    closeDialog();
                    // Persists the flag and updates the field so that later resumes skip the
                    // dialog.
                    SPHelp.setUserParam("SP_INALL_FIRST", "SP_INALL_FIRST");
                    userParam = "SP_INALL_FIRST";
                    initOtherBase();
                }

                @Override
                public void cancel() {
                    closeDialog();
                    // Declining ends the screen without initializing the SDKs or making any
                    // request.
                    finish();
                }
            });
            dialogSplash.show();
        }
    }

    /**
     * Does nothing when no dialog exists or it is already dismissed, so the dialog callbacks,
     * onResume and onDestroy can all call it.
     */
    public void closeDialog() {
        if (dialogSplash != null && dialogSplash.isShowing()) {
            dialogSplash.dismiss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads wake-up data again when the running activity receives a new intent; wakeUpBean is
        // replaced only if that data parses.
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        closeDialog();
        wakeUpAdapter = null;
        splashBean = null;
    }


    /**
     * Maps a permission name to a prefixed explanation: both storage permissions share one text,
     * camera has its own, and any other name is returned unchanged without the prefix, e.g. ("x",
     * "p") gives "x".
     */
    public static String quanxDesc(String permission, String prefix) {
        String result = permission;
        switch (permission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                result = prefix + "读写存储空间权限（在设置-应用-一球必应-权限中开启相机权限以正常使用在聊天、发帖设置头像等功能中的图片查看和选择能力）";
                break;
            case Manifest.permission.CAMERA:
                result = prefix + "相机权限（在设置-应用-一球必应-权限中开启相机权限，以正常使用拍照等功能）";
                break;

        }
        return result;
    }

    public void initOtherBase() {
        // The ad SDK and the stored MAC are set up before any request of the chain is sent.
        TTAdManagerHolder.init(BaseApplication.getInstance().getApplication2());
        BaseApplication.getInstance().setMac(MacAddrUtils.getMac(BaseApplication.getInstance().getApplication2()));

        // Reads the flag again from SPHelp.
        String userParam = (String) SPHelp.getUserParam("SP_INALL_FIRST", "");
        // This local value shadows the field. With the flag set, a logged-in user gets a profile
        // refresh first; every other branch goes straight to startAdv.
        if (userParam.equals("SP_INALL_FIRST")) {
            boolean loginStatus = UserDataManager.newInstance().getUserInfo().isLoginStatus();
            if (loginStatus) {
                getUserInfo();
            } else {
                startAdv();
            }
        } else {
            startAdv();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to the superclass, so the default back handling is skipped while the
        // splash runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Waits 1000 ms, delivers on the main thread and launches MainActivity with type 0. The
     * subscription is kept so that onDestroy can cancel a launch that hasn't happened yet.
     */
    public void toLogin() {
        timerSubscription = Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                MainActivity.luanchActivity(SplashActivity.this, 0, wakeUpBean, splashBean);
            }
        });
    }

    /**
     * Posts the stored uid as JSON, with the access token in the Authorization header. Every
     * response, success or failure, leads to one startAdv call, so the ad step never waits on how
     * the profile parse turns out.
     */
    public void getUserInfo() {
        RequestOther requestOther = new RequestOther();
        requestOther.setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String json = JsonManager.beanToJson(requestOther);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sportapp.example/app/apis/getuserdetail")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        startAdv();
                        try {
                            String ok = response.optString("ok");
                            String signquest = response.optString("signquest");
                            response.optInt("err");
                            // An empty "ok", or any exception while parsing, replaces the stored
                            // user with an empty UserDataBean.
                            if (!TextUtils.isEmpty(ok)) {
                                UserDataBean userDataBean = JsonManager.jsonToBean(ok, UserDataBean.class);
                                UserDataBean.Sign sign = JsonManager.jsonToBean(signquest, UserDataBean.Sign.class);
                                userDataBean.setSignquest(sign);
                                // The response body has no credentials, so the uid and both tokens
                                // are copied over from the user that is currently stored.
                                userDataBean.setUserid(UserDataManager.newInstance().getUserInfo().getUserid());
                                userDataBean.setRefresh_token(UserDataManager.newInstance().getUserInfo().getRefresh_token());
                                userDataBean.setAccess_token(UserDataManager.newInstance().getUserInfo().getAccess_token());
                                userDataBean.setLoginStatus(true);
                                JLog.e(userDataBean.toString());
                                UserDataManager.newInstance().setUserInfo(userDataBean);
                            } else {
                                UserDataManager.newInstance().setUserInfo(new UserDataBean());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            UserDataManager.newInstance().setUserInfo(new UserDataBean());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Only a 401 clears the stored user; other failures keep it and just move
                        // on.
                        if (statusCode == 401) {
                            UserDataManager.newInstance().setUserInfo(new UserDataBean());
                        }
                        startAdv();
                    }
                });
    }

    /**
     * Posts an empty body and parses "ok" as a SplashBean. Every path ends in toLogin: no ad, a
     * successful image load, a failed load, a parse exception and an HTTP failure.
     */
    public void startAdv() {
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.sportapp.example/app/try/go/getrtguanggao")
                .jsonParams("")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            splashBean = JsonManager.jsonToBean(ok, SplashBean.class);
                            if (splashBean == null || splashBean.getId() == 0) {
                                toLogin();
                                return;
                            }
                            // Preloads the ad image as a bitmap and stores it in
                            // MainActivity.bitmapAdv before the launch, so the ad can be shown
                            // without another load.
                            Glide.with(SplashActivity.this)
                                    .asBitmap()
                                    .load(splashBean.getPhotourl())
                                    .into(new CustomTarget<Bitmap>() {

                                        @Override
                                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                            int spl1 = bitmap.getHeight();
                                            int spl2 = bitmap.getWidth();
                                            MainActivity.bitmapAdv = bitmap;
                                            toLogin();
                                            JLog.e("spl\n" + spl2 + "\n" + spl1);
                                        }

                                        @Override
                                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                            toLogin();
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {

                                        }
                                    });


                        } catch (Exception e) {
                            e.printStackTrace();
                            toLogin();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        toLogin();
                    }
                });
    }
}
