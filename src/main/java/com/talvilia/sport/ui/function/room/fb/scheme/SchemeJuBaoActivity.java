package com.talvilia.sport.ui.function.room.fb.scheme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.SchemeBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;

/**
 * The annotation binds SchemeJuBaoActivityPresenter, which getPresenter returns in onClick.
 */
@RequiresPresenter(SchemeJuBaoActivityPresenter.class)
public class SchemeJuBaoActivity extends BeamToolBarActivity<SchemeJuBaoActivityPresenter> {

    private int todo;
    SchemeBean schemeBean;

    public static void luanchActivity(Context mContext, int todo, SchemeBean schemeBean) {

        Intent in = new Intent(mContext, SchemeJuBaoActivity.class);
        in.putExtra("todo", todo);
        in.putExtra("schemeBean", schemeBean);

        mContext.startActivity(in);

    }

    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        baseTitleBar.setTitleText("举报");
        baseTitleBar.toolView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_scheme_jubao);
    }

    @Override
    public void getExtra() {
        super.getExtra();

        // A missing extra reads as 0.
        todo = getIntent().getIntExtra("todo", 0);

        // The cast assumes the extra holds a SchemeBean; a missing extra leaves schemeBean null,
        // which is then passed to the presenter as is.
        schemeBean = (SchemeBean) getIntent().getSerializableExtra("schemeBean");
    }

    private RelativeLayout scheme_jb_btn;
    private EditText scheme_jb_ed;


    @Override
    public void initView() {
        super.initView();

        scheme_jb_ed = (EditText) get(R.id.scheme_jb_ed_connect);

        scheme_jb_btn = (RelativeLayout) get(R.id.scheme_jb_btn);
    }

    @Override
    public void setListener() {
        super.setListener();

        setOnClickListener(this, R.id.scheme_jb_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scheme_jb_btn:

                String editStringJB = scheme_jb_ed.getText().toString();
                // An empty field only shows a toast asking for a reason; nothing is sent.
                if (TextUtils.isEmpty(editStringJB)) {
                    JUtils.Toast("请填写举报理由");
                } else {

                    // The raw text goes to the presenter without trimming, so a reason of only
                    // spaces passes the empty check.
                    getPresenter().schemeZan(schemeBean, editStringJB);
                }

                break;
        }
    }
}
