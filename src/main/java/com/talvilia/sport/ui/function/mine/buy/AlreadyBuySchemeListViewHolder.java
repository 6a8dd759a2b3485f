/*
 * Fills one row of the held-schemes list from a SchemeBean. The constructor inflates the row
 * layout and caches every child view once. setData first calls setMatchData, which draws the match
 * header from the bean's room details: league name, time, team names and logos, status and score.
 * It then fills the result section according to the prediction style label, and finally sets the
 * result icon and the price marker. Because rows are reused, each branch writes every view it
 * touches rather than relying on defaults.
 */
package com.talvilia.sport.ui.function.mine.buy;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.function.room.fb.scheme.SchemeDetailSgratisHeaderAdapter;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.model.EuEntity;
import com.talvilia.sport.ui.model.RoomDetailsBean;
import com.talvilia.sport.ui.model.SchemeBean;
import com.talvilia.sport.ui.utils.SdfUtils;

import java.util.Date;

public class AlreadyBuySchemeListViewHolder extends BaseViewHolder<SchemeBean> {


    /**
     * 联赛
     **/
    private TextView item_scheme_already_buy_match_event_name;

    /**
     * 比赛时间
     **/
    private TextView item_scheme_already_buy_match_match_time;


    private ImageView item_scheme_already_buy_match_team_iv;

    /**
     * 主队
     **/
    private TextView item_scheme_already_buy_match_home_name;


    private ImageView item_scheme_already_buy_match_team_iv2;


    /**
     * 客队
     **/
    private TextView item_scheme_already_buy_match_guest_name;

    /**
     * 赛事状态
     **/
    private TextView item_scheme_already_buy_match_status;


    /**
     * 是否闪烁
     **/
    private TextView item_scheme_already_buy_match_shan;


    /**
     * 比分
     **/
    private TextView item_scheme_already_buy_match_score;

    /**
     * 结果
     **/
    private TextView item_scheme_already_buy_jieguo_type;

    private TextView item_scheme_already_buy_jieguo_desc;

    private ImageView item_scheme_already_buy_jieguo_iv;

    private ImageView item_scheme_already_buy_type_iv;

    private TextView item_scheme_already_buy_type_desc;


    private ProgressBar item_scheme_already_buy_jieguo_bar;

    /**
     * 比例1
     **/
    private TextView item_scheme_already_buy_jieguo_lv1;
    /**
     *比例2
     **/
    private TextView item_scheme_already_buy_jieguo_lv2;
    /**
     *比例3
     **/
    private TextView item_scheme_already_buy_jieguo_lv3;


    /**
     * super inflates R.layout.item_scheme_already_buy; each $ call finds a child view by id once,
     * so binding does no further lookups.
     */
    public AlreadyBuySchemeListViewHolder(AlreadyBuySchemeListFragment activity, ViewGroup parent) {
        super(parent, R.layout.item_scheme_already_buy);
        item_scheme_already_buy_match_event_name = $(R.id.item_scheme_already_buy_match_event_name);
        item_scheme_already_buy_match_match_time = $(R.id.item_scheme_already_buy_match_match_time);
        item_scheme_already_buy_match_team_iv = $(R.id.item_scheme_already_buy_match_team_iv);
        item_scheme_already_buy_match_home_name = $(R.id.item_scheme_already_buy_match_home_name);
        item_scheme_already_buy_match_team_iv2 = $(R.id.item_scheme_already_buy_match_team_iv2);
        item_scheme_already_buy_match_guest_name = $(R.id.item_scheme_already_buy_match_guest_name);
        item_scheme_already_buy_match_status = $(R.id.item_scheme_already_buy_match_status);
        item_scheme_already_buy_match_shan = $(R.id.item_scheme_already_buy_match_shan);
        item_scheme_already_buy_match_score = $(R.id.item_scheme_already_buy_match_score);
        item_scheme_already_buy_jieguo_type = $(R.id.item_scheme_already_buy_jieguo_type);
        item_scheme_already_buy_jieguo_desc = $(R.id.item_scheme_already_buy_jieguo_desc);
        item_scheme_already_buy_jieguo_iv = $(R.id.item_scheme_already_buy_jieguo_iv);
        item_scheme_already_buy_type_iv = $(R.id.item_scheme_already_buy_type_iv);
        item_scheme_already_buy_type_desc = $(R.id.item_scheme_already_buy_type_desc);
        item_scheme_already_buy_jieguo_bar = $(R.id.item_scheme_already_buy_jieguo_bar);
        item_scheme_already_buy_jieguo_lv1 = $(R.id.item_scheme_already_buy_jieguo_lv1);
        item_scheme_already_buy_jieguo_lv2 = $(R.id.item_scheme_already_buy_jieguo_lv2);
        item_scheme_already_buy_jieguo_lv3 = $(R.id.item_scheme_already_buy_jieguo_lv3);
    }

