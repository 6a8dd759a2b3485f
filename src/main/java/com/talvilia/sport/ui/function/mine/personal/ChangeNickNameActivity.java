package com.talvilia.sport.ui.function.mine.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;

/**
 *Describe:修改昵称页面
 *
 */

@RequiresPresenter(ChangeNickNameActivityPresenter.class)
public class ChangeNickNameActivity extends BeamToolBarActivity<ChangeNickNameActivityPresenter> implements TextWatcher {

    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, ChangeNickNameActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        baseTitleBar.setTitleText2("修改昵称");
        baseTitleBar.left_center.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_change_nick_name);
    }

    protected ImageButton nick_name_clear_ib;
    public EditText nick_name_et;
    private RelativeLayout nick_name_btn;
    private TextView nick_name_btn_tv;

    @Override
    public void initView() {
        super.initView();
        nick_name_clear_ib = get(R.id.nick_name_clear_ib);
        nick_name_et = get(R.id.nick_name_et);
        nick_name_btn = get(R.id.nick_name_btn);
        nick_name_btn_tv = get(R.id.nick_name_btn_tv);
        nick_name_et.addTextChangedListener(this);
        // The watcher is attached before the prefill, so setText runs afterTextChanged and styles
        // the screen for the stored nickname. An empty stored nickname leaves the clear button
        // hidden and the save button grey.
        nick_name_et.setText(UserDataManager.newInstance().getUserInfo().getNickname());
        // Puts the cursor after the prefilled text.
        nick_name_et.setSelection(nick_name_et.getText().length());
    }

    @Override
    public void getExtra() {
        super.getExtra();
        int todo = getIntent().getIntExtra("todo", 0);
        getWindow().setSoftInputMode((todo == 1 ? WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only emptiness matters. At length 0 the clear button becomes INVISIBLE, keeping its
        // space, and the save button uses btn_keep_no with alpha 0.5 and color_black_33.
        nick_name_clear_ib.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        nick_name_btn.setBackground(ContextCompat.getDrawable(this, s.length() > 0 ? R.mipmap.btn_keep : R.mipmap.btn_keep_no));
        nick_name_btn_tv.setAlpha(s.length() > 0 ? 1f : 0.5f);
        nick_name_btn_tv.setTextColor(ContextCompat.getColor(this, s.length() > 0 ? R.color.color_white_ff : R.color.color_black_33));
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.nick_name_clear_ib, R.id.nick_name_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nick_name_clear_ib:
                // Clearing runs afterTextChanged, which hides the clear button and greys the save
                // button.
                nick_name_et.setText("");
                break;
            case R.id.nick_name_btn:
                // TextUtils.isEmpty checks only for length 0, so a name made only of spaces is
                // still sent.
                if (TextUtils.isEmpty(nick_name_et.getText().toString())) {
                    JUtils.Toast("请输入昵称");
                } else {
                    String newNickName = nick_name_et.getText().toString();
                    getPresenter().getUserInfo(newNickName);
                }
                break;
        }
    }
}
