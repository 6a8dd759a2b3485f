/*
 * Shows a full-width dialog anchored to the bottom of the screen, offering three report reasons as
 * text options plus a cancel button. The constructor inflates the layout, wires the clicks and
 * sizes the window, in that order. Tapping an option passes that option's displayed text to the
 * Listener, while only cancel dismisses the dialog itself.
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
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.json.api.RequestChatJubao;

/**
 * 举报 dialog
 */

public class DialogChatJubao extends Dialog implements View.OnClickListener {

    /**
     * Public so callers can set the name shown in the dialog after construction; nothing in this
     * class writes to it.
     */
    public TextView dialog_chat_jubao_name;
    Listener listener;
    Context context;
    private TextView dialog_chat_jubao_tv1,dialog_chat_jubao_tv2,dialog_chat_jubao_tv3;

    public RequestChatJubao requestChatJubao=new RequestChatJubao();

    public DialogChatJubao(@NonNull Context context, boolean canceledOnTouchOutside, final Listener listener) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.listener = listener;
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        initalize(context);
    }

    /**
     * The content view must be set before the findViewById calls, because Dialog.findViewById
     * searches the installed content. The window is configured last, once the layout is in place.
     */
    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_chat_jubao,null);
        setContentView(view);

        dialog_chat_jubao_name=findViewById(R.id.dialog_chat_jubao_name);
        dialog_chat_jubao_tv1=findViewById(R.id.dialog_chat_jubao_tv1);
        dialog_chat_jubao_tv2=findViewById(R.id.dialog_chat_jubao_tv2);
        dialog_chat_jubao_tv3=findViewById(R.id.dialog_chat_jubao_tv3);

        findViewById(R.id.dialog_chat_jubao_cancel).setOnClickListener(this);

        dialog_chat_jubao_tv1.setOnClickListener(this);
        dialog_chat_jubao_tv2.setOnClickListener(this);
        dialog_chat_jubao_tv3.setOnClickListener(this);


        initWindow(context);
    }

    /**
     * Anchors the window to the screen bottom at the full display width, e.g. 1080 px on a
     * 1080-pixel-wide display. The keyboard starts hidden and pans the window if it appears.
     */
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


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_chat_jubao_cancel:
                dismiss();
                break;
            case R.id.dialog_chat_jubao_tv1:
                // The listener may be null, in which case the option text is dropped. As with
                // every option tap, the dialog stays open for the caller to dismiss.
                if(listener!=null){
                    listener.submit(dialog_chat_jubao_tv1.getText().toString());
                }
                break;
            case R.id.dialog_chat_jubao_tv2:
                if(listener!=null){
                    listener.submit(dialog_chat_jubao_tv2.getText().toString());
                }
                break;
            case R.id.dialog_chat_jubao_tv3:
                if(listener!=null){
                    listener.submit(dialog_chat_jubao_tv3.getText().toString());
                }
                break;
        }
    }

    public interface Listener {
        void submit(String reason);
    }

}
