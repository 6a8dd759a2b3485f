/*
 * Shows a bottom-anchored gift picker with two tabs, a gift grid and a pack grid, each backed by a
 * ChatGiftAdapter whose selected gift drives the count controls and the send button. Switching
 * tabs through changeMenuUi loads that tab's remembered count (lw_num or zb_num) into num, and the
 * plus and minus buttons change num and write it back through flagNum. Every handled click ends in
 * changeBtnUi, which compares the balance text with num times the gift price to show either the
 * send or the top-up button. Sending hands menuType, gift and num to DialogGiftListener, then
 * dismisses.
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
 * 礼物Dialog
 */
public class DialogGift extends Dialog implements View.OnClickListener, ChatGiftAdapter.Listener {
    private RelativeLayout dialog_gift_num_rl;
    public RecyclerView dialog_gift_rv;
    public RecyclerView dialog_gift_rv2;
    public TextView dialog_gift_money;
    public TextView dialog_gift_no_thing;
    public TextView dialog_gift_num_rl_tv;
    private ImageView dialog_gift_num_rl_jia;

    private ImageView dialog_gift_num_rl_jian;
    private DialogGiftListener listener;
    public ChatGiftAdapter adapter;
    public ChatGiftAdapter packAdapter;
    private TextView dialog_gift_menu_rl_tv;
    private TextView dialog_gift_menu_rl_line;
    private TextView dialog_gift_menu_rl2_tv;
    private TextView dialog_gift_menu_rl2_line;
    private RelativeLayout dialog_sumbit_btn;
    private Context context;
    /**
     * Remembered count for the gift tab (menuType 1), restored into num when that tab is selected.
     */
    private int lw_num=1;
    /**
     * Remembered count for the pack tab (menuType 2).
     */
    private int zb_num=1;
    private RelativeLayout dialog_gift_btn_rl;
    private TextView dialog_gift_btn_rl2;
    /**
     * Starts at 0, so whichever tab changeMenuUi is first asked for passes its "not already
     * selected" guard.
     */
    public int menuType = 0;//1--礼物  2-背包
    /**
     * Count for the active tab; changed by plus, minus and choice, and saved per tab by flagNum.
     */
    public int num = 1;

    public void setListener(DialogGiftListener listener) {
        this.listener = listener;
    }

