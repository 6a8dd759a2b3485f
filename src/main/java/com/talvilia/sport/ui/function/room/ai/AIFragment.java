/*
 * Shows three prediction panels for a match (handicap, result and total, built by rangqiuUi,
 * shengfupingUi and daxiaoqiuUi) and a buy button for each locked panel. Data comes from the
 * presenter's requestData, which is sent the first time the page becomes visible, or from an RxBus
 * event that hands over an AiBean directly. setData routes the AiBean to one or all panels and
 * then reports a buy flag to the host MatchDetailsRoomActivity. Each panel either shows a "no
 * result" state, a locked state with a price, or normalized percentages on a progress bar. A buy
 * button opens OrderPayActivity with the panel's number and the price read back from the panel's
 * price text.
 */
package com.talvilia.sport.ui.function.room.ai;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cos.frame.base.fragment.BeamFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.MatchDetailsRoomActivity;
import com.talvilia.sport.ui.function.room.analysis.AnalysisHisVsAdapter;
import com.talvilia.sport.ui.model.AiBean;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.wxpay.WxPayBean;

import java.util.Objects;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The annotation binds AIFragmentPresenter, which getPresenter() returns once the framework has
 * created it; it can still be null in setUserVisibleHint.
 */
@RequiresPresenter(AIFragmentPresenter.class)
public class AIFragment extends BeamFragment<AIFragmentPresenter> implements View.OnClickListener{

    private int nmId;
    /**
     * Match handed to OrderPayActivity on purchase; read only through getBean so a missing value
     * never reaches that call as null.
     */
    private MatchBean bean;

    private LinearLayout fragment_ai_base_ll1;
    private ProgressBar fragment_ai_progress_bar1;
    private LinearLayout fragment_ai_base_ll2;
    private ProgressBar fragment_ai_progress_bar2;
    private LinearLayout fragment_ai_base_ll3;
    private ProgressBar fragment_ai_progress_bar3;

    private TextView fragment_ai_base_ll1_tv1;
    private TextView fragment_ai_base_ll1_tv2;
    private TextView fragment_ai_base_ll1_tv3;
    private TextView fragment_ai_base_ll2_tv1;
    private TextView fragment_ai_base_ll2_tv2;
    private TextView fragment_ai_base_ll2_tv3;
    private TextView fragment_ai_base_ll3_tv1;
    private TextView fragment_ai_base_ll3_tv2;
    private TextView fragment_ai_base_ll3_tv3;
    /**
     * The three price views are assigned only in the locked branch of their panel; onClick reads
     * them, so a button press before that branch has run would find the field unset.
     */
    private TextView fragment_ai_buy_ll1_money;
    private TextView fragment_ai_buy_ll2_money;
    private TextView fragment_ai_buy_ll3_money;
    /**
     * 是否加载过标记
     */
    boolean requestFlag;

    /**
     * RxBus subscription made in onCreate and released in onDestroy so the fragment stops
     * receiving payment events after it is gone.
     */
    Subscription subscribe;

    public int getNmId() {
        return nmId;
    }

    /**
     * Both setters return this so a caller can chain them while building the fragment.
     */
    public AIFragment setNmId(int nmId) {
        this.nmId = nmId;
        return this;
    }

    /**
     * Falls back to a fresh MatchBean instead of null, but does not store it, so each call without
     * a bean returns a new object.
     */
    public MatchBean getBean() {
        return bean==null?new MatchBean():bean;
    }

