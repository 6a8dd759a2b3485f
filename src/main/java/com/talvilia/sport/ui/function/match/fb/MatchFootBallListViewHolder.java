/*
 * Binds one MatchFootBallBean to a football list row, which shows either a bill, task or vip card
 * or the full match row with logos, names, score, status, card counts and corner line. One of
 * three constructors stores its fragment and that fragment's context, then initView caches each
 * view once. setData runs on every bind and sets the visibility of each view it touches, since
 * holders are reused. Clicks read the bound bean back from the view tag: the like icon goes
 * through changeLike to the presenter of whichever fragment field is set, and the close icon
 * removes the bean from the MatchFootBallListFragment presenter's adapter.
 */
package com.talvilia.sport.ui.function.match.fb;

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
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.SdfUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Only one of match, major and guanzhu is set, by the constructor used; the rest stay null, and
 * the null checks in setData, onClick and changeLike choose selection mode, logging, removal and
 * the like target from that.
 */
public class MatchFootBallListViewHolder extends BaseViewHolder<MatchFootBallBean> implements View.OnClickListener {
    private Context context;
    private TextView item_match_sp, item_match_suo, item_match_match_shan, item_match_match_time, item_match_dian;
    private TextView item_match_home_name, item_match_score, item_match_guest_name;
    private TextView item_match_corner, item_match_brand_red2, item_match_brand_yew2;
    private TextView item_match_brand_yew, item_match_match_status, item_fm_near_date;
    private TextView item_match_ban, item_match_event_name, item_match_brand_red;
    private ImageView item_like, item_match_choice, item_match_home_logo, item_match_guest_logo;
    private LinearLayout item_match_right_ll, item_match_corner_ll, item_match_foot_ball_ll;
    private RelativeLayout item_fm_near_date_rl;
    private ImageView item_match_bill_iv, item_match_bill_close;
    private RelativeLayout item_match_bill_rl;
    /**
     * Caller-supplied mode; setData only tests it for the like icon: 4 forces the selected icon,
     * and 3, 8, 9 and 10 hide the icon on unfollowed rows.
     */
    private int type;
    /**
     * Non-null only when built by the MatchFootBallListFragment constructor; it alone enables the
     * choice icon and the close action.
     */
    MatchFootBallListFragment match;
    MatchMajorListFragment major;
    GuanZhullListFragment guanzhu;

    /**
     * The context comes from the fragment at construction time, so the fragment should be attached
     * when rows are created.
     */
    public MatchFootBallListViewHolder(GuanZhullListFragment guanzhu, ViewGroup view_frament, int type) {
        super(view_frament, R.layout.item_match_foot_ball);
        this.type = type;
        this.guanzhu = guanzhu;
        this.context = guanzhu.getContext();
        initView();
    }

    public MatchFootBallListViewHolder(MatchFootBallListFragment match, ViewGroup view_frament, int type) {
        super(view_frament, R.layout.item_match_foot_ball);
        this.type = type;
        this.match = match;
        this.context = match.getContext();
        initView();
    }

    public MatchFootBallListViewHolder(MatchMajorListFragment major, ViewGroup view_frament, int type) {
        super(view_frament, R.layout.item_match_foot_ball);
        this.type = type;
        this.major = major;
        this.context = major.getContext();
        initView();
    }

