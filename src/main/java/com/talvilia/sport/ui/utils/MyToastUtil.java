/*
 * Builds and shows Android Toasts. Each instance holds one Toast. The text methods either reuse it
 * by changing text and duration, or rebuild it through makeText, depending on builtWithoutMakeText
 * and the child count of toastView. Tip, nickSuccess and matchMajor inflate a custom layout into a
 * fresh centred toast on each call, while matchMajor2 reuses a toast the caller passes in. Builder
 * methods return this, and nothing appears until show().
 */
package com.talvilia.sport.ui.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvilia.sport.R;

/**
 * Toast弹窗工具类
 */
public class MyToastUtil {
    /**
     * Set only by addView and cleared whenever a text method rebuilds; matchMajor2 reads it from
     * the instance passed in.
     */
    private LinearLayout toastView;
    private Toast toast;
    /**
     * True after the Context constructors, so the next text method replaces their toast with one
     * from makeText.
     */
    private boolean builtWithoutMakeText;
    /**
     * Leaves toast null, so a text method must run before show, addView or the colour setters.
     */
    public MyToastUtil() {
    }


    /**
     * The toast has no view yet; the first text method call replaces it.
     */
    public MyToastUtil(Context context) {
        toast = new Toast(context);
        builtWithoutMakeText = true;
    }

    public MyToastUtil(Context context, View view, int duration) {
        toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        builtWithoutMakeText = true;
    }

    /**
     * The toast's view must be a LinearLayout; the extra child makes the next text method call
     * rebuild a plain toast.
     */
    public MyToastUtil addView(View view, int index) {
        toastView = (LinearLayout) toast.getView();
        toastView.addView(view, index);
        return this;
    }

    /**
     * Acts only when the toast has a view, and expects that view to contain android.R.id.message.
     */
    public MyToastUtil setToastColor(int messageColor, int backgroundColor) {
        View view = toast.getView();
        if (view != null) {
            TextView message = view.findViewById(android.R.id.message);
            message.setBackgroundColor(backgroundColor);
            message.setTextColor(messageColor);
        }
        return this;
    }

    /**
     * Same lookup as setToastColor, but the background comes from a drawable resource instead of a
     * colour.
     */
    public MyToastUtil setToastBackground(int messageColor, int resId) {
        View view = toast.getView();
        if (view != null) {
            TextView message = view.findViewById(android.R.id.message);
            message.setBackgroundResource(resId);
            message.setTextColor(messageColor);
        }
        return this;
    }

