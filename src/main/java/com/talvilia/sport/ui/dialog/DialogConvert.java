/*
 * Shows a full-width dialog anchored to the bottom of the screen for exchanging gold for an item,
 * with a quantity stepper, a total-cost line and a confirm button. The owning activity constructs
 * it and must call setConvertBean before changeNumUi or any stepper tap, since the cost comes from
 * that bean. Each quantity change recomputes the total and compares it with the activity's myGold,
 * switching the button between an affordable look and an insufficient-gold look. Confirming sends
 * num, the item id and this dialog to the activity's presenter.
 */
package com.talvilia.sport.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.chat.ChatGiftAdapter;
import com.talvilia.sport.ui.function.task.convert.ConvertActivity;
import com.talvilia.sport.ui.model.ConvertBean;

/**
 * 兑换 dialog
 */
public class DialogConvert extends Dialog implements View.OnClickListener {

    private TextView dialog_convert_name, dialog_convert_gold;
    private ImageView dialog_convert_img;
    private TextView dialog_convert_num_rl_tv;
    private ImageView dialog_convert_num_rl_jia, dialog_convert_num_rl_jian;
    private TextView dialog_convert_all_gold;
    private TextView dialog_convert_btn;

    /**
     * Quantity to convert; the minus handler keeps it at 1 or more, and the plus handler sets no
     * upper limit.
     */
    int num = 1;

    ConvertActivity activity;
    ConvertBean convertBean;

    public DialogConvert(ConvertActivity context, boolean canceledOnTouchOutside) {
        super(context, R.style.selectorDialog);
        this.activity = context;
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        initalize(context);
    }

    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_convert, null);
        setContentView(view);

        dialog_convert_name = view.findViewById(R.id.dialog_convert_name);
        dialog_convert_gold = view.findViewById(R.id.dialog_convert_gold);
        dialog_convert_img = view.findViewById(R.id.dialog_convert_img);

        dialog_convert_num_rl_tv = findViewById(R.id.dialog_convert_num_rl_tv);
        dialog_convert_num_rl_jia = findViewById(R.id.dialog_convert_num_rl_jia);
        dialog_convert_num_rl_jian = findViewById(R.id.dialog_convert_num_rl_jian);

        dialog_convert_all_gold = view.findViewById(R.id.dialog_convert_all_gold);
        dialog_convert_btn = view.findViewById(R.id.dialog_convert_btn);

        dialog_convert_num_rl_jia.setOnClickListener(this);
        dialog_convert_num_rl_jian.setOnClickListener(this);
        dialog_convert_btn.setOnClickListener(this);

        initWindow(context);
    }

    /**
     * Total cost is num times the unit gold, so 3 items at 50 gold give 150. If myGold is 120, the
     * check 120 >= 150 fails and the insufficient-gold label and colors are applied.
     */
    public void changeNumUi() {
        dialog_convert_num_rl_jian.setImageResource(num > 1 ? R.mipmap.btnminus_selected : R.mipmap.btnminus);
        dialog_convert_num_rl_tv.setText("" + num);
        int gold_need = convertBean.getGold();
        dialog_convert_all_gold.setText("" + num * gold_need);

        boolean isEnough = activity.myGold >= (gold_need * num);
        dialog_convert_btn.setText(isEnough ? "立即兑换" : "金币不足");
        dialog_convert_btn.setTextColor(ContextCompat.getColor(activity, isEnough ? R.color.color_white_ff : R.color.color_black_3399));
        dialog_convert_btn.setBackground(ContextCompat.getDrawable(activity, isEnough ? R.color.color_yew_ff : R.color.color_black_331a));

    }

    /**
     * Fills in the name, unit price and icon only. The stepper and total keep their last values
     * until changeNumUi runs.
     */
    public void setConvertBean(ConvertBean convertBean) {
        this.convertBean = convertBean;
        dialog_convert_name.setText(convertBean.getName());
        dialog_convert_gold.setText("" + convertBean.getGold());
        dialog_convert_img.setImageResource(ChatGiftAdapter.getGiftIco("" + convertBean.getId()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_convert_btn:
                // The button's own label acts as the affordability gate: the request goes out only
                // when the label equals the one changeNumUi sets for an affordable total.
                if (dialog_convert_btn.getText().toString().equals("立即兑换")) {
                    activity.getPresenter().requestConvert(num, convertBean.getId(),this);
                }
                break;
            case R.id.dialog_convert_num_rl_jia:
                // Plus has no cap; an unaffordable quantity shows up in the button label instead.
                num++;
                changeNumUi();
                break;
            case R.id.dialog_convert_num_rl_jian:
                if (num > 1) {
                    num--;
                    changeNumUi();
                }
                break;
        }
    }

    private void initWindow(Context context) {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams wlp = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        wlp.windowAnimations = R.style.dialog_bottom_top;
        wlp.width = dm.widthPixels;
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);

    }

}
