/*
 * Binds one ForecastBean to a purchased-match row: both team logos, the team and event names, the
 * start time, the score, a lock marker and one prediction panel. The bean's style picks the panel:
 * 1 for handicap, 2 for win/draw/lose and 3 for over/under. The constructor looks up every view
 * once, and setData then fills them on each bind. setData hides the panel first and shows it only
 * when the matching list holds more than two values, so a recycled row never keeps the previous
 * row's panel. errUI hides the panel on its own.
 */
package com.talvilia.sport.ui.function.mine.buy;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.fb.analysis.AnalysisHisVsAdapter;
import com.talvilia.sport.ui.model.ForecastBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SdfUtils;

public class BuyListViewHolder extends BaseViewHolder<ForecastBean> {

    /**
     * Field initializers run after the BaseViewHolder constructor has inflated the layout, so this
     * lookup already finds the view; the constructor assigns the same view again.
     */
    LinearLayout item_fm_buy_ll = $(R.id.item_fm_buy_ll);
    private ImageView item_fm_buy_team_iv;
    private ImageView item_fm_buy_team_iv2;
    private TextView item_fm_buy_home_name;
    private TextView item_fm_buy_guest_name;
    private TextView item_fm_buy_score;
    private TextView item_fm_buy_event_name;
    private TextView item_fm_buy_match_time;
    /**
     * Lock marker, visible only when the bean's qingbao value is 1.
     */
    private TextView item_fm_buy_suo;

    /**
     * Container of the prediction panel; errUI and the start of every setData hide it.
     */
    private RelativeLayout item_fm_buy_base_rl;
    private TextView item_fm_buy_base_type;
    private ImageView item_fm_buy_base_iv;
    private TextView item_fm_buy_base_ll_tv1;
    private TextView item_fm_buy_base_ll_tv2;
    private TextView item_fm_buy_base_ll_tv3;
    /**
     * Scaled 0 to 100; the three-way style also uses the secondary progress as a cumulative second
     * segment.
     */
    private ProgressBar item_fm_buy_progress_bar;
    private LinearLayout item_fm_buy_base_ll_lv_ll2;
    private TextView item_fm_buy_base_ll_lv_ll1_tv;
    private TextView item_fm_buy_base_ll_lv_ll3_tv;
    private TextView item_fm_buy_base_ll_tv4;
    private TextView item_fm_buy_base_ll_tv5;
    private TextView item_fm_buy_base_ll_tv6;
    /**
     * Markers placed over the bar by leftMargin in the three-way style and made invisible in the
     * two-way styles.
     */
    private LinearLayout item_fm_buy_change_ll1;
    private LinearLayout item_fm_buy_change_ll2;
    BuyListFragment fragment;
    /**
     * Inflates item_forecast_menu_buy through the base class, then caches each child view so later
     * binds do no view lookups.
     */
    public BuyListViewHolder(BuyListFragment fragment, ViewGroup parent) {
        super(parent, R.layout.item_forecast_menu_buy);
        item_fm_buy_ll = $(R.id.item_fm_buy_ll);
        item_fm_buy_team_iv = $(R.id.item_fm_buy_team_iv);
        item_fm_buy_team_iv2 = $(R.id.item_fm_buy_team_iv2);
        item_fm_buy_home_name = $(R.id.item_fm_buy_home_name);
        item_fm_buy_guest_name = $(R.id.item_fm_buy_guest_name);
        item_fm_buy_score = $(R.id.item_fm_buy_score);
        item_fm_buy_event_name = $(R.id.item_fm_buy_event_name);
        item_fm_buy_match_time = $(R.id.item_fm_buy_match_time);
        item_fm_buy_suo = $(R.id.item_fm_buy_suo);
        item_fm_buy_base_rl = $(R.id.item_fm_buy_base_rl);
        item_fm_buy_base_type = $(R.id.item_fm_buy_base_type);
        item_fm_buy_base_iv = $(R.id.item_fm_buy_base_iv);
        item_fm_buy_base_ll_tv1 = $(R.id.item_fm_buy_base_ll_tv1);
        item_fm_buy_base_ll_tv2 = $(R.id.item_fm_buy_base_ll_tv2);
        item_fm_buy_base_ll_tv3 = $(R.id.item_fm_buy_base_ll_tv3);
        item_fm_buy_progress_bar = $(R.id.item_fm_buy_progress_bar);
        item_fm_buy_base_ll_lv_ll2 = $(R.id.item_fm_buy_base_ll_lv_ll2);
        item_fm_buy_base_ll_lv_ll1_tv = $(R.id.item_fm_buy_base_ll_lv_ll1_tv);
        item_fm_buy_base_ll_lv_ll3_tv = $(R.id.item_fm_buy_base_ll_lv_ll3_tv);
        item_fm_buy_base_ll_tv4 = $(R.id.item_fm_buy_base_ll_tv4);
        item_fm_buy_base_ll_tv5 = $(R.id.item_fm_buy_base_ll_tv5);
        item_fm_buy_base_ll_tv6 = $(R.id.item_fm_buy_base_ll_tv6);
        item_fm_buy_change_ll1 = $(R.id.item_fm_buy_change_ll1);
        item_fm_buy_change_ll2 = $(R.id.item_fm_buy_change_ll2);
        this.fragment = fragment;
    }


