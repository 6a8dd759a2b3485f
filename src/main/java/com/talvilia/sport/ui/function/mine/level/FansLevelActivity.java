/*
 * Shows the user's fan level and how far they are toward the next one, and offers shortcuts to
 * other screens. initView first calls initData, which parses the exp_index.json table into
 * btbList. It then reads the user's level and experience from UserDataManager to fill the text and
 * progress bar. If the table cannot be parsed, initData finishes the activity.
 */
package com.talvilia.sport.ui.function.mine.level;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.Presenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.mine.vip.VipMenuActivity;
import com.talvilia.sport.ui.function.mine.wallet.MyWalletActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.ExpBean;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.utils.StatusBarUtils;

import java.util.List;

/**
 * @describe 粉丝等级
 */
public class FansLevelActivity extends BeamToolBarActivity<Presenter>{
    private TextView fans_level_lv;
    private ProgressBar fans_level_progress_bar;
    private TextView fans_level_exp;
    private TextView fans_level_exp_desc;

    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, FansLevelActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<Presenter>.BaseTitleBar titleBar) {
        // The toolbar's tool view is hidden on this screen.
        titleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is coloured white before the layout is set.
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this,R.color.color_white_ff));
        setContentView(R.layout.activity_fans_level);
    }

    @Override
    public void initView() {
        super.initView();
        fans_level_lv = get(R.id.fans_level_lv);
        fans_level_progress_bar = (ProgressBar) findViewById(R.id.fans_level_progress_bar);
        fans_level_exp = (TextView) findViewById(R.id.fans_level_exp);
        fans_level_exp_desc = (TextView) findViewById(R.id.fans_level_exp_desc);

        // initData must run first, because the lines below read btbList.
        initData();
        int lvid = UserDataManager.newInstance().getUserInfo().getViplevel();
        fans_level_lv.setText("Lv."+lvid);
        // The threshold is picked by list position, not by a field. Level 5 reads the sixth entry,
        // so the order of the JSON table decides which threshold applies.
        int totalExp = btbList.get(lvid).getExp();//全部经验值
        int currentExp = UserDataManager.newInstance().getUserInfo().getExp();//当前经验值
        // Example: a threshold of 2000 with 1500 current experience shows 500 points needed for
        // the next level. The text reads 1500/2000 and the bar stops three quarters full.
        fans_level_exp_desc.setText("还差"+(totalExp-currentExp)+"点升级Lv."+(lvid+1));//还差9000点升级Lv.6
        fans_level_exp.setText(currentExp+"/"+totalExp);
        // The bar's maximum is the threshold itself, so progress is the raw experience value with
        // no scaling.
        fans_level_progress_bar.setMax(totalExp);
        fans_level_progress_bar.setProgress(currentExp);
    }

    /**
     * Level table parsed from the exp_index.json asset, one ExpBean per entry.
     */
    private List<ExpBean> btbList;

    @Override
    public void initData() {
        try {
            String json  = LhjUtlis.getJson("exp_index.json",this);
            btbList = JsonManager.jsonToList(json, ExpBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            JLog.e("json:exp_index.json解析异常");
            finish();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // Registers this activity as click listener for the explain, back and five shortcut views
        // handled in onClick.
        setOnClickListener(this,new int[]{
                R.id.fans_level_explain, R.id.fans_level_back,
                R.id.fan_level_btn1, R.id.fan_level_btn2, R.id.fan_level_btn3, R.id.fan_level_btn4, R.id.fan_level_btn5});
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fans_level_back://返回键
            // The first shortcut just closes this screen, the same as back.
            case R.id.fan_level_btn1://去赛事
                finish();
                break;
            case R.id.fan_level_btn2://去直播
            case R.id.fan_level_btn3://去观赛
                // Both shortcuts post the EVENT_MAIN_MATCH event on RxBus before closing, leaving
                // subscribers to react to it.
                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_MAIN_MATCH"));
                finish();
                break;
            case R.id.fan_level_btn4://钻石充值
                // The wallet opens on top of this screen, which stays open, unlike the VIP
                // shortcut below, which finishes it.
                MyWalletActivity.luanchActivity(this, 0);
                break;
            case R.id.fan_level_btn5://VIP购买
                VipMenuActivity.luanchActivity(this, 0);
                finish();
                break;
            case R.id.fans_level_explain://等级说明表
                LevelExplanActivity.luanchActivity(this, 0);
                break;
            default:
                break;
        }
    }

}
