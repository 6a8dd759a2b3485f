/*
 * Shows one comment's reply thread as a refreshable, load-more list with the parent comment as a
 * header, plus a bottom input for posting a reply. luanchActivity packs the bean, the floor
 * position and a replier uid into the Intent. getExtra reads them back, and initView uses them for
 * the header and the title. Sending a reply goes through checkHuDong, then a non-cancelable
 * progress dialog, then the presenter's PinlunHt. A keyboard height listener shifts the bottom bar
 * so the input stays above the keyboard.
 */
package com.talvilia.sport.ui.function.video.details;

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
import com.talvilia.sport.ui.dialog.DialogTipHuaTi;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.model.SubjectTalkDbean;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.view.HideKeyboard;

@RequiresPresenter(VideoSecDetailsActivityPresenter.class)
public class VideoSecDetailsActivity extends BeamListActivity<VideoSecDetailsActivityPresenter, SubjectTalkDbean> implements View.OnClickListener {
    SubjectTalkDbean id;
    String Hfuid;
    int pos;

    public static void luanchActivity(Context context, int todo, int pos, SubjectTalkDbean bean, String Hfuid) {
        Intent intent = new Intent(context, VideoSecDetailsActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("pos", pos);
        // The bean is stored under the key id and read back in getExtra with getSerializableExtra.
        intent.putExtra("id", bean);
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
        Hfuid = (String) getIntent().getStringExtra("Hfuid");
        // If pos is missing it defaults to 0.
        pos = (int) getIntent().getIntExtra("pos", 0);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hideKeyboard != null) {
            hideKeyboard.dismiss();
        }
    }

    DialogTipHuaTi dialogTipHt;

    RelativeLayout sot_details_bottom_rl;
    EditText sot_details_ed;
    TextView sot_details_send_btn;


    @Override
    public void initView() {
        super.initView();
        sot_details_bottom_rl = (RelativeLayout) get(R.id.sot_details_bottom_rl);

        sot_details_ed = (EditText) get(R.id.sot_details_ed);
        sot_details_send_btn = (TextView) get(R.id.sot_details_send_btn);

        // setTalk touches all three input views, so it has to run after they are looked up.
        setTalk();

        // The pos read from the Intent becomes the floor number in the title; the comment holder
        // passes its adapter position minus one.
        titleBar.setTitleText2(pos + "楼回复");
        getPresenter().getAdapter().addHeader(new VideoSecDetailsHeaderAdapter(this, id));

        hideKeyboard = new HideKeyboard(this).init().setHeightListener(new HideKeyboard.HeightListener() {
            @Override
            public void onHeightChanged(int keyboardheight) {
                // A negative translation lifts the bar by the keyboard height: a 700 px keyboard
                // moves it up 700 px, and a height of 0 puts it back at rest.
                sot_details_bottom_rl.setTranslationY(-keyboardheight);
            }
        });
    }

    private HideKeyboard hideKeyboard;

    public void showInput(EditText et) {
        // Focus comes first because the input method is shown for the focused view.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window's decor exists; in that case there is no
        // token and nothing is hidden.
        View v = this.getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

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
        // The first page of replies is loaded by the presenter's refresh.
        getPresenter().onRefresh();
    }


    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.sot_details_send_btn);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.sot_details_send_btn:

                if (!checkHuDong()) {
                    return;
                }

                final String content = sot_details_ed.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    JUtils.Toast("请填写内容");
                    return;
                }

                // The progress dialog cannot be dismissed by the back key or an outside touch
                // while PinlunHt runs.
                getExpansion().showProgressDialog("请稍后...");
                ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCancelable(false);
                ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
                getPresenter().PinlunHt(content);
                break;
        }
    }

    /**
     * Returns true only for a logged-in user who passes the comment limit stored as
     * EVENT_HT_LIMIT_COMMENT, where -1 (also the default when unset) means no limit. Otherwise the
     * user passes with vip above 0 or viplevel at least the limit. For example, limit 3 with
     * viplevel 2 and vip 0 shows the tip dialog and returns false. A logged-out user is sent to
     * LoginActivity.
     */
    public boolean checkHuDong() {

        UserDataBean userInfo = UserDataManager.newInstance().getUserInfo();
        if (userInfo.isLoginStatus()) {
            int limit = (int) SPHelp.getUserParam("EVENT_HT_LIMIT_COMMENT", -1);
            if (limit == -1) {
                return true;
            } else {
                if (userInfo.getVip() > 0 || userInfo.getViplevel() >= limit) {
                    return true;
                } else {
                    // The tip dialog is built once and reused on later refusals.
                    if (dialogTipHt == null) {
                        dialogTipHt = new DialogTipHuaTi(this, false, 1);
                    }
                    dialogTipHt.show();
                    return false;
                }
            }
        } else {
            LoginActivity.luanchActivity(this, 1);
            return false;
        }
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new VideoSecDetailsViewHolder(this, parent);
    }


    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // Load more and pull refresh are both on, the no-more footer is off, and view_empty_more
        // serves as the load-more layout.
        config.setLoadmoreAble(true);
        config.setNoMoreAble(false);
        config.setRefreshAble(true);
        config.setLoadMoreRes(R.layout.view_empty_more);
        return config;
    }


    BeamToolBarActivity<VideoSecDetailsActivityPresenter>.BaseTitleBar titleBar;

    @Override
    public void initTitleBar(BeamToolBarActivity<VideoSecDetailsActivityPresenter>.BaseTitleBar titleBar) {
        // Kept so initView can set the title text later, which needs this method to have run
        // first.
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
