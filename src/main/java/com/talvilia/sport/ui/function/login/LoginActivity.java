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
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.TalviliaMd5;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(LoginActivityPresenter.class)
public class LoginActivity extends BeamToolBarActivity<LoginActivityPresenter> implements TextWatcher, View
        .OnFocusChangeListener {

    private EditText login_un, login_pwd;
    private ImageView login_pwd_iv;
    private RelativeLayout login_btn;
    private TextView login_pwd_forget, login_btn_tv;
    private int todo;
    View login_un_line, login_pwd_line;
    ImageButton login_pwd_clear, login_un_clear;
    /**
     * True while the password is shown as plain text; it starts false, so the field starts masked.
     */
    boolean pwd_status;
    /**
     * RxBus subscription created in onCreate and released in onDestroy.
     */
    Subscription subscribe;
    /**
     * Origin code from the "type" extra. LoginActivityPresenter compares it with 80, and it is
     * passed on to the register and LoginWxActivity screens.
     */
    int type;

    /**
     * Starts this screen with only a login mode, so type reads as 0 in getExtra.
     */
    public static void luanchActivity(Context context, int todo) {
        context.startActivity(new Intent(context, LoginActivity.class).putExtra("todo", todo));
    }

    /**
     * Starts this screen with a login mode and an origin type; getExtra reads both back.
     */
    public static void luanchActivity(Context context, int todo, int type) {
        context.startActivity(new Intent(context, LoginActivity.class).putExtra("todo", todo).putExtra("type", type));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops listening to RxBus once the screen is gone, so later events do not call finish on
        // a destroyed activity.
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_login);
        // Receives every EventBusEntity on RxBus but acts only on EVENT_CLOSE_LOGIN. The presenter
        // posts it after a successful login, and any other poster of the same message closes this
        // screen too.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if (eventBusEntity.getMsg().equals("EVENT_CLOSE_LOGIN")) {
                    // Calls getLoginIp on the application object before closing; its effect lives
                    // in BaseApplication.
                    BaseApplication.getInstance().getLoginIp();
                    finish();
                }
            }
        });
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("");
    }

    @Override
    public void getExtra() {
        super.getExtra();
        // Missing extras read as 0.
        todo = getIntent().getIntExtra("todo", 0);
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initView() {
        super.initView();
        login_un_line = get(R.id.login_un_line);
        login_pwd_line = get(R.id.login_pwd_line);
        login_un_clear = (ImageButton) get(R.id.login_un_clear);
        login_pwd_clear = (ImageButton) get(R.id.login_pwd_clear);

        login_pwd_forget = (TextView) get(R.id.login_pwd_forget);
        login_un = (EditText) get(R.id.login_un);
        login_pwd = (EditText) get(R.id.login_pwd);
        login_pwd_iv = (ImageView) get(R.id.login_pwd_iv);

        login_btn = (RelativeLayout) get(R.id.login_btn);
        login_btn_tv = (TextView) get(R.id.login_btn_tv);

        // For user channels 201 and 301 the forgot-password link is hidden. INVISIBLE keeps its
        // space in the layout, so the other views do not shift.
        if (UserDataManager.newInstance().getUserInfo().getUchannel() == 201
                || UserDataManager.newInstance().getUserInfo().getUchannel() == 301) {
            login_pwd_forget.setVisibility(View.INVISIBLE);
        }
        // Both fields share one TextWatcher and one focus listener, this activity, so
        // afterTextChanged and onFocusChange always refresh both fields together.
        login_un.addTextChangedListener(this);
        login_pwd.addTextChangedListener(this);
        login_un.setOnFocusChangeListener(this);
        login_pwd.setOnFocusChangeListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.login_empower_wx, R.id.login_pwd_clear, R.id.login_un_clear, R.id
                .login_pwd_iv, R.id.login_pwd_forget, R.id.login_btn, R.id.login_register, R.id.login_empower_wx);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_pwd_iv:
                // Flips between masked and plain text and swaps the eye icon to match.
                pwd_status = !pwd_status;
                login_pwd_iv.setImageResource(pwd_status ? R.mipmap.eyes2 : R.mipmap.eyes1);
                login_pwd.setTransformationMethod(pwd_status ? HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());
                // Puts the cursor back at the end of the password after the transformation
                // changes.
                login_pwd.setSelection(login_pwd.getText().length());
                break;
            case R.id.login_register:
                RegisterActivity.luanchActivity(this, 1, type);
                break;
            // Submits only when both fields hold text; otherwise a toast asks for both. The
            // progress dialog is made non-cancelable, so it stays up until the presenter's success
            // or failure callback dismisses it.
            case R.id.login_btn:
                if (!TextUtils.isEmpty(login_un.getText().toString()) && !TextUtils.isEmpty(login_pwd.getText()
                        .toString())) {
                    getExpansion().showProgressDialog("请稍后...");
                    ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCancelable(false);
                    ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
                    // The password is sent only as its TalviliaMd5 digest. The code is fixed at "1".
                    String params = JsonManager.beanToJson(new RequestOther().setUn(login_un.getText().toString())
                            .setCode("1").setPwd(TalviliaMd5.encrypt(login_pwd.getText().toString())).setLoginmode
                                    (todo));
                    // The request runs asynchronously; its result comes back through the
                    // presenter's callbacks, not here.
                    getPresenter().login(params);
                } else {
                    JUtils.Toast("请输入用户名或密码");
                }
                break;
            case R.id.login_pwd_forget:
                ForgetPwdActivity.luanchActivity(this, 1);
                break;
            case R.id.login_un_clear:
                login_un.setText("");
                break;
            case R.id.login_pwd_clear:
                login_pwd.setText("");
                break;
            case R.id.login_empower_wx:
                LoginWxActivity.luanchActivity(this, 0, type);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A clear icon shows only for a field that both has text and has focus. With "abc" typed
        // in the focused name field and an empty password, the name clear icon is VISIBLE and the
        // password one is INVISIBLE.
        login_un_clear.setVisibility(login_un.getText().toString().length() > 0 && login_un.isFocused() ?
                View.VISIBLE : View.INVISIBLE);
        login_pwd_clear.setVisibility(login_pwd.getText().toString().length() > 0 && login_pwd.isFocused() ?
                View.VISIBLE : View.INVISIBLE);

        // The button's look follows whether both fields hold text. With a name but no password,
        // canClick is false, so the disabled background, 0.5 alpha and dark text are used. The
        // click handler checks the same condition again, because the button stays clickable either
        // way.
        boolean canClick = !TextUtils.isEmpty(login_un.getText().toString()) &&
                !TextUtils.isEmpty(login_pwd.getText().toString());
        login_btn.setBackground(ContextCompat.getDrawable(this, canClick ?
                R.mipmap.btn_keep : R.mipmap.btn_keep_no));
        login_btn_tv.setAlpha(canClick ? 1f : 0.5f);
        login_btn_tv.setTextColor(ContextCompat.getColor(this, canClick ? R.color.color_white_ff : R.color
                .color_black_33));
    }

    /**
     * Resets both fields to the unfocused look: both clear icons are hidden and both underlines
     * get the plain line color.
     */
    public void clear() {
        login_un_clear.setVisibility(View.INVISIBLE);
        login_pwd_clear.setVisibility(View.INVISIBLE);
        login_un_line.setBackgroundColor(ContextCompat.getColor(this, R.color.line_f3));
        login_pwd_line.setBackgroundColor(ContextCompat.getColor(this, R.color.line_f3));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // hasFocus is not read. Each call resets both fields, then highlights the line of the
        // field that reported the change and shows its clear icon if it holds text.
        clear();
        switch (v.getId()) {
            case R.id.login_un:
                login_un_line.setBackgroundColor(ContextCompat.getColor(this, R.color.color_mo_21));
                login_un_clear.setVisibility(login_un.getText().toString().length() > 0 ? View
                        .VISIBLE : View.INVISIBLE);
                break;
            case R.id.login_pwd:
                login_pwd_line.setBackgroundColor(ContextCompat.getColor(this, R.color.color_mo_21));
                login_pwd_clear.setVisibility(login_pwd.getText().toString().length() > 0 ? View
                        .VISIBLE : View.INVISIBLE);
                break;
        }
    }
}
