package com.talvilia.sport.ui.function.room.box.set;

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
import com.talvilia.sport.ui.json.api.RequestBox;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;

@RequiresPresenter(BoxChangePwdActivityPresenter.class)
public class BoxChangePwdActivity extends BeamToolBarActivity<BoxChangePwdActivityPresenter> implements TextWatcher, View.OnFocusChangeListener {
    public static void luanchActivity(Context context, int todo, BoxBean boxBean) {
        Intent intent = new Intent(context, BoxChangePwdActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("boxBean", boxBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_box_change_pwd);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | (todo == 1 ? WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN : WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE));
    }

    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        baseTitleBar.setTitleText("修改密码");
    }

    int todo;
    BoxBean boxBean;

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        boxBean = (BoxBean) getIntent().getSerializableExtra("boxBean");
        // An empty bean stands in for a missing extra so that getBoxid() in onClick never
        // dereferences null.
        if (boxBean == null) {
            boxBean = new BoxBean();
        }
    }

    /**
     * The underline views under each field; clear() resets them and onFocusChange highlights one.
     */
    View box_pwd_old_pwd_line, box_pwd_pwd_line;

    ImageButton box_pwd_old_pwd_clear, box_pwd_pwd_clear;
    private EditText box_pwd_pwd, box_pwd_old_pwd;
    private ImageView box_pwd_pwd_iv, box_pwd_old_pwd_iv;
    private RelativeLayout box_pwd_btn;
    private TextView box_pwd_btn_tv;

    @Override
    public void initView() {
        super.initView();
        box_pwd_old_pwd_line = get(R.id.box_pwd_old_pwd_line);
        box_pwd_pwd_line = get(R.id.box_pwd_pwd_line);
        box_pwd_old_pwd_clear = get(R.id.box_pwd_old_pwd_clear);
        box_pwd_pwd_clear = get(R.id.box_pwd_pwd_clear);
        box_pwd_pwd = get(R.id.box_pwd_pwd);
        box_pwd_old_pwd = get(R.id.box_pwd_old_pwd);
        box_pwd_pwd_iv = get(R.id.box_pwd_pwd_iv);
        box_pwd_old_pwd_iv = get(R.id.box_pwd_old_pwd_iv);
        box_pwd_btn = get(R.id.box_pwd_btn);
        box_pwd_btn_tv = get(R.id.box_pwd_btn_tv);
        // Both fields share this activity as watcher and focus listener, so afterTextChanged and
        // onFocusChange must work out which field each result belongs to.
        box_pwd_old_pwd.addTextChangedListener(this);
        box_pwd_pwd.addTextChangedListener(this);
        box_pwd_old_pwd.setOnFocusChangeListener(this);
        box_pwd_pwd.setOnFocusChangeListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.box_pwd_old_pwd_clear,
                R.id.box_pwd_pwd_clear, R.id.box_pwd_old_pwd_iv, R.id.box_pwd_pwd_iv, R.id.box_pwd_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.box_pwd_old_pwd_clear:
                box_pwd_old_pwd.setText("");
                break;
            case R.id.box_pwd_pwd_clear:
                box_pwd_pwd.setText("");
                break;
            case R.id.box_pwd_old_pwd_iv:
                // old_status starts false, so the text is masked. The first tap sets it true,
                // swaps to eyes2 and shows plain text; the next tap masks it again.
                old_status = !old_status;
                box_pwd_old_pwd_iv.setImageResource(old_status ? R.mipmap.eyes2 : R.mipmap.eyes1);
                box_pwd_old_pwd.setTransformationMethod(old_status ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Moves the cursor back to the end after the transformation method is swapped.
                box_pwd_old_pwd.setSelection(box_pwd_old_pwd.getText().length());
                break;
            case R.id.box_pwd_pwd_iv:
                pwd_status = !pwd_status;
                box_pwd_pwd_iv.setImageResource(pwd_status ? R.mipmap.eyes2 : R.mipmap.eyes1);
                box_pwd_pwd.setTransformationMethod(pwd_status ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                box_pwd_pwd.setSelection(box_pwd_pwd.getText().length());
                break;
            case R.id.box_pwd_btn:
                // The old password is checked first. Each empty field stops the save with its own
                // toast, and the new value is not compared with the old one.
                if (TextUtils.isEmpty(box_pwd_old_pwd.getText().toString())) {
                    JUtils.Toast("请填写旧密码");
                    return;
                }
                if (TextUtils.isEmpty(box_pwd_pwd.getText().toString())) {
                    JUtils.Toast("请设置密码");
                    return;
                }
                // The dialog opens here rather than in the presenter, and it cannot be cancelled.
                // Nothing in this class dismisses it, so that is left to the resetPwd path.
                getExpansion().showProgressDialog("请稍后...");
                ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCancelable(false);
                ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
                // Unlike the name and notice screens, no flag is set. The request carries the user
                // id, box id and both encrypted passwords.
                String json = JsonManager.beanToJson(new RequestBox().setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                        .setBoxid(boxBean.getBoxid()).setOldpwd(TalviliaMd5.encrypt(box_pwd_old_pwd.getText().toString())).setNewpwd(TalviliaMd5.encrypt(box_pwd_pwd.getText().toString())));
                getPresenter().resetPwd(json);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // A clear button shows only when its field has text and holds focus. Example: text in both
        // fields while typing in the new one shows just the new field's clear button.
        box_pwd_pwd_clear.setVisibility(box_pwd_pwd.getText().toString().length() > 0 && box_pwd_pwd.isFocused() ? View.VISIBLE : View.INVISIBLE);
        box_pwd_old_pwd_clear.setVisibility(box_pwd_old_pwd.getText().toString().length() > 0 && box_pwd_old_pwd.isFocused() ? View.VISIBLE : View.INVISIBLE);

        // True only when both fields are non-empty, matching the checks onClick makes before
        // submitting.
        boolean aBoolean = (!TextUtils.isEmpty(box_pwd_old_pwd.getText().toString()) && !TextUtils.isEmpty(box_pwd_pwd.getText().toString()));
        box_pwd_btn.setBackground(ContextCompat.getDrawable(this, aBoolean ? R.mipmap.btn_keep : R.mipmap.btn_keep_no));
        box_pwd_btn_tv.setAlpha(aBoolean ? 1 : 0.5f);
        box_pwd_btn_tv.setTextColor(ContextCompat.getColor(this, aBoolean ? R.color.color_white_ff : R.color.color_black_33));
    }

    /**
     * Hides both clear buttons and returns both underlines to line_f3, so the caller can highlight
     * a single field.
     */
    public void clear() {

        box_pwd_old_pwd_clear.setVisibility(View.INVISIBLE);
        box_pwd_pwd_clear.setVisibility(View.INVISIBLE);
        box_pwd_old_pwd_line.setBackgroundColor(ContextCompat.getColor(this, R.color.line_f3));
        box_pwd_pwd_line.setBackgroundColor(ContextCompat.getColor(this, R.color.line_f3));
    }

    /**
     * Both default to false, which means masked; they flip in onClick for the eye icons.
     */
    boolean pwd_status, old_status;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // hasFocus is not consulted. Every focus event resets both fields, then highlights the
        // view that raised it and shows its clear button if it has text.
        clear();
        switch (v.getId()) {
            case R.id.box_pwd_old_pwd:
                box_pwd_old_pwd_line.setBackgroundColor(ContextCompat.getColor(this, R.color.color_mo_21));
                box_pwd_old_pwd_clear.setVisibility(box_pwd_old_pwd.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
                break;
            case R.id.box_pwd_pwd:
                box_pwd_pwd_line.setBackgroundColor(ContextCompat.getColor(this, R.color.color_mo_21));
                box_pwd_pwd_clear.setVisibility(box_pwd_pwd.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
                break;
        }
    }

}
