/*
 * Loads the signed-in user's used coupons into a list whenever the list refreshes. onRefresh posts
 * the user id as JSON, with the access token in the Authorization header, and hands the parsed
 * list to the framework's refresh subscriber. On success it also adds up the item counts and
 * writes the total into a label on the hosting CardCouponMenuActivity. A server error code or a
 * parse failure shows a toast and emits an empty list, and a transport failure passes the status
 * code to JUtils.toLogin and signals onError. Load-more only defers to the superclass, and item
 * clicks do nothing.
 */
package com.talvilia.sport.ui.function.mine.card;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.model.CardCouponBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CardCouponUseListFragmentPresenter extends BeamListFragmentPresenter<CardCouponUseListFragment, CardCouponBean> implements RecyclerArrayAdapter.OnItemClickListener {

    /**
     * 初始化View时调用,参数为View
     *
     * @param cardCouponUseListFragment
     */
    @Override
    protected void onCreateView(CardCouponUseListFragment cardCouponUseListFragment) {
        super.onCreateView(cardCouponUseListFragment);

        // Registers this presenter as the row click listener; onItemClick below has an empty body,
        // so taps have no effect.
        getAdapter().setOnItemClickListener(this);

    }

    /**
     * 真正下拉刷新调用的方法
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        RequestOther requestOther = new RequestOther()
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        final String json = JsonManager.beanToJson(requestOther);
        JLog.e(json);
        // Tagging the call with this presenter ties the pending request to it as its tag.
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sport.example/app/apis/getticketuse")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            // Success is decided by err alone; the "ticket" field holds the JSON
                            // array that is turned into CardCouponBean objects.
                            if (err == 0) {
                                //刷新数据
                                List<CardCouponBean> cardCouponBeen = JsonManager.jsonToList(response.optString("ticket"), CardCouponBean.class);

                                // Adds up getCount over every item, so counts 1, 2 and 0 give the
                                // label "已使用3", and an empty list gives "已使用0".
                                int hongCount = 0;
                                for (CardCouponBean bean : cardCouponBeen) {
                                    hongCount = hongCount + bean.getCount();
                                }
                                // getActivity returns null once the fragment is no longer
                                // attached, so the label update is skipped in that case; the cast
                                // assumes the host is CardCouponMenuActivity.
                                if (getView().getActivity() != null) {
                                    if (((CardCouponMenuActivity) getView().getActivity()).card_copon_menu_tv2 != null) {
                                        ((CardCouponMenuActivity) getView().getActivity()).card_copon_menu_tv2.setText("已使用" + hongCount);
                                    }
                                }


                                JLog.e(cardCouponBeen.size() + "=========");
                                getRefreshSubscriber().onNext(cardCouponBeen);
                            } else {
                                JUtils.ToastError(err);
                                // Emits an empty list rather than an error, so the refresh still
                                // finishes, showing no rows.
                                getRefreshSubscriber().onNext(new ArrayList<>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while parsing or updating the label shows error toast
                            // 9027 and also ends the refresh with an empty list.
                            JUtils.ToastError(9027);
                            getRefreshSubscriber().onNext(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                        // Signals failure to the refresh subscriber instead of delivering data.
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    /**
     * 真正上拉加载调用的方法
     */
    @Override
    public void onLoadMore() {
        // No further request is made here, so the list only ever holds what the last refresh
        // returned.
        super.onLoadMore();
    }

    @Override
    public void onItemClick(int position) {
    }
}
