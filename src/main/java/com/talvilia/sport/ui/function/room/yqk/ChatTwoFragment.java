/*
 * Drives a match room's chat and team-support screen. The presenter's results arrive through
 * setDataYqk (heat, seats, fuli list) and setData (a chat token that opens the websocket).
 * onMessage turns socket frames into messages for handler, which appends chat rows and routes gift
 * animations either into per-side SVGA queues or onto RxBus. The match status from
 * getBean().getMatchesType() and the chosen side in who ("zhu" is the home team, "ke" the guest)
 * decide, through changeChatUi and changeEdLogin, which controls show and whether input is
 * enabled. setBean must run before the fragment's lifecycle starts, because almost every method
 * dereferences getBean() without a null check.
 */
package com.talvilia.sport.ui.function.room.yqk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cos.frame.base.fragment.BeamFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogChatFuli;
import com.talvilia.sport.ui.dialog.DialogChatGame;
import com.talvilia.sport.ui.dialog.DialogChatJiangli;
import com.talvilia.sport.ui.dialog.DialogChatStand;
import com.talvilia.sport.ui.dialog.DialogGiftListener;
import com.talvilia.sport.ui.dialog.DialogGiftYqk;
import com.talvilia.sport.ui.dialog.DialogRuleSheQu;
import com.talvilia.sport.ui.function.YqkPageActivity;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.mine.wallet.MyWalletActivity;
import com.talvilia.sport.ui.function.room.chat.ChatAdapter;
import com.talvilia.sport.ui.function.room.chat.ChatTestGiftAdapter;
import com.talvilia.sport.ui.function.room.chat.JWebSocketClient;
import com.talvilia.sport.ui.function.room.yqk.rewards.AllRewardsActivity;
import com.talvilia.sport.ui.function.room.yqk.welfare.WelfareActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.ChatBean;
import com.talvilia.sport.ui.model.ChipBean;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.model.RoomDetailsBean;
import com.talvilia.sport.ui.model.RoomGift;
import com.talvilia.sport.ui.model.SendMsgBean;
import com.talvilia.sport.ui.model.StandMovePointEntity;
import com.talvilia.sport.ui.model.StandUserBean;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.model.WelfareBean;
import com.talvilia.sport.ui.model.YqkSupportBean;
import com.talvilia.sport.ui.model.YqkUserSupportBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.view.CenterLayoutManager;
import com.talvilia.sport.ui.view.GiftRootLayout;
import com.talvilia.sport.ui.view.HideKeyboard;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(ChatTwoFragmentPresenter.class)
public class ChatTwoFragment extends BeamFragment<ChatTwoFragmentPresenter> implements TextWatcher, View.OnClickListener, JWebSocketClient.WsListener {
    /**
     * Created in onCreate and released in onDestroy; reacts to EVENT_ROOM_CHAT and EVENT_ROOM_DATA
     * broadcasts for the life of the fragment.
     */
    Subscription subscribe;
    /**
     * Candidate screen positions for the floating "my seat" marker over the stand grid, filled
     * lazily by initPointData once the views have been measured; it holds 36 points after a build.
     */
    List<StandMovePointEntity> pointList = new ArrayList<>();
    /**
     * Side the current user supports, "zhu" or "ke"; empty means no side is chosen yet, and many
     * branches test for that. Only changeTopWho assigns it.
     */
    String who = "";

    /**
     * Teardown order matters: the socket is closed first, and removeCallbacksAndMessages(null)
     * then stops the self-rescheduling heartbeat, which would otherwise try to reconnect a null
     * client.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        closeConnect();
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (hideKeyboard != null)
            hideKeyboard.dismiss();
    }

    /**
     * Match model shared with the adapters and the launched activities; most members read it
     * without a null check.
     */
    private MatchFootBallBean bean;

    public MatchFootBallBean getBean() {
        return bean;
    }

    /**
     * Returns this so the caller can chain it right after construction.
     */
    public ChatTwoFragment setBean(MatchFootBallBean bean) {
        this.bean = bean;
        return this;
    }

    /**
     * The tokens double as "already loaded" markers. A logged-in user with an empty chattoken
     * triggers requestData plus shishigx; a guest with an empty tk triggers requestData2. Once a
     * token is set, switching back to this page requests nothing more.
     */
    @Override
    public void setUserVisibleHint(boolean isUserVisibleHint) {
        super.setUserVisibleHint(isUserVisibleHint);
        // initPageDialog runs on every time the page is shown, but it only launches anything while
        // its preference is empty.
        if (isUserVisibleHint) {
            initPageDialog();
            if (getPresenter() != null) {
                if (UserDataManager.newInstance().getUserInfo().isLoginStatus() && TextUtils.isEmpty(chattoken)) {
                    getPresenter().requestData();
                    getPresenter().shishigx(getBean().getMatchesType());
                } else if (!UserDataManager.newInstance().getUserInfo().isLoginStatus() && TextUtils.isEmpty(tk)) {
                    getPresenter().requestData2();
                }
            }
        }
        JLog.e("dialog_stand_flag" + getUserVisibleHint());
    }


    /**
     * The subscription is made in onCreate, before any view exists, so its handlers rely on the
     * presenter and the bean but touch views only through the methods they call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribe = RxBus.getDefault().take(EventBusEntity.class)
                .subscribe(new Action1<EventBusEntity>() {
                    @Override
                    public void call(EventBusEntity topBean) {
                        // EVENT_ROOM_CHAT reloads both the page data and the heat data for the
                        // current status.
                        if (topBean.getMsg().equals("EVENT_ROOM_CHAT")) {
                            getPresenter().requestData();
                            getPresenter().shishigx(getBean().getMatchesType());
                        }
                        if (topBean.getMsg().equals("EVENT_ROOM_DATA")) {
                            // Room updates carry the match id in code; broadcasts for other
                            // matches are ignored, and so are updates without a payload.
                            if (topBean.getData() != null && topBean.getCode() == getBean().getNmId()) {
                                RoomDetailsBean roomDetailsBean1 = (RoomDetailsBean) topBean.getData();
                                shishigengxinredu(roomDetailsBean1);
                            }
                        }
                    }
                });
    }


    /**
     * True when the latest seat list does not contain the current user's uid; only then may move()
     * show the marker.
     */
    boolean isShowPoint;

    /**
     * Last heat payload and last user-support payload passed to setDataYqk, kept for later reads.
     */
    YqkSupportBean ysb;
    YqkUserSupportBean yusb;
    /**
     * Latest room details received through EVENT_ROOM_DATA.
     */
    RoomDetailsBean roomDetailsBean;

    /**
     * Main presenter callback. It takes the server side choice if none is set, refreshes the
     * layout on the first call or on a status change, updates the heat bar and labels, rebuilds
     * the VIP and inner seat grids, and syncs the fuli highlight. It then checks whether the stand
     * dialog or the reward query should run.
     */
    public void setDataYqk(YqkSupportBean ysb, YqkUserSupportBean yusb, List<StandUserBean> list, int status,
                           int usernum, List<WelfareBean> list2, int enable) {
        if (yusb != null) {
            // A server-reported side is applied only while who is empty, so a choice already made
            // locally is never replaced from this payload.
            if (TextUtils.isEmpty(who))
                changeTopWho(yusb.getWho());
        }
        // first is false until the first call, which guarantees that changeChatUi runs once. After
        // that it runs only when the reported status differs from the bean's.
        if (status != getBean().getMatchesType() || !first) {
            first = true;
            changeChatUi(1);
        }
        if (ysb != null) {
            int zhu = ysb.getZhucount();
            int ke = ysb.getKecount();
            // With at least two fakeheat entries, entry 0 is added to the home count and entry 1
            // to the away count. For example, zhucount 40 with fakeheat [60, 10] and kecount 5
            // gives 100 and 15.
            if (ysb.getFakeheat().size() > 1) {
                zhu = ysb.getZhucount() + ysb.getFakeheat().get(0);
                ke = ysb.getKecount() + ysb.getFakeheat().get(1);
            }
            checkProgress(
                    zhu,
                    ke);
            // The same totals go to both headers: the one shown before a side is picked and the
            // one shown after.
            yqk_not_who_ll_zhu_rd.setText("" + zhu);
            yqk_not_who_ll_ke_rd.setText("" + ke);
            yqk_chat_top_rl_zhu_rd.setText("" + zhu);
            yqk_chat_top_rl_ke_rd.setText("" + ke);
            JLog.e(ysb.toString());
        } else {
            JLog.e("实时==返回热度null");
        }
        // The count of people is shown as given, with no formatting or capping.
        yqk_stand_ll_people.setText(usernum + "人已入场");
        isShowStandDialog();
        this.yusb = yusb;
        this.ysb = ysb;
        // The seats form 31 slots. Slots 0–8 are the 9-column VIP row, with slot 4 as a disabled
        // placeholder. Slots 9–30 are the 22 inner seats, with slots 14 and 25 disabled, which are
        // local indexes 5 and 16 in initRecycleViewNeiChang. Slot i reads list.get(i) directly, so
        // server positions map one to one onto slots. Slots past the end of the list become empty
        // seats.
        if (list != null && list.size() > 0) {
            vipBeanList.clear();
            neichangList.clear();
            int size = 0;
            for (int i = 0; i < 31; i++) {
                if (i < 9) {
                    if (i > list.size() - 1 || i == 4) {
                        vipBeanList.add(new StandUserBean().setDisFlag(i == 4));
                    } else {
                        StandUserBean bean1 = list.get(i);
                        //用于判断人员在座位列表中
                        if (UserDataManager.newInstance().getUserInfo().getUserid().equals(bean1.getUid()))
                            size++;
                        vipBeanList.add(bean1.setFirst(true));
                    }
                } else {
                    if (i > list.size() - 1 || i == 14 || i == 25) {
                        neichangList.add(new StandUserBean().setDisFlag(i == 14 || i == 25));
                    } else {
                        StandUserBean bean1 = list.get(i);
                        //用于判断人员在座位列表中
                        if (UserDataManager.newInstance().getUserInfo().getUserid().equals(bean1.getUid()))
                            size++;
                        neichangList.add(bean1.setFirst(true));
                    }
                }
            }
            isShowPoint = size == 0;
            // The marker is animated in only when the stand panel is open and the marker is not
            // yet visible; in every other case it is hidden, so a user who has just taken a seat
            // loses the marker.
            if (isShowPoint && yqk_stand_ll.getVisibility() == View.VISIBLE &&
                    yqk_stand_kantai_point_rl.getVisibility() != View.VISIBLE) {
                move();
            } else {
                yqk_stand_kantai_point_rl.setVisibility(View.INVISIBLE);
            }
            vipAdapter.setHorizontalDataList(vipBeanList);
            neichangAdapter.setHorizontalDataList(neichangList);
        } else {
            isShowPoint = false;
            yqk_stand_kantai_point_rl.setVisibility(View.INVISIBLE);
        }

        //福利列表
        if (list2 != null && list2.size() > 0) {
            if (fuliAdapter.getFulilight() != enable) {
                fuliclm.smoothScrollToPosition(yqk_fuli_rv, new RecyclerView.State(), enable);
            }
            if (standFuliAdapter.getFulilight() != enable) {
                fuli2clm.smoothScrollToPosition(yqk_fuli_rv2, new RecyclerView.State(), enable);
            }
            fuliAdapter.setFulilight(enable);
            standFuliAdapter.setFulilight(enable);

            fuliAdapter.setHorizontalDataList(list2);
            standFuliAdapter.setHorizontalDataList(list2);
        }
        // Runs on every payload, but jiangli guards itself so that it fires at most once.
        jiangli();
    }

