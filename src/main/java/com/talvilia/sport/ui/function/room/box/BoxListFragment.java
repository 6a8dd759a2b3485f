/*
 * Fragment that lists BoxBean rooms through BeamListFragment, with loading delegated to
 * BoxListFragmentPresenter. In onCreate it subscribes to RxBus EventBusEntity messages that
 * trigger reloads, and it drops that subscription in onDestroy. packet() reads the logged-in
 * user's packet JSON to get the coupon count into fangquan, which sets which coupon buttons show
 * and gates createBox. With coupons, createBox opens the create dialog; without them it shows a
 * toast and opens VipMenuActivity. Dialogs are built lazily and reused, and initView must bind the
 * coupon views before setFangquan writes to them.
 */
package com.talvilia.sport.ui.function.room.box;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogBoxCreate;
import com.talvilia.sport.ui.dialog.DialogBoxJoinPay;
import com.talvilia.sport.ui.dialog.DialogBoxRule;
import com.talvilia.sport.ui.function.mine.vip.VipMenuActivity;
import com.talvilia.sport.ui.function.room.box.demo.BoxChatDemoActivity;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.utils.JUtils;

import org.json.JSONArray;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(BoxListFragmentPresenter.class)
public class BoxListFragment extends BeamListFragment<BoxListFragmentPresenter, BoxBean> implements View.OnClickListener {
    Subscription subscribe;
    public BoxListHeaderAdapter headerAdapter;
    /**
     * Match set through the chained setBean; it is passed to the create dialog and to
     * BoxChatDemoActivity.
     */
    MatchFootBallBean bean;




    /**
     * The pay dialog is built on the first call and reused, so later calls only refresh its bean
     * and text. Its submit sends the bean the dialog returns to presenter.joinBox with -1.
     */
    public void initJoinPay(BoxBean bean,String coin){
        if(joinPay==null){
            joinPay =new DialogBoxJoinPay(getContext(), new DialogBoxJoinPay.DialogBoxPayListener() {
                @Override
                public void submit(BoxBean bean) {
                    getPresenter().joinBox(-1,bean);
                }
            },true);
        }
        joinPay.setData(bean);
        joinPay.box_join_pay_desc.setText("是否支付"+coin+"进入该包厢");
        joinPay.show();
    }
    DialogBoxJoinPay joinPay;


    public MatchFootBallBean getBean() {
        return bean;
    }

    public BoxListFragment setBean(MatchFootBallBean bean) {
        this.bean = bean;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // take filters the bus to EventBusEntity instances, and the handler branches on getMsg.
        subscribe = RxBus.getDefault().take(EventBusEntity.class)
                .subscribe(new Action1<EventBusEntity>() {
                    @Override
                    public void call(EventBusEntity eventBusEntity) {
                        if(eventBusEntity.getMsg().equals("EVENT_MAIN_MATCH")){
                            // The event may arrive before a presenter is attached, so in that case
                            // it only logs.
                            if(getPresenter()!=null){
                                getPresenter().requestData(2);
                            }else{
                                JLog.e("box==p层==null");
                            }
                        }
                        // After a gold change, the coupon display is re-parsed first and data is
                        // then requested with code 1.
                        if (eventBusEntity.getMsg().equals("EVENT_TASK_CHANGE_GOLD")) {
                            JLog.e("EVENT_TASK_CHANGE_GOLD") ;
                            setFangquan();
                            getPresenter().requestData(1);
                        }
                    }
                }) ;

    }
    @Override
    public void initView() {
        super.initView();
        // The RecyclerView takes focus before its children.
        getListView().getRecyclerView().setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        headerAdapter = new BoxListHeaderAdapter(this);
        // These views must be bound before setFangquan below, because packet() writes to them.
        view_box_coupon_num = (TextView) get(R.id.view_box_coupon_num);
        view_box_btn_coupon = (TextView) get(R.id.view_box_btn_coupon);

        view_box_btn_coupon2 = (LinearLayout) get(R.id.view_box_btn_coupon2);
        setFangquan();
    }
    /**
     * Coupon count from the last successful packet() parse; it stays 0 until then and gates
     * createBox.
     */
    int fangquan = 0;
    /**
     * Does nothing when logged out. Any exception from parsing, such as bad JSON or a cast
     * failure, hides the count label and leaves fangquan unchanged.
     */
    public void setFangquan(){
        if(UserDataManager.newInstance().getUserInfo().isLoginStatus()){
            try{
                packet();
            }catch (Exception e){
                e.printStackTrace();

                view_box_coupon_num.setVisibility(View.GONE);
            }
        }

    }

