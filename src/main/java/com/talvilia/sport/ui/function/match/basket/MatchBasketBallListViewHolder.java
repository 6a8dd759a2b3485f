/*
 * Binds one basketball list row, which shows a bill entry, a task entry or a match, chosen by the
 * bean's _type2 value. A match row shows team logos, per-period scores, a status and a follow
 * icon. One of three constructors records which fragment owns the row, and initView looks up the
 * child views once. setData fills those views and tags the follow icon with the bean. onClick
 * reads that tag and decides from login state, start time, match state and the stored follow list
 * whether to follow or unfollow, then changeLike hands the request to the owning fragment's
 * presenter.
 */
package com.talvilia.sport.ui.function.match.basket;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.model.MatchBasketBallBean;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.SdfUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 描述 : 篮球赛事列表viewholder
 */

public class MatchBasketBallListViewHolder extends BaseViewHolder<MatchBasketBallBean> implements View.OnClickListener {

    private TextView item_fm_near_date;
    private RelativeLayout item_fm_near_date_rl;
    private ImageView item_like;
    /**
     * List mode passed in at creation; setData compares it with 3, 4, 8, 9 and 10 to decide how
     * the follow icon is shown.
     */
    private int type;

    private LinearLayout item_match_basket_foot_ball_ll;
    private ImageView item_match_basket_choice;
    private LinearLayout item_match_basket_right_ll;
    private TextView item_match_basket_sp;
    private TextView item_match_basket_suo;
    private LinearLayout item_match_bill_ll;
    private ImageView item_match_bill_iv;
    private TextView item_match_basket_match_status;
    private TextView item_match_basket_event_name;
    private TextView item_match_basket_match_time;
    private TextView item_match_basket_home_name;
    private TextView item_match_basket_away_name;

    private ImageView item_match_basket_home_logo;
    private ImageView item_match_basket_away_logo;

    private LinearLayout item_match_basket_home_fen_ll;
    private TextView item_match_basket_home_fen1;
    private TextView item_match_basket_home_fen2;
    private TextView item_match_basket_home_fen3;
    private TextView item_match_basket_home_fen4;
    private TextView item_match_basket_home_fen5;
    private TextView item_match_basket_home_fen6;

    private LinearLayout item_match_basket_away_fen_ll;
    private TextView item_match_basket_away_fen1;
    private TextView item_match_basket_away_fen2;
    private TextView item_match_basket_away_fen3;
    private TextView item_match_basket_away_fen4;
    private TextView item_match_basket_away_fen5;
    private TextView item_match_basket_away_fen6;
    private Context context;

    /**
     * Only one of these three is set, by whichever constructor ran; changeLike tries them in this
     * order and uses the first non-null one to reach a presenter.
     */
    MatchBasketBallListFragment match;
    GuanZhuBasketListFragment guanzhu;
    MatchBasketMajorListFragment major;

    /**
     * Inflates item_match_basket and keeps the fragment so that follow clicks reach its presenter;
     * the context is read from the fragment once, at creation.
     */
    public MatchBasketBallListViewHolder(MatchBasketMajorListFragment fragment, ViewGroup parent, int type) {
        super(parent, R.layout.item_match_basket);
        this.type = type;
        major = fragment;
        context = major.getContext();
        initView();
    }

    /**
     * Same as the other constructors, but the owner is the followed-matches list fragment.
     */
    public MatchBasketBallListViewHolder(GuanZhuBasketListFragment fragment, ViewGroup parent, int type) {
        super(parent, R.layout.item_match_basket);
        this.type = type;
        guanzhu = fragment;
        context = guanzhu.getContext();
        initView();
    }

    public MatchBasketBallListViewHolder(MatchBasketBallListFragment fragment, ViewGroup parent, int type) {
        super(parent, R.layout.item_match_basket);
        this.type = type;
        match = fragment;
        context = match.getContext();
        initView();
    }

