/*
 * Shows a confirmation dialog with a description line and cancel and submit buttons, centred at
 * 80% of the screen width. Cancel dismisses it. Submit hands data to whichever listener the chosen
 * constructor stored: the BoxBean from setData goes to a DialogBoxPayListener, and the password
 * and WakeUpBean go to a DialogBoxPayListener2. The chainable setters can be called any time
 * before submit, because the values are read only when the button is tapped. Submit does not
 * dismiss the dialog; that is left to the listener.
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
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.model.WakeUpBean;

public class DialogBoxJoinPay extends Dialog implements View.OnClickListener {


    DialogBoxPayListener listener;
    DialogBoxPayListener2 listener2;
    private Context context;
    /**
     * Public so callers can fill in the description text after construction.
     */
    public TextView box_join_pay_desc;
    private TextView box_join_pay_btn_cancel;
    private TextView box_join_pay_btn_submit;


    private BoxBean data;
    /**
     * May stay null; getPwd turns null into an empty string before it reaches
     * DialogBoxPayListener2.
     */
    String pwd;

    public String getPwd() {
        return pwd == null ? "" : pwd;
    }

    public DialogBoxJoinPay setPwd(String pwd) {
        this.pwd = pwd;
        return this;
    }

    WakeUpBean wakeUpBean;

    public WakeUpBean getWakeUpBean() {
        return wakeUpBean;
    }

    public DialogBoxJoinPay setWakeUpBean(WakeUpBean wakeUpBean) {
        this.wakeUpBean = wakeUpBean;
        return this;
    }

    public BoxBean getData() {
        return data;
    }

    public DialogBoxJoinPay setData(BoxBean data) {
        this.data = data;
        return this;
    }



    /**
     * Sets only the first listener, so listener2 stays null and submit reaches only
     * DialogBoxPayListener.
     */
    public DialogBoxJoinPay(Context context, DialogBoxPayListener listener,
                            boolean isOutTouchCancel) {
        super(context, R.style.selectorDialog);
        this.listener = listener;
        this.context = context;
        setCanceledOnTouchOutside(isOutTouchCancel);
        initalize(context);
    }

    /**
     * Sets only listener2, so submit reaches only DialogBoxPayListener2.
     */
    public DialogBoxJoinPay(Context context, DialogBoxPayListener2 listener2,
                            boolean isOutTouchCancel) {
        super(context, R.style.selectorDialog);
        this.listener2 = listener2;
        this.context = context;
        setCanceledOnTouchOutside(isOutTouchCancel);
        initalize(context);
    }


    private void initalize(Context context) {

        // The content view must be set before the lookups below, otherwise findViewById returns
        // null and setOnClickListener throws.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_box_join_pay, null));
        box_join_pay_desc = (TextView) findViewById(R.id.box_join_pay_desc);
        box_join_pay_btn_cancel = (TextView) findViewById(R.id.box_join_pay_cancel);
        box_join_pay_btn_submit = (TextView) findViewById(R.id.box_join_pay_submit);

        box_join_pay_btn_cancel.setOnClickListener(this);
        box_join_pay_btn_submit.setOnClickListener(this);

        initWindow(context);

    }

    @Override

    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.box_join_pay_cancel:
                this.dismiss();
                break;

            case R.id.box_join_pay_submit:
                // getData is null here if setData was never called before the tap.
                if (listener != null) listener.submit(this.getData());
                if (listener2 != null) listener2.submit(this.getPwd(), this.getWakeUpBean());
                break;

        }

    }

    private void initWindow(Context context) {

        Window dialogWindow = getWindow();
        // Keeps the keyboard hidden when the dialog appears, and pans the window instead of
        // resizing it if the keyboard opens.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();

        lp.windowAnimations = R.style.dialog_bottom_top;
        // For example, a width of 1080 px gives 864. The cast truncates, so 1081 px gives 864.8,
        // which becomes 864.
        lp.width = (int) (d.widthPixels * 0.8);
        lp.gravity = Gravity.CENTER;


        dialogWindow.setAttributes(lp);
    }


    public interface DialogBoxPayListener {
        void submit(BoxBean data);
    }

    public interface DialogBoxPayListener2 {
        void submit(String pwd, WakeUpBean wakeUpBean);
    }

}