    public AIFragment setBean(MatchBean bean) {
        this.bean = bean;
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // subscribe is assigned in onCreate, which always runs before onDestroy, so it is not null
        // here; unsubscribing avoids callbacks into a destroyed fragment and its views.
        if (!subscribe.isUnsubscribed()){
            subscribe.unsubscribe();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens for every EventBusEntity on the default bus and reacts only to the two message
        // names below; any other message is ignored.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                // For this message the event code is passed on as the panel type, so code 1, 2 or
                // 3 redraws a single panel and any other code redraws all three.
                if (eventBusEntity.getMsg().equals("RECHARGE_SDK_PAY_FLAG_COUPON_AI")) {
                    setData((AiBean) eventBusEntity.getData(),eventBusEntity.getCode());
                }
                if (eventBusEntity.getMsg().equals("RECHARGE_SDK_PAY_FLAG_WX_AI")) {
                    // Code 1 asks the presenter to confirm the order with the WxPayBean carried in
                    // the event; -1 and -2 only show a toast, and other codes do nothing.
                    if (eventBusEntity.getCode()==1){
                        //支付成功
                        getPresenter().requestOrder((WxPayBean) eventBusEntity.getData());
                        JLog.e("RechargeActivity支付成功");
                    }else if (eventBusEntity.getCode()==-1){
                        JUtils.Toast("微信支付失败");
                    }else if (eventBusEntity.getCode()==-2){

                        JUtils.Toast("取消微信支付");
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        fragment_ai_base_ll1 = get(R.id.fragment_ai_base_ll1);
        fragment_ai_progress_bar1 = get(R.id.fragment_ai_progress_bar1);
        fragment_ai_base_ll2 = get(R.id.fragment_ai_base_ll2);
        fragment_ai_progress_bar2 = get(R.id.fragment_ai_progress_bar2);
        fragment_ai_base_ll3 = get(R.id.fragment_ai_base_ll3);
        fragment_ai_progress_bar3 = get(R.id.fragment_ai_progress_bar3);

        fragment_ai_base_ll1_tv1 = get(R.id.fragment_ai_base_ll1_tv1);
        fragment_ai_base_ll1_tv2 = get(R.id.fragment_ai_base_ll1_tv2);
        fragment_ai_base_ll1_tv3 = get(R.id.fragment_ai_base_ll1_tv3);
        fragment_ai_base_ll2_tv1 = get(R.id.fragment_ai_base_ll2_tv1);
        fragment_ai_base_ll2_tv2 = get(R.id.fragment_ai_base_ll2_tv2);
        fragment_ai_base_ll2_tv3 = get(R.id.fragment_ai_base_ll2_tv3);
        fragment_ai_base_ll3_tv1 = get(R.id.fragment_ai_base_ll3_tv1);
        fragment_ai_base_ll3_tv2 = get(R.id.fragment_ai_base_ll3_tv2);
        fragment_ai_base_ll3_tv3 = get(R.id.fragment_ai_base_ll3_tv3);
    }

    /**
     * type 1 redraws the rangqiuUi panel, 2 the shengfupingUi panel, 3 the daxiaoqiuUi panel, and
     * any other value such as 0 redraws all three; the buy flag and panel visibility are updated
     * in every case.
     */
    public void setData(AiBean aiBean,int type){
        if (type == 1){
            rangqiuUi(aiBean);
        }else if (type == 2){
            shengfupingUi(aiBean);
        }else if (type == 3){
            daxiaoqiuUi(aiBean);
        }else {
            rangqiuUi(aiBean);
            shengfupingUi(aiBean);
            daxiaoqiuUi(aiBean);
        }
        // The activity's aiBuy becomes 1 when any of getDbuy, getSbuy or getRbuy is positive,
        // otherwise 0; this needs the fragment attached, since requireNonNull throws on a null
        // activity.
        if (aiBean.getOk().getDbuy() > 0 || aiBean.getOk().getSbuy() > 0 || aiBean.getOk().getRbuy() > 0) {
            ((MatchDetailsRoomActivity) Objects.requireNonNull(getActivity())).aiBuy = 1;
        } else {
            ((MatchDetailsRoomActivity) Objects.requireNonNull(getActivity())).aiBuy = 0;
        }

        // All three containers are shown after every call, even when only one panel was redrawn.
        fragment_ai_base_ll1.setVisibility(View.VISIBLE);
        fragment_ai_base_ll2.setVisibility(View.VISIBLE);
        fragment_ai_base_ll3.setVisibility(View.VISIBLE);
    }

    /**
     * Draws the third panel from the D list of getOk(): it resets the panel, then picks one of
     * three states, empty list, locked, or unlocked with percentages, and finally writes the line
     * text from D[1].
     */
    private void daxiaoqiuUi(AiBean aiBean) {
        // Everything is hidden first so that a second call, after a purchase for example, does not
        // keep views from the previous state.
        fragment_ai_progress_bar3.setVisibility(View.GONE);
        ImageView iv_base = get(R.id.fragment_ai_base_iv3);
        iv_base.setVisibility(View.GONE);
        LinearLayout ll_base = get(R.id.fragment_ai_base_ll3_lv);
        ll_base.setVisibility(View.GONE);
        ImageView iv_buy = get(R.id.fragment_ai_lock_3);
        LinearLayout ll_buy2 = get(R.id.fragment_ai_buy_ll33);
        LinearLayout ll_buy = get(R.id.fragment_ai_buy_ll3);
        // INVISIBLE keeps the lock icon's space in the layout, while the GONE buy layouts take no
        // space.
        iv_buy.setVisibility(View.INVISIBLE);
        ll_buy.setVisibility(View.GONE);
        ll_buy2.setVisibility(View.GONE);

        TextView tv_res = get(R.id.fragment_ai_no_res_3);
        tv_res.setVisibility(View.GONE);
        // An empty list shows the no-result text and ll_buy2 with a grey bar drawable, and leaves
        // the bar's progress untouched.
        if (aiBean.getOk().getD().size() <= 0) {
            tv_res.setVisibility(View.VISIBLE);
            ll_buy2.setVisibility(View.VISIBLE);
            fragment_ai_progress_bar3.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pro_garyea_radius20));
        } else {
            // Locked unless the host's matchType is 8 or getDbuy is positive; in that state the
            // price is shown as "￥" plus getCost and the percentages are not drawn.
            if (!(((MatchDetailsRoomActivity) Objects.requireNonNull(getActivity())).matchType == 8)&&aiBean.getOk().getDbuy() <= 0) {
                fragment_ai_buy_ll3_money = get(R.id.fragment_ai_buy_ll3_money);
                fragment_ai_buy_ll3_money.setText("￥" + aiBean.getCost());
                iv_buy.setVisibility(View.VISIBLE);
                ll_buy.setVisibility(View.VISIBLE);
                ll_buy2.setVisibility(View.VISIBLE);
                fragment_ai_progress_bar3.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pro_garyee_radius20));
            } else {
                // Unlocked state: uses D[0] and D[2], so the list needs at least three entries
                // here; D[1] is the line value used below.
                fragment_ai_progress_bar3.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_bar_bg));
                double ai1 = aiBean.getOk().getD().get(0);
                double ai2 = aiBean.getOk().getD().get(2);
                // Normalizes the two outer values to shares of their sum, e.g. D = [0.9, 0.5, 1.1]
                // gives v = 2.0, ai1 = 0.45, ai2 = 0.55.
                double v = ai1 + ai2;
                fragment_ai_progress_bar3.setMax(100);
                ai1 = ai1 / v;
                ai2 = ai2 / v;

