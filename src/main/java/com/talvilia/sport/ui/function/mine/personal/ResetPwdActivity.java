/*
 * Screen for changing the signed-in user's password. It shows the account's mobile number and
 * collects a verification code, the old password and the new password twice, then sends them
 * through its presenter. Requesting a code and submitting a change each open a progress dialog
 * that cannot be cancelled, then hand the presenter a JSON string built from a RequestOther; the
 * presenter dismisses the dialog when the reply arrives. Text and focus listeners on the four
 * fields keep the clear buttons, underline colours and submit button look in step with what is
 * typed. Three booleans remember whether each password field currently shows plain text.
 */
package com.talvilia.sport.ui.function.mine.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.TalviliaMd5;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;

/**
 * The annotation binds ResetPwdActivityPresenter. Its callbacks read reset_code_btn_rl and
 * reset_code_btn directly, so those two fields must stay visible within the package.
 */
@RequiresPresenter(ResetPwdActivityPresenter.class)
public class ResetPwdActivity extends BeamToolBarActivity<ResetPwdActivityPresenter> implements TextWatcher, View.OnFocusChangeListener {


    private EditText reset_old_pwd, reset_pwd, reset_pwd_again, reset_code;
    private ImageView reset_old_pwd_iv, reset_pwd_iv, reset_pwd_again_iv;
    private TextView reset_btn_tv, reset_un;
    private RelativeLayout reset_btn;

    View reset_pwd_again_line, reset_old_pwd_line, reset_pwd_line, reset_code_line;
    ImageButton reset_old_pwd_clear, reset_pwd_clear, reset_pwd_again_clear;

    /**
     * Each flag is true while its matching password field shows plain text. All three start false,
     * and only the eye-icon cases in onClick flip them.
     */
    boolean old_status, pwd_status, pwd_again_status;

    TextView reset_code_btn;

