/*
 * Shows the list of schemes the user already holds and opens a scheme's detail screen when a row
 * is tapped. onRefresh and onLoadMore post the same request to one endpoint, differing only in
 * page number. Each returned SchemeBean gets a room details bean and a match bean from MatchJson
 * before the list reaches the refresh or more subscriber, because the row view holder reads those.
 * onLoadMore reuses the request object that onRefresh creates, so a refresh has to run before the
 * first load-more. A tap triggers requestDetails, which fetches the full scheme again and starts
 * one of two detail activities.
 */
package com.talvilia.sport.ui.function.mine.buy;

import android.text.TextUtils;

import com.cos.frame.base.activity.BeamBaseActivity;
import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.room.fb.scheme.SchemeDetailSgratisActivity;
import com.talvilia.sport.ui.function.room.fb.scheme.SchemeDetailsBuyActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.json.api.RequestScheme;
import com.talvilia.sport.ui.model.SchemeBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SPHelp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AlreadyBuySchemeListFragmentPresenter extends BeamListFragmentPresenter<AlreadyBuySchemeListFragment, SchemeBean> implements RecyclerArrayAdapter.OnItemClickListener {

    @Override
    protected void onCreateView(AlreadyBuySchemeListFragment view) {
        super.onCreateView(view);
        // Routes row taps to onItemClick, which needs the adapter to exist first, so this comes
        // after super.onCreateView.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(final int position) {
        // Only the tapped bean's id is used; the detail screen is built from a fresh server
        // response, not from the list bean.
        requestDetails(getAdapter().getItem(position));
    }


    /**
     * Blocks the screen with a progress dialog that neither back nor an outside touch can dismiss,
     * so the tap cannot be repeated mid-request. Both onSuccess and onFailure dismiss it before
     * doing anything else.
     */
    public void requestDetails(SchemeBean item) {
        ((BeamBaseActivity) getView().getActivity()).getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // The body carries the scheme id and the current user id as JSON, and the access token
        // goes in the Authorization header.
        RequestScheme requestScheme = new RequestScheme().setSchemeId(item.getId());
        requestScheme.setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String json = JsonManager.beanToJson(requestScheme);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().
                post().
                addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).
                url("https://api.matchapp.example/app/apis/getschemedetail").jsonParams(json + "").
                tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                try {
                    // optInt returns 0 when the key is absent, so a response without err counts as
                    // success.
                    int err = response.optInt("err");
                    int total = response.optInt("ok");
                    String info = response.optString("scheme");
                    String hinfo = response.optString("hinfo");
                    // When err is 0 but scheme is empty, the else branch still runs and passes 0
                    // to JUtils.ToastError.
                    if (err == 0 && !TextUtils.isEmpty(info)) {
                        SchemeBean allItemsBean = JsonManager.jsonToBean(info, SchemeBean.class);
                        if (allItemsBean != null) {
                            // hinfo sits beside scheme in the response, not inside it, so it is
                            // copied onto the parsed bean by hand.
                            allItemsBean.setHinfo(hinfo);

                            // The stored per-user string is keyed by user id plus a fixed suffix;
                            // isAll becomes true when that string contains the namiid as a
                            // substring.
                            String all = (String) SPHelp.getUserParam(UserDataManager.newInstance().getUserInfo().getUserid() + "SP_GUANZHU", "");
                            boolean isAll = false;
                            // The room details bean must be attached before launching, because
                            // both activities receive it as a separate argument.
                            allItemsBean.setRoomDetailsBean(MatchJson.getRoomDetailsBean(allItemsBean)).getRoomDetailsBean().
                                    setMatchBean(MatchJson.getMatchBean(allItemsBean));
                            if (!TextUtils.isEmpty(all) && all.contains(allItemsBean.getNamiid() + "")) {
                                isAll = true;
                            }
                            JLog.e(allItemsBean.getNamiid() + "===" + isAll);
                            // A price of zero or below opens SchemeDetailSgratisActivity, and any
                            // positive price opens SchemeDetailsBuyActivity; the row's 购/赏 marker
                            // uses the same split.
                            if (allItemsBean.getPrice() <= 0) {
                                SchemeDetailSgratisActivity.luanchActivity(getView().getActivity(), 1, allItemsBean.getRoomDetailsBean(), allItemsBean, isAll);
                            } else {
                                SchemeDetailsBuyActivity.luanchActivity(getView().getActivity(), 1, allItemsBean.getRoomDetailsBean(), allItemsBean, isAll);
                            }
                        }
                    } else {
                        JUtils.ToastError(err);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while parsing or launching ends in a toast with a fixed code
                    // instead of a crash.
                    JUtils.ToastError(9027);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JLog.e("doPostJSON onFailure:" + error_msg);
                ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                // The HTTP status goes to JUtils.toLogin with 3 here, whereas both list requests
                // pass 2.
                JUtils.toLogin(getView().getActivity(), statusCode, 3);
            }
        });
    }


    /**
     * Built in onRefresh and mutated in place by onLoadMore.
     */
    RequestScheme requestScheme;

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh always asks for page 0, with the flag taken from the fragment's type.
        requestScheme = new RequestScheme().setP(0).setFlag(getView().getType());
        requestScheme.setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String json = JsonManager.beanToJson(requestScheme);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().
                post().
                addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).
                url("https://api.matchapp.example/app/apis/giftorbuy").jsonParams(json + "").
                tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                try {
                    String info = response.optString("ok");

                    int err = response.optInt("err");
                    if (err == 0) {
                        // The ok field holds the list as a JSON string, parsed into beans.
                        List<SchemeBean> allItemsBean = JsonManager.jsonToList(info, SchemeBean.class);
                        if (allItemsBean.size() > 0) {
                            // Attaches the room and match beans to each item, since
                            // AlreadyBuySchemeListViewHolder.setData dereferences
                            // getRoomDetailsBean without a null check.
                            for (SchemeBean item : allItemsBean) {
                                item.setRoomDetailsBean(MatchJson.getRoomDetailsBean(item)).getRoomDetailsBean().
                                        setMatchBean(MatchJson.getMatchBean(item));
                            }
                        }
                        JLog.e(allItemsBean.size() + "=========");
                        getRefreshSubscriber().onNext(allItemsBean);
                    } else {
                        JUtils.ToastError(err);
                        // On a server error code, an empty list still goes to the refresh
                        // subscriber, so the refresh gets a result.
                        getRefreshSubscriber().onNext(new ArrayList<>());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JUtils.ToastError(9027);
                    getRefreshSubscriber().onNext(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JLog.e("doPostJSON onFailure:" + error_msg);
                JUtils.toLogin(getView().getActivity(), statusCode, 2);
                // A transport failure first hands the status to JUtils.toLogin, then signals an
                // error to the subscriber.
                getRefreshSubscriber().onError(null);
            }
        });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page sent is getCurPage() minus one; for example, a current page of 2 sends p 1.
        // Flag and uid are set again so the request follows the current view type and user.
        requestScheme.setP(getCurPage() - 1).setFlag(getView().getType());
        requestScheme.setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String json = JsonManager.beanToJson(requestScheme);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post().
                url("https://api.matchapp.example/app/apis/giftorbuy").addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams(json + "").tag(this).
                enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String info = response.optString("ok");
                            int err = response.optInt("err");
                            if (err == 0) {
                                List<SchemeBean> itemList = JsonManager.jsonToList(info, SchemeBean.class);
                                JLog.e(itemList.size() + "=========");
                                if (itemList.size() > 0) {
                                    for (SchemeBean item : itemList) {
                                        // Load-more rows get the same enrichment as refreshed rows
                                        // so that every row binds the same way.
                                        item.setRoomDetailsBean(MatchJson.getRoomDetailsBean(item)).getRoomDetailsBean().
                                                setMatchBean(MatchJson.getMatchBean(item));
                                    }
                                }
                                getMoreSubscriber().onNext(itemList);
                            } else {
                                JUtils.ToastError(err);
                                // An empty list is delivered on a server error, in the same way
                                // the refresh path does.
                                getMoreSubscriber().onNext(new ArrayList<>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            getMoreSubscriber().onNext(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                        // Failure mirrors onRefresh but reports the error to the more subscriber.
                        getMoreSubscriber().onError(null);
                    }
                });
    }
}
