/*
 * Builds the header shown above the box list in BoxListFragment, following the easyrecyclerview
 * ItemView contract: onCreateView inflates the layout, and onBindView looks up the child views,
 * registers click handlers and shows or hides each section. Whether a section shows depends on
 * whether its public list is empty, so callers fill the five lists before the header binds. Each
 * bind then copies four of those lists into nested RecyclerView adapters, which are set up once
 * per list view and refilled afterwards. Clicks either go back to the fragment and its presenter,
 * or start a search or type-list activity with a numeric type code and the fragment bean's NmId.
 */
package com.talvilia.sport.ui.function.room.box;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.box.search.BoxSearchListActivity;
import com.talvilia.sport.ui.function.room.box.search.BoxTypeHistoryListActivity;
import com.talvilia.sport.ui.function.room.box.search.BoxTypeListActivity;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.view.SpaceDecoration;

import java.util.ArrayList;
import java.util.List;

public class BoxListHeaderAdapter implements RecyclerArrayAdapter.ItemView, View.OnClickListener {
    /**
     * Callback from the nested row adapters with a code and the tapped bean. BoxQitaAdapter always
     * passes 2. Each implementation here forwards both values unchanged to the fragment's
     * presenter.
     */
    public interface BoxHeaderListener {
        void box_chat(int code, BoxBean key);
    }

    /**
     * Supplies the context, presenter, bean and the fangquan count. It is dereferenced on every
     * bind and click, so it must be non-null.
     */
    private BoxListFragment fragment;
    private TextView view_box_coupon_num2, view_box_btn_create2;
    LinearLayout view_box_guangchang_ll, view_box_dangqian_ll, view_box_qita_ll, view_box_canyu_ll, view_box_lishi_ll,
            view_box_search_ll;
    RecyclerView view_box_guangchang_rv, view_box_dangqian_rv, view_box_qita_rv, view_box_canyu_rv;
    RelativeLayout view_box_chuangjian_rl;

    public BoxListHeaderAdapter(BoxListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only ids registered in onBindView can arrive here. The type codes are 0 for search, 1 to
        // 3 for the dangqian, qita and canyu lists, and 4 for the history activity. Each call
        // reads fragment.getBean(), so the bean must be set before any of these clicks.
        switch (v.getId()) {
            case R.id.view_box_btn_create2:
                fragment.createBox();
                break;
            case R.id.view_box_search_ll:
                BoxSearchListActivity.luanchActivity(fragment.getContext(), 0, fragment.getBean().getNmId());
                break;
            case R.id.view_box_huanyihuan:
                // The header's lists are not changed here. New data reaches them only when the
                // presenter's response fills the lists and the header is bound again.
                fragment.getPresenter().requestHuanyihuanData();
                break;
            case R.id.view_box_dangqian_all:
                BoxTypeListActivity.luanchActivity(fragment.getContext(), 1, fragment.getBean().getNmId());
                break;
            case R.id.view_box_qita_all:
                BoxTypeListActivity.luanchActivity(fragment.getContext(), 2, fragment.getBean().getNmId());
                break;
            case R.id.view_box_canyu_all:
                BoxTypeListActivity.luanchActivity(fragment.getContext(), 3, fragment.getBean().getNmId());
                break;
            case R.id.view_box_lishi_all:
                BoxTypeHistoryListActivity.luanchActivity(fragment.getContext(), 4, fragment.getBean().getNmId());
                break;
        }
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // attachToRoot is false because the list host adds the header view itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_box_header, parent, false);
    }

    /**
     * These lists are read on every bind. Their sizes decide which sections are visible, and four
     * of them are copied into the child adapters. lishiList is used only for visibility.
     */
    public List<BoxBean> guangchangList = new ArrayList<>();
    public List<BoxBean> dangqianList = new ArrayList<>();
    public List<BoxBean> qitaList = new ArrayList<>();
    public List<BoxBean> canyuList = new ArrayList<>();
    public List<BoxBean> lishiList = new ArrayList<>();

