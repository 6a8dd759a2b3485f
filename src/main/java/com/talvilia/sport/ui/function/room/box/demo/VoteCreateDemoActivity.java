package com.talvilia.sport.ui.function.room.box.demo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.Presenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogBoxVoteRule;
import com.talvilia.sport.ui.dialog.DialogBoxVoteTrem;
import com.talvilia.sport.ui.json.api.RequestBox;
import com.talvilia.sport.ui.model.BoxVoteBean;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票创建
 */
public class VoteCreateDemoActivity extends BeamToolBarActivity<Presenter> implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Title field and three option fields, each paired with an ImageButton that empties it. A
     * button is visible only while its field is focused and has text.
     */
    private EditText vote_create_title_ed;
    private ImageButton vote_create_title_clear_ib;
    private EditText vote_create_option_ed1;
    private ImageButton vote_create_option_clear_ib1;
    private EditText vote_create_option_ed2;
    private ImageButton vote_create_option_clear_ib2;
    private EditText vote_create_option_ed3;
    private ImageButton vote_create_option_clear_ib3;
    private TextView vote_create_trem;
    private RelativeLayout vote_create_btn;
    /**
     * Created on the first tap of the rule view and reused afterwards.
     */
    private DialogBoxVoteRule dialogBoxVoteRule;
    /**
     * Box the vote belongs to; in edit mode it is taken from boxVoteBean.
     */
    private String boxid;

    //0 创建 1 修改
    private int todo;
    private BoxVoteBean boxVoteBean;
    private TextView vote_create_btn_tv;
    /**
     * Toggles the submit button's focusability and enablement together.
     */
    public void setCreateBtnFlag(boolean flag){
        vote_create_btn.setFocusable(flag);
        vote_create_btn.setEnabled(flag);
    }
    public VoteCreateDemoActivity setBoxid(String boxid) {
        this.boxid = boxid;
        return this;
    }

    /**
     * Never returns null: a missing box id becomes an empty string before it goes into RequestBox.
     */
    public String getBoxid() {
        return null == boxid ? "" : boxid;
    }

    /**
     * @param activity
     * @param todo 0=新建   1=修改
     * @param boxid
     */
    public static void luanchActivity(Context activity, int todo, String boxid) {
        // Create-mode launcher; the box id travels as a string extra.
        Intent intent = new Intent(activity, VoteCreateDemoActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("boxid", boxid);
        activity.startActivity(intent);
    }

    public static void luanchActivity(Context activity, int todo, BoxVoteBean boxVoteBean) {
        // Edit-mode launcher; the whole bean travels as a Serializable extra, and the box id is
        // read back from it in getExtra.
        Intent intent = new Intent(activity, VoteCreateDemoActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("boxVoteBean", boxVoteBean);
        activity.startActivity(intent);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        if (todo == 1){
            boxVoteBean = (BoxVoteBean) getIntent().getSerializableExtra("boxVoteBean");
            setBoxid(boxVoteBean.getBoxid());
        }else{
            setBoxid(getIntent().getStringExtra("boxid"));
        }

    }

    @Override
    public void initTitleBar(BaseTitleBar mTitleBarHolder) {
        mTitleBarHolder.toolView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_black_3c));
        setContentView(R.layout.activity_vote_create);

    }

    @Override
    public void onDestroy() {
        // Both dialogs are dismissed before the activity is torn down so that no dialog window
        // outlives it.
        if (null != dialogBoxVoteTrem) {
            dialogBoxVoteTrem.dismiss();
        }
        if (null != dialogBoxVoteRule) {
            dialogBoxVoteRule.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        super.initView();
        TextView tv = (TextView) get(R.id.vote_createtitle);
        // The heading reads 修改 in edit mode and 创建 otherwise.
        tv.setText(todo == 1 ? "修改" : "创建");
        vote_create_title_ed = (EditText) get(R.id.vote_create_title_ed);
        vote_create_title_clear_ib = (ImageButton) get(R.id.vote_create_title_clear_ib);
        vote_create_option_ed1 = (EditText) get(R.id.vote_create_option_ed1);
        vote_create_option_clear_ib1 = (ImageButton) get(R.id.vote_create_option_clear_ib1);
        vote_create_option_ed2 = (EditText) get(R.id.vote_create_option_ed2);
        vote_create_option_clear_ib2 = (ImageButton) get(R.id.vote_create_option_clear_ib2);
        vote_create_option_ed3 = (EditText) get(R.id.vote_create_option_ed3);
        vote_create_option_clear_ib3 = (ImageButton) get(R.id.vote_create_option_clear_ib3);
        vote_create_trem = (TextView) get(R.id.vote_create_trem);
        vote_create_btn = (RelativeLayout) get(R.id.vote_create_btn);

        vote_create_btn_tv = (TextView) get(R.id.vote_create_btn_tv);
        // The term TextView gets the watcher too, so writing a chosen term into it refreshes the
        // submit button style just as typing does.
        vote_create_title_ed.addTextChangedListener(this);
        vote_create_option_ed1.addTextChangedListener(this);
        vote_create_option_ed2.addTextChangedListener(this);
        vote_create_option_ed3.addTextChangedListener(this);
        vote_create_trem.addTextChangedListener(this);

        vote_create_title_ed.setOnFocusChangeListener(this);
        vote_create_option_ed1.setOnFocusChangeListener(this);
        vote_create_option_ed2.setOnFocusChangeListener(this);
        vote_create_option_ed3.setOnFocusChangeListener(this);

        // Prefill runs after the watchers are attached, so each setText fires afterTextChanged.
        // Fields beyond the bean's option count stay empty; for example, a two-option bean leaves
        // the third field blank.
        if (todo == 1 && null != boxVoteBean){
            vote_create_title_ed.setText(boxVoteBean.getTitle());
            vote_create_option_ed1.setText(boxVoteBean.getOption().size()>0?boxVoteBean.getOption().get(0).getValue():"");
            vote_create_option_ed2.setText(boxVoteBean.getOption().size()>1?boxVoteBean.getOption().get(1).getValue():"");
            vote_create_option_ed3.setText(boxVoteBean.getOption().size()>2?boxVoteBean.getOption().get(2).getValue():"");
        }
        // Creating the term dialog here also writes its first entry into the term view, so a fresh
        // form starts with the dialog's first term.
        initBoxVoteTremData();
    }

    @Override
    public void setListener() {
        super.setListener();
        // One click handler serves all eight ids, and onClick dispatches on the view id.
        setOnClickListener(this, new int[]{
                R.id.vote_create_trem,
                R.id.vote_create_back,
                R.id.vote_create_rule,
                R.id.vote_create_btn,
                R.id.vote_create_title_clear_ib,
                R.id.vote_create_option_clear_ib1,
                R.id.vote_create_option_clear_ib2,
                R.id.vote_create_option_clear_ib3
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    DialogBoxVoteTrem dialogBoxVoteTrem;
    public void initBoxVoteTremData(){
        // The null check means the dialog is built only once, so onClick can call this before each
        // show without rebuilding it.
        if (null == dialogBoxVoteTrem){
            dialogBoxVoteTrem = new DialogBoxVoteTrem(this,true, new DialogBoxVoteTrem.DialogBoxVoteTremListener() {
                @Override
                public void tremSelect(DialogBoxVoteTrem.TremEntity data) {
                    // Picking a term writes its name into the term view, which triggers
                    // afterTextChanged, and then closes the dialog.
                    vote_create_trem.setText(data.getName());
                    dialogBoxVoteTrem.dismiss();
                }
            });
            dialogBoxVoteTrem.setFirstData();
            vote_create_trem.setText(dialogBoxVoteTrem.getData().getName());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vote_create_back:
                finish();
                break;
            case R.id.vote_create_trem:
                initBoxVoteTremData();
                if(null != dialogBoxVoteTrem.getData()){
                    dialogBoxVoteTrem.setSelectData(dialogBoxVoteTrem.getData());
                }
                dialogBoxVoteTrem.show();
                break;
            case R.id.vote_create_title_clear_ib:
                vote_create_title_ed.setText("");
                break;
            case R.id.vote_create_option_clear_ib1:
                vote_create_option_ed1.setText("");
                break;
            case R.id.vote_create_option_clear_ib2:
                vote_create_option_ed2.setText("");
                break;
            case R.id.vote_create_option_clear_ib3:
                vote_create_option_ed3.setText("");
                break;
            case R.id.vote_create_rule:
                if (null == dialogBoxVoteRule){
                    dialogBoxVoteRule = new DialogBoxVoteRule(this,true);
                }
                dialogBoxVoteRule.show();
                break;
            case R.id.vote_create_btn:
                // Submit re-checks the same rules that afterTextChanged uses for styling, because
                // that styling does not block clicks.
                if (TextUtils.isEmpty(vote_create_title_ed.getText().toString())) {
                    JUtils.Toast("请填写标题");
                    return;
                }
                // For example, options "A", "", "C" leave only op2e true, so no pair is both empty
                // and the check below passes.
                boolean op1e = TextUtils.isEmpty(vote_create_option_ed1.getText().toString());
                boolean op2e = TextUtils.isEmpty(vote_create_option_ed2.getText().toString());
                boolean op3e = TextUtils.isEmpty(vote_create_option_ed3.getText().toString());
                // at least two options must be filled in
                if (
                        (op1e && op2e)
                                ||
                                (op1e && op3e)
                                ||
                                (op2e && op3e)
                ) {
                    JUtils.Toast("选项数目不得少于两个");
                    return;
                }
                // The term must be shown and the dialog must hold data, because its time becomes
                // the expire value.
                if (TextUtils.isEmpty(vote_create_trem.getText().toString())
                        ||
                       null ==  dialogBoxVoteTrem || null ==  dialogBoxVoteTrem.getData()
                ) {
                    JUtils.Toast("请选择投票期限");
                    return;
                }
                // The list field is reused across submits and cleared first, so it holds only the
                // current non-empty options in field order. With "A", "", "C" it becomes [A, C].
                if (null == option) {
                    option = new ArrayList<>();
                }
                option.clear();
                if (!op1e){
                    option.add(vote_create_option_ed1.getText().toString());
                }
                if (!op2e){
                    option.add(vote_create_option_ed2.getText().toString());
                }
                if (!op3e){
                    option.add(vote_create_option_ed3.getText().toString());
                }

                RequestBox requestBox = new RequestBox()
                        .setTitle(vote_create_title_ed.getText().toString())
                        .setExpire(dialogBoxVoteTrem.getData().getTime())
                        .setBoxid(getBoxid())
                        .setOption(option)
                        .setUid(UserDataManager.newInstance().getUserInfo().getUserid()
                        );
                // The request goes to whatever subscribes to this RxBus message rather than being
                // sent here; the activity then closes.
                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_ROOM_CHAT_DEMO_VOTE").setData(requestBox));
                finish();
                break;
        }
    }
    List<String> option;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // All four clear buttons are recomputed on any change, each visible only when its field
        // has both text and focus.
        vote_create_title_clear_ib.setVisibility(
                vote_create_title_ed.getText().toString().length() > 0 && vote_create_title_ed.isFocused() ? View.VISIBLE : View.INVISIBLE
        );
        vote_create_option_clear_ib1.setVisibility(vote_create_option_ed1.getText().toString().length() > 0 && vote_create_option_ed1.isFocused() ? View.VISIBLE : View.INVISIBLE);
        vote_create_option_clear_ib2.setVisibility(vote_create_option_ed2.getText().toString().length() > 0 && vote_create_option_ed2.isFocused() ? View.VISIBLE : View.INVISIBLE);
        vote_create_option_clear_ib3.setVisibility(vote_create_option_ed3.getText().toString().length() > 0 && vote_create_option_ed3.isFocused() ? View.VISIBLE : View.INVISIBLE);

        boolean op1e = TextUtils.isEmpty(vote_create_option_ed1.getText().toString());
        boolean op2e = TextUtils.isEmpty(vote_create_option_ed2.getText().toString());
        boolean op3e = TextUtils.isEmpty(vote_create_option_ed3.getText().toString());
        // Logs whether fewer than two options are filled.
        JLog.e(((op1e && op2e) ||
                        (op1e && op3e) ||
                        (op2e && op3e))
                        + "");
        // flag is true when the title is non-empty, at least two options are filled and a term is
        // shown. For example, title "Q", options "A" and "B", third blank and a term set gives
        // true.
        boolean flag = !TextUtils.isEmpty(vote_create_title_ed.getText().toString())
                &&
                (
                        !(op1e && op2e)
                                &&
                                !(op1e && op3e)
                                &&
                                !(op2e && op3e)
                )
                && !TextUtils.isEmpty(vote_create_trem.getText().toString());
        // Only the background and the label alpha follow flag; the button's clickability is left
        // as it is.
        vote_create_btn.setBackground(ContextCompat.getDrawable(this, flag ? R.mipmap.box_vote_btn_bg2 : R.mipmap.box_vote_btn_bg));
        vote_create_btn_tv.setAlpha(flag ? 1.0f : 0.4f);
    }

    /**
     * Hides all four clear buttons; onFocusChange calls it before showing the button for the field
     * that fired.
     */
    public void clear(){
        vote_create_title_clear_ib.setVisibility(View.INVISIBLE);
        vote_create_option_clear_ib1.setVisibility(View.INVISIBLE);
        vote_create_option_clear_ib2.setVisibility(View.INVISIBLE);
        vote_create_option_clear_ib3.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Hiding all first leaves at most one clear button visible after a focus change: the one
        // for the field whose event this is, when it has text.
        clear();
        switch (v.getId()) {
            case R.id.vote_create_title_ed:
                vote_create_title_clear_ib.setVisibility(vote_create_title_ed.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
                break;
            case R.id.vote_create_option_ed1:
                vote_create_option_clear_ib1.setVisibility(vote_create_option_ed1.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
                break;
            case R.id.vote_create_option_ed2:
                vote_create_option_clear_ib2.setVisibility(vote_create_option_ed2.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
                break;
            case R.id.vote_create_option_ed3:
                vote_create_option_clear_ib3.setVisibility(vote_create_option_ed3.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
                break;
        }
    }
}