    /**
     * Hides only the panel; names, logos and score stay as bound, and the next setData may show
     * the panel again.
     */
    public void errUI() {
        item_fm_buy_base_rl.setVisibility(View.GONE);
    }


    /**
     * Fills the common row fields, then runs at most one of three style branches, each of which
     * fills the panel and makes it visible last.
     */
    @Override
    public void setData(final ForecastBean obj) {
        super.setData(obj);

        // Logos load as bitmaps from a fixed path plus the bean's file name; the placeholder and
        // the error image are the same, so a slow load and a failed load look alike.
        String zhulogo = obj.getZhulogo();
        Glide.with(getContext()).asBitmap().load("https://cdn.sportnanoapi.com/football/team/" + zhulogo)
                .apply(new RequestOptions()
                        .fitCenter()
                        .placeholder(R.mipmap.pic_bg3)
                        .error(R.mipmap.pic_bg3))

                .into(item_fm_buy_team_iv);


        String kelogo = obj.getKelogo();
        Glide.with(getContext()).asBitmap().load("https://cdn.sportnanoapi.com/football/team/" + kelogo)
                .apply(new RequestOptions()
                        .fitCenter()
                        .placeholder(R.mipmap.pic_bg3)
                        .error(R.mipmap.pic_bg3))

                .into(item_fm_buy_team_iv2);

        // Each name list shows its first entry, or an empty string when the list is empty; a null
        // list would throw here.
        item_fm_buy_event_name.setText(obj.getName().size() > 0 ? obj.getName().get(0) : "");
        item_fm_buy_match_time.setText(SdfUtils.tenStamp2str3(obj.getStartt()));
        item_fm_buy_home_name.setText(obj.getZhuname().size() > 0 ? obj.getZhuname().get(0) : "");
        item_fm_buy_guest_name.setText(obj.getKename().size() > 0 ? obj.getKename().get(0) : "");
        item_fm_buy_suo.setVisibility(obj.getQingbao() == 1 ? View.VISIBLE : View.GONE);
        item_fm_buy_score.setAlpha(1);
        // Home and away goals are joined by a colon, for example 2 and 1 give "2:1".
        item_fm_buy_score.setText(obj.getZhufen() + ":" + obj.getKefen());
        // Hidden before the branches, so a style other than 1 to 3, or a list with fewer than
        // three values, leaves no panel.
        item_fm_buy_base_rl.setVisibility(View.GONE);

        //让球
        if (obj.getStyle() == 1 && obj.getRangqiu().size() > 2) {
            // Handicap branch: rangqiu index 1 is the line, and indexes 0 and 2 are the weights
            // compared on the bar.
            item_fm_buy_base_type.setText("让    球");
            // The sign of the line picks the side: positive gives "主让", negative gives "客让", each
            // with the minus removed from changPanNum's text, and zero gives "0".
            String openState = obj.getRangqiu().get(1) > 0 ?
                    "主让 " + AnalysisHisVsAdapter.changPanNum(obj.getRangqiu().get(1)).replace("-", "") //主让负数改为正数
                    : obj.getRangqiu().get(1) < 0 ?
                    "客让 " + AnalysisHisVsAdapter.changPanNum(obj.getRangqiu().get(1)).replace("-", "") : "0";
            item_fm_buy_base_ll_tv2.setText(openState);
            item_fm_buy_progress_bar.setProgressDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.progress_bar_bg));

