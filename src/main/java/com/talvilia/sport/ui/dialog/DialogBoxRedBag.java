/*
 * Shows a red-bag dialog with an open image and a close text, centred at 80% of the screen width.
 * The caller stores a ChatBean with the chainable setData, and can fill in the public text and
 * image views. Tapping open hands that ChatBean to DialogBoxJoinListener and keeps the dialog
 * showing. Tapping close stops any animation on the open image and then dismisses.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.ChatBean;

public class DialogBoxRedBag extends Dialog implements View.OnClickListener {

    DialogBoxJoinListener listener;
    private Context context;
    LinearLayout box_red_bag_ll;
    /**
     * Public so callers can set the text directly.
     */
    public TextView box_red_bag_tv;
    /**
     * Public so callers can change the image or attach an animation to it.
     */
    public ImageView box_red_bag_open;
    public TextView box_red_bag_close;

    private ChatBean data;

    public ChatBean getData() {
        return data;
    }

    public DialogBoxRedBag setData(ChatBean data) {
        this.data = data;
        return this;
    }

    public DialogBoxRedBag(Context context, DialogBoxJoinListener listener,
                           boolean isOutTouchCancel) {
        super(context, R.style.selectorDialog);
        this.listener = listener;
        this.context = context;
        setCanceledOnTouchOutside(isOutTouchCancel);
        initalize(context);
    }


    private void initalize(Context context) {

        // Inflating first is required, because every findViewById below looks in this content.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_box_red_bag, null));
        box_red_bag_ll = (LinearLayout) findViewById(R.id.box_red_bag_ll);
        box_red_bag_tv = (TextView) findViewById(R.id.box_red_bag_tv);

        box_red_bag_open = (ImageView) findViewById(R.id.box_red_bag_open);
        box_red_bag_open.setOnClickListener(this);
        box_red_bag_close = (TextView) findViewById(R.id.box_red_bag_close);
        box_red_bag_close.setOnClickListener(this);

        initWindow(context);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.box_red_bag_close:
                // Clearing before dismiss means no animation is still attached to the image after
                // the dialog closes.
                box_red_bag_open.clearAnimation();
                this.dismiss();
                break;

            case R.id.box_red_bag_open:
                // The listener receives null if setData was not called, and it is responsible for
                // closing the dialog.
                if (listener != null) listener.submit(this.getData());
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
        // For example, 1080 px × 0.8 = 864 px; fractions are dropped by the cast.
        lp.width = (int) (d.widthPixels * 0.8);
        lp.gravity = Gravity.CENTER;


        dialogWindow.setAttributes(lp);
    }


    public interface DialogBoxJoinListener {
        void submit(ChatBean data);
    }

}
