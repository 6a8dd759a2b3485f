/*
 * Runs the screen where an expert drafts and publishes a prediction scheme for a football match.
 * The user picks a sport category, a prediction type, a charging type and a price from tappable
 * tiles, then types three numbers, a title and the content. Each selection lives in an int field
 * (type_sport, type_yuce, type_price, price), and onClick sends every tile tap to a change* method
 * that deselects the old tile, stores the new value and highlights the new tile. The match arrives
 * through an RxBus subscription that is opened in onCreate and released in onDestroy. Every edit
 * to the three number fields runs changePan, which rebuilds the yuce list and the percentage
 * labels; checkForm then checks all of this state before the presenter's submit is called.
 */
package com.talvilia.sport.ui.function.mine.expert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.function.room.fb.scheme.SchemeDetailSgratisHeaderAdapter;
import com.talvilia.sport.ui.model.EuEntity;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(SchemeExpertAddActivityPresenter.class)
public class SchemeExpertAddActivity extends BeamToolBarActivity<SchemeExpertAddActivityPresenter> implements TextWatcher {

    private int todo;

    /**
     * 跳转
     *
     * @param context
     * @param todo
     */
    public static void luanchActivity(Context context, int todo) {
        Intent it = new Intent(context, SchemeExpertAddActivity.class);
        it.putExtra("todo", todo);
        context.startActivity(it);
    }


    /**
     * Selected sport category: 1, 2 or 3 maps to tiles rl11, rl12 and rl13, and 0 means none. It
     * starts at 0, so the first changeExpertType call has no old tile to clear.
     */
    int type_sport;
    /**
     * Selected prediction type: 21, 22 or 23 maps to tiles rl21, rl22 and rl23, and 0 means none.
     * changePan uses it to choose the labels and the calculation.
     */
    int type_yuce;
    /**
     * Charging type: -1 means nothing chosen yet, 0 is the first option (price rows hidden) and 1
     * is the second option (price rows shown, so a price is required).
     */
    int type_price = -1;

    /**
     * Match chosen for the scheme. It is set only by setMatchData from the bus event, and
     * checkForm rejects it while it is null or its nmId is 0.
     */
    public MatchFootBallBean data;

    EditText expert_add_ed_title;
    EditText expert_add_ed_connect;

    private TextView expert_add_lv1;
    private TextView expert_add_lv11;
    private TextView expert_add_lv3;
    private TextView expert_add_lv33;
    private TextView expert_add_lv2;
    private TextView expert_add_lv22;
    private LinearLayout expert_add_lv2_ll;
    private View expert_add_lv222;


    TextView expert_add_pan_desc;

    public RelativeLayout expert_add_menu_rl31;
    public RelativeLayout expert_add_menu_rl32;
    public RelativeLayout expert_add_menu_rl33;
    public RelativeLayout expert_add_menu_rl34;
    public RelativeLayout expert_add_menu_rl35;

    public TextView expert_add_menu_rl31_tv1;
    public TextView expert_add_menu_rl32_tv1;
    public TextView expert_add_menu_rl33_tv1;
    public TextView expert_add_menu_rl34_tv1;
    public TextView expert_add_menu_rl35_tv1;

    /**
     * Selected price amount: one of 8, 18, 28, 38 or 58, matching tiles rl31 to rl35, or -1 while
     * none is chosen. checkForm requires it only when type_price is 1.
     */
    int price = -1;

    public RelativeLayout expert_add_menu_rl11;
    public RelativeLayout expert_add_menu_rl12;
    public RelativeLayout expert_add_menu_rl13;
    public RelativeLayout expert_add_menu_rl21;
    public RelativeLayout expert_add_menu_rl22;
    public RelativeLayout expert_add_menu_rl23;
    public TextView expert_add_menu_rl11_tv1;
    public TextView expert_add_menu_rl12_tv1;
    public TextView expert_add_menu_rl13_tv1;
    public TextView expert_add_menu_rl21_tv1;
    public TextView expert_add_menu_rl22_tv1;
    public TextView expert_add_menu_rl23_tv1;


    private ImageView expert_add_menu_rl21_iv;
    private ImageView expert_add_menu_rl22_iv;
    private ImageView expert_add_menu_rl23_iv;

    ImageView expert_add_menu_price1;
    ImageView expert_add_menu_price2;
    public LinearLayout expert_add_menu_price2_ll1;
    public LinearLayout expert_add_menu_price2_ll2;


