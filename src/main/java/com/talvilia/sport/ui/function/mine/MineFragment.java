/*
 * Shows the user's profile page. It fills the header from the locally stored user info, asks the
 * presenter for fresh counts and states whenever the page resumes or becomes visible, and sends
 * each tapped row through a login check to the matching screen. An RxBus subscription made in
 * onCreate and released in onDestroy reloads or resets the views on user-info, avatar and logout
 * events. For a fixed set of accounts or devices it also shows a test row that cycles the video
 * player's decoder factory and opens a demo screen.
 */
package com.talvilia.sport.ui.function.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cos.frame.base.fragment.BeamFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.AndroidMediaPlayerFactory;
import com.dueeeke.videoplayer.player.PlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.test.DemoActivity2;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.mine.buy.AlreadyBuySchemeMenuActivity;
import com.talvilia.sport.ui.function.mine.card.CardCouponMenuActivity;
import com.talvilia.sport.ui.function.mine.feedback.FeedBackActivity;
import com.talvilia.sport.ui.function.mine.flake.FlakeMenuActivity;
import com.talvilia.sport.ui.function.mine.ht.MyHtMenuActivity;
import com.talvilia.sport.ui.function.mine.level.FansLevelActivity;
import com.talvilia.sport.ui.function.mine.msg.MsgMenuActivity;
import com.talvilia.sport.ui.function.mine.personal.PersonalActivity;
import com.talvilia.sport.ui.function.mine.setting.SettingCommonActivity;
import com.talvilia.sport.ui.function.mine.vip.VipMenuActivity;
import com.talvilia.sport.ui.function.mine.wallet.MyWalletActivity;
import com.talvilia.sport.ui.function.news.BillActivity;
import com.talvilia.sport.ui.function.room.chat.ChatAdapter;
import com.talvilia.sport.ui.function.video.VideoUtil;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.JUtils;

