/*
 * Builds the header view of the welfare page and fills its horizontal row of level cards through a
 * WelfareCouponAdapter. The list framework calls onCreateView and then onBindView, which caches
 * the child views. setData may run many times after that: the first call creates the adapter,
 * layout manager and listeners, and every call pushes the latest values and list into the adapter.
 * Tapping a card rebinds the row and scrolls that card toward the centre. The rewards label opens
 * AllRewardsActivity.
 */
package com.talvilia.sport.ui.function.room.yqk.welfare;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.yqk.rewards.AllRewardsActivity;
import com.talvilia.sport.ui.model.WelfareBean;
import com.talvilia.sport.ui.view.CenterLayoutManager;

import java.util.List;

/**
 * 自定义福利Header视图
 */
public class WelfareHeaderAdapter  implements RecyclerArrayAdapter.ItemView {
    WelfareActivity activity;

    RecyclerView yqk_fuli_rv;
    LinearLayout yqk_fuli_rd_ll;
    TextView yqk_fuli_jl;
    CenterLayoutManager fuli2clm;
    private WelfareCouponAdapter couponAdapter;


    public WelfareHeaderAdapter(WelfareActivity welfareActivity) {
        this.activity = welfareActivity;
    }
    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_fuli, parent, false);
    }
    @Override
    public void onBindView(View headerView) {
        // setData relies on these lookups, so it must run only after onBindView, or yqk_fuli_rv is
        // null.
        yqk_fuli_rv = headerView.findViewById(R.id.yqk_fuli_rv);
        yqk_fuli_rd_ll = headerView.findViewById(R.id.yqk_fuli_rd_ll);
        yqk_fuli_jl = headerView.findViewById(R.id.yqk_fuli_jl);
    }

    @SuppressLint("ClickableViewAccessibility")//解决滑动冲突
    public void setData(List<WelfareBean> hda,int fulilight,int rd,int xujia){
        // Runs once per header instance so that listeners and the layout manager are not added
        // again on each refresh. Later calls go straight to the updates below.
        if (null == couponAdapter) {
            couponAdapter = new WelfareCouponAdapter(activity);
            fuli2clm=new CenterLayoutManager(activity, RecyclerView.HORIZONTAL, false);
            yqk_fuli_rv.setLayoutManager(fuli2clm);
            yqk_fuli_rv.setHasFixedSize(true);
            yqk_fuli_rv.setNestedScrollingEnabled(false);//设置滑动流畅
            yqk_fuli_rv.setAdapter(couponAdapter);
            couponAdapter.setHorizontalDataList(hda);
            //点击某个条目显示在中间
            couponAdapter.setMfl(new WelfareCouponAdapter.MenuFbListener() {
                @Override
                public void ItemonClick(WelfareBean welfareBean,int pos) {
                    // Rebinds every card before the scroll starts.
                    couponAdapter.notifyDataSetChanged();

                    //滚动到中间
                    fuli2clm.setSpeedSlow(200);
                    // Scrolls through the CenterLayoutManager held in fuli2clm, passing a new
                    // RecyclerView.State and the position reported by the tapped card.
                    fuli2clm.smoothScrollToPosition(yqk_fuli_rv, new RecyclerView.State(), pos);
                }
            });
            yqk_fuli_rv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewGroup parent = (ViewGroup) v.getParent();
                    // On DOWN and MOVE the parent is asked not to intercept, so the parent list
                    // does not take over horizontal drags. UP releases that request.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            parent.requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_UP:
                            parent.requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                    // Returning false leaves the event to the RecyclerView itself, so scrolling
                    // and card taps still work.
                    return false;
                }
            });
            yqk_fuli_jl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AllRewardsActivity.luanchActivity(activity, 0, activity.bean);
                }
            });
        }
        // The values are set before setHorizontalDataList because its notifyDataSetChanged is what
        // makes the cards redraw with them.
        couponAdapter.setFulilight(fulilight);
        couponAdapter.setRd(rd);
        couponAdapter.setXujia(xujia);
        couponAdapter.setHorizontalDataList(hda);
    }
}