    /**
     * A _type of 0 opens the gift tab at once; any other value leaves menuType at 0 and no tab
     * styled until the caller calls changeMenuUi.
     */
    public DialogGift(Context context,boolean cancelOutside,int _type) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.type = _type;
        setCanceledOnTouchOutside(cancelOutside);
        initalize(context);
    }
    /**
     * Only stores the value; since the constructor may already have applied lw_num to num, the new
     * value reaches num at the next switch to its tab.
     */
    public DialogGift setLw_num(int lw_num) {
        this.lw_num = lw_num;
        return this;
    }
    public DialogGift setZb_num(int zb_num) {
        this.zb_num = zb_num;
        return this;
    }

    private int type;
    /**
     * Views are looked up before the adapters are built, and both adapters must exist before
     * changeMenuUi runs, because it reads packAdapter and changeBtnUi reads adapter.gift.
     */
    private void initalize(Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_gift, null);
        setContentView(layout);
        RelativeLayout dialog_gift_cancel_btn = layout.findViewById(R.id.dialog_gift_cancel_btn);
        RelativeLayout dialog_gift_menu_rl = layout.findViewById(R.id.dialog_gift_menu_rl);
        dialog_gift_menu_rl_tv = layout.findViewById(R.id.dialog_gift_menu_rl_tv);
        dialog_gift_menu_rl_line = layout.findViewById(R.id.dialog_gift_menu_rl_line);
        RelativeLayout dialog_gift_menu_rl2 = layout.findViewById(R.id.dialog_gift_menu_rl2);
        dialog_gift_menu_rl2_tv = layout.findViewById(R.id.dialog_gift_menu_rl2_tv);
        dialog_gift_menu_rl2_line = layout.findViewById(R.id.dialog_gift_menu_rl2_line);
        dialog_gift_menu_rl.setOnClickListener(this);
        dialog_gift_menu_rl2.setOnClickListener(this);
        dialog_sumbit_btn = layout.findViewById(R.id.dialog_sumbit_btn);
        dialog_gift_cancel_btn.setOnClickListener(this);
        dialog_sumbit_btn.setOnClickListener(this);
        dialog_gift_num_rl = layout.findViewById(R.id.dialog_gift_num_rl);
        dialog_gift_no_thing = layout.findViewById(R.id.dialog_gift_no_thing);
        dialog_gift_rv = layout.findViewById(R.id.dialog_gift_rv);
        dialog_gift_rv2 = layout.findViewById(R.id.dialog_gift_rv2);
        dialog_gift_money = layout.findViewById(R.id.dialog_gift_money);
        dialog_gift_num_rl_tv = layout.findViewById(R.id.dialog_gift_num_rl_tv);
        dialog_gift_num_rl_jia = layout.findViewById(R.id.dialog_gift_num_rl_jia);
        dialog_gift_num_rl_jian = layout.findViewById(R.id.dialog_gift_num_rl_jian);

        dialog_gift_num_rl_jia.setOnClickListener(this);
        dialog_gift_num_rl_jian.setOnClickListener(this);

        dialog_gift_btn_rl = layout.findViewById(R.id.dialog_gift_btn_rl);
        dialog_gift_btn_rl2 = layout.findViewById(R.id.dialog_gift_btn_rl2);
        dialog_gift_btn_rl2.setOnClickListener(this);

        initRecycle();
        initRecycle2();
        if (type == 0)
            changeMenuUi(1);
        initWindow(context);

    }

    /**
     * Four-column grid; the false flag marks the shop adapter, and passing this as listener routes
     * selections to choice.
     */
    public void initRecycle(){
        adapter = new ChatGiftAdapter(getContext(), new ArrayList<RoomGift>(), this, false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        dialog_gift_rv.setLayoutManager(gridLayoutManager);
        dialog_gift_rv.setHasFixedSize(true);
        dialog_gift_rv.setAdapter(adapter);
    }
    /**
     * Same grid as initRecycle, but the true flag marks the pack adapter.
     */
    private void initRecycle2() {
        packAdapter = new ChatGiftAdapter(getContext(), new ArrayList<RoomGift>(), this, true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        dialog_gift_rv2.setLayoutManager(gridLayoutManager);
        dialog_gift_rv2.setHasFixedSize(true);
        dialog_gift_rv2.setAdapter(packAdapter);
    }
    /**
     * Applies the selected-tab style; callers run clear first so only one tab keeps it.
     */
    private void changeUi(TextView tv, TextView line) {
        tv.setAlpha(1);
        tv.getPaint().setFakeBoldText(true);
        tv.postInvalidate();
        tv.setTextSize(16);
        line.setVisibility(View.VISIBLE);
    }

    /**
     * Switching resets num to the target tab's stored count, e.g. gift tab at 3 with zb_num 1:
     * going to pack shows 1, returning shows 3 again.
     */
    public void changeMenuUi(int type1) {
        if (type1 == 1 && menuType != 1) {
            clear();
            changeUi(dialog_gift_menu_rl_tv, dialog_gift_menu_rl_line);
            menuType = 1;
            dialog_gift_rv.setVisibility(View.VISIBLE);
            dialog_gift_rv2.setVisibility(View.GONE);
            dialog_gift_no_thing.setVisibility(View.GONE);
            num = lw_num;
            dialog_gift_num_rl_tv.setText(lw_num + "");
            dialog_gift_num_rl.setVisibility(View.VISIBLE);
            changeBtnUi();
        } else if (type1 == 2 && menuType != 2) {
            clear();
            changeUi(dialog_gift_menu_rl2_tv, dialog_gift_menu_rl2_line);

            menuType = 2;
            dialog_gift_rv.setVisibility(View.GONE);
            // With an empty pack, the empty-state text is shown and the grid and count row are
            // hidden.
            dialog_gift_no_thing.setVisibility(packAdapter.getContentSize() > 0 ? View.GONE : View.VISIBLE);
            dialog_gift_rv2.setVisibility(packAdapter.getContentSize() > 0 ? View.VISIBLE : View.GONE);
            dialog_gift_num_rl.setVisibility(packAdapter.getContentSize() > 0 ? View.VISIBLE : View.GONE);
            num = zb_num;
            dialog_gift_num_rl_tv.setText(zb_num + "");
            changeBtnUi();
        }

    }

    /**
     * Puts both tabs into the unselected style: underline hidden, alpha 0.8, size 14, dark text,
     * no fake bold.
     */
    public void clear() {
        dialog_gift_menu_rl_line.setVisibility(View.GONE);
        dialog_gift_menu_rl2_line.setVisibility(View.GONE);
        dialog_gift_menu_rl_tv.setAlpha((float) 0.8);
        dialog_gift_menu_rl2_tv.setAlpha((float) 0.8);
        dialog_gift_menu_rl_tv.setTextSize(14);
        dialog_gift_menu_rl2_tv.setTextSize(14);
        dialog_gift_menu_rl_tv.setTextColor(ContextCompat.getColor(context,R.color.color_black_33));
        dialog_gift_menu_rl2_tv.setTextColor(ContextCompat.getColor(context,R.color.color_black_33));
        dialog_gift_menu_rl_tv.getPaint().setFakeBoldText(false);
        dialog_gift_menu_rl2_tv.getPaint().setFakeBoldText(false);
    }

    private void changeNumUi() {
        // The minus icon looks active only above 1, matching the minus handler's floor of 1.
        dialog_gift_num_rl_jian.setImageResource(num>1?R.mipmap.btnminus_selected:R.mipmap.btnminus);
        dialog_gift_num_rl_tv.setText(num + "");
    }


    public void changeBtnUi(){
        // Exits whenever the shop grid has no selection, even on the pack tab, leaving the buttons
        // as they were.
        if(adapter.gift==null){
            return;
        }
        if(num>0 && menuType ==1){
            // The balance is parsed from the displayed text; e.g. balance 50, price 20, num 3
            // gives 60 > 50, so the top-up button replaces send.
            if(LhjUtlis.analysisDouble(dialog_gift_money.getText().toString())<num*adapter.gift.getMoney()){//余额不足
                dialog_gift_btn_rl.setVisibility(View.GONE);
                dialog_gift_btn_rl2.setVisibility(View.VISIBLE);
            }else{
                dialog_gift_btn_rl2.setVisibility(View.GONE);
                dialog_gift_btn_rl.setVisibility(View.VISIBLE);
            }

        }else if(menuType ==2){
            dialog_gift_btn_rl2.setVisibility(View.GONE);
            dialog_gift_btn_rl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Each handled case either returns early or falls through to changeBtnUi below.
        switch (view.getId()) {
            case R.id.dialog_gift_cancel_btn:
                dismiss();
                break;
            case R.id.dialog_gift_menu_rl:
                if (menuType == 1) return;
                changeMenuUi(1);
                break;
            case R.id.dialog_gift_menu_rl2:
                if (menuType == 2) return;
                changeMenuUi(2);
                break;
            case R.id.dialog_gift_num_rl_jia:
                // On the pack tab the count cannot pass the owned quantity, e.g. owning 2 with num
                // at 2 shows a toast; the gift tab has no upper limit.
                if(!checkGift()) return;
                if(menuType==2&&(num==packAdapter.gift.getNum())){
                    JUtils.Toast("赠送的数量不能超过拥有数量");
                    return;
                }
                num++;
                changeNumUi();
                flagNum();
                break;
            case R.id.dialog_gift_num_rl_jian:
                if(!checkGift()) return;
                // The count never drops below 1.
                if(num>1){
                    num--;
                    changeNumUi();
                    flagNum();
                }
                break;
            case R.id.dialog_sumbit_btn:
                if(!checkGift()) return;
                // The gift comes from the adapter of the active tab; checkGift has already ensured
                // that adapter has a selection.
                RoomGift gift = null;
                if(menuType == 1){//礼物
                    gift =adapter.gift;
                }
                if(menuType == 2){//背包
                    gift =packAdapter.gift;
                }
                if(num<=0){
                    JUtils.Toast("请选择礼物数量");
                    return;
                }
                // The pack tab also rejects a count above the owned quantity before anything is
                // sent.
                if ((menuType==2) && (num>gift.getNum())) {
                    JUtils.Toast("赠送数量超过拥有数量");
                    return;
                }
                // Without a listener nothing is sent, but the dialog still closes.
                if(listener!=null){
                    listener.sendGift(menuType, gift,num);
                    JLog.e(menuType+"======"+num);
                    JLog.e("======"+gift.toString());
                }

                dismiss();
                break;
            case R.id.dialog_gift_btn_rl2:
                // Insufficient balance leads here: opens the wallet screen with 0 and closes the
                // dialog.
                MyWalletActivity.luanchActivity(getContext(), 0);
                dismiss();
                break;
            default:
                break;
        }
        // Also runs after dismiss in the submit and top-up cases.
        changeBtnUi();
    }
    private void flagNum(){
        // Any menuType other than 1, including 0, writes to the pack count.
        if(menuType == 1){
            lw_num = num;
        }else{
            zb_num = num;
        }
    }
    /**
     * Returns false with a toast when the active tab's adapter has no selection; with menuType 0
     * neither check applies and it returns true.
     */
    private boolean checkGift(){
        if(menuType == 1&&adapter.gift==null){
            JUtils.Toast("请选择道具");
            return false;
        }
        if(menuType == 2&&packAdapter.gift==null){
            JUtils.Toast("请选择道具");
            return false;
        }
        return true;
    }

    //设置窗口属性
    private void initWindow(Context context) {
        Window window = getWindow();
        window.setSoftInputMode(32|2);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.windowAnimations = R.style.dialog_bottom_top;     //修改window的进入，退出动画
        // Full screen width, anchored to the bottom, with the bottom-entry animation style.
        lp.width = dm.widthPixels;
        lp.gravity = Gravity.BOTTOM;//设置重力  底部

        window.setAttributes(lp);

    }

    @Override
    public void choice(boolean isPack) {
        if(isPack){
            num =1;
            dialog_gift_num_rl_tv.setText(num+"");
        }else{
            num =1;
            dialog_gift_num_rl_tv.setText(num+"");
        }
        changeNumUi();
        changeBtnUi();
    }
}
