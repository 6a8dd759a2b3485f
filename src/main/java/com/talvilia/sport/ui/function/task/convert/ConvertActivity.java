package com.talvilia.sport.ui.function.task.convert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.base.activity.BeamListActivity;
import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.ConvertBean;
import com.talvilia.sport.ui.model.RoomGift;
import com.talvilia.sport.ui.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;

@RequiresPresenter(ConvertActivityPresenter.class)
public class ConvertActivity extends BeamListActivity<ConvertActivityPresenter, ConvertBean>
{
    /**
     * Maps a gift id, as a string, to its RoomGift template. It stays null until the presenter's
     * first successful getConvert builds it through LhjUtlis.initGiftMap.
     */
    public HashMap<String, RoomGift> roomGiftHashMap;

    /**
     * Both extras are read back in getExtra, where a missing value defaults to 0.
     */
    public static void luanchActivity(Context context, int todo, int gold)
    {
        Intent intent = new Intent(context, ConvertActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("gold", gold);
        context.startActivity(intent);
    }

    /**
     * Created by the first initConvertHeader call and reused after that. Later calls only swap its
     * list, so the ChatGiftAdapter it holds survives.
     */
    ConvertPacketAdapter cpAdapter;

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    int todo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
    }

    /**
     * All headers are removed before one is added, so repeated calls from initData and the
     * presenter leave exactly one header. The new list is shown once the header is bound again.
     */
    public void initConvertHeader(ArrayList<RoomGift> gifts)
    {
        getPresenter().getAdapter().removeAllHeader();
        if (cpAdapter == null)
        {
            cpAdapter = new ConvertPacketAdapter(gifts, this);
        }
        else
        {
            cpAdapter.list = gifts;
        }
        getPresenter().getAdapter().addHeader(cpAdapter);
    }

    @Override
    public void initView()
    {
        super.initView();
        // Two vertical columns, replacing whatever layout manager the base class set up in
        // initView.
        getListView().getRecyclerView().setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    }

    @Override
    public void getExtra()
    {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        // Gold starts from the launch extra, and getUserInfo replaces it once the server answers.
        myGold = getIntent().getIntExtra("gold", 0);
    }

    /**
     * Read at bind time by ConvertPacketAdapter for the header text and by ConvertViewHolder to
     * pick each button's state.
     */
    public int myGold;

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType)
    {
        return new ConvertViewHolder(this, parent);
    }

    @Override
    public void initData()
    {
        super.initData();
        // An empty header goes in first so the header exists before either network response
        // arrives.
        initConvertHeader(new ArrayList<RoomGift>());
        getPresenter().getConvert();
        getPresenter().getUserInfo();
    }

    @Override
    public void setListener()
    {
        super.setListener();
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<ConvertActivityPresenter>.BaseTitleBar titleBar)
    {
        titleBar.setTitleText("礼物");
        titleBar.toolView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayout()
    {
        return R.layout.activity_convert;
    }

    @Override
    public int getRecycler()
    {
        return R.id.easy_recycler;
    }

    @Override
    protected ListConfig getConfig()
    {
        ListConfig _config = super.getConfig();
        // Pull-to-refresh ends up in the presenter's onRefresh. Load-more is off because
        // getConvert delivers the whole list in one response.
        _config.setRefreshAble(true);
        _config.setNoMoreAble(false);
        _config.setLoadmoreAble(false);
        return _config;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        }
    }
}
