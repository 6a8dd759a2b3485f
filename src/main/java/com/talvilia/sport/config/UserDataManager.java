package com.talvilia.sport.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talvilia.sport.ui.model.UserDataBean;

/* The app's own keeper of the logged-in user. The bean is held in memory and saved as JSON (Gson)
 * in the Application's SharedPreferences, so a login survives a restart. Logging out is
 * setUserInfo(new UserDataBean()). */
public class UserDataManager {

    private static final String SP_NAME = "user_data";

    private static UserDataManager instance;

    private UserDataBean userInfo;

    private UserDataManager() {
    }

    public static synchronized UserDataManager newInstance() {
        if (instance == null) {
            instance = new UserDataManager();
        }
        return instance;
    }

    private SharedPreferences getPref() {
        return BaseApplication.getInstance().getApplication2()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Never null: an empty bean (isLoginStatus false) when nobody is logged in. Callers may patch
     * the returned bean in place and then hand it back to setUserInfo.
     */
    public synchronized UserDataBean getUserInfo() {
        if (userInfo == null) {
            String json = getPref().getString(URLConstant.APP_USER_BEAN, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    userInfo = new Gson().fromJson(json, UserDataBean.class);
                } catch (Exception e) {
                    JLog.e("UserDataManager: stored user unreadable " + e);
                }
            }
            if (userInfo == null) {
                userInfo = new UserDataBean();
            }
        }
        return userInfo;
    }

    /**
     * Stores the user (a null or fresh bean logs out). commit writes synchronously.
     */
    public synchronized void setUserInfo(UserDataBean bean) {
        userInfo = bean == null ? new UserDataBean() : bean;
        getPref().edit().putString(URLConstant.APP_USER_BEAN, new Gson().toJson(userInfo)).commit();
    }

    public String getUserId() {
        return getUserInfo().getUserid();
    }
}
