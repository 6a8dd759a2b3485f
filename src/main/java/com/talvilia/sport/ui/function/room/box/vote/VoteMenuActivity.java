/*
 * Hosts three vote list pages in a ViewPager under a two-level tab bar, with a create button, for
 * one box. The intent extras from luanchActivity fill boxid and matchType, and initViewPager hands
 * these to the three fragments. changeTopBar keeps the tab styling, the sub-tab bar and the create
 * button in step with the current page, whether a tap or a swipe changes it. An RxBus subscription
 * made in onCreate updates voteSize and matchType, and onDestroy ends it. voteSize decides whether
 * the create button shows, and matchType decides whether tapping it opens VoteCreateActivity.
 */
package com.talvilia.sport.ui.function.room.box.vote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.Presenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class VoteMenuActivity extends BeamToolBarActivity<Presenter> {
    private TextView box_vote_menu_tv1;
    private TextView box_vote_menu_tv2;
    private TextView box_vote_menu_create;
    private LinearLayout box_vote_menu_ll;
    private TextView box_vote_menu_ll_tv1;
    private TextView box_vote_menu_ll_tv2;
    private TextView box_vote_menu_ll_line1;
    private TextView box_vote_menu_ll_line2;
    public ViewPager box_vote_menu_vp;
    private List<Fragment> fragments = new ArrayList<>();
    private String boxid;
    public static void luanchActivity(Context context, int todo, String boxid, int matchType) {
        Intent intent = new Intent(context, VoteMenuActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("boxid", boxid);
        intent.putExtra("matchType", matchType);
        context.startActivity(intent);
    }

    /**
     * Returns an empty string in place of null, so the fragments and the create launch never
     * receive a null box id.
     */
    public String getBoxid() {
        return boxid==null?"":boxid;
    }

    public VoteMenuActivity setBoxid(String boxid) {
        this.boxid = boxid;
        return this;
    }
    /**
     * Set from the intent in getExtra and overwritten by EVENT_VOTE_MATCH_TYPE events. Later
     * updates change only this field, not the value already given to VoteBoxListFragment.
     */
    int matchType;
    Subscription subscribe;

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the bus subscription so its callback no longer touches this activity's views after
        // destruction.
        if(!subscribe.isUnsubscribed()){
            subscribe.unsubscribe();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(VoteMenuActivity.this, ContextCompat.getColor(VoteMenuActivity.this, R.color.color_black_3c));
        setContentView(R.layout.activity_box_vote_menu);

        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if (eventBusEntity.getMsg().equals("EVENT_VOTE_CREATE_DIS")) {
                    // The event code carries the vote count. The button shows only when the count
                    // is positive and page 0 is current: a count of 3 shows it on page 0 and hides
                    // it on page 1, and changeTopBar reuses the stored count when page 0 is
                    // selected again.
                    voteSize = eventBusEntity.getCode();
                    box_vote_menu_create.setVisibility(voteSize>0 && box_vote_menu_vp.getCurrentItem()==0 ? View.VISIBLE : View.GONE);
                }
                if(eventBusEntity.getMsg().equals("EVENT_VOTE_MATCH_TYPE")){
                    JLog.e("sendvote===4");
                    matchType = eventBusEntity.getCode();
                }
            }
        });
    }

    /**
     * Vote count from the last EVENT_VOTE_CREATE_DIS event; it stays 0 until one arrives, so the
     * create button stays hidden until then.
     */
    int voteSize = 0;

    @Override
    public void getExtra() {
        super.getExtra();
        // Both values must be set before initViewPager builds the fragments from them.
        matchType = getIntent().getIntExtra("matchType",0);
        boxid = getIntent().getStringExtra("boxid");
    }

    @Override
    public void initView() {
        super.initView();
        box_vote_menu_tv1 = get(R.id.box_vote_menu_tv1);
        box_vote_menu_tv2 = get(R.id.box_vote_menu_tv2);
        box_vote_menu_create = get(R.id.box_vote_menu_create);
        box_vote_menu_ll = get(R.id.box_vote_menu_ll);
        box_vote_menu_ll_tv1 = get(R.id.box_vote_menu_ll_tv1);
        box_vote_menu_ll_tv2 = get(R.id.box_vote_menu_ll_tv2);
        box_vote_menu_ll_line1 = get(R.id.box_vote_menu_ll_line1);
        box_vote_menu_ll_line2 = get(R.id.box_vote_menu_ll_line2);
        initViewPager();
        // smooth is true, so the early return is skipped and the first tab is styled even though
        // page 0 is already current.
        changeTopBar(0,true);
    }

    @Override
    public void initData() {
        super.initData();
    }


    public void initViewPager() {
        box_vote_menu_vp = get(R.id.box_vote_menu_vp);
        // Page order is fixed: changeTopBar and onClick switch to indices 0, 1 and 2, so
        // reordering this list changes which page each tab opens.
        fragments.add(new VoteBoxListFragment().setMatchType(matchType).setBoxid(getBoxid()));
        fragments.add(new VoteMineCreateListFragment().setBoxid(getBoxid()));
        fragments.add(new VoteMineJoinListFragment().setBoxid(getBoxid()));
        box_vote_menu_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit of 3 for 3 pages leaves no page beyond the limit, so the pager keeps every page
        // instead of destroying those off screen.
        box_vote_menu_vp.setOffscreenPageLimit(fragments.size());
        box_vote_menu_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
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
        setOnClickListener(this, R.id.box_vote_menu_back, R.id.box_vote_menu_rl1, R.id.box_vote_menu_rl2, R.id.box_vote_menu_ll_rl1, R.id.box_vote_menu_ll_rl2, R.id.box_vote_menu_create);
    }


    /**
     * Resets every tab to the unselected look (alpha 0.4, no fake bold) and hides both underlines
     * and the create button; changeTopBar then highlights only what the chosen index needs.
     */
    public void clear() {
        box_vote_menu_tv1.setAlpha(0.4f);
        box_vote_menu_tv2.setAlpha(0.4f);
        box_vote_menu_tv1.getPaint().setFakeBoldText(false);
        box_vote_menu_tv2.getPaint().setFakeBoldText(false);
        box_vote_menu_ll_tv1.setAlpha(0.4f);
        box_vote_menu_ll_tv2.setAlpha(0.4f);
        box_vote_menu_ll_tv1.getPaint().setFakeBoldText(false);
        box_vote_menu_ll_tv2.getPaint().setFakeBoldText(false);
        box_vote_menu_ll_line1.setVisibility(View.GONE);
        box_vote_menu_ll_line2.setVisibility(View.GONE);
        box_vote_menu_create.setVisibility(View.GONE);

    }


    public void changeTopBar(int index, boolean smooth) {
        // Returns early only when a tap (smooth false) targets the page already shown; swipes and
        // the initial call pass true and always restyle.
        if (box_vote_menu_vp.getCurrentItem() == index && !smooth) {
            return;
        }
        clear();
        switch (index) {
            case 0:
                box_vote_menu_tv1.setAlpha(1f);
                box_vote_menu_tv1.getPaint().setFakeBoldText(true);
                box_vote_menu_ll.setVisibility(View.GONE);
                box_vote_menu_create.setVisibility(voteSize>0 ? View.VISIBLE : View.GONE);
                // Changing the page fires onPageSelected, which calls this method again with
                // smooth true; clear() runs first each time, so the second pass gives the same
                // state.
                box_vote_menu_vp.setCurrentItem(index, false);
                break;
            // Pages 1 and 2 share the second top tab and both show the sub-tab bar, which tells
            // them apart with its own highlight and underline.
            case 1:
                box_vote_menu_tv2.setAlpha(1f);
                box_vote_menu_tv2.getPaint().setFakeBoldText(true);
                box_vote_menu_ll_tv1.setAlpha(1f);
                box_vote_menu_ll_tv1.getPaint().setFakeBoldText(true);
                box_vote_menu_ll_line1.setVisibility(View.VISIBLE);
                box_vote_menu_ll.setVisibility(View.VISIBLE);
                box_vote_menu_vp.setCurrentItem(index, false);
                break;
            case 2:
                box_vote_menu_tv2.setAlpha(1f);
                box_vote_menu_tv2.getPaint().setFakeBoldText(true);
                box_vote_menu_ll_tv2.setAlpha(1f);
                box_vote_menu_ll_tv2.getPaint().setFakeBoldText(true);
                box_vote_menu_ll_line2.setVisibility(View.VISIBLE);
                box_vote_menu_ll.setVisibility(View.VISIBLE);
                box_vote_menu_vp.setCurrentItem(index, false);
                break;

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.box_vote_menu_back:
                finish();
                break;
            case R.id.box_vote_menu_rl1:
                changeTopBar(0,false);
                break;
            case R.id.box_vote_menu_rl2:
            // The second top tab and the first sub-tab both open page 1, so choosing the top tab
            // always lands on the first sub-page.
            case R.id.box_vote_menu_ll_rl1:
                changeTopBar(1,false);
                break;
            case R.id.box_vote_menu_ll_rl2:
                changeTopBar(2,false);
                break;
            case R.id.box_vote_menu_create:
                // When matchType is 8, the code shows a toast and opens no create screen.
                if(matchType==8){
                    JUtils.Toast("比赛已结束");
                    return;
                }
                VoteCreateActivity.luanchActivity(VoteMenuActivity.this,0,getBoxid());
                break;
        }
    }
}
