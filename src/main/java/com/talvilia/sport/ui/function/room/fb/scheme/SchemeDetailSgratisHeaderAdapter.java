/*
 * Builds and fills the header of a scheme detail list: an expert panel, a match card, a prediction
 * panel with a probability bar, and tip, report and like buttons. onCreateView inflates the
 * layout, and onBindView looks up every child view, fills the match card and expert panel, and
 * wires the buttons, so setJubao, setZan, setOtherData and setMatchData work only after onBindView
 * has run. A tip tap fetches the user's details, then giftYewu parses the user's pack into gift
 * lists and shows a DialogGift that is built once and reused; its send callback asks the
 * activity's presenter to send the tip. A like tap posts a request and switches the button to its
 * liked look on success, while boolean fields block repeat taps during a request. The static
 * asiaLv, euLv, changeRound and bsLv turn a three-number prediction list into whole percentages
 * and a pick description for the bar.
 */
package com.talvilia.sport.ui.function.room.fb.scheme;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogGift;
import com.talvilia.sport.ui.dialog.DialogGiftListener;
import com.talvilia.sport.ui.function.mine.expert.SchemeExpertMenuActivity;
import com.talvilia.sport.ui.function.room.fb.analysis.AnalysisHisVsAdapter;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.json.api.RequestScheme;
import com.talvilia.sport.ui.model.EuEntity;
import com.talvilia.sport.ui.model.RoomDetailsBean;
import com.talvilia.sport.ui.model.RoomGift;
import com.talvilia.sport.ui.model.SchemeBean;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchemeDetailSgratisHeaderAdapter implements RecyclerArrayAdapter.ItemView {
    /**
     * Host activity, used as the context for Glide, colors and drawables, for the gift dialog and
     * report dialog, and for reaching the presenter that sends tips.
     */
    SchemeDetailSgratisActivity activity;
    RoomDetailsBean detailsBean;
    SchemeBean schemeBean;
    /**
     * Chooses the collect icon in setOkBuyData; it is fixed when the adapter is built and nothing
     * here changes it.
     */
    boolean like;

    public SchemeDetailSgratisHeaderAdapter(SchemeDetailSgratisActivity activity,
                                            RoomDetailsBean detailsBean,
                                            SchemeBean schemeBean,
                                            boolean like
    ) {
        this.activity = activity;
        this.detailsBean = detailsBean;
        this.schemeBean = schemeBean;
        this.like = like;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // Passing parent lets the root layout params from the XML apply, while false leaves
        // attaching the view to the list.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_scheme_details_sgratis_header, parent, false);
    }

    //专家模块
    ImageView scheme_details_zz_iv;
    TextView scheme_details_zz_name;
    TextView scheme_details_zz_type, scheme_details_zz_type2;//擅长……
    TextView scheme_details_zz_btn;
    //比赛对战小模块
    private LinearLayout scheme_details_good_event_ll;
    private TextView scheme_details_match_event_name;
    private TextView scheme_details_match_match_time;//比赛时间
    private ImageView scheme_details_match_team_iv;
    private TextView scheme_details_match_home_name;
    private ImageView scheme_details_match_team_iv2;
    private TextView scheme_details_match_guest_name;
    private TextView scheme_details_match_status;//赛事状态
    private TextView scheme_details_match_shan;//赛事状态闪
    private TextView scheme_details_match_score;//赛事比分
    private ImageView scheme_details_match_like;//喜欢
    //进度条
    private ProgressBar scheme_details_jieguo_bar;
    /**
     * Labels under the bar; lv1 and lv3 hold the home and away (or over and under) percentages,
     * and lv2 holds the draw percentage, left blank for two-way styles.
     */
    private TextView scheme_details_jieguo_lv1, scheme_details_jieguo_lv2, scheme_details_jieguo_lv3;
    //内容
    private LinearLayout scheme_details_buy_ok_ll;
    private TextView scheme_details_buy_ok_title, scheme_details_buy_ok_desc, scheme_details_jieguo_type, scheme_details_jieguo_desc;
    /**
     * Hidden by setOkBuyData only when both the reason title and the reason text are empty.
     */
    private LinearLayout scheme_details_ly_ll;//理由
    private ImageView scheme_details_jieguo_iv;//结果角标
    //打赏
    private RelativeLayout scheme_details_ds_btn;
    //举报与点赞点
    private LinearLayout scheme_details_jubao_btn;
    private ImageView scheme_details_jubao_iv;
    private TextView scheme_details_jubao_tv;
    private LinearLayout scheme_details_zan_btn;
    private ImageView scheme_details_zan_iv;
    private TextView scheme_details_zan_tv;
    TextView view_scheme_other_title;

    @Override
    public void onBindView(View headerView) {
        // Every lookup must run before setMatchData and setzhuanjiaData below, since both write
        // straight into these fields.
        scheme_details_zz_iv = headerView.findViewById(R.id.scheme_details_zz_iv);
        scheme_details_zz_name = headerView.findViewById(R.id.scheme_details_zz_name);
        scheme_details_zz_type = headerView.findViewById(R.id.scheme_details_zz_type);
        scheme_details_zz_type2 = headerView.findViewById(R.id.scheme_details_zz_type2);
        scheme_details_zz_btn = headerView.findViewById(R.id.scheme_details_zz_btn);
        scheme_details_good_event_ll = headerView.findViewById(R.id.scheme_details_good_event_ll);
        scheme_details_match_event_name = headerView.findViewById(R.id.scheme_details_match_event_name);
        scheme_details_match_match_time = headerView.findViewById(R.id.scheme_details_match_match_time);
        scheme_details_match_team_iv = headerView.findViewById(R.id.scheme_details_match_team_iv);
        scheme_details_match_home_name = headerView.findViewById(R.id.scheme_details_match_home_name);
        scheme_details_match_team_iv2 = headerView.findViewById(R.id.scheme_details_match_team_iv2);
        scheme_details_match_guest_name = headerView.findViewById(R.id.scheme_details_match_guest_name);
        scheme_details_match_status = headerView.findViewById(R.id.scheme_details_match_status);
        scheme_details_match_shan = headerView.findViewById(R.id.scheme_details_match_shan);
        scheme_details_match_score = headerView.findViewById(R.id.scheme_details_match_score);
        scheme_details_match_like = headerView.findViewById(R.id.scheme_details_match_like);
        scheme_details_jieguo_bar = headerView.findViewById(R.id.scheme_details_jieguo_bar);
        scheme_details_jieguo_lv1 = headerView.findViewById(R.id.scheme_details_jieguo_lv1);
        scheme_details_jieguo_lv2 = headerView.findViewById(R.id.scheme_details_jieguo_lv2);
        scheme_details_jieguo_lv3 = headerView.findViewById(R.id.scheme_details_jieguo_lv3);
        scheme_details_buy_ok_ll = headerView.findViewById(R.id.scheme_details_buy_ok_ll);
        scheme_details_buy_ok_title = headerView.findViewById(R.id.scheme_details_buy_ok_title);
        scheme_details_buy_ok_desc = headerView.findViewById(R.id.scheme_details_buy_ok_desc);
        scheme_details_ly_ll = headerView.findViewById(R.id.scheme_details_ly_ll);
        scheme_details_jieguo_type = headerView.findViewById(R.id.scheme_details_jieguo_type);
        scheme_details_jieguo_desc = headerView.findViewById(R.id.scheme_details_jieguo_desc);
        scheme_details_jieguo_iv = headerView.findViewById(R.id.scheme_details_jieguo_iv);
        scheme_details_ds_btn = headerView.findViewById(R.id.scheme_details_ds_btn);
        scheme_details_jubao_btn = headerView.findViewById(R.id.scheme_details_jubao_btn);
        scheme_details_jubao_iv = headerView.findViewById(R.id.scheme_details_jubao_iv);
        scheme_details_jubao_tv = headerView.findViewById(R.id.scheme_details_jubao_tv);
        scheme_details_zan_btn = headerView.findViewById(R.id.scheme_details_zan_btn);
        scheme_details_zan_iv = headerView.findViewById(R.id.scheme_details_zan_iv);
        scheme_details_zan_tv = headerView.findViewById(R.id.scheme_details_zan_tv);
        view_scheme_other_title = headerView.findViewById(R.id.view_scheme_other_title);
        // showOther is false here, so the match id check in setMatchData is skipped and the card
        // is always filled on bind.
        setMatchData(detailsBean, false);
        setzhuanjiaData(schemeBean);
        scheme_details_ds_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isRequestFlag stays true until a getUserInfo callback clears it, so fast repeat
                // taps start only one request.
                if (isRequestFlag) {
                    return;
                }
                isRequestFlag = true;
                getUserInfo();
            }
        });
        scheme_details_jubao_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // jubao_flag is set in setzhuanjiaData when the scheme's hinfo contains "2"; once
                // set, tapping report does nothing.
                if (jubao_flag) {
                    return;
                }
                activity.initJbDialog();
            }
        });
        scheme_details_zan_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // zan_flag is true when hinfo already contains "1" or after a like succeeds, so a
                // liked scheme ignores taps; isRequestFlag2 blocks taps while a like request is
                // pending.
                if (zan_flag) {
                    return;
                }

                if (isRequestFlag2) {
                    return;
                }
                isRequestFlag2 = true;
                schemeZan();
            }
        });
        scheme_details_zz_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the scheme's author uid equals the logged-in user id, the menu opens on the
                // user's own id with mode 1; otherwise it opens on the author's uid with mode 0.
                if (schemeBean.getUid().equals(UserDataManager.newInstance().getUserInfo().getUserid())) {
                    SchemeExpertMenuActivity.luanchActivity(activity, UserDataManager.newInstance().getUserInfo().getUserid(), 1);
                } else {
                    SchemeExpertMenuActivity.luanchActivity(activity, schemeBean.getUid(), 0);
                }
            }
        });
    }


    /**
     * Gift templates keyed by gift id as a string, filled by LhjUtlis.initGiftMap on first use or
     * whenever the map is empty.
     */
    private HashMap<String, RoomGift> roomGiftHashMap;

    /**
     * Takes the "ok" string from the getuserdetail response. The packet field is read as a JSON
     * array of [giftId, count] pairs; for example [[3,2],[7,0]] yields one pack entry, gift 3 with
     * num 2, if id 3 is in the map, while gift 7 is skipped because its count is 0. Any parse
     * error is caught and printed, leaving the entries gathered so far, and the dialog is still
     * shown.
     */
    private void giftYewu(String roomDetailsBean) {
        UserDataBean userDataBean = JsonManager.jsonToBean(roomDetailsBean, UserDataBean.class);
        String packs = userDataBean.getPacket();
        List<RoomGift> gifts = new ArrayList<>();
        JLog.e(packs);
        try {
            if (roomGiftHashMap == null || roomGiftHashMap.size() <= 0) {
                roomGiftHashMap = LhjUtlis.initGiftMap(activity);
            }
            JSONArray array = new JSONArray(packs);
            JLog.e(array.toString());
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    int giftId = (int) ((JSONArray) array.get(i)).get(0);
                    int giftNum = (int) ((JSONArray) array.get(i)).get(1);
                    RoomGift g = roomGiftHashMap.get("" + giftId);
                    if (g != null && giftNum > 0) {
                        // Copies the template through a JSON round trip so that setNum changes
                        // only this copy and not the shared entry in roomGiftHashMap.
                        RoomGift p = JsonManager.jsonToBean(JsonManager.beanToJson(g), RoomGift.class);
                        p.setNum(giftNum);
                        gifts.add(p);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is created once and reused across taps, which is why its selection, lists and
        // quantity are all reset below on every open.
        initDialog();

        dailogGift.dialog_gift_money.setText(userDataBean.getGold() + "");
        // Clears the selected gift in both lists first, so a list that comes back empty does not
        // keep the selection from an earlier open.
        dailogGift.packAdapter.gift = null;
        dailogGift.adapter.gift = null;
        List<RoomGift> gifts2 = LhjUtlis.initGiftList(activity);
        // The first item of each non-empty list starts selected, both marked by setFlag(true) and
        // set as the adapter's gift.
        if (gifts.size() > 0) {
            gifts.get(0).setFlag(true);
            dailogGift.packAdapter.gift = gifts.get(0);
        }
        if (gifts2.size() > 0) {
            gifts2.get(0).setFlag(true);
            dailogGift.adapter.gift = gifts2.get(0);
        }
        dailogGift.adapter.setData(gifts2);
        dailogGift.packAdapter.setData(gifts);
        // Quantity is reset to 1 in the field, the text and both counters on every open.
        dailogGift.num = 1;
        dailogGift.dialog_gift_num_rl_tv.setText("1");
        dailogGift.setLw_num(1);
        dailogGift.setZb_num(1);
        dailogGift.menuType = 0;
        // Menu 2 is opened when the user's pack has at least one gift, otherwise menu 1.
        if (gifts.size() > 0) {
            dailogGift.changeMenuUi(2);
        } else {
            dailogGift.changeMenuUi(1);
        }
        dailogGift.show();
    }

    /**
     * Built lazily by initDialog and kept for the life of the adapter.
     */
    DialogGift dailogGift;
    /**
     * Set by the tip button and cleared on every path of the getUserInfo callbacks; also touched
     * by the dialog's send callback.
     */
    boolean isRequestFlag;

    public void initDialog() {
        if (dailogGift == null) {
            dailogGift = new DialogGift(activity, true, 1);
            dailogGift.setListener(new DialogGiftListener() {
                @Override
                public void sendGift(int type, RoomGift gift, int num) {
                    // Gift type 2 is sent to requestDaShang as 1 and any other type as 2; the flag
                    // is cleared as soon as that call returns.
                    isRequestFlag = true;
                    JLog.e(type + "====" + num + "===" + gift.getNum() + "====" + gift.getCode() + "===" + gift.getDesc() + "\n" + gift.toString());
                    activity.getPresenter().requestDaShang(type == 2 ? 1 : 2, schemeBean, gift, num);
                    isRequestFlag = false;
                }
            });
        }
    }

    public void getUserInfo() {
        // The body carries only the current user's uid; the user's access token goes in the
        // Authorization header.
        RequestOther user = new RequestOther().setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String json = JsonManager.beanToJson(user);
        JLog.e(json);
        JLog.e(UserDataManager.newInstance().getUserInfo().getAccess_token());
        BaseApplication.getInstance()
                .getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/getuserdetail")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            // A non-empty "ok" field counts as success and feeds giftYewu;
                            // otherwise the err code is shown as a toast. The flag is cleared on
                            // this path and in the catch, so the tip button is usable again either
                            // way.
                            if (!TextUtils.isEmpty(ok)) {
                                giftYewu(ok);
                            } else {
                                JUtils.ToastError(err);
                            }
                            isRequestFlag = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            isRequestFlag = false;
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.toLogin(activity, statusCode, 2);
                        // Clearing the flag on failure too keeps the tip button from staying
                        // blocked after a network error.
                        isRequestFlag = false;
                    }
                });
    }

    /**
     * Both flags come from hinfo in setzhuanjiaData; zan_flag is also set by a successful like.
     */
    boolean zan_flag;
    boolean jubao_flag;
    /**
     * Guards schemeZan the same way isRequestFlag guards getUserInfo.
     */
    boolean isRequestFlag2;

    public void schemeZan() {
        // Sends the scheme id, handle 1 and the current uid, with the access token in the
        // Authorization header as in getUserInfo.
        RequestScheme requestScheme = new RequestScheme().setSchemeId(schemeBean.getId()).setHandle(1).setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String json = JsonManager.beanToJson(requestScheme);
        JLog.e(json);
        BaseApplication.getInstance()
                .getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/jubaoorzan")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            // Success here is judged by err == 0, unlike getUserInfo, which tests
                            // for a non-empty ok field; on success zan_flag is set before the
                            // button changes, so later taps are ignored.
                            if (err == 0) {
                                JUtils.Toast("点赞成功");
                                zan_flag = true;
                                setZan(true);
                            } else {
                                JUtils.ToastError(err);
                            }
                            isRequestFlag2 = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            isRequestFlag2 = false;
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.toLogin(activity, statusCode, 2);
                        isRequestFlag2 = false;
                    }
                });
    }


    /**
     * Switches the text, text color, background and icon together; true shows the reported look.
     * It changes only the look, and jubao_flag is set separately.
     */
    public void setJubao(boolean jubao) {
        scheme_details_jubao_tv.setText(jubao ? "已举报" : "举报");
        scheme_details_jubao_tv.setTextColor(ContextCompat.getColor(activity, jubao ? R.color.color_mo_21 : R.color.color_black_3399));
        scheme_details_jubao_btn.setBackground(ContextCompat.getDrawable(activity, jubao ? R.drawable.scheme_sgratis_zan2 : R.drawable.scheme_sgratis_zan));
        scheme_details_jubao_iv.setImageResource(jubao ? R.mipmap.jubao2 : R.mipmap.jubao);
    }

    /**
     * Same pattern as setJubao for the like button; schemeZan sets zan_flag itself before calling
     * this.
     */
    public void setZan(boolean zan) {
        scheme_details_zan_tv.setText(zan ? "已赞" : "赞");
        scheme_details_zan_tv.setTextColor(ContextCompat.getColor(activity, zan ? R.color.color_mo_21 : R.color.color_black_3399));
        scheme_details_zan_btn.setBackground(ContextCompat.getDrawable(activity, zan ? R.drawable.scheme_sgratis_zan2 : R.drawable.scheme_sgratis_zan));
        scheme_details_zan_iv.setImageResource(zan ? R.mipmap.scheme_up2 : R.mipmap.scheme_up);
    }

    /**
     * Avatar and name come from the argument, while the specialty list is read from the schemeBean
     * field; in onBindView both are the same object.
     */
    public void setzhuanjiaData(SchemeBean schemeBean) {
        // DiskCacheStrategy.NONE keeps the avatar out of Glide's disk cache, so a rebind loads it
        // again unless it is still held in memory.
        Glide.with(activity)
                .asBitmap()
                .load(schemeBean.getAvatar())
                .apply(new RequestOptions()
                        .circleCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.pic_bg3)
                        .error(R.mipmap.pic_bg3)
                ).into(scheme_details_zz_iv);
        scheme_details_zz_name.setText(schemeBean.getName());
        // With one specialty only the first label shows; with two or more the first two show; with
        // none both labels and the scheme_details_good_event_ll row are hidden.
        if (this.schemeBean.getGoodat().size() > 0) {
            scheme_details_zz_type.setText("擅长" + MatchJson.goodAt(this.schemeBean.getGoodat().get(0)));
            scheme_details_zz_type.setVisibility(View.VISIBLE);
            String type2 = "";
            scheme_details_zz_type2.setText("擅长" + (this.schemeBean.getGoodat().size() > 1 ? MatchJson.goodAt(this.schemeBean.getGoodat().get(1)) : type2));
            scheme_details_zz_type2.setVisibility(this.schemeBean.getGoodat().size() > 1 ? View.VISIBLE : View.GONE);
            scheme_details_good_event_ll.setVisibility(View.VISIBLE);
        } else {
            scheme_details_zz_type.setText("");
            scheme_details_zz_type.setVisibility(View.GONE);
            scheme_details_zz_type2.setText("");
            scheme_details_zz_type2.setVisibility(View.GONE);
            scheme_details_good_event_ll.setVisibility(View.GONE);
        }
        setOkBuyData(schemeBean);
        // The flags and the button looks are set from the same hinfo tests, so taps are blocked
        // exactly when the button already shows the reported or liked state.
        jubao_flag = schemeBean.getHinfo().contains("2");
        zan_flag = schemeBean.getHinfo().contains("1");
        setJubao(schemeBean.getHinfo().contains("2"));
        setZan(schemeBean.getHinfo().contains("1"));
    }

    public void setOkBuyData(SchemeBean schemeBean) {
        scheme_details_buy_ok_title.setText(schemeBean.getReasontitle());
        scheme_details_buy_ok_desc.setText(schemeBean.getReason());
        // The reason block is hidden only when both title and text are empty; either one alone
        // keeps it visible.
        scheme_details_ly_ll.setVisibility((TextUtils.isEmpty(this.schemeBean.getReasontitle()) && TextUtils.isEmpty(this.schemeBean.getReason())) ? View.GONE : View.VISIBLE);

        scheme_details_buy_ok_ll.setVisibility(View.VISIBLE);
        // The label from MatchJson.yuceStyle picks the panel layout below and is also shown as the
        // type text, even when it matches none of the known styles.
        String type = MatchJson.yuceStyle(schemeBean.getYucestyle());
        // The helpers read indexes 0 to 2, so a yuce list of two or fewer numbers gets the grey
        // empty bar and "-".
        if (schemeBean.getYuce().size() > 2) {
            if (type.equals("亚指")) {
                // Two-way handicap: the bar max is 100, progress is the home percentage, and lv2
                // stays blank.
                EuEntity euEntity = asiaLv(schemeBean.getYuce());
                scheme_details_jieguo_desc.setText(euEntity.getDesc());
                scheme_details_jieguo_lv1.setText("主胜概率：" + euEntity.getZhuRound() + "%");
                scheme_details_jieguo_lv2.setText("");
                scheme_details_jieguo_lv3.setText("客胜概率：" + euEntity.getKeRound() + "%");
                scheme_details_jieguo_bar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.progress_bar_bg));
                scheme_details_jieguo_bar.setMax(100);
                scheme_details_jieguo_bar.setSecondaryProgress(0);
                scheme_details_jieguo_bar.setProgress(euEntity.getZhuRound());
            } else if (type.equals("欧指")) {
                // Three-way: the max is the sum of the three rounded percentages, the primary
                // progress is home and the secondary is home plus draw, so the rest of the bar
                // stands for away. For 45/25/30 the bar gets max 100, progress 45 and secondary
                // 70.
                EuEntity euEntity = euLv(schemeBean.getYuce());
                scheme_details_jieguo_desc.setText((TextUtils.isEmpty(euEntity.getDesc())) ? "-" : euEntity.getDesc());
                scheme_details_jieguo_lv1.setText("胜概率：" + euEntity.getZhuRound() + "%");
                scheme_details_jieguo_lv2.setText("平概率：" + euEntity.getTieRound() + "%");
                scheme_details_jieguo_lv3.setText("负概率：" + euEntity.getKeRound() + "%");
                scheme_details_jieguo_bar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.progress_bar_bg));
                scheme_details_jieguo_bar.setMax(euEntity.getZhuRound() + euEntity.getTieRound() + euEntity.getKeRound());
                scheme_details_jieguo_bar.setProgress(euEntity.getZhuRound());
                scheme_details_jieguo_bar.setSecondaryProgress(euEntity.getTieRound() + euEntity.getZhuRound());
            } else if (type.equals("总进球")) {
                // Total goals is drawn like the handicap style, with zhuRound shown as the over
                // share and keRound as the under share.
                EuEntity euEntity = bsLv(schemeBean.getYuce());
                scheme_details_jieguo_desc.setText(euEntity.getDesc());
                scheme_details_jieguo_lv1.setText("大球概率：" + euEntity.getZhuRound() + "%");
                scheme_details_jieguo_lv2.setText("");
                scheme_details_jieguo_lv3.setText("小球概率：" + euEntity.getKeRound() + "%");
                scheme_details_jieguo_bar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.progress_bar_bg));
                scheme_details_jieguo_bar.setMax(100);
                scheme_details_jieguo_bar.setSecondaryProgress(0);
                scheme_details_jieguo_bar.setProgress(euEntity.getZhuRound());
            } else {
                // Any other style clears the three labels and falls back to the grey drawable with
                // max 0.
                scheme_details_jieguo_lv1.setText("");
                scheme_details_jieguo_lv2.setText("");
                scheme_details_jieguo_lv3.setText("");
                scheme_details_jieguo_desc.setText("-");
                scheme_details_jieguo_bar.setMax(0);
                scheme_details_jieguo_bar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.pro_garyea_radius20));
            }
        } else {
            scheme_details_jieguo_bar.setMax(0);
            scheme_details_jieguo_bar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.pro_garyea_radius20));
            scheme_details_jieguo_desc.setText("-");
        }

        scheme_details_jieguo_type.setText(type);
        // A result of 1 shows the yes icon, any other non-zero result shows the no icon, and 0
        // hides the corner icon with INVISIBLE, so its space is kept.
        scheme_details_jieguo_iv.setImageResource(schemeBean.getResult() == 1 ? R.mipmap.scheme_yes : R.mipmap.scheme_no);
        scheme_details_jieguo_iv.setVisibility(schemeBean.getResult() != 0 ? View.VISIBLE : View.INVISIBLE);
        scheme_details_match_like.setImageResource(like ? R.mipmap.shoucang_selected : R.mipmap.shoucang2);
    }

    /**
     * list[1] is the handicap line, and its sign decides the wording: positive gives "主让",
     * negative gives "客让", and zero gives "0" with an empty RangLv. changPanNum formats the
     * number, and any minus sign is stripped so only the size remains.
     */
    public static EuEntity asiaLv(List<Double> list) {
        EuEntity euEntity = new EuEntity();
        if (list.get(1) > 0) {
            String drawNo2 = AnalysisHisVsAdapter.changPanNum(list.get(1)).replace("-", "");//盘口
            euEntity.setDesc("主让" + drawNo2).setRangLv(drawNo2).setRang("主让");
        } else if (list.get(1) < 0) {
            String drawNo2 = AnalysisHisVsAdapter.changPanNum(list.get(1)).replace("-", "");//盘口
            euEntity.setDesc("客让" + drawNo2).setRangLv(drawNo2).setRang("客让");
        } else {
            euEntity.setDesc("0").setRang("0").setRangLv("");
        }
        // The home share is list[2] over list[0] + list[2], and the away share is list[0] over the
        // same sum. For [0.9, 0.25, 1.0] the sum is 1.9, home is 1.0/1.9 ≈ 0.526, which rounds to
        // 53, and away is 0.9/1.9 ≈ 0.474, which rounds to 47.
        double zong = list.get(0) + list.get(2);
        double zhuR = list.get(2) / zong;

        double keR = list.get(0) / zong;

        int zhuRnumd = (int) Math.round(zhuR * 100);
        int keRnumd = (int) Math.round(keR * 100);
        // Equal rounded values are split by one point toward the larger raw share, with home
        // winning an exact tie; for [1, x, 1] both are 50, giving 51 and 49. If list[0] and
        // list[2] are both 0 the shares are NaN, both round to 0, and the else branch yields -1
        // and 1.
        if (zhuRnumd == keRnumd) {
            //进位
            if (zhuR >= keR) {
                zhuRnumd = zhuRnumd + 1;
                keRnumd = keRnumd - 1;
            } else {
                zhuRnumd = zhuRnumd - 1;
                keRnumd = keRnumd + 1;
            }
        }
        euEntity.setZhuLv(zhuR).setKeLv(keR);

        euEntity.setZhuRound(zhuRnumd)
                .setKeRound(keRnumd);

        return euEntity;
    }


    /**
     * Divides the three numbers by their total into home, draw and away shares; then the if chain
     * below swaps two of them, rounds each to a whole percent, picks the first and second choice
     * from the new order, and lets changeRound break ties between rounded values.
     */
    public static EuEntity euLv(List<Double> list) {
        double totalNum;
        totalNum = list.get(0) + list.get(1) + list.get(2);

        double zhuRnum = list.get(0) / totalNum;
        double tieRnum = list.get(1) / totalNum;
        double keRnum = list.get(2) / totalNum;

        //按大小关系调换概率
        double temp;
        if (zhuRnum > tieRnum && tieRnum > keRnum) {
            temp = keRnum;
            keRnum = zhuRnum;
            zhuRnum = temp;
        } else if (zhuRnum > keRnum && keRnum > tieRnum) {
            temp = zhuRnum;
            zhuRnum = tieRnum;
            tieRnum = temp;
        } else if (keRnum > zhuRnum && zhuRnum > tieRnum) {
            temp = keRnum;
            keRnum = tieRnum;
            tieRnum = temp;
        } else if (keRnum > tieRnum && tieRnum > zhuRnum) {
            temp = keRnum;
            keRnum = zhuRnum;
            zhuRnum = temp;
        } else if (tieRnum > zhuRnum && zhuRnum > keRnum) {
            temp = keRnum;
            keRnum = tieRnum;
            tieRnum = temp;
        } else if ((tieRnum > keRnum && keRnum > zhuRnum) || ((zhuRnum > keRnum || zhuRnum > tieRnum) && keRnum == tieRnum)) {
            temp = zhuRnum;
            zhuRnum = tieRnum;
            tieRnum = temp;
        } else if ((keRnum > zhuRnum || keRnum > tieRnum) && zhuRnum == tieRnum) {
            temp = keRnum;
            keRnum = zhuRnum;
            zhuRnum = temp;
        } else if ((tieRnum > zhuRnum || tieRnum > keRnum) && zhuRnum == keRnum) {
            temp = zhuRnum;
            zhuRnum = tieRnum;
            tieRnum = temp;
        } else if (zhuRnum == tieRnum && tieRnum > keRnum || zhuRnum == tieRnum && keRnum > tieRnum) {
            temp = keRnum;
            keRnum = zhuRnum;
            zhuRnum = temp;
        } else if ((tieRnum == keRnum && (tieRnum > zhuRnum || keRnum > zhuRnum)) || (keRnum == zhuRnum && keRnum > tieRnum)) {
            temp = zhuRnum;
            zhuRnum = tieRnum;
            tieRnum = temp;
        } else if (keRnum == zhuRnum && tieRnum > keRnum) {
            temp = keRnum;
            keRnum = zhuRnum;
            zhuRnum = temp;
        }

        int zhuRnumd = (int) Math.round(zhuRnum * 100);
        int tieRnumd = (int) Math.round(tieRnum * 100);
        int keRnumd = (int) Math.round(keRnum * 100);
        EuEntity euEntity = new EuEntity();
        // a names the largest share as the first choice and the next as the second: 1 away then
        // draw, 2 and 6 home then away, 3 draw then home, 4 away then home, 5 draw then away, 7
        // home then draw. Ties fall into one of these; for example, home equal to draw and above
        // away gives 7, as do three equal shares.
        int a;
        if (keRnum > tieRnum && tieRnum > zhuRnum) {
            JLog.e("负===平");
            a = 1;
        } else if (keRnum > tieRnum && zhuRnum > keRnum || zhuRnum > tieRnum && tieRnum == keRnum) {
            JLog.e("胜===负");

            a = 2;
        } else if (tieRnum > zhuRnum && zhuRnum > keRnum || tieRnum > zhuRnum && zhuRnum == keRnum) {
            JLog.e("平===胜");

            a = 3;
        } else if (zhuRnum > tieRnum && keRnum > zhuRnum || keRnum > zhuRnum && zhuRnum == tieRnum) {
            JLog.e("负===胜");

            a = 4;
        } else if (keRnum > zhuRnum && tieRnum > keRnum || zhuRnum < tieRnum && tieRnum == keRnum) {
            JLog.e("平===负");

            a = 5;
        } else if (tieRnum < keRnum && zhuRnum == keRnum) {
            JLog.e("胜===负");

            a = 6;
        } else {
            JLog.e("胜===平");
            a = 7;
        }
        // The raw shares are stored here, while changeRound rewrites only the rounded values and
        // adds the descriptions.
        euEntity = euEntity
                .setZhuRound(zhuRnumd)
                .setTieRound(tieRnumd)
                .setKeRound(keRnumd)
                .setZhuLv(zhuRnum)
                .setTieLv(tieRnum)
                .setKeLv(keRnum);
        //进位
        EuEntity euEntity2 = changeRound(a, euEntity, zhuRnumd, tieRnumd, keRnumd);

        return euEntity2;
    }


    /**
     * Sets the description and pick texts for a, then nudges the rounded numbers so the first
     * choice shows strictly above the second and the second above the third. A value of a outside
     * 1 to 7 leaves the description unset and the numbers unchanged; euLv only passes 1 to 7.
     */
    public static EuEntity changeRound(int a, EuEntity euEntity, int zhuRnumd, int tieRnumd, int keRnumd) {
        switch (a) {
            // If away and draw round equal, away gains one and draw loses one; if that drops draw
            // one below home, draw gets its point back, home gives one, and away gains another.
            // Example 33/33/33 with away first: away 34, draw 32, which is below home 33, so the
            // result is away 35, draw 33, home 32. Otherwise, if draw equals home, draw gains one
            // from home, and if that ties draw with away, away gains one from draw.
            case 1://负===平
                euEntity.setDesc("首选 负    次选 平").setShouxuan("首选 客胜").setCixuan("次选 平局");
                //进位
                if (keRnumd == tieRnumd) {
                    keRnumd = keRnumd + 1;
                    tieRnumd = tieRnumd - 1;
                    if (tieRnumd == zhuRnumd - 1) {
                        keRnumd = keRnumd + 1;
                        tieRnumd = tieRnumd + 1;
                        zhuRnumd = zhuRnumd - 1;
                    }
                } else if (tieRnumd == zhuRnumd) {
                    tieRnumd = tieRnumd + 1;
                    zhuRnumd = zhuRnumd - 1;

                    if (keRnumd == tieRnumd) {
                        keRnumd = keRnumd + 1;
                        tieRnumd = tieRnumd - 1;
                    }
                }

                break;
            // Same two-step pattern with home first and away second, separating home from away
            // before away from draw; 2 and 6 share this branch.
            case 2://胜===负
            case 6://胜===负
                euEntity.setDesc("首选 胜    次选 负").setShouxuan("首选 主胜").setCixuan("次选 客胜");
                //进位
                if (zhuRnumd == keRnumd) {
                    zhuRnumd = zhuRnumd + 1;
                    keRnumd = keRnumd - 1;
                    if (keRnumd == tieRnumd - 1) {
                        zhuRnumd = zhuRnumd + 1;
                        keRnumd = keRnumd + 1;
                        tieRnumd = tieRnumd - 1;
                    }
                } else if (keRnumd == tieRnumd) {
                    keRnumd = keRnumd + 1;
                    tieRnumd = tieRnumd - 1;

                    if (zhuRnumd == keRnumd) {
                        zhuRnumd = zhuRnumd + 1;
                        keRnumd = keRnumd - 1;
                    }
                }

                break;
            // Same pattern with draw first and home second.
            case 3://"平===胜"
                euEntity.setDesc("首选 平    次选 胜").setShouxuan("首选 平局").setCixuan("次选 主胜");
                //进位
                if (tieRnumd == zhuRnumd) {
                    tieRnumd = tieRnumd + 1;
                    zhuRnumd = zhuRnumd - 1;
                    if (zhuRnumd == keRnumd - 1) {
                        tieRnumd = tieRnumd + 1;
                        zhuRnumd = zhuRnumd + 1;
                        keRnumd = keRnumd - 1;
                    }
                } else if (zhuRnumd == keRnumd) {
                    zhuRnumd = zhuRnumd + 1;
                    keRnumd = keRnumd - 1;

                    if (tieRnumd == zhuRnumd) {
                        tieRnumd = tieRnumd + 1;
                        zhuRnumd = zhuRnumd - 1;
                    }
                }

                break;
            // Same pattern with away first and home second.
            case 4:
                euEntity.setDesc("首选 负    次选 胜").setShouxuan("首选 客胜").setCixuan("次选 主胜");
                //进位
                if (keRnumd == zhuRnumd) {
                    keRnumd = keRnumd + 1;
                    zhuRnumd = zhuRnumd - 1;
                    if (zhuRnumd == tieRnumd - 1) {
                        keRnumd = keRnumd + 1;
                        zhuRnumd = zhuRnumd + 1;
                        tieRnumd = tieRnumd - 1;
                    }
                } else if (zhuRnumd == tieRnumd) {
                    zhuRnumd = zhuRnumd + 1;
                    tieRnumd = tieRnumd - 1;

                    if (keRnumd == zhuRnumd) {
                        keRnumd = keRnumd + 1;
                        zhuRnumd = zhuRnumd - 1;
                    }
                }

                break;
            // Same pattern with draw first and away second.
            case 5://"平===负"
                euEntity.setDesc("首选 平    次选 负").setShouxuan("首选 平局").setCixuan("次选 客胜");
                //进位
                if (tieRnumd == keRnumd) {
                    tieRnumd = tieRnumd + 1;
                    keRnumd = keRnumd - 1;
                    if (keRnumd == zhuRnumd - 1) {
                        tieRnumd = tieRnumd + 1;
                        keRnumd = keRnumd + 1;
                        zhuRnumd = zhuRnumd - 1;
                    }
                } else if (keRnumd == zhuRnumd) {
                    keRnumd = keRnumd + 1;
                    zhuRnumd = zhuRnumd - 1;

                    if (tieRnumd == keRnumd) {
                        tieRnumd = tieRnumd + 1;
                        keRnumd = keRnumd - 1;
                    }
                }

                break;
            // Same pattern with home first and draw second; this case also gets the three-equal
            // and home-equals-draw inputs from euLv.
            case 7:
                euEntity.setDesc("首选 胜    次选 平").setShouxuan("首选 主胜").setCixuan("次选 平局");
                //进位
                if (zhuRnumd == tieRnumd) {
                    zhuRnumd = zhuRnumd + 1;
                    tieRnumd = tieRnumd - 1;
                    if (tieRnumd == keRnumd - 1) {
                        zhuRnumd = zhuRnumd + 1;
                        tieRnumd = tieRnumd + 1;
                        keRnumd = keRnumd - 1;
                    }
                } else if (tieRnumd == keRnumd) {
                    tieRnumd = tieRnumd + 1;
                    keRnumd = keRnumd - 1;

                    if (zhuRnumd == tieRnumd) {
                        zhuRnumd = zhuRnumd + 1;
                        tieRnumd = tieRnumd - 1;
                    }
                }

                break;
        }

        euEntity = euEntity
                .setZhuRound(zhuRnumd)
                .setTieRound(tieRnumd)
                .setKeRound(keRnumd);
        return euEntity;
    }


    /**
     * The description is list[1] formatted by changPanNum plus "球"; the shares are worked out as
     * in asiaLv, so zhuRound, shown as over, is list[2] over list[0] + list[2]. For [0.8, x, 1.2]
     * the sum is 2.0, giving 60 and 40; equal roundings are split by one point in the same way.
     */
    public static EuEntity bsLv(List<Double> list) {
        EuEntity euEntity = new EuEntity();
        euEntity.setDesc(AnalysisHisVsAdapter.changPanNum(list.get(1)) + "球");
        double zong = list.get(0) + list.get(2);
        double zhuR = list.get(2) / zong;

        double keR = list.get(0) / zong;

        int zhuRnumd = (int) Math.round(zhuR * 100);
        int keRnumd = (int) Math.round(keR * 100);
        if (zhuRnumd == keRnumd) {
            //进位
            if (zhuR >= keR) {
                zhuRnumd = zhuRnumd + 1;
                keRnumd = keRnumd - 1;
            } else {
                zhuRnumd = zhuRnumd - 1;
                keRnumd = keRnumd + 1;
            }
        }
        euEntity.setZhuLv(zhuR).setKeLv(keR);
        euEntity.setZhuRound(zhuRnumd)
                .setKeRound(keRnumd);

        return euEntity;
    }

    /**
     * Shows or hides the title above other schemes; it touches a view looked up in onBindView, so
     * it must run after binding.
     */
    public void setOtherData(boolean showOther) {
        view_scheme_other_title.setVisibility(showOther ? View.VISIBLE : View.GONE);
    }

    public void setMatchData(RoomDetailsBean schemeMatchBean, boolean showOther) {
        // When showOther is true, data for a match whose NmId differs from the scheme's namiid is
        // ignored, so updates for other matches do not overwrite this card.
        if (schemeMatchBean.getMatchBean().getNmId() != schemeBean.getNamiid() && showOther) {
            return;
        }
        int status = schemeMatchBean.getInfo().getStatusid();
        scheme_details_match_event_name.setText(schemeMatchBean.getMatchBean().getEventsInfo().getShort_name_zh());
        scheme_details_match_match_time.setText(SdfUtils.tenStamp2str9(schemeMatchBean.getInfo().getMatchtime()));
        scheme_details_match_home_name.setText(schemeMatchBean.getHome_team().getName_zh());
        scheme_details_match_guest_name.setText(schemeMatchBean.getAway_team().getName_zh());
        // Team logos are loaded by appending the logo field to a fixed base path, with separate
        // home and away placeholders for loading and errors.
        Glide.with(activity).asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/" + schemeMatchBean.getHome_team().getLogo())
                .apply(new RequestOptions()
                        .circleCrop()
                        .placeholder(R.mipmap.logo_zhu)
                        .error(R.mipmap.logo_zhu)
                )
                .into(scheme_details_match_team_iv);
        Glide.with(activity).asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/" + schemeMatchBean.getAway_team().getLogo())
                .apply(new RequestOptions()
                        .circleCrop()
                        .placeholder(R.mipmap.logo_ke)
                        .error(R.mipmap.logo_ke)
                )
                .into(scheme_details_match_team_iv2);
        // Default status text, which the live branch below may replace.
        scheme_details_match_status.setText(MatchJson.matchType(status));

        String score = schemeMatchBean.getHome_team().getScore() + " : " + schemeMatchBean.getAway_team().getScore();
        // The flashing marker is hidden first, so only the live branch turns it back on and stale
        // visibility from an earlier call is cleared.
        scheme_details_match_shan.setVisibility(View.GONE);
        // Statuses 2 to 8 show the score; 2 to 7 are drawn bright, while 8 shows the score dimmed.
        // Any other status shows "VS", dimmed.
        if (status >= 2 && status <= 8) {
            scheme_details_match_score.setText(score);
            if (status <= 7) {
                // Minutes from the match's realtime to now give the clock: status 2 shows time + 1
                // and status 4 shows 45 + time + 1, so 10 minutes at status 4 gives "56". Other
                // statuses, or a time below -1 + 1, give an empty string.
                long time = SdfUtils.stamp2min(schemeMatchBean.getInfo().getRealtime(), new Date());

                String zhengshu = time > -1 ? ("" + (
                        status == 2 ? (time + 1) :
                                (
                                        status == 4 ? (45 + time + 1) : ""
                                )
                )) : "";
                // The minute text is used only when MatchJson.matchType returns an empty string
                // for this status; otherwise the status name stays.
                scheme_details_match_status.setText(!MatchJson.matchType(status).equals("") ?
                        MatchJson.matchType(status) : zhengshu
                );
                JLog.e(scheme_details_match_status.getText().toString());
                // Among live statuses, 3 hides the flashing marker and the rest show it.
                scheme_details_match_shan.setVisibility(status == 3 ? View.GONE : View.VISIBLE);
                scheme_details_match_status.setAlpha(1.0f);
                scheme_details_match_status.setTextColor(ContextCompat.getColor(activity, R.color.color_yew_ff));
            } else {
                scheme_details_match_status.setAlpha(0.6f);
                scheme_details_match_status.setTextColor(ContextCompat.getColor(activity, R.color.color_black_33));
            }
        } else {
            scheme_details_match_score.setText("VS");
            scheme_details_match_status.setAlpha(0.6f);
            scheme_details_match_status.setTextColor(ContextCompat.getColor(activity, R.color.color_black_33));
        }
    }
}
