/*
 * Shows one paid match prediction ("scheme") for a football match and lets the user buy it with
 * hearts or gold. getExtra reads the match and scheme beans from the intent, and initView then
 * fills in the expert header, the balances, the match header and one of three purchase panels
 * chosen by setBuyData. An RxBus subscription refreshes the match header when room data for the
 * same match arrives, and onResume reloads user info through the presenter so setGold can update
 * the balances. The buy button opens either a recharge prompt or a payment dialog that calls the
 * presenter's requestPay. A countdown to kick-off switches the screen to the not-buyable state
 * when it ends, and onDestroy releases the subscription, dialogs and timer.
 */
package com.talvilia.sport.ui.function.room.fb.scheme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.BaseMyActivity;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogShare;
import com.talvilia.sport.ui.dialog.DialogTipSchemeAx;
import com.talvilia.sport.ui.dialog.DialogTipSchemePayGold;
import com.talvilia.sport.ui.function.mine.expert.SchemeExpertMenuActivity;
import com.talvilia.sport.ui.function.mine.wallet.MyWalletActivity;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.model.EuEntity;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.RoomDetailsBean;
import com.talvilia.sport.ui.model.SchemeBean;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;

import java.util.Date;

import org.json.JSONArray;

import rx.Subscription;
import rx.functions.Action1;

/**
 +----------------------------------------------------------------------
 * Title: 方案详情（购买）
 +----------------------------------------------------------------------
 */

@RequiresPresenter(SchemeDetailsBuyActivityPresenter.class)
public class SchemeDetailsBuyActivity extends BaseMyActivity<SchemeDetailsBuyActivityPresenter> {


    private ImageView scheme_details_match_team_iv2;
    private ImageView scheme_details_match_team_iv;
    private ImageView scheme_details_match_like;
    private TextView scheme_details_match_score;
    private TextView scheme_details_match_shan;
    private TextView scheme_details_match_status;
    private TextView scheme_details_match_guest_name;
    private TextView scheme_details_match_home_name;
    private TextView scheme_details_match_match_time;
    private TextView scheme_details_match_event_name;
    /**
     * Created in onCreate and unsubscribed in onDestroy, so room-data events stop reaching
     * setMatchData once the activity is gone.
     */
    Subscription subscribe;
    /**
     * Match data from the intent; setMatchData replaces it with newer event data, so later reads
     * of the status id in onClick and setErrBuyData see live status.
     */
    RoomDetailsBean detailsBean;
    /**
     * Scheme from the intent; its namiid is compared with an incoming match's nmId to filter
     * events, and its price drives every affordability check.
     */
    SchemeBean schemeBean;
    boolean like;
    /**
     * Purchase state chosen in initView: 0 buyable, 1 unlocked, 2 not buyable. The heart toggle in
     * onClick only works while it is 0.
     */
    int buy;
    /**
     * 爱心布局
     */
    private ImageView scheme_details_buy_ax_choice_iv;
    /**
     * 点击购买
     */
    private RelativeLayout scheme_details_buy_bottom_rl;
    private ImageView scheme_details_jieguo_iv;
    private ProgressBar scheme_details_jieguo_bar;
    private TextView scheme_details_jieguo_desc;
    private TextView scheme_details_jieguo_type;
    /**
     * At most one timer exists, because weiBuyData creates one only when this is null; onDestroy
     * cancels it and sets it back to null.
     */
    private CountDownTimer countDownTimer;
    private TextView scheme_details_buy_time_hour;
    private TextView scheme_details_buy_time_minute;
    private TextView scheme_details_buy_time_secound;
    private LinearLayout scheme_details_buy_no_ll;
    private LinearLayout scheme_details_buy_ok_ll;
    private TextView scheme_details_buy_ok_title;
    private TextView scheme_details_buy_ok_desc;
    private RelativeLayout scheme_details_buy_err_rl;
    private TextView scheme_details_buy_err_desc;
    private LinearLayout scheme_details_ly_ll;
    private TextView scheme_details_buy_money;
    private TextView scheme_details_zz_name;
    private TextView scheme_details_zz_type;
    private ImageView scheme_details_zz_iv;

