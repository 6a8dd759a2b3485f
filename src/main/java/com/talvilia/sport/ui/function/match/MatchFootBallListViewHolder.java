/*
 * Fills one football match row of a list from a MatchBean and handles taps on its two buttons.
 * Each bind runs the whole of setData top to bottom, resetting every view it touches, because the
 * holder is reused for other matches. Follow state, video flags and odds maps all come from stored
 * preference strings, so the row reflects whatever SPHelp holds at bind time. Taps read the bound
 * bean back from the view tag and, after a login check, either open the match room or hand a
 * follow change to the presenter of whichever fragment created the holder.
 */
package com.talvilia.sport.ui.function.match;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.room.MatchDetailsRoomActivity;
import com.talvilia.sport.ui.function.room.analysis.AnalysisHisVsAdapter;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.model.MatchBean;
import com.talvilia.sport.ui.model.MatchStages;
import com.talvilia.sport.ui.model.PanBean;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.SdfUtils;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class MatchFootBallListViewHolder extends BaseViewHolder<MatchBean> implements View.OnClickListener {
    /**
     * Of this and the next field, each constructor sets only one and leaves the other null;
     * changeLike relies on that to pick the presenter.
     */
    GuanZhullListFragment guanzhu;
    MatchFootBallListFragment match;

    private Context context;
    private LinearLayout item_match_pan_ll;
    private TextView item_match_pan_r;
    private TextView item_match_pan_s;
    private TextView item_match_pan_d;
    private TextView item_match_sp;
    private TextView item_match_suo;
    private TextView item_match_match_status;
    private TextView item_match_match_shan;
    private TextView item_match_event_name;
    private TextView item_match_match_time;
    private TextView item_match_home_name;
    private TextView item_match_brand_yew;
    private TextView item_match_brand_red;
    private TextView item_match_score;
    private TextView item_match_guest_name;
    private TextView item_match_brand_yew2;
    private TextView item_match_brand_red2;
    /**
     * List type chosen by the caller. It selects the odds preference key, forces the selected
     * follow icon for 4, and hides the unselected follow icon for 3, 8, 9 and 10.
     */
    private int type;
    private TextView item_match_btn;
    private TextView item_fm_near_date;
    private ImageView item_like;
    private RelativeLayout item_fm_near_date_rl;
    private RelativeLayout item_match_foot_ball_stages_rl;
    private TextView item_match_foot_ball_stages;
    private TextView item_match_corner;
    private TextView item_match_ban;
    private TextView item_match_dian;
    private LinearLayout item_match_corner_ll;

    /**
     * The context is taken from the fragment here, once, and used for the score, date conversions
     * and room launch for the life of the holder.
     */
    public MatchFootBallListViewHolder(GuanZhullListFragment guanzhu, ViewGroup parent, int types, boolean isPan) {
        super(parent, R.layout.item_match_foot_ball);
        this.type = types;
        this.guanzhu = guanzhu;
        context = guanzhu.getContext();
        initView(isPan);
    }

    /**
     * Same as the other constructor, but for the match list fragment, whose presenter changeLike
     * then prefers.
     */
    public MatchFootBallListViewHolder(MatchFootBallListFragment match, ViewGroup parent, int types, boolean isPan) {
        super(parent, R.layout.item_match_foot_ball);
        this.type = types;
        this.match = match;
        context = match.getContext();
        initView(isPan);
    }

    /**
     * Looks up every child view once. isPan is applied only here, so a holder keeps that choice
     * across rebinds.
     */
    private void initView(boolean isPan) {
        item_match_pan_ll = $(R.id.item_match_pan_ll);
        item_match_pan_r = $(R.id.item_match_pan_r);
        item_match_pan_s = $(R.id.item_match_pan_s);
        item_match_pan_d = $(R.id.item_match_pan_d);
        item_match_sp = $(R.id.item_match_sp);
        item_match_suo = $(R.id.item_match_suo);
        item_match_match_status = $(R.id.item_match_match_status);
        item_match_match_shan = $(R.id.item_match_match_shan);
        item_match_event_name = $(R.id.item_match_event_name);
        item_match_match_time = $(R.id.item_match_match_time);
        item_match_home_name = $(R.id.item_match_home_name);
        item_match_brand_yew = $(R.id.item_match_brand_yew);
        item_match_brand_red = $(R.id.item_match_brand_red);
        item_match_score = $(R.id.item_match_score);
        item_match_guest_name = $(R.id.item_match_guest_name);
        item_match_brand_yew2 = $(R.id.item_match_brand_yew2);
        item_match_brand_red2 = $(R.id.item_match_brand_red2);
        //赛制，阶段， 角球比分， 半场比分， 点球大战
        item_match_foot_ball_stages_rl = $(R.id.item_match_foot_ball_stages_rl);
        item_match_foot_ball_stages = $(R.id.item_match_foot_ball_stages);
        item_match_corner_ll = $(R.id.item_match_corner_ll);
        item_match_corner = $(R.id.item_match_corner);
        item_match_ban = $(R.id.item_match_ban);
        item_match_dian = $(R.id.item_match_dian);

        item_match_btn = $(R.id.item_match_btn);
        item_like = $(R.id.item_like);

        //分界线
        item_fm_near_date_rl = $(R.id.item_fm_near_date_rl);
        item_fm_near_date = $(R.id.item_fm_near_date);
        item_match_btn.setVisibility(isPan ? View.VISIBLE : View.GONE);
        item_match_pan_ll.setVisibility(isPan ? View.VISIBLE : View.GONE);
    }

    /**
     * Zero-pads to at least three digits, for example 7 gives "007" and 1234 stays "1234".
     */
    public String threeSdf(int num) {
        DecimalFormat df = new DecimalFormat("000");
        return df.format(num);
    }

    /**
     * Every visibility, text, color, size and alpha set here is set on every path, so nothing left
     * from a previous match leaks into a recycled row.
     */
    @Override
    public void setData(MatchBean data) {
        super.setData(data);
        if (data.isDisDate()) {
            item_fm_near_date_rl.setVisibility(View.VISIBLE);
        } else {
            item_fm_near_date_rl.setVisibility(View.GONE);
        }
        // The date text is set even when the divider is hidden, so it is ready if the same holder
        // later binds a bean that shows it.
        item_fm_near_date.setText(SdfUtils.tenStamp2str12(data.getMatchesTime()));
        item_match_event_name.setText(data.getEventsInfo().getShort_name_zh());
        item_match_match_time.setText(SdfUtils.tenStamp2str2(data.getMatchesTime()));
        item_match_home_name.setText(data.getHomeTeamInfo().getName_zh());
        item_match_guest_name.setText(data.getGuestTeamInfo().getName_zh());
        // The status code drives several separate ranges below: 2 to 7 for the live style, 2 to 8
        // for the corner line, and 8 alone keeps a score without the live style.
        int status = data.getMatchesType();
        item_match_brand_red.setText(data.getHomeRed() == 0 ? "" : data.getHomeRed() + "");
        item_match_brand_red.setVisibility(data.getHomeRed() == 0 ? View.GONE : View.VISIBLE);
        item_match_brand_yew.setText(data.getHomeYew() == 0 ? "" : data.getHomeYew() + "");
        item_match_brand_yew.setVisibility(data.getHomeYew() == 0 ? View.GONE : View.VISIBLE);
        item_match_brand_red2.setText(data.getGuestRed() == 0 ? "" : data.getGuestRed() + "");
        item_match_brand_red2.setVisibility(data.getGuestRed() == 0 ? View.GONE : View.VISIBLE);
        item_match_brand_yew2.setText(data.getGuestYew() == 0 ? "" : data.getGuestYew() + "");
        item_match_brand_yew2.setVisibility(data.getGuestYew() == 0 ? View.GONE : View.VISIBLE);
        item_match_suo.setVisibility(data.getIntelligence() == 1 ? View.VISIBLE : View.GONE);
        // Reset to 12 because a status outside 1, 2 to 7 and 8 shrinks it to 10 further down.
        item_match_match_status.setTextSize(12);

        // A stage id of 0 hides the stage line with INVISIBLE, which keeps its space in the
        // layout.
        if (data.getStagesInfo().getId() == 0) {
            item_match_foot_ball_stages.setText("");
            item_match_foot_ball_stages_rl.setVisibility(View.INVISIBLE);
        } else {
            MatchStages matchStages = data.getStagesInfo();
            String modeName = matchStages.getMode() == 1 ? "积分赛-" : matchStages.getMode() == 2 ? "淘汰赛-" : "";
            String roundName = matchStages.getRound_count() == 0 ? "" : "第" + matchStages.getRound_count() + "轮-";
            String groupCount = matchStages.getGroup_count() == 0 ? "" : "第" + matchStages.getGroup_count() + "组-";
            // Parts join as mode, group, round, then name, with empty parts dropped. Mode 2, group
            // 0 and round 3 give the second mode prefix, then "第3轮-", then the stage name.
            item_match_foot_ball_stages.setText(modeName + groupCount + roundName + data.getStagesInfo().getName_zh());
            item_match_foot_ball_stages_rl.setVisibility(View.VISIBLE);
        }

        // Alpha is restored here because a previous bind with no score dims it to 0.4.
        item_match_score.setAlpha(1);
        item_match_score.setText(MatchJson.changeScore(context, data.getNmId(), data.getHomeScore(), 1) + ":" + MatchJson.changeScore(context, data.getNmId(), data.getGuestScore(), 2));

        // Inside 2 to 7 the flashing view shows for every status but 3. Outside it the view hides,
        // and only status 8 keeps the real score; others show a dimmed "-".
        if (status > 1 && status < 8) {
            //将赛站闪烁动画
            if (status == 3) {
                item_match_match_shan.setVisibility(View.GONE);
            } else {
                item_match_match_shan.setVisibility(View.VISIBLE);
            }
        } else {
            item_match_match_shan.setVisibility(View.GONE);
            if (status != 8) {
                item_match_score.setText("-");
                item_match_score.setAlpha(0.4f);
            }
        }

        String matchStatus = "";
        if (status >= 2 && status < 8) {
            // spb is the minute count from the converted kick-off time to now; a value of -1 or
            // less means no running minute can be shown.
            long spb = SdfUtils.stamp2min(MatchJson.changeDate(context, data.getNmId(), data.getOpenBallTime()), new Date());
            if (spb > -1) {
                // only the first and second half show the running minute
                String minute = "";
                // Status 2 adds 1 and status 4 adds 46, so 10 elapsed minutes show 11 and 56.
                // Other live statuses leave minute empty, and the text then ends in a single
                // trailing space.
                switch (status) {
                    case 2:
                        spb += 1;
                        minute = spb + "";
                        break;
                    case 4:
                        spb += 45;
                        spb += 1;
                        minute = spb + "";
                        break;
                    default:
                        break;
                }
                matchStatus = MatchJson.matchType(status) + " " + minute + "";
            } else {
                matchStatus = MatchJson.matchType(status) + "";
            }

            item_match_match_status.setText(matchStatus);
            item_match_match_status.setTextColor(ContextCompat.getColor(getContext(), R.color.color_yew_ff));
            item_match_match_shan.setTextColor(ContextCompat.getColor(getContext(), R.color.color_yew_ff));
            item_match_match_status.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_white_ff));
        } else {
            item_match_match_status.setText(MatchJson.matchType(status));
            item_match_match_status.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
            item_match_match_shan.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
            item_match_match_status.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_white_ff));//未开始，中断状态
            // Statuses 1 and 8 keep dark text on white. Any other status outside 2 to 7 gets
            // smaller white text on a dark background.
            if (status != 1 && status != 8) {
                item_match_match_status.setTextSize(10);
                item_match_match_status.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white_ff));
                item_match_match_status.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_black_33));
            }
        }

        // The bean is stored as the tag of both buttons so onClick can act on this row's match
        // without keeping a field for it.
        item_match_btn.setOnClickListener(this);
        item_match_btn.setTag(data);
        item_like.setOnClickListener(this);
        item_like.setTag(data);
        if (type == 4) {
            item_like.setImageResource(R.mipmap.shoucang_selected);
            item_like.setVisibility(View.VISIBLE);
        } else {
            // Followed ids are kept as one string under a key prefixed with the user id.
            // Membership is a match of the id as a whole element of that list.
            String userGuanZhu = (String) SPHelp.getUserParam(UserDataManager.newInstance().getUserInfo().getUserid() + "SP_GUANZHU", "");
            if (!TextUtils.isEmpty(userGuanZhu) && userGuanZhu.replace("]", ",").contains("," + data.getNmId() + ",")) {
                item_like.setImageResource(R.mipmap.shoucang_selected);
                item_like.setVisibility(View.VISIBLE);
            } else {
                item_like.setImageResource(R.mipmap.shoucang2);
                // Only reached when the match is not followed, so a followed match still shows its
                // icon in these list types.
                item_like.setVisibility((type == 3 || type == 8 || type == 9 || type == 10) ? View.GONE : View.VISIBLE);
            }
        }

        //视频
        String userSP = (String) SPHelp.getUserParam("SP_SHIPING", "");
        // A comma is prepended so the first id can match too; for a stored value such as "5,12,"
        // id 12 matches, while id 1 does not because ",1," is not in ",5,12,".
        if (!TextUtils.isEmpty(userSP) && ("," + userSP).contains("," + data.getNmId() + ",")) {
            item_match_sp.setVisibility(View.VISIBLE);
        } else {
            item_match_sp.setVisibility(View.GONE);
        }
        //角球，半场，点球显示
        if (status >= 2 && status <= 8) {
            // Zero or negative counts print as "0", so a home count of -1 and a guest count of 2
            // give "角: 0 - 2".
            String cornerContent = "角: " + (data.getHomeCorner() <= 0 ? "0" : data.getHomeCorner()) + " - " + (data.getGuestCorner() <= 0 ? "0" : data.getGuestCorner());
            item_match_corner.setText(cornerContent);
            String banScoreContent = "半: " + (data.getHomeBanScore() <= 0 ? "0" : data.getHomeBanScore()) + " - " + (data.getGuestBanScore() <= 0 ? "0" : data.getGuestBanScore());
            item_match_ban.setText(banScoreContent);
            // The dian text is cleared only when both sides are 0; any non-zero side prints both
            // values.
            if (data.getHomeDian() == 0 && data.getGuestDian() == 0) {
                item_match_dian.setText("");
            } else {
                item_match_dian.setText("点: " + data.getHomeDian() + " - " + data.getGuestDian());
            }
            item_match_corner_ll.setVisibility(View.VISIBLE);
        } else {
            item_match_corner.setText("");
            item_match_dian.setText("");
            item_match_ban.setText("");
            item_match_corner_ll.setVisibility(View.INVISIBLE);
        }
        // Any failure in this block, including a missing key, unparsable JSON or no entry for this
        // match id, lands in the catch and hides both odds views.
        try {
            String spMatch1;
            PanBean panBean;
            // Types 1, 2 and 3 share the odds map stored under suffix 0; other types use their own
            // number as suffix.
            if (type == 1 || type == 2 || type == 3) {
                spMatch1 = (String) SPHelp.getUserParam("SP_MATCH_PAN_MAP" + 0, "");
            } else {
                spMatch1 = (String) SPHelp.getUserParam("SP_MATCH_PAN_MAP" + type, "");
                if (type == 99) {
                    // pick the odds map by the day offset of the match
                    long days = SdfUtils.getDisDay(SdfUtils.talvilia_sdf.parse(SdfUtils.tenStamp2str(data.getMatchesTime())), new Date());
                    // The day offset shifts the suffix: an offset of 1 reads map 5, an offset of
                    // -1 reads map 6, and 0 reads map 0.
                    if (days > 0) {
                        spMatch1 = (String) SPHelp.getUserParam("SP_MATCH_PAN_MAP" + (4 + days), "");
                    } else if (days < 0) {
                        spMatch1 = (String) SPHelp.getUserParam("SP_MATCH_PAN_MAP" + (7 + days), "");
                    } else {
                        spMatch1 = (String) SPHelp.getUserParam("SP_MATCH_PAN_MAP" + 0, "");
                    }
                }
            }
            // The map is keyed by the match id as a string; an absent id gives null, and the first
            // getR call then throws into the catch.
            panBean = JsonManager.jsonToMap(spMatch1, PanBean.class).get("" + data.getNmId());

            String r = "";
            // Only the element at index 1 is shown. A positive value takes the first prefix, a
            // negative one the second with its minus sign stripped, and zero shows "0".
            if (panBean.getR().size() > 1) {
                if (panBean.getR().get(1) > 0) {
                    r = "主让 " + AnalysisHisVsAdapter.changPanNum(panBean.getR().get(1)).replace("-", "");
                } else if (panBean.getR().get(1) < 0) {
                    r = "客让 " + AnalysisHisVsAdapter.changPanNum(panBean.getR().get(1)).replace("-", "");
                } else {
                    r = "" + "0";
                }
            } else {
                r = "" + "";
            }
            item_match_pan_r.setText(r);
            item_match_pan_r.setVisibility(TextUtils.isEmpty(r) ? View.GONE : View.VISIBLE);

            // As with r, index 1 of the list is formatted and suffixed with "球", and a list of one
            // or no element hides the view.
            String s = "" + (panBean.getD().size() > 1 ? AnalysisHisVsAdapter.changPanNum(panBean.getD().get(1)) + "球" : "");
            item_match_pan_d.setText(s);
            item_match_pan_d.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            item_match_pan_r.setText("");
            item_match_pan_d.setText("");
            item_match_pan_r.setVisibility(View.GONE);
            item_match_pan_d.setVisibility(View.GONE);
        }
    }

    /**
     * Both targets require a logged-in user; otherwise the login screen opens with argument 1 and
     * nothing else happens.
     */
    @Override
    public void onClick(View v) {
        // The tag was set in setData, so it is the bean this row showed when it was tapped.
        MatchBean data = (MatchBean) v.getTag();
        switch (v.getId()) {
            case R.id.item_match_btn:
                if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                    LoginActivity.luanchActivity(getContext(), 1);
                    return;
                }
                MatchDetailsRoomActivity.luanchActivity(context, 2, data);
                break;
            case R.id.item_like:
                if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                    LoginActivity.luanchActivity(getContext(), 1);
                    return;
                }
                boolean isCollect = false;
                String userGuanZhu = (String) SPHelp.getUserParam(UserDataManager.newInstance().getUserInfo().getUserid() + "SP_GUANZHU", "");
                if (!TextUtils.isEmpty(userGuanZhu) && userGuanZhu.replace("]", ",").contains("," + data.getNmId() + ",")) {
                    isCollect = true;
                }
                // Match times are compared in seconds, as the millisecond clock is divided by
                // 1000. A match dated today or not yet started, and not in status 8, toggles its
                // follow state. Any other match can only be unfollowed.
                if ((SdfUtils.tenStamp2str(data.getMatchesTime()).equals(SdfUtils.talvilia_sdf.format(new Date())) || data.getMatchesTime() >= (Calendar.getInstance().getTimeInMillis() / 1000)) && data.getMatchesType() != 8) {
                    //关注收藏
                    changeLike(data, !isCollect);
                } else {
                    //取消收藏
                    if (isCollect) {
                        // A past or status 8 match that is not followed is left unchanged, so such
                        // a match cannot be newly followed.
                        changeLike(data, false);
                    }
                }
                JLog.e(userGuanZhu);
                break;
        }
    }

    /**
     * The match list fragment is checked first; with neither fragment set the call does nothing.
     * The presenter is given the new state b and the bean.
     */
    private void changeLike(MatchBean data, boolean b) {
        if (match != null) {
            match.getPresenter().submitLike(b, data);
        } else if (guanzhu != null) {
            guanzhu.getPresenter().submitLike(b, data);
        }
    }
}