    /**
     * Fires the getHaveSuipian request once per fragment instance (first2), only while visible,
     * with status 8 and a side chosen. Before the side is known it keeps waiting for a later
     * payload.
     */
    public void jiangli() {
        if (getUserVisibleHint()) {
            if (getBean().getMatchesType() == 8 && !TextUtils.isEmpty(who) && !first2) {
                first2 = true;
                getPresenter().getHaveSuipian();
            }
        }
    }

    /**
     * The stand dialog is offered only to a visible, logged-in user without a side during statuses
     * 2–7. dialog_stand_flag limits it to one appearance until it is reset; the first fuli strip's
     * click resets it while no side is chosen.
     */
    public void isShowStandDialog() {
        if (getUserVisibleHint() && UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            if (dialog_stand_flag || !TextUtils.isEmpty(who)
                    || getBean().getMatchesType() <= 1 ||
                    getBean().getMatchesType() >= 8) {
                // In the skip branch a dialog that is already open is closed only when the match
                // is outside 2–7, so picking a side mid-match does not close it from here.
                closeDialogStand();
            } else {
                JLog.e("dialog_stand_flag" + dialog_stand_flag);
                dialog_stand_flag = true;
                initDialogStand();//入场支持弹窗
            }
        }
    }

    /**
     * Dismisses only before or after the match (status ≤ 1 or ≥ 8); during a live match a showing
     * dialog is left alone.
     */
    public void closeDialogStand() {
        if (getBean().getMatchesType() <= 1 ||
                getBean().getMatchesType() >= 8) {
            if (dialogChatStand != null && dialogChatStand.isShowing())
                dialogChatStand.dismiss();
        }
    }

    //福利超链接
    public void initDialogFuli() {
        if (dialogChatFuli == null) {
            dialogChatFuli = new DialogChatFuli(getContext(), new DialogChatFuli.Listener() {
                @Override
                public void submit() {
                    yqk_round_fuli.performClick();//右侧奖励按钮触发点击请求
                }

                @Override
                public void cancel() {
                    dialogChatFuli.dismiss();
                }
            });
        }
        dialogChatFuli.show();
    }

    //赛后弹出竞猜奖励信息弹窗
    public void initDialogJiangli(List<ChipBean> sorts) {
        if (dialogChatJiangli == null) {
            dialogChatJiangli = new DialogChatJiangli(getContext(), new DialogChatJiangli.Listener() {
                @Override
                public void submit() {
                    if (getBean() != null) {
                        dialogChatJiangli.dismiss();
                        AllRewardsActivity.luanchActivity(getContext(), 0, getBean());
                    }
                }

                @Override
                public void cancel() {
                    dialogChatJiangli.dismiss();
                }
            });
        }
        dialogChatJiangli.setData(sorts);
        dialogChatJiangli.show();
    }

    //入场支持助威弹窗
    public void initDialogStand() {
        if (dialogChatStand == null) {
            dialogChatStand = new DialogChatStand(getContext(), new DialogChatStand.Listener() {
                @Override
                public void zhu() {
                    // checkLogin is true when chat cannot be used (logged out, or no chat token
                    // yet). The login screen is opened with the same 1, 80 arguments as everywhere
                    // else in this class.
                    if (checkLogin()) {
                        LoginActivity.luanchActivity(getContext(), 1, 80);
                        return;
                    }
                    if (dialogChatStand != null && dialogChatStand.isShowing())
                        dialogChatStand.dismiss();
                    getPresenter().zhichiSport(getBean().getHomeTeamInfo().getName_zh(), "zhu");
                }

                @Override
                public void ke() {
                    if (checkLogin()) {
                        LoginActivity.luanchActivity(getContext(), 1, 80);
                        return;
                    }
                    if (dialogChatStand != null && dialogChatStand.isShowing())
                        dialogChatStand.dismiss();
                    getPresenter().zhichiSport(getBean().getGuestTeamInfo().getName_zh(), "ke");
                }

                @Override
                public void cancel() {
                    if (dialogChatStand != null && dialogChatStand.isShowing()) {
                        dialog_stand_flag = true;
                        dialogChatStand.dismiss();
                    }

                }
            });
        }
        if (!dialogChatStand.isShowing())
            dialogChatStand.show();
        dialogChatStand.setData(getBean());
    }

    /**
     * Sets the heat bar from the home share of the total. Both zero gives max 2 and progress 1, a
     * centered bar. Otherwise the share is clamped between bounds chosen by the digit count of
     * zhucount, which narrow as the count grows: from 11–89% for one digit to 30–70% for nine or
     * more. For example, 50 against 50 has a share of 0.5, two digits give bounds 0.13–0.87, and
     * the bar shows 50.
     */
    public void checkProgress(int zhucount, int kecount) {
        if (zhucount == 0 && kecount == 0) {
            yqk_chat_seekbar.setMax(2);
            yqk_chat_seekbar.setProgress(1);
        } else {
            int prozhu;
            double v = zhucount + kecount;
            double zhu = zhucount / v;
            // Only the home count's digit count picks the bounds; the away count affects the share
            // alone.
            switch (("" + zhucount).length()) {
                case 1:
                    prozhu = invitPer(0.89, 0.11, zhu);
                    break;
                case 2:
                    prozhu = invitPer(0.87, 0.13, zhu);
                    break;
                case 3:
                    prozhu = invitPer(0.85, 0.15, zhu);
                    break;
                case 4:
                    prozhu = invitPer(0.82, 0.18, zhu);
                    break;
                case 5:
                    prozhu = invitPer(0.80, 0.20, zhu);
                    break;
                case 6:
                    prozhu = invitPer(0.78, 0.22, zhu);
                    break;
                case 7:
                    prozhu = invitPer(0.75, 0.25, zhu);
                    break;
                case 8:
                    prozhu = invitPer(0.72, 0.28, zhu);
                    break;
                default:
                    prozhu = invitPer(0.7, 0.3, zhu);
                    break;
            }
            // The max is reset to 100 here because the zero case may have left it at 2.
            yqk_chat_seekbar.setMax(100);
            yqk_chat_seekbar.setProgress(prozhu);
            JLog.e( ("" + zhucount).length() + "===" + zhu + "==checkProgress==" + yqk_chat_seekbar.getProgress() + "===" + v + "===" + zhucount + "===" + kecount + "===" + yqk_chat_seekbar.getMax());
        }
    }

    /**
     * An empty side resets both rings to the default logo and shows the choose-side buttons (iv3)
     * only during statuses 2–7. A chosen side hides those buttons, marks that team's ring and
     * recolors the marker background; any other string just resets the rings. It then stores who,
     * refreshes the stand adapter and label, and re-runs changeChatUi.
     */
    public void changeTopWho(String who) {
        if (TextUtils.isEmpty(who)) {
            yqk_home_logo_rl_iv2.setImageResource(R.drawable.yqk_logo_def);
            yqk_away_logo_rl_iv2.setImageResource(R.drawable.yqk_logo_def);
            if (getBean().getMatchesType() <= 1 ||
                    getBean().getMatchesType() >= 8) {
                yqk_home_logo_rl_iv3.setVisibility(View.GONE);
                yqk_away_logo_rl_iv3.setVisibility(View.GONE);
            } else {
                yqk_home_logo_rl_iv3.setVisibility(View.VISIBLE);
                yqk_away_logo_rl_iv3.setVisibility(View.VISIBLE);
            }
        } else {
            yqk_home_logo_rl_iv3.setVisibility(View.GONE);
            yqk_away_logo_rl_iv3.setVisibility(View.GONE);
            if (who.equals("zhu")) {
                yqk_home_logo_rl_iv2.setImageResource(R.mipmap.yqk_yuan_red);
                yqk_away_logo_rl_iv2.setImageResource(R.drawable.yqk_logo_def);
                yqk_stand_kantai_point_bg.setImageResource(R.mipmap.yqk_point_zhu_bg);
            } else if (who.equals("ke")) {
                yqk_away_logo_rl_iv2.setImageResource(R.mipmap.yqk_yuan_blue);
                yqk_home_logo_rl_iv2.setImageResource(R.drawable.yqk_logo_def);
                yqk_stand_kantai_point_bg.setImageResource(R.mipmap.yqk_point_ke_bg);
            } else {
                yqk_home_logo_rl_iv2.setImageResource(R.drawable.yqk_logo_def);
                yqk_away_logo_rl_iv2.setImageResource(R.drawable.yqk_logo_def);
            }
        }
        this.who = who;
        kantaiAdapter.setWho(who);
        // The label prefix names the home side for "zhu", the away side for "ke", and both sides
        // otherwise.
        yqk_stand_ll_type.setText(
                ("zhu".equals(who) ? "主" : "ke".equals(who) ? "客" : "主/客") + "场云座位席");
        kantaiAdapter.notifyDataSetChanged();//更新观众列表选中背景
        // This must follow the assignment of this.who, because changeChatUi branches on who.
        changeChatUi(2);
    }

