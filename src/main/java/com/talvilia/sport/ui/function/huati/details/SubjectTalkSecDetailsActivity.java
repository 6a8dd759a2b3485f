/*
 * Shows the replies to one comment floor, with an input bar for posting a reply. luanchActivity
 * packs the comment bean, the floor position, a uid and a type into the intent. getExtra reads
 * them back, and initView then uses pos for the title and the bean for the list header, so it
 * relies on getExtra and initTitleBar having run first. The list and its paging come from
 * SubjectTalkSecDetailsActivityPresenter, started by onRefresh in initData. A reply must pass two
 * gates in onClick, community rule acceptance and checkHuDong, before its text goes to the
 * presenter's PinlunHt.
 */
package com.talvilia.sport.ui.function.huati.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamListActivity;
import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogRuleSheQu;
import com.talvilia.sport.ui.dialog.DialogTipHuaTi;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.model.SubjectTalkDbean;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.view.HideKeyboard;

@RequiresPresenter(SubjectTalkSecDetailsActivityPresenter.class)
public class SubjectTalkSecDetailsActivity extends BeamListActivity<SubjectTalkSecDetailsActivityPresenter, SubjectTalkDbean>
        implements View.OnClickListener {

    /**
     * Set by initTitleBar and read by initView to show the floor number.
     */
    BeamToolBarActivity<SubjectTalkSecDetailsActivityPresenter>.BaseTitleBar titleBar;

    RelativeLayout sot_details_bottom_rl;
    TextView sot_details_send_btn;
    EditText sot_details_ed;
    DialogRuleSheQu dialogRuleSheQu;
    DialogTipHuaTi dialogTipHt;

    /**
     * The comment bean passed under the extra "id", used for the list header.
     */
    SubjectTalkDbean id;
    String Hfuid;
    int pos;

    public static void luanchActivity(Context context, int type, int pos, SubjectTalkDbean id, String Hfuid) {
        Intent intent = new Intent(context, SubjectTalkSecDetailsActivity.class);
        intent.putExtra("todo", type);
        intent.putExtra("pos", pos);
        // The bean travels as a Serializable extra and is read back with getSerializableExtra.
        intent.putExtra("id", id);
        intent.putExtra("Hfuid", Hfuid);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
    }

    @Override
    public void getExtra() {
        super.getExtra();
        id = (SubjectTalkDbean) getIntent().getSerializableExtra("id");
        Hfuid = getIntent().getStringExtra("Hfuid");
        // A missing position falls back to 0.
        pos = getIntent().getIntExtra("pos", 0);
    }

    private HideKeyboard hideKeyboard;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The keyboard helper exists only after initView, so it may still be null here.
        if (hideKeyboard != null) {
            hideKeyboard.dismiss();
        }
    }

    @Override
    public void initView() {
        super.initView();

        sot_details_bottom_rl = (RelativeLayout) get(R.id.sot_details_bottom_rl);
        sot_details_ed = (EditText) get(R.id.sot_details_ed);
        sot_details_send_btn = (TextView) get(R.id.sot_details_send_btn);
        setTalk();
        // The title is the floor position followed by the reply label, for example 3 gives floor
        // 3's replies.
        titleBar.setTitleText2(pos + "楼回复");

        // The comment itself heads the list above its replies.
        getPresenter().getAdapter().addHeader(new SubjectTalkSecDetailsHeaderAdapter(this, id));

        // Kept in a field so onDestroy can dismiss it.
        hideKeyboard = new HideKeyboard(this).init().setHeightListener(new HideKeyboard.HeightListener() {
            @Override
            public void onHeightChanged(int height) {
                // keep the input bar above the soft keyboard
                sot_details_bottom_rl.setTranslationY(-height);
            }
        });
    }

    public void showInput(EditText id) {
        // Focus comes first, because the input method shows the keyboard only for a focused view.
        id.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(id, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view may not exist yet, and hiding needs its window token, so a null view
        // skips the call.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Enables the input bar and send button, and gives the field a rounded background and a
     * reply-to-poster hint.
     */
    public void setTalk() {

        sot_details_ed.setHint("回复楼主…");
        sot_details_ed.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_garyf8_radius16));
        sot_details_send_btn.setTextColor(ContextCompat.getColor(this, R.color.color_yew_ff));

        sot_details_ed.setFocusable(true);
        sot_details_ed.setEnabled(true);
        sot_details_send_btn.setEnabled(true);
        sot_details_send_btn.setFocusable(true);
        sot_details_bottom_rl.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        // Loads the first page of replies through the presenter.
        getPresenter().onRefresh();
    }

    @Override
    public void setListener() {
        super.setListener();

        setOnClickListener(this, new int[]{
                R.id.sot_details_send_btn,
                R.id.sot_details_ed,
        });
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.sot_details_ed || v.getId() == R.id.sot_details_send_btn) {
            // the community rules must be accepted before posting
            if (!((String) SPHelp.getUserParam("SP_RULE_SHEQU", "")).equals("SP_RULE_SHEQU")) {
                hideInput();

                if (dialogRuleSheQu == null) {
                    dialogRuleSheQu = new DialogRuleSheQu(this, 1, true, new DialogRuleSheQu.Listener() {
                        @Override
                        public void submit() {
                            SPHelp.setUserParam("SP_RULE_SHEQU", "SP_RULE_SHEQU");
                            dialogRuleSheQu.dismiss();
                        }
                    });
                }
                dialogRuleSheQu.show();
                return;
            }
        }


        if (v.getId() == R.id.sot_details_send_btn) {

            // Then the interaction gate, then non-empty text.
            if (!checkHuDong()) {
                return;
            }
            String s = sot_details_ed.getText().toString();
            if (TextUtils.isEmpty(s)) {
                JUtils.Toast("请填写内容");
                return;
            }

            // The progress dialog cannot be cancelled by back or an outside touch while PinlunHt
            // runs.
            getExpansion().showProgressDialog("请稍后...");
            ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCancelable(false);
            ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
            getPresenter().PinlunHt(s);
        }

    }


    /**
     * A logged-in user passes when the stored limit is -1, meaning none is set, when vip is above
     * 0, or when viplevel reaches the limit. With limit 3, viplevel 2 and no vip, the tip dialog
     * shows and the result is false. A logged-out user is sent to login and also gets false.
     */
    public boolean checkHuDong() {
        UserDataBean user = UserDataManager.newInstance().getUserInfo();
        if (user.isLoginStatus()) {
            int ruleLevel = (Integer) SPHelp.getUserParam("EVENT_HT_LIMIT_COMMENT", Integer.valueOf(-1));
            if (ruleLevel == -1) {
                return true;
            } else if (user.getVip() > 0) {
                return true;
            } else if (user.getViplevel() >= ruleLevel) {
                return true;
            }

            if (dialogTipHt == null) {
                dialogTipHt = new DialogTipHuaTi(this, false, 1);
            }
            dialogTipHt.show();
        } else {
            LoginActivity.luanchActivity(this, 1);
        }
        return false;
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Each reply row is bound by SubjectTalkSecDetailsViewHolder.
        return new SubjectTalkSecDetailsViewHolder(SubjectTalkSecDetailsActivity.this, parent);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // Pull-to-refresh and load-more are on, the no-more footer is off, and view_empty_more is
        // the load-more view.
        config.setLoadmoreAble(true);
        config.setNoMoreAble(false);
        config.setRefreshAble(true);
        config.setLoadMoreRes(R.layout.view_empty_more);
        return config;
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<SubjectTalkSecDetailsActivityPresenter>.BaseTitleBar titleBar) {
        this.titleBar = titleBar;
        titleBar.left_center.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_subject_of_talk_details;
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }
}
