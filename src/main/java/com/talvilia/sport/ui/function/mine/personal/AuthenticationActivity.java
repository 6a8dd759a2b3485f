package com.talvilia.sport.ui.function.mine.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;

/**
 *Describe:提交实名认证
 *
 */

@RequiresPresenter(AuthenticationActivityPresenter.class)
public class AuthenticationActivity extends BeamToolBarActivity<AuthenticationActivityPresenter> implements TextWatcher {

    /**
     * 0代表普通进入
     * 1代表步骤流程中进入，认证成功后跳转下一步
     */
    int todo = 0;

    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, AuthenticationActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        // Falls back to 0, the normal entry, when the caller set no extra.
        todo = getIntent().getIntExtra("todo", 0);
    }

    BaseTitleBar titleBar;

    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        titleBar = baseTitleBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_authentication);
    }

    @Override
    public void initView() {
        super.initView();
        auth_ok_ll = get(R.id.auth_ok_ll);
        aut_ok_name = get(R.id.aut_ok_name);
        aut_ok_card = get(R.id.aut_ok_card);

        auth_no_ll = get(R.id.auth_no_ll);
        auth_name = get(R.id.auth_name);
        auth_card = get(R.id.auth_card);
        auth_phone = get(R.id.auth_phone);
        auth_btn = get(R.id.auth_btn);
        auth_btn_tv = get(R.id.auth_btn_tv);
        auth_code = get(R.id.auth_code);
        auth_code_btn = get(R.id.auth_code_btn);
        auth_code_btn_rl = get(R.id.auth_code_btn_rl);

        auth_step_rl = get(R.id.auth_step_rl);
        titleBar.setTitleText(todo == 0 ? "" : "提交信息");
        titleBar.setTitleText2(todo == 1 ? "" : "实名认证");
        titleBar.left_center.setVisibility(todo == 1 ? View.GONE : View.VISIBLE);
        setData();
    }

    public void setData() {
        // When a realname is stored, only the result panel is filled and shown. No text watchers
        // are attached in that case, so the submit button is never restyled.
        if (!TextUtils.isEmpty(UserDataManager.newInstance().getUserInfo().getRealname())) {
            aut_ok_name.setText(UserDataManager.newInstance().getUserInfo().getRealname());
            aut_ok_card.setText(UserDataManager.newInstance().getUserInfo().getIdnumber());
            auth_ok_ll.setVisibility(View.VISIBLE);
        } else {
            // The phone field stays editable only when no mobile is stored. A stored mobile is
            // prefilled and the field is locked.
            auth_phone.setFocusable(TextUtils.isEmpty(UserDataManager.newInstance().getUserInfo().getMobile()));
            auth_phone.setEnabled(TextUtils.isEmpty(UserDataManager.newInstance().getUserInfo().getMobile()));
            auth_phone.setText(UserDataManager.newInstance().getUserInfo().getMobile());
            auth_no_ll.setVisibility(View.VISIBLE);
            // Watchers are attached after the phone is prefilled, so that setText does not run
            // afterTextChanged. The button keeps its layout styling until the user types.
            auth_name.addTextChangedListener(this);
            auth_card.addTextChangedListener(this);
            auth_phone.addTextChangedListener(this);
            auth_code.addTextChangedListener(this);
            auth_step_rl.setVisibility(todo == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // auth_back only finishes the activity. The other two ids are handled in onClick.
        setOnClickListener(this, R.id.auth_code_btn_rl, R.id.auth_btn, R.id.auth_back);
    }

    /**
     * These fields are package-visible because the presenter updates them directly: it swaps the
     * panels, sets the verified texts and gives the code button views to its countdown.
     */
    LinearLayout auth_ok_ll;
    TextView aut_ok_name;
    TextView aut_ok_card;
    LinearLayout auth_no_ll;
    private EditText auth_name;
    private EditText auth_card;
    private EditText auth_phone;
    RelativeLayout auth_btn;
    TextView auth_btn_tv;
    RelativeLayout auth_code_btn_rl;
    TextView auth_code_btn;
    private EditText auth_code;
    RelativeLayout auth_step_rl;

    /**
     * Shows a progress dialog that cannot be cancelled by back or by an outside touch. Both of
     * sendSms's callbacks dismiss it. The mobile is sent exactly as typed, with style 4.
     */
    public void getAuthCode() {
        getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        String data = JsonManager.beanToJson(new RequestOther()
                .setMobile(auth_phone.getText().toString())
                .setStyle(4));
        getPresenter().sendSms(data);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // All four inputs share this watcher, so every edit re-checks every field. For example,
        // with name, card and phone filled but the code empty, is is false: the background is
        // btn_keep_no, the alpha is 0.5 and the text colour is color_black_33.
        boolean is = !TextUtils.isEmpty(auth_name.getText().toString())
                && !TextUtils.isEmpty(auth_phone.getText().toString())
                && !TextUtils.isEmpty(auth_card.getText().toString())
                && !TextUtils.isEmpty(auth_code.getText().toString());
        auth_btn.setBackground(ContextCompat.getDrawable(this, is ? R.mipmap.btn_keep : R.mipmap.btn_keep_no));
        auth_btn_tv.setAlpha(is ? 1f : 0.5f);
        auth_btn_tv.setTextColor(ContextCompat.getColor(this, is ? R.color.color_white_ff : R.color.color_black_33));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auth_back:
                finish();
                break;
            case R.id.auth_btn:
                // The button can be clicked even when it looks disabled, so the check is repeated
                // here. It checks name, card, phone and code in that order, and only the first
                // empty field is reported.
                if (TextUtils.isEmpty(auth_name.getText().toString())) {
                    JUtils.Toast("请输入您的姓名");
                } else if (TextUtils.isEmpty(auth_card.getText().toString())) {
                    JUtils.Toast("请输入您的身份证号码");
                } else if (TextUtils.isEmpty(auth_phone.getText().toString())) {
                    JUtils.Toast("请输入您的手机号码");
                } else if (TextUtils.isEmpty(auth_code.getText().toString())) {
                    JUtils.Toast("请输入验证码");
                } else {
                    getPresenter().getAuthentication(auth_name.getText().toString(),
                            auth_card.getText().toString(),
                            auth_phone.getText().toString(),
                            auth_code.getText().toString());
                }
                break;
            case R.id.auth_code_btn_rl:
                // Sends a code request on every tap. The countdown that starts only after a
                // successful send comes from the presenter.
                getAuthCode();
                break;
        }
    }
}
