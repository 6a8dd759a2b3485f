/*
 * Shows who claimed one red packet and how much each got. luanchActivity puts the packet summary
 * and the claim list into the intent, and getExtra reads them back. initView attaches an adapter
 * that starts empty. initData then finds the current user's amount and, once no packets remain,
 * marks the largest claim before handing the list to that adapter. The adapter builds its header
 * row from this activity's redBagInfoBean and money fields, so both must hold their final values
 * before setData triggers the redraw.
 */
package com.talvilia.sport.ui.function.room.box.redbag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.model.RedBagDetailsBean;
import com.talvilia.sport.ui.model.RedBagInfoBean;
import com.talvilia.sport.ui.utils.StatusBarUtils;

import java.util.ArrayList;

/**
 * 红包详情界面
 */
public class RedBagDetailsActivity extends BeamToolBarActivity<Presenter> {

    /**
     * Packet summary read from the intent; the adapter reads it directly for the header title and
     * the currency label.
     */
    RedBagInfoBean redBagInfoBean;
    private ArrayList<RedBagDetailsBean> redBagDetailsBeanList;
    private RecyclerView box_red_bag_rv;
    private RedBagDetailsAdapter adapter;
    /**
     * Amount the current user claimed, found by matching uid in initData. It stays 0 when the user
     * has no entry in the list, and the adapter then hides the amount row.
     */
    int money;
    @Override
    public void initTitleBar(BeamToolBarActivity<Presenter>.BaseTitleBar titleBar) {
        // Hides the base toolbar's tool view; the layout has its own back button,
        // box_red_bag_back, handled in onClick.
        titleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tints the status bar with the packet colour before the content view is inflated.
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_bag_ec));
        setContentView(R.layout.activity_box_redbag_details);
    }

    /**
     * 启动界面
     */
    public static void luanchActivity(Context context,int todo, RedBagInfoBean redBagDetailsBean, ArrayList<RedBagDetailsBean> redBagDetailsBeanList) {
        // Both objects travel as Serializable extras, so getExtra must read them with
        // getSerializableExtra under these same keys.
        Intent intent = new Intent(context, RedBagDetailsActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("redBagInfoBean",redBagDetailsBean);
        intent.putExtra("redBagDetailsBeanList", redBagDetailsBeanList);
        context.startActivity(intent);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        // A missing extra comes back as null, which initData logs rather than using.
        redBagInfoBean= (RedBagInfoBean) getIntent().getSerializableExtra("redBagInfoBean");
        redBagDetailsBeanList = (ArrayList<RedBagDetailsBean>) getIntent().getSerializableExtra("redBagDetailsBeanList");
    }

    @Override
    public void initView() {
        super.initView();
        box_red_bag_rv = get(R.id.box_red_bag_rv);
        initRecycle();
    }

    public void initRecycle() {
        // The adapter gets its own empty list. setData later copies the entries into it, so the
        // row objects are shared but the two lists are separate instances.
        adapter = new RedBagDetailsAdapter(this, new ArrayList<RedBagDetailsBean>());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        box_red_bag_rv.setLayoutManager(manager);
        // Fixed size lets RecyclerView skip re-measuring itself when rows change, since the list
        // height does not depend on its contents.
        box_red_bag_rv.setHasFixedSize(true);
        box_red_bag_rv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        if (redBagInfoBean!=null){
            JLog.e(redBagInfoBean.toString());
        }else {
            JLog.e("redBagInfoBean==null");
        }

        if (redBagDetailsBeanList!=null){
            redBagDetailsBeanList.size();
            JLog.e(redBagDetailsBeanList.size()+"");

            // Once no packets remain, the largest quota gets the crown. Example: quotas [5, 9, 9,
            // 3] give maxDou 5 at i=0, then 9 at i=1 with index 1. The second 9 is not strictly
            // greater, so index stays 1 and the first of equal maxima wins.
            if (redBagInfoBean.getRemaincount()==0){
                int maxDou=0;
                int index=0;
                for (int i=0;i<redBagDetailsBeanList.size();i++){
                    RedBagDetailsBean redBagDetailsBean=  redBagDetailsBeanList.get(i);
                    if (i>0){
                        if (redBagDetailsBean.getQuota()>maxDou){
                            maxDou=redBagDetailsBean.getQuota();
                            index=i;
                        }
                    }else {
                        maxDou=redBagDetailsBean.getQuota();
                    }
                    // If the user's uid appears in more than one row, the last matching row sets
                    // money.
                    if (redBagDetailsBean.getUid().equals(UserDataManager.newInstance().getUserInfo().getUserid())){
                        money= redBagDetailsBean.getQuota();
                    }
                }
                // The flag is set on the row object itself, which the adapter shares after
                // setData, so that row shows the crown.
                redBagDetailsBeanList.get(index).setFlag_king(true);

            }else {
                // While packets remain, no crown is chosen; only the current user's amount is
                // looked up.
                for (int i=0;i<redBagDetailsBeanList.size();i++){
                    RedBagDetailsBean redBagDetailsBean=  redBagDetailsBeanList.get(i);
                    if (redBagDetailsBean.getUid().equals(UserDataManager.newInstance().getUserInfo().getUserid())){
                        money= redBagDetailsBean.getQuota();
                    }
                }
            }
            // Called after money and flag_king are computed, so the redraw it triggers shows the
            // final header and crown.
            adapter.setData(redBagDetailsBeanList);
        }else {
            JLog.e("redBagDetailsBeanList==null");
        }

    }

    @Override
    public void setListener() {
        super.setListener();
        // Registers this activity's onClick for the layout's own back button.
        setOnClickListener(this, R.id.box_red_bag_back);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.box_red_bag_back:
                finish();
                break;
        }
    }

}
