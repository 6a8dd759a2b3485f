/*
 * Box search screen: the user types a name, submits it with the search button or the keyboard's
 * search action, and the presenter posts the query. The presenter fills a header adapter with the
 * grouped results. The activity holds the state the presenter reads back: `nmId` from the launch
 * intent, the last submitted `keyStr`, the header adapter and the pay-to-join dialog. The list
 * starts empty, and pull-to-refresh and paging are turned off. The list therefore changes only
 * when a search returns.
 */
package com.talvilia.sport.ui.function.room.box.search;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamListActivity;
import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.dialog.DialogBoxJoinPay;
import com.talvilia.sport.ui.function.room.box.BoxListViewHolder;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;

import java.util.ArrayList;

@RequiresPresenter(BoxSearchListActivityPresenter.class)
public class BoxSearchListActivity extends BeamListActivity<BoxSearchListActivityPresenter, BoxBean> implements TextWatcher {
    protected ImageButton box_name_clear_ib;
    /**
     * Read from the launch intent in getExtra, defaulting to 0. A value of 1 opens the screen with
     * the keyboard hidden; any other value shows it.
     */
    int todo;
    /**
     * Read from the launch intent, defaulting to 0. The presenter sends it with every search and
     * swap request.
     */
    int nmId;
    public EditText box_name_et;
    public TextView box_search_btn;
    /**
     * Last submitted search text. It is set only when a non-empty search runs. The presenter's
     * swap request also sends it, so a swap before any search sends an empty name.
     */
    String keyStr = "";
    public BoxSearchListHeaderAdapter headerAdapter;
    /**
     * 付费进圈
     */
    DialogBoxJoinPay joinPay;

    /**
     * 进入包厢需要付费时，弹出付费确认框
     */
    public void initJoinPay(BoxBean data, String payDesc) {
        // The dialog is built once and reused. Later calls only replace its box data and its
        // prompt text.
        if (joinPay == null) {
            joinPay = new DialogBoxJoinPay(this, new DialogBoxJoinPay.DialogBoxPayListener() {
                @Override
                public void submit(BoxBean data) {
                    // Passing -1 makes joinBox send the pay flag as 1, marking that the user
                    // confirmed paying.
                    getPresenter().joinBox(-1, data);
                }
            }, true);
        }
        joinPay.setData(data);
        // payDesc comes from the presenter, e.g. "50金币". When the response gave no amount or
        // currency, it is empty.
        joinPay.box_join_pay_desc.setText("是否支付" + payDesc + "进入该包厢");
        joinPay.show();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
        return new BoxListViewHolder(viewGroup);
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<BoxSearchListActivityPresenter>.BaseTitleBar title) {
        title.toolView.setVisibility(View.GONE);
    }

    /**
     * getExtra reads both extras back, using 0 when one is missing.
     */
    public static void luanchActivity(Context context, int todo, int nmId) {
        Intent intent = new Intent(context, BoxSearchListActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("nmId", nmId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.box_search_back:
                finish();
                break;
            case R.id.box_name_clear_ib:
                box_name_et.setText("");
                break;
            case R.id.box_search_btn:
                // Empty input only shows a toast. Nothing is sent, and keyStr and the list stay as
                // they were.
                if (TextUtils.isEmpty(box_name_et.getText().toString())) {
                    JUtils.Toast("请输入搜索内容");
                    return;
                }
                keyStr = box_name_et.getText().toString();
                getPresenter().requestData(3, keyStr);
                hideInput();
                break;
        }
    }

    /**
     * 隐藏输入法
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView can return null before the window has a decor view. In that case the
        // keyboard is left alone.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        nmId = getIntent().getIntExtra("nmId", 0);
        getWindow().setSoftInputMode(
                (todo == 1 ? WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN : WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        // The RecyclerView is offered focus before any of its children.
        getListView().getRecyclerView().setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        headerAdapter = new BoxSearchListHeaderAdapter(this);
        box_search_btn = get(R.id.box_search_btn);
        box_name_clear_ib = get(R.id.box_name_clear_ib);
        box_name_et = get(R.id.box_name_et);
        // Registers this activity's afterTextChanged, which shows or hides the clear button as the
        // text changes.
        box_name_et.addTextChangedListener(this);
        box_name_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(box_name_et.getText().toString())) {
                        box_search_btn.performClick();
                    }
                    // The search action is consumed even when the text is empty. Nothing is
                    // clicked in that case, so an empty keyboard search does nothing and shows no
                    // toast.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_box_search;
    }

    @Override
    public void initData() {
        super.initData();
        // Pushes an empty list so the screen starts with no items until the first search returns.
        getPresenter().getRefreshSubscriber().onNext(new ArrayList<BoxBean>());
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this,
                R.id.box_search_back, R.id.box_search_btn, R.id.box_name_clear_ib);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // With refresh, no-more and load-more all off, the list changes only through requestData
        // results.
        config.setRefreshAble(false);
        config.setNoMoreAble(false);
        config.setLoadmoreAble(false);
        return config;
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE, not GONE, so the clear button keeps its space when the text is empty.
        box_name_clear_ib.setVisibility(s.length() <= 0 ? View.INVISIBLE : View.VISIBLE);
    }

}