    /**
     * Called once from each constructor after super has been given the item_match_foot_ball
     * layout; the fields set here are reused on every later setData.
     */
    private void initView() {
        item_match_bill_rl = $( R.id.item_match_bill_rl );
        item_match_bill_iv = $( R.id.item_match_bill_iv );
        item_match_bill_close = $( R.id.item_match_bill_close );
        item_match_foot_ball_ll = $( R.id.item_match_foot_ball_ll );
        item_match_choice = $( R.id.item_match_choice );
        item_match_right_ll = $( R.id.item_match_right_ll );
        item_match_sp = $( R.id.item_match_sp );
        item_match_suo = $( R.id.item_match_suo );

        item_match_match_status = $( R.id.item_match_match_status );
        item_match_match_shan = $( R.id.item_match_match_shan );
        item_match_event_name = $( R.id.item_match_event_name );
        item_match_match_time = $( R.id.item_match_match_time );

        item_match_home_name = $( R.id.item_match_home_name );
        item_match_brand_yew = $( R.id.item_match_brand_yew );
        item_match_brand_red = $( R.id.item_match_brand_red );
        item_match_score = $( R.id.item_match_score );

        item_match_guest_name = $( R.id.item_match_guest_name );
        item_match_brand_yew2 = $( R.id.item_match_brand_yew2 );
        item_match_brand_red2 = $( R.id.item_match_brand_red2 );

        item_match_corner_ll = $( R.id.item_match_corner_ll );
        item_match_corner = $( R.id.item_match_corner );
        item_match_ban = $( R.id.item_match_ban );
        item_match_dian = $( R.id.item_match_dian );
        item_like = $( R.id.item_like );
        item_fm_near_date_rl = $( R.id.item_fm_near_date_rl );
        item_fm_near_date = $( R.id.item_fm_near_date );
        item_match_home_logo = $( R.id.item_match_home_logo );
        item_match_guest_logo = $( R.id.item_match_guest_logo );

    }


