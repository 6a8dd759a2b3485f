/*
 * Entry screen of the expert application; it routes the user onward when they tap the apply
 * button. If the stored user has no real name, it opens AuthenticationActivity first; otherwise it
 * goes straight to the question step, SchemeStepTwoActivity. The screen closes itself after either
 * choice, so pressing back later skips it.
 */
package com.talvilia.sport.ui.function.mine.expert.step;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.mine.personal.AuthenticationActivity;
import com.talvilia.sport.ui.utils.StatusBarUtils;

public class SchemeStepMenuActivity extends BeamToolBarActivity<Presenter> {

    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, SchemeStepMenuActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);

    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        // An empty title keeps the bar blank while the left-center element is made visible.
        titleBar.setTitleText2("");
        titleBar.left_center.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(SchemeStepMenuActivity.
                this, ContextCompat.getColor(SchemeStepMenuActivity.this, R.color.color_white_ff));
        setContentView(R.layout.activity_scheme_auth_menu);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void getExtra() {
        super.getExtra();
        int todo = getIntent().getIntExtra("todo", 0);
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.scheme_auth_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scheme_auth_btn:
                if (TextUtils.isEmpty(UserDataManager.newInstance().getUserInfo().getRealname())){
                    AuthenticationActivity.
                            luanchActivity(SchemeStepMenuActivity.this, 1);
                }else {
                    SchemeStepTwoActivity.luanchActivity(SchemeStepMenuActivity.this, 0);
                }

                finish();
                break;
        }
    }
}