            // If both weights are zero, both ratios are NaN and Math.round turns them into 0.
            double startNum = obj.getRangqiu().get(0) + obj.getRangqiu().get(2);
            item_fm_buy_progress_bar.setMax(100);
            // Cleared because the three-way branch sets a second segment and this row may be
            // recycled.
            item_fm_buy_progress_bar.setSecondaryProgress(0);

            // Index 2 is shown as the home share and index 0 as the away share; for example,
            // weights 40 and 60 give a sum of 100, a bar at 60, "60%" in tv4 and "40%" in tv5.
            double pd1 = obj.getRangqiu().get(2) / startNum;
            double pd2 = obj.getRangqiu().get(0) / startNum;

            double progress = pd1 * 100;
            int Round = (int) Math.round(progress);
            item_fm_buy_progress_bar.setProgress(Round);//第一级progressBar

            int resultCode = obj.getRqresult();
            // Result code 1, 2 or 3 picks an icon; any other code passes 0, which leaves the
            // ImageView with no image.
            item_fm_buy_base_iv.setImageResource(resultCode == 1 ? R.mipmap.correct :
                    resultCode == 2 ? R.mipmap.correct2
                            : resultCode == 3 ? R.mipmap.wrong : 0);

            item_fm_buy_base_ll_lv_ll1_tv.setText("主胜概率");
            item_fm_buy_base_ll_lv_ll3_tv.setText("客胜概率");
            item_fm_buy_base_ll_tv4.setText(Math.round(progress) + "%");
            item_fm_buy_base_ll_tv5.setText(Math.round(pd2 * 100) + "%");
            // Two-way panels hide the middle label; INVISIBLE keeps the markers' layout space.
            item_fm_buy_base_ll_lv_ll2.setVisibility(View.GONE);
            item_fm_buy_change_ll1.setVisibility(View.INVISIBLE);
            item_fm_buy_change_ll2.setVisibility(View.INVISIBLE);