    @Override
    public void setData(SchemeBean schemeList) {
        super.setData(schemeList);
        // Depends on the presenter having set a room details bean on every list item before the
        // list arrives.
        setMatchData(schemeList.getRoomDetailsBean());


        // The label MatchJson.yuceStyle returns both selects the branch below and is shown as the
        // type text after it.
        String pingAsian = MatchJson.yuceStyle(schemeList.getYucestyle());

        // Fewer than three yuce entries give the neutral display: empty ratios, "-", a grey bar
        // and a max of 0.
        if (schemeList.getYuce().size() > 2) {
            if (pingAsian.equals("亚指")) {
                // This branch and the 总进球 branch have two sides, so the middle ratio is cleared
                // and the bar runs from 0 to 100 with zhuRound as its progress.
                EuEntity lv = SchemeDetailSgratisHeaderAdapter.asiaLv(schemeList.getYuce());
                item_scheme_already_buy_jieguo_desc.setText(lv.getDesc());
                item_scheme_already_buy_jieguo_lv1.setText("主胜概率：" + lv.getZhuRound() + "%");
                item_scheme_already_buy_jieguo_lv2.setText("");
                item_scheme_already_buy_jieguo_lv3.setText("客胜概率：" + lv.getKeRound() + "%");
                item_scheme_already_buy_jieguo_bar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_bar_bg));
                item_scheme_already_buy_jieguo_bar.setMax(100);
                // The secondary progress is reset because a reused row may still hold the value
                // the 欧指 branch set.
                item_scheme_already_buy_jieguo_bar.setSecondaryProgress(0);
                item_scheme_already_buy_jieguo_bar.setProgress(lv.getZhuRound());

            } else if (pingAsian.equals("欧指")) {
                EuEntity lv = SchemeDetailSgratisHeaderAdapter.euLv(schemeList.getYuce());
                // Only this branch substitutes "-" for an empty description.
                item_scheme_already_buy_jieguo_desc.setText(TextUtils.isEmpty(lv.getDesc()) ? "-" : lv.getDesc());
                item_scheme_already_buy_jieguo_lv1.setText("胜概率：" + lv.getZhuRound() + "%");
                item_scheme_already_buy_jieguo_lv2.setText("平概率：" + lv.getTieRound() + "%");
                item_scheme_already_buy_jieguo_lv3.setText("负概率：" + lv.getKeRound() + "%");


                item_scheme_already_buy_jieguo_bar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_bar_bg));
                // Three-way split: the max is the sum of the shares, primary progress is the first
                // share and secondary progress is the first two. For example, 50, 30 and 20 give
                // max 100, progress 50 and secondary 80, so the second band shows the 30 and the
                // rest the 20.
                item_scheme_already_buy_jieguo_bar.setMax(lv.getZhuRound() + lv.getTieRound() + lv.getKeRound());
                item_scheme_already_buy_jieguo_bar.setProgress(lv.getZhuRound());
                item_scheme_already_buy_jieguo_bar.setSecondaryProgress(lv.getTieRound() + lv.getZhuRound());
            } else if (pingAsian.equals("总进球")) {
                EuEntity lv = SchemeDetailSgratisHeaderAdapter.bsLv(schemeList.getYuce());
                item_scheme_already_buy_jieguo_desc.setText(lv.getDesc());
                item_scheme_already_buy_jieguo_lv1.setText("大球概率：" + lv.getZhuRound() + "%");
                item_scheme_already_buy_jieguo_lv2.setText("");
                item_scheme_already_buy_jieguo_lv3.setText("小球概率：" + lv.getKeRound() + "%");
                item_scheme_already_buy_jieguo_bar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_bar_bg));
                item_scheme_already_buy_jieguo_bar.setMax(100);
                item_scheme_already_buy_jieguo_bar.setSecondaryProgress(0);
                item_scheme_already_buy_jieguo_bar.setProgress(lv.getZhuRound());
            } else {
                // An unrecognized label with enough yuce entries gets the same neutral display as
                // too few entries.
                item_scheme_already_buy_jieguo_lv1.setText("");
                item_scheme_already_buy_jieguo_lv2.setText("");
                item_scheme_already_buy_jieguo_lv3.setText("");
                item_scheme_already_buy_jieguo_desc.setText("-");
                item_scheme_already_buy_jieguo_bar.setMax(0);
                item_scheme_already_buy_jieguo_bar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pro_garyea_radius20));
            }
        } else {
            item_scheme_already_buy_jieguo_lv1.setText("");
            item_scheme_already_buy_jieguo_lv2.setText("");
            item_scheme_already_buy_jieguo_lv3.setText("");
            item_scheme_already_buy_jieguo_bar.setMax(0);
            item_scheme_already_buy_jieguo_bar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pro_garyea_radius20));
            item_scheme_already_buy_jieguo_desc.setText("-");
        }
        item_scheme_already_buy_jieguo_type.setText(pingAsian);
        // result 1 shows scheme_yes, result 0 hides the icon but keeps its space, and any other
        // value shows scheme_no.
        item_scheme_already_buy_jieguo_iv.setImageResource(schemeList.getResult() == 1 ? R.mipmap.scheme_yes : R.mipmap.scheme_no);
        item_scheme_already_buy_jieguo_iv.setVisibility(schemeList.getResult() == 0 ? View.INVISIBLE : View.VISIBLE);
        // A positive price marks the row with 购 and the red icon; zero or below gives 赏 and the
        // other icon.
        item_scheme_already_buy_type_desc.setText(schemeList.getPrice() > 0 ? "购" : "赏");
        item_scheme_already_buy_type_iv.setImageResource(schemeList.getPrice() > 0 ? R.mipmap.scheme_red : R.mipmap.scheme_yew);
    }


    /**
     * 设置比赛数据
     */
    public void setMatchData(RoomDetailsBean matchBean) {
        String scoreStr = null;
        // The status id drives every later choice: the score text, the status text, its color and
        // alpha, and the blinking marker.
        int state = matchBean.getInfo().getStatusid();
        item_scheme_already_buy_match_event_name.setText(matchBean.getMatchBean().getEventsInfo().getShort_name_zh());
        item_scheme_already_buy_match_match_time.setText(SdfUtils.tenStamp2str9(matchBean.getInfo().getMatchtime()));
        item_scheme_already_buy_match_home_name.setText(matchBean.getHome_team().getName_zh());
        item_scheme_already_buy_match_guest_name.setText(matchBean.getAway_team().getName_zh());

        // Logos load as circle-cropped bitmaps; the placeholder also serves as the error image, so
        // a missing logo falls back to a local image.
        Glide.with(itemView).
                asBitmap().
                load("https://cdn.sportnanoapi.com/football/team/" + matchBean.getHome_team().getLogo())
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_zhu).error(R.mipmap.logo_zhu))
                .into(item_scheme_already_buy_match_team_iv);
        Glide.with(itemView).
                asBitmap().
                load("https://cdn.sportnanoapi.com/football/team/" + matchBean.getAway_team().getLogo())
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_ke).error(R.mipmap.logo_ke))
                .into(item_scheme_already_buy_match_team_iv2);

        // Sets a default status text that the live branch may replace.
        item_scheme_already_buy_match_status.setText(MatchJson.matchType(state));
        scoreStr = matchBean.getHome_team().getScore() + " : " + matchBean.getAway_team().getScore();
        // Hidden by default so a reused row never keeps a visible marker from a previous match.
        item_scheme_already_buy_match_shan.setVisibility(View.GONE);

        // Statuses below 2 or above 8 show "VS" instead of a score, with dimmed status text.
        if (state < 2 || state > 8) {
            item_scheme_already_buy_match_score.setText("VS");
            item_scheme_already_buy_match_status.setAlpha(0.6f);
            item_scheme_already_buy_match_status.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_black_33));

        } else {
            item_scheme_already_buy_match_score.setText(scoreStr);
            if (state <= 7) {
                // The value SdfUtils.stamp2min returns for the match's real time against the
                // current date, in the unit that function uses.
                long dateIndex = SdfUtils.stamp2min(matchBean.getInfo().getRealtime(), new Date());

                String se = "";
                // A negative value leaves the elapsed text blank.
                if (dateIndex <= -1) {
                    se = "";
                } else {
                    // elapsed minute: first half counts from kick-off, second half from minute 45
                    se = "" + ((state == 2) ? dateIndex + 1 : ((state == 4) ? dateIndex + 45 + 1 : ""));
                }
                // The computed elapsed text is shown only when MatchJson.matchType has no label
                // for the status; otherwise the label wins.
                item_scheme_already_buy_match_status.setText((MatchJson.matchType(state).equals("") ? se : MatchJson.matchType(state)));
                JLog.e(item_scheme_already_buy_match_status.getText().toString());
                // Within statuses 2 to 7, the blinking marker shows for every status except 3.
                item_scheme_already_buy_match_shan.setVisibility(state != 3 ? View.VISIBLE : View.GONE);
                item_scheme_already_buy_match_status.setAlpha(1f);
                item_scheme_already_buy_match_status.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_yew_ff));
            } else {
                // Status 8 keeps its score and label but uses the dimmed style of the not-live
                // statuses.
                item_scheme_already_buy_match_status.setAlpha(0.6f);
                item_scheme_already_buy_match_status.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_black_33));
            }

        }
    }
}
