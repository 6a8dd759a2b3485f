package com.talvilia.sport.ui.function.mine.expert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseMyActivity;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.mine.expert.step.SchemeStepInfoActivity;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 专家主页,发布方案，等
 */
@RequiresPresenter(SchemeExpertMenuActivityPresenter.class)
public class SchemeExpertMenuActivity extends BaseMyActivity<SchemeExpertMenuActivityPresenter> {

    public static void luanchActivity(Context mActivity, String uid, int todo) {
        Intent intent = new Intent(mActivity, SchemeExpertMenuActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("uid", uid);
        mActivity.startActivity(intent);
    }

    int todo;

    @Override
    public void initTitleBar(BeamToolBarActivity<SchemeExpertMenuActivityPresenter>.BaseTitleBar baseTitleBar) {
        baseTitleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        // getStringExtra returns null when the extra is missing, which replaces the "" default.
        // The equals check in the bus handler then simply fails.
        uid = getIntent().getStringExtra("uid");
    }

    private TextView scheme_expert_btn1;
    private TextView scheme_expert_btn2;
    private TextView scheme_expert_btn3;
    TextView scheme_expert_zz_rate;
    public ViewPager scheme_expert_vp;
    private List<Fragment> fragments = new ArrayList<>();
    Subscription subscribe;
    String uid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_mo_21));
        setContentView(R.layout.activity_scheme_expert);
        // The subscription runs until onDestroy, so updates can arrive whenever fragments or other
        // screens post them.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if (eventBusEntity.getMsg().equals("EVENT_TASK_CHANGE_GOLD")) {
                    // The profile is repainted from the logged-in user's data only when this page
                    // belongs to that user.
                    if (UserDataManager.newInstance().getUserInfo().getUserid().equals(uid)) {
                        setzhuanjiaData(UserDataManager.newInstance().getUserInfo());
                    }
                }

                if (eventBusEntity.getMsg().equals("EVENT_EXPERT_DATA")) {
                    JSONArray data = (JSONArray) eventBusEntity.getData();
                    JSONArray data2 = (JSONArray) eventBusEntity.getData2();
                    UserDataBean data3 = (UserDataBean) eventBusEntity.getData3();
                    // Three counts are needed, mapped by index: 0 is all (btn3), 1 is free (btn1),
                    // 2 is paid (btn2). For example, [12,5,7] shows "全部 12", "免费 5" and "付费 7". A
                    // shorter or missing array shows 0 on all three.
                    if (data2 != null && data2.length() > 2) {
                        int juint1 = data2.optInt(0, 0);//0全部 1免费 2付费
                        int juint2 = data2.optInt(1, 0);//0全部 1免费 2付费
                        int juint3 = data2.optInt(2, 0);//0全部 1免费 2付费
                        scheme_expert_btn3.setText("全部 " + juint1);
                        scheme_expert_btn1.setText("免费 " + juint2);
                        scheme_expert_btn2.setText("付费 " + juint3);
                    } else {
                        scheme_expert_btn3.setText("全部 " + 0);
                        scheme_expert_btn1.setText("免费 " + 0);
                        scheme_expert_btn2.setText("付费 " + 0);
                    }

                    // Needs two numbers: the count of recent matches and the count of hits. For
                    // example, [10,6] shows "近10场中6". With fewer than two numbers, the line is
                    // hidden.
                    if (data != null && data.length() > 1) {
                        scheme_expert_zz_rate.setText("近" + data.optInt(0) + "场中" + data.optInt(1));
                        scheme_expert_zz_rate.setVisibility(View.VISIBLE);
                    } else {
                        scheme_expert_zz_rate.setVisibility(View.GONE);
                    }

                    if (data3 != null) setzhuanjiaData(data3);
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // Mode-dependent visibility is set first. changeTopBar(0,false) must come after both the
        // tab buttons and the pager are fetched, because it styles the buttons and moves the
        // pager.
        initUiBtnType();
        scheme_expert_btn1 = get(R.id.scheme_expert_btn1);
        scheme_expert_btn2 = get(R.id.scheme_expert_btn2);
        scheme_expert_btn3 = get(R.id.scheme_expert_btn3);
        scheme_expert_zz_rate = get(R.id.scheme_expert_zz_rate);
        initViewPager();
        changeTopBar(0, false);
    }

    public void initUiBtnType() {
        TextView scheme_expert_title = get(R.id.scheme_expert_title);
        LinearLayout scheme_expert_right_ll = get(R.id.scheme_expert_right_ll);
        scheme_expert_title.setText(todo == 1 ? "我的主页" : "专家主页");
        scheme_expert_right_ll.setVisibility(todo == 1 ? View.VISIBLE : View.GONE);
        get(R.id.scheme_expert_zz_btn).setVisibility(todo == 1 ? View.VISIBLE : View.GONE);
    }


    /**
     * 展示专家信息
     */
    public void setzhuanjiaData(UserDataBean data) {
        ImageView scheme_expert_zz_iv = get(R.id.scheme_expert_zz_iv);
        TextView scheme_expert_zz_name = get(R.id.scheme_expert_zz_name);
        LinearLayout scheme_expert_good_event_ll = get(R.id.scheme_expert_good_event_ll);
        TextView scheme_expert_zz_type = get(R.id.scheme_expert_zz_type);
        TextView scheme_expert_zz_type2 = get(R.id.scheme_expert_zz_type2);
        LinearLayout scheme_expert_desc_ll = get(R.id.scheme_expert_desc_ll);
        TextView scheme_expert_desc = get(R.id.scheme_expert_desc);
        // The description block is always made visible, even when the text is empty.
        scheme_expert_desc.setText(data.getSpecialisttxt());
        scheme_expert_desc_ll.setVisibility(View.VISIBLE);
        // The avatar is cropped to a circle with both memory and disk caching off, so each call
        // loads it again. The same image serves as placeholder and error image.
        Glide.with(this).asBitmap().load(data.getIconurl())
                .apply(new RequestOptions()
                        .circleCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.pic_bg3)
                        .error(R.mipmap.pic_bg3))
                .into(scheme_expert_zz_iv);
        scheme_expert_zz_name.setText(data.getNickname());
        // The first skill label is shown whenever the list is non-empty, and the second only when
        // there are at least two. An empty list hides both labels and their container.
        if (data.getGoodat().size() > 0) {
            scheme_expert_zz_type.setText("擅长" + MatchJson.goodAt(data.getGoodat().get(0)));
            scheme_expert_zz_type.setVisibility(View.VISIBLE);
            scheme_expert_zz_type2.setText("擅长" + (data.getGoodat().size() > 1 ? MatchJson.goodAt(data.getGoodat().get(1)) : ""));
            scheme_expert_zz_type2.setVisibility(data.getGoodat().size() > 1 ? View.VISIBLE : View.GONE);
            scheme_expert_good_event_ll.setVisibility(View.VISIBLE);
        } else {
            scheme_expert_zz_type.setText("");
            scheme_expert_zz_type.setVisibility(View.GONE);
            scheme_expert_zz_type2.setText("");
            scheme_expert_zz_type2.setVisibility(View.GONE);
            scheme_expert_good_event_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    public void initViewPager() {
        scheme_expert_vp = get(R.id.scheme_expert_vp);
        // Fragment order fixes which page each tab opens: page 0 uses type 1, page 1 uses type 3
        // and page 2 uses type 2, matching the tabs 全部, 免费 and 付费.
        fragments.add(new SchemeExpertListFragment().setmActivity(this).setType(1));
        fragments.add(new SchemeExpertListFragment().setmActivity(this).setType(3));
        fragments.add(new SchemeExpertListFragment().setmActivity(this).setType(2));
        scheme_expert_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
        // Keeps all three list pages alive so switching tabs does not reload them.
        scheme_expert_vp.setOffscreenPageLimit(fragments.size());
        scheme_expert_vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes pass false, so the tabs are always restyled to match the page the user
                // swiped to.
                changeTopBar(position, false);
            }
        });
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.scheme_expert_back
                , R.id.scheme_expert_right, R.id.scheme_expert_right2, R.id.scheme_expert_zz_btn
                , R.id.scheme_expert_btn3, R.id.scheme_expert_btn2, R.id.scheme_expert_btn1);
    }

    /**
     * Dims all three tabs and gives them the plain color; changeTopBar then brightens only the
     * chosen one.
     */
    public void clear() {
        scheme_expert_btn1.setAlpha(0.6f);
        scheme_expert_btn2.setAlpha(0.6f);
        scheme_expert_btn3.setAlpha(0.6f);
        scheme_expert_btn1.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        scheme_expert_btn2.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        scheme_expert_btn3.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
    }

    public void changeTopBar(int choice, boolean b) {
        // Taps pass b as true, so tapping the tab already shown does nothing. Passing false always
        // restyles the tabs and sets the page.
        if (scheme_expert_vp.getCurrentItem() == choice && b) {
        } else {
            clear();
            switch (choice) {
                case 0:
                    scheme_expert_btn3.setAlpha(1f);
                    scheme_expert_btn3.setTextColor(ContextCompat.getColor(this, R.color.color_yew_ff_9b));
                    break;
                case 1:
                    scheme_expert_btn1.setAlpha(1f);
                    scheme_expert_btn1.setTextColor(ContextCompat.getColor(this, R.color.color_yew_ff_9b));
                    break;
                case 2:
                    scheme_expert_btn2.setAlpha(1f);
                    scheme_expert_btn2.setTextColor(ContextCompat.getColor(this, R.color.color_yew_ff_9b));
                    break;
            }
            // The pager moves without animation. This also sends taps to the matching page.
            scheme_expert_vp.setCurrentItem(choice, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scheme_expert_back://返回
                finish();
                break;
            case R.id.scheme_expert_right2://收益
                SchemeIncomeActivity.luanchActivity(this, 0);
                break;
            case R.id.scheme_expert_right://发布方案
                SchemeExpertAddActivity.luanchActivity(this, 0);
                break;
            case R.id.scheme_expert_btn1://免费
                changeTopBar(1, true);
                break;
            case R.id.scheme_expert_btn2://付费
                changeTopBar(2, true);
                break;
            case R.id.scheme_expert_zz_btn://专家主页做按钮
                SchemeStepInfoActivity.luanchActivity(this, 0);
                break;
            case R.id.scheme_expert_btn3:
                changeTopBar(0, true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }

    }

}
