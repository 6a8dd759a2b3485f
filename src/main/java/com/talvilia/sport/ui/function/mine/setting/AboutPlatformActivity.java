/*
 * Shows an about screen with a title bar, a version text and a check-upgrade button. The version
 * text is a fixed string followed by the channel name. A click on the check button is routed
 * through onClick by view id to the Bugly Beta SDK's upgrade check.
 */
package com.talvilia.sport.ui.function.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.tencent.bugly.beta.Beta;

public class AboutPlatformActivity extends BeamToolBarActivity<Presenter> {

    public static void luanchActivity(Context context, int todo){
        Intent intent=new Intent(context,AboutPlatformActivity.class);
        intent.putExtra("todo",todo);
        context.startActivity(intent);
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText2("关于平台");
        titleBar.left_center.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is tinted white before the layout is inflated, matching the other
        // settings screens.
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_about_platform);
        TextView about_platform_version = get(R.id.about_platform_version);
        // The version is a literal, so it does not follow the build's version values. The channel
        // part comes from LhjUtlis under "talvilia_channel_name".
        about_platform_version.setText("Version 5.1.8_30\n"+LhjUtlis.getChannelName(this,"talvilia_channel_name")+"-patch-1.0.1");


    }

    @Override
    public void setListener() {
        super.setListener();
        // The activity itself is the listener, so every registered id must have a case in onClick
        // or its taps are ignored.
        setOnClickListener(this,R.id.about_platform_check);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_platform_check:
                // The first argument marks the check as started by the user and the second as not
                // silent, so Beta reports the result on screen.
                Beta.checkUpgrade(true,false);
                break;
        }
    }

}