    int todo;

    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, ResetPwdActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour is set before the layout is inflated, using the same white that
        // the enabled submit label uses.
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_reset_pwd);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | (todo == 1 ? WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN : WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE));
    }

    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        baseTitleBar.setTitleText2("修改密码");
        baseTitleBar.left_center.setVisibility(View.VISIBLE);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
    }


    @Override
    public void initView() {
        super.initView();
        reset_pwd_again_line = get(R.id.reset_pwd_again_line);
        reset_old_pwd_line = get(R.id.reset_old_pwd_line);
        reset_pwd_line = get(R.id.reset_pwd_line);
        reset_code_line = get(R.id.reset_code_line);
        reset_old_pwd_clear = get(R.id.reset_old_pwd_clear);
        reset_pwd_clear = get(R.id.reset_pwd_clear);
        reset_pwd_again_clear = get(R.id.reset_pwd_again_clear);
        reset_un = get(R.id.reset_un);
        reset_pwd = get(R.id.reset_pwd);
        reset_old_pwd = get(R.id.reset_old_pwd);
        reset_pwd_iv = get(R.id.reset_pwd_iv);
        reset_old_pwd_iv = get(R.id.reset_old_pwd_iv);
        reset_pwd_again = get(R.id.reset_pwd_again);
        reset_pwd_again_iv = get(R.id.reset_pwd_again_iv);
        reset_code = get(R.id.reset_code);
        reset_code_btn = get(R.id.reset_code_btn);
        reset_code_btn_rl = get(R.id.reset_code_btn_rl);
        reset_btn = get(R.id.reset_btn);
        reset_btn_tv = get(R.id.reset_btn_tv);

        // The number shown here is also the one getAuthCode sends the code to, because it reads
        // this view's text back.
        reset_un.setText(UserDataManager.newInstance().getUserInfo().getMobile());

        // All four fields share this single watcher. Whichever field changes, afterTextChanged
        // recomputes every clear button and the submit look.
        reset_old_pwd.addTextChangedListener(this);
        reset_pwd.addTextChangedListener(this);
        reset_pwd_again.addTextChangedListener(this);
        reset_code.addTextChangedListener(this);

        // Focus changes from the same four fields route to onFocusChange, which moves the
        // underline highlight.
        reset_pwd_again.setOnFocusChangeListener(this);
        reset_old_pwd.setOnFocusChangeListener(this);
        reset_pwd.setOnFocusChangeListener(this);
        reset_code.setOnFocusChangeListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void setListener() {
        super.setListener();

        // The wrapping row reset_code_btn_rl, not the inner reset_code_btn label, is the click
        // target for requesting a code. Both views are later passed to the presenter's countdown.
        setOnClickListener(this, R.id.reset_pwd_again_clear, R.id.reset_old_pwd_clear, R.id.reset_pwd_clear, R.id.reset_code_btn_rl, R.id.reset_old_pwd_iv, R.id.reset_pwd_iv, R.id.reset_pwd_again_iv, R.id.reset_btn);
    }

    /**
     * Requests an SMS code for the displayed number with style 3. The dialog is made
     * non-cancelable so it stays up until one of the presenter's callbacks dismisses it.
     */
    public void getAuthCode() {
        getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

        String json = JsonManager.beanToJson(new RequestOther().setMobile(reset_un.getText().toString()).setStyle(3));
        getPresenter().sendSms(json);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_code_btn_rl:
                getAuthCode();
                break;
            case R.id.reset_pwd_again_clear:
                reset_pwd_again.setText("");
                break;
            case R.id.reset_old_pwd_clear:
                reset_old_pwd.setText("");
                break;
            case R.id.reset_pwd_clear:
                reset_pwd.setText("");
                break;
            // Each eye toggle flips its flag, swaps the icon and switches between plain and masked
            // text. setSelection then puts the cursor back at the end of the existing text.
            case R.id.reset_old_pwd_iv:
                old_status = !old_status;
                reset_old_pwd_iv.setImageResource(old_status ? R.mipmap.eyes2 : R.mipmap.eyes1);
                reset_old_pwd.setTransformationMethod(old_status ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                reset_old_pwd.setSelection(reset_old_pwd.getText().length());
                break;
            case R.id.reset_pwd_iv:
                pwd_status = !pwd_status;
                reset_pwd_iv.setImageResource(pwd_status ? R.mipmap.eyes2 : R.mipmap.eyes1);
                reset_pwd.setTransformationMethod(pwd_status ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                reset_pwd.setSelection(reset_pwd.getText().length());
                break;
            case R.id.reset_pwd_again_iv:
                pwd_again_status = !pwd_again_status;
                reset_pwd_again_iv.setImageResource(pwd_again_status ? R.mipmap.eyes2 : R.mipmap.eyes1);
                reset_pwd_again.setTransformationMethod(pwd_again_status ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                reset_pwd_again.setSelection(reset_pwd_again.getText().length());
                break;
            // The checks run in order and stop at the first failure: code, old password, new
            // password, then length, then whether the two new entries match. For example, a new
            // password of "abc12" fails the length check before the comparison is reached.
            case R.id.reset_btn:
                if (TextUtils.isEmpty(reset_code.getText().toString())) {
                    JUtils.Toast("请输入验证码");
                    return;
                }

                if (TextUtils.isEmpty(reset_old_pwd.getText().toString())) {
                    JUtils.Toast("请填写旧密码");
                    return;
                }

                if (TextUtils.isEmpty(reset_pwd.getText().toString())) {
                    JUtils.Toast("请设置密码");
                    return;
                }
                // Only the character count is tested here, so any six or more characters pass this
                // step.
                if (reset_pwd.getText().toString().length() < 6) {
                    JUtils.Toast("至少6位数字或英文字母");
                    return;
                }
                if (!reset_pwd_again.getText().toString().equals(reset_pwd.getText().toString())) {
                    JUtils.Toast("2次密码不一致");
                    return;
                }

                getExpansion().showProgressDialog("请稍后...");
                ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCancelable(false);
                ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);


                // Both passwords are hashed with TalviliaMd5 before sending. The body carries the
                // user id, the code, the old hash and the hash of the repeated entry, which by the
                // check above equals the new password.
                String json = JsonManager.beanToJson(new RequestOther()
                        .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                        .setYzcode(reset_code.getText().toString())
                        .setOld(TalviliaMd5.encrypt(reset_old_pwd.getText().toString()))
                        .setPwd2(TalviliaMd5.encrypt(reset_pwd_again.getText().toString())));
                getPresenter().resetPwd(json);
                break;
        }
    }

    /**
     * Left empty; the watcher acts only in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A clear button is visible only when its field has text and also has focus. If text
        // changes in an unfocused field, that field's button stays hidden.
        reset_pwd_clear.setVisibility(reset_pwd.getText().toString().length() > 0 && reset_pwd.isFocused() ? View.VISIBLE : View.INVISIBLE);
        reset_old_pwd_clear.setVisibility(reset_old_pwd.getText().toString().length() > 0 && reset_old_pwd.isFocused() ? View.VISIBLE : View.INVISIBLE);
        reset_pwd_again_clear.setVisibility(reset_pwd_again.getText().toString().length() > 0 && reset_pwd_again.isFocused() ? View.VISIBLE : View.INVISIBLE);

        // The submit button looks enabled only when all four fields are non-empty. It stays
        // clickable either way, which is why onClick repeats the emptiness checks.
        boolean enabled = !TextUtils.isEmpty(reset_old_pwd.getText().toString()) && !TextUtils.isEmpty(reset_pwd.getText().toString()) && !TextUtils.isEmpty(reset_code.getText().toString())&& !TextUtils.isEmpty(reset_pwd_again.getText().toString());
        reset_btn_tv.setAlpha(enabled ? 1f : 0.5f);
        reset_btn.setBackground(ContextCompat.getDrawable(this, enabled ? R.mipmap.btn_keep : R.mipmap.btn_keep_no));
        reset_btn_tv.setTextColor(ContextCompat.getColor(this, enabled ? R.color.color_white_ff : R.color.color_black_33));
    }

    /**
     * Resets every clear button and underline to the idle colour line_f3. onFocusChange calls it
     * before highlighting one field.
     */
    public void clear() {
        reset_pwd_again_clear.setVisibility(View.INVISIBLE);
        reset_old_pwd_clear.setVisibility(View.INVISIBLE);
        reset_pwd_clear.setVisibility(View.INVISIBLE);
        reset_pwd_again_line.setBackgroundColor(ContextCompat.getColor(this, R.color.line_f3));
        reset_old_pwd_line.setBackgroundColor(ContextCompat.getColor(this, R.color.line_f3));
        reset_pwd_line.setBackgroundColor(ContextCompat.getColor(this, R.color.line_f3));
        reset_code_line.setBackgroundColor(ContextCompat.getColor(this, R.color.line_f3));
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // hasFocus is not read. When focus moves from A to B, A's call highlights A, then B's call
        // clears everything and highlights B, so the last call decides what is shown.
        clear();
        switch (view.getId()) {
            case R.id.reset_pwd_again:
                reset_pwd_again_line.setBackgroundColor(ContextCompat.getColor(this, R.color.color_mo_21));
                reset_pwd_again_clear.setVisibility(reset_pwd_again.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
                break;
            case R.id.reset_old_pwd:
                reset_old_pwd_line.setBackgroundColor(ContextCompat.getColor(this, R.color.color_mo_21));
                reset_old_pwd_clear.setVisibility(reset_old_pwd.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
                break;
            case R.id.reset_pwd:
                reset_pwd_line.setBackgroundColor(ContextCompat.getColor(this, R.color.color_mo_21));
                reset_pwd_clear.setVisibility(reset_pwd.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
                break;
            // The code field has no clear button, so only its underline changes.
            case R.id.reset_code:
                reset_code_line.setBackgroundColor(ContextCompat.getColor(this, R.color.color_mo_21));
                break;
        }
    }


    /**
     * The row that wraps reset_code_btn. It is registered as the code-request click target and
     * passed to the presenter's TimeCountUtil.
     */
    RelativeLayout reset_code_btn_rl;
}