    /**
     * Picks the row kind from get_type2: 0 to 2 give a bill card, 3 to 5 a task card, -2 a vip
     * card with a close button, anything else the match row. Each branch sets both containers'
     * visibility, and the close icon is hidden first, so a reused holder never keeps the previous
     * row's state.
     */
    @Override
    public void setData(MatchFootBallBean matchFootBallBean) {
        super.setData( matchFootBallBean );
        //日期栏
        if (matchFootBallBean.isDisDate()) item_fm_near_date_rl.setVisibility( View.VISIBLE );
        else item_fm_near_date_rl.setVisibility( View.GONE );
        //账单
        item_match_bill_close.setVisibility( View.GONE );
        if (matchFootBallBean.get_type2() >= 0 && matchFootBallBean.get_type2() <= 2) {
            item_match_foot_ball_ll.setVisibility( View.GONE );
            // Example: get_type2 of 1 shows bill_small_yew, 2 shows bill_small_green, and 0 falls
            // through to bill_small_blue.
            item_match_bill_iv.setImageResource( matchFootBallBean.get_type2() == 1 ? R.mipmap.bill_small_yew : matchFootBallBean.get_type2() == 2 ? R.mipmap.bill_small_green : R.mipmap.bill_small_blue );
            item_match_bill_rl.setVisibility( View.VISIBLE );
            //任务
        } else if (matchFootBallBean.get_type2() >= 3 && matchFootBallBean.get_type2() <= 5) {
            item_match_foot_ball_ll.setVisibility( View.GONE );
            // 4 selects the green task image; 3 and 5 both reach bill_small_task_red.
            item_match_bill_iv.setImageResource( matchFootBallBean.get_type2() == 3 ? R.mipmap.bill_small_task_red : matchFootBallBean.get_type2() == 4 ? R.mipmap.bill_small_task_green : R.mipmap.bill_small_task_red );
            item_match_bill_rl.setVisibility( View.VISIBLE );
        } else if (matchFootBallBean.get_type2() == -2) {
            // The only branch that shows the close icon; its click is handled by the
            // item_match_bill_close case in onClick.
            item_match_bill_close.setVisibility( View.VISIBLE );
            item_match_foot_ball_ll.setVisibility( View.GONE );
            item_match_bill_iv.setImageResource( R.mipmap.bill_small_vipbox );
            item_match_bill_rl.setVisibility( View.VISIBLE );
        } else {
            item_match_bill_rl.setVisibility( View.GONE );
            item_match_foot_ball_ll.setVisibility( View.VISIBLE );
            //赛事正常显示
            if (match == null || match.getSmmActivity() == null) {
                // With no MatchFootBallListFragment or no getSmmActivity, the right-hand block
                // shows and the choice icon hides; its image is still reset to the unselected one.
                item_match_choice.setImageResource( R.mipmap.choose_disagree2 );
                item_match_right_ll.setVisibility( View.VISIBLE );
                item_match_choice.setVisibility( View.GONE );
            } else {
                // Selection mode: the choice icon replaces the right-hand block and is marked
                // selected only when the activity's data exists and has this bean's NmId; null
                // data leaves it unselected.
                item_match_right_ll.setVisibility( View.GONE );
                item_match_choice.setVisibility( View.VISIBLE );
                if (match.getSmmActivity().data != null && match.getSmmActivity().data.getNmId() == matchFootBallBean.getNmId()) {
                    item_match_choice.setImageResource( R.mipmap.chooseagree_selected );
                } else {
                    item_match_choice.setImageResource( R.mipmap.choose_disagree2 );
                }
            }
            // Each logo is a circle-cropped bitmap loaded from a fixed base address plus the
            // team's logo value; the side's placeholder also serves as the error image, so a
            // failed load still shows a fallback. Home, guest and event infos are read directly,
            // so a match-row bean must carry all three.
            Glide.with( itemView ).asBitmap().load( "https://cdn.sportnanoapi.com/football/team/" + matchFootBallBean.getHomeTeamInfo().getLogo() ).apply( new RequestOptions().circleCrop().placeholder( R.mipmap.logo_zhu ).error( R.mipmap.logo_zhu ) ).into( item_match_home_logo );
            Glide.with( itemView ).asBitmap().load( "https://cdn.sportnanoapi.com/football/team/" + matchFootBallBean.getGuestTeamInfo().getLogo() ).apply( new RequestOptions().circleCrop().placeholder( R.mipmap.logo_ke ).error( R.mipmap.logo_ke ) ).into( item_match_guest_logo );
            // The date and the time texts format the same MatchesTime with two SdfUtils
            // formatters; the value is in seconds, as onClick compares it with the clock's millis
            // divided by 1000.
            item_fm_near_date.setText( SdfUtils.tenStamp2str12( matchFootBallBean.getMatchesTime() ) );
            item_match_event_name.setText( matchFootBallBean.getEventsInfo().getShort_name_zh() );
            item_match_match_time.setText( SdfUtils.tenStamp2str2( matchFootBallBean.getMatchesTime() ) );

            item_match_home_name.setText( matchFootBallBean.getHomeTeamInfo().getName_zh() );
            item_match_guest_name.setText( matchFootBallBean.getGuestTeamInfo().getName_zh() );
            int matchesType = matchFootBallBean.getMatchesType();
            // A zero count blanks and hides its badge, and any other value shows as its number;
            // the next three badges follow the same rule.
            item_match_brand_red.setText( matchFootBallBean.getHomeRed() == 0 ? "" : "" + matchFootBallBean.getHomeRed() );
            item_match_brand_red.setVisibility( matchFootBallBean.getHomeRed() == 0 ? View.GONE : View.VISIBLE );
            item_match_brand_yew.setText( matchFootBallBean.getHomeYew() == 0 ? "" : "" + matchFootBallBean.getHomeYew() );
            item_match_brand_yew.setVisibility( matchFootBallBean.getHomeYew() == 0 ? View.GONE : View.VISIBLE );
            item_match_brand_red2.setText( matchFootBallBean.getGuestRed() == 0 ? "" : "" + matchFootBallBean.getGuestRed() );
            item_match_brand_red2.setVisibility( matchFootBallBean.getGuestRed() == 0 ? View.GONE : View.VISIBLE );
            item_match_brand_yew2.setText( matchFootBallBean.getGuestYew() == 0 ? "" : "" + matchFootBallBean.getGuestYew() );
            item_match_brand_yew2.setVisibility( matchFootBallBean.getGuestYew() == 0 ? View.GONE : View.VISIBLE );
            // Shown only when getIntelligence is exactly 1.
            item_match_suo.setVisibility( matchFootBallBean.getIntelligence() == 1 ? View.VISIBLE : View.GONE );

            // The later branches may shrink the status text to 10 and fade the score to 0.4, so
            // both are reset here before they are decided again.
            item_match_match_status.setTextSize( 12 );
            item_match_score.setAlpha( 1 );
            // changeScore is given side 1 for home and 2 for guest, giving text such as "2:1"; the
            // block below may replace it with a dash.
            item_match_score.setText( MatchJson.changeScore( matchFootBallBean.getNmId(), matchFootBallBean.getHomeScore(), 1 ) + ":" + MatchJson.changeScore( matchFootBallBean.getNmId(), matchFootBallBean.getGuestScore(), 2 ) );
            //进行中的闪烁标记
            if (matchesType > 1 && matchesType < 8) {
                // For types 2 to 7 the item_match_match_shan marker shows unless the type is 3.
                if (matchesType == 3) {
                    item_match_match_shan.setVisibility( View.GONE );
                } else {
                    item_match_match_shan.setVisibility( View.VISIBLE );
                }
            } else {
                item_match_match_shan.setVisibility( View.GONE );
                // Types outside 2 to 8 replace the score with a faded dash; 8 keeps its score.
                // Example: type 1 shows "-" at 0.4 alpha.
                if (matchesType != 8) {
                    item_match_score.setText( "-" );
                    item_match_score.setAlpha( 0.4f );
                }
            }
            // Same 2 to 7 range as the marker: status text and colours are built here.
            if (matchesType >= 2 && matchesType < 8) {
                //真实的上半场开球时间
                int changeDate = MatchJson.changeDate( matchFootBallBean.getNmId(), matchFootBallBean.getOpenBallTime() );
                // A zero from MatchJson.changeDate means the bean's own OpenBallTime is used,
                // otherwise the changed value; stamp2min compares that stamp with the current
                // time.
                long minute = SdfUtils.stamp2min( changeDate == 0 ? matchFootBallBean.getOpenBallTime() : changeDate, new Date() );
                // Only types 2 and 4 get a number: the matchType label, a space, then matchMin
                // plus minute. Example: type 4, matchMin 45 and minute 12 give matchType(4)
                // followed by " 57". A minute of -1 or any other type gives the bare label.
                String matchType = minute == -1 ? MatchJson.matchType( matchesType ) : (matchesType == 2 || matchesType == 4) ? MatchJson.matchType( matchesType ) + " " + (MatchJson.matchMin( matchesType, matchFootBallBean.getMatchesTime(), changeDate == 0 ? matchFootBallBean.getOpenBallTime() : changeDate ) + minute) : MatchJson.matchType( matchesType );
                item_match_match_status.setText( matchType );
                // In-progress rows share color_yew_ff for the status and the marker, on a white
                // background.
                item_match_match_status.setTextColor( ContextCompat.getColor( getContext(), R.color.color_yew_ff ) );
                item_match_match_shan.setTextColor( ContextCompat.getColor( getContext(), R.color.color_yew_ff ) );
                item_match_match_status.setBackground( ContextCompat.getDrawable( getContext(), R.color.color_white_ff ) );
                // Logs only for rows built by the GuanZhullListFragment constructor.
                if (  guanzhu != null ) {
                    JLog.e("MatchFootBallBean=="+matchFootBallBean.getOpenBallTime());
                    JLog.e("MatchFootBallBean=="+changeDate);
                    JLog.e("MatchFootBallBean=="+minute);
                    JLog.e("MatchFootBallBean=="+matchType);
                    JLog.e("MatchFootBallBean=="+ matchesType);
                    JLog.e("MatchFootBallBean=="+matchFootBallBean.toString());
                }

            } else {
                // Types outside 2 to 7 use color_black_33 text. Types 1 and 8 stay at 12 on white;
                // any other, such as 0 or 9, becomes size 10 white text on color_black_33.
                item_match_match_status.setText( MatchJson.matchType( matchesType ) );
                item_match_match_status.setTextColor( ContextCompat.getColor( getContext(), R.color.color_black_33 ) );
                item_match_match_shan.setTextColor( ContextCompat.getColor( getContext(), R.color.color_black_33 ) );
                item_match_match_status.setBackground( ContextCompat.getDrawable( getContext(), R.color.color_white_ff ) );
                if (matchesType != 1 && matchesType != 8) {
                    item_match_match_status.setTextSize( 10 );
                    item_match_match_status.setTextColor( ContextCompat.getColor( getContext(), R.color.color_white_ff ) );
                    item_match_match_status.setBackground( ContextCompat.getDrawable( getContext(), R.color.color_black_33 ) );
                }
            }

            // Type 4 shows the selected icon without reading the stored follow list.
            if (type == 4) {
                item_like.setImageResource( R.mipmap.shoucang_selected );
                item_like.setVisibility( View.VISIBLE );
            } else {
                // Follows are one string stored per user under the user id plus SP_GUANZHU.
                // Turning "]" into "," closes the last id, and searching for ",id," keeps 12 from
                // matching 112. Example: "[5,12]" becomes "[5,12," and ",12," is found.
                String sp_guanzhu = (String) SPHelp.getUserParam( UserDataManager.newInstance().getUserInfo().getUserid() + "SP_GUANZHU", "" );
                if (!TextUtils.isEmpty( sp_guanzhu ) && sp_guanzhu.replace( "]", "," ).contains( "," + matchFootBallBean.getNmId() + "," )) {
                    item_like.setImageResource( R.mipmap.shoucang_selected );
                    item_like.setVisibility( View.VISIBLE );
                } else {
                    item_like.setImageResource( R.mipmap.shoucang2 );
                    // Unfollowed rows hide the icon for types 3, 8, 9 and 10; for other types it
                    // hides only when matchesType is 8.
                    if (type == 3 || type == 8 || type == 9 || type == 10) {
                        item_like.setVisibility( View.GONE );
                    } else {
                        item_like.setVisibility( matchesType == 8 ? View.GONE : View.VISIBLE );
                    }
                }
            }

            // SP_SHIPING is not keyed by user; prefixing a comma lets the first id match ",id,".
            // Example: "7,9," becomes ",7,9," and id 9 matches. The icon also needs matchesType
            // below 8.
            String sp_shiping = (String) SPHelp.getUserParam( "SP_SHIPING", "" );
            if (!TextUtils.isEmpty( sp_shiping ) && ("," + sp_shiping).contains( "," + matchFootBallBean.getNmId() + "," ) && matchesType < 8) {
                item_match_sp.setVisibility( View.VISIBLE );
            } else {
                item_match_sp.setVisibility( View.GONE );
            }

            // Unlike the status ranges this includes 8, so finished matches keep the corner and
            // half line. Zero or negative counts print "0", and the third text stays blank when
            // both of its values are 0.
            if (matchesType >= 2 && matchesType <= 8) {
                String corner = "角: " + (matchFootBallBean.getHomeCorner() <= 0 ? "0" : matchFootBallBean.getHomeCorner()) + " - " + (matchFootBallBean.getGuestCorner() <= 0 ? "0" : matchFootBallBean.getGuestCorner());
                item_match_corner.setText( corner );
                String ban = "半: " + (matchFootBallBean.getHomeBanScore() <= 0 ? "0" : matchFootBallBean.getHomeBanScore()) + " - " + (matchFootBallBean.getGuestBanScore() <= 0 ? "0" : matchFootBallBean.getGuestBanScore());
                item_match_ban.setText( ban );
                if (matchFootBallBean.getHomeDian() == 0 && matchFootBallBean.getGuestDian() == 0)
                    item_match_dian.setText( "" );
                else
                    item_match_dian.setText( "点: " + matchFootBallBean.getHomeDian() + " - " + matchFootBallBean.getGuestDian() );
                item_match_corner_ll.setVisibility( View.VISIBLE );
            } else {
                item_match_corner.setText( "" );
                item_match_dian.setText( "" );
                item_match_ban.setText( "" );
                // INVISIBLE rather than GONE keeps the line's space, so rows outside 2 to 8 keep
                // the same height.
                item_match_corner_ll.setVisibility( View.INVISIBLE );
            }
        }
        // Listeners and tags are set after every branch, card rows included; onClick reads the
        // bean from the tag because the holder is rebound to other beans.
        item_like.setOnClickListener( this );
        item_like.setTag( matchFootBallBean );

        item_match_bill_close.setOnClickListener( this );
        item_match_bill_close.setTag( matchFootBallBean );
        if (  guanzhu != null ) {
            JLog.e("MatchFootBallBean=="+matchFootBallBean.toString());
        }
    }

