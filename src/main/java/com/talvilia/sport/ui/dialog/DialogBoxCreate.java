/*
 * Runs a bottom-sheet dialog for creating a box, where the user picks between the
 * dialog_box_duoren and dialog_box_jiami_ll options, enters a name and, in jiami mode, can switch
 * a password field on or off. changeBoxType and changeBoxPwdType update the views and the flags
 * boxtype_flag and boxtype_pwd_flag. Both then call changeSubmit, which also runs on every text
 * change, to recolour the submit button and show or hide the clear buttons. onClick sends the
 * chosen type, the name and the password to DialogBoxCreateListener.submit. Cancel dismisses this
 * dialog and re-shows dialogBqCreate when one was given.
 */
package com.talvilia.sport.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.talvilia.sport.ui.function.room.box.demo.BoxChatDemoActivity;
import com.talvilia.sport.ui.model.MatchFootBallBean;

public class DialogBoxCreate extends Dialog implements
        View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

    private Context context;
    DialogBoxCreateListener listener;
    /**
     * Dialog to bring back when cancel is pressed; null when the three-argument constructor is
     * used.
     */
    DialogBqCreate dialogBqCreate;
    public TextView dialog_box_duoren;
    public TextView dialog_box_jiami_tv;
    public ImageView dialog_box_jiami_iv;
    public LinearLayout dialog_box_jiami_ll;
    public LinearLayout box_create_pwd_ll;
    public TextView box_create_pwd_title;
    public TextView box_create_pwd_type_tv;
    public ImageView box_create_pwd_type_iv;
    RelativeLayout box_create_un_rl;
    RelativeLayout box_create_pwd_rl;
    ImageButton box_create_un_clear;
    ImageButton box_create_pwd_clear;
    private EditText box_create_un;
    private EditText box_create_pwd;
    private ImageView box_create_pwd_iv;
    TextView box_create_btn_cancel;
    public TextView box_create_btn_submit;
    public DialogBoxRule rule;
    /**
     * True while the jiami option is selected; it stays false until changeBoxType(true) runs, so
     * the dialog opens in dialog_box_duoren mode.
     */
    boolean boxtype_flag;
    /**
     * True while the password switch is on; initalize sets it to true.
     */
    boolean boxtype_pwd_flag;
    /**
     * True while the password is shown as plain text through the eye icon.
     */
    boolean pwd_status;
    MatchFootBallBean data;

    /**
     * The data is only passed on to the demo activity; it is null there if this was never called.
     */
    public void setData(MatchFootBallBean data) {
        this.data = data;
    }

    public DialogBoxCreate(Context context, DialogBoxCreateListener listener, boolean cancelable) {
        super(context, R.style.selectorDialog);
        this.listener = listener;
        this.context = context;
        setCanceledOnTouchOutside(cancelable);
        initalize(context);
    }

    /**
     * Same as the other constructor, but keeps dialogBqCreate so that cancel can return to it.
     */
    public DialogBoxCreate(DialogBqCreate dialogBqCreate, Context context, DialogBoxCreateListener listener,
                           boolean cancelable) {
        super(context, R.style.selectorDialog);
        this.dialogBqCreate = dialogBqCreate;
        this.listener = listener;
        this.context = context;
        setCanceledOnTouchOutside(cancelable);
        initalize(context);
    }


    /**
     * Every view must be bound before the listeners are attached and before changeBoxPwdType runs,
     * because that call and changeSubmit read these fields straight away.
     */
    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_box_create, null);
        setContentView(view);
        TextView box_create_rule = (TextView) findViewById(R.id.box_create_rule);
        dialog_box_duoren = (TextView) findViewById(R.id.dialog_box_duoren);
        dialog_box_jiami_ll = (LinearLayout) findViewById(R.id.dialog_box_jiami_ll);
        dialog_box_jiami_iv = (ImageView) findViewById(R.id.dialog_box_jiami_iv);
        dialog_box_jiami_tv = (TextView) findViewById(R.id.dialog_box_jiami_tv);
        box_create_pwd_ll = (LinearLayout) findViewById(R.id.box_create_pwd_ll);
        box_create_pwd_title = (TextView) findViewById(R.id.box_create_pwd_title);
        box_create_pwd_type_tv = (TextView) findViewById(R.id.box_create_pwd_type_tv);
        box_create_pwd_type_iv = (ImageView) findViewById(R.id.box_create_pwd_type_iv);
        box_create_un_rl = (RelativeLayout) findViewById(R.id.box_create_un_rl);
        box_create_pwd_rl = (RelativeLayout) findViewById(R.id.box_create_pwd_rl);
        box_create_un_clear = (ImageButton) findViewById(R.id.box_create_un_clear);
        box_create_pwd_clear = (ImageButton) findViewById(R.id.box_create_pwd_clear);
        box_create_un = (EditText) findViewById(R.id.box_create_un);
        box_create_pwd = (EditText) findViewById(R.id.box_create_pwd);
        box_create_pwd_iv = (ImageView) findViewById(R.id.box_create_pwd_iv);
        box_create_btn_cancel = (TextView) findViewById(R.id.box_create_btn_cancel);
        box_create_btn_submit = (TextView) findViewById(R.id.box_create_btn_submit);

        box_create_un.addTextChangedListener(this);
        box_create_pwd.addTextChangedListener(this);
        box_create_un.setOnFocusChangeListener(this);
        box_create_pwd.setOnFocusChangeListener(this);
        box_create_un_clear.setOnClickListener(this);
        box_create_pwd_clear.setOnClickListener(this);
        box_create_pwd_iv.setOnClickListener(this);
        box_create_rule.setOnClickListener(this);
        box_create_btn_cancel.setOnClickListener(this);
        box_create_btn_submit.setOnClickListener(this);
        dialog_box_duoren.setOnClickListener(this);
        dialog_box_jiami_ll.setOnClickListener(this);
        box_create_pwd_type_iv.setOnClickListener(this);
        findViewById(R.id.box_create_demo).setOnClickListener(this);


        initWindow(context);
        // Starts with the password switch on and an empty password; this also sets the first state
        // of the submit button.
        changeBoxPwdType(true);
    }

    /**
     * 切换多人 / 加密，true 为加密
     */
    public void changeBoxType(boolean flag) {
        dialog_box_duoren.setTextColor(ContextCompat.getColor(getContext(), flag
                ? R.color.color_gary_33_66
                : R.color.color_white_ff));
        dialog_box_duoren.setBackground(ContextCompat.getDrawable(getContext(), flag
                ? R.drawable.box_pwd_bg_off
                : R.drawable.box_pwd_bg_open));
        // jiami
        dialog_box_jiami_iv.setImageResource(flag ? R.mipmap.box_jiami2 : R.mipmap.box_jiami);
        dialog_box_jiami_tv.setTextColor(ContextCompat.getColor(getContext(), flag
                ? R.color.color_white_ff
                : R.color.color_gary_33_66));
        dialog_box_jiami_ll.setBackground(ContextCompat.getDrawable(getContext(), flag
                ? R.drawable.box_pwd_bg_red
                : R.drawable.box_pwd_bg_off));

        // 密码
        box_create_pwd_ll.setVisibility(flag ? View.VISIBLE : View.GONE);

        // Stored after the views are updated so that changeSubmit sees the new mode when it
        // decides whether the password is required.
        boxtype_flag = flag;
        changeSubmit();
    }

    /**
     * 开启 / 关闭密码
     */
    public void changeBoxPwdType(boolean flag) {
        // Flag true shows the open icon and full opacity and enables the field; false shows 0.4
        // alpha and disables the field.
        box_create_pwd_type_iv.setImageResource(flag ? R.mipmap.box_pwd_open : R.mipmap.box_pwd_off);
        box_create_pwd_title.setAlpha(flag ? 1 : 0.4f);
        box_create_pwd_type_tv.setTextColor(ContextCompat.getColor(getContext(), flag
                ? R.color.color_red_fa
                : R.color.color_black_33));
        box_create_pwd_type_tv.setAlpha(flag ? 1 : 0.4f);
        box_create_pwd_type_tv.setText(flag ? "开启密码" : "关闭密码");

        // Any toggle wipes the typed password; setText also fires afterTextChanged, so
        // changeSubmit runs twice here, with the same result.
        box_create_pwd.setText("");
        box_create_pwd_iv.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        box_create_pwd.setEnabled(flag);
        boxtype_pwd_flag = flag;
        changeSubmit();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning false without calling super skips the base Dialog's back-key handling, so the
        // back key does not close this dialog through that path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.box_create_rule:
                if (listener != null)
                    listener.rule();
                break;
            case R.id.dialog_box_duoren:
                // Clicking the option that is already selected does nothing; only a real switch
                // calls changeBoxType.
                if (!boxtype_flag)
                    return;
                changeBoxType(!boxtype_flag);
                break;
            case R.id.dialog_box_jiami_ll:
                if (boxtype_flag)
                    return;
                changeBoxType(!boxtype_flag);
                break;
            case R.id.box_create_pwd_type_iv:
                changeBoxPwdType(!boxtype_pwd_flag);
                break;
            case R.id.box_create_pwd_iv:
                // Each tap flips between plain text (eyes2) and masked text (eyes1).
                pwd_status = !pwd_status;
                box_create_pwd_iv.setImageResource(pwd_status ? R.mipmap.eyes2 : R.mipmap.eyes1);
                box_create_pwd.setTransformationMethod(pwd_status ?
                        HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                box_create_pwd.setSelection(box_create_pwd.getText().length());
                break;
            case R.id.box_create_un_clear:
                box_create_un.setText("");
                break;
            case R.id.box_create_pwd_clear:
                box_create_pwd.setText("");
                break;
            case R.id.box_create_btn_cancel:
                // Dismisses first, then shows the dialog this one was opened from if it is not
                // already visible.
                dismiss();
                if(dialogBqCreate != null && !dialogBqCreate.isShowing()) {
                    dialogBqCreate.show();
                }
                break;
            case R.id.box_create_btn_submit: // 创建
                // The type is 1 in dialog_box_duoren mode and 0 in jiami mode. The password is
                // sent only when jiami and the switch are both on, otherwise an empty string. The
                // submit background is not checked here, and the dialog stays open.
                if (listener != null)
                    listener.submit(!boxtype_flag ? 1 : 0, box_create_un.getText().toString(),
                            boxtype_flag && boxtype_pwd_flag ? box_create_pwd.getText().toString() : "");
                break;
            case R.id.box_create_demo:
                // Uses whatever data setData last stored, with fixed arguments 0 and "test111".
                BoxChatDemoActivity.luanchActivity(getContext(), 0, data, "test111");
                break;
        }
    }

    private void initWindow(Context context) {
        Window dialogwindow = getWindow();
        // Pans instead of resizing when the keyboard appears, and keeps the keyboard hidden when
        // the dialog opens.
        dialogwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = dialogwindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.windowAnimations = R.style.dialog_bottom_top;
        // Full screen width, anchored to the bottom edge.
        lp.width = d.widthPixels;
        lp.gravity = Gravity.BOTTOM;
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
        // Runs for both EditTexts, since this dialog is the TextWatcher for the name field and the
        // password field.
        changeSubmit();
    }

    private void changeSubmit() {
        // A clear button shows only when its field has text and has focus.
        box_create_un_clear.setVisibility(box_create_un.getText().toString().length() > 0 && box_create_un.isFocused()
                ? View.VISIBLE : View.INVISIBLE);
        box_create_pwd_clear.setVisibility(box_create_pwd.getText().toString().length() > 0 && box_create_pwd.isFocused()
                ? View.VISIBLE : View.INVISIBLE);
        boolean disable = true;

        // The enabled look needs a non-empty name and, in jiami mode with the switch on, a
        // non-empty password as well. For example, jiami, switch on, name "a" and password ""
        // gives disable = true; in dialog_box_duoren mode a name "a" alone gives disable = false.
        if(boxtype_flag) { // 加密
            // 是否有口令
            if (boxtype_pwd_flag && !TextUtils.isEmpty(box_create_un.getText().toString())) { // 开启密码
                disable =
                        TextUtils.isEmpty(box_create_pwd.getText().toString());
            } else {
                disable = TextUtils.isEmpty(box_create_un.getText().toString());
            }
        } else {
            disable = TextUtils.isEmpty(box_create_un.getText().toString());
        }

        // Only the background drawable changes; the button still accepts clicks either way.
        box_create_btn_submit.setBackground(ContextCompat.getDrawable(getContext(), !disable
                ? R.drawable.shape_yewff_radius24
                : R.drawable.shape_garyc8_radius24));
    }

    /**
     * Puts both fields back to their unfocused look; onFocusChange calls this first so that only
     * the newly focused field gets highlighted.
     */
    public void clear() {
        box_create_un_clear.setVisibility(View.INVISIBLE);
        box_create_pwd_clear.setVisibility(View.INVISIBLE);
        box_create_un_rl.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.box_create_bg));
        box_create_pwd_rl.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.box_create_bg));
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        clear();
        // When focus is lost, the reset in clear() is all that happens.
        if (!b) return;
        switch (view.getId()) {
            case R.id.box_create_un:
                box_create_un_rl.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.box_create_bg_light));
                box_create_un_clear.setVisibility(box_create_un.getText().toString().length() > 0
                        ? View.VISIBLE : View.INVISIBLE);
                break;
            case R.id.box_create_pwd:
                box_create_pwd_rl.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.box_create_bg_light));
                box_create_pwd_clear.setVisibility(box_create_pwd.getText().toString().length() > 0
                        ? View.VISIBLE : View.INVISIBLE);
                break;
        }
    }


    /**
     * submit gets the type (1 or 0), the name text and the password or ""; rule is called when the
     * rule link is clicked.
     */
    public interface DialogBoxCreateListener {
        void submit(int boxtype, String bqkl, String pwd);

        void rule();
    }
}
