/*
 * Bottom sheet for choosing a voting deadline from four fixed options and confirming the choice to
 * a listener. Tapping an option creates or updates the single TremEntity held in data. It stores
 * that option's label and a minute value: 30, 45, 60, or 0 for "until the match ends".
 * setSelectData then repaints the four options so only the chosen one has the color_black_44
 * background. Confirm shows a toast while nothing is chosen; otherwise it passes the held entity
 * to tremSelect and leaves the dialog open.
 */
package com.talvilia.sport.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.utils.JUtils;

/**
 * 投票期限选择
 */

public class DialogBoxVoteTrem extends Dialog implements View.OnClickListener {
    Context context;
    DialogBoxVoteTremListener listener;

    public TremEntity getData() {
        return data;
    }

    /**
     * Once set, this object is reused: option taps change its fields instead of replacing it. A
     * caller that kept the reference from getData or tremSelect will therefore see later taps.
     */
    private TremEntity data;

    public DialogBoxVoteTrem setData(TremEntity data) {
        this.data = data;
        return this;
    }

    /** 显示第一个 */
    public void setFirstData() {
        // Sets data directly and repaints nothing, so no option is highlighted yet. Confirming at
        // once still sends time 0.
        this.setData(new TremEntity().setTime(0).setName("到比赛结束"));
    }

    /** 选中数据 */
    public void setSelectData(TremEntity data) {
        // Resetting all four views first leaves exactly one highlighted. A time other than 0, 30,
        // 45 or 60 leaves none highlighted, but it is still stored.
        dialog_vote_trem1.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_black_3c));
        dialog_vote_trem2.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_black_3c));
        dialog_vote_trem3.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_black_3c));
        dialog_vote_trem4.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_black_3c));
        // The argument must not be null, because getTime is read without a check.
        switch (data.getTime()){
            case 0://到比赛结束
                dialog_vote_trem4.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_black_44));
                break;
            case 30://到30′
                dialog_vote_trem1.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_black_44));
                break;
            case 45://到45′
                dialog_vote_trem2.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_black_44));
                break;
            case 60://到60′
                dialog_vote_trem3.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_black_44));
                break;
        }
        this.setData(data);
    }

    public DialogBoxVoteTrem(@NonNull Context context, boolean isOutside, DialogBoxVoteTremListener listener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        setCanceledOnTouchOutside(isOutside);
        initalize(context);
    }

    private TextView dialog_vote_trem1;
    private TextView dialog_vote_trem2;
    private TextView dialog_vote_trem3;
    private TextView dialog_vote_trem4;

    private void initalize(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_vote_trem, null));
        dialog_vote_trem1 = (TextView) findViewById(R.id.dialog_vote_trem1);//30分钟
        dialog_vote_trem2 = (TextView) findViewById(R.id.dialog_vote_trem2);//45分钟
        dialog_vote_trem3 = (TextView) findViewById(R.id.dialog_vote_trem3);//60分钟
        dialog_vote_trem4 = (TextView) findViewById(R.id.dialog_vote_trem4);//到比赛结束
        TextView dialog_vote_trem_cancel = (TextView) findViewById(R.id.dialog_vote_trem_cancel);//取消
        TextView dialog_vote_trem_submit = (TextView) findViewById(R.id.dialog_vote_trem_submit);//确定
        dialog_vote_trem1.setOnClickListener(this);
        dialog_vote_trem2.setOnClickListener(this);
        dialog_vote_trem3.setOnClickListener(this);
        dialog_vote_trem4.setOnClickListener(this);
        dialog_vote_trem_cancel.setOnClickListener(this);
        dialog_vote_trem_submit.setOnClickListener(this);
        initWindow(context);
    }

    private void initWindow(Context context) {
        Window dialogWindow = this.getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.windowAnimations = R.style.dialog_bottom_top;
        // Multiplying by 1 keeps the full screen width, as in the reply dialog.
        lp.width = (int) (d.widthPixels * 1); // 宽度为屏幕宽度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.dialog_vote_trem1:
                // For example, the first tap on this option while data is null creates an entity
                // with this TextView's text and time 30. Later taps rewrite the name and time of
                // that same entity.
                this.setSelectData(this.getData() == null ? new TremEntity().setName(dialog_vote_trem1.getText().toString()).setTime(30) : this.getData().setName(dialog_vote_trem1.getText().toString()).setTime(30));
                break;
            case R.id.dialog_vote_trem2:
                this.setSelectData(this.getData() == null ? new TremEntity().setName(dialog_vote_trem2.getText().toString()).setTime(45) : this.getData().setName(dialog_vote_trem2.getText().toString()).setTime(45));
                break;
            case R.id.dialog_vote_trem3:
                this.setSelectData(this.getData() == null ? new TremEntity().setName(dialog_vote_trem3.getText().toString()).setTime(60) : this.getData().setName(dialog_vote_trem3.getText().toString()).setTime(60));
                break;
            case R.id.dialog_vote_trem4:
                this.setSelectData(this.getData() == null ? new TremEntity().setName(dialog_vote_trem4.getText().toString()).setTime(0) : this.getData().setName(dialog_vote_trem4.getText().toString()).setTime(0));
                break;
            case R.id.dialog_vote_trem_cancel:
                this.dismiss();
                break;
            case R.id.dialog_vote_trem_submit:
                // Only a null data blocks confirm. Any option tap or setFirstData makes it
                // non-null.
                if (this.data == null) {
                    JUtils.Toast("请选择投票期限");
                    return;
                }
                if (listener != null) {
                    // The dialog stays open after this callback. It closes through the cancel view
                    // or through the listener.
                    listener.tremSelect(data);
                }
                break;
        }
    }

    public interface DialogBoxVoteTremListener {
        /**
         * 返回期限选择
         *
         * @param tremEntity 选中的期限
         */
        public void tremSelect(TremEntity tremEntity);
    }

    /**
     * A non-static inner class, so outside the dialog's own methods an instance needs a dialog,
     * for example dialog.new TremEntity(). Its setters return this so calls can be chained.
     */
    public class TremEntity {
        private String name;//显示字段
        /**
         * Minutes for the chosen option. 0 means until the match ends, as the switch in
         * setSelectData maps it.
         */
        private int time;
        public String getName() {
            // Never returns null: an unset name reads as an empty string.
            return name==null?"":name;
        }

        public TremEntity setName(String name) {
            this.name = name;
            return this;
        }

        public int getTime() {
            return time;
        }

        public TremEntity setTime(int time) {
            this.time = time;
            return this;
        }
    }
}
