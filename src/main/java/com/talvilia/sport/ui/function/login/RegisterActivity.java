package com.talvilia.sport.ui.function.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.ui.function.WebViewCommonActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.StatusBarUtils;

/**
 * 注册
 */
@RequiresPresenter(RegisterActivityPresenter.class)
public class RegisterActivity extends BeamToolBarActivity<RegisterActivityPresenter> implements TextWatcher, View.OnFocusChangeListener {
    private RelativeLayout register_btn;
    private TextView register_btn_tv;
    private EditText register_un;
    private EditText register_pwd;
    private ImageView register_pwd_iv;
    private EditText register_yqm;
    private EditText register_code;
    ImageButton register_yqm_clear;
    ImageButton register_un_clear;
    TextView register_code_btn;
    RelativeLayout register_code_btn_rl;
    View register_un_line, register_pwd_line, register_code_line, register_yqm_line;
    ImageButton register_pwd_clear;
    /**
     * True means the password is shown as plain text; it starts false, so the field begins masked.
     */
    boolean pwd_status;
    private TextView register_content;
    /**
     * Stays false until the agreement row is tapped; it gates both the submit checks in onClick
     * and the enabled look set by isFlag.
     */
    boolean agreeFlag;
    private ImageView register_choice_ll_iv;
    /**
     * Comes from the launch intent and is sent as loginmode in the register request.
     */
    int todo;

