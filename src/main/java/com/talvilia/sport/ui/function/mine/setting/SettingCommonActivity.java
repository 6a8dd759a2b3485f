/*
 * A general settings screen. It has a notification toggle persisted in SPHelp under SP_NOTICE, a
 * cache-size label whose tap clears the cache, and links to the goal, about, cancellation and web
 * pages. It also has a logout action. The notice field mirrors the persisted value, and
 * changeNotice updates the icon, the text, the preference and the field together. Logout replaces
 * the stored user info with an empty UserDataBean, posts three RxBus events and finishes the
 * activity.
 */
package com.talvilia.sport.ui.function.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.Presenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.WebViewCommonActivity;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.DataClearUtil;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.StatusBarUtils;

public class SettingCommonActivity extends BeamToolBarActivity<Presenter> {

    public static void luanchActivity(Context context, int todo){
        Intent intent=new Intent(context,SettingCommonActivity.class);
        intent.putExtra("todo",todo);
        context.startActivity(intent);
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText2("通用设置");
        titleBar.left_center.setVisibility(View.VISIBLE);
    }

    private ImageView set_common_notice_iv;
    private TextView set_common_notice_tv;
    private TextView set_common_clear_tv;
    /**
     * 0 means on and any other value means off. After initView it holds the value loaded from
     * SP_NOTICE.
     */
    int notice=0;

    /**
     * The preference is written on every call, including the first load in initView, which saves
     * back the value it just read.
     */
    public void changeNotice(int noti) {
        set_common_notice_iv.setImageResource(noti==0?R.mipmap.sound_open:R.mipmap.sound_off);
        set_common_notice_tv.setText(noti==0?"开":"关");
        SPHelp.setUserParam("SP_NOTICE",noti);
        notice = noti;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_setting_common);
    }

    @Override
    public void initView() {
        super.initView();
        set_common_notice_iv = get(R.id.set_common_notice_iv);
        set_common_notice_tv = get(R.id.set_common_notice_tv);

        set_common_clear_tv = get(R.id.set_common_clear_tv);

        // The stored value is cast to Integer, so SP_NOTICE must hold an int. When nothing is
        // stored, the default is the current notice value of 0, so a first run shows the toggle as
        // on.
        changeNotice( (Integer) SPHelp.getUserParam("SP_NOTICE", notice));



        String s = DataClearUtil.getTotalCacheSize(this);
        // Any size text that contains "Byte" is shown as blank, and onClick treats a blank label
        // as nothing to clear.
        set_common_clear_tv.setText(s.contains("Byte")?"":s);
    }

    public void clear() {
        DataClearUtil.cleanAllCache(this);
        JUtils.Toast("清除缓存成功");
        // The size is measured right after cleaning and before CreateACacheDir recreates the cache
        // directory, so the label reflects the emptied cache.
        String s = DataClearUtil.getTotalCacheSize(this);
        LhjUtlis.CreateACacheDir();
        set_common_clear_tv.setText(s.contains("Byte")?"":s);
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.set_common_notice,R.id.set_common_goal,
                R.id.set_common_user,R.id.set_common_about,R.id.set_common_privacy,R.id.set_common_clear,
                R.id.set_common_cancellation,R.id.set_common_logout);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_common_notice:
                // Toggles between 0 and 1. If some other value was stored, a tap turns it into 0
                // (on).
                changeNotice(notice==0?1:0);
                break;
            case R.id.set_common_goal:
                SettingGoalActivity.luanchActivity(this,0);
                break;
            case R.id.set_common_user:
                WebViewCommonActivity.luanchActivity(this, 2);
                break;
            case R.id.set_common_about:
                AboutPlatformActivity.luanchActivity(this, 0);
                break;
            case R.id.set_common_privacy:
                WebViewCommonActivity.luanchActivity(this, 1);
                break;
            case R.id.set_common_clear:
                // A blank label returns early, so clear runs only while some size is shown.
                if (TextUtils.isEmpty(set_common_clear_tv.getText().toString())) {
                    return;
                }
                clear();
                break;
            case R.id.set_common_cancellation:
                CancellationActivity.luanchActivity(this,0);
                break;
            case R.id.set_common_logout:
                // Stored user info is replaced with an empty bean rather than removed, and the
                // three events tell other screens to reset before this one closes.
                UserDataManager.newInstance().setUserInfo(new UserDataBean());
                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_LOGOUT"));
                RxBus.getDefault().post(new EventBusEntity().setMsg("ALARM_REFLUSH"));
                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_NEW_INFO"));
                finish();
                break;
        }
    }
}