    @Override
    public void onBindView(View headerView) {
        // The lookups are repeated on each bind because the view passed in may differ from the
        // last one, and the fields are overwritten to match it.
        view_box_coupon_num2 = (TextView) headerView.findViewById(R.id.view_box_coupon_num2);
        view_box_btn_create2 = (TextView) headerView.findViewById(R.id.view_box_btn_create2);
        view_box_guangchang_ll = (LinearLayout) headerView.findViewById(R.id.view_box_guangchang_ll);
        view_box_guangchang_rv = (RecyclerView) headerView.findViewById(R.id.view_box_guangchang_rv);
        view_box_chuangjian_rl = (RelativeLayout) headerView.findViewById(R.id.view_box_chuangjian_rl);
        view_box_dangqian_ll = (LinearLayout) headerView.findViewById(R.id.view_box_dangqian_ll);
        view_box_dangqian_rv = (RecyclerView) headerView.findViewById(R.id.view_box_dangqian_rv);
        view_box_qita_ll = (LinearLayout) headerView.findViewById(R.id.view_box_qita_ll);
        view_box_qita_rv = (RecyclerView) headerView.findViewById(R.id.view_box_qita_rv);
        view_box_canyu_ll = (LinearLayout) headerView.findViewById(R.id.view_box_canyu_ll);
        view_box_canyu_rv = (RecyclerView) headerView.findViewById(R.id.view_box_canyu_rv);
        view_box_lishi_ll = (LinearLayout) headerView.findViewById(R.id.view_box_lishi_ll);
        // Appends a fixed text suffix to the fragment's fangquan value.
        view_box_coupon_num2.setText(fragment.fangquan + "张券");
        // setOnClickListener replaces any earlier listener, so rebinding does not stack handlers.
        view_box_btn_create2.setOnClickListener(this);
        headerView.findViewById(R.id.view_box_search_ll).setOnClickListener(this);
        headerView.findViewById(R.id.view_box_huanyihuan).setOnClickListener(this);
        headerView.findViewById(R.id.view_box_dangqian_all).setOnClickListener(this);
        headerView.findViewById(R.id.view_box_qita_all).setOnClickListener(this);
        headerView.findViewById(R.id.view_box_canyu_all).setOnClickListener(this);
        headerView.findViewById(R.id.view_box_lishi_all).setOnClickListener(this);
        view_box_guangchang_ll.setVisibility(guangchangList.size() > 0 ? View.VISIBLE : View.GONE);
        // The chuangjian block shows if either dangqian or qita has items. For example, with
        // dangqian empty and qita holding 3 items, the block and view_box_qita_ll are visible and
        // view_box_dangqian_ll is gone.
        view_box_chuangjian_rl.setVisibility(dangqianList.size() > 0 || qitaList.size() > 0 ? View.VISIBLE : View.GONE);
        view_box_dangqian_ll.setVisibility(dangqianList.size() > 0 ? View.VISIBLE : View.GONE);
        view_box_qita_ll.setVisibility(qitaList.size() > 0 ? View.VISIBLE : View.GONE);
        view_box_canyu_ll.setVisibility(canyuList.size() > 0 ? View.VISIBLE : View.GONE);
        view_box_lishi_ll.setVisibility(lishiList.size() > 0 ? View.VISIBLE : View.GONE);
        // The fill methods run even for hidden sections. An emptied list therefore also clears its
        // child adapter, and the old rows do not reappear when the section shows again.
        setGuangchangData();
        setDangqianData();
        setQitaData();
        setCanyuiData();
    }

    /**
     * Created on first bind and reused while the same list view is bound. The check below is what
     * keeps the setup from running twice on one list view.
     */
    BoxGuangchangAdapter guangchangAdapter;
    BoxDangqianAdapter dangqianAdapter;
    BoxQitaAdapter qitaAdapter;
    BoxCanyuAdapter canyuAdapter;