    public static void luanchActivity(Context mContext, int todo,int type) {
        Intent intent = new Intent(mContext, RegisterActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }
    /**
     * Launch extra that the presenter compares with 80 after a successful registration.
     */
    int type;
    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_register);
    }
    @Override
    public void getExtra() {
        super.getExtra();
        // A missing extra leaves the value at 0.
        todo = getIntent().getIntExtra("todo", 0);
        type=getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initView() {
        super.initView();
        register_un_line = get(R.id.register_un_line);
        register_pwd_line = get(R.id.register_pwd_line);
        register_code_line = get(R.id.register_code_line);
        register_yqm_line = get(R.id.register_yqm_line);
        register_un_clear = get(R.id.register_un_clear);
        register_pwd_clear = get(R.id.register_pwd_clear);
        register_yqm_clear = get(R.id.register_yqm_clear);
        register_btn = get(R.id.register_btn);
        register_btn_tv = get(R.id.register_btn_tv);
        register_un = get(R.id.register_un);
        register_pwd = get(R.id.register_pwd);
        register_pwd_iv = get(R.id.register_pwd_iv);
        register_yqm = get(R.id.register_yqm);
        register_code = get(R.id.register_code);
        register_code_btn = get(R.id.register_code_btn);
        register_code_btn_rl = get(R.id.register_code_btn_rl);
        register_choice_ll_iv = (ImageView) findViewById(R.id.register_choice_ll_iv);
        register_content = (TextView) findViewById(R.id.register_content);

        // One watcher and one focus listener serve all four fields, so each callback recomputes
        // state for every field, not just the one that changed.
        register_un.addTextChangedListener(this);
        register_code.addTextChangedListener(this);
        register_pwd.addTextChangedListener(this);
        register_yqm.addTextChangedListener(this);
        register_un.setOnFocusChangeListener(this);
        register_pwd.setOnFocusChangeListener(this);
        register_code.setOnFocusChangeListener(this);
        register_yqm.setOnFocusChangeListener(this);
        // The listener is already attached, so this setText fires afterTextChanged and isFlag
        // once. An empty stored value leaves the invite field blank.
        register_yqm.setText((String) SPHelp.getUserParam("SP_OPEN_INSTALL_DATA_YQM", ""));
        // Must run after register_content is bound above, since setHight writes into it.
        setHight();

    }

    @Override
    public void initData() {
        super.initData();


    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.register_yqm_clear,
                R.id.register_pwd_clear,
                R.id.register_choice_ll,
                R.id.register_un_clear,
                R.id.register_code_btn_rl,
                R.id.register_pwd_iv,
                R.id.register_btn,
                R.id.register_code_btn_rl);
    }


    /**
     * Only reached after onClick has checked the number's format. The dialog cannot be cancelled,
     * so it stays up until one of sendSms's callbacks dismisses it.
     */
    public void getAuthCode() {//获取验证码
        getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        String json = JsonManager.beanToJson(new RequestOther().
                setMobile(register_un.getText().toString()).setStyle(1));
        getPresenter().sendSms(json);
    }

    /**
     * Marks two fixed ranges of login_desc: characters 7 to 18 (end 19 is exclusive, so 12
     * characters) and 20 to the end. Each range gets a colour span and a TextViewURLSpan keyed by
     * a string resource. The offsets are hard-coded, so any edit to login_desc must keep them
     * aligned, and a string shorter than 20 characters makes setSpan throw.
     */
    public void setHight() {
        String str = getString(R.string.login_desc);
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_yew_ff)), 7, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_yew_ff)), 20, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextViewURLSpan(getString(R.string.tip_comment_1)), 7, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextViewURLSpan(getString(R.string.tip_comment_2)), 20, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // ClickableSpan only receives taps when LinkMovementMethod is set. The transparent
        // highlight hides the pressed-link colour.
        register_content.setMovementMethod(LinkMovementMethod.getInstance());
        register_content.setText(spannableString);
        register_content.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_yqm_clear://邀请码清空
                register_yqm.setText("");
                break;
            case R.id.register_pwd_clear://密码清空
                register_pwd.setText("");
                break;
            case R.id.register_choice_ll://选择同意协议
                changeAgreeIv(!agreeFlag);
                break;
            case R.id.register_un_clear://用户名清空
                register_un.setText("");
                break;
            case R.id.register_code_btn_rl://获取验证码
                // Format is checked only here, before an SMS request; the submit path below checks
                // only that the number is non-empty.
                if (LhjUtlis.isMobileNO2(register_un.getText().toString())) {
                    getAuthCode();
                } else {
                    JUtils.Toast("请填写正确的手机号");
                }
                break;
            case R.id.register_pwd_iv://密码显示和隐藏
                // Flipping the flag swaps the eye icon and the transformation. setSelection then
                // keeps the cursor at the end of the existing text.
                pwd_status = !pwd_status;
                register_pwd_iv.setImageResource(pwd_status ? R.mipmap.eyes2 : R.mipmap.eyes1);
                register_pwd.setTransformationMethod(pwd_status ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                register_pwd.setSelection(register_pwd.getText().length());
                break;
            case R.id.register_btn://注册
                // Checks run in order and the first failure shows a toast and returns: empty
                // phone, empty code, empty password, password shorter than 6 characters, agreement
                // not ticked. Only length is tested, so "abc12" (5 characters) stops at the length
                // check while "abc123" passes.
                if (TextUtils.isEmpty(register_un.getText().toString())) {
                    JUtils.Toast("请填写手机号");
                    return;
                }

                if (TextUtils.isEmpty(register_code.getText().toString())) {
                    JUtils.Toast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(register_pwd.getText().toString())) {
                    JUtils.Toast("请设置密码");
                    return;
                }
                if (register_pwd.getText().toString().length() < 6) {
                    JUtils.Toast("至少6位数字或英文字母");
                    return;
                }
                if (!agreeFlag) {
                    JUtils.Toast("请先阅读并同意一球必应用户协议和隐私政策");
                    return;
                }
                getExpansion().showProgressDialog("请稍后...");
                ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCancelable(false);
                ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
                String json = JsonManager.beanToJson(new RequestOther().
                        setMobile(register_un.getText().toString()).
                        setUn(register_un.getText().toString()).
                        setPwd(register_pwd.getText().toString()).
                        setYqcode(register_yqm.getText().toString().toUpperCase()).
                        setYzcode(register_code.getText().toString()).
                        setUsrc(2001).
                        setMac(BaseApplication.getInstance().getMac()).
                        setLoginmode(todo));
                getPresenter().register(json);
                break;
        }
    }

    /**
     * Updates the icon and the flag, then calls isFlag so the submit button's look follows the new
     * agreement state.
     */
    public void changeAgreeIv(boolean b) {
        register_choice_ll_iv.setImageResource(b ? R.mipmap.chooseagree_selected : R.mipmap.choose_disagree2);
        agreeFlag = b;
        isFlag();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The Editable argument is ignored; all three clear buttons are recomputed, each visible only
     * when its own field has text and focus. The code field has no clear button.
     */
    @Override
    public void afterTextChanged(Editable s) {
        register_un_clear.setVisibility(register_un.getText().toString().length() > 0 && register_un.isFocused() ?
                View.VISIBLE : View.INVISIBLE);
        register_pwd_clear.setVisibility(register_pwd.getText().toString().length() > 0 && register_pwd.isFocused() ?
                View.VISIBLE : View.INVISIBLE);
        register_yqm_clear.setVisibility(register_yqm.getText().toString().length() > 0 && register_yqm.isFocused() ?
                View.VISIBLE : View.INVISIBLE);
        isFlag();

    }

    /**
     * Only changes appearance: the button looks enabled when phone, password and code are
     * non-empty and the agreement is ticked. The invite code is optional and not counted. Password
     * length is not tested here, so a 3-character password still shows the enabled look while
     * onClick rejects it.
     */
    private void isFlag() {
        boolean flag = !TextUtils.isEmpty(register_un.getText().toString()) &&
                !TextUtils.isEmpty(register_pwd.getText().toString()) &&
                !TextUtils.isEmpty(register_code.getText().toString()) && agreeFlag;
        register_btn.setBackground(ContextCompat.getDrawable(this, flag ? R.mipmap.btn_keep : R.mipmap.btn_keep_no));
        register_btn_tv.setAlpha(flag ? 1f : 0.5f);
        register_btn_tv.setTextColor(ContextCompat.getColor(this, flag ? R.color.color_white_ff : R.color.color_black_33));
    }



    /**
     * Puts every clear button and underline back in the unfocused state before onFocusChange
     * highlights one field.
     */
    public void clear() {
        register_un_clear.setVisibility(View.INVISIBLE);
        register_pwd_clear.setVisibility(View.INVISIBLE);
        register_yqm_clear.setVisibility(View.INVISIBLE);
        register_un_line.setBackgroundColor(ContextCompat.getColor(this, R.color.line_f3));
        register_pwd_line.setBackgroundColor(ContextCompat.getColor(this, R.color.line_f3));
        register_code_line.setBackgroundColor(ContextCompat.getColor(this, R.color.line_f3));
        register_yqm_line.setBackgroundColor(ContextCompat.getColor(this, R.color.line_f3));
    }

    /**
     * hasFocus is never read, so a field that loses focus also gets its line highlighted.
     * Whichever callback runs last decides which field looks active.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        clear();
        switch (view.getId()) {
            case R.id.register_un:
                register_un_line.setBackgroundColor(ContextCompat.getColor(this, R.color.color_mo_21));
                register_un_clear.setVisibility(register_un.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
                break;
            case R.id.register_pwd:
                register_pwd_line.setBackgroundColor(ContextCompat.getColor(this, R.color.color_mo_21));
                register_pwd_clear.setVisibility(register_pwd.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
                break;
            case R.id.register_code:
                register_code_line.setBackgroundColor(ContextCompat.getColor(this, R.color.color_mo_21));
                break;
            case R.id.register_yqm:
                register_yqm_line.setBackgroundColor(ContextCompat.getColor(this, R.color.color_mo_21));
                register_yqm_clear.setVisibility(register_yqm.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
                break;
        }
    }

    //用于点击
    private class TextViewURLSpan extends ClickableSpan {
        private String clickString;

        public TextViewURLSpan(String clickString) {
            super();
            this.clickString = clickString;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so no link colour or underline is applied; the colour comes
            // from the ForegroundColorSpan set in setHight.
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }

        @Override
        public void onClick(View view) {
            if (clickString.equals(getString(R.string.tip_comment_1))) {
                WebViewCommonActivity.luanchActivity(RegisterActivity.this, 2);
            } else if (clickString.equals(getString(R.string.tip_comment_2))) {
                WebViewCommonActivity.luanchActivity(RegisterActivity.this, 1);
            }
        }

    }

}
