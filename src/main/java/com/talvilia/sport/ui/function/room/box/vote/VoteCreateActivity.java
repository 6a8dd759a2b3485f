package com.talvilia.sport.ui.function.room.box.vote;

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
import com.cos.frame.bijection.RequiresPresenter;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.dialog.DialogBoxVoteRule;
import com.talvilia.sport.ui.dialog.DialogBoxVoteTrem;
import com.talvilia.sport.ui.model.BoxVoteBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞猜创建页
 */
@RequiresPresenter(value = VoteCreateActivityPresenter.class)
public class VoteCreateActivity extends BeamToolBarActivity<VoteCreateActivityPresenter> implements TextWatcher, View.OnFocusChangeListener{
    private int todo; //0创建 1修改
    private BoxVoteBean boxVoteBean;
    private String boxid;

    /**
     * Returns an empty string instead of null, so the presenter always gets a non-null boxid for
     * the request.
     */
    public String getBoxid() {
        return boxid==null?"":boxid;
    }

    /**
     * Returns this so calls can be chained.
     */
    public VoteCreateActivity setBoxid(String boxid) {
        this.boxid = boxid;
        return this;
    }

    /**
     * 创建
     */
    public static void luanchActivity(Context mContext, int todo,String boxid){
        Intent intent=new Intent(mContext,VoteCreateActivity.class);
        intent.putExtra("todo",todo);
        intent.putExtra("boxid",boxid);
        mContext.startActivity(intent);
    }

