/*
 * Hosts two red-packet tabs, a gift fragment and RedBagDouFragment, in a ViewPager under two
 * top-bar labels. The BoxBean from the "boxBean" intent extra is handed to both fragments.
 * changeTopBar keeps the highlighted label and the pager page in step, whether the user swipes or
 * taps a label. An RxBus subscription opened in onCreate is released in onDestroy.
 */
package com.talvilia.sport.ui.function.room.box.redbag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.Presenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class RedBagMenuActivity extends BeamToolBarActivity<Presenter> {
    private TextView box_red_bag_menu_gift;
    private TextView box_red_bag_menu_dou;
    public ViewPager box_red_bag_menu_vp;
    /**
     * List order fixes the tab indices: 0 is the gift fragment and 1 is RedBagDouFragment,
     * matching changeTopBar's cases.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private BoxBean boxBean;

    public BoxBean getBoxBean() {
        return boxBean;
    }

    public RedBagMenuActivity setBoxBean(BoxBean boxBean) {
        this.boxBean = boxBean;
        return this;
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.toolView.setVisibility(View.GONE);
    }

    /**
     * Puts the box in as a Serializable extra, which getExtra reads back under the same "boxBean"
     * key.
     */
    public static void luanchActivity(Context context, int todo, BoxBean boxBean) {
        Intent intent = new Intent(context, RedBagMenuActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("boxBean", boxBean);
        context.startActivity(intent);
    }

    /**
     * Opened in onCreate and released in onDestroy.
     */
    Subscription subscribe;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes only if the subscription is still active.
        if (!subscribe.isUnsubscribed()) subscribe.unsubscribe();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_black_3c));
        setContentView(R.layout.activity_box_red_bag_menu);
        // Subscribes to EventBusEntity events on the default RxBus; the handle is kept so
        // onDestroy can release it.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
            }
        });
    }

    @Override
    public void getExtra() {
        super.getExtra();
        // initViewPager passes this value to both fragments, so it has to be read before the pager
        // is built.
        boxBean = (BoxBean) getIntent().getSerializableExtra("boxBean");
    }


    @Override
    public void initView() {
        super.initView();
        box_red_bag_menu_gift = get(R.id.box_red_bag_menu_gift);
        box_red_bag_menu_dou = get(R.id.box_red_bag_menu_dou);
        // The pager must exist before changeTopBar, which reads its current item.
        initViewPager();
        // Passing true forces the first label to highlight even though the pager already shows
        // page 0.
        changeTopBar(0, true);
    }

    @Override
    public void initData() {
        super.initData();
    }

    public void initViewPager() {
        box_red_bag_menu_vp = get(R.id.box_red_bag_menu_vp);
        fragments.add(new RedBagGiftFragment().setBoxBean(getBoxBean()));
        fragments.add(new RedBagDouFragment().setBoxBean(getBoxBean()));
        box_red_bag_menu_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the page count keeps both fragments alive, so a half-filled gift form
        // survives a swipe to the other tab.
        box_red_bag_menu_vp.setOffscreenPageLimit(fragments.size());
        box_red_bag_menu_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes pass true so the labels update even though the pager is already on that
                // page.
                changeTopBar(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.box_red_bag_menu_back, R.id.box_red_bag_menu_gift, R.id.box_red_bag_menu_dou, R.id.box_red_bag_menu_record);
    }

    /**
     * Resets both labels to the unselected colour and background before one is highlighted.
     */
    public void clear() {
        box_red_bag_menu_gift.setTextColor(ContextCompat.getColor(this, R.color.color_while_66));
        box_red_bag_menu_gift.setBackground(ContextCompat.getDrawable(this, R.drawable.box_red_bag_bg_off));
        box_red_bag_menu_dou.setTextColor(ContextCompat.getColor(this, R.color.color_while_66));
        box_red_bag_menu_dou.setBackground(ContextCompat.getDrawable(this, R.drawable.box_red_bag_bg_off));
    }

    public void changeTopBar(int where, boolean flag_vp) {
        // A label tap on the page already shown does nothing, e.g. tapping the gift label while on
        // page 0.
        if (box_red_bag_menu_vp.getCurrentItem() == where && !flag_vp) {
            return;
        }
        clear();
        switch (where) {
            case 0:
                box_red_bag_menu_gift.setTextColor(ContextCompat.getColor(this, R.color.color_white_ff));
                box_red_bag_menu_gift.setBackground(ContextCompat.getDrawable(this, R.drawable.box_red_bag_bg_open));
                // Jumps without animation; when called from onPageSelected the pager is already on
                // this page.
                box_red_bag_menu_vp.setCurrentItem(where, false);
                break;
            case 1:
                box_red_bag_menu_dou.setTextColor(ContextCompat.getColor(this, R.color.color_white_ff));
                box_red_bag_menu_dou.setBackground(ContextCompat.getDrawable(this, R.drawable.box_red_bag_bg_open));
                box_red_bag_menu_vp.setCurrentItem(where, false);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.box_red_bag_menu_back:
                finish();
                break;
            case R.id.box_red_bag_menu_gift:
                changeTopBar(0, false);
                break;
            case R.id.box_red_bag_menu_dou:
                changeTopBar(1, false);
                break;
            case R.id.box_red_bag_menu_record:
                // Opens the record screen with mode 0 for the same box.
                RedBagRecordActivity.luanchActivity(this, 0, getBoxBean());
                break;
        }
    }
}