                // The bar shows the share of D[2]; with the example above the progress is 55 out
                // of a max of 100.
                int i = (int) Math.round(ai2 * 100);
                fragment_ai_progress_bar3.setProgress(i);
                // dret 1, 2 and 3 pick the correct, correct2 and wrong icons; any other value
                // clears the image with resource 0 while the icon stays visible.
                int dret = aiBean.getOk().getDret();
                if (dret == 1) {
                    iv_base.setImageResource(R.mipmap.correct);
                } else if (dret == 2) {
                    iv_base.setImageResource(R.mipmap.correct2);
                } else if (dret == 3) {
                    iv_base.setImageResource(R.mipmap.wrong);
                } else {
                    iv_base.setImageResource(0);
                }
                iv_base.setVisibility(View.VISIBLE);
                TextView tv1 = get(R.id.fragment_ai_base_ll3_tv4);
                TextView tv2 = get(R.id.fragment_ai_base_ll3_tv5);
                // tv4 shows the D[2] share and tv5 the D[0] share, e.g. "55%" and "45%"; each is
                // rounded on its own, so the two texts may not add up to exactly 100.
                tv1.setText(Math.round(ai2 * 100) + "%");
                tv2.setText(Math.round(ai1 * 100) + "%");
                ll_base.setVisibility(View.VISIBLE);
            }
        }

        //盘口
        if (aiBean.getOk().getD().size() >= 3) {
            // The line text is written whenever D has three entries, whether or not the panel is
            // locked; AnalysisHisVsAdapter.changPanNum formats the number and "球" is appended.
            double d1 = aiBean.getOk().getD().get(1);
            String day1_pan = AnalysisHisVsAdapter.changPanNum(d1) + "球";
            fragment_ai_base_ll3_tv2.setText(day1_pan);
        }
        // The bar is shown again at the end of every branch, including the empty and locked states
        // with their grey drawables.
        fragment_ai_progress_bar3.setVisibility(View.VISIBLE);
    }

    /**
     * Draws the second panel from the three-entry S list: a two-level progress bar with three
     * percentages, and two marker layouts that are placed once the bar has a width.
     */
    private void shengfupingUi(AiBean aiBean) {
        fragment_ai_progress_bar2.setVisibility(View.GONE);
        ImageView iv_base = get(R.id.fragment_ai_base_iv2);
        iv_base.setVisibility(View.GONE);
        LinearLayout ll_base = get(R.id.fragment_ai_base_ll2_lv);
        ll_base.setVisibility(View.GONE);
        ImageView iv_buy = get(R.id.fragment_ai_lock_2);
        LinearLayout ll_buy2 = get(R.id.fragment_ai_buy_ll22);
        LinearLayout ll_buy = get(R.id.fragment_ai_buy_ll2);
        iv_buy.setVisibility(View.INVISIBLE);
        ll_buy.setVisibility(View.GONE);
        ll_buy2.setVisibility(View.GONE);

        TextView tv_res = get(R.id.fragment_ai_no_res_2);
        tv_res.setVisibility(View.GONE);

        // The two markers stay hidden until the layout listener below has computed their margins,
        // so they never appear at stale positions.
        LinearLayout changell1 = get(R.id.fragment_ai_change_ll1);
        LinearLayout changell2 = get(R.id.fragment_ai_change_ll2);
        changell1.setVisibility(View.GONE);
        changell2.setVisibility(View.GONE);
        if (aiBean.getOk().getS().size() <= 0) {
            tv_res.setVisibility(View.VISIBLE);
            ll_buy2.setVisibility(View.VISIBLE);
            fragment_ai_progress_bar2.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pro_garyea_radius20));
        } else {
            if (!(((MatchDetailsRoomActivity) Objects.requireNonNull(getActivity())).matchType == 8)&&aiBean.getOk().getSbuy() <= 0) {
                fragment_ai_buy_ll2_money = get(R.id.fragment_ai_buy_ll2_money);
                fragment_ai_buy_ll2_money.setText("￥" + aiBean.getCost());
                iv_buy.setVisibility(View.VISIBLE);
                ll_buy.setVisibility(View.VISIBLE);
                ll_buy2.setVisibility(View.VISIBLE);
                fragment_ai_progress_bar2.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pro_garyee_radius20));
            } else {
                fragment_ai_progress_bar2.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_bar_bg));

                // Normalizes all three values to shares of their sum, e.g. S = [5, 3, 2] gives
                // 0.5, 0.3 and 0.2; the list must hold at least three entries.
                double ai1 = aiBean.getOk().getS().get(0);
                double ai2 = aiBean.getOk().getS().get(1);
                double ai3 = aiBean.getOk().getS().get(2);
                double sum = ai1 + ai2 + ai3;
                fragment_ai_progress_bar2.setMax(100);

                ai1 = ai1 / sum;
                ai2 = ai2 / sum;
                ai3 = ai3 / sum;

                // 按大小关系交换三个比例
                double temp;
                // Each branch swaps two shares according to how the three compare, so the bar's
                // segment order depends on the values; for the example 0.5 > 0.3 > 0.2 the first
                // branch swaps ai1 and ai3, giving ai1 = 0.2, ai2 = 0.3, ai3 = 0.5.
                if (ai1 > ai2 && ai2 > ai3) {
                    temp = ai1;
                    ai1 = ai3;
                    ai3 = temp;
                } else if (ai1 > ai3 && ai3 > ai2) {
                    temp = ai1;
                    ai1 = ai2;
                    ai2 = temp;
                } else if (ai3 > ai1 && ai1 > ai2) {
                    temp = ai2;
                    ai2 = ai3;
                    ai3 = temp;
                } else if (ai3 > ai2 && ai2 > ai1) {
                    temp = ai1;
                    ai1 = ai3;
                    ai3 = temp;
                } else if (ai2 > ai1 && ai1 > ai3) {
                    temp = ai2;
                    ai2 = ai3;
                    ai3 = temp;
                } else if ((ai2 > ai3 && ai3 > ai1) || ((ai1 > ai3 || ai1 > ai2) && ai3 == ai2)) {
                    temp = ai1;
                    ai1 = ai2;
                    ai2 = temp;
                } else if ((ai3 > ai1 || ai3 > ai2) && ai1 == ai2) {
                    temp = ai1;
                    ai1 = ai3;
                    ai3 = temp;
                } else if ((ai2 > ai1 || ai2 > ai3) && ai1 == ai3) {
                    temp = ai1;
                    ai1 = ai2;
                    ai2 = temp;
                } else if (ai1 == ai2 && (ai2 > ai3 || ai3 > ai2)) {
                    temp = ai1;
                    ai1 = ai3;
                    ai3 = temp;
                } else if ((ai2 == ai3 && (ai2 > ai1 || ai3 > ai1)) || (ai3 == ai1 && ai3 > ai2)) {
                    temp = ai1;
                    ai1 = ai2;
                    ai2 = temp;
                } else if (ai3 == ai1 && ai2 > ai3) {
                    temp = ai1;
                    ai1 = ai3;
                    ai3 = temp;
                }
                // Percentages are rounded one by one, so p1 + p2 + p3 can differ from 100 by one.
                int p1 = (int) Math.round(ai1 * 100);
                int p2 = (int) Math.round(ai2 * 100);
                int p3 = (int) Math.round(ai3 * 100);
                // The primary progress covers the first segment and the secondary progress ends
                // after the second one; the rest of the bar is the third segment, e.g. 20, then
                // 50, then 50 up to 100.
                fragment_ai_progress_bar2.setProgress(p1);
                fragment_ai_progress_bar2.setSecondaryProgress(p1 + p2);
                int sret = aiBean.getOk().getSret();
                if (sret == 1) {
                    iv_base.setImageResource(R.mipmap.correct);
                } else if (sret == 2) {
                    iv_base.setImageResource(R.mipmap.correct2);
                } else if (sret == 3) {
                    iv_base.setImageResource(R.mipmap.wrong);
                } else {
                    iv_base.setImageResource(0);
                }
                iv_base.setVisibility(View.VISIBLE);
                TextView tv1 = get(R.id.fragment_ai_base_ll2_tv4);
                TextView tv2 = get(R.id.fragment_ai_base_ll2_tv5);
                TextView tv3 = get(R.id.fragment_ai_base_ll2_tv6);
                // tv1 gets the first segment, tv2 the third and tv3 the middle one, so with the
                // example the texts read "20%", "50%" and "30%".
                tv1.setText(Math.round(ai1 * 100) + "%");
                tv2.setText(Math.round(ai3 * 100) + "%");
                tv3.setText(Math.round(ai2 * 100) + "%");
                ll_base.setVisibility(View.VISIBLE);

                // ai1, ai2 and ai3 are reassigned above, so the anonymous listener needs these
                // unchanging copies to capture them.
                double finalAi = ai1;
                double finalAi1 = ai3;
                double finalAi2 = ai2;
                // The bar has no measured width yet when this runs, so the marker positions are
                // computed on the next global layout.
                fragment_ai_progress_bar2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        TextView tv1 = get(R.id.fragment_ai_change_ll_tv1);
                        TextView tv2 = get(R.id.fragment_ai_change_ll_tv2);


                        int[] location = new int[2];
                        fragment_ai_progress_bar2.getLocationOnScreen(location);

                        Rect rect1 = new Rect();
                        // The visible rectangle's left and right give the width in pixels actually
                        // on screen, which is what the margins are based on.
                        fragment_ai_progress_bar2.getGlobalVisibleRect(rect1,new Point(location[0],location[1]));
                        int left = rect1.left;
                        int right = rect1.right;
                        JLog.e("left:"+rect1.left+"\nright:"+rect1.right);
                        JLog.e("top"+rect1.top+"\nbottom:"+rect1.bottom);
                        int width = right - left;

                        // Half of 36dp, converted to pixels, is subtracted from each centre point
                        // so a marker of that width is centred over it.
                        int tv_w = JUtils.dip2px(36);
                        JLog.e("实际宽度："+width);
                        JLog.e("实际宽度2："+tv_w);
                        // Removing the listener on its first call makes the positioning run once
                        // per shengfupingUi call instead of on every later layout pass.
                        fragment_ai_progress_bar2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // The casts require both marker layouts to sit in a RelativeLayout; other
                        // parents would throw ClassCastException here.
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) changell1.getLayoutParams();
                        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) changell2.getLayoutParams();
                        /**
                         * 算出三个位置
                         */
                        double wei1 = finalAi * width / 2.0;
                        // The three values are the centres of the bar's segments: with width 1000
                        // and shares 0.2, 0.3, 0.5, wei1 = 100, wei2 = 150 + 200 = 350, wei3 =
                        // 1000 - 250 = 750.
                        double wei2 = finalAi2 * width / 2.0 + wei1 * 2.0;
                        double wei3 = width - finalAi1 * width / 2.0;

                        JLog.e(wei1 + "===" + wei2 + "===" + wei3 + "===");

                        // For three distinct percentages the branches put changell1 over the
                        // largest segment and changell2 over the second largest; with p = 20, 30,
                        // 50 this first branch places them at 750 and 350 minus half a marker
                        // width.
                        if (p3 > p2 && p2 > p1) {
                            //负平
                            JLog.e("负===平");
                            layoutParams1.leftMargin = (int) wei3 - (tv_w / 2);
                            layoutParams2.leftMargin = (int) wei2 - (tv_w / 2);

                        } else if ((p3 > p2 && p1 > p3) || (p1 > p2 && p2 == p3)) {
                            //胜负
                            JLog.e("胜===负");

                            layoutParams1.leftMargin = (int) wei1 - (tv_w / 2);
                            layoutParams2.leftMargin = (int) wei3 - (tv_w / 2);

                        } else if ((p2 > p1 && p1 > p3) || (p2 > p1 && p1 == p3)) {
                            //平胜
                            JLog.e("平===胜");

                            layoutParams1.leftMargin = (int) wei2 - (tv_w / 2);
                            layoutParams2.leftMargin = (int) wei1 - (tv_w / 2);

                        } else if ((p1 > p2 && p3 > p1) || (p3 > p1 && p1 == p2)) {
                            //负胜
                            JLog.e("负===胜");
                            layoutParams1.leftMargin = (int) wei3 - (tv_w / 2);
                            layoutParams2.leftMargin = (int) wei1 - (tv_w / 2);

                        } else if ((p3 > p1 && p2 > p3) || (p1 < p2 && p2 == p3)) {
                            //平负
                            JLog.e("平===负");

                            layoutParams1.leftMargin = (int) wei2 - (tv_w / 2);
                            layoutParams2.leftMargin = (int) wei3 - (tv_w / 2);
                        } else if (p2 < p3 && p1 == p3) {
                            //胜负
                            JLog.e("胜===负");

                            layoutParams1.leftMargin = (int) wei1 - (tv_w / 2);
                            layoutParams2.leftMargin = (int) wei3 - (tv_w / 2);
                        } else {
                            //胜平
                            JLog.e("胜===平");

                            layoutParams1.leftMargin = (int) wei1 - (tv_w / 2);
                            layoutParams2.leftMargin = (int) wei2 - (tv_w / 2);
                        }

                        // Setting the params again makes the new margins take effect, and the
                        // markers are shown only after this.
                        changell1.setLayoutParams(layoutParams1);
                        changell2.setLayoutParams(layoutParams2);
                        changell1.setVisibility(View.VISIBLE);
                        changell2.setVisibility(View.VISIBLE);

                    }
                });


            }
        }
        // The bar is made visible in every branch, before the deferred marker positioning runs.
        fragment_ai_progress_bar2.setVisibility(View.VISIBLE);
    }

    /**
     * Draws the first panel from the R list of getOk(), following the same reset, empty, locked
     * and unlocked states as daxiaoqiuUi, with getRbuy and getRret.
     */
    private void rangqiuUi(AiBean aiBean) {
        fragment_ai_progress_bar1.setVisibility(View.GONE);
        ImageView iv_base = get(R.id.fragment_ai_base_iv);
        iv_base.setVisibility(View.GONE);
        LinearLayout ll_base = get(R.id.fragment_ai_base_ll1_lv);
        ll_base.setVisibility(View.GONE);
        ImageView iv_buy = get(R.id.fragment_ai_lock_1);
        iv_buy.setVisibility(View.INVISIBLE);
        LinearLayout ll_buy2 = get(R.id.fragment_ai_buy_ll11);
        LinearLayout ll_buy = get(R.id.fragment_ai_buy_ll1);
        ll_buy.setVisibility(View.GONE);
        ll_buy2.setVisibility(View.GONE);
        TextView tv_res = get(R.id.fragment_ai_no_res_1);
        tv_res.setVisibility(View.GONE);
        if (aiBean.getOk().getR().size() <= 0) {
            tv_res.setVisibility(View.VISIBLE);
            ll_buy2.setVisibility(View.VISIBLE);
            // Empty list: no-result text, ll_buy2 and the grey drawable, with no percentages.
            fragment_ai_progress_bar1.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pro_garyea_radius20));
        } else {

            // Locked unless the host's matchType is 8 or getRbuy is positive; the price text
            // written here is what onClick later parses.
            if (!(((MatchDetailsRoomActivity) Objects.requireNonNull(getActivity())).matchType == 8)&&aiBean.getOk().getRbuy() <= 0) {
                fragment_ai_buy_ll1_money = get(R.id.fragment_ai_buy_ll1_money);
                fragment_ai_buy_ll1_money.setText("￥" + aiBean.getCost());
                iv_buy.setVisibility(View.VISIBLE);
                ll_buy.setVisibility(View.VISIBLE);
                ll_buy2.setVisibility(View.VISIBLE);
                fragment_ai_progress_bar1.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pro_garyee_radius20));
            } else {
                fragment_ai_progress_bar1.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_bar_bg));
                // Uses R[0] and R[2]; e.g. R = [1.2, -0.25, 0.8] gives v = 2.0, ai1 = 0.6, ai2 =
                // 0.4, a progress of 40, tv4 "40%" and tv5 "60%".
                double ai1 = aiBean.getOk().getR().get(0);
                double ai2 = aiBean.getOk().getR().get(2);
                double v = ai1 + ai2;
                fragment_ai_progress_bar1.setMax(100);
                ai1 = ai1 / v;
                ai2 = ai2 / v;

                int i = (int) Math.round(ai2 * 100);
                fragment_ai_progress_bar1.setProgress(i);
                // rret 1, 2 and 3 select the correct, correct2 and wrong icons; any other value
                // clears the image.
                int rret = aiBean.getOk().getRret();
                if (rret == 1) {
                    iv_base.setImageResource(R.mipmap.correct);
                } else if (rret == 2) {
                    iv_base.setImageResource(R.mipmap.correct2);
                } else if (rret == 3) {
                    iv_base.setImageResource(R.mipmap.wrong);
                } else {
                    iv_base.setImageResource(0);
                }
                iv_base.setVisibility(View.VISIBLE);
                TextView tv1 = get(R.id.fragment_ai_base_ll1_tv4);
                TextView tv2 = get(R.id.fragment_ai_base_ll1_tv5);
                tv1.setText(Math.round(ai2 * 100) + "%");
                tv2.setText(Math.round(ai1 * 100) + "%");
                ll_base.setVisibility(View.VISIBLE);
            }
        }
        JLog.e(aiBean.getOk().getR().size()+"==========rrrrrrrrrrr=======");
        //盘口
        if (aiBean.getOk().getR().size() >= 3) {
            // The sign of R[1] chooses the prefix: positive gives "主让 ", negative "客让 ", and the
            // formatted number has every "-" removed; zero gives the text "0".
            double d1 = aiBean.getOk().getR().get(1);
            AnalysisHisVsAdapter.changPanNum(d1);
            String day1_pan = AnalysisHisVsAdapter.changPanNum(d1);
            String pan;
            if (aiBean.getOk().getR().get(1) > 0) {
                pan = "主让 " + day1_pan.replace("-", "");
            } else if (aiBean.getOk().getR().get(1) < 0) {
                pan = "客让 " + day1_pan.replace("-", "");
            } else {
                pan = "0";
            }
            fragment_ai_base_ll1_tv2.setText(pan);
        }

        // The bar is shown again after every state, as in the other two panels.
        fragment_ai_progress_bar1.setVisibility(View.VISIBLE);
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_ai;
    }

    /**
     * Loads data lazily the first time the fragment becomes visible to the user; requestFlag is
     * set before the request so later visibility changes never send it again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !requestFlag) {
            //视图可见,未加载
            requestFlag = true;
            if (getPresenter() != null){
                getPresenter().requestData();
            }else {
                // The presenter may not exist yet when the hint arrives first, so the request is
                // deferred and initData sends it.
                requestFlag2 =true;
            }
        } else {
            //视图不可见或已加载
            JLog.e("ai");
        }
    }

    /**
     * Set only when the first visible hint came before the presenter existed; initData checks it
     * once.
     */
    boolean requestFlag2;
    @Override
    public void initData() {
        super.initData();
        if (requestFlag2){
            getPresenter().requestData();
        }
    }

    @Override
    public void setListener() {
        // Only the three buy buttons are wired; their ids line up with the panels whose price text
        // onClick reads.
        super.setListener();
        setOnClickListener(this,new int[]{R.id.fragment_ai_buy_ll1_btn,R.id.fragment_ai_buy_ll2_btn
        ,R.id.fragment_ai_buy_ll3_btn});
    }

    @Override
    public void onClick(View view) {
        String trim;
        switch (view.getId()){
            case R.id.fragment_ai_buy_ll1_btn:
                //让球
                trim = fragment_ai_buy_ll1_money.getText().toString().replaceAll("￥","");
                OrderPayActivity.luanchActivity(getContext(),1,getBean(),Integer.valueOf(trim));
                break;
            case R.id.fragment_ai_buy_ll2_btn:
                //胜平负
                trim = fragment_ai_buy_ll2_money.getText().toString().replaceAll("￥","");
                OrderPayActivity.luanchActivity(getContext(),2,getBean(),Integer.valueOf(trim));
                break;
            case R.id.fragment_ai_buy_ll3_btn:
                //大小球
                trim = fragment_ai_buy_ll3_money.getText().toString().replaceAll("￥","");
                OrderPayActivity.luanchActivity(getContext(),3,getBean(),Integer.valueOf(trim));
                break;
        }
    }
}