    /**
     * 修改
     */
    public static void luanchActivity(Context mContext, int todo, BoxVoteBean bean){
        // Edit launch carries the whole bean as a Serializable extra, and getExtra takes boxid
        // from the bean rather than from a separate extra.
        Intent intent=new Intent(mContext,VoteCreateActivity.class);
        intent.putExtra("todo",todo);
        intent.putExtra("boxVoteBean",bean);
        mContext.startActivity(intent);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        // A missing extra defaults to 0, and any value other than 1 takes the create branch.
        todo = getIntent().getIntExtra("todo",0);
        if (todo==1){//修改
            boxVoteBean = (BoxVoteBean) getIntent().getSerializableExtra("boxVoteBean");
            setBoxid(boxVoteBean.getBoxid());
        }else{
            setBoxid(getIntent().getStringExtra("boxid"));
        }
    }

    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        baseTitleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_black_3c));
        setContentView(R.layout.activity_vote_create);
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialogs, which may still be showing, before the activity goes away.
        if (dialogBoxVoteTrem != null) {
            dialogBoxVoteTrem.dismiss();
        }
        if (dialogBoxVoteRule != null) {
            dialogBoxVoteRule.dismiss();
        }
        super.onDestroy();
    }

    EditText vote_create_title_ed/*标题输入框*/,vote_create_option_ed1/*选项输入框1*/,vote_create_option_ed2/*选项输入框2*/,vote_create_option_ed3/*选项输入框3*/;
    TextView vote_create_trem/*期限*/
            , vote_create_btn_tv;
    ImageButton vote_create_title_clear_ib/*清除*/
            ,vote_create_option_clear_ib1/*清除*/
            ,vote_create_option_clear_ib2/*清除*/
            ,vote_create_option_clear_ib3/*清除*/;
    RelativeLayout vote_create_btn;//发布按钮

    @Override
    public void initView() {
        super.initView();
        TextView vote_createtitle = get(R.id.vote_createtitle);
        vote_createtitle.setText(todo==1?"修改":"创建");

        vote_create_title_ed = get(R.id.vote_create_title_ed);//标题输入框
        vote_create_title_clear_ib = get(R.id.vote_create_title_clear_ib);//标题输入框删除
        vote_create_option_ed1 = get(R.id.vote_create_option_ed1);//选项输入框1
        vote_create_option_clear_ib1 = get(R.id.vote_create_option_clear_ib1);//选项输入框1删除
        vote_create_option_ed2 = get(R.id.vote_create_option_ed2);//选项输入框2
        vote_create_option_clear_ib2 = get(R.id.vote_create_option_clear_ib2);//选项输入框2删除
        vote_create_option_ed3 = get(R.id.vote_create_option_ed3);//选项输入框3
        vote_create_option_clear_ib3 = get(R.id.vote_create_option_clear_ib3);//选项输入框3删除
        vote_create_trem = get(R.id.vote_create_trem);//投票期限

        vote_create_btn = get(R.id.vote_create_btn);//发布按钮
        vote_create_btn_tv = get(R.id.vote_create_btn_tv);//发布

        // One TextWatcher serves all four inputs and the term view, so a term set by the dialog
        // also re-runs afterTextChanged.
        vote_create_title_ed.addTextChangedListener(this);
        vote_create_option_ed1.addTextChangedListener(this);
        vote_create_option_ed2.addTextChangedListener(this);
        vote_create_option_ed3.addTextChangedListener(this);
        vote_create_trem.addTextChangedListener(this);

        vote_create_title_ed.setOnFocusChangeListener(this);
        vote_create_option_ed1.setOnFocusChangeListener(this);
        vote_create_option_ed2.setOnFocusChangeListener(this);
        vote_create_option_ed3.setOnFocusChangeListener(this);

        if (todo==1&&boxVoteBean!=null){//修改
            vote_create_title_ed.setText(boxVoteBean.getTitle());
            vote_create_option_ed1.setText(boxVoteBean.getOption().size()>0?boxVoteBean.getOption().get(0).getValue():"");
            vote_create_option_ed2.setText(boxVoteBean.getOption().size()>1?boxVoteBean.getOption().get(1).getValue():"");
            vote_create_option_ed3.setText(boxVoteBean.getOption().size()>2?boxVoteBean.getOption().get(2).getValue():"");
        }else if (todo!=1){
            vote_create_title_ed.setText("本场比赛的结果是？");
            vote_create_option_ed1.setText("主队胜");
            vote_create_option_ed2.setText("平手");
            vote_create_option_ed3.setText("客队胜");
        }
        // Runs after the watchers are attached, so pre-filling the term text also refreshes the
        // publish button's look.
        initBoxVoteTremData();

    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this,R.id.vote_create_trem
                ,R.id.vote_create_back
                ,R.id.vote_create_rule
                ,R.id.vote_create_btn
                ,R.id.vote_create_title_clear_ib
                ,R.id.vote_create_option_clear_ib1
                ,R.id.vote_create_option_clear_ib2
                ,R.id.vote_create_option_clear_ib3);
    }

    @Override
    public void initData() {
        super.initData();
    }

    DialogBoxVoteTrem dialogBoxVoteTrem;//期限选择窗口
    /**
     * Creates the dialog only once; later calls from the term click reuse the same instance and
     * its current data. On creation, setFirstData and getData fill the term view with a name, so
     * the term view starts non-empty.
     */
    public void initBoxVoteTremData(){
        if (dialogBoxVoteTrem==null){
            dialogBoxVoteTrem = new DialogBoxVoteTrem(this, true, new DialogBoxVoteTrem.DialogBoxVoteTremListener() {
                @Override
                public void tremSelect(DialogBoxVoteTrem.TremEntity data) {
                    // Only the name is shown here; the time sent on publish comes from
                    // dialogBoxVoteTrem.getData().
                    vote_create_trem.setText(data.getName());
                    dialogBoxVoteTrem.dismiss();
                }
            });
            dialogBoxVoteTrem.setFirstData();
            vote_create_trem.setText(dialogBoxVoteTrem.getData().getName());
        }
    }

    /**
     * Kept as a field and cleared on each publish, so the list is reused across attempts.
     */
    List<String> option; //竞猜提交参数
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.vote_create_back://返回
                finish();
                break;
            case R.id.vote_create_btn://发布
                if (TextUtils.isEmpty(vote_create_title_ed.getText().toString())){
                    JUtils.Toast("请填写标题");
                    return;
                }
                boolean ed1 = TextUtils.isEmpty(vote_create_option_ed1.getText().toString());
                boolean ed2 = TextUtils.isEmpty(vote_create_option_ed2.getText().toString());
                boolean ed3 = TextUtils.isEmpty(vote_create_option_ed3.getText().toString());
                // Rejects when at least two of the three options are empty. With only option 2
                // filled, ed1&&ed3 is true and the toast shows; any two filled options pass.
                if ((ed1&&ed2)||(ed1&&ed3)||(ed2&&ed3)){
                    JUtils.Toast("选项数目不得少于两个");
                    return;
                }
                if (TextUtils.isEmpty(vote_create_trem.getText().toString())||(dialogBoxVoteTrem==null&&dialogBoxVoteTrem.getData()==null)){
                    JUtils.Toast("请选择投票期限");
                    return;
                }

                if (option==null)
                    option = new ArrayList<>();
                // Clearing first keeps a second publish tap from appending the same options again.
                option.clear();
                // Options keep field order and skip blanks; with options 1 and 3 filled the list
                // is [option 1, option 3].
                if (!ed1)
                    option.add(vote_create_option_ed1.getText().toString());
                if (!ed2)
                    option.add(vote_create_option_ed2.getText().toString());
                if (!ed3)
                    option.add(vote_create_option_ed3.getText().toString());

                // The vote id is 0 for create and the bean's id for edit; expire is the time of
                // the dialog's current data.
                getPresenter().rquestCreateVote(todo,(todo==1&&boxVoteBean!=null)?boxVoteBean.getId():0
                        ,vote_create_title_ed.getText().toString(),dialogBoxVoteTrem.getData().getTime(),option);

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
            case R.id.vote_create_title_clear_ib:
                vote_create_title_ed.setText("");
                break;
            case R.id.vote_create_trem://期限
                initBoxVoteTremData();
                // Re-applies the current data as the selection before showing, so the dialog opens
                // on the term already chosen.
                if (dialogBoxVoteTrem.getData()!=null)
                dialogBoxVoteTrem.setSelectData(dialogBoxVoteTrem.getData());
                dialogBoxVoteTrem.show();
                break;
            case R.id.vote_create_rule://规则
                // The rule dialog is created lazily on first tap and reused afterwards.
                if (dialogBoxVoteRule==null)
                    dialogBoxVoteRule = new DialogBoxVoteRule(this,true);
                dialogBoxVoteRule.show();
                break;
        }
    }

    /**
     * Sets focusability and enabled state together; the presenter calls this with true when a
     * response or failure arrives.
     */
    public void setCreateBtnFlag(boolean flag){
        vote_create_btn.setFocusable(flag);
        vote_create_btn.setEnabled(flag);
    }

    DialogBoxVoteRule dialogBoxVoteRule;//竞猜规则弹窗

    @Override
    public void afterTextChanged(Editable s) {

        // A clear button shows only while its field has text and focus, so at most the focused
        // field's button is visible.
        vote_create_title_clear_ib.setVisibility(vote_create_title_ed.getText().toString().length()>0&&vote_create_title_ed.isFocused()?View.VISIBLE:View.INVISIBLE);

        vote_create_option_clear_ib1.setVisibility(vote_create_option_ed1.getText().toString().length()>0&&vote_create_option_ed1.isFocused()?View.VISIBLE:View.INVISIBLE);

        vote_create_option_clear_ib2.setVisibility(vote_create_option_ed2.getText().toString().length()>0&&vote_create_option_ed2.isFocused()?View.VISIBLE:View.INVISIBLE);

        vote_create_option_clear_ib3.setVisibility(vote_create_option_ed3.getText().toString().length()>0&&vote_create_option_ed3.isFocused()?View.VISIBLE:View.INVISIBLE);

        // The same two-of-three-empty test that publish uses.
        boolean ed1 = TextUtils.isEmpty(vote_create_option_ed1.getText().toString());
        boolean ed2 = TextUtils.isEmpty(vote_create_option_ed2.getText().toString());
        boolean ed3 = TextUtils.isEmpty(vote_create_option_ed3.getText().toString());
        JLog.e(""+((ed1&&ed2)||(ed1&&ed3)||(ed2&&ed3)));

        // The button looks active only when publish's own checks would pass: a title, at least two
        // options and a term. Only the background and text alpha change, and the button stays
        // clickable, so onClick still validates.
        boolean clickenable = !TextUtils.isEmpty(vote_create_title_ed.getText().toString())
                &&!((ed1&&ed2)||(ed1&&ed3)||(ed2&&ed3))
                &&!TextUtils.isEmpty(vote_create_trem.getText().toString());
        vote_create_btn.setBackground(ContextCompat.getDrawable(this, clickenable?R.mipmap.box_vote_btn_bg2:R.mipmap.box_vote_btn_bg));
        vote_create_btn_tv.setAlpha(clickenable?1:0.4f);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Hides all four clear buttons.
     */
    public void clear(){
        vote_create_title_clear_ib.setVisibility(View.INVISIBLE);

        vote_create_option_clear_ib1.setVisibility(View.INVISIBLE);

        vote_create_option_clear_ib2.setVisibility(View.INVISIBLE);

        vote_create_option_clear_ib3.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on both gain and loss without checking hasFocus. It hides every clear button and
        // then shows the one for v if that field has text. When focus moves between fields, the
        // later callback decides which button stays.
        clear();
        switch (v.getId()){
            case R.id.vote_create_title_ed:
                vote_create_title_clear_ib.setVisibility(vote_create_title_ed.getText().toString().length()>0?View.VISIBLE:View.INVISIBLE);
                break;
            case R.id.vote_create_option_ed1:
                vote_create_option_clear_ib1.setVisibility(vote_create_option_ed1.getText().toString().length()>0?View.VISIBLE:View.INVISIBLE);
                break;
            case R.id.vote_create_option_ed2:
                vote_create_option_clear_ib2.setVisibility(vote_create_option_ed2.getText().toString().length()>0?View.VISIBLE:View.INVISIBLE);
                break;
            case R.id.vote_create_option_ed3:
                vote_create_option_clear_ib3.setVisibility(vote_create_option_ed3.getText().toString().length()>0?View.VISIBLE:View.INVISIBLE);
                break;
        }
    }
}
