/*
 * A goal settings screen with two persisted choices. One is an on/off sound toggle kept in SPHelp
 * under SP_SOUND_JQ; the other is a three-way option kept under SP_SOUND_JQ_GZ. Each has a field
 * that mirrors its stored value. changeSound and changeSoundGuanzhu update the icons, the stored
 * value and the field together, and onClick routes taps to them.
 */
package com.talvilia.sport.ui.function.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.StatusBarUtils;

public class SettingGoalActivity extends BeamToolBarActivity<Presenter> {

    public static void luanchActivity(Context context, int todo){
        Intent intent=new Intent(context,SettingGoalActivity.class);
        intent.putExtra("todo",todo);
        context.startActivity(intent);
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText2("进球设置");
        titleBar.left_center.setVisibility(View.VISIBLE);
    }

    private ImageView set_goal_sound_iv;
    private TextView set_goal_sound_tv;
    private ImageView set_goal_sound_iv_all,set_goal_sound_iv_guanzhu,set_goal_sound_iv_no;
    /**
     * 0 means on and 1 means off. The field starts at 0, which is the default when nothing is
     * stored.
     */
    int sound=0;
    /**
     * Starts at -1, which none of the three options use. The field holds the last applied choice
     * and is read by the early return in changeSoundGuanzhu.
     */
    int sound_goal=-1;

    public void changeSound(int soun) {
        set_goal_sound_iv.setImageResource(soun==0?R.mipmap.sound_open:R.mipmap.sound_off);
        set_goal_sound_tv.setText(soun==0?"开":"关");
        // Like changeNotice in the common settings screen, this saves the value again on every
        // call, including the initial load.
        SPHelp.setUserParam("SP_SOUND_JQ",soun);
        sound = soun;
    }

    public void changeSoundGuanzhu(int soung) {
        // Re-selecting the current option does nothing. On a first run nothing is stored, so the
        // default -1 equals sound_goal and the method returns without drawing; the icons then keep
        // whatever the layout sets.
        if(sound_goal==soung) return;
        // Both -1 and 0 select the first option, so exactly one of the three icons shows as
        // selected for any value from -1 to 2.
        set_goal_sound_iv_all.setImageResource((soung==0||soung==-1)?R.mipmap.choose_circle_selected:R.mipmap.choose_circle);
        set_goal_sound_iv_guanzhu.setImageResource(soung==1?R.mipmap.choose_circle_selected:R.mipmap.choose_circle);
        set_goal_sound_iv_no.setImageResource(soung==2?R.mipmap.choose_circle_selected:R.mipmap.choose_circle);
        SPHelp.setUserParam("SP_SOUND_JQ_GZ",soung);
        sound_goal = soung;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_setting_goal);
    }

    @Override
    public void initView() {
        super.initView();
        set_goal_sound_iv = get(R.id.set_goal_sound_iv);
        set_goal_sound_tv = get(R.id.set_goal_sound_tv);
        set_goal_sound_iv_guanzhu = get(R.id.set_goal_sound_iv_guanzhu);
        set_goal_sound_iv_all = get(R.id.set_goal_sound_iv_all);
        set_goal_sound_iv_no= get(R.id.set_goal_sound_iv_no);

        // Stored values are cast to Integer, so both keys must hold ints. The current field values
        // serve as defaults when nothing is stored.
        changeSound( (Integer) SPHelp.getUserParam("SP_SOUND_JQ", sound));
        changeSoundGuanzhu( (Integer) SPHelp.getUserParam("SP_SOUND_JQ_GZ", sound_goal));
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.set_goal_sound,R.id.set_goal_sound_all,R.id.set_goal_sound_guanzhu,R.id.set_goal_sound_no);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_goal_sound:
                // Flips between 0 and 1. Any other stored value becomes 0 (on).
                changeSound( sound==0?1:0);
                break;
            case R.id.set_goal_sound_all:
                // Each option passes its own index: 0, 1 or 2. These are the values stored under
                // SP_SOUND_JQ_GZ.
                changeSoundGuanzhu(0);
                break;
            case R.id.set_goal_sound_guanzhu:
                changeSoundGuanzhu(1);
                break;
            case R.id.set_goal_sound_no:
                changeSoundGuanzhu(2);
                break;
        }
    }
}
