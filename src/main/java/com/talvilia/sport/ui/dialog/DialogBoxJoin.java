/*
 * Asks for a password to join a box in a centred dialog that takes 80% of the screen width. The
 * caller fills the public views box_join_box_name, box_join_master and box_join_pwd_ll. The
 * password field has a clear button, shown only while the field has text and focus, and an eye
 * icon that switches masking on and off. Submit passes the raw field text to
 * DialogBoxJoinListener, with no emptiness check and without closing the dialog.
 */
package com.talvilia.sport.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvilia.sport.R;

public class DialogBoxJoin extends Dialog implements
        View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

    private Context context;
    DialogBoxJoinListener listener;
    public TextView box_join_box_name;
    public TextView box_join_master;
    public LinearLayout box_join_pwd_ll;
    private RelativeLayout box_join_pwd_rl;
    private ImageButton box_join_pwd_clear;
    /**
     * Public so the caller can read or reset the password directly.
     */
    public EditText box_join_pwd;
    private ImageView box_join_pwd_iv;
    private TextView box_join_btn_cancel;
    private TextView box_join_btn_submit;
    /**
     * True while the password is shown as plain text.
     */
    boolean pwd_status;

    public DialogBoxJoin(Context context, DialogBoxJoinListener listener, boolean cancelable) {
        super(context, R.style.selectorDialog);
        this.listener = listener;
        this.context = context;
        setCanceledOnTouchOutside(cancelable);
        initalize(context);
    }

    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_box_join, null);
        setContentView(view);

        box_join_box_name = (TextView) findViewById(R.id.box_join_box_name);
        box_join_pwd_ll = (LinearLayout) findViewById(R.id.box_join_pwd_ll);
        box_join_pwd_rl = (RelativeLayout) findViewById(R.id.box_join_pwd_rl);
        box_join_pwd_clear = (ImageButton) findViewById(R.id.box_join_pwd_clear);
        box_join_pwd = (EditText) findViewById(R.id.box_join_pwd);
        box_join_pwd_iv = (ImageView) findViewById(R.id.box_join_pwd_iv);
        box_join_btn_cancel = (TextView) findViewById(R.id.box_join_cancel);
        box_join_btn_submit = (TextView) findViewById(R.id.box_join_submit);
        box_join_master = (TextView) findViewById(R.id.box_join_master);

        box_join_pwd.addTextChangedListener(this);
        box_join_pwd.setOnFocusChangeListener(this);
        box_join_pwd_clear.setOnClickListener(this);
        box_join_pwd_iv.setOnClickListener(this);
        box_join_btn_cancel.setOnClickListener(this);
        box_join_btn_submit.setOnClickListener(this);

        initWindow(context);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.box_join_cancel:
                dismiss();
                break;
            case R.id.box_join_submit:
                // Sends the text as typed, which may be empty; closing the dialog is left to the
                // caller.
                if (listener != null)
                    listener.submit(box_join_pwd.getText().toString());
                break;
            case R.id.box_join_pwd_iv:
                // Same toggle as in DialogBoxCreate: eyes2 with plain text, eyes1 with masked
                // text.
                pwd_status = !pwd_status;
                box_join_pwd_iv.setImageResource(pwd_status ? R.mipmap.eyes2 : R.mipmap.eyes1);
                box_join_pwd.setTransformationMethod(pwd_status ?
                        HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());
                // Puts the cursor back at the end after the transformation method changes.
                box_join_pwd.setSelection(box_join_pwd.getText().length());
                break;
            case R.id.box_join_pwd_clear:
                box_join_pwd.setText("");
                break;
        }
    }

    private void initWindow(Context context) {
        Window dialogwindow = getWindow();
        dialogwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = dialogwindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.windowAnimations = R.style.dialog_bottom_top;
        // For example, a 720-pixel-wide screen gives a width of 576 pixels.
        lp.width = (int) (d.widthPixels * 0.8);
        lp.gravity = Gravity.CENTER;
        dialogwindow.setAttributes(lp);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Updates only the clear button; there is no submit-state logic in this dialog.
        box_join_pwd_clear.setVisibility(box_join_pwd.getText().toString().length() > 0 && box_join_pwd.isFocused()
                ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Restores the unfocused background and hides the clear button.
     */
    public void clear() {
        box_join_pwd_clear.setVisibility(View.INVISIBLE);
        box_join_pwd_rl.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.box_create_bg));
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // The reset runs on any focus change, and the highlight is added back only when the
        // password field gains focus.
        clear();
        switch (view.getId()) {
            case R.id.box_join_pwd:
                if (b) {
                    box_join_pwd_rl.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.box_create_bg_light));
                    box_join_pwd_clear.setVisibility(box_join_pwd.getText().toString().length() > 0
                            ? View.VISIBLE : View.INVISIBLE);
                }
                break;
        }
    }



    /**
     * Called with the password text when the submit view is clicked.
     */
    public interface DialogBoxJoinListener {
        void submit(String pwd);
    }
}
