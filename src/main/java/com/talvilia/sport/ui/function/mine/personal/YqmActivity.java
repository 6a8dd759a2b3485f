/*
 * Invitation-code screen. It shows the user's own code with a copy button. Only while the stored
 * profile has no used code, it also shows a second row where another code can be entered and
 * submitted through YqmActivityPresenter. The entry field reports each change to onTextChange,
 * which hides the keyboard and gives the submit button its enabled look once the entry is
 * complete. A FloatOnKeyboardLayout anchored on the submit button calls back with a popup flag;
 * when the flag is true, the screen focuses the entry field and asks for the keyboard.
 */
package com.talvilia.sport.ui.function.mine.personal;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.view.FloatOnKeyboardLayout;
import com.talvilia.sport.ui.view.PassWordEdiTtext;

@RequiresPresenter(YqmActivityPresenter.class)
public class YqmActivity extends BeamToolBarActivity<YqmActivityPresenter> implements PassWordEdiTtext.OnTextChangeListener {

    private PassWordEdiTtext my_yqm_code, my_yqm_code2;
    private RelativeLayout my_yqm_btn2;
    private TextView my_yqm_btn2_tv;
    RelativeLayout my_yqm_rl2;

    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, YqmActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_yqm_btn:
                copyInvitedCode(my_yqm_code.getText().toString());
                break;
            case R.id.my_yqm_btn2:
                // The entry is upper-cased before both checks and before sending, so "ab12cd" and
                // "AB12CD" are treated alike. The own code is upper-cased too, so the self-invite
                // check ignores case.
                String yqm = my_yqm_code2.getText().toString().toUpperCase();
                // Entries shorter than six characters are rejected; longer input is not limited
                // here.
                if (yqm.length() < 6) {
                    JUtils.Toast("请填写6位邀请码");
                    return;
                }
                if (yqm.equals(my_yqm_code.getText().toString().toUpperCase())) {
                    JUtils.Toast("不能邀请自己");
                    return;
                }
                // The dialog cannot be cancelled by pressing back or touching outside while the
                // request runs.
                getExpansion().showProgressDialog("请稍后...");
                ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCancelable(false);
                ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
                getPresenter().requestData(yqm);
                break;
        }
    }

    /**
     * Copies str as plain text under the clip label "Label" to the system clipboard, then confirms
     * with a toast. The caller passes the text of the own-code field.
     */
    public void copyInvitedCode(String str) {
        // 获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        ClipData clipData = ClipData.newPlainText("Label", str);

        // 把数据集设置（复制）到剪贴板
        clipboard.setPrimaryClip(clipData);
        JUtils.Toast("复制成功");
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.my_yqm_btn, R.id.my_yqm_btn2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_my_yqm);
    }

    @Override
    public void initView() {
        super.initView();
        FloatOnKeyboardLayout my_yqm_rl = get(R.id.my_yqm_rl);
        my_yqm_rl2 = get(R.id.my_yqm_rl2);
        my_yqm_code = get(R.id.my_yqm_code);
        my_yqm_code2 = get(R.id.my_yqm_code2);
        my_yqm_btn2 = get(R.id.my_yqm_btn2);
        my_yqm_btn2_tv = get(R.id.my_yqm_btn2_tv);

        UserDataBean info = UserDataManager.newInstance().getUserInfo();
        // TextUtils.isEmpty treats both null and "" as no used code, which shows the entry row.
        // Otherwise the row is removed from the layout with GONE.
        my_yqm_rl2.setVisibility(TextUtils.isEmpty(info.getUsedyqcode()) ? View.VISIBLE : View.GONE);
        my_yqm_code.setText(info.getYqcode());

        my_yqm_code2.setOnTextChangeListener(this);

        // The layout is anchored on the submit button. When it reports a popup, showInput focuses
        // the entry field and requests the keyboard with SHOW_IMPLICIT.
        my_yqm_rl.setAnchor(get(R.id.my_yqm_btn2));
        my_yqm_rl.setPopupListener(new FloatOnKeyboardLayout.OnKeyboardPopupListener() {
            @Override
            public void onKeyboardPopup(boolean popup) {
                if (popup) {
                    showInput(my_yqm_code2);
                }
            }
        });
    }

    /**
     * The focus request comes first so the input method has a focused view to attach to.
     */
    public void showInput(EditText et) {
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        baseTitleBar.setTitleText2("邀请码");
        baseTitleBar.left_center.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTextChange(String text, boolean isComplete) {
        // Completion controls both hiding the keyboard and the enabled look. The submit button
        // only changes appearance, so onClick still checks the length.
        if (isComplete) {
            hideInput();
        }
        boolean enabled = isComplete;
        my_yqm_btn2_tv.setAlpha(enabled ? 1f : 0.5f);
        my_yqm_btn2.setBackground(ContextCompat.getDrawable(this, enabled ? R.mipmap.btn_keep : R.mipmap.btn_keep_no));
        my_yqm_btn2_tv.setTextColor(ContextCompat.getColor(this, enabled ? R.color.color_white_ff : R.color.color_black_33));
    }

    protected void hideInput() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null if the window's decor view does not exist yet, and in that
        // case no hide request is made.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
