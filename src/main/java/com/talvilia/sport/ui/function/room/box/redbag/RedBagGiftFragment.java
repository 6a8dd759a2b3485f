/*
 * Lets the user pick a gift from the shop or backpack and enter a red-packet count, then creates a
 * red packet in a box. Tapping the gift image or selector sets isRequestFlag and asks the
 * presenter for user details. The presenter passes the reply to giftYewu, which fills and shows
 * the DialogGift. The dialog's sendGift callback stores menu, gift and num, which the presenter
 * later reads directly. The submit button validates with checkRedBag and shows a tip dialog whose
 * confirm calls rquestCreateRedBag with the entered count.
 */
package com.talvilia.sport.ui.function.room.box.redbag;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cos.frame.base.fragment.BeamFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.dialog.DialogBoxRedBagTip;
import com.talvilia.sport.ui.dialog.DialogGift;
import com.talvilia.sport.ui.dialog.DialogGiftListener;
import com.talvilia.sport.ui.function.room.chat.ChatGiftAdapter;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.model.RoomGift;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.LhjUtlis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 派红包礼物窗口
 */
@RequiresPresenter(RedBagGiftFragmentPresenter.class)
public class RedBagGiftFragment extends BeamFragment<RedBagGiftFragmentPresenter> implements View.OnClickListener, TextWatcher {
    /**
     * 礼物的弹窗
     */
    DialogGift dailogGift;
    /**
     * Blocks repeat user-info requests while one is in flight; set before getUserInfo and cleared
     * by every presenter callback.
     */
    boolean isRequestFlag;
    /**
     * Selected gift, its pay tab (menu) and quantity, written only by the dialog's sendGift; the
     * presenter reads all three when building the create request.
     */
    RoomGift gift;
    int menu, num;
    private EditText red_bag_gift_ed;
    /**
     * Gift definitions keyed by gift code as a string, loaded on first use and reloaded whenever
     * empty.
     */
    private HashMap<String, RoomGift> roomGiftHashMap;
    private TextView red_bag_gift_people;
    private TextView red_bag_gift_tv;
    private TextView box_red_bag_gift_btn;
    private ImageView red_bag_gift_iv;
    private DialogBoxRedBagTip dialogBoxRedBagTip;
    /**
     * Must be set through setBoxBean before initData runs, because initData reads the user count
     * from it.
     */
    private BoxBean boxBean;

    public BoxBean getBoxBean() {
        return boxBean;
    }

    /**
     * Returns this so the host can chain it right after the constructor, as RedBagMenuActivity
     * does.
     */
    public RedBagGiftFragment setBoxBean(BoxBean boxBean) {
        this.boxBean = boxBean;
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_box_red_bag_gift;
    }

