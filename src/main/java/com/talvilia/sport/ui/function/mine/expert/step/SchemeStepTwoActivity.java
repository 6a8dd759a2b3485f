/*
 * Questionnaire step of the expert application. It lists the questions loaded by
 * SchemeStepTwoActivityPresenter and collects the chosen options before submitting. Each
 * SchemeAnswerBean carries its options as OptionEntity items, and an item's flag marks it as
 * selected. On the submit button the selections are rebuilt into answerBeanHashMap, keyed by
 * question id, which the presenter's submit reads directly from this activity.
 */
package com.talvilia.sport.ui.function.mine.expert.step;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.activity.BeamListActivity;
import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.OptionEntity;
import com.talvilia.sport.ui.model.SchemeAnswerBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RequiresPresenter(SchemeStepTwoActivityPresenter.class)
public class SchemeStepTwoActivity extends BeamListActivity<SchemeStepTwoActivityPresenter, SchemeAnswerBean> implements View.OnClickListener {

    /**
     * Maps each question id, as a string, to the letters picked for it. It is filled in onClick
     * and read by the presenter's submit, so it must be built before submit is called.
     */
    HashMap<String, List<String>> answerBeanHashMap = new HashMap<>();
    int todo;

    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, SchemeStepTwoActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(SchemeStepTwoActivity.
                this, ContextCompat.getColor(SchemeStepTwoActivity.this, R.color.color_white_ff));
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Questions are requested once when the screen starts; refresh and load-more are turned
        // off in getConfig.
        getPresenter().requestData();
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.scheme_auth_step_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scheme_auth_step_btn:
                // Cleared first so that answers from an earlier tap do not linger.
                answerBeanHashMap.clear();

                List<SchemeAnswerBean> allData = getPresenter().getAdapter().getAllData();
                for (int i = 0; i < allData.size(); i++) {
                    List<OptionEntity> answerList = allData.get(i).getAnswerList();
                    List<String> strings = new ArrayList<>();
                    for (int j = 0; j < answerList.size(); j++) {
                        if (answerList.get(j).isFlag()) {
                            // The presenter builds option codes such as "A. "; removing the dot
                            // and trimming yields "A" for the request.
                            strings.add(answerList.get(j).getCode().replace(".", "").trim());
                        }
                    }
                    // Questions with no selection get no entry, so the size check below counts
                    // only answered questions.
                    if (strings.size() > 0) {
                        answerBeanHashMap.put(allData.get(i).getId() + "", strings);
                    }

                }

                // Every question needs at least one selected option. An empty list means the
                // questions have not loaded, so nothing is submitted.
                if (allData.isEmpty() || answerBeanHashMap.size() < allData.size()) {
                    JUtils.Toast("请全部作答");
                    return;
                }

                getPresenter().submit();


                break;
        }
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same holder type, whatever the view type.
        return new SchemeStepTwoViewHolder(SchemeStepTwoActivity.this, viewGroup);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // The whole question list arrives in one response, so paging and pull-to-refresh are
        // disabled.
        config.setLoadmoreAble(false);
        config.setNoMoreAble(false);
        config.setRefreshAble(false);
        return config;
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("提交信息");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_scheme_auth_step_two;
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }

}
