/*
 * Shows the red-bag claim dialog, centred at 80% of the screen width. Unlike the other dialogs,
 * the payload is two public fields, redpac2 and redBagDetailsBeans, which the caller assigns
 * directly. Tapping open passes both fields to this class's own DialogBoxJoinListener exactly as
 * they are at that moment, even if null. Close only dismisses, and open leaves closing to the
 * listener.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.ChatBean;
import com.talvilia.sport.ui.model.RedBagDetailsBean;
import com.talvilia.sport.ui.model.RedBagInfoBean;

import java.util.ArrayList;

/**
 * 领红包页
 */
public class DialogBoxRedBag2 extends Dialog implements View.OnClickListener {


    DialogBoxJoinListener listener;
    private Context context;
    LinearLayout box_red_bag_ll;
    /**
     * Public text views let the caller write the heading and description after construction.
     */
    public TextView box_red_bag_tv;
    public TextView box_red_bag_desc;
    public TextView box_red_bag_open;
    public TextView box_red_bag_close;

    /**
     * Assigned directly by callers; nothing in this class sets or checks it.
     */
    public RedBagInfoBean redpac2;
    /**
     * Passed to the listener as-is; an unset field arrives as null, not an empty list.
     */
    public ArrayList<RedBagDetailsBean> redBagDetailsBeans;

    private ChatBean data;


    public DialogBoxRedBag2(Context context, DialogBoxJoinListener listener,
                            boolean isOutTouchCancel) {
        super(context, R.style.selectorDialog);
        this.listener = listener;
        this.context = context;
        setCanceledOnTouchOutside(isOutTouchCancel);
        initalize(context);
    }


    private void initalize(Context context) {

        // Setting the content view must come before the lookups, or they return null and the click
        // wiring throws.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_box_red_bag2, null));
        box_red_bag_ll = (LinearLayout) findViewById(R.id.box_red_bag_ll);
        box_red_bag_tv = (TextView) findViewById(R.id.box_red_bag_tv);
        box_red_bag_desc = (TextView) findViewById(R.id.box_red_bag_desc);


        box_red_bag_open = (TextView) findViewById(R.id.box_red_bag_open);
        box_red_bag_open.setOnClickListener(this);
        box_red_bag_close = (TextView) findViewById(R.id.box_red_bag_close);
        box_red_bag_close.setOnClickListener(this);

        initWindow(context);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.box_red_bag_close:

                this.dismiss();
                break;

            case R.id.box_red_bag_open:
                // Reads both fields at tap time, so values assigned after show() are the ones
                // delivered.
                if (listener != null) listener.submit(redpac2, redBagDetailsBeans);
                break;

        }

    }

    private void initWindow(Context context) {

        Window dialogWindow = getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();

        lp.windowAnimations = R.style.dialog_bottom_top;
        lp.width = (int) (d.widthPixels * 0.8);
        lp.gravity = Gravity.CENTER;


        dialogWindow.setAttributes(lp);
    }


    /**
     * This is a separate interface from DialogBoxRedBag.DialogBoxJoinListener, with a different
     * submit signature.
     */
    public interface DialogBoxJoinListener {
        void submit(RedBagInfoBean redpac, ArrayList<RedBagDetailsBean> data);
    }

}
