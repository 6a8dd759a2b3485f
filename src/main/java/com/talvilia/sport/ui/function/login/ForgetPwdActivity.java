/*
 * Runs the reset-password screen: the user types a mobile number, asks for an SMS code, then
 * submits the code with a new password. Input checks, field highlighting and the look of the
 * submit button live here. Both network calls are made by ForgetPwdActivityPresenter, each with a
 * JSON string built from RequestOther. Before each call a progress dialog that cannot be cancelled
 * is shown, and the presenter dismisses it in its callbacks. The activity itself is the text
 * watcher and focus listener for all three fields, so one set of callbacks serves them together.
 */
package com.talvilia.sport.ui.function.login;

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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.TalviliaMd5;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.utils.StatusBarUtils;

@RequiresPresenter(ForgetPwdActivityPresenter.class)
public class ForgetPwdActivity extends BeamToolBarActivity<ForgetPwdActivityPresenter> implements TextWatcher, View.OnFocusChangeListener {
    View forget_un_line;
    View forget_pwd_line;
    View forget_code_line;
    ImageButton forget_un_clear;
    ImageButton forget_pwd_clear;
    private EditText forget_un;
    private EditText forget_pwd;
    private ImageView forget_pwd_iv;
    private EditText forget_code;
    /**
     * Package-private so ForgetPwdActivityPresenter can hand this view and forget_code_btn_rl to
     * TimeCountUtil once a code has been sent.
     */
    TextView forget_code_btn;
    RelativeLayout forget_code_btn_rl;
    private RelativeLayout forget_btn;
    private TextView forget_btn_tv;
    int todo;
    /**
     * False, the starting value, means the password field is masked. The eye icon flips it.
     */
    boolean pwd_status;
    boolean pwd_again_status;

    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_forget_pwd);
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("");
    }


    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
    }

    @Override
    public void initView() {
        super.initView();
        forget_un_line = get(R.id.forget_un_line);
        forget_pwd_line = get(R.id.forget_pwd_line);
        forget_code_line = get(R.id.forget_code_line);
        forget_un_clear = get(R.id.forget_un_clear);
        forget_pwd_clear = get(R.id.forget_pwd_clear);

        forget_un = get(R.id.forget_un);
        forget_pwd = get(R.id.forget_pwd);
        forget_pwd_iv = get(R.id.forget_pwd_iv);
        forget_code = get(R.id.forget_code);
        forget_code_btn = get(R.id.forget_code_btn);
        forget_code_btn_rl = get(R.id.forget_code_btn_rl);
        forget_btn = get(R.id.forget_btn);
        forget_btn_tv = get(R.id.forget_btn_tv);
        // Registering this activity on all three fields is what drives afterTextChanged and
        // onFocusChange for each of them.
        forget_un.addTextChangedListener(this);
        forget_pwd.addTextChangedListener(this);
        forget_code.addTextChangedListener(this);
        forget_un.setOnFocusChangeListener(this);
        forget_pwd.setOnFocusChangeListener(this);
        forget_code.setOnFocusChangeListener(this);
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.forget_pwd_clear, R.id.forget_un_clear, R.id.forget_code_btn_rl, R.id.forget_pwd_iv, R.id.forget_btn, R.id.forget_code_btn_rl);
    }

    public void getAuthCode() {

        // The casts rely on getExpansion returning a DefaultViewExpansionDelegate. Making the
        // dialog non-cancellable keeps it open until the presenter dismisses it.
        getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

        // Sends the mobile text as typed, with style value 2. onClick has already checked the
        // number with LhjUtlis.isMobileNO2.
        String param = JsonManager.beanToJson(new RequestOther().setMobile(forget_un.getText().toString()).setStyle(2));
        getPresenter().sendSms(param);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_pwd_clear://密码
                forget_pwd.setText("");
                break;
            case R.id.forget_un_clear:
                forget_un.setText("");
                break;

            case R.id.forget_code_btn_rl://验证码
                // A code is requested only for numbers that pass LhjUtlis.isMobileNO2. Otherwise a
                // toast asks for a correct number and nothing is sent.
                if (LhjUtlis.isMobileNO2(forget_un.getText().toString())) {
                    getAuthCode();
                } else {
                    JUtils.Toast("请填写正确的手机号");
                }

                break;
            case R.id.forget_pwd_iv://密文开关
                // When pwd_status is true the password shows as plain text with the eyes2 icon;
                // when false it is masked with eyes1. The cursor is then placed after the last
                // character.
                pwd_status = !pwd_status;
                forget_pwd_iv.setImageResource(pwd_status ? R.mipmap.eyes2 : R.mipmap.eyes1);
                forget_pwd.setTransformationMethod(pwd_status ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                forget_pwd.setSelection(forget_pwd.getText().length());//移到后面
                break;
            case R.id.forget_btn://提交
                // The checks run in order: phone, code, empty password, short password. Only the
                // first failure is reported; for example, "abc12" has five characters and stops at
                // the length check. The phone format is not checked again here, and the length
                // rule counts characters only.
                if (TextUtils.isEmpty(forget_un.getText().toString())) {
                    JUtils.Toast("请填写手机号");
                } else if (TextUtils.isEmpty(forget_code.getText().toString())) {
                    JUtils.Toast("请输入验证码");
                } else if (TextUtils.isEmpty(forget_pwd.getText().toString())) {
                    JUtils.Toast("请设置密码");
                } else if (forget_pwd.getText().toString().length() < 6) {
                    JUtils.Toast("至少6位数字或英文字母");
                } else {
                    getExpansion().showProgressDialog("请稍后...");
                    ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCancelable(false);
                    ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
                    // The new password goes through TalviliaMd5.encrypt, so only that result
                    // enters the request, not the typed text.
                    String param = JsonManager.beanToJson(new RequestOther().setMobile(forget_un.getText().toString())
                            .setYzcode(forget_code.getText().toString()).setNewpwd(TalviliaMd5.encrypt(forget_pwd.getText().toString())));

                    getPresenter().forgetPwd(param);
                }

                break;
        }
    }

    /**
     * Resets both clear buttons and all three underlines to the idle look, so that onFocusChange
     * can then highlight a single field.
     */
    public void clear() {
        forget_un_clear.setVisibility(View.INVISIBLE);
        forget_pwd_clear.setVisibility(View.INVISIBLE);
        forget_un_line.setBackgroundColor(ContextCompat.getColor(this, R.color.line_f3));
        forget_pwd_line.setBackgroundColor(ContextCompat.getColor(this, R.color.line_f3));
        forget_code_line.setBackgroundColor(ContextCompat.getColor(this, R.color.line_f3));
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        clear();
        switch (view.getId()) {
            case R.id.forget_un:

                forget_un_line.setBackgroundColor(ContextCompat.getColor(this, R.color.color_mo_21));
                forget_un_clear.setVisibility(forget_un.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
                break;
            case R.id.forget_pwd:

                forget_pwd_line.setBackgroundColor(ContextCompat.getColor(this, R.color.color_mo_21));
                forget_pwd_clear.setVisibility(forget_pwd.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
                break;
            case R.id.forget_code:

                forget_code_line.setBackgroundColor(ContextCompat.getColor(this, R.color.color_mo_21));
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * One watcher serves all three fields, so the Editable argument is ignored and every field is
     * read again on each change.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // A clear button shows only while its field is both non-empty and focused.
        forget_un_clear.setVisibility(forget_un.getText().toString().length() > 0 && forget_un.isFocused() ? View.VISIBLE : View.INVISIBLE);
        forget_pwd_clear.setVisibility(forget_pwd.getText().toString().length() > 0 && forget_pwd.isFocused() ? View.VISIBLE : View.INVISIBLE);

        // canLogin needs all three fields to be non-empty. It only styles forget_btn: btn_keep
        // with full alpha and white text, or btn_keep_no with half alpha and black text. onClick
        // runs its own checks whatever this shows.
        boolean canLogin = !TextUtils.isEmpty(forget_un.getText().toString()) && !TextUtils.isEmpty(forget_pwd.getText().toString()) && !TextUtils.isEmpty(forget_code.getText().toString());
        forget_btn.setBackground(ContextCompat.getDrawable(this, canLogin ? R.mipmap.btn_keep : R.mipmap.btn_keep_no));
        forget_btn_tv.setAlpha(canLogin ? 1f : 0.5f);
        forget_btn_tv.setTextColor(ContextCompat.getColor(this, canLogin ? R.color.color_white_ff : R.color.color_black_33));
    }
}