import java.lang.reflect.Field;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(MineFragmentPresenter.class)
public class MineFragment extends BeamFragment<MineFragmentPresenter> implements View.OnClickListener {
    /**
     * View references bound in initView; they are null until then, so methods touching them assume
     * initView has run.
     */
    private ImageView mine_head_img;
    private TextView mine_user_name, mine_vip, mine_level, mine_gold, mine_vip_equity_tv;
    private LinearLayout mine_top_login_ll, mine_top_logout_ll;
    /**
     * Public so code outside the fragment can update these labels and badges directly.
     */
    public TextView mine_personal_info_rl_tip, mine_zj_tv, mine_flake, mine_card;
    public ImageView mine_message_red_iv, mine_ht_red_iv;
    /**
     * RxBus subscription created in onCreate; it must be unsubscribed in onDestroy so events stop
     * reaching the destroyed fragment's views.
     */
    Subscription subscribe;

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before a presenter is attached, so the null check avoids
        // calling into it too early.
        if (isVisibleToUser && getPresenter() != null) {
            aloneRequestData();
        } else JLog.e("mine");
    }

    public void aloneRequestData() {
        // 自己求取负责的数据
        if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            // Profile details are fetched only for a logged-in user; the message, topic, flake and
            // card-coupon requests below are sent regardless of login state.
            getPresenter().getUserInfo();
        }
        getPresenter().getMsgState();
        getPresenter().getHtState();
        getPresenter().getMyFlakeCount();
        getPresenter().getMyCadrCouponCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume as well as on becoming visible, so the same requests can be
        // sent from both paths.
        aloneRequestData();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity o) {
                // The three messages are checked independently, so each event runs only its own
                // branch; other messages, such as the gold-change event this fragment posts
                // itself, are ignored.
                if (o.getMsg().equals("EVENT_CHANGE_USER_INFO")) {
                    getPresenter().getUserInfo();
                }
                if (o.getMsg().equals("EVENT_CHANGE_USER_HEADER")) {
                    // Resetting the flag makes changeHead skip Glide's memory cache, so a new
                    // avatar stored under the same URL is not served from the old cached bitmap.
                    head_flag = false;
                    changeHead();
                }
                if (o.getMsg().equals("EVENT_LOGOUT")) {
                    head_flag = false;
                    // changeUserInfo re-reads the stored user info, which after logout shows the
                    // logged-out header; the badges and counters below are then reset by hand.
                    changeUserInfo();
                    mine_message_red_iv.setVisibility(View.GONE);
                    mine_ht_red_iv.setVisibility(View.GONE);

                    mine_flake.setText("0");
                    mine_card.setText("0");

                    mine_personal_info_rl_tip.setText(getResources().getText(R.string.mine_use_yqm_tip));
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so a subscription already ended is not unsubscribed twice.
        if (!subscribe.isUnsubscribed()) subscribe.unsubscribe();
    }


    @Override
    public void initView() {
        super.initView();
        ((LinearLayout) get(R.id.mine_ll)).setPadding(0, JUtils.getStatusBarHeight(), 0, 0);
        mine_top_logout_ll = (LinearLayout) get(R.id.mine_top_logout_ll);
        mine_top_login_ll = (LinearLayout) get(R.id.mine_top_login_ll);
        mine_user_name = (TextView) get(R.id.mine_user_name);
        mine_vip = (TextView) get(R.id.mine_vip);
        mine_level = (TextView) get(R.id.mine_level);
        mine_gold = (TextView) get(R.id.mine_gold);
        mine_vip_equity_tv = (TextView) get(R.id.mine_vip_equity_tv);
        mine_head_img = (ImageView) get(R.id.mine_head_img);
        mine_message_red_iv = (ImageView) get(R.id.mine_message_red_iv);
        mine_ht_red_iv = (ImageView) get(R.id.mine_ht_red_iv);

        mine_personal_info_rl_tip = (TextView) get(R.id.mine_personal_info_rl_tip);
        mine_zj_tv = (TextView) get(R.id.mine_zj_tv);
        mine_flake = (TextView) get(R.id.mine_flake);
        mine_card = (TextView) get(R.id.mine_card);
    }

    /**
     * False means the next avatar load must bypass the memory cache; changeHead sets it to true
     * after each load, so only the first load after a reset bypasses it.
     */
    boolean head_flag;

    public void changeHead() {
        JLog.e("" + head_flag);
        // Disk caching is always off, and memory caching is skipped while head_flag is false.
        // Example: after a header-change event the flag is false, so skipMemoryCache(true) forces
        // a fresh fetch, and the next refresh may reuse memory.
        Glide.with(this)
                .asBitmap()
                .load(UserDataManager.newInstance().getUserInfo().getIconurl())
                .apply(new RequestOptions()
                        .circleCrop()
                        .skipMemoryCache(!head_flag)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.pic_bg3)
                        .error(R.mipmap.pic_bg3)
                )
                .into(mine_head_img);
        head_flag = true;
    }

    public void changeUserInfo() {
        UserDataBean userDataBean = UserDataManager.newInstance().getUserInfo();
        // Exactly one of the two header layouts is visible, picked by login status.
        mine_top_logout_ll.setVisibility(userDataBean.isLoginStatus() ? View.GONE : View.VISIBLE);
        mine_top_login_ll.setVisibility(userDataBean.isLoginStatus() ? View.VISIBLE : View.GONE);
        mine_user_name.setText(userDataBean.getNickname());
        // A vip value above zero selects red text, shows the VIP badge and switches the equity
        // label to the renewal text; zero or below uses white and the join text.
        mine_user_name.setTextColor(ContextCompat.getColor(BaseApplication.getInstance().getApplication2(), userDataBean.getVip() > 0 ? R.color.color_red_fa : R.color.color_white_ff));
        mine_vip.setVisibility(userDataBean.getVip() > 0 ? View.VISIBLE : View.GONE);
        mine_vip_equity_tv.setText(userDataBean.getVip() > 0 ? "立即续费" : "获取会员");
        mine_level.setText("Lv." + userDataBean.getViplevel());
        // The level badge background is the drawable resource id returned by
        // ChatAdapter.levelColor for this level.
        mine_level.setBackground(ContextCompat.getDrawable(getContext(), ChatAdapter.levelColor(userDataBean.getViplevel())));
        mine_gold.setText("" + userDataBean.getGold());
        mine_zj_tv.setText(userDataBean.getSpecialist() == 1 ? "专家号" : "申请专家");
        // Clears Glide's whole memory cache before reloading the avatar, so the user-info refresh
        // does not show a stale head image.
        Glide.get(getContext()).clearMemory();
        changeHead();
        // The invite-code tip shows only while the user has no used invite code; otherwise it is
        // blanked.
        mine_personal_info_rl_tip.setText(TextUtils.isEmpty(userDataBean.getUsedyqcode()) ? getResources().getText(R.string.mine_use_yqm_tip) : "");
        // Tells other RxBus subscribers that gold may have changed; this fragment's own handler
        // ignores that message.
        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_TASK_CHANGE_GOLD"));
    }


    @Override
    public void initData() {
        super.initData();
        // Fills the views from stored data right away, before any presenter request returns.
        changeUserInfo();
        if (openIjkCondition()) {
            // Reads the current decoder into the player field and its label, so the first tap on
            // the test row has a known starting point for the cycle.
            nowjiemaqi();
            get(R.id.mine_test_rl).setVisibility(View.VISIBLE);
        } else {
            get(R.id.mine_test_rl).setVisibility(View.GONE);
        }
    }


    @Override
    public void setListener() {
        super.setListener();
        // Every listed id routes to onClick below; the test row is registered even when it is
        // hidden.
        this.setOnClickListener(this,
                R.id.mine_login_btn_rl,
                R.id.mine_card_ll,
                R.id.mine_flake_ll,
                R.id.mine_message_ll,
                R.id.mine_wallet_ll,
                R.id.mine_huati_ll,
                R.id.mine_zj_ll,
                R.id.mine_buy_ll,
                R.id.mine_vip_equity_rl,
                R.id.mine_personal_info_rl,
                R.id.mine_personal_setting_rl,
                R.id.mine_personal_ydsc_rl,
                R.id.mine_fans_rl,
                R.id.mine_help_rl,

                R.id.mine_test_rl
        );
    }

    public boolean openIjkCondition() {
        String string = UserDataManager.newInstance().getUserInfo().getMobile();
        // Because && binds tighter than ||, the manufacturer and model must both match together,
        // while each mobile number or the MAC address is enough on its own.
        boolean b = string.equals("13800000001")
                || string.equals("13800000002")
                || string.equals("13800000003")
                || Build.MANUFACTURER.equals("MMQM") && Build.MODEL.equals("900927")
                || BaseApplication.getInstance().getMac().equals("02:00:00:00:00:01");
        return b;
    }

    public void openDemoActivity2() {
        startActivity(new Intent(getContext(), DemoActivity2.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_login_btn_rl:
                // The login row opens the login screen directly, without going through checkLogin.
                LoginActivity.luanchActivity(getContext(), 1);
                break;
            case R.id.mine_personal_info_rl:
                checkLogin(2);
                break;
            case R.id.mine_vip_equity_rl:
                checkLogin(1);
                break;
            case R.id.mine_personal_setting_rl:
                checkLogin(3);
                break;
            case R.id.mine_wallet_ll:
                checkLogin(6);
                break;
            case R.id.mine_card_ll:
                checkLogin(12);
                break;
            case R.id.mine_flake_ll:
                checkLogin(11);
                break;
            case R.id.mine_message_ll:
                checkLogin(7);
                break;
            case R.id.mine_huati_ll:
                checkLogin(8);
                break;
            case R.id.mine_zj_ll:
                checkLogin(9);
                break;
            case R.id.mine_buy_ll:
                checkLogin(10);
                break;
            case R.id.mine_fans_rl:
                checkLogin(4);
                break;
            case R.id.mine_help_rl:
                checkLogin(5);
                break;
            case R.id.mine_personal_ydsc_rl:
                checkLogin(13);
                break;
            case R.id.mine_test_rl:
                // The condition is checked again on the tap, so the decoder switch and demo screen
                // run only for the allowed accounts or devices.
                if (openIjkCondition()) {
                    setvideojiemaqi();
                    openDemoActivity2();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps a row code to its screen, but only for a logged-in user; otherwise every code opens the
     * login screen with argument 1. A code outside 1 to 13 does nothing.
     */
    public void checkLogin(int value){
        if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            LoginActivity.luanchActivity(getContext(), 1);
        }else {
            switch (value){
                case 1:
                    VipMenuActivity.luanchActivity(getContext(),0);
                    break;
                case 2:
                    PersonalActivity.luanchActivity(getContext(),0);
                    break;
                case 3:
                    SettingCommonActivity.luanchActivity(getContext(),0);
                    break;
                case 4:
                    FansLevelActivity.luanchActivity(getContext(),0);
                    break;
                case 5:
                    FeedBackActivity.luanchActivity(getContext(),0);
                    break;
                case 6:
                    MyWalletActivity.luanchActivity(getContext(),0);
                    break;
                case 7:
                    // Hides the unread badge as soon as the screen is opened, before any new state
                    // request runs.
                    mine_message_red_iv.setVisibility(View.GONE);
                    MsgMenuActivity.luanchActivity(getContext(),0);
                    break;
                case 8:
                    mine_ht_red_iv.setVisibility(View.GONE);
                    MyHtMenuActivity.luanchActivity(getContext(),0);
                    break;
                case 9:
                    // Opens no screen itself; the expert row is handed to the presenter's
                    // getSchemeResult request.
                    getPresenter().getSchemeResult();
                    break;
                case 10:
                    AlreadyBuySchemeMenuActivity.luanchActivity(getContext(),0);
                    break;
                case 11:
                    FlakeMenuActivity.luanchActivity(getContext(),0);
                    break;
                case 12:
                    CardCouponMenuActivity.luanchActivity(getContext(),0);
                    break;
                case 13:
                    mall();
                    break;
            }
        }
    }

    public void mall(){
        // Opens a web page whose URL carries the stored user id and access token as query
        // parameters, read at call time.
        BillActivity.luanchActivity(getContext(),2,"https://mall.example:8080/mall?webview=true&uid="+UserDataManager.newInstance().getUserInfo().getUserid()+"&token="+UserDataManager.newInstance().getUserInfo().getAccess_token());
    }

    private void pingfen() {
        Uri uri = Uri.parse("market://details?id=com.talvilia.sport");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Label of the current decoder ("exo", "ijk" or "media"), kept in step by nowjiemaqi and used
     * by setvideojiemaqi to pick the next factory.
     */
    String player = "";

    public void setvideojiemaqi() {
        VideoViewConfig config = VideoViewManager.getConfig();

        try {
            // The factory is written into the config's private field by reflection; if that field
            // is missing or not writable, the catch below shows a toast and the config is left
            // unchanged.
            Field mPlayerFactory = config.getClass().getDeclaredField("mPlayerFactory");
            mPlayerFactory.setAccessible(true);
            PlayerFactory factory = null;
            // 切换到下一个解码器：exo -> ijk -> 原生 -> exo
            switch (player) {
                // Example: with player "exo" the Ijk factory is installed; the nowjiemaqi call
                // below then relabels player as "ijk", so the next tap moves to the Android
                // MediaPlayer factory.
                case "exo":
                    factory = IjkPlayerFactory.create();
                    break;
                case "ijk":
                    factory = AndroidMediaPlayerFactory.create();
                    break;
                case "media":
                    factory = ExoMediaPlayerFactory.create();
                    break;
            }
            mPlayerFactory.set(config, factory);

        } catch (Exception e) {
            e.printStackTrace();
            JUtils.Toast("切换异常");
        }
        // Runs even after a failed switch, so the label always reflects whatever factory is now
        // active.
        nowjiemaqi();
    }

    public void nowjiemaqi() {
        Object currentPlayerFactory = VideoUtil.getCurrentPlayerFactory();
        // Maps the active factory's class to its label; any other factory type only shows its
        // simple class name in a toast and returns, leaving player and the label unchanged.
        if (currentPlayerFactory instanceof ExoMediaPlayerFactory) {
            player = "exo";
        } else if (currentPlayerFactory instanceof IjkPlayerFactory) {
            player = "ijk";
        } else if (currentPlayerFactory instanceof AndroidMediaPlayerFactory) {
            player = "media";
        } else {
            JUtils.Toast(currentPlayerFactory.getClass().getSimpleName());
            return;
        }
        ((TextView) get(R.id.mine_test)).setText(player);
    }

}