    /**
     * Finds every child view once per holder, so that setData can rebind a recycled row without
     * searching the layout again.
     */
    private void initView() {
        item_match_bill_ll = (LinearLayout) $(R.id.item_match_bill_ll);
        item_match_bill_iv = (ImageView) $(R.id.item_match_bill_iv);
        item_match_basket_foot_ball_ll = (LinearLayout) $(R.id.item_match_basket_foot_ball_ll);
        item_match_basket_choice = (ImageView) $(R.id.item_match_basket_choice);
        item_match_basket_right_ll = (LinearLayout) $(R.id.item_match_basket_right_ll);
        item_match_basket_sp = (TextView) $(R.id.item_match_basket_sp);
        item_match_basket_suo = (TextView) $(R.id.item_match_basket_suo);
        item_match_basket_match_status = (TextView) $(R.id.item_match_basket_match_status);
        item_match_basket_event_name = (TextView) $(R.id.item_match_basket_event_name);
        item_match_basket_match_time = (TextView) $(R.id.item_match_basket_match_time);
        item_match_basket_home_name = (TextView) $(R.id.item_match_basket_home_name);
        item_match_basket_away_name = (TextView) $(R.id.item_match_basket_away_name);

        item_like = (ImageView) $(R.id.item_like);

//        最新赛事日期展示
        item_fm_near_date_rl = (RelativeLayout) $(R.id.item_fm_near_date_rl);
        item_fm_near_date = (TextView) $(R.id.item_fm_near_date);

        item_match_basket_home_logo = (ImageView) $(R.id.item_match_basket_home_logo);
        item_match_basket_away_logo = (ImageView) $(R.id.item_match_basket_away_logo);

        item_match_basket_home_fen_ll = (LinearLayout) $(R.id.item_match_basket_home_fen_ll);
        item_match_basket_home_fen1 = (TextView) $(R.id.item_match_basket_home_fen1);
        item_match_basket_home_fen2 = (TextView) $(R.id.item_match_basket_home_fen2);
        item_match_basket_home_fen3 = (TextView) $(R.id.item_match_basket_home_fen3);
        item_match_basket_home_fen4 = (TextView) $(R.id.item_match_basket_home_fen4);
        item_match_basket_home_fen5 = (TextView) $(R.id.item_match_basket_home_fen5);
        item_match_basket_home_fen6 = (TextView) $(R.id.item_match_basket_home_fen6);

        item_match_basket_away_fen_ll = (LinearLayout) $(R.id.item_match_basket_away_fen_ll);
        item_match_basket_away_fen1 = (TextView) $(R.id.item_match_basket_away_fen1);
        item_match_basket_away_fen2 = (TextView) $(R.id.item_match_basket_away_fen2);
        item_match_basket_away_fen3 = (TextView) $(R.id.item_match_basket_away_fen3);
        item_match_basket_away_fen4 = (TextView) $(R.id.item_match_basket_away_fen4);
        item_match_basket_away_fen5 = (TextView) $(R.id.item_match_basket_away_fen5);
        item_match_basket_away_fen6 = (TextView) $(R.id.item_match_basket_away_fen6);
    }