    public MyToastUtil Short(Context context, CharSequence s) {
        // && binds tighter than ||. A new toast is built when none exists, when it was built by a
        // constructor rather than makeText, or when addView left more than one child. Otherwise
        // the same toast is reused, so repeated calls update one toast instead of stacking new ones.
        if (toast == null || builtWithoutMakeText || toastView != null && toastView.getChildCount() > 1) {
            toast = Toast.makeText(context, s, Toast.LENGTH_SHORT);
            toastView = null;
            builtWithoutMakeText = false;
        } else {
            // setText needs a toast whose view was made by makeText. Toasts built by a
            // constructor never pass through here.
            toast.setText(s);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        return this;
    }

    /**
     * Same reuse-or-rebuild rule as the CharSequence version, with the text taken from a string
     * resource.
     */
    public MyToastUtil Short(Context context, int resId) {
        if (toast == null || builtWithoutMakeText || toastView != null && toastView.getChildCount() > 1) {
            toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
            toastView = null;
            builtWithoutMakeText = false;
        } else {
            toast.setText(resId);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        return this;
    }


    /**
     * Same reuse-or-rebuild rule as Short, with LENGTH_LONG.
     */
    public MyToastUtil Long(Context context, CharSequence s) {
        if (toast == null || builtWithoutMakeText || toastView != null && toastView.getChildCount() > 1) {
            toast = Toast.makeText(context, s, Toast.LENGTH_LONG);
            toastView = null;
            builtWithoutMakeText = false;
        } else {
            toast.setText(s);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        return this;
    }

    public MyToastUtil Long(Context context, int resId) {
        if (toast == null || builtWithoutMakeText || toastView != null && toastView.getChildCount() > 1) {
            toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
            toastView = null;
            builtWithoutMakeText = false;
        } else {
            toast.setText(resId);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        return this;
    }


    /**
     * The caller's duration goes straight to makeText or setDuration.
     */
    public MyToastUtil Indefinite(Context context, CharSequence s, int duration) {
        if (toast == null || builtWithoutMakeText || toastView != null && toastView.getChildCount() > 1) {
            toast = Toast.makeText(context, s, duration);
            toastView = null;
            builtWithoutMakeText = false;
        } else {
            toast.setText(s);
            toast.setDuration(duration);
        }
        return this;
    }

    public MyToastUtil Indefinite(Context context, int resId, int duration) {
        if (toast == null || builtWithoutMakeText || toastView != null && toastView.getChildCount() > 1) {
            toast = Toast.makeText(context, resId, duration);
            toastView = null;
            builtWithoutMakeText = false;
        } else {
            toast.setText(resId);
            toast.setDuration(duration);
        }
        return this;
    }

    /**
     * Displays whatever toast the last builder call left; throws when toast is still null.
     */
    public MyToastUtil show() {
        toast.show();
        return this;
    }


    public Toast getToast() {
        return toast;
    }

    //奖励提示框
    public void Tip(Context context, String msg, int nowhope, int nowGold) {
        StringBuffer sb = new StringBuffer();
        // Experience appears only when gold is not positive: msg "完成", gold 5 gives "完成\n金币+5";
        // gold 0 and hope 10 give "完成\n经验+10"; both 0 give just "完成".
        sb.append(msg).append(nowGold > 0 ? "\n金币+" + nowGold : "").append(nowGold > 0 ? "" : nowhope > 0 ? "\n经验+" + nowhope : "");

        View inflate = LayoutInflater.from(context).inflate(R.layout.view_toast_task, null);
        TextView view_task_tv = inflate.findViewById(R.id.view_task_tv);
        view_task_tv.setText(sb.toString());
        // Builds a separate instance each time, so this instance's own toast is left unchanged.
        MyToastUtil toastUtil = new MyToastUtil(context, inflate, 2000);
        toastUtil.getToast().setGravity(Gravity.CENTER, 0, 0);
        toastUtil.show();
    }

    //改昵称成功提示
    public void nickSuccess(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_toast_nick, null);
        MyToastUtil toastUtil = new MyToastUtil(context, inflate, 2000);
        toastUtil.getToast().setGravity(Gravity.CENTER, 0, 0);
        toastUtil.show();
    }

    //比赛 重要/全部 切换提示
    public void matchMajor(Context context, int Major) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_toast_major, null);
        TextView view_toast_major_tv = inflate.findViewById(R.id.view_toast_major_tv);
        // 1 shows "【重要】"; any other value shows "【全部】".
        view_toast_major_tv.setText(Major == 1 ? "【重要】" : "【全部】");
        MyToastUtil toastUtil = new MyToastUtil(context, inflate, 2000);
        toastUtil.getToast().setGravity(Gravity.CENTER, 0, 0);
        toastUtil.show();
    }

    //赛况控制toast 气泡提示
    public void matchMajor2(MyToastUtil toastUtil, Context context, int Major, int time) {
        // When addView was never used on toastUtil, a newly inflated view replaces its toast view
        // each call; otherwise the label is found and updated inside the views added before.
        if (toastUtil.toastView == null) {
            toastUtil.getToast().setView(toastView(context, Major));
        } else {
            TextView view_toast_major_tv = toastUtil.toastView.findViewById(R.id.view_toast_major_tv);
            view_toast_major_tv.setText(Major == 1 ? "【重要】" : "【全部】");
        }
        // time is passed to setDuration unchanged.
        toastUtil.getToast().setDuration(time);
        toastUtil.getToast().setGravity(Gravity.CENTER, 0, 0);
        toastUtil.show();
    }

    /**
     * Inflates the same layout and label as matchMajor, without showing anything.
     */
    private View toastView(Context context, int major) {

        View inflate = LayoutInflater.from(context).inflate(R.layout.view_toast_major, null);
        TextView view_toast_major_tv = inflate.findViewById(R.id.view_toast_major_tv);
        view_toast_major_tv.setText(major == 1 ? "【重要】" : "【全部】");
        return inflate;
    }


}
