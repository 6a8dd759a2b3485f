/*
 * Shows a centered dialog where the user picks the home or guest side of a football match, or
 * cancels. The constructor builds the layout and window, and setData then fills both team logos
 * and names from the match bean. Each button only reports the choice through the Listener. Outside
 * taps never close it and none of the buttons dismisses it, so closing is up to the listener.
 */
package com.talvilia.sport.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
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
import com.talvilia.sport.ui.model.MatchFootBallBean;

/**
 * 选择站队 dialog
 */

public class DialogChatStand extends Dialog implements View.OnClickListener {

    Listener listener;
    Context context;

    public DialogChatStand(@NonNull Context context, final Listener listener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        // Fixed to false rather than taken as a parameter, so an outside tap cannot skip the
        // choice.
        setCanceledOnTouchOutside(false);
        initalize(context);
    }

    /**
     * Looks up the views on each call, relying on the content view set in the constructor. Both
     * team infos in the bean must be non-null, since their logo and name are read without checks.
     */
    public void setData(MatchFootBallBean bean){

        ImageView zhu_iv=findViewById(R.id.dialog_yqk_stand_zhu_logo);
        TextView zhu_tv=findViewById(R.id.dialog_yqk_stand_zhu_name);

        ImageView ke_iv=findViewById(R.id.dialog_yqk_stand_ke_logo);
        TextView ke_tv=findViewById(R.id.dialog_yqk_stand_ke_name);

        // Each logo path is appended to a fixed remote base path and drawn circle-cropped, with a
        // side-specific placeholder that is also used on error.
        Glide.with(getContext()).asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/"+bean.getHomeTeamInfo().getLogo())
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_zhu)
                        .error(R.mipmap.logo_zhu))
                .into(zhu_iv);

        Glide.with(getContext()).asBitmap()
                .load("https://cdn.sportnanoapi.com/football/team/"+bean.getGuestTeamInfo().getLogo())
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_ke)
                        .error(R.mipmap.logo_ke))
                .into(ke_iv);

        zhu_tv.setText(bean.getHomeTeamInfo().getName_zh());
        ke_tv.setText(bean.getGuestTeamInfo().getName_zh());

    }

    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_yqk_stand,null);
        setContentView(view);

        TextView cancel = findViewById(R.id.dialog_yqk_stand_cancel);
        TextView zhu = findViewById(R.id.dialog_yqk_stand_zhu_btn);
        TextView ke = findViewById(R.id.dialog_yqk_stand_ke_btn);

        cancel.setOnClickListener(this);
        zhu.setOnClickListener(this);
        ke.setOnClickListener(this);

        initWindow(context);
    }

    private void initWindow(Context context) {

        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams wlp = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        wlp.windowAnimations = R.style.dialog_bottom_top;
        // 80% of the display width, truncated to int: a 1081-pixel display gives (int) 864.8 = 864
        // px.
        wlp.width = (int) (dm.widthPixels*0.8);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_yqk_stand_cancel:
                // Cancel does not dismiss here; with a null listener, all three buttons do
                // nothing.
                if(listener!=null){listener.cancel();}
                break;
            case R.id.dialog_yqk_stand_zhu_btn:
                if(listener!=null){listener.zhu();}
                break;
            case R.id.dialog_yqk_stand_ke_btn:
                if(listener!=null){listener.ke();}
                break;
        }
    }

    public interface Listener {
        void cancel();
        void zhu();
        void ke();
    }

}