    @Override
    public void onClick(View view) {
        // Both clickable views carry the bean tag set in setData, so the cast holds for either id.
        MatchFootBallBean match_tag = (MatchFootBallBean) view.getTag();
        switch (view.getId()) {
            case R.id.item_like:
                // Logged-out users are sent to LoginActivity with 1 and no follow change is made.
                if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                    LoginActivity.luanchActivity( getContext(), 1 );
                } else {
                    String sp_guanzhu = (String) SPHelp.getUserParam( UserDataManager.newInstance().getUserInfo().getUserid() + "SP_GUANZHU", "" );
                    // Followed state is found with the same ",id," search as setData. In the test
                    // below, && binds tighter than ||: a match whose day differs from today and
                    // whose start time has passed, or any type 8 match, can only be unfollowed.
                    // Example: yesterday's unfollowed match, clicked, does nothing.
                    boolean is_guan = !TextUtils.isEmpty( sp_guanzhu ) && sp_guanzhu.replace( "]", "," ).contains( "," + match_tag.getNmId() + "," ) ? true : false;
                    //是否是今天
                    if (!SdfUtils.tenStamp2str( match_tag.getMatchesTime() ).equals( SdfUtils.talvilia_sdf.format( new Date() ) ) && match_tag.getMatchesTime() < Calendar.getInstance().getTimeInMillis() / 1000 || match_tag.getMatchesType() == 8) {
                        //非今日的已过比赛或已完场，只能取消关注
                        if (is_guan) changeLike( match_tag, false );
                    } else {
                        // Otherwise the click toggles: a followed match sends false, an unfollowed
                        // one sends true.
                        changeLike( match_tag, !is_guan );
                    }
                    JLog.e( sp_guanzhu );
                }
                break;
            case R.id.item_match_bill_close:
                // Only rows built for MatchFootBallListFragment react: the bean leaves that
                // presenter's adapter and its close flag becomes true. For the other fragments the
                // click does nothing.
                if (match != null) {
                    ((MatchFootBallListFragmentPresenter) match.getPresenter()).getAdapter().remove( match_tag );
                    ((MatchFootBallListFragmentPresenter) match.getPresenter()).close = true;
                }
                break;
        }
    }

    /**
     * Checks match first, then guanzhu, then major, and calls submitLike on the first non-null
     * fragment's presenter with islike true to follow. The icon is not changed here.
     */
    private void changeLike(MatchFootBallBean match_tag, boolean islike) {
        if (match != null) {
            match.getPresenter().submitLike( islike, match_tag );
        } else if (guanzhu != null) {
            guanzhu.getPresenter().submitLike( islike, match_tag );
        } else if (major != null) {
            major.getPresenter().submitLike( islike, match_tag );
        }
    }
}