    private TextView                scheme_details_yue;
    private TextView                scheme_details_ax;
    private TextView                scheme_details_zz_type2;

    /**
     * Recharge prompt, built on the first shortage and reused; closeDialog and onDestroy dismiss
     * it.
     */
    private DialogTipSchemeAx       dialogTipSchemeAx;
    /**
     * Payment confirmation dialog, built lazily and reused; its text and icon are reset before
     * each show.
     */
    private DialogTipSchemePayGold  dialogtipHt;
    private TextView                scheme_details_jieguo_lv1;
    private TextView                scheme_details_jieguo_lv2;
    private LinearLayout            scheme_details_good_event_ll;
    private TextView                scheme_details_jieguo_lv3;


    /**
     * Hides the base toolbar; the layout supplies its own back and share buttons, which
     * setListener wires up.
     */
    @Override
    public void initTitleBar(BeamToolBarActivity<SchemeDetailsBuyActivityPresenter>.BaseTitleBar baseTitleBar) {
        baseTitleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_scheme_details_buy);
        // Handles only "EVENT_ROOM_DATA" events that carry data, and passes match=true so
        // setMatchData ignores data for any other match.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity entity) {
                if (entity.getMsg().equals("EVENT_ROOM_DATA")&&entity.getData()!=null) {
                  setMatchData((RoomDetailsBean) entity.getData(),true);
                }

            }
        });
    }

    /**
     * Packs both beans as Serializable extras that getExtra reads back, along with the favourite
     * flag under "like".
     */
    public static void luanchActivity(Context context, int state, RoomDetailsBean detailsBean, SchemeBean
            schemeBean, boolean like) {
        Intent intent = new Intent(context, SchemeDetailsBuyActivity.class);
        intent.putExtra("todo", state);
        intent.putExtra("detailsBean", detailsBean);
        intent.putExtra("schemeBean", schemeBean);
        intent.putExtra("like", like);
        intent.putExtra("", like);
        context.startActivity(intent);
    }


    /**
     * Heart count parsed by setPackax. It starts at 0, so hearts count as insufficient until user
     * info has been parsed.
     */
    public int ax = 0;

    /**
     * The subscription is assigned in onCreate, so it is non-null by the time this runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        closeDialog();
        if (dialogShare != null && dialogShare.isShowing()) {
            dialogShare.dismiss();
        }
        if (dialogtipHt != null && dialogtipHt.isShowing()) {
            dialogtipHt.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * setIntent makes getExtra read the new extras. The share dialog is dropped so initShare
     * rebuilds it for the new match. A running countdown is kept, because weiBuyData creates a
     * timer only when none exists.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        JLog.e("onNewIntent");
        getExtra();
        if (dialogShare != null && dialogShare.isShowing()) {
            dialogShare.dismiss();
        }
        dialogShare = null;
        initView();
        initData();
    }

    /**
     * Reloads user info only for a logged-in user, so balances shown by setGold stay current after
     * returning from, for example, the wallet screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            getPresenter().getUserInfo();
        }
    }

    public void closeDialog() {
        if (dialogTipSchemeAx != null && dialogTipSchemeAx.isShowing()) {
            dialogTipSchemeAx.dismiss();
        }
    }

    /**
     * 获取用户信息回调
     *
     * @param userDataBean
     */
    public void setGold(UserDataBean userDataBean) {
        scheme_details_yue.setText(userDataBean.getGold() + "");
        try {
            setPackax(userDataBean.getPacket());
        } catch (Exception e) {
            e.printStackTrace();
            scheme_details_ax.setText("0");
        }
    }

    @Override
    public void getExtra() {
        super.getExtra();
        detailsBean = (RoomDetailsBean) getIntent().getSerializableExtra("detailsBean");
        schemeBean = (SchemeBean) getIntent().getSerializableExtra("schemeBean");
        like = getIntent().getBooleanExtra("like", false);
        // The log dereferences detailsBean, so a launch without the "detailsBean" extra throws
        // here.
        JLog.e(detailsBean.getMatchBean().getNmId()+"====");
    }

    /**
     * match is true for bus events and false for the first fill from initView; only event data is
     * filtered by match id before it replaces detailsBean.
     */
    public void setMatchData(RoomDetailsBean detailsBean,boolean match) {
        if (detailsBean.getMatchBean().getNmId()!=schemeBean.getNamiid()&&match){
            JLog.e("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
            return;
        }
        this.detailsBean = detailsBean;
        int statusid = this.detailsBean.getInfo().getStatusid();

        scheme_details_match_event_name.setText(this.detailsBean.getMatchBean().getEventsInfo().getShort_name_zh());
        String s = SdfUtils.tenStamp2str9(this.detailsBean.getInfo().getMatchtime());
        scheme_details_match_match_time.setText(s);
        scheme_details_match_home_name.setText(this.detailsBean.getHome_team().getName_zh());
        scheme_details_match_guest_name.setText(this.detailsBean.getAway_team().getName_zh());
        Glide.with(this).asBitmap().load("https://cdn.sportnanoapi.com/football/team/" + this.detailsBean
                .getHome_team().getLogo()).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_zhu)
                .error(R.mipmap.logo_zhu)).into
                (scheme_details_match_team_iv);
        Glide.with(this).asBitmap().load("https://cdn.sportnanoapi.com/football/team/" + this.detailsBean
                .getAway_team().getLogo()).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_ke)
                .error(R.mipmap.logo_ke)).into
                (scheme_details_match_team_iv2);
        scheme_details_match_status.setText(MatchJson.matchType(statusid));
        String score = this.detailsBean.getHome_team().getScore() + " : " + this.detailsBean.getAway_team().getScore();
        scheme_details_match_shan.setVisibility(View.GONE);
        // Status ids 2 to 8 show the score. Ids 2 to 7 get the highlighted style, and 8 gets the
        // same dimmed style as statuses that have not started; setErrBuyData also counts 8 as
        // finished.
        if (2 <= statusid && statusid <= 8) {
            scheme_details_match_score.setText(score);
            if (statusid <= 7) {
                // Minutes elapsed since the status's realtime stamp. For example, 12 minutes under
                // status 2 shows "13", and under status 4 shows 12+45+1 = "58". Other live
                // statuses leave the text empty.
                long min = SdfUtils.stamp2min(this.detailsBean.getInfo().getRealtime(), new Date());
                String shijian = "";
                if (min > -1) {
                    shijian ="";
                    // 上半场从开赛计时，下半场加上 45 分钟
                    switch (statusid){
                        case 2:
                            min++;
                            shijian = min+"";
                            break;
                        case 4:
                            min+=45;
                            min++;
                            shijian = min+"";
                            break;
                        default:
                            break;
                    }
                }
              // A non-empty label from matchType replaces the minute text, so the minute count
              // appears only for statuses whose label is empty.
              shijian =!MatchJson.matchType(statusid).equals("")?MatchJson.matchType(statusid):shijian;
                scheme_details_match_status.setText(shijian);
                JLog.e(scheme_details_match_status.getText().toString());
                // The companion view is shown for every live status except 3.
                scheme_details_match_shan.setVisibility(statusid != 3 ? View.VISIBLE : View.GONE);
                scheme_details_match_status.setAlpha(1);
                scheme_details_match_status.setTextColor(ContextCompat.getColor(this, R.color.color_yew_ff));
            } else {
                scheme_details_match_status.setAlpha(0.6f);
                scheme_details_match_status.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
            }
        } else {
            scheme_details_match_score.setText("VS");
            scheme_details_match_status.setAlpha(0.6f);
            scheme_details_match_status.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        }
    }

    /**
     * Expects a JSON array of two-element arrays. The second element of the last pair whose first
     * element is 9 and whose second is non-negative becomes the heart count; for example,
     * [[1,5],[9,3]] gives 3 and an empty array gives 0. A non-array entry or a non-Integer element
     * throws, and setGold catches it.
     */
    public void setPackax(String packax) throws Exception {
        JLog.e(packax);
        JSONArray jsonArray = new JSONArray(packax);
        JLog.e(jsonArray.toString());
        int ax = 0;
        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                int aa = (int) ((JSONArray) jsonArray.get(i)).get(0);
                int bb = (int) ((JSONArray) jsonArray.get(i)).get(1);
                if (aa == 9&&bb>=0) {
                    ax = bb;
                }
            }
        }
        scheme_details_ax.setText(ax + "");
        this.ax = ax;
    }

    /**
     * Views must be bound before the fill methods below use them. setGold runs before setBuyData
     * so that choice_ax compares the price against the heart count from cached user info.
     */
    @Override
    public void initView() {
        super.initView();

        scheme_details_yue = get(R.id.scheme_details_yue);
        scheme_details_ax = get(R.id.scheme_details_ax);
        scheme_details_match_event_name = get(R.id.scheme_details_match_event_name);
        scheme_details_match_match_time = get(R.id.scheme_details_match_match_time);
        scheme_details_match_team_iv = get(R.id.scheme_details_match_team_iv);
        scheme_details_match_home_name = get(R.id.scheme_details_match_home_name);
        scheme_details_match_team_iv2 = get(R.id.scheme_details_match_team_iv2);
        scheme_details_match_guest_name = get(R.id.scheme_details_match_guest_name);
        scheme_details_match_status = get(R.id.scheme_details_match_status);
        scheme_details_match_shan = get(R.id.scheme_details_match_shan);
        scheme_details_match_score = get(R.id.scheme_details_match_score);
        scheme_details_match_like = get(R.id.scheme_details_match_like);

        scheme_details_buy_ax_choice_iv = get(R.id.scheme_details_buy_ax_choice_iv);

        scheme_details_buy_bottom_rl = get(R.id.scheme_details_buy_bottom_rl);
        scheme_details_jieguo_type = get(R.id.scheme_details_jieguo_type);
        scheme_details_jieguo_desc = get(R.id.scheme_details_jieguo_desc);
        scheme_details_buy_ok_title = get(R.id.scheme_details_buy_ok_title);
        scheme_details_buy_ok_desc = get(R.id.scheme_details_buy_ok_desc);
        scheme_details_jieguo_iv = get(R.id.scheme_details_jieguo_iv);
        scheme_details_jieguo_bar = get(R.id.scheme_details_jieguo_bar);
        scheme_details_jieguo_lv1 = get(R.id.scheme_details_jieguo_lv1);
        scheme_details_jieguo_lv2 = get(R.id.scheme_details_jieguo_lv2);
        scheme_details_jieguo_lv3 = get(R.id.scheme_details_jieguo_lv3);
        scheme_details_buy_time_hour = get(R.id.scheme_details_buy_time_hour);
        scheme_details_buy_time_minute = get(R.id.scheme_details_buy_time_minute);
        scheme_details_buy_time_secound = get(R.id.scheme_details_buy_time_secound);
        scheme_details_buy_no_ll = get(R.id.scheme_details_buy_no_ll);
        scheme_details_buy_ok_ll = get(R.id.scheme_details_buy_ok_ll);
        scheme_details_buy_err_rl = get(R.id.scheme_details_buy_err_rl);
        scheme_details_buy_err_desc = get(R.id.scheme_details_buy_err_desc);
        scheme_details_ly_ll = get(R.id.scheme_details_ly_ll);
        scheme_details_buy_money = get(R.id.scheme_details_buy_money);

        scheme_details_zz_name = get(R.id.scheme_details_zz_name);
        scheme_details_zz_type = get(R.id.scheme_details_zz_type);
        scheme_details_zz_type2 = get(R.id.scheme_details_zz_type2);
        scheme_details_zz_iv = get(R.id.scheme_details_zz_iv);
        scheme_details_good_event_ll = get(R.id.scheme_details_good_event_ll);

        scheme_details_match_like.setImageResource(like ? R.mipmap.shoucang_selected : R.mipmap.shoucang2);

        setzhuanjiaData();
        setGold(UserDataManager.newInstance().getUserInfo());

        setMatchData(detailsBean,false);

        int statusId = this.detailsBean.getInfo().getStatusid();
        // A scheme whose hinfo contains "3" counts as unlocked. Otherwise only status 1 allows
        // buying, and any other status means not buyable.
        boolean isunlock = this.schemeBean.getHinfo().contains("3");
        if (isunlock) {
            buy = 1;
        } else {
            buy = statusId == 1 ? 0 : 2;
        }
        setBuyData(buy);
        JLog.e("scheme========:statusid" + statusId + "========" + buy + "========" + isunlock);
    }

    /**
     * The avatar skips the disk cache, so a changed avatar is fetched again. Up to two goodat
     * entries are shown, and the second label is hidden when there is only one.
     */
    public void setzhuanjiaData() {

        Glide.with(this).asBitmap().load(this.schemeBean.getAvatar())
                .apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.pic_bg3)
                        .error(R.mipmap.pic_bg3)
                ).into(scheme_details_zz_iv);
        scheme_details_zz_name.setText(this.schemeBean.getName());
        if (schemeBean.getGoodat().size() > 0) {
            scheme_details_zz_type.setText("擅长" + MatchJson.goodAt(schemeBean.getGoodat().get(0)));
            scheme_details_zz_type.setVisibility(View.VISIBLE);
            scheme_details_zz_type2.setText("擅长" + (schemeBean.getGoodat().size() > 1 ? MatchJson.goodAt(schemeBean
                    .getGoodat().get(1)) : ""));
            scheme_details_zz_type2.setVisibility(schemeBean.getGoodat().size() > 1 ? View.VISIBLE : View.GONE);
            scheme_details_good_event_ll.setVisibility(View.VISIBLE);
        } else {
            scheme_details_zz_type.setText("");
            scheme_details_zz_type.setVisibility(View.GONE);
            scheme_details_zz_type2.setText("");
            scheme_details_zz_type2.setVisibility(View.GONE);
            scheme_details_good_event_ll.setVisibility(View.GONE);
        }

        scheme_details_jieguo_type.setText(MatchJson.yuceStyle(this.schemeBean.getYucestyle()));
    }

    /**
     * 已购买
     */
    public void setOkBuyData() {
        scheme_details_buy_err_rl.setVisibility(View.GONE);
        scheme_details_buy_no_ll.setVisibility(View.GONE);

        scheme_details_buy_ok_ll.setVisibility(View.VISIBLE);
        scheme_details_buy_bottom_rl.setVisibility(View.GONE);

        scheme_details_buy_ok_title.setText(schemeBean.getReasontitle());
        scheme_details_buy_ok_desc.setText(schemeBean.getReason());
        scheme_details_ly_ll.setVisibility(!TextUtils.isEmpty(schemeBean.getReasontitle()) || !TextUtils
                .isEmpty(schemeBean.getReason()) ? View.VISIBLE : View.GONE);

        String yucestyle = MatchJson.yuceStyle(schemeBean.getYucestyle());
        if (schemeBean.getYuce().size()>2){
            if (yucestyle.equals("亚指")) {
                EuEntity euEntity = SchemeDetailSgratisHeaderAdapter.asiaLv(schemeBean.getYuce());
                scheme_details_jieguo_desc.setText(euEntity.getDesc());
                scheme_details_jieguo_lv1.setText("主胜概率：" + euEntity.getZhuRound() + "%");
                scheme_details_jieguo_lv2.setText("");
                scheme_details_jieguo_lv3.setText("客胜概率：" + euEntity.getKeRound() + "%");
                scheme_details_jieguo_bar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable
                        .progress_bar_bg));
                scheme_details_jieguo_bar.setMax(100);
                scheme_details_jieguo_bar.setSecondaryProgress(0);
                scheme_details_jieguo_bar.setProgress(euEntity.getZhuRound());
            } else if (yucestyle.equals("欧指")) {
                EuEntity euEntity = SchemeDetailSgratisHeaderAdapter.euLv(schemeBean.getYuce());
                scheme_details_jieguo_desc.setText(TextUtils.isEmpty(euEntity.getDesc())?"-":euEntity.getDesc());
                scheme_details_jieguo_lv1.setText("胜概率：" + euEntity.getZhuRound() + "%");
                scheme_details_jieguo_lv2.setText("平概率：" + euEntity.getTieRound() + "%");
                scheme_details_jieguo_lv3.setText("负概率：" + euEntity.getKeRound() + "%");
                scheme_details_jieguo_bar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable
                        .progress_bar_bg));
                // The bar stacks three segments. For example, probabilities 50, 30 and 20 give max
                // 100, progress 50 and secondary progress 80, so the middle band covers the draw
                // share.
                scheme_details_jieguo_bar.setMax(euEntity.getZhuRound() + euEntity.getTieRound() + euEntity.getKeRound());
                scheme_details_jieguo_bar.setProgress(euEntity.getZhuRound());
                scheme_details_jieguo_bar.setSecondaryProgress(euEntity.getTieRound() + euEntity.getZhuRound());
            } else if (yucestyle.equals("总进球")) {
                EuEntity euEntity = SchemeDetailSgratisHeaderAdapter.bsLv(schemeBean.getYuce());
                scheme_details_jieguo_desc.setText(euEntity.getDesc());
                scheme_details_jieguo_lv1.setText("大球概率：" + euEntity.getZhuRound() + "%");
                scheme_details_jieguo_lv2.setText("");
                scheme_details_jieguo_lv3.setText("小球概率：" + euEntity.getKeRound() + "%");
                scheme_details_jieguo_bar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable
                        .progress_bar_bg));
                scheme_details_jieguo_bar.setMax(100);
                scheme_details_jieguo_bar.setSecondaryProgress(0);
                scheme_details_jieguo_bar.setProgress(euEntity.getZhuRound());
            }else {
                scheme_details_jieguo_lv1.setText("");
                scheme_details_jieguo_lv2.setText("");
                scheme_details_jieguo_lv3.setText("");
                scheme_details_jieguo_desc.setText("-");
                scheme_details_jieguo_bar.setMax(0);
                scheme_details_jieguo_bar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable
                        .pro_garyea_radius20));
            }
        }else{
            scheme_details_jieguo_bar.setMax(0);
            scheme_details_jieguo_bar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable
                    .pro_garyea_radius20));
            scheme_details_jieguo_desc.setText("-");
        }
        scheme_details_jieguo_type.setText(yucestyle);

        // A result of 1 shows the win icon, any other non-zero value shows the loss icon, and 0
        // hides it while keeping its space.
        scheme_details_jieguo_iv.setImageResource(schemeBean.getResult() == 1 ? R.mipmap.scheme_yes : R.mipmap
                .scheme_no);
        scheme_details_jieguo_iv.setVisibility(schemeBean.getResult() == 0 ? View.INVISIBLE : View.VISIBLE);

    }

    /**
     * 已结束，不可购买和已开赛，不可购买
     */
    public void setErrBuyData() {
        int statusid = detailsBean.getInfo().getStatusid();
        if (2 <= statusid && statusid <= 7) {
            scheme_details_buy_err_desc.setText("已开赛，不可购买");
            scheme_details_buy_err_desc.setBackground(ContextCompat.getDrawable(this, R.color.color_red_fa));
        } else {
            scheme_details_buy_err_desc.setText("已完赛，不可购买");
            scheme_details_buy_err_desc.setBackground(ContextCompat.getDrawable(this, R.color.color_gary_a3));
        }

        scheme_details_buy_err_rl.setVisibility(View.VISIBLE);
        scheme_details_buy_no_ll.setVisibility(View.GONE);
        scheme_details_buy_ok_ll.setVisibility(View.GONE);
        scheme_details_buy_bottom_rl.setVisibility(View.GONE);
        scheme_details_jieguo_iv.setVisibility(View.INVISIBLE);
    }


    /**
     * 待购买
     */
    public void weiBuyData() {
        scheme_details_buy_err_rl.setVisibility(View.GONE);
        scheme_details_buy_ok_ll.setVisibility(View.GONE);

        long realtime = detailsBean.getInfo().getRealtime();
        long matchtime = detailsBean.getInfo().getMatchtime();
        long currentTime = System.currentTimeMillis() / 1000;

        // Match time and the current time are in seconds, so the difference is scaled to
        // milliseconds. A gap of 3725 s gives 3,725,000 ms, which onTick shows as 01:02:05.
        long millisInFuture = (matchtime - currentTime) * 1000;
        JLog.e(realtime + "===" + matchtime + "===" + currentTime);
        // No timer starts when kick-off is one second or less away, and none starts if one already
        // exists.
        if (millisInFuture > 1000 && countDownTimer == null) {
            countDownTimer = new CountDownTimer(millisInFuture, 1000) {
                @Override
                public void onTick(long l) {
                    // Hours are not capped at 24; the value is only zero-padded below 10, so 30
                    // hours shows "30".
                    long hour = l / (60 * 60 * 1000);
                    long minute = (l - hour * 60 * 60 * 1000) / (60 * 1000);
                    long s = (l - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;

                    scheme_details_buy_time_hour.setText((hour < 10 ? ("0" + hour) : hour) + "");
                    scheme_details_buy_time_minute.setText((minute < 10 ? ("0" + minute) : minute) + "");
                    scheme_details_buy_time_secound.setText((s < 10 ? ("0" + s) : s) + "");
                }

                @Override
                public void onFinish() {
                    // At kick-off the panel switches to not buyable, which also disables the heart
                    // option through choice_ax.
                    setBuyData(2);
                }
            };
            countDownTimer.start();
        }
        scheme_details_buy_money.setText(schemeBean.getPrice() + "");
        scheme_details_buy_no_ll.setVisibility(View.VISIBLE);
        scheme_details_buy_bottom_rl.setVisibility(View.VISIBLE);
    }

    /**
     * 设置购买状态，
     *
     * @param state 0  待购买  1已购买   2   已开赛或已完赛，不可购买
     */
    public void setBuyData(int state) {
        switch (state) {
            case 0:
                weiBuyData();
                choice_ax(true, ax >= schemeBean.getPrice() ? 1 : 0);
                break;
            case 1:
                setOkBuyData();
                choice_ax(false, 0);
                break;
            case 2:
                setErrBuyData();
                choice_ax(false, 0);
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Hands the task key "ckfa" to BaseApplication.doTask each time the data is initialised,
        // including on a new intent.
        BaseApplication.getInstance().doTask("ckfa");
    }

    @Override
    public void setListener() {
        super.setListener();
        // Routes back, share, expert, heart toggle and buy button clicks to onClick.
        setOnClickListener(this, R.id.scheme_details_back, R.id.scheme_details_share, R.id.scheme_details_zz_btn,
                R.id.scheme_details_buy_ax_choice_iv, R.id.scheme_details_buy_btn_rl);
    }

    /**
     * 是否选择爱心
     */
    boolean flag_ax;

    /**
     * state 0 shows the disabled icon and leaves flag_ax as it is. Any other state shows the
     * selected or unselected icon from flag and stores flag, so onClick toggles by passing 2.
     */
    public void choice_ax(boolean flag, int state) {
        JLog.e(flag+"==="+flag_ax+"==="+state);
        scheme_details_buy_ax_choice_iv.setImageResource(state == 0 ? R.mipmap.choose_disagree2 : flag ? R.mipmap
                .chooseagree_selected : R.mipmap.chooseagree);
        if (state!=0){
            this.flag_ax =flag;
        }
    }

    private DialogShare dialogShare;
    public void initShare() {
        // Nothing is shown until match data is present.
        if (detailsBean==null){
            return;
        }
        // The share dialog is built with the current match bean; onNewIntent drops it so new
        // details get a new dialog. Only the status is refreshed on later shows.
        if (dialogShare == null) {
            dialogShare = new DialogShare(this, detailsBean.getMatchBean(), true,5);
        }
        dialogShare.setMatchType(detailsBean.getInfo().getStatusid());
        dialogShare.show();
    }


    @Override
    public void onClick(View v) {
        // Handles all five registered ids; any other view falls through to default.
        switch (v.getId()) {
            case R.id.scheme_details_back:
                finish();
                break;
            case R.id.scheme_details_share:
                initShare();
                break;
            case R.id.scheme_details_zz_btn:
                // Opens the expert menu with mode 1 for the user's own scheme, and with mode 0 and
                // the author's id otherwise.
                if (schemeBean.getUid().equals(UserDataManager.newInstance().getUserInfo().getUserid())) {
                    SchemeExpertMenuActivity.luanchActivity(this, UserDataManager.newInstance().getUserInfo().getUserid(), 1);
                } else {
                    SchemeExpertMenuActivity.luanchActivity(this, schemeBean.getUid(), 0);
                }
                break;
            case R.id.scheme_details_buy_ax_choice_iv:
                // Toggling is allowed only under the same conditions in which setBuyData enabled
                // the heart option.
                if (ax >= schemeBean.getPrice() && buy == 0) {
                    choice_ax(!flag_ax, 2);
                }
                break;
            case R.id.scheme_details_buy_btn_rl:
                // Rechecks the live status, which bus events may have changed since the panel was
                // chosen.
                if (detailsBean.getInfo().getStatusid() != 1) {
                    JUtils.Toast("已开赛，不能购买！");
                    return;
                }
                // 爱心和金币都不足时提示充值
                if (ax < schemeBean.getPrice() && UserDataManager.newInstance().getUserInfo().getGold() < schemeBean.getPrice()) {
                    if (dialogTipSchemeAx == null) {
                        dialogTipSchemeAx = new DialogTipSchemeAx(this, true, new DialogTipSchemeAx.SchemeAxListener
                                () {
                            @Override
                            public void todoRecharge() {
                                // Opens the wallet, dismisses the prompt and closes this screen,
                                // so the user returns to a new instance after recharging.
                                MyWalletActivity.luanchActivity(SchemeDetailsBuyActivity.this,0);
                                closeDialog();
                                finish();
                            }
                        });
                    }
                    // The price is set on every show because the dialog is reused.
                    dialogTipSchemeAx.getDialog_tip_scheme_ax_num().setText(schemeBean.getPrice() + "个");
                    dialogTipSchemeAx.show();
                } else {
                    if (dialogtipHt == null) {
                        dialogtipHt = new DialogTipSchemePayGold(this, true, new DialogTipSchemePayGold
                                .SchemePayListener() {
                            @Override
                            public void Pay() {
                                dialogtipHt.dismiss();
                                // flag_ax is read when the payment is confirmed, so the latest
                                // toggle decides between 1 for hearts and 2 for gold.
                                getPresenter().requestPay(schemeBean,flag_ax?1:2);
                            }
                        });
                    }
                    dialogtipHt.dialog_tip_scheme_price.setText("支付 " + schemeBean.getPrice() + "个 ");
                    // The icon matches the currency that requestPay will use.
                    dialogtipHt.dialog_tip_scheme_price_gift.setImageResource(flag_ax ? R.mipmap.gift_9 : R.mipmap.gold_coin);
                    dialogtipHt.show();
                }
                break;
            default:
                break;
        }
    }
}