            item_fm_buy_base_rl.setVisibility(View.VISIBLE);
        }


        //胜平负
        if (obj.getStyle() == 2 && obj.getShengps().size() > 2) {
            // Three-way branch: shengps holds three weights, which are turned into fractions of
            // their sum.
            item_fm_buy_base_type.setText("胜平负");
            // Cleared so a recycled row does not keep a handicap or over/under line.
            item_fm_buy_base_ll_tv2.setText("");
            item_fm_buy_progress_bar.setProgressDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.progress_bar_bg));

            double startNum = obj.getShengps().get(0) + obj.getShengps().get(1) + obj.getShengps().get(2);
            item_fm_buy_progress_bar.setMax(100);  // set Max value is 100
            double pd1 = obj.getShengps().get(0) / startNum;
            double pd2 = obj.getShengps().get(1) / startNum;
            double pd3 = obj.getShengps().get(2) / startNum;
            // These default to the unsorted fractions, which stay in place when all three are
            // equal because no branch below matches then.
            double o = pd1;
            double o1 = pd2;
            double o2 = pd3;

            // 重新排列三段比例，决定进度条各段的先后
            if (pd1 > pd2 && pd2 > pd3) {
                // Each strict ordering and each tie case maps to a fixed arrangement; for example,
                // 0.5, 0.3 and 0.2 become o=0.2, o1=0.3 and o2=0.5.
                o = pd3;
                o1 = pd2;
                o2 = pd1;
            } else if (pd1 > pd3 && pd3 > pd2) {
                o = pd2;
                o1 = pd1;
                o2 = pd3;
            } else if (pd3 > pd1 && pd1 > pd2) {
                o = pd1;
                o1 = pd3;
                o2 = pd2;
            } else if (pd3 > pd2 && pd2 > pd1) {
                o = pd3;
                o1 = pd2;
                o2 = pd1;
            } else if (pd2 > pd1 && pd1 > pd3) {
                o = pd1;
                o1 = pd3;
                o2 = pd2;
            } else if (pd2 > pd3 && pd3 > pd1) {
                o = pd2;
                o1 = pd1;
                o2 = pd3;
            } else if ((pd1 > pd3 || pd1 > pd2) && pd3 == pd2) {
                o = pd2;
                o1 = pd1;
                o2 = pd3;
            } else if ((pd3 > pd1 || pd3 > pd2) && pd1 == pd2) {
                o = pd3;
                o1 = pd2;
                o2 = pd1;
            } else if ((pd2 > pd1 || pd2 > pd3) && pd1 == pd3) {
                o = pd2;
                o1 = pd1;
                o2 = pd3;
            } else if ((pd1 == pd2 && pd2 > pd3) || (pd1 == pd2 && pd3 > pd2)) {
                o = pd3;
                o1 = pd2;
                o2 = pd1;
            } else if (pd2 == pd3 && (pd2 > pd1 || pd3 > pd1)) {
                o = pd2;
                o1 = pd1;
                o2 = pd3;
            } else if (pd3 == pd1 && pd3 > pd2) {
                o = pd2;
                o1 = pd1;
                o2 = pd3;
            } else if (pd3 == pd1 && pd2 > pd3) {
                o = pd3;
                o1 = pd2;
                o2 = pd1;
            }

            // Each part is rounded on its own, so the three can miss 100; three equal parts give
            // 33, 33 and 33.
            double progress = o * 100;
            int Round = (int) Math.round(progress);
            double progress1 = o1 * 100;
            int Round1 = (int) Math.round(progress1);
            double progress2 = o2 * 100;
            int Round2 = (int) Math.round(progress2);

            // Secondary progress is cumulative: with 20 and 30 the bar shows 0 to 20, then 20 to
            // 50, and the rest stands for o2.
            item_fm_buy_progress_bar.setProgress(Round);
            item_fm_buy_progress_bar.setSecondaryProgress(Round1 + Round);

            int resultCode = obj.getSpsresult();
            item_fm_buy_base_iv.setImageResource(resultCode == 1 ? R.mipmap.correct :
                    resultCode == 2 ? R.mipmap.correct2
                            : resultCode == 3 ? R.mipmap.wrong : 0);

            // tv4 shows the first segment, tv6 the second and tv5 the remainder.
            item_fm_buy_base_ll_tv4.setText(Math.round(progress) + "%");
            item_fm_buy_base_ll_tv5.setText(Math.round(progress2) + "%");
            item_fm_buy_base_ll_tv6.setText(Math.round(progress1) + "%");
            item_fm_buy_base_ll_lv_ll1_tv.setText("胜");
            item_fm_buy_base_ll_lv_ll3_tv.setText("负");
            item_fm_buy_base_ll_lv_ll2.setVisibility(View.VISIBLE);
            item_fm_buy_base_rl.setVisibility(View.VISIBLE);


            // Screen width minus 32dp is used as the bar's pixel width for placing the markers.
            int width = JUtils.getScreenWidth() - JUtils.dip2px(32);

            // Half of this 36dp width is subtracted from each centre so that the marker sits
            // centred on it.
            int picWidth = JUtils.dip2px(36);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) item_fm_buy_change_ll1.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) item_fm_buy_change_ll2.getLayoutParams();

            // These are the centres of the three segments; with width 1000 and o, o1, o2 of 0.2,
            // 0.3 and 0.5 they come to 100, 350 and 750.
            double marginR1 = (width * o / 2);
            double marginR2 = (width * o1 / 2) + marginR1 * 2;
            double marginR3 = width - (width * o2 / 2);

            JLog.e(marginR1 + "===" + marginR2 + "===" + marginR3 + "===");

            // The rounded sizes choose which two of the three centres get the markers; with 20, 30
            // and 50 this first branch puts ll1 at 750 and ll2 at 350, minus half the marker
            // width. Three equal values fall through to the last branch.
            if (Round2 > Round1 && Round1 > Round) {
                JLog.e("负===平");
                layoutParams.leftMargin = (int) marginR3 - picWidth / 2;
                layoutParams1.leftMargin = (int) marginR2 - picWidth / 2;
            } else if ((Round2 > Round1 && Round > Round2) || (Round > Round1 && Round1 == Round2)) {
                JLog.e("胜===负");
                layoutParams.leftMargin = (int) marginR1 - picWidth / 2;
                layoutParams1.leftMargin = (int) marginR3 - picWidth / 2;
            } else if ((Round1 > Round && Round > Round2) || (Round1 > Round && Round == Round2)) {
                JLog.e("平===胜");
                layoutParams.leftMargin = (int) marginR2 - picWidth / 2;
                layoutParams1.leftMargin = (int) marginR1 - picWidth / 2;
            } else if ((Round > Round1 && Round2 > Round) || (Round2 > Round && Round == Round1)) {
                JLog.e("负===胜");
                layoutParams.leftMargin = (int) marginR3 - picWidth / 2;
                layoutParams1.leftMargin = (int) marginR1 - picWidth / 2;
            } else if ((Round2 > Round && Round1 > Round2) || (Round < Round1 && Round1 == Round2)) {
                JLog.e("平===负");
                layoutParams.leftMargin = (int) marginR2 - picWidth / 2;
                layoutParams1.leftMargin = (int) marginR3 - picWidth / 2;
            } else if ((Round1 < Round2 && Round == Round2)) {
                JLog.e("胜===负");
                layoutParams.leftMargin = (int) marginR1 - picWidth / 2;
                layoutParams1.leftMargin = (int) marginR3 - picWidth / 2;
            }  else {
                JLog.e("胜===平");
                layoutParams.leftMargin = (int) marginR1 - picWidth / 2;
                layoutParams1.leftMargin = (int) marginR2 - picWidth / 2;
            }

            // Reassigning the params applies the changed margins and requests a new layout.
            item_fm_buy_change_ll1.setLayoutParams(layoutParams);
            item_fm_buy_change_ll2.setLayoutParams(layoutParams1);

            // Shown only after the positions are set.
            item_fm_buy_change_ll1.setVisibility(View.VISIBLE);
            item_fm_buy_change_ll2.setVisibility(View.VISIBLE);
        }


        //大小球
        if (obj.getStyle() == 3 && obj.getDaxiao().size() > 2) {
            // Over/under branch: daxiao index 1 is the goal line, followed by "球".
            item_fm_buy_base_type.setText("大小球");
            String openState = obj.getDaxiao().size() > 1 ? AnalysisHisVsAdapter.changPanNum(obj.getDaxiao().get(1))
                    + "球" : "null";
            item_fm_buy_base_ll_tv2.setText(openState);
            item_fm_buy_progress_bar.setProgressDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.progress_bar_bg));

            // Index 2 is shown as the over share and index 0 as the under share; for example, 30
            // and 70 give a bar at 70, "70%" and "30%". A zero sum gives 0 through NaN, as in the
            // handicap branch.
            double startNum = obj.getDaxiao().get(0) + obj.getDaxiao().get(2);
            item_fm_buy_progress_bar.setMax(100);
            item_fm_buy_progress_bar.setSecondaryProgress(0);

            double pd1 = obj.getDaxiao().get(2) / startNum;
            double pd2 = obj.getDaxiao().get(0) / startNum;

            double progress = pd1 * 100;
            int Round = (int) Math.round(progress);
            item_fm_buy_progress_bar.setProgress(Round);//第一级progressBar

            int resultCode = obj.getDxresult();
            item_fm_buy_base_iv.setImageResource(resultCode == 1 ? R.mipmap.correct :
                    resultCode == 2 ? R.mipmap.correct2
                            : resultCode == 3 ? R.mipmap.wrong : 0);

            item_fm_buy_base_ll_lv_ll1_tv.setText("大球概率");
            item_fm_buy_base_ll_lv_ll3_tv.setText("小球概率");
            item_fm_buy_base_ll_tv4.setText(Math.round(progress) + "%");
            item_fm_buy_base_ll_tv5.setText(Math.round(pd2 * 100) + "%");
            item_fm_buy_base_ll_lv_ll2.setVisibility(View.GONE);
            item_fm_buy_change_ll1.setVisibility(View.INVISIBLE);
            item_fm_buy_change_ll2.setVisibility(View.INVISIBLE);

            item_fm_buy_base_rl.setVisibility(View.VISIBLE);
        }


    }

}
