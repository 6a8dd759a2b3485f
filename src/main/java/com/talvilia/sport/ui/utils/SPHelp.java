package com.talvilia.sport.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvilia.sport.config.BaseApplication;

/**
 * sharedPreferences读取存储类
 */

public class SPHelp {

    /**
     * Overloads without a Context use the application context from BaseApplication.
     */
    private final static SharedPreferences getPref(SP_FILE sp) {
        return getPref(BaseApplication.getInstance().getApplication2().getApplicationContext(), sp);
    }

    private final static SharedPreferences getPref(Context context, SP_FILE sp) {
        return context.getSharedPreferences(sp.getNameSpace(), android.content.Context.MODE_PRIVATE);
    }

    /**
     * Writes to the "app" file, the same as the Context overload.
     */
    public static void setAppParam1(String key, Object value) {
        setParam(BaseApplication.getInstance().getApplication2().getApplicationContext(), false, key, value);
    }

    /**
     * 存储全局的程序数据
     * SharedPreferences使用键值对的方式来存储的
     */
    public static void setAppParam1(Context context, String key, Object value) {
        setParam(context, false, key, value);
    }

    /**
     * 读取全局的程序数据
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the app param
     */
    public static Object getAppParam(String key, Object defaultValue) {
        return getAppParam(BaseApplication.getInstance().getApplication2().getApplicationContext(), key, defaultValue);
    }

    /**
     * 读取全局的程序数据
     *
     * @param context      the context
     * @param key          the key
     * @param defaultValue the default value
     * @return the app param
     */
    public static Object getAppParam(Context context, String key, Object defaultValue) {
        return getParam(context, false, key, defaultValue);
    }

    /**
     * 存储当前用户数据
     *
     * @param key   the key
     * @param value the value
     */
    public static void setUserParam(String key, Object value) {
        setParam(BaseApplication.getInstance().getApplication2().getApplicationContext(), true, key, value);
    }

    /**
     * 存储当前用户数据
     *
     * @param context the context
     * @param key     the key
     * @param value   the value
     */
    public static void setUserParam(Context context, String key, Object value) {
        setParam(context, true, key, value);
    }

    /**
     * 读取当前用户数据
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the user param
     */
    public static Object getUserParam(String key, Object defaultValue) {
        return getUserParam(BaseApplication.getInstance().getApplication2().getApplicationContext(), key, defaultValue);
    }

    /**
     * 读取当前用户数据
     *
     * @param context      the context
     * @param key          the key
     * @param defaultValue the default value
     * @return the user param
     */
    public static Object getUserParam(Context context, String key, Object defaultValue) {
        return getParam(context, true, key, defaultValue);
    }

    /**
     * The stored type follows the runtime class of value. A null value throws
     * NullPointerException. Any other type, such as Double, writes nothing, but commit still runs.
     * commit writes synchronously, so the value is on disk when this returns.
     */
    private static void setParam(Context context, boolean isUserParam, String key, Object value) {
        String type = value.getClass().getSimpleName();
        SharedPreferences sharedPreferences = getPref(context, isUserParam ? SP_FILE.USER : SP_FILE.APP);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if ("String".equals(type)) {
            editor.putString(key, (String) value);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) value);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) value);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) value);
        }
        editor.commit();
    }

    /**
     * The read type follows defaultValue's class, not the stored type. A key stored under another
     * type makes SharedPreferences throw ClassCastException. A null default throws
     * NullPointerException, and an unsupported type returns null.
     */
    private static Object getParam(Context context, boolean isUserParam, String key, Object defaultValue) {
        String type = defaultValue.getClass().getSimpleName();
        SharedPreferences sharedPreferences = getPref(context,
                isUserParam ? SP_FILE.USER : SP_FILE.APP);

       /*
        * 如果type为String，则使用getString()读取数据。
        * 如果type为Integer，则使用getInt读取数据转换为int类型。
        * 如果type为Boolean，则使用getBoolean()读取数据。
        * 如果type为Float，则使用getFloat()读取数据。
        * 如果type为Long，则使用getLong()读取数据。
        * 其他类型返回null。
        */
        if ("String".equals(type)) {
            return sharedPreferences.getString(key, (String) defaultValue);
        } else if ("Integer".equals(type)) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if ("Boolean".equals(type)) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if ("Float".equals(type)) {
            return sharedPreferences.getFloat(key, (Float) defaultValue);
        } else if ("Long".equals(type)) {
            return sharedPreferences.getLong(key, (Long) defaultValue);
        }
        return null;
    }

    /**
     * APP and USER are separate private preference files named "app" and "user". Renaming a
     * namespace leaves data already stored under the old name unread.
     */
    public enum SP_FILE {
        APP("app"),
        USER("user");
        private String nameSpace;

        SP_FILE(String namespace) {
            this.nameSpace = namespace;
        }

        public String getNameSpace() {
            return nameSpace;
        }
    }
}