    /**
     * Shows the join banner with the away background for "ke" and the home background for any
     * other value. The fade-in hands off to the fade-out, which starts after a 1000 ms offset, so
     * the banner stays about one second. Once it has faded out it is hidden and the fuli dialog is
     * shown, once per join.
     */
    public void setJoinUi(String people, String who) {
        yqk_chat_join_ll.setBackgroundResource(who.equals("ke") ? R.drawable.yqk_join_team_ke_bg : R.drawable.yqk_join_team_zhu_bg);
        yqk_chat_join_ll_name.setText(people);

        final Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.gift_out);
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.gift_in);
        yqk_chat_join_ll.setVisibility(View.VISIBLE);
        yqk_chat_join_ll.setAnimation(in);
        in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                out.setStartOffset(1000);
                yqk_chat_join_ll.setAnimation(out);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                yqk_chat_join_ll.setVisibility(View.GONE);
                //誰+入场了，一次入场弹出一次福利弹窗
                initDialogFuli();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Writes the new status into the shared bean first, so every later getMatchesType() check and
     * changeChatUi call see it, and then requests heat data for that status.
     */
    public void shishigengxinredu(RoomDetailsBean bean) {
        JLog.e( "changeChatUi==========更新热度数据==============" + getBean().getMatchesType());
        getBean().setMatchesType(bean.getInfo().getStatusid());
        roomDetailsBean = bean;
        getPresenter().shishigx(bean.getInfo().getStatusid());
    }

    /**
     * Per-side views for small gift animations; their callbacks are attached in initView and drive
     * the play queues.
     */
    SVGAImageView yqk_home_svga;
    SVGAImageView yqk_away_svga;
    private RelativeLayout chat_bottom_rl;
    private RecyclerView chat_rv;
    EditText chat_et;
    private LinearLayout chat_bottom_right_ll2;
    private LinearLayout chat_bottom_right_ll;
    private ImageView yqk_round_game;
    private TextView chat_send_btn;
    private LinearLayout yqk_zanzhu_ll;
    private LinearLayout yqk_fuli_ll;
    private LinearLayout yqk_fuli_ll2;
    private LinearLayout yqk_chat_join_ll;
    private TextView yqk_chat_join_ll_name;
    private RelativeLayout yqk_chat_top_rl;
    /**
     * The iv3 views are the tap-to-choose-side buttons; the iv2 views are the rings that mark the
     * chosen side.
     */
    private RelativeLayout yqk_away_logo_rl_iv3, yqk_home_logo_rl_iv3;
    private ImageView yqk_away_logo_rl_iv2, yqk_home_logo_rl_iv2;
    private ImageView yqk_away_logo_rl_iv, yqk_home_logo_rl_iv;
    /**
     * Sponsorship counter, price and multiplier, all rewritten by zanzhuUi.
     */
    private TextView yqk_zanzhu_num_rl_tv, yqk_zanzhu_money, yqk_zanzhu_num;
    private TextView yqk_chat_top_rl_zhu_rd, yqk_chat_top_rl_ke_rd;//热度底部热度
    private ImageView yqk_zanzhu_num_rl_jian;
    private SeekBar yqk_chat_seekbar;//热度进度

    /**
     * Header shown during status 1 while no side has been chosen.
     */
    private LinearLayout yqk_not_who_ll;
    private ImageView yqk_not_who_ll_zhu_logo;
    private TextView yqk_not_who_ll_zhu_name;
    private TextView yqk_not_who_ll_zhu_rd;
    private ImageView yqk_not_who_ll_ke_logo;
    private TextView yqk_not_who_ll_ke_name;
    private TextView yqk_not_who_ll_ke_rd;

    /**
     * Stand panel whose height is animated open and closed, with the marker overlaid on its stand
     * grid.
     */
    private LinearLayout yqk_stand_ll;
    private FrameLayout yqk_stand_ll_kantai_fl;
    private RelativeLayout yqk_stand_kantai_point_rl;
    private ImageView yqk_stand_kantai_point_logo;
    private ImageView yqk_stand_kantai_point_bg;
    private ImageView yqk_fang_iv;
    private SVGAImageView yqk_round_fuli;
    private SVGAImageView yqk_round_fuli2;
    private RecyclerView yqk_stand_ll_vip_rv;
    private RecyclerView yqk_stand_ll_neichang_rv;
    private RecyclerView yqk_stand_ll_kantai_rv;
    private RecyclerView yqk_fuli_rv;
    private RecyclerView yqk_fuli_rv2;
    private TextView yqk_stand_ll_type;
    private TextView yqk_stand_ll_people;

    /**
     * Natural {width, height} of yqk_stand_ll, measured in initView before it is shown;
     * animateOpen grows the panel to ints[1].
     */
    int[] ints;

    /**
     * The views must be bound and the adapters created here before initData and changeChatUi run,
     * because those methods touch these fields without null checks.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        super.initView();

        yqk_home_svga = get(R.id.yqk_home_svga);
        yqk_home_svga.setCallback(zhuSvgaCallback);
        yqk_away_svga = get(R.id.yqk_away_svga);
        yqk_away_svga.setCallback(keSvgaCallback);
        chat_bottom_rl = get(R.id.chat_bottom_rl);
        chat_rv = get(R.id.chat_rv);
        chat_et = get(R.id.chat_et);
        chat_bottom_right_ll2 = get(R.id.chat_bottom_right_ll2);
        chat_bottom_right_ll = get(R.id.chat_bottom_right_ll);
        yqk_round_game = get(R.id.yqk_round_game);
        yqk_chat_top_rl = get(R.id.yqk_chat_top_rl);

        yqk_not_who_ll=get(R.id.yqk_not_who_ll);

        yqk_zanzhu_ll = get(R.id.yqk_zanzhu_ll);
        yqk_zanzhu_num_rl_tv = get(R.id.yqk_zanzhu_num_rl_tv);
        yqk_zanzhu_money = get(R.id.yqk_zanzhu_money);
        yqk_zanzhu_num = get(R.id.yqk_zanzhu_num);
        yqk_zanzhu_num_rl_jian = get(R.id.yqk_zanzhu_num_rl_jian);

        yqk_chat_join_ll = get(R.id.yqk_chat_join_ll);
        yqk_chat_join_ll_name = get(R.id.yqk_chat_join_ll_name);
        yqk_not_who_ll_zhu_logo = get(R.id.yqk_not_who_ll_zhu_logo);
        yqk_not_who_ll_zhu_name = get(R.id.yqk_not_who_ll_zhu_name);
        yqk_not_who_ll_zhu_rd = get(R.id.yqk_not_who_ll_zhu_rd);
        yqk_not_who_ll_ke_logo = get(R.id.yqk_not_who_ll_ke_logo);
        yqk_not_who_ll_ke_name = get(R.id.yqk_not_who_ll_ke_name);
        yqk_not_who_ll_ke_rd = get(R.id.yqk_not_who_ll_ke_rd);
        yqk_home_logo_rl_iv = get(R.id.yqk_home_logo_rl_iv);
        yqk_away_logo_rl_iv = get(R.id.yqk_away_logo_rl_iv);
        yqk_chat_top_rl_zhu_rd = get(R.id.yqk_chat_top_rl_zhu_rd);
        yqk_chat_top_rl_ke_rd = get(R.id.yqk_chat_top_rl_ke_rd);
        yqk_chat_seekbar = get(R.id.yqk_chat_seekbar);
        yqk_home_logo_rl_iv2 = get(R.id.yqk_home_logo_rl_iv2);
        yqk_home_logo_rl_iv3 = get(R.id.yqk_home_logo_rl_iv3);
        yqk_away_logo_rl_iv2 = get(R.id.yqk_away_logo_rl_iv2);
        yqk_away_logo_rl_iv3 = get(R.id.yqk_away_logo_rl_iv3);
        yqk_fang_iv = get(R.id.yqk_fang_iv);
        yqk_stand_ll = get(R.id.yqk_stand_ll);
        yqk_stand_ll_kantai_fl = get(R.id.yqk_stand_ll_kantai_fl);
        yqk_stand_kantai_point_rl = get(R.id.yqk_stand_kantai_point_rl);
        yqk_stand_kantai_point_logo = get(R.id.yqk_stand_kantai_point_logo);
        yqk_stand_kantai_point_bg = get(R.id.yqk_stand_kantai_point_bg);
        yqk_round_fuli = get(R.id.yqk_round_fuli);
        yqk_round_fuli2 = get(R.id.yqk_round_fuli2);
        yqk_stand_ll_type = get(R.id.yqk_stand_ll_type);
        yqk_stand_ll_people = get(R.id.yqk_stand_ll_people);
        initRecycleViewVip();
        initRecycleViewNeiChang();
        initRecycleViewKanTai();
        yqk_fuli_ll = get(R.id.yqk_fuli_ll);
        yqk_fuli_ll2 = get(R.id.yqk_fuli_ll2);

        yqk_fuli_rv = get(R.id.yqk_fuli_rv);
        yqk_fuli_rv2 = get(R.id.yqk_fuli_rv2);
        initFuliRecycleView();

        giftRoot = get(R.id.giftRoot);
        chat_send_btn = get(R.id.chat_send_btn);
        chat_et.addTextChangedListener(this);
        initRecycle();
        // Returning true consumes every touch, so the heat bar cannot be dragged and only
        // checkProgress moves it.
        yqk_chat_seekbar.setOnTouchListener((v, event) -> true);

        // Measured with UNSPECIFIED specs while the panel may still be hidden, which yields its
        // natural content height for the open animation.
        ints = unDisplayViewSize(yqk_stand_ll);
        getChatHeight();
        // The rule button stays visible until the accepted-rule preference equals its own key,
        // which the rule dialog's submit writes.
        String param = (String) SPHelp.getUserParam("SP_RULE_CHAT", "");
        get(R.id.chat_shequ_rule).setVisibility(param.equals("SP_RULE_CHAT") ? View.GONE : View.VISIBLE);
    }

    /**
     * The getContext() guard covers visibility callbacks that arrive before the fragment is
     * attached. The guide keeps launching on each call while the preference is empty.
     */
    public void initPageDialog() {
        if (getContext() != null && TextUtils.isEmpty((String) SPHelp.getUserParam("SP_YQK_PAGE_FIRST", "")))
            startActivity(new Intent(getContext(), YqkPageActivity.class));
    }

    private StandVipAdapter vipAdapter;
    private List<StandUserBean> vipBeanList;
    private StandNeiChangAdapter neichangAdapter;
    private List<StandUserBean> neichangList;
    private StandKanTaiAdapter kantaiAdapter;
    private List<StandUserBean> kantaiList;

    /**
     * One row of 9 placeholder seats numbered 1–9, with index 4 disabled, matching the slot layout
     * that setDataYqk fills.
     */
    public void initRecycleViewVip() {
        yqk_stand_ll_vip_rv = get(R.id.yqk_stand_ll_vip_rv);
        vipBeanList = new ArrayList<>();
        for (int a = 0; a < 9; a++) {
            vipBeanList.add(new StandUserBean().setNickname("" + (a + 1)).setDisFlag(a == 4));
        }

        vipAdapter = new StandVipAdapter(getContext());
        yqk_stand_ll_vip_rv.setLayoutManager(new GridLayoutManager(getContext(), 9));
        yqk_stand_ll_vip_rv.setHasFixedSize(true);
        yqk_stand_ll_vip_rv.setNestedScrollingEnabled(false);
        yqk_stand_ll_vip_rv.setAdapter(vipAdapter);
        vipAdapter.setHorizontalDataList(vipBeanList);
    }

    /**
     * 22 inner seats in two rows of 11. Local indexes 5 and 16 are disabled, the same positions as
     * overall slots 14 and 25 in setDataYqk.
     */
    public void initRecycleViewNeiChang() {
        yqk_stand_ll_neichang_rv = get(R.id.yqk_stand_ll_neichang_rv);
        neichangList = new ArrayList<>();

        for (int a = 0; a < 22; a++) {
            neichangList.add(new StandUserBean().setNickname("" + (a + 1)).setDisFlag(a == 5
                    || a == 16));
        }

        neichangAdapter = new StandNeiChangAdapter(getContext());
        yqk_stand_ll_neichang_rv.setLayoutManager(new GridLayoutManager(getContext(), 11));
        yqk_stand_ll_neichang_rv.setHasFixedSize(true);
        yqk_stand_ll_neichang_rv.setNestedScrollingEnabled(false);
        yqk_stand_ll_neichang_rv.setAdapter(neichangAdapter);
        neichangAdapter.setHorizontalDataList(neichangList);
    }

    /**
     * 69 seats in 3 rows of 23. Indexes 10–12, 33–35 and 56–58 are columns 10–12 of each row,
     * disabled as an aisle; initPointData skips the same columns.
     */
    public void initRecycleViewKanTai() {
        yqk_stand_ll_kantai_rv = get(R.id.yqk_stand_ll_kantai_rv);
        kantaiList = new ArrayList<>();

        for (int a = 0; a < 69; a++) {
            kantaiList.add(new StandUserBean().setNickname("" + (a + 1)).setDisFlag(a == 10
                    || a == 11 || a == 12 || a == 33 || a == 34 || a == 35 || a == 56 || a == 57 || a == 58));
        }

        kantaiAdapter = new StandKanTaiAdapter(getContext());
        yqk_stand_ll_kantai_rv.setLayoutManager(new GridLayoutManager(getContext(), 23));
        yqk_stand_ll_kantai_rv.setHasFixedSize(true);
        yqk_stand_ll_kantai_rv.setNestedScrollingEnabled(false);
        yqk_stand_ll_kantai_rv.setAdapter(kantaiAdapter);
        kantaiAdapter.setWho(who);
        kantaiAdapter.setHorizontalDataList(kantaiList);
    }

    /**
     * Converts the measured stand grid into marker positions. Rows 1 and 2 (row 0 is skipped) and
     * columns 1–21 except 10–12 give 2 × 18 = 36 points. X centers the marker on the column, less
     * 1dp. Y puts the marker's bottom at the row middle, nudged by 3dp for row 1 and 0dp for row
     * 2. The views must already be laid out, or every point collapses toward the origin.
     */
    public void initPointData() {
        pointList.clear();
        int startPositon = 1;
        int lineCount = 1;
        double row = yqk_stand_ll_kantai_fl.getWidth();
        double col = yqk_stand_ll_kantai_fl.getHeight();
        double row2 = yqk_stand_kantai_point_rl.getWidth();
        double col2 = yqk_stand_kantai_point_rl.getHeight();

        int topHeight = 8;

        JLog.e( row + "，" + col);
        JLog.e(row2 + "，" + col2);
        // 看台23列、3行
        double mainRowWidth = row / 23;
        double mainColHeight = col / 3;

        int pointRowStart = JUtils.dip2px(1);

        double item = mainColHeight / 2;
        for (int a = startPositon; a < 3; a++) {
            for (int b = lineCount; b < 22; b++) {
                if (b != 10 && b != 11 && b != 12) {
                    double pointY = item + (double) a * mainColHeight +
                            JUtils.dip2px((topHeight - 2 * (a + 1) - a)) - col2;
                    int pointX = LhjUtlis.roundHalfUp(mainRowWidth / 2 + (double) b * mainRowWidth - pointRowStart - row2 / 2);
                    int pointY1 = LhjUtlis.roundHalfUp(pointY);
                    pointList.add(new StandMovePointEntity().setX(pointX).setY(pointY1));
                }
            }
        }

        JLog.e( pointList.size() + "===");
    }

    /**
     * Both fuli strips start with this same empty list; setDataYqk later hands both the server
     * list.
     */
    List<WelfareBean> fuliList;
    FuliAdapter fuliAdapter;
    StandFuliAdapter standFuliAdapter;
    CenterLayoutManager fuliclm;
    CenterLayoutManager fuli2clm;

    /**
     * The first strip re-offers the stand dialog when no side is chosen (by clearing
     * dialog_stand_flag), then centers the tapped item. The second strip centers the item and
     * simulates a fuli button tap, which opens the fuli page through onClick.
     */
    public void initFuliRecycleView() {
        fuliList = new ArrayList<>();
        fuliAdapter = new FuliAdapter(getContext());
        fuliclm = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        yqk_fuli_rv.setLayoutManager(fuliclm);
        yqk_fuli_rv.setHasFixedSize(true);
        yqk_fuli_rv.setNestedScrollingEnabled(false);
        yqk_fuli_rv.setAdapter(fuliAdapter);
        fuliAdapter.setHorizontalDataList(fuliList);
        fuliAdapter.setMfl(new FuliAdapter.MenuFbListener() {
            @Override
            public void ItemonClick(WelfareBean beans, int position) {
                if (TextUtils.isEmpty(who)) {
                    dialog_stand_flag = false;//未选择球队弹窗机制重置
                    isShowStandDialog();
                }
                fuliAdapter.notifyDataSetChanged();
                fuliclm.smoothScrollToPosition(yqk_fuli_rv, new RecyclerView.State(), position);
            }
        });

        standFuliAdapter = new StandFuliAdapter(getContext());
        fuli2clm = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        yqk_fuli_rv2.setLayoutManager(fuli2clm);
        yqk_fuli_rv2.setHasFixedSize(true);
        yqk_fuli_rv2.setNestedScrollingEnabled(false);
        yqk_fuli_rv2.setAdapter(standFuliAdapter);
        standFuliAdapter.setHorizontalDataList(fuliList);
        standFuliAdapter.setMfl(new StandFuliAdapter.MenuFbListener() {
            @Override
            public void ItemonClick(WelfareBean beans, int position) {
                standFuliAdapter.notifyDataSetChanged();
                fuli2clm.smoothScrollToPosition(yqk_fuli_rv2, new RecyclerView.State(), position);
                //点击列表后跳转到图标位置并自动打开福利页面
                yqk_round_fuli.performClick();
            }
        });
    }

    /**
     * changeChatUi(0) sets the status layout before any data arrives. The requests are repeated
     * only when the page is already visible, since setUserVisibleHint covers the other case. The
     * four logo loads share a circle crop with a placeholder for each side. The stand marker
     * avatar is loaded last.
     */
    @Override
    public void initData() {
        super.initData();
        // 比赛状态：1赛前 2-7直播 8赛后
        changeChatUi(0);
        if (getUserVisibleHint()) {
            initPageDialog();
            if (UserDataManager.newInstance().getUserInfo().isLoginStatus()){
                getPresenter().requestData();
                getPresenter().shishigx(getBean().getMatchesType());
            }else{
                getPresenter().requestData2();
            }
        }

        // The team's logo path from the bean is appended to a fixed image host prefix; a missing
        // logo falls back to the side's placeholder through error().
        Glide.with(ChatTwoFragment.this).asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/" + getBean().getHomeTeamInfo().getLogo())
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_zhu).error(R.mipmap.logo_zhu))
                .into(yqk_not_who_ll_zhu_logo);
        Glide.with(ChatTwoFragment.this).asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/" + getBean().getGuestTeamInfo().getLogo())
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_ke).error(R.mipmap.logo_ke))
                .into(yqk_not_who_ll_ke_logo);
        Glide.with(ChatTwoFragment.this).asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/" + getBean().getHomeTeamInfo().getLogo())
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_zhu).error(R.mipmap.logo_zhu))
                .into(yqk_home_logo_rl_iv);
        Glide.with(ChatTwoFragment.this).asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/" + getBean().getGuestTeamInfo().getLogo())
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_ke).error(R.mipmap.logo_ke))
                .into(yqk_away_logo_rl_iv);

        yqk_not_who_ll_zhu_name.setText(getBean().getHomeTeamInfo().getName_zh());
        yqk_not_who_ll_ke_name.setText(getBean().getGuestTeamInfo().getName_zh());

        setMyPointLogo();
    }

    /**
     * Disk caching is off, so a changed avatar is not served from a stale disk copy; on error the
     * app logo is shown.
     */
    public void setMyPointLogo() {
        Glide.with(ChatTwoFragment.this).asBitmap().load(UserDataManager.newInstance().getUserInfo().getIconurl())
                .apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.yqk_stand_def).error(R.mipmap.ic_logo2))//禁用磁盘缓存
                .into(yqk_stand_kantai_point_logo);
    }

    /**
     * first makes the layout refresh happen on the first setDataYqk call; first2 limits jiangli to
     * one request.
     */
    boolean first;
    boolean first2;

    /**
     * Switches the whole layout by status: 1 is pre-match (no chat list or gifts, game button
     * shown, header chosen by who); 2–7 is live (chat, send button and gift layer on); every other
     * value, including 0, uses the ended layout. tag does not change the result. changeEdLogin
     * then enables or disables input to match.
     */
    public void changeChatUi(int tag) {
        switch (getBean().getMatchesType()) {
            case 1:
                if (!TextUtils.isEmpty(who)) {
                    yqk_not_who_ll.setVisibility(View.GONE);
                    yqk_chat_top_rl.setVisibility(View.VISIBLE);
                    yqk_zanzhu_ll.setVisibility(View.VISIBLE);
                } else {
                    yqk_not_who_ll.setVisibility(View.VISIBLE);
                    yqk_chat_top_rl.setVisibility(View.GONE);
                    yqk_zanzhu_ll.setVisibility(View.GONE);
                }
                chat_send_btn.setVisibility(View.GONE);
                yqk_round_game.setVisibility(View.VISIBLE);
                chat_bottom_right_ll2.setVisibility(View.VISIBLE);
                chat_bottom_right_ll.setVisibility(View.GONE);
                giftRoot.setVisibility(View.GONE);
                chat_rv.setVisibility(View.GONE);
                chat_bottom_rl.setVisibility(View.VISIBLE);
                yqk_fang_iv.setVisibility(View.GONE);
                yqk_fuli_ll.setVisibility(View.GONE);
                yqk_stand_ll.setVisibility(View.GONE);
                yqk_round_fuli.setVisibility(View.GONE);
                yqk_round_fuli2.setVisibility(View.GONE);
                // Pre-match, a logged-in user sees a "not started yet" hint, while a guest sees
                // the ordinary invitation hint.
                if (UserDataManager.newInstance().getUserInfo().isLoginStatus())
                    chat_et.setHint("比赛未开始，暂不能聊天");
                else
                    chat_et.setHint("跟大家聊聊呗～");
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                // Live with a side chosen, the button to open the stand appears; with no side, the
                // fuli strip appears, but only for logged-in users.
                if (!TextUtils.isEmpty(who)) {
                    yqk_fuli_ll.setVisibility(View.GONE);
                    yqk_fang_iv.setVisibility(View.VISIBLE);
                } else {
                    //登录时才显示福利
                    yqk_fuli_ll.setVisibility(UserDataManager.newInstance().getUserInfo().isLoginStatus() ? View.VISIBLE : View.GONE);
                    yqk_fang_iv.setVisibility(View.GONE);
                }
                yqk_not_who_ll.setVisibility(View.GONE);
                yqk_zanzhu_ll.setVisibility(View.GONE);
                yqk_chat_top_rl.setVisibility(View.VISIBLE);
                chat_send_btn.setVisibility(View.VISIBLE);
                yqk_round_game.setVisibility(View.GONE);
                chat_bottom_right_ll2.setVisibility(View.GONE);
                chat_bottom_right_ll.setVisibility(View.VISIBLE);
                giftRoot.setVisibility(View.VISIBLE);
                yqk_round_fuli.setVisibility(View.VISIBLE);
                yqk_round_fuli2.setVisibility(View.GONE);
                chat_rv.setVisibility(View.VISIBLE);
                chat_bottom_rl.setVisibility(View.VISIBLE);
                chat_et.setHint("跟大家聊聊呗～");

                break;
            // Clearing the text here drops any draft left over from a live match.
            default:
                chat_et.setHint("比赛已结束");
                chat_et.setText("");
                yqk_round_fuli2.setVisibility(View.VISIBLE);

                yqk_stand_ll.setVisibility(View.GONE);
                yqk_fuli_ll.setVisibility(View.GONE);
                yqk_fang_iv.setVisibility(View.INVISIBLE);
                yqk_home_logo_rl_iv3.setVisibility(View.GONE);
                yqk_away_logo_rl_iv3.setVisibility(View.GONE);
                yqk_not_who_ll.setVisibility(View.GONE);
                yqk_zanzhu_ll.setVisibility(View.GONE);
                yqk_chat_top_rl.setVisibility(View.VISIBLE);
                chat_send_btn.setVisibility(View.GONE);
                yqk_round_game.setVisibility(View.GONE);
                yqk_round_fuli.setVisibility(View.GONE);
                chat_bottom_right_ll2.setVisibility(View.VISIBLE);
                chat_bottom_right_ll.setVisibility(View.GONE);
                giftRoot.setVisibility(View.VISIBLE);
                chat_rv.setVisibility(View.VISIBLE);
                chat_bottom_rl.setVisibility(View.VISIBLE);
                break;
        }
        changeEdLogin(0);
    }


    /**
     * Every id listed here is routed to onClick, where most of them first pass the chat-enabled
     * check.
     */
    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this,
                R.id.chat_send_btn,
                R.id.chat_bottom_rl,
                R.id.chat_et,
                R.id.yqk_round_game,
                R.id.chat_game_ll,
                R.id.yqk_fang_iv,
                R.id.yqk_shou_iv,
                R.id.yqk_round_fuli,
                R.id.yqk_round_fuli2,
                R.id.chat_shequ_rule,
                R.id.yqk_home_logo_rl_iv3,
                R.id.yqk_away_logo_rl_iv3,
                R.id.yqk_not_who_ll_zhu_btn,
                R.id.yqk_not_who_ll_ke_btn,
                R.id.yqk_zanzhu_btn,
                R.id.yqk_zanzhu_num_rl_jian,
                R.id.yqk_zanzhu_num_rl_jia,
                R.id.chat_recharge_ll,
                R.id.chat_gift_ll,
                R.id.chat_gift_ll2);

    }


    /**
     * Builds a horizontal gift picker that replays the sample message in test with the chosen gift
     * id and a count of 1. It follows the same banner and animation path that handler uses for
     * received gifts. The side for small animations is picked at random.
     */
    public void initTestRecycle() {
        RecyclerView testGiftList = get(R.id.test111);
        testGiftList.setVisibility(View.VISIBLE);
        giftRoot.setVisibility(View.VISIBLE);
        ChatTestGiftAdapter adapter = new ChatTestGiftAdapter(getContext(), new ArrayList<>(), new ChatTestGiftAdapter.Listener() {
            @Override
            public void choice(boolean choice, RoomGift bean) {
                ChatBean bean1 = JsonManager.jsonToBean(test, ChatBean.class);
                bean1.setGiftId(bean.getCode()).setGiftnum(1);
                giftRoot.loadGift(bean1);

                String h5 = getH5_svga(bean1.getGiftId());
                if (!TextUtils.isEmpty(h5)) {
                    JLog.e( "zhuloadAnimation===" + h5);

                    if (small_svga(bean1.getGiftId())) {
                        // getRandomInt(2) yields 0 or 1; 1 maps to "ke", 0 to "zhu".
                        bean1.setWho(getRandomInt(2) == 1 ? "ke" : "zhu");
                        String who2 = bean1.getWho();
                        JLog.e( "zhuloadAnimation===" + who2);
                        if (!TextUtils.isEmpty(who2) && who2.equals("zhu")) {
                            zhuloadAnimation(1, h5);
                        } else if (!TextUtils.isEmpty(who2) && who2.equals("ke")) {
                            keloadAnimation(1, h5);
                        }
                    } else {
                        bean1.setH5_svga(h5);
                        RxBus.getDefault().post(
                                new EventBusEntity()
                                        .setMsg("EVENT_ROOM_CHAT_SVGA")
                                        .setData(bean1));
                    }
                }
            }
        }, false);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        testGiftList.setLayoutManager(manager);
        testGiftList.setHasFixedSize(true);
        testGiftList.setAdapter(adapter);
        adapter.setData(LhjUtlis.initGiftList(getContext()));
    }

    /**
     * Present only while input is enabled; setSendBtnState creates it and releases it.
     */
    private HideKeyboard hideKeyboard;

    /**
     * The keyboard listener is created when input is enabled. While enabled, the bottom bar is
     * lifted by the keyboard height. Disabling dismisses the listener and makes the input
     * unfocusable.
     */
    public void setSendBtnState(boolean state) {
        // The listener is created once; later enabling calls only restore focusability.
        if (state) {
            if (hideKeyboard == null)
                hideKeyboard = new HideKeyboard(getActivity()).init()
                        .setHeightListener(height -> {
                            chat_bottom_rl.setTranslationY(-height);
                        });
            chat_et.setFocusable(true);
            chat_et.setFocusableInTouchMode(true);
        } else {
            if (hideKeyboard != null) {
                hideKeyboard.dismiss();
                hideKeyboard = null;
            }
            chat_et.setFocusable(false);
            chat_et.setFocusableInTouchMode(false);
        }
    }

    /**
     * True means chat is not usable: the user is logged out, or logged in with no chat token yet.
     */
    public boolean checkLogin() {
        return !UserDataManager.newInstance().getUserInfo().isLoginStatus() ||
                TextUtils.isEmpty(chattoken);
    }

    /**
     * Returns whether input is enabled and applies that state. With tag 1 an unusable chat also
     * opens the login screen. Outside statuses 2–7, input is forced off whatever the login state.
     * For example, a logged-in user with a token at status 8 gets isLogin forced to true, input
     * disabled and a false result.
     */
    public boolean changeEdLogin(int tag) {
        boolean isLogin = checkLogin();
        JLog.e( "====0=changeChatUi==" + chat_et.isFocused());
        JLog.e( "====1=changeChatUi==" + chattoken);
        JLog.e( "====2=changeChatUi==" + isLogin);
        JLog.e( "====2=changeChatUi==" + tag);
        JLog.e( "====3=changeChatUi==" + UserDataManager.newInstance().getUserInfo().isLoginStatus());
        if (tag == 1) {
            if (isLogin) {
                LoginActivity.luanchActivity(getContext(), 1, 80);
            }
        }
        // 不在比赛中
        if (getBean().getMatchesType() >= 8 || getBean().getMatchesType() <= 1) {
            isLogin = true;
        }
        setSendBtnState(!isLogin);
        JLog.e( "====4=changeChatUi==" + isLogin);
        return !isLogin;
    }

    @Override
    public void onClick(View v) {
        // Every id not in this exemption list must pass changeEdLogin(1), so with no usable chat
        // or no live match the click stops here. The rule button is among the gated ids. The
        // exempt ids run their own login checks below.
        if (v.getId() != R.id.yqk_round_game && v.getId() != R.id.yqk_round_fuli && v.getId() != R.id.yqk_round_fuli2 && v.getId() != R.id.chat_gift_ll2 && v.getId() != R.id.yqk_home_logo_rl_iv3 && v.getId() != R.id.yqk_away_logo_rl_iv3 && v.getId() != R.id.yqk_not_who_ll_zhu_btn && v.getId() != R.id.yqk_not_who_ll_ke_btn && v.getId() != R.id.yqk_zanzhu_num_rl_jian && v.getId() != R.id.yqk_zanzhu_num_rl_jia && v.getId() != R.id.yqk_zanzhu_btn && v.getId() != R.id.chat_recharge_ll) {
            if (!changeEdLogin(1))
                return;
        }
        // Until the rules are accepted, the rule button opens the rule dialog and returns. Submit
        // stores the acceptance and hides the button for good.
        if (v.getId() == R.id.chat_shequ_rule) {
            String param = (String) SPHelp.getUserParam("SP_RULE_CHAT", "");
            if (!param.equals("SP_RULE_CHAT")) {
                hideInput();
                if (dialogRuleSheQu == null)
                    dialogRuleSheQu = new DialogRuleSheQu(getContext(), 2, true,
                            new DialogRuleSheQu.Listener() {
                                @Override
                                public void submit() {
                                    SPHelp.setUserParam("SP_RULE_CHAT", "SP_RULE_CHAT");
                                    get(R.id.chat_shequ_rule).setVisibility(View.GONE);
                                    dialogRuleSheQu.dismiss();
                                }
                            });
                dialogRuleSheQu.show();
                return;
            }
        }
        switch (v.getId()) {
            // The game dialog's height is read inside post, after the next layout pass, so that
            // chat_rv has a measured height; gameHeight2 is that height plus 50dp.
            case R.id.chat_game_ll:
                get(R.id.chat_game_ll).setFocusable(false);
                get(R.id.chat_game_ll).setEnabled(false);
                chat_rv.post(new Runnable() {
                    @Override
                    public void run() {
                        gameHeight2 = chat_rv.getMeasuredHeight() + JUtils.dip2px(50);
                        DialogChatGame dialog = new DialogChatGame(getContext(), 0, gameHeight, gameHeight2);
                        dialog.show();
                        JLog.e( gameHeight2 + "DialogChatGame2");
                    }
                });
                get(R.id.chat_game_ll).setFocusable(true);
                get(R.id.chat_game_ll).setEnabled(true);
                break;
            // This placeholder gift button only appears outside live play; status 8 gets the
            // "ended" toast and any other status the "not started" toast.
            case R.id.chat_gift_ll2:
                if (getBean().getMatchesType() == 8)
                    JUtils.Toast("比赛已结束");
                else
                    JUtils.Toast("比赛还未开始");
                break;
            case R.id.chat_recharge_ll:
                if (checkLogin()) {
                    LoginActivity.luanchActivity(getContext(), 1, 80);
                } else {
                    MyWalletActivity.luanchActivity(getContext(), 0);
                }
                break;
            // isRequestFlag blocks repeat taps while a user-info request is pending. A missing
            // side only shows a toast; the request is still made.
            case R.id.chat_gift_ll:
                if (isRequestFlag)
                    return;
                if (TextUtils.isEmpty(who)) {
                    JUtils.Toast("您还未选择支持的队伍");
                }
                isRequestFlag = true;
                getPresenter().getUserInfo();
                break;
            // The text message reuses the shared chatBean, which the gift sender also fills, so
            // fields set there stay on it. The JSON is wrapped in a SendMsgBean addressed to this
            // match and sent with request code 1. The field is cleared and the keyboard hidden
            // only after the send call.
            case R.id.chat_send_btn:
                //聊天
                if (!TextUtils.isEmpty(chat_et.getText().toString())) {
                    String dataChat = chat_et.getText().toString();
                    String data1 = JsonManager.beanToJson(chatBean.setC(1)
                            .setToken(chattoken)
                            .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                            .setMsg(dataChat)
                            .setGold(UserDataManager.newInstance().getUserInfo().getGold())
                            .setVip(UserDataManager.newInstance().getUserInfo().getVip())
                            .setViplevel(UserDataManager.newInstance().getUserInfo().getViplevel())
                            .setNickname(UserDataManager.newInstance().getUserInfo().getNickname()));
                    getPresenter().requestSendData(new SendMsgBean().setFlag(0)
                                    .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                                    .setTo("" + getBean().getNmId())
                                    .setNosave(0)
                                    .setToken(chattoken)
                                    .setGame(getBean().getEventsInfo().getName_zh())
                                    .setData(data1),
                            1);
                    chat_et.setText("");
                    hideInput();//关闭软键盘
                }
                break;
            // Sends the current sponsorship through the presenter, after the login check.
            case R.id.yqk_zanzhu_btn:
                if (checkLogin()) {
                    LoginActivity.luanchActivity(getContext(), 1, 80);
                    return;
                }
                getPresenter().zanzhuSport();
                break;
            // Both away-side choose controls send the guest team's name with "ke".
            case R.id.yqk_away_logo_rl_iv3:
            case R.id.yqk_not_who_ll_ke_btn:
                if (checkLogin()) {
                    LoginActivity.luanchActivity(getContext(), 1, 80);
                    return;
                }
                getPresenter().zhichiSport(getBean().getGuestTeamInfo().getName_zh(), "ke");
                break;
            // Both home-side choose controls send the home team's name with "zhu".
            case R.id.yqk_home_logo_rl_iv3:
            case R.id.yqk_not_who_ll_zhu_btn:
                if (checkLogin()) {
                    LoginActivity.luanchActivity(getContext(), 1, 80);
                    return;
                }
                getPresenter().zhichiSport(getBean().getHomeTeamInfo().getName_zh(), "zhu");
                break;
            // An open fuli dialog is dismissed first, so it is not left behind the fuli page,
            // which receives the match id, the bean and the current side.
            case R.id.yqk_round_fuli:
            case R.id.yqk_round_fuli2:
                if (checkLogin()) {
                    LoginActivity.luanchActivity(getContext(), 1, 80);
                    return;
                }
                if (dialogChatFuli != null && dialogChatFuli.isShowing())
                    dialogChatFuli.dismiss();
                //福利超链接
                WelfareActivity.luanchActivity(getContext(), getBean().getNmId(),
                        getBean(), who);
                break;
            // Each unit costs 10 gold and the next step must be affordable. For example, with 25
            // gold, 1 → 2 is allowed (20 needed), but 2 → 3 needs 30 and shows the "not enough
            // gold" toast.
            case R.id.yqk_zanzhu_num_rl_jia:
                if (checkLogin()) {
                    LoginActivity.luanchActivity(getContext(), 1, 80);
                    return;
                }
                if (UserDataManager.newInstance().getUserInfo().getGold() >= (zanzhuSize + 1) * 10) {
                    zanzhuSize = zanzhuSize + 1;
                    zanzhuUi();
                } else {
                    JUtils.Toast("金币不够了！");
                }
                break;
            // The count never drops below 1.
            case R.id.yqk_zanzhu_num_rl_jian:
                if (checkLogin()) {
                    LoginActivity.luanchActivity(getContext(), 1, 80);
                    return;
                }
                if (zanzhuSize > 1) {
                    zanzhuSize = zanzhuSize - 1;
                    zanzhuUi();
                }
                break;
            // The open button hides itself while the panel animates open; animateClose shows it
            // again.
            case R.id.yqk_fang_iv:
                yqk_fang_iv.setVisibility(View.GONE);
                //支持列表
                animateOpen(yqk_stand_ll);
                break;
            case R.id.yqk_shou_iv:
                //支持列表收起
                animateClose(yqk_stand_ll);
                break;
            case R.id.yqk_round_game:
                if (checkLogin()) {
                    LoginActivity.luanchActivity(getContext(), 1, 80);
                    return;
                }
                getPresenter().getGameUrl("manghe");
                break;
        }
    }

    /**
     * Animates the view's layout height frame by frame; reassigning the params on each frame is
     * what triggers the relayout.
     */
    private ValueAnimator createDropAnimator(View v, int startHeight, int endHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * Measures with UNSPECIFIED in both directions and returns {width, height}, the size the view
     * wants when unconstrained.
     */
    public int[] unDisplayViewSize(View view) {
        int width;
        int height;

        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        width = view.getMeasuredWidth();
        height = view.getMeasuredHeight();
        int[] a = {width, height};
        return a;
    }

    //支持列表弹窗
    private void animateOpen(View v) {
        if (ints.length > 1) {
            v.setVisibility(View.VISIBLE);
            ValueAnimator animator = createDropAnimator(v, 0, ints[1]);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    //半身弹窗开启后如果没有用户在队列中则需要开启移动球
                    if (isShowPoint)
                        move();
                }
            });
            animator.start();
        } else {
            yqk_stand_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; it carries only the
     * heartbeat loop.
     */
    private Handler mHandler = new Handler();

    /**
     * Builds the point list on first use, then places the marker on one of the 36 points at random
     * with an enter animation. It does nothing while the marker is already visible or the user has
     * a seat.
     */
    public void move() {
        if (pointList.size() == 0) {
            initPointData();
        }
        if (yqk_stand_kantai_point_rl.getVisibility() != View.VISIBLE && isShowPoint) {
            // randomInt is logged before it is reassigned, so the log shows the previous pick.
            JLog.e( randomInt + "=====" + pointList.size());
            randomInt = getRandomInt(pointList.size());

            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_enter);

            yqk_stand_kantai_point_rl.setX(pointList.get(randomInt).getX());
            yqk_stand_kantai_point_rl.setY(pointList.get(randomInt).getY());
            yqk_stand_kantai_point_rl.setVisibility(View.VISIBLE);
            yqk_stand_kantai_point_rl.setAnimation(anim);
        }
    }

    /**
     * Index of the point the marker was last placed on.
     */
    int randomInt;

    /**
     * Returns a value in [0, seed); seed must be positive or Random.nextInt throws. A new Random
     * is made on each call.
     */
    public int getRandomInt(int seed) {
        Random random = new Random();
        return random.nextInt(seed);
    }

    //支持列表弹窗收起
    private void animateClose(View v) {
        ValueAnimator animator = createDropAnimator(v, v.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.GONE);
                yqk_fang_iv.setVisibility(View.VISIBLE);
                yqk_stand_kantai_point_rl.setVisibility(View.INVISIBLE);
            }
        });
        animator.start();
    }

    /**
     * The price is 10 gold per unit; for example, a count of 3 shows 3, "30金币" and "x3". The minus
     * icon is highlighted only above 1, the floor enforced in onClick.
     */
    public void zanzhuUi() {
        yqk_zanzhu_num_rl_tv.setText("" + zanzhuSize);
        yqk_zanzhu_money.setText((zanzhuSize * 10) + "金币");
        yqk_zanzhu_num.setText("x" + zanzhuSize);
        yqk_zanzhu_num_rl_jian.setImageResource(zanzhuSize > 1 ? R.mipmap.btnminus_selected : R.mipmap.btnminus);
    }

    /**
     * Dialogs created lazily and kept for reuse, so listeners set at creation stay in place across
     * shows.
     */
    DialogGiftYqk dailogGift;
    DialogRuleSheQu dialogRuleSheQu;
    DialogChatStand dialogChatStand;
    DialogChatFuli dialogChatFuli;
    DialogChatJiangli dialogChatJiangli;

    //弹窗已打开
    boolean dialog_stand_flag;
    /**
     * gameHeight is the chat area's height, recorded once by getChatHeight after the first layout;
     * gameHeight2 is recomputed on each game tap.
     */
    int gameHeight;
    int gameHeight2;

    /**
     * The gift dialog is built once. On send it fills the shared chatBean with c 2 and the gift
     * fields, with teamType 2 meaning "ke" and any other value "zhu". It sends through the shared
     * sendMsgBean with request code 3 and usepacket 1 when type is 2. isRequestFlag is cleared
     * again as soon as the call returns.
     */
    public void initDialog() {
        if (dailogGift == null) {
            dailogGift = new DialogGiftYqk(getContext(), true, 0);
            dailogGift.setListener(new DialogGiftListener() {
                @Override
                public void sendGift(int type, RoomGift bean, int num) {
                    isRequestFlag = true;
                    String data2 = JsonManager.beanToJson(chatBean.setC(2)
                            .setToken(chattoken)
                            .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                            .setGame(getBean().getEventsInfo().getName_zh())
                            .setName(bean.getDesc())
                            .setWho(dailogGift.teamType == 2 ? "ke" : "zhu")
                            .setGiftId(bean.getCode())
                            .setGiftnum(num)
                            .setPrice(bean.getMoney())
                            .setSelected(type == 2)
                            .setGold(UserDataManager.newInstance().getUserInfo().getGold())
                            .setVip(UserDataManager.newInstance().getUserInfo().getVip())
                            .setViplevel(UserDataManager.newInstance().getUserInfo().getViplevel())
                            .setNickname(UserDataManager.newInstance().getUserInfo().getNickname()));
                    getPresenter().requestSendData(sendMsgBean.setFlag(0)
                            .setWho(dailogGift.teamType == 2 ? "ke" : "zhu")
                            .setUsepacket(type == 2 ? 1 : 0)
                            .setPropid(bean.getCode())
                            .setPropnum(num)
                            .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                            .setGame(getBean().getEventsInfo().getName_zh())
                            .setTo("" + getBean().getNmId())
                            .setNosave(1)
                            .setToken(chattoken)
                            .setData(data2), 3);
                    isRequestFlag = false;
                }
            });
        }
    }

    /**
     * chattoken is the logged-in chat token, set by setData; tk and act take the place of that
     * token and of the user id when the user is logged out.
     */
    String chattoken = "";
    String act = "";
    String tk = "";


    /**
     * Builds a socket frame by type: 3 is the login frame, 31 joins this match's room, 1 wraps
     * unity as the message text of the stored chat template, and 2 sends unity unchanged. Any
     * other type sends an empty string. Nothing is sent unless the client exists and is open.
     */
    public void sendMsg(String unity, int type) {
        UserDataBean userInfo = UserDataManager.newInstance().getUserInfo();
        switch (type) {
            case 3:
                unity = JsonManager.beanToJson(new SendMsgBean()
                        .setToken(!userInfo.isLoginStatus() ? tk : chattoken)
                        .setAct(!userInfo.isLoginStatus() ? act : userInfo.getUserid())
                        .setHid("login"));
                break;
            case 31:
                unity = JsonManager.beanToJson(new SendMsgBean()
                        .setToken(!userInfo.isLoginStatus() ? tk : chattoken)
                        .setAct(!userInfo.isLoginStatus() ? act : userInfo.getUserid())
                        .setHid("joinzhibo")
                        .setZhibo(new String[]{"" + getBean().getNmId()}));
                break;
            case 1:
                JLog.e( adapter.list.get(0).toString());
                ChatBean chatBean1 = JsonManager.jsonToBean(
                        (String) SPHelp.getUserParam("SP_ROOM_CHAT_INFO", ""), ChatBean.class);
                JLog.e( chatBean1.toString());
                JLog.e( (String) SPHelp.getUserParam("SP_ROOM_CHAT_INFO", ""));
                unity = JsonManager.beanToJson(
                        chatBean1.setC(1).setMsg(unity)
                );
                break;
            case 2:
                break;
            default:
                unity = "";
                break;
        }
        if (client != null && client.isOpen()) {
            JLog.e( unity);
            client.send(unity);
        }
    }

    /**
     * Socket frames are classified by hid. Any err shows a toast. rsplogin answers with the room
     * join. rspjoinzhibo, on the first connection only, replaces the chat list with the history
     * and announces the user. msg appends one live message. UI changes go through handler.
     */
    @Override
    public void onMessage(String message) {
        JLog.e("onMessage：" + message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            String err = jsonObject.optString("err");
            String hid = jsonObject.optString("hid");
            SendMsgBean bean = new SendMsgBean().setErr(err).setHid(hid);
            if (!TextUtils.isEmpty(bean.getErr())) {
                JUtils.Toast("" + bean.getErr());
            } else {
                if (bean.getHid().equals("rsplogin")) {
                    // The join is chained to the login reply, so it cannot go out before the
                    // server has accepted the login.
                    sendMsg("", 31);//聊天室
                } else if (bean.getHid().equals("rspjoinzhibo")) {
                    //聊天室，重连后不再加载历史消息
                    if (!wbFlag) {
                        // a new join (after a login) resends the history, so the list starts
                        // over, queued ahead of the history rows
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.clearData();
                            }
                        });
                        // History lives at data.newmsg[0].msg[i].data, and each entry is itself a
                        // JSON string holding a ChatBean. A parse failure shows a toast and skips
                        // the remaining history, but the presence message below is still sent.
                        try {
                            //消息记录
                            JSONArray newmsgJsonArray = jsonObject.optJSONObject("data").optJSONArray("newmsg");
                            if (newmsgJsonArray.length() > 0) {
                                JSONObject newmsg = new JSONObject(newmsgJsonArray.get(0).toString());
                                JSONArray msgJsonArray = newmsg.optJSONArray("msg");
                                if (msgJsonArray != null && msgJsonArray.length() > 0) {
                                    int msgSize = msgJsonArray.length();
                                    JLog.e( "msgSize===" + msgSize);
                                    for (int a = 0; a < msgSize; a++) {
                                        JSONObject msg = new JSONObject(msgJsonArray.get(a).toString());
                                        String data = msg.optString("data");
                                        ChatBean chatBean1 = JsonManager.jsonToBean(data, ChatBean.class);
                                        JLog.e("data===" + chatBean1.toString());
                                        // Entries with c 0 are not shown.
                                        if (chatBean1.getC() != 0) {
                                            Message msg1 = new Message();
                                            msg1.what = 123;
                                            msg1.obj = chatBean1;
                                            handler.sendMessage(msg1);
                                        }
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.Toast("history==err");
                        }
                        // 发送一条c为3、带用户数据的消息给服务器
                        if (!TextUtils.isEmpty(chattoken)) {
                            String data1 = JsonManager.beanToJson(new ChatBean().setC(3)
                                    .setToken(chattoken)
                                    .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                                    .setGold(UserDataManager.newInstance().getUserInfo().getGold())
                                    .setVip(UserDataManager.newInstance().getUserInfo().getVip())
                                    .setViplevel(UserDataManager.newInstance().getUserInfo().getViplevel())
                                    .setNickname(UserDataManager.newInstance().getUserInfo().getNickname()));
                            getPresenter().requestSendData(new SendMsgBean().setFlag(0)
                                    .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                                    .setGame(getBean().getEventsInfo().getName_zh())
                                    .setTo("" + getBean().getNmId())
                                    .setNosave(1)
                                    .setToken(chattoken)
                                    .setData(data1), 0);
                        }

                    }
                } else if (bean.getHid().equals("msg")) {
                    // A live message carries its ChatBean as a JSON string under data.data; parse
                    // errors show a toast and drop that message.
                    try {
                        JSONObject jsonObject2 = jsonObject.optJSONObject("data");
                        String msg1 = jsonObject2.optString("data");
                        JLog.e( msg1);
                        ChatBean chatBean1 = JsonManager.jsonToBean(msg1, ChatBean.class);
                        JLog.e( chatBean1.toString());
                        Message msg2 = new Message();
                        msg2.what = 123;
                        msg2.obj = chatBean1;
                        handler.sendMessage(msg2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        JUtils.Toast("解析msg异常！");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Set by the heartbeat once the socket has been found closed; from then on, join replies after
     * a reconnect skip the history and the presence message.
     */
    boolean wbFlag;
    private JWebSocketClient client;

    /**
     * 5000 ms between checks of the connection.
     */
    private static final long HEART_BEAT_RATE = 5 * 1000;//每隔5秒进行一次对长连接的心跳检测

    /**
     * What 123 carries one ChatBean: it is appended, the list scrolls to the end, and for a gift
     * (c 2) the gift banner and animation run. Gift ids with no asset play nothing; small ids
     * queue on their side's view; the rest are posted on RxBus as EVENT_ROOM_CHAT_SVGA with the
     * asset name set.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ChatBean chatBean1;
            switch (msg.what) {
                case 123:
                    chatBean1 = (ChatBean) msg.obj;
                    JLog.e( chatBean1.toString());
                    adapter.setData2(chatBean1);
                    chat_rv.scrollToPosition(adapter.getItemCount() - 1);
                    //更新礼物信息
                    if (chatBean1.getC() == 2) {
                        // The JSON round trip makes a separate copy, so the banner and the
                        // asset-name change do not touch the row the adapter holds.
                        ChatBean chatBean2 = JsonManager.jsonToBean(JsonManager.beanToJson(chatBean1), ChatBean.class);
                        giftRoot.loadGift(chatBean2);

                        String h5 = getH5_svga(chatBean2.getGiftId());
                        if (!TextUtils.isEmpty(h5)) {
                            if (small_svga(chatBean2.getGiftId())) {
                                String who = chatBean2.getWho();
                                if (!TextUtils.isEmpty(who) && who.equals("zhu")) {
                                    zhuloadAnimation(1, h5);
                                } else if (!TextUtils.isEmpty(who) && who.equals("ke")) {
                                    keloadAnimation(1, h5);
                                }
                            } else {
                                chatBean2.setH5_svga(h5);
                                RxBus.getDefault().post(
                                        new EventBusEntity()
                                                .setMsg("EVENT_ROOM_CHAT_SVGA")
                                                .setData(chatBean2));
                            }
                        }
                    }
                    JLog.e( "" + adapter.list.size());
                    break;
            }
        }
    };

    /**
     * If the client is open it sends the agreed heartbeat text. If not, it marks a reconnect and
     * reconnects in the background, then logs in again only if that client is still the current
     * one; a client replaced in the meantime is closed instead. It reschedules itself on every
     * run, so it stops only through removeCallbacks.
     */
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (client != null && client.isOpen()) {
                // 和服务端约定的心跳包
                client.send("heart5.1.8_30");
            } else {
                wbFlag = true;
                JLog.e("wb关闭");
                // Capturing the client lets the completion tell whether setData created a new
                // socket while this one was reconnecting.
                final JWebSocketClient c = client;
                c.reconnectInBackground(new Runnable() {
                    @Override
                    public void run() {
                        if (c == client) sendMsg("", 3);
                        else c.close();
                    }
                });
            }
            mHandler.postDelayed(this, HEART_BEAT_RATE);//每隔一定的时间，对长连接进行一次心跳检测
        }
    };

    /**
     * Any previous socket is closed before a new client is created; the client is only created
     * here, and setData connects it. The connection-lost timeout is set to 86400.
     */
    public void initSocketClient() {
        closeConnect();
        URI url = URI.create("wss://chat.example/chat/chat");
        JLog.e( url.toString());
        client = new JWebSocketClient(url, (JWebSocketClient.WsListener) this);

        JLog.e( "" + client.getConnectionLostTimeout());
        //设置超时时间
        client.setConnectionLostTimeout(24 * 60 * 60);
    }

    //关闭连接
    private void closeConnect() {
        try {
            if (client != null) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client = null;
        }
    }

    /**
     * Stops the heartbeat and then blocks on a reconnect on a new thread, keeping the wait off the
     * caller's thread.
     */
    private void reconnectWs() {
        mHandler.removeCallbacks(heartBeatRunnable);
        new Thread() {
            @Override
            public void run() {
                try {
                    client.reconnectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Pending asset names for each side's small gift animations; the head is the next one to play.
     */
    List<String> zhuSvgaList = new ArrayList<>();
    List<String> keSvgaList = new ArrayList<>();

    /**
     * who 1 means the token is for chat and is stored as chattoken. The socket is rebuilt,
     * connectBlocking holds the calling thread until the connection attempt ends, and the login
     * frame follows. Removing before posting keeps one heartbeat loop even when this runs more
     * than once.
     */
    public void setData(String token, int who) {
        //聊天
        if (who == 1) {
            chattoken = token;
        }
        try {
            initSocketClient();
            client.connectBlocking();
            sendMsg("", 3);//连接聊天室
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);//开启心跳检测
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_chat2;
    }

    /**
     * Only the button's alpha changes (0.4 when empty); the send case still checks for empty text
     * itself.
     */
    @Override
    public void afterTextChanged(Editable s) {
        boolean flag = TextUtils.isEmpty(chat_et.getText().toString());
        chat_send_btn.setAlpha(!flag ? 1f : .4f);
    }

    //软键盘
    public void showInput(EditText sendContentEt) {
        sendContentEt.requestFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(sendContentEt,
                InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * peekDecorView returns null before the window has a decor view, in which case there is no
     * keyboard to hide.
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        View v = getActivity().getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private ChatAdapter adapter;
    ChatBean chatBean = new ChatBean();
    SendMsgBean sendMsgBean = new SendMsgBean();
    GiftRootLayout giftRoot;
    boolean isRequestFlag;

    /**
     * The adapter receives the bean at creation, so setBean must have run before initView.
     */
    public void initRecycle() {
        adapter = new ChatAdapter(getContext(), new ArrayList<ChatBean>(), 1, getBean());

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        chat_rv.setLayoutManager(manager);
        chat_rv.setHasFixedSize(true);
        chat_rv.setAdapter(adapter);
    }


    /**
     * Sample gift message that initTestRecycle parses and replays.
     */
    String test = "{\"UsePack\":false,\"anchorName\":\"平台\",\"c\":2,\"game\":\"布隆迪联赛\",\"giftId\":7,\"giftnum\":2" +
            ",\"gold\":9967,\"iconurl\":\"\",\"isstar\":false,\"name\":\"棒棒糖\",\"nickname\":\"05964189名字要稍微长一些些啊啊啊哦哦哦呃呃呃\",\"price\":1" +
            ",\"selected\":false,\"token\":\"TEST_TOKEN\",\"uid\":\"f970ece0-24f9-45c9-a94a-2b91e5555367\",\"vip\":0,\"viplevel\":2}";
    /**
     * Sponsorship count; it starts at 1 and onClick never lets it drop below 1.
     */
    int zanzhuSize = 1;

    /**
     * Gift ids 9 and 302–317 have an animation asset named from the id, for example 310 gives
     * "H5_310.svga"; every other id, such as 318, gives "" and plays nothing.
     */
    public static String getH5_svga(int type) {
        if (type != 9 && (type < 302 || type > 317)) {
            return "";
        }
        return "H5_" + type + ".svga";
    }

    /**
     * Ids 9 and 302–305 play on the side views; ids 306–317 have assets but are broadcast over
     * RxBus instead.
     */
    public static boolean small_svga(int type) {
        if (type == 9 || (type >= 302 && type <= 305))
            return true;
        return false;
    }

    /**
     * Plays home-side gift animations one at a time. Type 1 is a new gift: it is queued at the
     * tail if an animation is showing or already queued, and otherwise the given file is decoded
     * at once. Type 2 comes from zhuSvgClose and plays the queue head, which is removed once its
     * decoding ends, whether it succeeds or fails.
     */
    private void zhuloadAnimation(int type, String svga) {
        JLog.e( type + "===" + svga + "===" + yqk_home_svga.getVisibility() + "===" + zhuSvgaList.size());
        if (type == 1) {
            if (yqk_home_svga.getVisibility() == View.VISIBLE || zhuSvgaList.size() > 0) {
                zhuSvgaList.add(zhuSvgaList.size(), svga);
                return;
            }
        }
        // SP_SHOW_JQ is set to 1 whenever a decode starts and back to 0 when either side's queue
        // runs empty.
        SPHelp.setUserParam("SP_SHOW_JQ", 1);

        SVGAParser svgaPaser = SVGAParser.Companion.shareParser();
        // In the queued path zhuSvgClose passes the head itself, so both branches decode the same
        // name.
        svgaPaser.decodeFromAssets(zhuSvgaList.size() > 0 ? zhuSvgaList.get(0) : svga,
                new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        yqk_home_svga.setVisibility(View.VISIBLE);
                        yqk_home_svga.setVideoItem(videoItem);
                        yqk_home_svga.setLoops(1);
                        yqk_home_svga.startAnimation();
                        // The head is removed once it starts playing; gifts that arrive during
                        // playback are still queued because the view is now visible.
                        if (type == 2 && zhuSvgaList.size() > 0)
                            zhuSvgaList.remove(0);
                        JLog.e( "loadAnimation===onComplete");
                    }

                    @Override
                    public void onError() {
                        JLog.e( "loadAnimation===onError");
                        if (type == 2 && zhuSvgaList.size() > 0)
                            zhuSvgaList.remove(0);
                        // A failed decode goes straight to the next queued item, so one bad asset
                        // does not stall the queue.
                        zhuSvgClose();
                    }
                });
    }

    /**
     * With one loop set, onFinished fires after a single play and advances the home queue.
     */
    SVGACallback zhuSvgaCallback = new SVGACallback() {
        @Override
        public void onFinished() {
            JLog.e( "loadAnimation===onFinished");
            zhuSvgClose();
        }

        @Override
        public void onPause() {

            JLog.e( "loadAnimation===onPause");
        }

        @Override
        public void onRepeat() {
            JLog.e("loadAnimation===onRepeat");
        }

        @Override
        public void onStep(int i, double v) {
        }
    };

    /**
     * Mirror of zhuSvgaCallback for the away view.
     */
    SVGACallback keSvgaCallback = new SVGACallback() {
        @Override
        public void onFinished() {
            JLog.e( "loadAnimation===onFinished");
            keSvgClose();
        }

        @Override
        public void onPause() {
            JLog.e( "loadAnimation===onPause");
        }

        @Override
        public void onRepeat() {
            JLog.e("loadAnimation===onRepeat");
        }

        @Override
        public void onStep(int i, double v) {
        }
    };

    /**
     * Same queue logic as zhuloadAnimation, applied to the away view and keSvgaList.
     */
    private void keloadAnimation(int type, String svga) {
        JLog.e( type + "===" + svga + "===" + yqk_away_svga.getVisibility() + "===" + keSvgaList.size());
        if (type == 1) {
            if (yqk_away_svga.getVisibility() == View.VISIBLE || keSvgaList.size() > 0) {
                keSvgaList.add(keSvgaList.size(), svga);
                return;
            }
        }
        SPHelp.setUserParam("SP_SHOW_JQ", 1);

        SVGAParser svgaPaser = SVGAParser.Companion.shareParser();
        svgaPaser.decodeFromAssets(keSvgaList.size() > 0 ? keSvgaList.get(0) : svga,
                new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        yqk_away_svga.setVisibility(View.VISIBLE);
                        yqk_away_svga.setVideoItem(videoItem);
                        yqk_away_svga.setLoops(1);
                        yqk_away_svga.startAnimation();
                        if (type == 2 && keSvgaList.size() > 0)
                            keSvgaList.remove(0);
                        JLog.e( "loadAnimation===onComplete");
                    }

                    @Override
                    public void onError() {
                        JLog.e( "loadAnimation===onError");
                        if (type == 2 && keSvgaList.size() > 0)
                            keSvgaList.remove(0);
                        keSvgClose();
                    }
                });
    }

    /**
     * Plays the next queued home animation, or hides the view once the queue is empty; hiding it
     * lets the next new gift play at once.
     */
    public void zhuSvgClose() {
        JLog.e( yqk_home_svga.getVisibility() + "===" + zhuSvgaList.size());
        if (zhuSvgaList.size() > 0) {
            zhuloadAnimation(2, zhuSvgaList.get(0));
        } else {
            yqk_home_svga.setVisibility(View.GONE);
            SPHelp.setUserParam("SP_SHOW_JQ", 0);
        }
    }

    /**
     * Away-side counterpart of zhuSvgClose.
     */
    public void keSvgClose() {
        JLog.e( yqk_away_svga.getVisibility() + "===" + keSvgaList.size());
        if (keSvgaList.size() > 0) {
            keloadAnimation(2, keSvgaList.get(0));
        } else {
            yqk_away_svga.setVisibility(View.GONE);
            SPHelp.setUserParam("SP_SHOW_JQ", 0);
        }
    }

    /**
     * The listener removes itself after the first layout, so gameHeight keeps the first measured
     * height of the chat area.
     */
    public void getChatHeight() {
        View chat_rl = get(R.id.chat_rl);
        chat_rl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                gameHeight = chat_rl.getHeight();
                JLog.e( gameHeight + "DialogChatGame1");
                // 避免多次执行
                chat_rl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Clamps share k to the range [j, i] and returns it as a percentage truncated by the int cast.
     * For example, k 0.5 with bounds 0.13 and 0.87 gives 50, while k 1.0 with bounds 0.11 and 0.89
     * is capped near 89.
     */
    public int invitPer(double i, double j, double k) {
        double per = 0.00;
        if (k <= j) {
            per = j * 100;
        } else if (k >= i) {
            per = i * 100;
        } else {
            per = k * 100;
        }
        return (int) per;
    }
}
