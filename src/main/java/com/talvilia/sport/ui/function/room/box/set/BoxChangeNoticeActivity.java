/*
 * Shows a box's announcement and lets only an admin edit it. initView derives admin from the
 * intent's BoxBean (identidy == 1). Non-admins get a disabled field, a separate label instead of
 * the save button, and a placeholder when the notice is empty. Saving sends a RequestBox with flag
 * 2 through BoxChangeNoticeActivityPresenter.submitData.
 */
package com.talvilia.sport.ui.function.room.box.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestBox;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.utils.StatusBarUtils;

@RequiresPresenter(BoxChangeNoticeActivityPresenter.class)
public class BoxChangeNoticeActivity extends BeamToolBarActivity<BoxChangeNoticeActivityPresenter> {
    public static void luanchActivity(Context context, int todo, BoxBean boxBean) {
        Intent intent = new Intent(context, BoxChangeNoticeActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("boxBean", boxBean);
        context.startActivity(intent);
    }


    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        baseTitleBar.setTitleText("包厢公告");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_box_change_notice);
    }


    public EditText box_notice_et;

    @Override
    public void initView() {
        super.initView();
        box_notice_et = get(R.id.box_notice_et);
        box_notice_btn = get(R.id.box_notice_btn);
        box_notice_btn_tv = get(R.id.box_notice_btn_tv);
        TextView box_notice_tv = get(R.id.box_notice_tv);
        // A missing bean counts as non-admin, which also hides the only path to onClick's boxBean
        // dereference.
        boolean admin = boxBean != null && boxBean.getIdentidy() == 1;
        // Both focusable and enabled are cleared for non-admins, so the field can be neither
        // focused nor edited.
        box_notice_et.setFocusable(admin);
        box_notice_et.setEnabled(admin);
        box_notice_btn.setVisibility(admin ? View.VISIBLE : View.GONE);
        box_notice_tv.setVisibility(admin ? View.GONE : View.VISIBLE);
        // Admins see a prompt hint in an empty field; non-admins get no hint because their field
        // always holds text.
        box_notice_et.setHint(!admin ? "" : "请输入包厢公告");
        // Example: an admin with notice "Hi" or an empty notice sees it as is, ready to edit. A
        // non-admin with a null or empty notice sees the "暂无公告" placeholder instead.
        box_notice_et.setText(admin || (boxBean != null && boxBean.getNotice() != null && boxBean.getNotice().length() > 0) ? boxBean.getNotice() : "暂无公告");
    }

    BoxBean boxBean;
    private RelativeLayout box_notice_btn;
    private TextView box_notice_btn_tv;

    @Override
    public void getExtra() {
        super.getExtra();
        boxBean = (BoxBean) getIntent().getSerializableExtra("boxBean");
    }


    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this,  R.id.box_notice_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.box_notice_btn:

                    // The text is sent without an emptiness check, so an admin can submit an empty
                    // notice.
                    String notice = box_notice_et.getText().toString();
                    // boxBean is not null-checked here. The button is visible only when admin is
                    // true, which requires a non-null bean.
                    RequestBox requestBox = new RequestBox().setBoxid(boxBean.getBoxid()).setFlag(2).setTxt(notice).setUid(UserDataManager.newInstance().getUserInfo().getUserid());
                    String json = JsonManager.beanToJson(requestBox);
                    getPresenter().submitData(json);

                break;
        }
    }
}
