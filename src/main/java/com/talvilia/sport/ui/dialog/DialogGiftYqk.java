/*
 * Shows a bottom-sheet dialog for giving either a gift (menuType 1, list dialog_gift_rv backed by
 * adapter) or a pack item (menuType 2, list dialog_gift_rv2 backed by packAdapter), with a
 * quantity stepper and a submit button. The working quantity lives in num, and each menu's last
 * stepper value is kept in lw_num or zb_num and restored when the menu is switched. Every click
 * that reaches the end of onClick calls changeBtnUi, which swaps the give button for the recharge
 * button when the balance text cannot cover num times the selected gift's price. Submitting
 * validates the selection and count, passes menuType, the item and num to
 * DialogGiftListener.sendGift, then dismisses.
 */
package com.talvilia.sport.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.function.mine.wallet.MyWalletActivity;
import com.talvilia.sport.ui.function.room.chat.ChatGiftAdapter;
import com.talvilia.sport.ui.model.RoomGift;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;

import java.util.ArrayList;

/**
 * Acts as the click handler for its own views and as the selection callback for both
 * ChatGiftAdapter instances.
 */
public class DialogGiftYqk extends Dialog implements View.OnClickListener, ChatGiftAdapter.Listener {
    private Context context;
    private DialogGiftListener listener;
    private int type;
    public DialogGiftYqk(Context context, boolean cancelable, int type) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.type = type;
        setCanceledOnTouchOutside(cancelable);
        initalize(context);
    }
    public void setListener(DialogGiftListener listener) {
        this.listener = listener;
    }
    /**
     * Active list, 1 for gifts and 2 for pack items; it starts at 0 so the changeMenuUi(1) call
     * during construction is not skipped by its "already active" check.
     */
    public int menuType = 0;
    /**
     * Highlighted tab, 1 or 2; only changeTeamUi sets it, and in this class it drives the tab
     * styling and the log output.
     */
    public int teamType = 0;
    private TextView dialog_gift_btn_rl2;
    private RelativeLayout dialog_gift_menu_rl2;
    private TextView dialog_gift_menu_rl2_tv;
    private TextView dialog_gift_menu_rl2_line;
    private RelativeLayout dialog_gift_menu_rl;
    private TextView dialog_gift_menu_rl_tv;
    private TextView dialog_gift_menu_rl_line;
    private RelativeLayout dialog_sumbit_btn;
    private RelativeLayout dialog_gift_num_rl;
    public RecyclerView dialog_gift_rv;
    public RecyclerView dialog_gift_rv2;
    private RelativeLayout dialog_gift_btn_rl;
    public TextView dialog_gift_money;
    public TextView dialog_gift_num_rl_tv;
    private ImageView dialog_gift_num_rl_jia;
    private ImageView dialog_gift_num_rl_jian;

    private ImageView yqk_change_iv;
    private TextView yqk_change_tv;
    private LinearLayout yqk_change_ll;

    public ChatGiftAdapter adapter;//礼物
    public ChatGiftAdapter packAdapter;//道具包

    public TextView dialog_gift_no_thing;//道具包为空时显示
    /**
     * Remembered stepper values: lw_num for the gift menu, zb_num for the pack menu; flagNum
     * writes them and changeMenuUi reads them back into num.
     */
    private int lw_num = 1;
    private int zb_num = 1;

    /**
     * Updates the remembered gift count, and if the gift menu is showing, also applies it to num
     * and refreshes the stepper right away.
     */
    public DialogGiftYqk setLw_num(int lw_num) {
        this.lw_num = lw_num;
        if (menuType == 1) {
            num = lw_num;
            changeNumUi();
        }
        return this;
    }

    /**
     * Only stores the pack count; it reaches num and the label on the next switch to menu 2.
     */
    public DialogGiftYqk setZb_num(int zb_num) {
        this.zb_num = zb_num;
        return this;
    }

    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gift_yqk, null);
        setContentView(view);

        RelativeLayout dialog_gift_cancel_btn = findViewById(R.id.dialog_gift_cancel_btn);
        dialog_gift_menu_rl = findViewById(R.id.dialog_gift_menu_rl);
        dialog_gift_menu_rl_tv = findViewById(R.id.dialog_gift_menu_rl_tv);
        dialog_gift_menu_rl_line = findViewById(R.id.dialog_gift_menu_rl_line);
        dialog_gift_menu_rl2 = findViewById(R.id.dialog_gift_menu_rl2);
        dialog_gift_menu_rl2_tv = findViewById(R.id.dialog_gift_menu_rl2_tv);
        dialog_gift_menu_rl2_line = findViewById(R.id.dialog_gift_menu_rl2_line);
        dialog_gift_menu_rl.setOnClickListener(this);
        dialog_gift_menu_rl2.setOnClickListener(this);


        dialog_sumbit_btn = findViewById(R.id.dialog_sumbit_btn);
        dialog_gift_cancel_btn.setOnClickListener(this);
        dialog_sumbit_btn.setOnClickListener(this);

        dialog_gift_num_rl = findViewById(R.id.dialog_gift_num_rl);
        dialog_gift_no_thing = findViewById(R.id.dialog_gift_no_thing);
        dialog_gift_rv = findViewById(R.id.dialog_gift_rv);
        dialog_gift_rv2 = findViewById(R.id.dialog_gift_rv2);
        dialog_gift_money = findViewById(R.id.dialog_gift_money);
        dialog_gift_num_rl_tv = findViewById(R.id.dialog_gift_num_rl_tv);
        dialog_gift_num_rl_jia = findViewById(R.id.dialog_gift_num_rl_jia);
        dialog_gift_num_rl_jian = findViewById(R.id.dialog_gift_num_rl_jian);
        dialog_gift_num_rl_jia.setOnClickListener(this);
        dialog_gift_num_rl_jian.setOnClickListener(this);

        dialog_gift_btn_rl = findViewById(R.id.dialog_gift_btn_rl);//赠送的按钮
        dialog_gift_btn_rl2 = findViewById(R.id.dialog_gift_btn_rl2);//充值的按钮
        dialog_gift_btn_rl2.setOnClickListener(this);

        yqk_change_ll = findViewById(R.id.yqk_change_ll);
        yqk_change_iv = findViewById(R.id.yqk_change_iv);
        yqk_change_tv = findViewById(R.id.yqk_change_tv);
        yqk_change_ll.setOnClickListener(this);

        // Both adapters must exist before changeMenuUi runs, because changeMenuUi(1) calls
        // changeBtnUi, which reads adapter.gift, and case 2 reads packAdapter.
        initRecycle();
        initRecycle2();

        changeMenuUi(1);//显示礼物
        changeTeamUi(1);//选中第一个分组
        initWindow(context);
    }

    /**
     * 初始化
     */
    public void initRecycle() {
        // A 4-column grid; this adapter gets false as its last argument, while the pack adapter
        // gets true.
        adapter = new ChatGiftAdapter(getContext(), new ArrayList<>(), this, false);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        dialog_gift_rv.setLayoutManager(layoutManager);
        dialog_gift_rv.setHasFixedSize(true);
        dialog_gift_rv.setAdapter(adapter);
    }

    private void initRecycle2() {
        packAdapter = new ChatGiftAdapter(getContext(), new ArrayList<>(), this, true);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        dialog_gift_rv2.setLayoutManager(layoutManager);
        dialog_gift_rv2.setHasFixedSize(true);
        dialog_gift_rv2.setAdapter(packAdapter);
    }

    /**
     * Styles textView as the selected tab (full alpha, fake bold, 16sp) and shows its underline;
     * it sets no color, so the color applied by clear stays.
     */
    private void changeUi(TextView textView, TextView textView2) {
        textView.setAlpha(1F);
        textView.getPaint().setFakeBoldText(true);//设置字体为粗体
        textView.postInvalidate();//刷新字体
        textView.setTextSize(16);
        textView2.setVisibility(View.VISIBLE);
    }

    /**
     * Any value other than 1 or 2 is ignored, and asking for the menu that is already active
     * returns without refreshing anything.
     */
    public void changeMenuUi(int menuType) {
        switch (menuType) {
            case 1:
                if (this.menuType == 1)
                    return;
                this.menuType = 1;
                yqk_change_iv.setImageResource(R.mipmap.yqk_pack);
                yqk_change_tv.setText("道具包");
                dialog_gift_rv.setVisibility(View.VISIBLE);
                dialog_gift_rv2.setVisibility(View.GONE);
                dialog_gift_no_thing.setVisibility(View.GONE);
                // Restores the gift menu's remembered count into num so the stepper resumes where
                // the user left it.
                num = lw_num;
                dialog_gift_num_rl_tv.setText("" + lw_num);

                dialog_gift_menu_rl.setVisibility(View.VISIBLE);
                dialog_gift_menu_rl2.setVisibility(View.VISIBLE);
                dialog_gift_num_rl.setVisibility(View.VISIBLE);

                changeBtnUi();
                break;
            case 2:
                if (this.menuType == 2)
                    return;
                this.menuType = 2;
                yqk_change_iv.setImageResource(R.mipmap.yqk_prop);
                yqk_change_tv.setText("礼物");
                dialog_gift_rv.setVisibility(View.GONE);
                // When the pack adapter holds no items, the empty label is shown, and the list,
                // both tabs and the stepper row are hidden; switching back to case 1 makes the
                // tabs and stepper visible again.
                dialog_gift_no_thing.setVisibility(packAdapter.getContentSize() <= 0 ? View.VISIBLE : View.GONE);
                dialog_gift_rv2.setVisibility(packAdapter.getContentSize() <= 0 ? View.GONE : View.VISIBLE);


                dialog_gift_menu_rl.setVisibility(packAdapter.getContentSize() <= 0 ? View.GONE : View.VISIBLE);
                dialog_gift_menu_rl2.setVisibility(packAdapter.getContentSize() <= 0 ? View.GONE : View.VISIBLE);
                dialog_gift_num_rl.setVisibility(packAdapter.getContentSize() <= 0 ? View.GONE : View.VISIBLE);
                // No changeBtnUi call here; when switched by a click, onClick runs it afterwards.
                num = zb_num;
                dialog_gift_num_rl_tv.setText("" + zb_num);
                break;
        }

    }

    /**
     * Resets both tabs with clear and then highlights the chosen one; values other than 1 or 2
     * leave everything unchanged.
     */
    public void changeTeamUi(int teamType) {
        switch (teamType) {
            case 1:
                this.teamType = 1;
                clear();
                changeUi(dialog_gift_menu_rl_tv, dialog_gift_menu_rl_line);
                break;
            case 2:
                this.teamType = 2;
                clear();
                changeUi(dialog_gift_menu_rl2_tv, dialog_gift_menu_rl2_line);
                break;
        }

    }

    /**
     * Sets both tabs to the unselected look (alpha 0.8, 14sp, not bold). INVISIBLE rather than
     * GONE keeps the underline's space, so the tab height does not change.
     */
    public void clear() {
        dialog_gift_menu_rl_line.setVisibility(View.INVISIBLE);
        dialog_gift_menu_rl2_line.setVisibility(View.INVISIBLE);
        dialog_gift_menu_rl_tv.setAlpha(0.8F);
        dialog_gift_menu_rl2_tv.setAlpha(0.8F);
        dialog_gift_menu_rl_tv.setTextSize(14);
        dialog_gift_menu_rl2_tv.setTextSize(14);
        dialog_gift_menu_rl_tv.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
        dialog_gift_menu_rl2_tv.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
        dialog_gift_menu_rl_tv.getPaint().setFakeBoldText(false);
        dialog_gift_menu_rl2_tv.getPaint().setFakeBoldText(false);
    }

    /**
     * 改变数量
     */
    private void changeNumUi() {
        // The minus icon uses its selected image only while num is above 1, matching the floor of
        // 1 enforced in onClick.
        dialog_gift_num_rl_jian.setImageResource(num > 1 ? R.mipmap.btnminus_selected : R.mipmap.btnminus);
        dialog_gift_num_rl_tv.setText("" + num);
    }

    /**
     * 改变按钮的状态
     * 根据拥有余额是否足够和是否选择礼物来更改按钮布局；
     */
    public void changeBtnUi() {
        // Returns early when nothing is selected in the gift adapter, even while the pack menu is
        // showing, and also when num is 0 or less, leaving the buttons as they were.
        if (adapter.gift == null)return;
        if (num <= 0) return;
        if (menuType ==1){
            // Example: balance text "50", num 3 and gift money 20 give 60 > 50, so the recharge
            // button replaces the give button; with num 2 the cost is 40 and the give button
            // shows.
            if (LhjUtlis.analysisDouble(dialog_gift_money.getText().toString()) < (double) num * adapter.gift.getMoney()) {
                dialog_gift_btn_rl.setVisibility(View.GONE);
                dialog_gift_btn_rl2.setVisibility(View.VISIBLE);
            } else {
                dialog_gift_btn_rl2.setVisibility(View.GONE);
                dialog_gift_btn_rl.setVisibility(View.VISIBLE);
            }
        } else if (menuType == 2) {
            // Pack items are already owned, so the give button is always shown here, whatever the
            // balance.
            dialog_gift_btn_rl2.setVisibility(View.GONE);
            dialog_gift_btn_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 暂存礼包和背包数量
     * 每次更改都记录一次数量
     */
    private void flagNum() {
        // Called after every stepper change so the current menu's count survives a menu switch.
        if (menuType == 1) {
            lw_num = num;
        } else {
            zb_num = num;
        }
    }

    /**
     * Requires a selection in the adapter of the current menu; with menuType 0 it returns true.
     */
    private boolean checkGift() {
        if (menuType == 1 && adapter.gift == null) {
            JUtils.Toast("请选择道具");
            return false;
        }
        if (menuType == 2 && packAdapter.gift == null) {
            JUtils.Toast("请选择道具");
            return false;
        }
        return true;
    }

    /**
     * Quantity currently shown and submitted; the minus button keeps it at 1 or more, and choice
     * resets it to 1.
     */
    public int num = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_gift_cancel_btn:
                dismiss();
                JLog.e("===aaa===" + teamType);
                break;
            case R.id.dialog_gift_menu_rl:
                // Clicking the tab that is already selected returns early, so changeBtnUi is also
                // skipped.
                if (teamType == 1) return;
                changeTeamUi(1);
                JLog.e("===aaa===" + teamType);
                break;
            case R.id.dialog_gift_menu_rl2:
                if (teamType == 2) return;
                changeTeamUi(2);
                JLog.e("===aaa===" + teamType);
                break;


            case R.id.dialog_gift_num_rl_jia://+
                if (!checkGift())
                    return;
                // In the pack menu, plus stops when num equals the item's owned count; for
                // example, owning 5 means num never goes past 5 through this button.
                if (menuType == 2 && num == packAdapter.gift.getNum()) {
                    JUtils.Toast("赠送的数量不能超过拥有数量");
                    return;
                }
                num++;
                changeNumUi();
                flagNum();
                break;
            case R.id.dialog_gift_num_rl_jian://-
                if (!checkGift())
                    return;
                // Minus never goes below 1; at 1 the click does nothing to num but still falls
                // through to changeBtnUi.
                if (num > 1) {
                    num--;
                    changeNumUi();
                    flagNum();
                }
                break;

            case R.id.dialog_gift_btn_rl2:
                // Opens the wallet screen with argument 0 and closes this dialog.
                MyWalletActivity.luanchActivity(getContext(), 0);//充值
                dismiss();
                break;
            case R.id.dialog_sumbit_btn:
                if (!checkGift())
                    return;
                RoomGift gift = null;
                if (menuType == 1)
                    gift = adapter.gift;
                if (menuType == 2)
                    gift = packAdapter.gift;
                // Rechecks the count and, for pack items, the owned count again, because num can
                // also be set from outside through setLw_num or the public field.
                if (num <= 0){
                    JUtils.Toast("请选择礼物数量");
                    return;
                }
                if (menuType == 2 && num > gift.getNum()) {
                    JUtils.Toast("赠送数量超过拥有数量");
                    return;
                }
                // The dialog is dismissed even when no listener is set, so the submission then has
                // no effect.
                if (listener != null) {
                    listener.sendGift(menuType, gift, num);
                    JLog.e(menuType +"======"+teamType+"======"+ num);
                    JLog.e( "======"+gift.toString());

                }
                dismiss();
                break;

            case R.id.yqk_change_ll:
                changeMenuUi(menuType == 1 ? 2 : 1);
                break;
        }

        // Runs after each handled click, including ones that dismissed the dialog, to keep the
        // give and recharge buttons in step with num and the selection.
        changeBtnUi();
    }

    /**
     * 初始化框相关属性
     *
     * @param context 上下文对象
     */
    private void initWindow(Context context) {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics m = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        lp.windowAnimations = R.style.dialog_bottom_top;
        // The window takes the full screen width and sits at the bottom with the bottom-to-top
        // animation style; the soft keyboard starts hidden and pans the window instead of resizing
        // it.
        lp.width = m.widthPixels;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * Called by either adapter when an item is picked. Both branches reset num to 1, but lw_num
     * and zb_num are not updated, so a later menu switch restores the last stepper value.
     */
    @Override
    public void choice(boolean isReward) {
        if (isReward) {
            num = 1;
            dialog_gift_num_rl_tv.setText("" + num);
        } else {
            num = 1;
            dialog_gift_num_rl_tv.setText("" + num);
        }
        changeNumUi();
        changeBtnUi();
    }
}
