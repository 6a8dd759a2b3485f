/*
 * Shows a box's settings: name, notice, an optional password row, a grid of members and a
 * dismiss-or-quit button. The BoxBean from the launching intent supplies the box id. initData then
 * asks the presenter for fresh box data and members, and the presenter answers through setBoxData
 * and initRecycleView. An RxBus subscription made in onCreate re-requests data or members, or
 * finishes the screen, when named events arrive; onDestroy drops it. An identidy of 1 enables
 * renaming, an extra grid tile that shares the box, and dismiss in place of quit.
 */
package com.talvilia.sport.ui.function.room.box.set;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogBoxDismiss;
import com.talvilia.sport.ui.function.room.box.set.user.BoxMemberActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.model.BoxUserInfoBean;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.WakeUpBean;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.wxpay.WeChatPayForUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(BoxSettingActivityPresenter.class)
public class BoxSettingActivity extends BeamToolBarActivity<BoxSettingActivityPresenter> {

    /**
     * This label opens the full member list. It is hidden when the fetched list has one member or
     * fewer.
     */
    private TextView box_setting_all_people;
    TextView box_setting_all_people_num;
    private RecyclerView box_setting_all_people_rv;
    BoxUserAdapter boxUserAdapter;
    private TextView box_setting_name;
    private TextView box_setting_pwd;
    private TextView box_setting_notice;
    private TextView box_setting_quit;
    /**
     * Tiles actually shown in the grid: a capped slice of the members plus, for identidy 1, one
     * extra tile with disType 1. initRecycleView clears and refills it on every call.
     */
    List<BoxUserInfoBean> vipBeanList = new ArrayList<>();
    /**
     * Built on the first quit tap and reused afterwards, so its submit listener is created once.
     */
    DialogBoxDismiss dialogBoxDismiss;
    private LinearLayout box_setting_pwd_ll;
    /**
     * Created on first use by initWcpfu.
     */
    WeChatPayForUtil weChatPayForUtil;

    /**
     * Never returns null. Before server data arrives, or when the intent carried no bean, callers
     * get an empty BoxBean, so chained getters are not called on null.
     */
    public BoxBean getBoxBean() {
        return boxBean==null?new BoxBean():boxBean;
    }

    /**
     * Returns this for chaining. setBoxData calls it, so later taps see the server's bean.
     */
    public BoxSettingActivity setBoxBean(BoxBean boxBean) {
        this.boxBean = boxBean;
        return this;
    }

    /**
     * Filled from the intent in getExtra, then replaced by server data in setBoxData.
     */
    private BoxBean boxBean;

    /**
     * Subscription to the RxBus event stream, created in onCreate. It is unsubscribed in onDestroy
     * so the bus stops calling into this activity.
     */
    Subscription subscribe;

    /**
     * Starts this screen. The bean is stored as a Serializable extra under "boxBean", the key
     * getExtra reads back.
     */
    public static void luanchActivity(Context context,int type_flag, BoxBean boxBean){
        Intent intent =new Intent();
        intent.setClass(context,BoxSettingActivity.class);
        intent.putExtra("todo",type_flag);
        intent.putExtra("boxBean",boxBean);
        context.startActivity(intent);

    }

