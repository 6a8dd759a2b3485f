/*
 * Fills a header view above the live feed with team names and paired home and away counts from a
 * match's stats. The fragment creates it and hands it to the list adapter, which calls
 * onCreateView and then onBindView. The presenter calls setHeaderData after each response, which
 * can happen before any view exists. The last bean is kept in pending, so whichever comes second,
 * the bind or the data, paints the header. Stats are matched to views by their numeric type, and
 * types with no matching branch are ignored.
 */
package com.talvilia.sport.ui.function.room.fb.tlive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.RoomDetailsBean;
import com.talvilia.sport.ui.model.RoomStats;

/**
 *赛事-文字直播-顶部统计数据
 */

public class RoomTLiveHeaderAdapter implements RecyclerArrayAdapter.ItemView, View.OnClickListener{
    private Context context;


    /**
     * Team name views, filled from the bean's home and away teams.
     */
    private TextView view_t_live_home_name,view_t_live_guest_name;
    /**
     * Home counts for stat types 2, 3 and 4 in that order, paired with the guest fields on the
     * next line.
     */
    private TextView view_t_live_home_jiao,view_t_live_home_huang,view_t_live_home_red;
    private TextView view_t_live_guest_jiao,view_t_live_guest_huang,view_t_live_guest_red;

    /**
     * Six rows, each made of a label view and home and away counts; row 1 takes type 8 and rows 2
     * to 6 take types 21 to 25.
     */
    private TextView view_t_live_type1,view_t_live_type11,view_t_live_type12;
    private TextView view_t_live_type2,view_t_live_type21,view_t_live_type22;
    private TextView view_t_live_type3,view_t_live_type31,view_t_live_type32;
    private TextView view_t_live_type4,view_t_live_type41,view_t_live_type42;
    private TextView view_t_live_type5,view_t_live_type51,view_t_live_type52;
    private TextView view_t_live_type6,view_t_live_type61,view_t_live_type62;