    @Override
    public void initView() {
        super.initView();
        red_bag_gift_ed = get(R.id.red_bag_gift_ed);
        red_bag_gift_people = get(R.id.red_bag_gift_people);
        red_bag_gift_iv = get(R.id.red_bag_gift_iv);
        red_bag_gift_tv = get(R.id.red_bag_gift_tv);
        box_red_bag_gift_btn = get(R.id.box_red_bag_gift_btn);
        red_bag_gift_ed.addTextChangedListener(this);
        // The gift label is watched too: setGiftUi rewrites it, so choosing a gift re-runs
        // checkRedBag(1) and restyles the button against the new cap.
        red_bag_gift_tv.addTextChangedListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        red_bag_gift_people.setText("本群共" + getBoxBean().getUsercount() + "人");
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.red_bag_gift_iv, R.id.red_bag_gift_sel, R.id.box_red_bag_gift_btn);
    }

    public void closeTipDialog() {
        if (dialogBoxRedBagTip != null && dialogBoxRedBagTip.isShowing()) {
            dialogBoxRedBagTip.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.red_bag_gift_iv:
            case R.id.red_bag_gift_sel:
                // Ignores taps while the previous user-info request has not finished.
                if (isRequestFlag) {
                    return;
                }
                isRequestFlag = true;
                getPresenter().getUserInfo();
                break;
            case R.id.box_red_bag_gift_btn://打赏
                // Type 2 only validates, leaving the button style alone.
                if (!checkRedBag(2)) {
                    return;
                }
                // The tip dialog is built once and reused; its submit reads the edit text at
                // confirm time, not at creation.
                if (dialogBoxRedBagTip == null)
                    dialogBoxRedBagTip = new DialogBoxRedBagTip(getContext(), new DialogBoxRedBagTip.Listener() {
                        @Override
                        public void submit() {
                            getPresenter().rquestCreateRedBag(red_bag_gift_ed.getText().toString());
                        }
                    }, true);
                // Reset on every show because the pay tab can change between shows.
                dialogBoxRedBagTip.flag_buy = menu == 1;
                // Shown total is unit price times quantity, e.g. money 5 and num 3 display "15".
                dialogBoxRedBagTip.setDialogData("" + gift.getMoney() * num);
                dialogBoxRedBagTip.show();
                break;
        }
    }

    /**
     * Creates the gift dialog lazily, so the listener is attached only once per fragment.
     */
    public void initDialog() {
        if (dailogGift == null) {
            dailogGift = new DialogGift(getContext(), true, 2);
            dailogGift.setListener(new DialogGiftListener() {
                @Override
                public void sendGift(int menu, RoomGift gift, int num) {

                    // The flag ends false, so the selector can be tapped again once a gift is
                    // chosen.
                    isRequestFlag = true;
                    RedBagGiftFragment.this.gift = gift;
                    RedBagGiftFragment.this.num = num;
                    RedBagGiftFragment.this.menu = menu;
                    setGiftUi();
                    isRequestFlag = false;
                }
            });
        }
    }

    /**
     * Requires gift to be non-null; the icon is looked up by gift code and the label reads like
     * "desc x 3".
     */
    public void setGiftUi() {
        red_bag_gift_iv.setImageResource(ChatGiftAdapter.getGiftIco("" + gift.getCode()));
        red_bag_gift_tv.setText(gift.getDesc() + " x " + num);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit of the count or gift label re-evaluates and restyles the submit button.
        checkRedBag(1);
    }

    /**
     * 检查是否能打赏
     */
    public boolean checkRedBag(int type) {
        boolean flag = false;
        if (!TextUtils.isEmpty(red_bag_gift_ed.getText().toString()) && gift != null) {
            // The text is parsed as a double and truncated, so "12.9" counts as 12.
            int money = LhjUtlis.analysisDouble(red_bag_gift_ed.getText().toString()).intValue();
            // Accepts 1 up to price times quantity: with money 10 and num 2, 20 passes while 0 or
            // 21 fail.
            if (money <= gift.getMoney() * num && money > 0) {
                flag = true;
            }
        }
        // Only type 1 changes the button's look; either way the result is returned.
        if (type == 1) {
            box_red_bag_gift_btn.setTextColor(ContextCompat.getColor(getContext(), flag ? R.color.color_white_ff : R.color.color_while_66));
            box_red_bag_gift_btn.setBackground(ContextCompat.getDrawable(getContext(), flag ? R.drawable.box_red_bag_redee_radius24 : R.drawable.box_red_bag_hei45_radius24));
        }
        return flag;
    }

    /**
     * Parses the user-detail payload; its packet field is a JSON array of [gift code, count] pairs
     * describing the backpack.
     */
    public void giftYewu(String data) {
        UserDataBean userDataBean = JsonManager.jsonToBean(data, UserDataBean.class);
        String giftdata = userDataBean.getPacket();
        ArrayList<RoomGift> gift = new ArrayList<>();
        JLog.e(giftdata);
        try {
            if (roomGiftHashMap == null || roomGiftHashMap.size() <= 0) {
                roomGiftHashMap = LhjUtlis.initGiftMap(getContext());
            }
            JSONArray gifts = new JSONArray(giftdata);
            JLog.e(gifts.toString());
            if (gifts.length() > 0) {

                for (int i = 0; i < gifts.length(); i++) {
                    // Each entry must be a two-element array of integers; any other shape throws,
                    // is caught below, and keeps only items gathered before it.
                    int key = (Integer) ((JSONArray) gifts.get(i)).get(0);
                    int value = (Integer) ((JSONArray) gifts.get(i)).get(1);
                    RoomGift room = roomGiftHashMap.get("" + key);
                    // Codes missing from the map and counts of zero or less are dropped.
                    if (room != null && value > 0) {
                        // A JSON round trip gives a new object, so setNum and setFlag do not touch
                        // the map's shared entry.
                        RoomGift roomGift = JsonManager.jsonToBean(JsonManager.beanToJson(room), RoomGift.class);
                        roomGift.setNum(value);
                        gift.add(roomGift);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog must exist before its fields are written below.
        initDialog();
        dailogGift.dialog_gift_money.setText(userDataBean.getGold() + "");
        // Clears both selections before the lists are repopulated.
        dailogGift.packAdapter.gift = null;
        dailogGift.adapter.gift = null;
        List<RoomGift> dGift = LhjUtlis.initGiftList(getContext());
        if (gift.size() > 0) {
            gift.get(0).setFlag(true);//设置第一个为默认选择
            dailogGift.packAdapter.gift = gift.get(0);
        }

        if (dGift.size() > 0) {
            dGift.get(0).setFlag(true);//设置第一个为默认选择
            dailogGift.adapter.gift = dGift.get(0);
        }
        dailogGift.adapter.setData(dGift);
        dailogGift.packAdapter.setData(gift);
        // Quantity and menu type are reset to their starting values on every open.
        dailogGift.num = 1;
        dailogGift.dialog_gift_num_rl_tv.setText("1");
        dailogGift.setLw_num(1);
        dailogGift.setZb_num(1);
        dailogGift.menuType = 0;
        // Opens on the backpack tab (2) when the user owns any gift, otherwise on tab 1.
        if (gift.size() > 0) {//如果背包大于0则选择背包
            dailogGift.changeMenuUi(2);
        } else {
            dailogGift.changeMenuUi(1);
        }
        dailogGift.show();
    }
}