    @Override
    public void getExtra() {
        super.getExtra();
        // A missing extra leaves boxBean null, which getBoxBean covers.
        boxBean = (BoxBean) getIntent().getSerializableExtra("boxBean");
    }

    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        baseTitleBar.setTitleText("包厢设置");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this,ContextCompat.getColor(BoxSettingActivity.this,R.color.color_white_ff));
        setContentView(R.layout.activity_box_setting);
        //EventBus 通知事件
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if(eventBusEntity.getMsg().equals("EVENT_ROOM_BOX_SET_UPDATE")){
                    getPresenter().requestBoxData();
                }
                if(eventBusEntity.getMsg().equals("EVENT_ROOM_BOX_MEMBER_UPDATE")){
                    getPresenter().requestBoxUser();
                }
                if(eventBusEntity.getMsg().equals("EVENT_ROOM_BOX_CLOSE")){
                    // EVENT_ROOM_BOX_CLOSE is posted by the presenter after a successful dismiss
                    // or quit.
                    finish();
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(!subscribe.isUnsubscribed()){
            subscribe.unsubscribe();
        }
    }

    @Override
    public void initView() {
        super.initView();
        box_setting_all_people = get(R.id.box_setting_all_people);
        box_setting_all_people_num = get(R.id.box_setting_all_people_num);
        box_setting_all_people_rv = get(R.id.box_setting_all_people_rv);
        box_setting_name = get(R.id.box_setting_name);
        box_setting_pwd = get(R.id.box_setting_pwd);
        box_setting_pwd_ll = get(R.id.box_setting_pwd_ll);
        box_setting_notice = get(R.id.box_setting_notice);
        box_setting_quit = get(R.id.box_setting_quit);
    }

    /**
     * The adapter and layout manager are set up on the first call only; later calls just refill
     * vipBeanList. The cap is 9 members for identidy 1 (leaving room for the extra tile) and 10
     * otherwise. Example: 12 members with identidy 1 gives 9 plus 1 = 10 tiles, two rows of 5.
     * With 3 members and identidy 1 it gives 4 tiles.
     */
    public void initRecycleView(List<BoxUserInfoBean> list) {
        if(boxUserAdapter==null){
            boxUserAdapter = new BoxUserAdapter(this, new BoxUserAdapter.BoxUserListener() {
                @Override
                public void itemOnclick(BoxUserInfoBean boxUserInfoBean) {
                    // Member tiles do nothing when tapped. Sharing starts only from the extra
                    // disType 1 tile while identidy is 1.
                    if(boxUserInfoBean.getDisType()==1){
                        if(getBoxBean().getIdentidy()==1) {
                            initWcpfu();
                        }
                    }

                }
            });
            // Five columns per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this,5);
            box_setting_all_people_rv.setLayoutManager(gridLayoutManager);
            box_setting_all_people_rv.setHasFixedSize(true);
            box_setting_all_people_rv.setNestedScrollingEnabled(false);
            box_setting_all_people_rv.setAdapter(boxUserAdapter);
        }
        vipBeanList.clear();
        int count = getBoxBean().getIdentidy()==1?9:10;
        if(list.size()>=count){
            vipBeanList.addAll(list.subList(0,count));
        }else{
            vipBeanList.addAll(list);
        }

        if(getBoxBean().getIdentidy()==1){
            vipBeanList.add(new BoxUserInfoBean().setDisType(1));
        }
        // Visibility and the count both use the full list size, not the capped tile count.
        box_setting_all_people.setVisibility(list.size()<=1?View.INVISIBLE:View.VISIBLE);
        box_setting_all_people_num.setText("全部成员（"+list.size()+"）");
        boxUserAdapter.setHorizontalDataList(vipBeanList);
    }
    /**
     * Loads the share logo as a Bitmap through Glide, then shares a link. The link's boxData query
     * value is a JSON WakeUpBean holding the box id, box name, current user's nickname, password
     * and namiid. If the logo fails to load, onLoadFailed shares the same link with a null image.
     */
    public void initWcpfu() {
        if(weChatPayForUtil==null) {
            weChatPayForUtil = new WeChatPayForUtil(BoxSettingActivity.this);
        }
        Glide.with(this).asBitmap().load(R.drawable.ic_share_logo).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                String boxdata = JsonManager.beanToJson(new WakeUpBean().setBoxid(getBoxBean().getBoxid())
                        .setBoxName(getBoxBean().getName())
                        .setMasterName(UserDataManager.newInstance().getUserInfo().getNickname())
                        .setPwd(getBoxBean().getPwd())
                        .setNamiid(getBoxBean().getNamiid()));

                // Uri.encode escapes the JSON's quotes, braces and other reserved characters, so
                // the whole object travels as one query value.
                weChatPayForUtil. share(7, resource, "http://www.boxapp.example/share/?boxData="+Uri.encode(boxdata), getString(R.string.box_share_title), getString(R.string.box_share_desc), 0);

            }

            // Nothing here keeps a reference to the bitmap, so there is nothing to release when
            // the load is cleared.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                String boxdata = JsonManager.beanToJson(new WakeUpBean().setBoxid(getBoxBean().getBoxid())
                        .setBoxName(getBoxBean().getName())
                        .setMasterName(UserDataManager.newInstance().

                                getUserInfo().getNickname())
                        .setPwd(getBoxBean().getPwd())
                        .setNamiid(getBoxBean().getNamiid()));

                weChatPayForUtil.
                        share(7, null, "http://www.boxapp.example/share/?boxData="+Uri.encode(boxdata), getString(R.string.box_share_title), getString(R.string.box_share_desc), 0);
            }
        });
    }


    @Override
    public void setListener() {
        super.setListener();
        // Registers this activity as click handler for the five views that onClick switches on.
        setOnClickListener(this,new int[]{R.id.box_setting_all_people,R.id.box_setting_name,R.id.box_setting_pwd,R.id.box_setting_notice,R.id.box_setting_quit});
    }

    @Override
    public void initData() {
        super.initData();
        // Both requests are enqueued, so their callbacks can arrive in either order. Each updates
        // its own part of the screen.
        getPresenter().requestBoxData();
        getPresenter().requestBoxUser();
    }

    /**
     * Called by the presenter after a successful fetch. The bean is stored first so later taps and
     * the event below use it.
     */
    public void setBoxData(BoxBean data) {
        setBoxBean(data);
        box_setting_name.setText(data.getName());
        box_setting_notice.setText(TextUtils.isEmpty(data.getNotice())?"未设置":data.getNotice());
        // The password row appears only when identidy is 1 and a password is set.
        box_setting_pwd_ll.setVisibility(data.getIdentidy()==1&&!TextUtils.isEmpty(data.getPwd())?
                View.VISIBLE:View.GONE);
        box_setting_quit.setText(data.getIdentidy()==1?"解散包厢":"退出包厢");
        // 通知包厢信息已更新
        RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_ROOM_BOX_INFO_UPDATE").setData(getBoxBean()));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.box_setting_all_people://全部成员
                // Passes the identidy and box id rather than the whole bean.
                BoxMemberActivity.luanchActivity(this,getBoxBean().getIdentidy(),getBoxBean().getBoxid());
                break;
            case R.id.box_setting_name://修改名称
                // For any identidy other than 1, tapping the name does nothing.
                if(getBoxBean().getIdentidy()==1){
                    BoxChangeNameActivity.luanchActivity(this,0,getBoxBean());
                }
                break;
            case R.id.box_setting_notice://修改公告
                BoxChangeNoticeActivity.luanchActivity(this,0,getBoxBean());
                break;
            case R.id.box_setting_pwd://包厢密码
                BoxChangePwdActivity.luanchActivity(this,0,getBoxBean());
                break;
            case R.id.box_setting_quit://解散/退出

                if(dialogBoxDismiss==null) {
                    dialogBoxDismiss = new DialogBoxDismiss(BoxSettingActivity.this, new DialogBoxDismiss.DialogBoxDismissListener() {
                        @Override
                        public void submit(BoxBean data) {
                            if (data.getIdentidy() == 1) {
                                getPresenter().requestBoxDismiss(data,dialogBoxDismiss);
                            } else {
                                getPresenter().requestBoxQuit(data,dialogBoxDismiss);
                            }
                        }
                    }, true);
                }
                // Reset on every tap so submit receives the current bean. That bean's identidy
                // then picks the dismiss or quit request.
                dialogBoxDismiss.setData(getBoxBean());
                dialogBoxDismiss.box_dismiss_tv.setText("是否"+(getBoxBean().getIdentidy()==1?"解散":"退出")+"本包厢？");
                dialogBoxDismiss.show();
                break;

        }

    }

}
