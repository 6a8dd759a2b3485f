/*
 * Shows the user's inventory as two four-column grids, one for gifts and one for flakes. initView
 * finds the views and creates both adapters with empty lists. initData then asks
 * MyPacketActivityPresenter to fetch, and the presenter's callbacks push results straight into
 * packetGiftAdapter and packetFlakeAdapter. Both adapters therefore have to exist before any
 * response arrives.
 */
package com.talvilia.sport.ui.function.room.yqk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.view.SpaceDecoration;

import java.util.ArrayList;

@RequiresPresenter(MyPacketActivityPresenter.class)
public class MyPacketActivity extends BeamToolBarActivity<MyPacketActivityPresenter> {

    private LinearLayout packet_flake_ll, packet_gift_ll;
    public RecyclerView packet_flake_rv, packet_gift_rv;

    public static void luanchActivity(Context context, int todo) {
        Intent it = new Intent(context, MyPacketActivity.class);
        it.putExtra("todo", todo);
        context.startActivity(it);
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<MyPacketActivityPresenter>.BaseTitleBar base) {
        // Sets the toolbar title text.
        base.setTitleText("背包");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colors the status bar white before the content layout is set.
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_packet);
    }

    @Override
    public void initView() {
        super.initView();
        packet_flake_ll = findViewById(R.id.packet_flake_ll);
        packet_flake_rv = findViewById(R.id.packet_flake_rv);
        packet_gift_ll = findViewById(R.id.packet_gift_ll);
        packet_gift_rv = findViewById(R.id.packet_gift_rv);

        // Both grids are built here, before initData sends its requests, because the presenter
        // writes into these adapter fields.
        initRecycle();
        initRecycle2();
    }

    /**
     * Package-private so the presenter, in the same package, can call setData on them from its
     * network callbacks.
     */
    PacketGiftAdapter packetGiftAdapter;
    PacketFlakeAdapter packetFlakeAdapter;

    /**
     * 礼物包
     */
    public void initRecycle() {
        packetGiftAdapter = new PacketGiftAdapter(this, new ArrayList<>());
        // Four columns per row. The decoration spaces items 4 dp apart, with no padding on the
        // outer edges or at the start.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        packet_gift_rv.setLayoutManager(gridLayoutManager);
        packet_gift_rv.setHasFixedSize(true);
        packet_gift_rv.addItemDecoration(
                new SpaceDecoration(JUtils.dip2px(4.0F))
                        .setPaddingEdgeSide(false)
                        .setPaddingStart(false));
        packet_gift_rv.setAdapter(packetGiftAdapter);
    }

    /**
     * 雪花包
     */
    public void initRecycle2() {
        packetFlakeAdapter = new PacketFlakeAdapter(this, new ArrayList<>());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        packet_flake_rv.setLayoutManager(gridLayoutManager);
        packet_flake_rv.setHasFixedSize(true);
        packet_flake_rv.addItemDecoration(
                new SpaceDecoration(JUtils.dip2px(4.0F))
                        .setPaddingEdgeSide(false)
                        .setPaddingStart(false));
        packet_flake_rv.setAdapter(packetFlakeAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Two independent requests; their replies may arrive in either order, since each fills
        // only its own grid.
        getPresenter().requestData();
        getPresenter().getUserInfo();

    }

    @Override
    public void setListener() {
        super.setListener();
    }
}
