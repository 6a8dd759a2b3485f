/*
 * Shows one page of wallet records as a refreshable list with paging, where the content depends on
 * the type set before the fragment runs. Types 2 and 3 use the prop row holder and load a gift
 * lookup map from a bundled JSON asset; all other types use the gold row holder. initData loads
 * that map before asking the presenter for the first page. getConfig sets the layout for the empty
 * state, and initView fills in its text.
 */
package com.talvilia.sport.ui.function.mine.wallet;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.CapitalBean;
import com.talvilia.sport.ui.model.RoomGift;
import com.talvilia.sport.ui.utils.LhjUtlis;

import java.util.HashMap;

@RequiresPresenter(CapitalDetailsFragmentPresenter.class)
public class CapitalDetailsFragment extends BeamListFragment<CapitalDetailsFragmentPresenter, CapitalBean> implements View.OnClickListener {


    public int getType() {
        return type;
    }

    /**
     * Returns this so the activity can chain it onto the constructor. It must be called before
     * initData runs, because type selects the map, the row holder and, in the presenter, the
     * endpoint and request flag.
     */
    public CapitalDetailsFragment setType(int type) {
        this.type = type;
        return this;
    }

    private int type;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) getListView().getEmptyView().findViewById(R.id.view_capital_empay)).setText(getType() == 0 ? "暂无充值记录" : "暂无消费记录");

    }


    @Override
    public void initData() {
        super.initData();
        // Only the two prop types need the map. If reading or parsing fails, an empty map is used
        // so the list still loads.
        if (type == 2 || type == 3) {
            try {
                companyMap = initGift();
            } catch (Exception e) {
                companyMap = new HashMap<>();
            }
        }
        getPresenter().onRefresh();

    }

    @Override
    public void setListener() {
        super.setListener();

    }


    @Override
    protected BaseViewHolder getViewHolder(final ViewGroup parent, int viewType) {
        // The holder is chosen per fragment, not per row, so viewType plays no part.
        return getType() == 2 || getType() == 3 ? new CapitalDetailsPorpViewHolder(this, parent) : new CapitalDetailsGoldViewHolder(this, parent);
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Set only for types 2 and 3; for the other types it is left unset.
     */
    public HashMap<String, RoomGift> companyMap;

    /**
     * Reads the asset text through LhjUtlis and maps each key to a RoomGift. Any failure is thrown
     * to the caller, and initData replaces it with an empty map.
     */
    public HashMap<String, RoomGift> initGift() throws Exception {
        String PATH = "daoju_xiaofei_index.json";
        String Json = LhjUtlis.getJson(PATH, getContext());
        HashMap<String, RoomGift> hashMap = JsonManager.jsonToMap(Json, RoomGift.class);
        return hashMap;
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // Paging is on, the no-more footer is off and pull-to-refresh is on.
        config.setLoadmoreAble(true);
        config.setNoMoreAble(false);
        config.setRefreshAble(true);
        config.setContainerEmptyRes(R.layout.view_capital_empty);
        return config;
    }


}
