/*
 * Hosts the two message tabs in a ViewPager and keeps a header in step: bold titles, underlines
 * and unread dots. onCreate subscribes to RxBus EVENT_MSG_STATE events that hide a dot, and
 * onDestroy unsubscribes. initData asks the presenter for the unread state of each tab. Tapping a
 * header row restyles the header through clear() and changeTopBar and switches the pager page.
 */
package com.talvilia.sport.ui.function.mine.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(MsgMenuActivityPresenter.class)
public class MsgMenuActivity extends BeamToolBarActivity<MsgMenuActivityPresenter> {


    /**
     * Header title and underline views for the two tabs. The "1" views belong to type 0 and the
     * "3" views to type 2.
     */
    private TextView msg_menu_tv1;
    private TextView msg_menu_tv3;
    private TextView msg_menu_line1;
    private TextView msg_menu_line3;
    public ViewPager msg_menu_vp;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Unread dots. MsgMenuActivityPresenter and the RxBus handler set their visibility.
     */
    ImageView msg_menu_iv1, msg_menu_iv3;
    /**
     * Created in onCreate and released in onDestroy.
     */
    Subscription subscribe;


    public static void luanchActivity(Context ctx, int index) {
        Intent intent = new Intent(ctx, MsgMenuActivity.class);
        intent.putExtra("todo", index);
        ctx.startActivity(intent);
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<MsgMenuActivityPresenter>.BaseTitleBar toolBar) {
        toolBar.toolView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the RxBus handler, so it cannot touch views after the activity is gone.
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_msg_menu);
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity entity) {
                // Code 2 hides the dot for the type 2 tab. Any other code hides the type 0 dot.
                if (entity.getMsg().equals("EVENT_MSG_STATE")) {
                    if (entity.getCode() == 2) {
                        msg_menu_iv3.setVisibility(View.GONE);
                    } else {
                        msg_menu_iv1.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        msg_menu_tv1 = get(R.id.msg_menu_tv1);
        msg_menu_tv3 = get(R.id.msg_menu_tv3);
        msg_menu_line1 = get(R.id.msg_menu_line1);
        msg_menu_line3 = get(R.id.msg_menu_line3);
        msg_menu_iv1 = get(R.id.msg_menu_iv1);
        msg_menu_iv3 = get(R.id.msg_menu_iv3);

        initViewPager();
        // Styles the first title as selected to match the pager's first page.
        msg_menu_tv1.setAlpha(1.0f);
        msg_menu_tv1.getPaint().setFakeBoldText(true);
        msg_menu_line1.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        getPresenter().getMsgState();
    }

    public void initViewPager() {
        msg_menu_vp = get(R.id.msg_menu_vp);
        // Page order is type 0 first, then type 2.
        fragments.add(new MsgFragment().setType(0));
        fragments.add(new MsgFragment().setType(2));

        msg_menu_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
        // The limit equals the page count, so both fragments and their presenters stay alive while
        // switching pages.
        msg_menu_vp.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.msg_menu_back, R.id.msg_menu_rl1, R.id.msg_menu_rl3);
    }

    /**
     * Resets both tabs to unselected: 0.8 alpha, the color_black_33 color, normal weight and
     * hidden underline.
     */
    public void clear() {
        msg_menu_line1.setVisibility(View.GONE);
        msg_menu_line3.setVisibility(View.GONE);
        msg_menu_tv1.setAlpha(0.8f);
        msg_menu_tv3.setAlpha(0.8f);
        msg_menu_tv1.setTextColor(ContextCompat.getColor(MsgMenuActivity.this, R.color.color_black_33));
        msg_menu_tv3.setTextColor(ContextCompat.getColor(MsgMenuActivity.this, R.color.color_black_33));
        msg_menu_tv1.getPaint().setFakeBoldText(false);
        msg_menu_tv3.getPaint().setFakeBoldText(false);
        msg_menu_tv1.postInvalidate();
        msg_menu_tv3.postInvalidate();
    }

    /**
     * Returns early when the pager is already at index, so the current styling stays. Otherwise it
     * clears both tabs, styles the chosen one and switches pages without animation.
     */
    public void changeTopBar(int index) {
        switch (index) {
            case 0:
                if (msg_menu_vp.getCurrentItem() == index) {
                    return;
                }
                clear();
                msg_menu_tv1.setAlpha(1.0f);
                msg_menu_tv1.getPaint().setFakeBoldText(true);
                msg_menu_tv1.postInvalidate();
                msg_menu_line1.setVisibility(View.VISIBLE);
                msg_menu_vp.setCurrentItem(index, false);
                break;
            case 2:
                if (msg_menu_vp.getCurrentItem() == index) {
                    return;
                }
                clear();
                msg_menu_tv3.setAlpha(1.0f);
                msg_menu_tv3.getPaint().setFakeBoldText(true);
                msg_menu_tv3.postInvalidate();
                msg_menu_line3.setVisibility(View.VISIBLE);
                msg_menu_vp.setCurrentItem(index, false);
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.msg_menu_back:
                finish();
                break;
            case R.id.msg_menu_rl1:
                changeTopBar(0);
                break;

            case R.id.msg_menu_rl3:
                changeTopBar(2);
                break;
        }
    }

}
