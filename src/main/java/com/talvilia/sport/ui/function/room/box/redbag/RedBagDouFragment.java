/*
 * Form for sending a red packet paid in 应豆. red_bag_dou_ed holds the packet count and
 * red_bag_dou_ed2 the total amount; checkRedBag validates them on every text change and again on
 * send. The balance dou starts at 0 and is set only when the presenter's getUserInfo response
 * arrives, so no amount passes validation before then. Send opens a confirmation dialog whose
 * submit asks the presenter to create the packet; on success the presenter calls closeTipDialog
 * and finishes the activity.
 */
package com.talvilia.sport.ui.function.room.box.redbag;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cos.frame.base.fragment.BeamFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogBoxRedBagTip;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.utils.LhjUtlis;

/**
 * 应豆红包发送界面
 */
@RequiresPresenter(RedBagDouFragmentPresenter.class)
public class RedBagDouFragment extends BeamFragment<RedBagDouFragmentPresenter> implements View.OnClickListener, TextWatcher {
    private EditText red_bag_dou_ed;
    private EditText red_bag_dou_ed2;
    private TextView red_bag_dou_people;
    private TextView red_bag_dou_tv;
    private TextView box_red_bag_dou_btn;
    /**
     * Package-private so the presenter can write the refreshed balance text directly.
     */
    TextView red_bag_dou_dou;
    /**
     * Must be set through setBoxBean before initData, which reads its user count; the presenter
     * also reads namiid and boxid from it.
     */
    private BoxBean boxBean;

    public BoxBean getBoxBean() {
        return boxBean;
    }

    /**
     * Returns this so the call can be chained onto construction.
     */
    public RedBagDouFragment setBoxBean(BoxBean boxBean) {
        this.boxBean = boxBean;
        return this;
    }

    @Override
    public void initView() {
        super.initView();
        red_bag_dou_ed = get(R.id.red_bag_dou_ed);
        red_bag_dou_ed2 = get(R.id.red_bag_dou_ed2);
        red_bag_dou_people = get(R.id.red_bag_dou_people);
        red_bag_dou_tv = get(R.id.red_bag_dou_tv);
        box_red_bag_dou_btn = get(R.id.box_red_bag_dou_btn);
        red_bag_dou_dou = get(R.id.red_bag_dou_dou);
        // Both fields share this watcher, so editing either one reruns validation and restyles the
        // button.
        red_bag_dou_ed.addTextChangedListener(this);
        red_bag_dou_ed2.addTextChangedListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        red_bag_dou_people.setText("本群共" + getBoxBean().getUsercount() + "人");
        // Shows the cached balance at once; getUserInfo then replaces it with the server value and
        // sets dou.
        red_bag_dou_dou.setText("我的应豆：" + UserDataManager.newInstance().getUserInfo().getYd());
        getPresenter().getUserInfo();
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.box_red_bag_dou_btn);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.box_red_bag_dou_btn:
                // Flag 2 checks without restyling, and invalid input simply does nothing.
                if (!checkRedBag(2)) {
                    return;
                }
                // The dialog is built once and reused. Its submit reads both fields when the user
                // confirms, not when the dialog opens.
                if (dialogBoxRedBagTip == null) {
                    dialogBoxRedBagTip = new DialogBoxRedBagTip(getContext(), new DialogBoxRedBagTip.Listener() {
                        @Override
                        public void submit() {
                                getPresenter().rquestCreateRedBag(red_bag_dou_ed.getText().toString(),red_bag_dou_ed2.getText().toString());

                        }
                    }, true);
                }
                // The reused dialog has its state reset before every show.
                dialogBoxRedBagTip.flag_buy = false;
                dialogBoxRedBagTip.setDialogData("");
                dialogBoxRedBagTip.show();
                break;
        }
    }

    private DialogBoxRedBagTip dialogBoxRedBagTip;

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void closeTipDialog(){
        if(dialogBoxRedBagTip!=null&&dialogBoxRedBagTip.isShowing()){
            dialogBoxRedBagTip.dismiss();
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_box_red_bag_dou;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        checkRedBag(1);
    }

    /**
     * Server balance written by the presenter's getUserInfo; it stays 0 until that call succeeds.
     */
    int dou;

    /**
     * Flag 1 also restyles the UI; any other value only checks. Both texts are parsed by
     * LhjUtlis.analysisDouble and truncated by intValue. Example: dou 100, count 5, total 20
     * passes because 100 ≥ 20 ≥ 5 > 0. A total of 3 with count 5 fails, since the total must be at
     * least the count.
     */
    public boolean checkRedBag(int flag) {
        boolean flag_send = false;
        if (!TextUtils.isEmpty(red_bag_dou_ed.getText().toString()) && !TextUtils.isEmpty(red_bag_dou_ed2.getText().toString()) ) {
            int contentDouble = LhjUtlis.analysisDouble(red_bag_dou_ed.getText().toString()).intValue(); // 红包个数
            int moneyDouble = LhjUtlis.analysisDouble(red_bag_dou_ed2.getText().toString()).intValue(); // 红包总额
            if (dou>= moneyDouble && moneyDouble >= contentDouble && contentDouble > 0) {
                flag_send = true;
            }
        }


        if (flag == 1) { //输入变化时刷新界面
            // Echoes the total text as typed, even when the input is invalid.
            red_bag_dou_tv.setText(red_bag_dou_ed2.getText().toString());
            box_red_bag_dou_btn.setTextColor(ContextCompat.getColor(getContext(), flag_send ? R.color.color_white_ff : R.color.color_while_66));
            box_red_bag_dou_btn.setBackground(ContextCompat.getDrawable(getContext(), flag_send ? R.drawable.box_red_bag_redee_radius24 : R.drawable.box_red_bag_hei45_radius24));
        }


        return flag_send;
    }
}