    private void setGuangchangData() {
        // The layout manager and decoration are set inside this check because addItemDecoration
        // adds another decoration on every call, which would double the spacing on each rebind.
        if (view_box_guangchang_rv.getAdapter() == null) {
            guangchangAdapter = new BoxGuangchangAdapter(fragment.getContext(), new BoxHeaderListener() {
                @Override
                public void box_chat(int code, BoxBean bean) {
                    // Unlike the other three sections, which call requestInBox, taps in this grid
                    // go to joinBox.
                    fragment.getPresenter().joinBox(code, bean);
                }
            });
            // Lays the items out in two columns.
            view_box_guangchang_rv.setLayoutManager(new GridLayoutManager(fragment.getContext(), 2));
            view_box_guangchang_rv.setHasFixedSize(true);
            // With nested scrolling off, this inner list takes no part in nested scrolling with
            // its parent.
            view_box_guangchang_rv.setNestedScrollingEnabled(false);
            // Puts an 8dp gap between cells, with no padding on the edge sides or at the start.
            view_box_guangchang_rv.addItemDecoration(new SpaceDecoration(JUtils.dip2px(8)).setPaddingEdgeSide(false)
                    .setPaddingStart(false));
            view_box_guangchang_rv.setAdapter(guangchangAdapter);
        }
        // The empty keyword means the rows are filled without search highlighting.
        guangchangAdapter.setHorizontalDataList(guangchangList, "");
    }

    private void setDangqianData() {
        if (view_box_dangqian_rv.getAdapter() == null) {
            dangqianAdapter = new BoxDangqianAdapter(fragment.getContext(), new BoxHeaderListener() {
                @Override
                public void box_chat(int code, BoxBean key) {
                    fragment.getPresenter().requestInBox(code, key);
                }
            });
            // A vertical list with a 1dp gap between rows. The same setup is used for qita and
            // canyu.
            view_box_dangqian_rv.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
            view_box_dangqian_rv.setHasFixedSize(true);
            view_box_dangqian_rv.setNestedScrollingEnabled(false);
            view_box_dangqian_rv.addItemDecoration(new SpaceDecoration(JUtils.dip2px(1)));
            view_box_dangqian_rv.setAdapter(dangqianAdapter);
        }
        // Runs on every bind, replacing the adapter's rows with the current dangqianList.
        dangqianAdapter.setHorizontalDataList(dangqianList, "");
    }

    private void setQitaData() {
        if (view_box_qita_rv.getAdapter() == null) {
            qitaAdapter = new BoxQitaAdapter(fragment.getContext(), new BoxHeaderListener() {
                @Override
                public void box_chat(int code, BoxBean key) {
                    fragment.getPresenter().requestInBox(code, key);
                }
            });
            view_box_qita_rv.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
            view_box_qita_rv.setHasFixedSize(true);
            view_box_qita_rv.setNestedScrollingEnabled(false);
            view_box_qita_rv.addItemDecoration(new SpaceDecoration(JUtils.dip2px(1)));
            view_box_qita_rv.setAdapter(qitaAdapter);
        }
        // The qita adapter copies the list, so later changes to qitaList show only after the next
        // bind.
        qitaAdapter.setHorizontalDataList(qitaList, "");
    }

    private void setCanyuiData() {
        if (view_box_canyu_rv.getAdapter() == null) {
            canyuAdapter = new BoxCanyuAdapter(fragment.getContext(), new BoxHeaderListener() {
                @Override
                public void box_chat(int code, BoxBean key) {
                    fragment.getPresenter().requestInBox(code, key);
                }
            });
            view_box_canyu_rv.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
            view_box_canyu_rv.setHasFixedSize(true);
            view_box_canyu_rv.setNestedScrollingEnabled(false);
            view_box_canyu_rv.addItemDecoration(new SpaceDecoration(JUtils.dip2px(1)));
            view_box_canyu_rv.setAdapter(canyuAdapter);
        }
        // The canyu rows are refreshed the same way, from canyuList, on each bind.
        canyuAdapter.setHorizontalDataList(canyuList, "");
    }
}
