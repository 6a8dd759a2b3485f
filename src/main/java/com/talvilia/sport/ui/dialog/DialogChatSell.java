/*
 * Shows a centered sell dialog for one owned fragment item, with a quantity stepper bounded
 * between 1 and the owned count. The owning fragment constructs it, then calls setData with the
 * item. The plus and minus buttons adjust num and refresh the stepper through changeNumUi, and the
 * confirm button hands num and the item number to the fragment's presenter. The quantity survives
 * between setData calls unless it exceeds the new item's count.
 */
package com.talvilia.sport.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.mine.flake.MyFlakeFragment;
import com.talvilia.sport.ui.model.FlakeMyBean;

/**
 * 碎片 出售 dialog
 */
public class DialogChatSell extends Dialog implements View.OnClickListener {

    private ImageView dialog_sell_flake_small_iv;
    private TextView dialog_sell_flake_name,dialog_sell_gold,dialog_sell_flake_num;
    private ImageView dialog_sell_num_rl_jia,dialog_sell_num_rl_jian;
    private TextView dialog_sell_num_rl_tv;

    /**
     * Quantity to sell; it starts at 1 and the click handlers keep it within 1..data.getCount().
     */
    int num=1;

    MyFlakeFragment flakeFragment;

    FlakeMyBean.ValueBean data;

    public DialogChatSell(MyFlakeFragment context, boolean canceledOnTouchOutside) {
        super(context.getContext(), R.style.selectorDialog);
        this.flakeFragment = context;
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        initalize(context.getContext());
    }

    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_yqk_sell,null);
        setContentView(view);

        dialog_sell_flake_small_iv=view.findViewById(R.id.dialog_sell_flake_small_iv);
        dialog_sell_flake_name=view.findViewById(R.id.dialog_sell_flake_name);
        dialog_sell_gold=view.findViewById(R.id.dialog_sell_gold);
        dialog_sell_flake_num=view.findViewById(R.id.dialog_sell_flake_num);

        dialog_sell_num_rl_tv=findViewById(R.id.dialog_sell_num_rl_tv);
        dialog_sell_num_rl_jia=findViewById(R.id.dialog_sell_num_rl_jia);
        dialog_sell_num_rl_jian=findViewById(R.id.dialog_sell_num_rl_jian);

        dialog_sell_num_rl_jia.setOnClickListener(this);
        dialog_sell_num_rl_jian.setOnClickListener(this);
        findViewById(R.id.dialog_sell_left).setOnClickListener(this);
        findViewById(R.id.dialog_sell_right).setOnClickListener(this);


        initWindow(context);
    }

    /**
     * The minus icon shows its selected variant only while num is above 1, that is, while
     * decrementing is possible.
     */
    public void changeNumUi(){
        dialog_sell_num_rl_jian.setImageResource(num>1?R.mipmap.btnminus_selected:R.mipmap.btnminus);
        dialog_sell_num_rl_tv.setText(""+num);
    }

    /**
     * Must run before any plus or confirm tap, since those read data. Example: if num is 3 and the
     * new item has count 5, num stays 3; with count 2, num resets to 1 and the stepper is redrawn.
     */
    public void setData(FlakeMyBean.ValueBean data) {
        this.data = data;
        if(data.getCount()<num){
            num=1;
            changeNumUi();
        }



        // The third URL entry is used only when the list holds more than two entries; the
        // placeholder and error images cover loading and failure.
        Glide.with(getContext()).asBitmap()
                .load(data.getUrl().size()>2?data.getUrl().get(2):"")
                .apply(new RequestOptions().placeholder(R.mipmap.ht_bg11)
                        .error(R.mipmap.ht_bg11))
                .into(dialog_sell_flake_small_iv);

        dialog_sell_flake_name.setText(data.getNumber()+"号碎片");
        dialog_sell_gold.setText(""+data.getPrice());
        dialog_sell_flake_num.setText("拥有："+data.getCount());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_sell_left:
                dismiss();
                break;
            case R.id.dialog_sell_num_rl_jia:
                // Increments only while num is below the owned count, so it never passes it: with
                // count 4, taps go 1, 2, 3, 4 and then stop.
                if(data.getCount()>num){
                    num++;
                    changeNumUi();
                }
                break;
            case R.id.dialog_sell_num_rl_jian:
                if(num>1){
                    num--;
                    changeNumUi();
                }
                break;
            case R.id.dialog_sell_right:
                // Sends the sell request without dismissing this dialog.
                flakeFragment.getPresenter().requestSell(num,data.getNumber());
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
        wlp.width = (int) (dm.widthPixels*0.8);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);

    }

}