    ScrollView expert_add_menu_sv;

    TextView expert_add_match_info_event;
    TextView expert_add_match_info_home;
    TextView expert_add_match_info_away;


    EditText expert_add_ed_pan_1;
    EditText expert_add_ed_pan_2;
    EditText expert_add_ed_pan_3;


    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("发布方案");

    }

    /**
     * Bus subscription created in onCreate; onDestroy unsubscribes it so events stop reaching a
     * destroyed screen.
     */
    Subscription subscribe;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isUnsubscribed check keeps the release to one unsubscribe call.
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_scheme_expert_add);

        // The only route by which match data reaches this screen. Any EventBusEntity on the bus is
        // delivered, so the message string filters for the match-selection event, and a null
        // payload is ignored so the previous match stays shown.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if (eventBusEntity.getMsg().equals("EVENT_EXPERT_DATA_MATCH")) {
                    MatchFootBallBean data = (MatchFootBallBean) eventBusEntity.getData();
                    if (data != null) {
                        setMatchData(data);
                    }
                }
            }
        });
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
    }


    @Override
    public void initView() {
        super.initView();

        // Every view used by the change* methods and changePan must be bound here before the
        // default selections at the end of this method, because those calls touch the tiles,
        // labels and edit fields.
        expert_add_menu_sv = (ScrollView) get(R.id.expert_add_menu_sv);

        expert_add_menu_rl31 = (RelativeLayout) get(R.id.expert_add_menu_rl31);
        expert_add_menu_rl31_tv1 = (TextView) get(R.id.expert_add_menu_rl31_tv1);

        expert_add_menu_rl32 = (RelativeLayout) get(R.id.expert_add_menu_rl32);
        expert_add_menu_rl32_tv1 = (TextView) get(R.id.expert_add_menu_rl32_tv1);

        expert_add_menu_rl33 = (RelativeLayout) get(R.id.expert_add_menu_rl33);
        expert_add_menu_rl33_tv1 = (TextView) get(R.id.expert_add_menu_rl33_tv1);

        expert_add_menu_rl34 = (RelativeLayout) get(R.id.expert_add_menu_rl34);
        expert_add_menu_rl34_tv1 = (TextView) get(R.id.expert_add_menu_rl34_tv1);

        expert_add_menu_rl35 = (RelativeLayout) get(R.id.expert_add_menu_rl35);
        expert_add_menu_rl35_tv1 = (TextView) get(R.id.expert_add_menu_rl35_tv1);

        expert_add_menu_price2_ll1 = (LinearLayout) get(R.id.expert_add_menu_price2_ll1);
        expert_add_menu_price2_ll2 = (LinearLayout) get(R.id.expert_add_menu_price2_ll2);

        expert_add_menu_rl11 = (RelativeLayout) get(R.id.expert_add_menu_rl11);
        expert_add_menu_rl11_tv1 = (TextView) get(R.id.expert_add_menu_rl11_tv1);

        expert_add_menu_rl12 = (RelativeLayout) get(R.id.expert_add_menu_rl12);
        expert_add_menu_rl12_tv1 = (TextView) get(R.id.expert_add_menu_rl12_tv1);

        expert_add_menu_rl13 = (RelativeLayout) get(R.id.expert_add_menu_rl13);
        expert_add_menu_rl13_tv1 = (TextView) get(R.id.expert_add_menu_rl13_tv1);

        expert_add_menu_rl21 = (RelativeLayout) get(R.id.expert_add_menu_rl21);
        expert_add_menu_rl21_tv1 = (TextView) get(R.id.expert_add_menu_rl21_tv1);

        expert_add_menu_rl22 = (RelativeLayout) get(R.id.expert_add_menu_rl22);
        expert_add_menu_rl22_tv1 = (TextView) get(R.id.expert_add_menu_rl22_tv1);

        expert_add_menu_rl23 = (RelativeLayout) get(R.id.expert_add_menu_rl23);
        expert_add_menu_rl23_tv1 = (TextView) get(R.id.expert_add_menu_rl23_tv1);


        expert_add_match_info_event = (TextView) get(R.id.expert_add_match_info_event);
        expert_add_match_info_home = (TextView) get(R.id.expert_add_match_info_home);
        expert_add_match_info_away = (TextView) get(R.id.expert_add_match_info_away);

        expert_add_pan_desc = (TextView) get(R.id.expert_add_pan_desc);


        expert_add_ed_pan_1 = (EditText) get(R.id.expert_add_ed_pan_1);
        expert_add_ed_pan_2 = (EditText) get(R.id.expert_add_ed_pan_2);
        expert_add_ed_pan_3 = (EditText) get(R.id.expert_add_ed_pan_3);

        expert_add_lv2_ll = (LinearLayout) get(R.id.expert_add_lv2_ll);

        expert_add_lv1 = (TextView) get(R.id.expert_add_lv1);
        expert_add_lv11 = (TextView) get(R.id.expert_add_lv11);
        expert_add_lv2 = (TextView) get(R.id.expert_add_lv2);
        expert_add_lv22 = (TextView) get(R.id.expert_add_lv22);
        expert_add_lv222 = get(R.id.expert_add_lv222);
        expert_add_lv3 = (TextView) get(R.id.expert_add_lv3);
        expert_add_lv33 = (TextView) get(R.id.expert_add_lv33);

        expert_add_ed_title = (EditText) get(R.id.expert_add_ed_title);
        expert_add_ed_connect = (EditText) get(R.id.expert_add_ed_connect);

        expert_add_menu_price1 = (ImageView) get(R.id.expert_add_menu_price1);
        expert_add_menu_price2 = (ImageView) get(R.id.expert_add_menu_price2);

        // The activity itself is the watcher for all three number fields, so typing in any of them
        // runs afterTextChanged and then changePan.
        expert_add_ed_pan_1.addTextChangedListener(this);
        expert_add_ed_pan_2.addTextChangedListener(this);
        expert_add_ed_pan_3.addTextChangedListener(this);


        expert_add_menu_rl21_iv = (ImageView) get(R.id.expert_add_menu_rl21_iv);
        expert_add_menu_rl22_iv = (ImageView) get(R.id.expert_add_menu_rl22_iv);
        expert_add_menu_rl23_iv = (ImageView) get(R.id.expert_add_menu_rl23_iv);

        // Default selections: sport category 1 and prediction type 21. Both start at 0, so these
        // calls only highlight; the second also runs changePan to set the two-outcome labels and
        // hints.
        changeExpertType(1, 1);
        changeExpertType(2, 21);
    }


    @Override
    public void setListener() {
        super.setListener();
        // Registers this activity as the click handler for every tile, the match row, back and
        // submit; onClick tells them apart by view id.
        setOnClickListener(this, R.id.expert_add_match_info_ll, R.id.tv_back,
                R.id.expert_add_menu_rl34,
                R.id.expert_add_menu_rl35,
                R.id.expert_add_menu_rl31,
                R.id.expert_add_menu_rl32,
                R.id.expert_add_menu_rl33,
                R.id.expert_add_menu_rl21,
                R.id.expert_add_menu_rl22,
                R.id.expert_add_menu_rl23,
                R.id.expert_add_menu_rl11,
                R.id.expert_add_menu_rl12,
                R.id.expert_add_menu_rl13,
                R.id.expert_add_menu_price1_rl,
                R.id.expert_add_menu_price2_rl,
                R.id.expert_add_submit
        );
    }

    /**
     * 修改玩法，点击已选中的项则取消选中
     *
     * @param yuceId   1.体育分类 其他.预测类型
     * @param type_new 要修改的玩法
     */
    public void changeExpertType(int yuceId, int type_new) {
        // yuceId chooses which field is compared and updated: 1 means type_sport, any other value
        // means type_yuce. The old tile is always cleared first, including when the same tile is
        // tapped again.
        int type_old = yuceId == 1 ? type_sport : type_yuce;
        // Both groups share one switch because their codes never overlap (1 to 3 against 21 to
        // 23). An old value of 0 matches no case, so nothing is cleared.
        switch (type_old) {
            case 1:
                changeUI(false, expert_add_menu_rl11, expert_add_menu_rl11_tv1);
                break;
            case 2:
                changeUI(false, expert_add_menu_rl12, expert_add_menu_rl12_tv1);
                break;
            case 3:
                changeUI(false, expert_add_menu_rl13, expert_add_menu_rl13_tv1);
                break;
            case 21:
                changeUI(false, expert_add_menu_rl21, expert_add_menu_rl21_tv1);
                expert_add_menu_rl21_iv.setVisibility(View.INVISIBLE);
                break;
            case 22:
                changeUI(false, expert_add_menu_rl22, expert_add_menu_rl22_tv1);
                expert_add_menu_rl22_iv.setVisibility(View.INVISIBLE);
                break;
            case 23:
                changeUI(false, expert_add_menu_rl23, expert_add_menu_rl23_tv1);
                expert_add_menu_rl23_iv.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        //重置玩法
        if (yuceId == 1) {
            // Tapping the highlighted tile deselects it. For example, with type_sport 2, tapping
            // rl12 clears rl12 above, sets type_sport to 0 and returns before anything is
            // re-highlighted, so checkForm will then ask for a category.
            if (type_sport == type_new) {
                type_sport = 0;
                return;
            }
        } else {
            // The same toggle applies to prediction types. changePan still runs, so the labels
            // fall back to the type-0 layout and any numbers already typed are parsed again.
            if (type_yuce == type_new) {
                type_yuce = 0;
                expert_add_menu_rl21_iv.setVisibility(View.INVISIBLE);
                changePan();
                return;
            }
        }
        // Only reached for a real change: highlight the new tile and, for prediction types, show
        // its marker image.
        switch (type_new) {
            case 1:
                changeUI(true, expert_add_menu_rl11, expert_add_menu_rl11_tv1);
                break;
            case 2:
                changeUI(true, expert_add_menu_rl12, expert_add_menu_rl12_tv1);
                break;
            case 3:
                changeUI(true, expert_add_menu_rl13, expert_add_menu_rl13_tv1);
                break;
            case 21:
                changeUI(true, expert_add_menu_rl21, expert_add_menu_rl21_tv1);
                expert_add_menu_rl21_iv.setVisibility(View.VISIBLE);
                break;
            case 22:
                changeUI(true, expert_add_menu_rl22, expert_add_menu_rl22_tv1);
                expert_add_menu_rl22_iv.setVisibility(View.VISIBLE);
                break;
            case 23:
                changeUI(true, expert_add_menu_rl23, expert_add_menu_rl23_tv1);
                expert_add_menu_rl23_iv.setVisibility(View.VISIBLE);
                break;
        }
        // The field is written after the UI update. For prediction types, changePan runs last so
        // it sees the new type_yuce; for example, switching from 21 to 22 shows the draw column
        // and recomputes with the numbers already typed.
        if (yuceId == 1) {
            type_sport = type_new;
        } else {
            type_yuce = type_new;
            changePan();
        }
    }

    /**
     * 修改方案的选中状态
     *
     * @param yes    是否选中
     * @param rl
     * @param rl_tv1
     */
    public void changeUI(boolean yes, RelativeLayout rl, TextView rl_tv1) {
        // Highlighted tiles get the selected background with yew-coloured text; unselected tiles
        // go back to the plain background with dark text. All three tile groups share this look.
        rl.setBackground(ContextCompat.getDrawable(this, yes ? R.mipmap.game_selected : R.mipmap.game_bg3));
        rl_tv1.setTextColor(ContextCompat.getColor(this, yes ? R.color.color_yew_ff : R.color.color_black_33));
    }

    /**
     * 修改价格类型信息
     */
    public void changePriceType(int type_new) {
        // Unlike changeExpertType, tapping the current option again does nothing, so once a
        // charging type is picked it can only be switched, not cleared.
        if (type_price == type_new) {
            return;
        }
        // The old value -1 matches no case, so the first pick has nothing to clear.
        switch (type_price) {
            case 0:
                changeUI2(false, expert_add_menu_price1);
                break;
            case 1:
                changeUI2(false, expert_add_menu_price2);
                break;
        }

        switch (type_new) {
            case 0:
                changeUI2(true, expert_add_menu_price1);
                // Option 0 hides both price rows. Any price already chosen stays in the price
                // field, but checkForm ignores it while type_price is 0.
                expert_add_menu_price2_ll2.setVisibility(View.GONE);
                expert_add_menu_price2_ll1.setVisibility(View.GONE);
                break;
            case 1:
                changeUI2(true, expert_add_menu_price2);
                // Option 1 shows the price rows; checkForm then also requires a price.
                expert_add_menu_price2_ll2.setVisibility(View.VISIBLE);
                expert_add_menu_price2_ll1.setVisibility(View.VISIBLE);
                expert_add_menu_sv.post(new Runnable() {
                    @Override
                    public void run() {
                        expert_add_menu_sv.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });//组件要加载完毕，再调用才有效果.
                break;
        }
        // Stored last, so the switch above can still read the old value to clear its radio image.
        this.type_price = type_new;
    }

    /**
     * 修改价格信息
     */
    public void changePrice(int price_new) {
        // Re-tapping the current price is a no-op; a price can be changed but never cleared here.
        if (price == price_new) {
            return;
        }
        // Clears the tile of the previous amount. The initial -1 matches no case.
        switch (price) {
            case 8:
                changeUI(false, expert_add_menu_rl31, expert_add_menu_rl31_tv1);
                break;
            case 18:
                changeUI(false, expert_add_menu_rl32, expert_add_menu_rl32_tv1);
                break;
            case 28:
                changeUI(false, expert_add_menu_rl33, expert_add_menu_rl33_tv1);
                break;
            case 38:
                changeUI(false, expert_add_menu_rl34, expert_add_menu_rl34_tv1);
                break;
            case 58:
                changeUI(false, expert_add_menu_rl35, expert_add_menu_rl35_tv1);
                break;
        }
        // Maps each amount to its tile, for example 28 to rl33. A value outside these five would
        // still be stored below with no tile highlighted.
        switch (price_new) {
            case 8:
                changeUI(true, expert_add_menu_rl31, expert_add_menu_rl31_tv1);
                break;
            case 18:
                changeUI(true, expert_add_menu_rl32, expert_add_menu_rl32_tv1);
                break;
            case 28:
                changeUI(true, expert_add_menu_rl33, expert_add_menu_rl33_tv1);
                break;
            case 38:
                changeUI(true, expert_add_menu_rl34, expert_add_menu_rl34_tv1);
                break;
            case 58:
                changeUI(true, expert_add_menu_rl35, expert_add_menu_rl35_tv1);
                break;
        }
        price = price_new;
    }

    public void changeUI2(boolean yes, ImageView iv_logo) {
        // Radio-style image for the two charging-type options.
        iv_logo.setImageResource(yes ? R.mipmap.choose_circle_selected : R.mipmap.choose_circle);
    }


    public void setMatchData(MatchFootBallBean data) {
        // Fills the three match labels from the event, home and guest team info. The bean and
        // these nested objects must be non-null; the bus handler checks only the bean itself.
        expert_add_match_info_event.setText(data.getEventsInfo().getShort_name_zh());
        expert_add_match_info_home.setText(data.getHomeTeamInfo().getName_zh());
        expert_add_match_info_away.setText(data.getGuestTeamInfo().getName_zh());
        // Kept for checkForm, which needs a non-zero nmId before submitting.
        this.data = data;
        JLog.e(data.getNmId() + "=====");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expert_add_match_info_ll:
                // Opens the match picker. This screen is updated only when the match event comes
                // back through the bus subscription.
                SchemeExpertMatchMenuActivity.luanchActivity(this, 0);
                break;
            case R.id.expert_add_menu_price1_rl://价格类型
                changePriceType(0);
                break;
            case R.id.expert_add_menu_price2_rl:
                changePriceType(1);
                break;
            case R.id.expert_add_menu_rl11:
                changeExpertType(1, 1);
                break;
            case R.id.expert_add_menu_rl12:
                changeExpertType(1, 2);
                break;
            case R.id.expert_add_menu_rl13:
                changeExpertType(1, 3);
                break;
            case R.id.expert_add_menu_rl21:
                changeExpertType(2, 21);
                break;
            case R.id.expert_add_menu_rl22:
                changeExpertType(2, 22);
                break;
            case R.id.expert_add_menu_rl23:
                changeExpertType(2, 23);
                break;
            case R.id.expert_add_menu_rl31://价格
                changePrice(8);
                break;
            case R.id.expert_add_menu_rl32:
                changePrice(18);
                break;
            case R.id.expert_add_menu_rl33:
                changePrice(28);
                break;
            case R.id.expert_add_menu_rl34:
                changePrice(38);
                break;
            case R.id.expert_add_menu_rl35:
                changePrice(58);
                break;
            case R.id.expert_add_submit://提交
                // Submission goes to the presenter only after every checkForm rule passes; on
                // failure checkForm has already shown a toast naming the first missing item.
                if (checkForm())
                    getPresenter().submit();
                break;
            case R.id.tv_back://返回
                // Leaves without asking only when the title, the content and the computed pan
                // description are all empty. Otherwise a confirmation dialog is shown, using the
                // same rule as the hardware back key in onKeyDown.
                String title = expert_add_ed_title.getText().toString();
                String connect = expert_add_ed_connect.getText().toString();
                String pan = expert_add_pan_desc.getText().toString();
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(connect) && TextUtils.isEmpty(pan)) {
                    this.finish();
                    return;
                }
                TuikuanBaozJin();
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //拦截back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same test as the toolbar back button. The pan description is only filled once all
            // three numbers are entered for types 21, 22 or 23, so partly typed numbers alone do
            // not trigger the dialog.
            String title = expert_add_ed_title.getText().toString();
            String connect = expert_add_ed_connect.getText().toString();
            String pan = expert_add_pan_desc.getText().toString();
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(connect) && TextUtils.isEmpty(pan)) {
                return super.onKeyDown(keyCode, event);
            }
            TuikuanBaozJin();
            // Returning false without calling super consumes the key, so the activity stays open
            // until the dialog is confirmed.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void TuikuanBaozJin() {
        // Confirmation dialog for leaving a draft: the positive button closes the dialog and
        // finishes the activity, the negative button only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(SchemeExpertAddActivity.this);
        builder.setMessage("确认退出");
        builder.setTitle("提示");
        // 设置参数
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // 创建提示框
        AlertDialog customDialog = builder.create();
        // 显示提示消息框
        customDialog.show();
    }

    /**
     * 获得该方案的主张
     */
    ArrayList<Double> yuce = new ArrayList<>();

    /**
     * Checks run in screen order and stop at the first failure, so the user always sees one toast
     * for the earliest missing item.
     */
    public boolean checkForm() {
        if (type_sport == 0) {
            JUtils.Toast("请选择体育分类");
            return false;
        }
        // A match counts as chosen only if a bean arrived through the bus and its nmId is
        // non-zero.
        if (data == null || data.getNmId() == 0) {
            JUtils.Toast("请选择赛事名称等");
            return false;
        }
        if (type_yuce == 0) {
            JUtils.Toast("请选择预测类型");
            return false;
        }
        // yuce is either empty or holds exactly three values (see changePan), so size 0 means at
        // least one number field is blank.
        if (yuce.size() == 0) {
            JUtils.Toast("请输入您的主张");
            return false;
        }
        // For type 21, the first and third numbers (home and away win) must differ; for example
        // 50, 0.5, 50 is rejected. The size check guards the get(2) call.
        if (type_yuce == 21) {
            if (yuce.size() > 2) {
                if (yuce.get(0).equals(yuce.get(2))) {
                    JUtils.Toast("亚指主胜与客胜不能一致");
                    return false;
                }
            }
        }
        if (TextUtils.isEmpty(expert_add_ed_title.getText().toString())) {
            JUtils.Toast("请输入方案标题");
            return false;
        }
        if (TextUtils.isEmpty(expert_add_ed_connect.getText().toString())) {
            JUtils.Toast("请输入您的方案内容");
            return false;
        }
        // The charging type must be chosen; a price is needed only for option 1, since option 0
        // hides the price rows.
        if (type_price == -1) {
            JUtils.Toast("请选择收费类型");
            return false;
        }
        if (type_price == 1 && price == -1) {
            JUtils.Toast("请选择收费价格");
            return false;
        }
        return true;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any change in one of the three number fields recomputes the whole preview from all three
        // fields.
        changePan();
    }

    /**
     * Resets the preview for the current type_yuce: clears the description, sets the column
     * labels, the edit hints and the font size, then parses the three fields into yuce and, for
     * types 21 to 23, fills in the computed percentages.
     */
    private void changePan() {
        expert_add_pan_desc.setText("");
        switch (type_yuce) {
            // Type 21 falls through to case 0, so no prediction type and type 21 share the
            // two-column home/away layout, with the middle field as the handicap.
            case 21:

            case 0:
                expert_add_lv1.setText("0%");
                expert_add_lv11.setText("主胜概率");
                expert_add_lv2_ll.setVisibility(View.GONE);
                expert_add_lv222.setVisibility(View.VISIBLE);

                expert_add_lv3.setText("0%");
                expert_add_lv33.setText("客胜概率");
                expert_add_ed_pan_1.setHint("主胜概率");
                expert_add_ed_pan_2.setHint("让球");
                expert_add_ed_pan_3.setHint("客胜概率");
                // The two-column layouts use size 28; the three-column layout for type 22 uses 22
                // so all three percentages fit.
                expert_add_lv1.setTextSize(28);
                expert_add_lv3.setTextSize(28);
                break;
            case 22:
                expert_add_lv1.setText("0%");
                expert_add_lv11.setText("主胜概率");
                // Type 22 is the only layout that shows the middle (draw) column and hides
                // expert_add_lv222.
                expert_add_lv2_ll.setVisibility(View.VISIBLE);
                expert_add_lv222.setVisibility(View.GONE);
                expert_add_lv2.setText("0%");
                expert_add_lv22.setText("平局概率");
                expert_add_lv3.setText("0%");
                expert_add_lv33.setText("客胜概率");
                expert_add_ed_pan_1.setHint("主胜概率");
                expert_add_ed_pan_2.setHint("平局概率");
                expert_add_ed_pan_3.setHint("客胜概率");
                expert_add_lv1.setTextSize(22);
                expert_add_lv3.setTextSize(22);
                break;
            case 23:
                expert_add_lv1.setText("0%");
                expert_add_lv11.setText("大球概率");
                expert_add_lv2_ll.setVisibility(View.GONE);
                expert_add_lv222.setVisibility(View.VISIBLE);
                expert_add_lv3.setText("0%");
                expert_add_lv33.setText("小球概率");
                expert_add_ed_pan_1.setHint("大球概率");
                expert_add_ed_pan_2.setHint("指数");
                expert_add_ed_pan_3.setHint("小球概率");
                expert_add_lv1.setTextSize(28);
                expert_add_lv3.setTextSize(28);
                break;
            default:
                break;
        }
        // Any blank field empties yuce and stops, so yuce never holds a partial set and the labels
        // keep their "0%" placeholders.
        if (TextUtils.isEmpty(expert_add_ed_pan_1.getText().toString())) {
            yuce.clear();
            return;
        }
        if (TextUtils.isEmpty(expert_add_ed_pan_2.getText().toString())) {
            yuce.clear();
            return;
        }
        if (TextUtils.isEmpty(expert_add_ed_pan_3.getText().toString())) {
            yuce.clear();
            return;
        }
        // Cleared before refilling so the list always holds exactly the three current values in
        // field order: first, middle, third. Text that Double.valueOf cannot parse throws
        // NumberFormatException here.
        yuce.clear();
        yuce.add(Double.valueOf(expert_add_ed_pan_1.getText().toString()));
        yuce.add(Double.valueOf(expert_add_ed_pan_2.getText().toString()));
        yuce.add(Double.valueOf(expert_add_ed_pan_3.getText().toString()));
        // Each type hands the list to its own static calculation in
        // SchemeDetailSgratisHeaderAdapter and shows the rounded results with "%" appended. Type 0
        // fills yuce but shows nothing.
        switch (type_yuce) {
            case 21:
                EuEntity asiaEntity = SchemeDetailSgratisHeaderAdapter.asiaLv(yuce);
                expert_add_pan_desc.setText(asiaEntity.getRang() + " " + asiaEntity.getRangLv());
                expert_add_lv1.setText(asiaEntity.getZhuRound() + "%");
                expert_add_lv3.setText(asiaEntity.getKeRound() + "%");
                break;
            case 22:
                EuEntity euEntity = SchemeDetailSgratisHeaderAdapter.euLv(yuce);
                // The two parts of the three-way result are shown on separate lines.
                expert_add_pan_desc.setText(euEntity.getShouxuan()+"\n"+euEntity.getCixuan());
                expert_add_lv1.setText(euEntity.getZhuRound() + "%");
                expert_add_lv2.setText(euEntity.getTieRound() + "%");
                expert_add_lv3.setText(euEntity.getKeRound() + "%");
                break;
            case 23:
                EuEntity bsEntity = SchemeDetailSgratisHeaderAdapter.bsLv(yuce);
                expert_add_pan_desc.setText(bsEntity.getDesc());
                expert_add_lv1.setText(bsEntity.getZhuRound() + "%");
                expert_add_lv3.setText(bsEntity.getKeRound() + "%");
                break;
            default:
                break;
        }
    }
}
