/*
 * Shows a delete confirmation for one BoxVoteBean, centred at 80% of the screen width. The caller
 * stores the vote with the chainable setData. Cancel dismisses the dialog. Submit passes the
 * stored bean to this class's own DialogBoxMemberRemoveListener and leaves the dialog open.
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
import com.talvilia.sport.ui.model.BoxVoteBean;

public class DialogBoxVoteDel extends Dialog implements View.OnClickListener {


    DialogBoxMemberRemoveListener listener;
    private Context context;
    private TextView box_vote_del_btn_cancel;
    private TextView box_vote_del_btn_submit;


    private BoxVoteBean data;

    public BoxVoteBean getData() {
        return data;
    }

    /**
     * Returns this for chaining; the value is read only when submit is tapped, so it can be
     * replaced while the dialog is showing.
     */
    public DialogBoxVoteDel setData(BoxVoteBean data) {
        this.data = data;
        return this;
    }



    public DialogBoxVoteDel(Context context, DialogBoxMemberRemoveListener listener,
                            boolean isOutTouchCancel) {
        super(context, R.style.selectorDialog);
        this.listener = listener;
        this.context = context;
        setCanceledOnTouchOutside(isOutTouchCancel);
        initalize(context);
    }


    private void initalize(Context context) {

        // Must run before the lookups below, or they return null and setOnClickListener throws.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_box_vote_del, null));
        box_vote_del_btn_cancel = (TextView) findViewById(R.id.box_vote_del_cancel);
        box_vote_del_btn_submit = (TextView) findViewById(R.id.box_vote_del_submit);

        box_vote_del_btn_cancel.setOnClickListener(this);
        box_vote_del_btn_submit.setOnClickListener(this);

        initWindow(context);

    }

    @Override

    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.box_vote_del_cancel:
                this.dismiss();
                break;

            case R.id.box_vote_del_submit:
                if (listener != null) {
                    // Delivers null if setData was never called; the listener must handle closing
                    // the dialog.
                    listener.submit(this.getData());
                }
                break;

        }

    }

    private void initWindow(Context context) {

        Window dialogWindow = getWindow();
        // The keyboard stays hidden when the dialog appears, and the window pans rather than
        // resizes.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();

        lp.windowAnimations = R.style.dialog_bottom_top;
        // The cast truncates, so 1081 px × 0.8 = 864.8, which becomes 864 px.
        lp.width = (int) (d.widthPixels * 0.8);
        lp.gravity = Gravity.CENTER;


        dialogWindow.setAttributes(lp);
    }


    /**
     * Separate from the interface of the same name in DialogBoxMemberRemove; this one takes a
     * BoxVoteBean.
     */
    public interface DialogBoxMemberRemoveListener {
        void submit(BoxVoteBean data);
    }

}
