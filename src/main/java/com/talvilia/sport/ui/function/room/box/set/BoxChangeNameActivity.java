package com.talvilia.sport.ui.function.room.box.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestBox;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;

@RequiresPresenter(BoxChangeNameActivityPresenter.class)
public class BoxChangeNameActivity extends BeamToolBarActivity<BoxChangeNameActivityPresenter> implements TextWatcher {
    public static void luanchActivity(Context context, int todo, BoxBean boxBean) {
        Intent intent = new Intent(context, BoxChangeNameActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("boxBean", boxBean);
        context.startActivity(intent);
    }


    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        baseTitleBar.setTitleText("修改包厢名称");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_box_change_name);
    }


    protected ImageButton box_name_clear_ib;
    public EditText box_name_et;
    private RelativeLayout box_name_btn;
    private TextView box_name_btn_tv;

    @Override
    public void initView() {
        super.initView();
        box_name_clear_ib=get(R.id.box_name_clear_ib);
        box_name_et=get(R.id.box_name_et);
        box_name_btn=get(R.id.box_name_btn);
        box_name_btn_tv=get(R.id.box_name_btn_tv);
        // The watcher is attached before setText below, so the pre-filled name fires
        // afterTextChanged and the save button starts in its enabled style.
        box_name_et.addTextChangedListener(this);
        // When no bean was passed, an empty BoxBean takes its place so that boxBean.getBoxid() in
        // onClick does not throw.
        if (boxBean!=null){
            box_name_et.setText(boxBean.getName());
        }else {
            boxBean=new BoxBean();
        }
    }

    BoxBean boxBean;

    @Override
    public void getExtra() {
        super.getExtra();
        int todo=getIntent().getIntExtra("todo",0);
        boxBean= (BoxBean) getIntent().getSerializableExtra("boxBean");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | (todo==1? WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN : WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Example: with an empty field the clear button goes INVISIBLE (it keeps its layout
        // space), the save button gets btn_keep_no, and its label gets alpha 0.5 and dark text.
        // With one character these flip to VISIBLE, btn_keep, 1.0 and white. The button is only
        // restyled, never disabled, so onClick repeats the emptiness check.
        box_name_clear_ib.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        box_name_btn.setBackground(ContextCompat.getDrawable(this, s.length() > 0 ? R.mipmap.btn_keep : R.mipmap.btn_keep_no));
        box_name_btn_tv.setAlpha(s.length() > 0 ? 1f : 0.5f);
        box_name_btn_tv.setTextColor(ContextCompat.getColor(this, s.length() > 0 ? R.color.color_white_ff : R.color.color_black_33));
    }



    @Override
    public void setListener() {
        super.setListener();
        // Both ids route to this activity's onClick, which branches on the view id.
        setOnClickListener(this,R.id.box_name_clear_ib,R.id.box_name_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.box_name_btn:
                // TextUtils.isEmpty rejects only zero-length text, so a name made only of spaces
                // passes and is sent.
                if (TextUtils.isEmpty(box_name_et.getText().toString())){
                    JUtils.Toast("请输入包厢名称");
                }else {
                    String name=box_name_et.getText().toString();
                    // Flag 1 marks this as a name change. The notice screen sends flag 2 to the
                    // same setvipbox endpoint through its own presenter.
                    RequestBox requestBox=new RequestBox().setBoxid(boxBean.getBoxid()).setFlag(1).setTxt(name).setUid(UserDataManager.newInstance().getUserInfo().getUserid());
                    String json= JsonManager.beanToJson(requestBox);
                    getPresenter().submitData(json);
                }
                break;
            case R.id.box_name_clear_ib:
                // Emptying the field fires afterTextChanged, which hides this button and greys the
                // save button again.
                box_name_et.setText("");
                break;
        }
    }

}
