/*
 * Shows the replies of one discussion topic as a refreshable, pageable list whose loading is
 * driven by the presenter, with a reply bar at the bottom. An RxBus subscription made in onCreate
 * and released in onDestroy listens for EventBusEntity messages. One message simply reloads the
 * list. Another sets or clears the thread-starter uid on the shared request object obj and then
 * reloads. The send button passes three gates in order: a stored flag for accepting the community
 * rules, the login and VIP-level check in checkHuDong, and a non-empty text check. Only then does
 * it call the presenter's PinlunHt. The per-row action dialog reports the chosen position back
 * through the reply and report callbacks.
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
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogReportReply;
import com.talvilia.sport.ui.dialog.DialogRuleSheQu;
import com.talvilia.sport.ui.dialog.DialogTipHuaTi;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.json.api.RequestHt;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.SubjectTalkBean;
import com.talvilia.sport.ui.model.SubjectTalkDbean;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.view.HideKeyboard;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(SubjectTalkDetailsActivityPresenter.class)
public class SubjectTalkDetailsActivity
        extends BeamListActivity<SubjectTalkDetailsActivityPresenter, SubjectTalkDbean> implements View.OnClickListener, DialogReportReply.Listener {
    SubjectTalkBean aiBean = new SubjectTalkBean();
    /**
     * Built when the activity instance is created, so the uid is the one held by UserDataManager
     * at that moment. The event handler later changes only lzuid.
     */
    RequestHt obj = new RequestHt().setCid(1).setUid(UserDataManager.newInstance().getUserInfo().getUserid());

    DialogRuleSheQu dialogRuleSheQu;//话题
    /**
     * Comes from the "id" extra and is 0 when the extra is absent.
     */
    int id;
    DialogReportReply dialogReportZan;
    /**
     * True while the thread-starter filter is active, that is, while lzuid holds a non-empty
     * value.
     */
    boolean lzFlag;
    Subscription subscribe;
    RelativeLayout sot_details_bottom_rl;
    EditText sot_details_ed;
    TextView sot_details_send_btn;

    /**
     * The id extra put here is read back in getExtra.
     */
    public static void luanchActivity(Context context, int todo, int id) {
        Intent intent = new Intent(context,
                SubjectTalkDetailsActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Created on first need in checkHuDong and then reused, with setTip switching its text for
     * each action.
     */
    private DialogTipHuaTi dialogTipHt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        //过滤
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity event) {
                if (event.getMsg().equals("EVENT_HT_DETAILS_REFLUSH")) {
                    getPresenter().onRefresh();
                }
                if (event.getMsg().equals("EVENT_HT_LZ_LOOK")) {//楼主
                    // The progress dialog cannot be cancelled, so the user waits for the filtered
                    // reload.
                    getExpansion().showProgressDialog("请稍后...");
                    ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCancelable(false);
                    ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
                    // For example, data "123" filters the list to uid "123" with lzFlag true.
                    // Empty data clears the filter and sets lzFlag false.
                    if (!TextUtils.isEmpty(event.getData().toString())) {
                        obj.setLzuid(event.getData().toString());
                        lzFlag = true;
                    } else {
                        obj.setLzuid("");
                        lzFlag = false;
                    }
                    getPresenter().onRefresh();
                }


            }
        });
    }

    @Override
    public void getExtra() {
        super.getExtra();
        id = getIntent().getIntExtra("id", 0);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // subscribe is assigned in onCreate, so it is non-null by the time the activity is
        // destroyed.
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        // Still null if initView never ran.
        if (null != hideKeyboard) {
            hideKeyboard.dismiss();
        }
    }

    private HideKeyboard hideKeyboard;

    @Override
    public void initView() {
        super.initView();
        sot_details_bottom_rl = get(R.id.sot_details_bottom_rl);
        sot_details_ed = get(R.id.sot_details_ed);
        sot_details_send_btn = get(R.id.sot_details_send_btn);
        //监听键盘
        hideKeyboard = new HideKeyboard(SubjectTalkDetailsActivity.this)
                .init().setHeightListener(new HideKeyboard.HeightListener() {
                    @Override
                    public void onHeightChanged(int height) {
                        // Lifts the reply bar by the keyboard height. A height of 800 moves it up
                        // 800 px, and a height of 0 puts it back.
                        sot_details_bottom_rl.setTranslationY(-height);
                    }
                });
    }

    /**
     * 显示软键盘
     */
    public void showInput(EditText editText) {
        // The edit text takes focus first so the soft keyboard has a target to attach to.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏软键盘
     */
    protected void hideInput() {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window's decor exists, so hiding is skipped then.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

    }

    /**
     * A positive lzuid locks replying by disabling the edit text and the send button and greying
     * their look. Zero or a negative value re-enables both. For example, setTalk(1) locks and
     * setTalk(0) unlocks.
     */
    public void setTalk(int lzuid) {
        if (lzuid > 0) {
            sot_details_ed.setHint("该帖已锁定，暂不能回复");
            sot_details_ed.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_garye4_radius16));
            sot_details_send_btn.setTextColor(ContextCompat.getColor(this, R.color.color_gary_8b));
            sot_details_ed.setFocusable(false);
            sot_details_ed.setEnabled(false);
            sot_details_send_btn.setEnabled(false);
            sot_details_send_btn.setFocusable(false);
        } else {
            sot_details_ed.setHint("回复楼主…");
            sot_details_ed.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_garyf8_radius16));
            sot_details_send_btn.setTextColor(ContextCompat.getColor(this, R.color.color_yew_ff));
            sot_details_ed.setFocusable(true);
            sot_details_ed.setEnabled(true);
            sot_details_send_btn.setEnabled(true);
            sot_details_send_btn.setFocusable(true);
        }
        // Shown in both branches, whichever state was applied.
        sot_details_bottom_rl.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the first load of the list.
        getPresenter().onRefresh();
    }

    @Override
    public void setListener() {
        super.setListener();
        // Both the edit box and the send button come to onClick, so both go through the rules
        // gate.
        setOnClickListener(this,
                R.id.sot_details_send_btn,
                R.id.sot_details_ed
        );
    }

    @Override
    public void onClick(View v) {
        // Until the SP_RULE_SHEQU preference holds its own key as the value, a tap on either view
        // hides the keyboard and shows the rules dialog. Accepting stores that value, so later
        // taps skip the gate.
        if ((v.getId() == R.id.sot_details_ed || v.getId() == R.id.sot_details_send_btn) && !((String) SPHelp.getUserParam("SP_RULE_SHEQU", "")).equals("SP_RULE_SHEQU")) {
            hideInput();
            // Built once and reused on later taps.
            if (null == dialogRuleSheQu) {
                dialogRuleSheQu = new DialogRuleSheQu(this, 1, true, new DialogRuleSheQu.Listener() {
                    @Override
                    public void submit() {
                        SPHelp.setUserParam("SP_RULE_SHEQU", "SP_RULE_SHEQU");
                        dialogRuleSheQu.dismiss();
                    }
                });
            }
            dialogRuleSheQu.show();
        } else {
            // After the rules are accepted, a tap on the edit box matches no case and does
            // nothing.
            switch (v.getId()) {
                case R.id.sot_details_send_btn:
                    //发布
                    if (!checkHuDong(1)) {
                        return;
                    }
                    String content = sot_details_ed.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        JUtils.Toast("请填写内容");
                        return;
                    }
                    getExpansion().showProgressDialog("请稍后...");
                    ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCancelable(false);
                    ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
                    getPresenter().PinlunHt(content);
                    break;
            }
        }

    }


    public boolean checkHuDong(int todo) {
        UserDataBean userInfo = UserDataManager.newInstance().getUserInfo();
        if (userInfo.isLoginStatus()) {
            int zanVip = (int) SPHelp.getUserParam("EVENT_HT_LIMIT_ZAN", -1);//限制点赞
            int commentVIp = (int) SPHelp.getUserParam("EVENT_HT_LIMIT_COMMENT", -1);//限制评论
            boolean flag = false;
            if (zanVip != -1 || commentVIp != -1 || userInfo.getVip() > 0) {//限制vip
                if (userInfo.getVip() > 0) {
                    return true;
                } else {
                    if (todo == 2) {//点赞
                        if (userInfo.getViplevel() >= zanVip) {
                            flag = true;
                        }
                    } else {//评论
                        if (userInfo.getViplevel() >= commentVIp) {
                            flag = true;
                        }
                    }
                    if (!flag) {

                        if (null == dialogTipHt) {
                            dialogTipHt = new DialogTipHuaTi(this, false, todo);
                        }
                        dialogTipHt.setTip(todo);
                        dialogTipHt.show();
                        return false;
                    }
                }
            }
        } else {
            LoginActivity.luanchActivity(this, 1);
            return false;
        }
        // Reached by non-VIP users who meet the level limit, or when no limit is stored.
        return true;
    }

    /**
     * The dialog is created once. Only the position is kept, and it comes back through the reply
     * or report callback.
     */
    public void initReportZan(SubjectTalkDbean item, int possition) {
        if (null == dialogReportZan) {
            dialogReportZan = new DialogReportReply(this, true, this);
        }
        dialogReportZan.setPos(possition);
        dialogReportZan.show();

    }

    public void closeReportZan() {
        if (null != dialogReportZan) {
            // Dismisses only a dialog that is actually showing.
            if (dialogReportZan.isShowing()) {
                dialogReportZan.dismiss();
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_subject_of_talk_details;
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new SubjectTalkDetailsViewHolder(this, parent);
    }

    @Override
    protected ListConfig getConfig() {
        // Turns on pull-to-refresh and load-more with the view_empty_more layout, and turns off
        // the no-more footer.
        ListConfig config = super.getConfig();
        config.setLoadmoreAble(true);
        config.setNoMoreAble(false);
        config.setRefreshAble(true);
        config.setLoadMoreRes(R.layout.view_empty_more);
        return config;
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<SubjectTalkDetailsActivityPresenter>.BaseTitleBar titleBar) {
        titleBar.setTitleText2("足球话题讨论区");
        titleBar.left_center.setVisibility(View.VISIBLE);
    }

    @Override
    public void reply(int possition) {
        closeReportZan();
        // Passes position + 1, so the item at position 0 goes as 1. It also passes that item and
        // the uid from the presenter's topic bean.
        SubjectTalkSecDetailsActivity.luanchActivity(this, 0, possition + 1, getPresenter().getAdapter().getItem(possition), getPresenter().aiBean.getUid());

    }

    @Override
    public void report(int possition) {
        closeReportZan();
        // The item is looked up before the call, so the presenter gets both the data and its
        // position.
        SubjectTalkDbean item = getPresenter().getAdapter().getItem(possition);
        getPresenter().Report(item, possition);
    }
}
