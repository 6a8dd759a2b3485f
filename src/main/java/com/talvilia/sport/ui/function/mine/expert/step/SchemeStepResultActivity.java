package com.talvilia.sport.ui.function.mine.expert.step;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.mine.expert.SchemeExpertMenuActivity;
import com.talvilia.sport.ui.utils.StatusBarUtils;

@RequiresPresenter(SchemeStepResultActivityPresenter.class)
public class SchemeStepResultActivity extends BeamToolBarActivity<SchemeStepResultActivityPresenter> {
    private LinearLayout scheme_auth_result_ll;
    private ImageView scheme_auth_result_iv;
    private TextView scheme_auth_result_tv;
    private TextView scheme_auth_result_btn2;
    private TextView scheme_auth_result_tv1;
    private TextView scheme_auth_result_tv2;
    private int todo;
    int result = -99;
    /**
     * Flag extra, which is -99 when absent.
     */
    int Flag;

    public static void luanchActivity(Context context, int todo, int flag) {
        Intent intent = new Intent(context, SchemeStepResultActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("Flag", flag);
        context.startActivity(intent);
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("审核结果");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(SchemeStepResultActivity.this, ContextCompat.getColor(SchemeStepResultActivity.this, R.color.color_white_ff));
        setContentView(R.layout.activity_scheme_auth_result);
    }

    @Override
    public void initView() {
        super.initView();
        scheme_auth_result_ll = get(R.id.scheme_auth_result_ll);
        scheme_auth_result_iv = get(R.id.scheme_auth_result_iv);
        scheme_auth_result_tv1 = get(R.id.scheme_auth_result_tv1);
        scheme_auth_result_tv2 = get(R.id.scheme_auth_result_tv2);
        scheme_auth_result_tv = get(R.id.scheme_auth_result_tv);
        scheme_auth_result_btn2 = get(R.id.scheme_auth_result_btn2);

    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        Flag = getIntent().getIntExtra("Flag", -99);
    }

    @Override
    public void initData() {
        super.initData();
        if (todo == 1) {
            setData(Flag);
        } else {
            getPresenter().getAuthResult();
        }
    }

    public void setData(int flag) {
        //-1、0 未通过 1 审核通过 3 审核中
        switch (flag) {
            case -1:
            case 0:
                scheme_auth_result_tv1.setText("您的专家申请未通过");
                scheme_auth_result_tv1.setTextColor(ContextCompat.getColor(SchemeStepResultActivity.this, R.color.color_red_fa));
                scheme_auth_result_tv2.setVisibility(View.GONE);
                scheme_auth_result_iv.setImageResource(R.mipmap.scheme_auth_state2);
                scheme_auth_result_tv.setText("重新申请");
                scheme_auth_result_btn2.setVisibility(View.VISIBLE);

                break;
            case 1:
                scheme_auth_result_tv1.setText("您的专家申请已通过");
                scheme_auth_result_tv1.setTextColor(ContextCompat.getColor(SchemeStepResultActivity.this, R.color.color_green_00));
                scheme_auth_result_tv2.setVisibility(View.GONE);
                scheme_auth_result_iv.setImageResource(R.mipmap.scheme_auth_state3);
                scheme_auth_result_tv.setText("设置信息");
                scheme_auth_result_btn2.setVisibility(View.VISIBLE);

                break;
            case 3:
                scheme_auth_result_tv1.setText("您的专家申请审核中…");
                scheme_auth_result_tv1.setTextColor(ContextCompat.getColor(SchemeStepResultActivity.this, R.color.color_mo_21));
                scheme_auth_result_tv2.setVisibility(View.VISIBLE);
                scheme_auth_result_iv.setImageResource(R.mipmap.scheme_auth_state1);
                scheme_auth_result_tv.setText("返回");
                scheme_auth_result_btn2.setVisibility(View.GONE);

                break;
        }
        // The container is hidden only for -99, and INVISIBLE keeps its space. For example, a
        // server reply without Flag parses to -99 and leaves the screen blank.
        scheme_auth_result_ll.setVisibility(flag == -99 ? View.INVISIBLE : View.VISIBLE);
        result = flag;
    }


    /**
     * Acts on the status in flag. 0 or -1 restart at the menu screen, 1 opens the expert menu or
     * profile setup, and 3 just closes; every handled case finishes this screen.
     */
    public void todoSomeThing(int flag) {
        switch (flag) {
            case -1:
            case 0: {
                SchemeStepMenuActivity.luanchActivity(SchemeStepResultActivity.this, 0);
                finish();
            }
            break;
            case 1:
                // A non-empty good-at list on the stored user is taken to mean the user is already
                // an expert, so the expert menu opens for the user's id; otherwise the profile
                // form opens. getGoodat must not return null here.
                if (UserDataManager.newInstance().getUserInfo().getGoodat().size() > 0) {
                    //已经是专家
                    SchemeExpertMenuActivity.luanchActivity(SchemeStepResultActivity.this, UserDataManager.newInstance().getUserInfo().getUserid(), 1);
                } else {
                    SchemeStepInfoActivity.luanchActivity(SchemeStepResultActivity.this, 0);
                }
                finish();
                break;
            case 3:
                finish();
                break;

        }
        // Applies the same visibility and result as setData, so an unmatched flag such as -99
        // leaves the screen hidden.
        scheme_auth_result_ll.setVisibility(flag == -99 ? View.INVISIBLE : View.VISIBLE);
        result = flag;
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.scheme_auth_result_btn, R.id.scheme_auth_result_btn2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The main button acts on the last drawn status. The second button is visible only for
            // statuses 0, -1 and 1, and just closes the screen.
            case R.id.scheme_auth_result_btn:
                todoSomeThing(result);
                break;
            case R.id.scheme_auth_result_btn2:
                finish();
                break;
        }
    }
}
