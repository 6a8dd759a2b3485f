/*
 * Runs PermissionX requests through one shared instance that registers itself as the
 * explain-reason, forward-to-settings and result callback. The dialog and toast texts are built
 * from SplashActivity.quanxDesc descriptions of the denied permissions, with duplicate
 * descriptions skipped. The outcome goes to the listener stored by checkPermission. Each call
 * replaces that stored listener, so a result is delivered to whichever listener was set most
 * recently.
 */
package com.talvilia.sport.ui.utils;

import android.support.v4.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.function.SplashActivity;

import java.util.List;

/**
 * 基于 PermissionX 的权限申请工具类
 * 重写了相关回调
 */
public class MyPermissionUtils implements ExplainReasonCallbackWithBeforeParam, ForwardToSettingsCallback, RequestCallback {

    /**
     * volatile so the double-checked locking in getmInstance publishes a fully constructed object.
     */
    private static volatile MyPermissionUtils mInstance;
    public String desc = "";//描述

    private MyPermissionUtils() {
    }

    public static MyPermissionUtils getmInstance() {
        if (mInstance == null) {
            synchronized (MyPermissionUtils.class) {
                if (mInstance == null) {
                    mInstance = new MyPermissionUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Overwritten on every checkPermission call; onResult reads it when PermissionX reports back.
     */
    MyPermissionResultListener listener;

    public void checkPermission(FragmentActivity activity, MyPermissionResultListener listener, String... permissions) {
        this.listener = listener;
        // All three callbacks are this same object, so the order of calls only matters for which
        // listener is current when onResult runs.
        PermissionX.init(activity).permissions(permissions).onExplainRequestReason(this) //请求权限时向用户解释申请原因
                .onForwardToSettings(this).request(this);
    }

    @Override
    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
        StringBuilder sb = new StringBuilder("为了保证一球必应APP功能的正常使用，请您同意以下权限申请");
        if (deniedList.size() >= 1) {
            for (String s : deniedList) {
                // A description is appended only when the text so far does not already contain it,
                // so permissions that share a description appear once; quanxDesc is called with
                // "\n" here.
                sb.append(sb.toString().contains(SplashActivity.quanxDesc(s, "\n")) ? "" : SplashActivity.quanxDesc(s, "\n"));
            }
        }
        // Shows the explanation with "去设置" as the confirm label and "拒绝" as the cancel label, the
        // same labels the settings dialog uses.
        scope.showRequestReasonDialog(deniedList, sb.toString(), "去设置", "拒绝");
    }

    // 申请不通过后 跳转到设置
    @Override
    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
        StringBuilder sb = new StringBuilder("您需要在设置-应用-一球必应-权限中开启以下权限");
        if (deniedList.size() >= 1) {
            for (String s : deniedList) {
                sb.append(sb.toString().contains(SplashActivity.quanxDesc(s, "\n")) ? "" : SplashActivity.quanxDesc(s, "\n"));
            }
        }
        scope.showForwardToSettingsDialog(deniedList, sb.toString(), "去设置", "拒绝");
    }

    //请求完成后回调：allGranted 表示是否所有权限都已授权
    //grantedList: 被授予的权限列表  deniedList: 被拒绝的权限列表
    @Override
    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        JLog.e(allGranted + "");
        // With no listener set, the result is only logged, and the denial toast is not shown
        // either.
        if (listener != null) {
            if (allGranted) {
                listener.MyPermissionResul(true, "");
            } else {
                StringBuilder sb = new StringBuilder("您拒绝了以下权限：");
                if (deniedList.size() >= 1) {
                    for (String s : deniedList) {
                        // Same duplicate check as the dialogs, but quanxDesc gets an empty second
                        // argument here.
                        sb.append(sb.toString().contains(SplashActivity.quanxDesc(s, "")) ? "" : SplashActivity.quanxDesc(s, ""));
                    }
                }
                // The user sees the same text that is passed to the listener as the reason.
                JUtils.Toast(sb.toString());
                listener.MyPermissionResul(false, sb.toString());
            }
        }
    }

    //权限回调
    public interface MyPermissionResultListener {
        //isQuan：是否允许 ortherDesc：不允许原因
        void MyPermissionResul(boolean isQuan, String ortherDesc);
    }

}