    public RoomTLiveHeaderAdapter(Context context) {
        this.context = context;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            default:
                break;
        }
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // Passing false for attachToRoot leaves attaching to the adapter; the parent only supplies
        // layout parameters.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_t_live,parent,false);
    }

    @Override
    public void onBindView(View headerView) {
        // Every field used by setHeaderData is assigned here; data that came before the first
        // bind is kept and shown once bound.
        view_t_live_home_name = (TextView) headerView.findViewById(R.id.view_t_live_home_name);
        view_t_live_guest_name = (TextView) headerView.findViewById(R.id.view_t_live_guest_name);

        view_t_live_home_jiao = (TextView) headerView.findViewById(R.id.view_t_live_home_jiao);
        view_t_live_home_huang = (TextView) headerView.findViewById(R.id.view_t_live_home_huang);
        view_t_live_home_red = (TextView) headerView.findViewById(R.id.view_t_live_home_red);
        view_t_live_guest_jiao = (TextView) headerView.findViewById(R.id.view_t_live_guest_jiao);
        view_t_live_guest_huang = (TextView) headerView.findViewById(R.id.view_t_live_guest_huang);
        view_t_live_guest_red = (TextView) headerView.findViewById(R.id.view_t_live_guest_red);

        view_t_live_type1 = (TextView) headerView.findViewById(R.id.view_t_live_type1);
        view_t_live_type11 = (TextView) headerView.findViewById(R.id.view_t_live_type11);
        view_t_live_type12 = (TextView) headerView.findViewById(R.id.view_t_live_type12);

        view_t_live_type2 = (TextView) headerView.findViewById(R.id.view_t_live_type2);
        view_t_live_type21 = (TextView) headerView.findViewById(R.id.view_t_live_type21);
        view_t_live_type22 = (TextView) headerView.findViewById(R.id.view_t_live_type22);

        view_t_live_type3 = (TextView) headerView.findViewById(R.id.view_t_live_type3);
        view_t_live_type31 = (TextView) headerView.findViewById(R.id.view_t_live_type31);
        view_t_live_type32 = (TextView) headerView.findViewById(R.id.view_t_live_type32);

        view_t_live_type4 = (TextView) headerView.findViewById(R.id.view_t_live_type4);
        view_t_live_type41 = (TextView) headerView.findViewById(R.id.view_t_live_type41);
        view_t_live_type42 = (TextView) headerView.findViewById(R.id.view_t_live_type42);

        view_t_live_type5 = (TextView) headerView.findViewById(R.id.view_t_live_type5);
        view_t_live_type51 = (TextView) headerView.findViewById(R.id.view_t_live_type51);
        view_t_live_type52 = (TextView) headerView.findViewById(R.id.view_t_live_type52);

        view_t_live_type6 = (TextView) headerView.findViewById(R.id.view_t_live_type6);
        view_t_live_type61 = (TextView) headerView.findViewById(R.id.view_t_live_type61);
        view_t_live_type62 = (TextView) headerView.findViewById(R.id.view_t_live_type62);
        if (pending != null) setHeaderData(pending);



    }

    /**
     * The latest bean from setHeaderData, replaced on every call, so a later bind always shows the
     * newest data rather than the first.
     */
    private RoomDetailsBean pending;

    /**
     * The bean is stored before the null check, so data that arrives before onBindView is not
     * lost; the home name view stands for all of them, since onBindView assigns them together.
     */
    public void setHeaderData(RoomDetailsBean bean) {
        pending = bean;
        if (view_t_live_home_name == null) return;
        view_t_live_home_name.setText(bean.getHome_team().getName_zh());
        view_t_live_guest_name.setText(bean.getAway_team().getName_zh());

        // Each stat is compared with every type, and a later stat of the same type overwrites an
        // earlier one. A type missing from this bean leaves the views' previous text. Example:
        // type 2 with home 5 and away 3 sets the two corner-count fields to "5" and "3".
        if(bean.getStats().size()>0){
            for (RoomStats r : bean.getStats()) {
                if(r.getType()==2){
                    // Joining with "" turns the value into text; if the value is an int, passing
                    // it straight to setText would make it be read as a resource id.
                    view_t_live_home_jiao.setText(""+r.getHome());
                    view_t_live_guest_jiao.setText(""+r.getAway());
                }
                if(r.getType()==3){
                    view_t_live_home_huang.setText(""+r.getHome());
                    view_t_live_guest_huang.setText(""+r.getAway());
                }
                if(r.getType()==4){
                    view_t_live_home_red.setText(""+r.getHome());
                    view_t_live_guest_red.setText(""+r.getAway());
                }

                if(r.getType()==8){
                    // The label is written only when a stat of this type arrives, together with
                    // its two counts.
                    view_t_live_type1.setText("点球");
                    view_t_live_type11.setText(""+r.getHome());
                    view_t_live_type12.setText(""+r.getAway());
                }
                if(r.getType()==21){
                    view_t_live_type2.setText("射正");
                    view_t_live_type21.setText(""+r.getHome());
                    view_t_live_type22.setText(""+r.getAway());
                }
                if(r.getType()==22){
                    view_t_live_type3.setText("射偏");
                    view_t_live_type31.setText(""+r.getHome());
                    view_t_live_type32.setText(""+r.getAway());
                }
                if(r.getType()==23){
                    view_t_live_type4.setText("进攻");
                    view_t_live_type41.setText(""+r.getHome());
                    view_t_live_type42.setText(""+r.getAway());
                }
                if(r.getType()==24){
                    view_t_live_type5.setText("危险进攻");
                    view_t_live_type51.setText(""+r.getHome());
                    view_t_live_type52.setText(""+r.getAway());
                }
                if(r.getType()==25){
                    view_t_live_type6.setText("控球率");
                    view_t_live_type61.setText(""+r.getHome());
                    view_t_live_type62.setText(""+r.getAway());
                }

            }
        }
    }
}