    @Override
    public void setData(final MatchBasketBallBean bean) {
        super.setData(bean);
        // The date header shows only where the bean's isDisDate flag is set; no branch below
        // changes its visibility again.
        if (bean.isDisDate()) {
            item_fm_near_date_rl.setVisibility(View.VISIBLE);
        } else {
            item_fm_near_date_rl.setVisibility(View.GONE);
        }
        // A _type2 of 0 to 2 marks a bill row. The match layout is hidden, and the icon is
        // bill_small_yew for 1, bill_small_green for 2 and bill_small_blue for 0.
        if (bean.get_type2() >= 0 && bean.get_type2() <= 2) {//篮球账单
            item_match_basket_foot_ball_ll.setVisibility(View.GONE);
            item_match_bill_iv.setImageResource(bean.get_type2() == 1 ? R.mipmap.bill_small_yew
                    : (bean.get_type2() == 2 ? R.mipmap.bill_small_green
                    : R.mipmap.bill_small_blue));
            item_match_bill_ll.setVisibility(View.VISIBLE);
        } else if (bean.get_type2() >= 3 && bean.get_type2() <= 5) {//篮球任务
            item_match_basket_foot_ball_ll.setVisibility(View.GONE);
            item_match_bill_iv.setImageResource(bean.get_type2() == 3 ? R.mipmap.bill_small_task_red
                    : (bean.get_type2() == 4 ? R.mipmap.bill_small_task_green : R.mipmap.bill_small_task_red));
            item_match_bill_ll.setVisibility(View.VISIBLE);
        } else {//篮球赛事
            item_match_bill_ll.setVisibility(View.GONE);
            item_match_basket_foot_ball_ll.setVisibility(View.VISIBLE);
            item_match_basket_choice.setImageResource(R.mipmap.choose_disagree2);
            item_match_basket_right_ll.setVisibility(View.VISIBLE);
            item_match_basket_choice.setVisibility(View.GONE);

            // Each logo is cropped to a circle, and the home or away default image shows while
            // loading and on failure.
            Glide.with(itemView).asBitmap().load(bean.getZhulogo()).apply(new RequestOptions()
                    .circleCrop()
                    .placeholder(R.mipmap.logo_zhu).error(R.mipmap.logo_zhu)).into(item_match_basket_home_logo);
            Glide.with(itemView).asBitmap().load(bean.getKelogo()).apply(new RequestOptions()
                    .circleCrop()
                    .placeholder(R.mipmap.logo_ke).error(R.mipmap.logo_ke)).into(item_match_basket_away_logo);

            // startt is in seconds, as the comparison in onClick shows; the same value feeds both
            // the header date and the row time through two SdfUtils formats.
            item_fm_near_date.setText(SdfUtils.tenStamp2str12(bean.getStartt()));
            item_match_basket_event_name.setText(bean.getName());
            item_match_basket_match_time.setText(SdfUtils.tenStamp2str2(bean.getStartt()));
            item_match_basket_home_name.setText(bean.getZhuname());
            item_match_basket_away_name.setText(bean.getKename());
            item_match_basket_match_status.setText(bean.getState());

            // When MatchJson.basket_state maps the state text to 1, both score rows are hidden,
            // though their cells are still filled below.
            if (MatchJson.basket_state(bean.getState()) == 1) {
                item_match_basket_home_fen_ll.setVisibility(View.GONE);
                item_match_basket_away_fen_ll.setVisibility(View.GONE);
            } else {
                item_match_basket_home_fen_ll.setVisibility(View.VISIBLE);
                item_match_basket_away_fen_ll.setVisibility(View.VISIBLE);
            }
            item_match_basket_home_fen1.setText(bean.getZhufen1() + "");
            item_match_basket_home_fen2.setText(bean.getZhufen2() + "");
            item_match_basket_home_fen3.setText(bean.getZhufen3() + "");
            item_match_basket_home_fen4.setText(bean.getZhufen4() + "");
            item_match_basket_home_fen5.setText(bean.getZhufen5() + "");
            // The sixth cell is the total of the five period cells; for example, 25, 20, 22, 18
            // and 0 give 85.
            item_match_basket_home_fen6.setText("" + (bean.getZhufen1() + bean.getZhufen2() + bean.getZhufen3()
                    + bean.getZhufen4() + bean.getZhufen5()));

            item_match_basket_away_fen1.setText(bean.getKefen1() + "");
            item_match_basket_away_fen2.setText(bean.getKefen2() + "");
            item_match_basket_away_fen3.setText(bean.getKefen3() + "");
            item_match_basket_away_fen4.setText(bean.getKefen4() + "");
            item_match_basket_away_fen5.setText(bean.getKefen5() + "");
            // The away total is built the same way from its five period values.
            item_match_basket_away_fen6.setText("" + (bean.getKefen1() + bean.getKefen2() + bean.getKefen3()
                    + bean.getKefen4() + bean.getKefen5()));
            // Only state code 2 uses the color_yew_ff status color; every other code uses
            // color_mo_21.
            if (MatchJson.basket_state(bean.getState()) == 2) {
                item_match_basket_match_status.setTextColor(ContextCompat.getColor(getContext(), R.color.color_yew_ff));
            } else {
                item_match_basket_match_status.setTextColor(ContextCompat.getColor(getContext(), R.color.color_mo_21));
            }

            // List type 4 always shows the followed icon without reading the stored list.
            if (type == 4) {
                item_like.setImageResource(R.mipmap.shoucang_selected);
                item_like.setVisibility(View.VISIBLE);
            } else {
                // Followed ids are kept per user in preferences under the user id followed by
                // "SP_BASKETBALL_GUANZHU". A match counts as followed when its id is one of the
                // comma-ended ids of that stored string.
                String ss = (String) SPHelp.getUserParam(UserDataManager.newInstance().getUserInfo().getUserid() + "SP_BASKETBALL_GUANZHU", "");
                // The leading comma lets the first id match too. For a stored "12,34,", id 34
                // finds ",34," in ",12,34," but id 3 finds no ",3,", so a shorter id is never
                // mistaken for a prefix of a longer one.
                if (!TextUtils.isEmpty(ss) && ("," + ss).contains("," + bean.getId() + ",")) {
                    item_like.setImageResource(R.mipmap.shoucang_selected);
                    item_like.setVisibility(View.VISIBLE);
                } else {
                    item_like.setImageResource(R.mipmap.shoucang2);
                    // An unfollowed match hides its icon in list types 3, 8, 9 and 10. In other
                    // types it hides only for state code 8, in line with onClick, which lets such
                    // a match be unfollowed but not followed.
                    if (type == 3 || type == 8 || type == 9 || type == 10) {
                        item_like.setVisibility(View.GONE);
                    } else {
                        item_like.setVisibility(MatchJson.basket_state(bean.getState()) == 8 ? View.GONE : View.VISIBLE);
                    }
                }
            }

            int stateType = MatchJson.basket_state(bean.getState());
            // The live indicator needs a non-empty zhibo list, a state code from 1 to 7 and isshow
            // not equal to 1.
            if (bean.getZhibo().size() > 0 && stateType > 0 && stateType < 8 && bean.getIsshow() != 1) {
                item_match_basket_sp.setVisibility(View.VISIBLE);
            } else {
                item_match_basket_sp.setVisibility(View.GONE);
            }

        }
        // The listener and tag are set for every row kind, bill and task rows included, so the tag
        // always holds the bean of the latest bind.
        item_like.setOnClickListener(this);
        item_like.setTag(bean);
    }

