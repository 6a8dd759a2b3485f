/*
 * Topic discussion page with its own two-tab pager of SubjectTalkListFragment lists (types 0 and
 * 1). It also has a sort toggle for the first list, a three-page banner and an add-post entry. Tab
 * taps and swipes go through changeTopBar, which resets styling via clear and shows the sort
 * control only for list 0. The EVENT_BILL_DIS bus message sets dis_bill and calls disBanner to
 * show or hide the banner, and banner taps open BillActivity after a login check. The add-post
 * button runs a rule dialog, then a login check, then a VIP-or-gold check, in that order.
 */
package com.talvilia.sport.ui.function.news;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cos.frame.base.fragment.BeamFragment;
import com.cos.frame.bijection.Presenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.ms.banner.Banner;
import com.ms.banner.listener.OnBannerClickListener;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogRuleSheQu;
import com.talvilia.sport.ui.dialog.DialogTipHuaTiGold;
import com.talvilia.sport.ui.function.WebViewCommonActivity;
import com.talvilia.sport.ui.function.huati.SubjectTalkAddActivity;
import com.talvilia.sport.ui.function.huati.SubjectTalkListFragment;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.news.football.BannerCustomViewHolder;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.NewsBean;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class SubjectTalkFragment extends BeamFragment<Presenter> implements View.OnClickListener {

    /**
     * Opened in onCreate and released in onDestroy.
     */
    Subscription subscribe;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if (eventBusEntity.getMsg().equals("EVENT_BILL_DIS")) {
                    // A code of 1 shows the banner and any other code hides it. The handler uses
                    // subject_of_talk_bill, which initView assigns.
                    dis_bill = eventBusEntity.getCode() == 1;
                    disBanner();
                }
            }
        });
    }

    /**
     * Whether the banner is shown; only the EVENT_BILL_DIS handler writes it.
     */
    public boolean dis_bill;
    private List<Fragment> fragments = new ArrayList<>();
    public ViewPager subject_of_talk_vp;
    RelativeLayout subject_of_talk_fb_sort_rl;
    TextView subject_of_talk_fb_sort;
    private TextView subject_of_talk_fb_tv1, subject_of_talk_fb_tv2;
    private Banner subject_of_talk_bill;

    @Override
    public void initView() {
        super.initView();
        subject_of_talk_bill = get(R.id.subject_of_talk_bill);
        subject_of_talk_fb_tv1 = get(R.id.subject_of_talk_fb_tv1);
        subject_of_talk_fb_tv2 = get(R.id.subject_of_talk_fb_tv2);
        subject_of_talk_fb_sort_rl = get(R.id.subject_of_talk_fb_sort_rl);
        subject_of_talk_fb_sort = get(R.id.subject_of_talk_fb_sort);
        TextView subject_of_talk_menu_gf = get(R.id.subject_of_talk_menu_gf);
        subject_of_talk_menu_gf.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        subject_of_talk_menu_gf.getPaint().setAntiAlias(true);
        initViewPager();
        // Applies the starting sort_type (true, publish time), so the label reads "最新发帖" before
        // any tap.
        changeSort(sort_type);
        changeTopBar(0, false);
        initBanner();
    }

    public void disBanner() {
        subject_of_talk_bill.setVisibility(dis_bill ? View.VISIBLE : View.GONE);
    }

    public void initBanner() {
        final List<NewsBean> strings = new ArrayList<>();
        // Three banner items with bill colour 0, 1 and 2, which getBillUrl maps to its three
        // pages. The click position i indexes this same list.
        for (int i = 0; i < 3; i++) {
            strings.add(new NewsBean().setBill_color(i).setIs_bill(true));
        }

        subject_of_talk_bill.setAutoPlay(false).setPages(strings, new BannerCustomViewHolder()).setIndicatorRes(R.drawable.circle_indicator2, R.drawable.circle_indicator_un2).setIndicatorGravity(7).setBannerStyle(6).setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(List list, int i) {
                if(!UserDataManager.newInstance().getUserInfo().isLoginStatus()){
                    LoginActivity.luanchActivity(getView().getContext(),1);
                }else{
                    BillActivity.luanchActivity(getContext(), 9, BillActivity.getBillUrl(strings.get(i).getBill_color()));
                }

            }
        }).start();
    }

    /**
     * Returns both tabs to dimmed, non-bold black; changeTopBar then highlights the chosen tab.
     */
    public void clear() {
        subject_of_talk_fb_tv1.setAlpha(0.6f);
        subject_of_talk_fb_tv2.setAlpha(0.6f);
        subject_of_talk_fb_tv1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
        subject_of_talk_fb_tv2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
        subject_of_talk_fb_tv1.getPaint().setFakeBoldText(false);
        subject_of_talk_fb_tv2.getPaint().setFakeBoldText(false);

        subject_of_talk_fb_tv1.postInvalidate();
        subject_of_talk_fb_tv2.postInvalidate();
    }


    public void initViewPager() {
        subject_of_talk_vp = get(R.id.subject_of_talk_vp);

        // Index 0 is the list that the sort toggle updates, and index 1 never receives a sort
        // value from this fragment.
        fragments.add(new SubjectTalkListFragment().setType(0));
        fragments.add(new SubjectTalkListFragment().setType(1));

        subject_of_talk_vp.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), fragments));
        subject_of_talk_vp.setOffscreenPageLimit(fragments.size());
        subject_of_talk_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                JLog.e(i + "");
                changeTopBar(i, false);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.subject_of_talk_menu_gf_ll, R.id.subject_of_talk_fb_sort_rl, R.id.subject_of_talk_add_rl, R.id.subject_of_talk_fb_rl1, R.id.subject_of_talk_fb_rl2);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_subject_of_talk;
    }

    public void changeTopBar(int j, boolean isClick) {
        // As in the news header, a tap on the current tab is ignored, while swipe-driven calls
        // with isClick false always restyle.
        if (subject_of_talk_vp.getCurrentItem() == j && isClick) return;
        clear();
        switch (j) {
            case 0:
                subject_of_talk_fb_tv1.setAlpha(1);
                subject_of_talk_fb_tv1.getPaint().setFakeBoldText(true);
                subject_of_talk_fb_tv1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_yew_ff));
                subject_of_talk_fb_tv1.postInvalidate();
                subject_of_talk_vp.setCurrentItem(0, isClick);
                // The sort control is visible only for list 0, which keeps the sort click on the
                // same list that the handler casts from fragments.get(0).
                subject_of_talk_fb_sort_rl.setVisibility(View.VISIBLE);
                break;
            case 1:
                subject_of_talk_fb_tv2.setAlpha(1);
                subject_of_talk_fb_tv2.getPaint().setFakeBoldText(true);
                subject_of_talk_fb_tv2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_yew_ff));
                subject_of_talk_fb_tv2.postInvalidate();
                subject_of_talk_vp.setCurrentItem(1, isClick);
                subject_of_talk_fb_sort_rl.setVisibility(View.GONE);
                break;
        }
    }

    DialogRuleSheQu dialogRuleSheQu;
    private DialogTipHuaTiGold dialogTipHt;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subject_of_talk_menu_gf_ll:
                WebViewCommonActivity.luanchActivity(getContext(), 8);
                break;
            case R.id.subject_of_talk_add_rl:
                // Until the rule dialog's submit stores the SP_RULE_SHEQU marker, a tap only shows
                // that dialog. The user then has to tap again to reach the login and gold checks.
                // The dialog is created once and reused.
                if (!((String) SPHelp.getUserParam("SP_RULE_SHEQU", "")).equals("SP_RULE_SHEQU")) {
                    if (dialogRuleSheQu == null)
                        dialogRuleSheQu = new DialogRuleSheQu(getContext(), 1, true, new DialogRuleSheQu.Listener() {
                            @Override
                            public void submit() {
                                SPHelp.setUserParam("SP_RULE_SHEQU", "SP_RULE_SHEQU");
                                dialogRuleSheQu.dismiss();
                            }
                        });
                    dialogRuleSheQu.show();
                    return;
                }
                if(!UserDataManager.newInstance().getUserInfo().isLoginStatus()){
                    LoginActivity.luanchActivity(getContext(),1);
                    return;
                }
                // VIP users skip the gold check. Others need at least 10 gold: a balance of 9
                // shows the tip dialog, while 10 opens the add screen.
                if (UserDataManager.newInstance().getUserInfo().getVip() > 0) {
                    SubjectTalkAddActivity.luanchActivity(getContext(),0);
                } else {
                    if (UserDataManager.newInstance().getUserInfo().getGold() < 10) {
                        if (dialogTipHt == null)
                            dialogTipHt = new DialogTipHuaTiGold(getContext(), true);
                        dialogTipHt.show();
                    } else {
                        SubjectTalkAddActivity.luanchActivity(getContext(),0);
                    }
                }


                break;
            case R.id.subject_of_talk_fb_rl1:
                changeTopBar(0, true);
                break;
            case R.id.subject_of_talk_fb_rl2:
                changeTopBar(1, true);
                break;
            case R.id.subject_of_talk_fb_sort_rl:
                // Flips the sort order and copies it into list 0, then has that list's presenter
                // refresh so the new order is fetched.
                changeSort(!sort_type);
                SubjectTalkListFragment subjectTalkListFragment = (SubjectTalkListFragment) fragments.get(0);
                subjectTalkListFragment.type_sort = sort_type;
                subjectTalkListFragment.getPresenter().onRefresh();
                break;
        }
    }

    /**
     * Default true, so the first sort tap switches to reply time.
     */
    boolean sort_type = true;//FALSE 回复时间 TRUE发布时间

    /**
     * Updates only the label and the field. To push the value into list 0, the caller has to do
     * it, as the sort click case does.
     */
    public void changeSort(boolean sort_type) {
        subject_of_talk_fb_sort.setText(sort_type ? "最新发帖" : "最新回复");
        this.sort_type = sort_type;

    }
}