    private LinearLayout view_box_btn_coupon2;
    private TextView view_box_coupon_num,view_box_btn_coupon;
    /**
     * For example, packet [[30001,2],[10,5]] gives num 2, so the label shows 2,
     * view_box_btn_coupon shows and view_box_btn_coupon2 hides. Without 30001, num stays 0 and the
     * visibilities reverse. If 30001 appears twice, the last entry wins. A non-integer id or count
     * throws ClassCastException back to setFangquan.
     */
    public void packet() throws Exception{
        String packet =  UserDataManager.newInstance().getUserInfo().getPacket();
        JLog.e(packet);
        JSONArray jsonArray = new JSONArray(packet);
        JLog.e(jsonArray.toString());
        // The packet is a list of [itemId, count] pairs; take the count of item 30001
        int num = 0;
        if (jsonArray.length()>0){
            for (int i = 0 ; i < jsonArray.length() ; i ++){
                JSONArray object = (JSONArray) jsonArray.get(i);
                Integer id = (Integer) object.get(0);
                int count = (int) object.get(1);
                if(id ==30001){
                    num = count;
                }
            }
        }
        // Stored so createBox can check the count without parsing again.
        fangquan = num;
        view_box_coupon_num.setText(num+"张券") ;
        view_box_coupon_num.setVisibility(num>0 ? View.VISIBLE : View.GONE);

        // Exactly one of the two coupon buttons is visible at a time.
        view_box_btn_coupon.setVisibility(num>0 ? View.VISIBLE : View.GONE);
        view_box_btn_coupon2.setVisibility(num<=0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A data request with code 3 is sent each time the fragment becomes visible. This can
        // happen before the presenter exists, hence the check.
        if(isVisibleToUser){
            if(getPresenter()!=null){
                getPresenter().requestData(3);
            }else{
                JLog.e("box==p层==null");
            }
        }
    }

    @Override
    public void initData() {
        super.initData();


    }

    @Override
    public void setListener() {
        super.setListener();

        // All four ids route to onClick below.
        setOnClickListener(this, new int[]{
                R.id.box_create_rule,
                R.id.view_box_btn_coupon,
                R.id.view_box_btn_coupon2,
                R.id.view_box_btn_create,
        });
    }


    /**
     * No-op until the create dialog and its submit button exist.
     */
    public void setCreateBtnFlag(boolean flag){

        if(dialogBoxCreate==null)return;
        if(dialogBoxCreate.box_create_btn_submit==null)return;
        dialogBoxCreate.box_create_btn_submit.setFocusable(flag);
        dialogBoxCreate.box_create_btn_submit.setEnabled(flag);

    }

    public void createBox(){
        // Creation is allowed only when at least one coupon was parsed.
        if(fangquan>0
           ) {
            if(dialogBoxCreate ==null){
                dialogBoxCreate = new DialogBoxCreate(getContext(), new DialogBoxCreate.DialogBoxCreateListener() {
                    @Override
                    public void submit(int roomtype, String name, String pwd) {

                        // An empty name stops here with a toast, leaving the button enabled and
                        // the presenter uncalled.
                        if(TextUtils.isEmpty(name)){
                            JUtils.Toast("请输入包厢名称") ;
                            return;
                        }
                        // Disabled before the request so further taps cannot send another create
                        // until the button is re-enabled.
                        setCreateBtnFlag(false);
                        getPresenter().rquestCreateBox(roomtype,name,pwd);
                    }
                    @Override
                    public void rule() {
                        // The rule dialog is created once and kept on the create dialog. Showing
                        // it hides the form, and its cancel reopens the form.
                        if(dialogBoxCreate.rule==null){
                            DialogBoxRule rule = new DialogBoxRule(getContext(), new DialogBoxRule.BoxRuleListener() {
                                @Override
                                public void cancel(DialogBoxRule dialog) {
                                    dialog.dismiss();
                                    dialogBoxCreate.show();
                                }
                            },false);
                            dialogBoxCreate.rule = rule;
                        }
                        dialogBoxCreate.rule.show();
                        dialogBoxCreate.dismiss();
                    }
                },true);
            }

            // Re-enabled on every open because an earlier submit may have left it disabled.
            setCreateBtnFlag(true);
            dialogBoxCreate.setData(getBean());
            dialogBoxCreate.show();
        }else{
            // With no coupons, a toast is shown and VipMenuActivity opens with 1.
            JUtils.Toast("房券不足") ;
            VipMenuActivity.luanchActivity(getContext(),1);
        }
    }
    private DialogBoxCreate dialogBoxCreate;
    /**
     * Used by the page's own rule button; its cancel only dismisses, unlike the rule dialog
     * reached from the create form.
     */
    private DialogBoxRule rule;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.box_create_rule:
                if(rule==null){
                    rule = new DialogBoxRule(getContext(), new DialogBoxRule.BoxRuleListener() {
                        @Override
                        public void cancel(DialogBoxRule dialog) {
                            dialog.dismiss();
                        }
                    },false);
                }
                rule.show();
                break;

            case R.id.view_box_btn_coupon:
                VipMenuActivity.luanchActivity(getContext(), 1);
                break;
            case R.id.view_box_btn_coupon2:
                // Opens BoxChatDemoActivity with the current bean and fixed arguments.
                BoxChatDemoActivity.luanchActivity(getContext(),0,getBean(),"test111");
                break;
            case R.id.view_box_btn_create:
                createBox();
                break;
            default:
                break;
        }
    }

    public void closeDialog(){
        // Dismisses only when the dialog exists and is showing.
        if(dialogBoxCreate!=null && dialogBoxCreate.isShowing()){
            dialogBoxCreate.dismiss();
        }
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent,int viewType) {
        return new BoxListViewHolder(parent);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // The list has pull-to-refresh only, with no load-more or end marker, and shows
        // view_box_empty when it is empty.
        config.setLoadmoreAble(false);
        config.setNoMoreAble(false);
        config.setRefreshAble(true);
        config.setContainerEmptyRes(R.layout.view_box_empty);
        return config;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops bus events from calling into the destroyed fragment's presenter and
        // views.
        if(!subscribe.isUnsubscribed()){
            subscribe.unsubscribe();
        }
    }

}