    @Override
    public void onClick(View v) {

        // Reading the bean from the tag gives the row's current data even after the holder has
        // been recycled for another item.
        MatchBasketBallBean bean = (MatchBasketBallBean) v.getTag();
        switch (v.getId()) {
            case R.id.item_like:
                // A logged-out user is sent to the login screen with argument 1, and nothing is
                // toggled.
                if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                    LoginActivity.luanchActivity(getContext(),1);
                } else {
                    String ss = (String) SPHelp.getUserParam(UserDataManager.newInstance().getUserInfo().getUserid() + "SP_BASKETBALL_GUANZHU", "");
                    // Same id check as in setData, so the icon and the toggle agree on what
                    // counts as followed.
                    boolean checked = !TextUtils.isEmpty(ss) && ("," + ss).contains("," + bean.getId() + ",");
                    // past or finished matches can only be unfollowed
                    if (SdfUtils.tenStamp2str(bean.getStartt()).equals(SdfUtils.talvilia_sdf.format(new Date())) ||
                            bean.getStartt() >= (Calendar.getInstance().getTimeInMillis()) / 1000) {
                        // This branch is reached when the start date formats the same as today, or
                        // when startt is at or after now in whole seconds (5,000,999 ms counts as
                        // 5,000 s). Within it, state code 8 allows only unfollowing, while other
                        // states toggle.
                        if (MatchJson.basket_state(bean.getState()) == 8) {
                            if (checked) {
                                changeLike(bean, !checked);
                            }
                        } else {
                            changeLike(bean, !checked);
                        }
                    } else {
                        // The match started on an earlier day, so a followed match can be
                        // unfollowed, but an unfollowed one stays as it is.
                        if (checked) {
                            changeLike(bean, false);
                        }
                    }
                    // Logs the raw stored follow list as read before this click.
                    JLog.e(ss);
                }
                break;
        }
    }

    /**
     * isCheck true asks to follow and false to unfollow; the request goes to the presenter of
     * whichever owning fragment is set.
     */
    private void changeLike(MatchBasketBallBean bean, boolean isCheck) {
        if (match != null) {
            match.getPresenter().submitLike(isCheck, bean);
        } else if (guanzhu != null) {
            guanzhu.getPresenter().submitLike(isCheck, bean);
        } else if (major != null) {
            major.getPresenter().submitLike(isCheck, bean);
        }
    }

}
