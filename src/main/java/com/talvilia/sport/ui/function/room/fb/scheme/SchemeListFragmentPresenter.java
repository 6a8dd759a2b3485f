/*
 * Loads and pages the scheme list for one match, and opens a scheme's detail screen when a row is
 * tapped. Refresh and load-more both POST the view's nmId, a mode of type + 1, a limit of 10 and
 * an offset to the same endpoint. The parsed list goes to the base class's refresh or more
 * subscriber, or onError is sent on failure. Load-more compares each page with the rows already in
 * the adapter and flags repeats so the view holder hides them. It retries while a whole page
 * repeats, counting in xunhuan, which onRefresh resets. Row taps need a logged-in user, and the
 * item's price chooses between the free and the paid detail screen.
 */
package com.talvilia.sport.ui.function.room.fb.scheme;

import android.text.TextUtils;

import com.cos.frame.base.activity.BeamBaseActivity;
import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.room.fb.MatchDetailsRoomActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestScheme;
import com.talvilia.sport.ui.model.SchemeBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SchemeListFragmentPresenter extends BeamListFragmentPresenter<SchemeListFragment, SchemeBean> implements RecyclerArrayAdapter.OnItemClickListener {


    @Override
    protected void onCreateView(SchemeListFragment view) {
        super.onCreateView(view);
        // Registers this presenter as the row click listener once the view exists. Without this,
        // row taps do nothing.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        // A logged-out user is sent to the login screen with the value 1 instead. The details
        // request needs the user id and the access token.
        if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            requestDetails(getAdapter().getItem(position).getId());
        } else
            LoginActivity.luanchActivity(getView().getContext(), 1);
    }

    // retry counter for load-more pages that contain only already listed items
    int xunhuan;

    /**
     * Fetches one scheme by id under an uncancellable progress dialog on the hosting activity. The
     * view's activity must be a BeamBaseActivity, and the parent fragment's activity a
     * MatchDetailsRoomActivity, because both are cast directly.
     */
    public void requestDetails(int schemeId) {
        ((BeamBaseActivity) getView().getActivity()).getExpansion().
                showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).
                mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).
                mProgressDialog.setCanceledOnTouchOutside(false);

        // Only the scheme id and the user id are sent. The list's match id is not part of this
        // request.
        String json = JsonManager.beanToJson(new RequestScheme().setSchemeId(schemeId).setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://www.app-host.example/app/apis/getschemedetail").jsonParams("" + json).tag(this).enqueue(
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().
                                dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            response.optInt("ok");
                            String scheme = response.optString("scheme");
                            String hinfo = response.optString("hinfo");
                            // An empty or missing scheme string is handled like a server error.
                            // For example, err 0 with no scheme shows a toast for code 0.
                            if (err != 0 || TextUtils.isEmpty(scheme)) {
                                JUtils.ToastError(err);
                            } else {
                                // hinfo arrives as a separate top-level string and is copied onto
                                // the parsed bean. The detail screen then receives both together.
                                SchemeBean bean = JsonManager.jsonToBean(scheme, SchemeBean.class);
                                MatchDetailsRoomActivity activity = (MatchDetailsRoomActivity) (getView().getFaFragment()).getActivity();
                                // If the parent fragment is detached (activity null) or parsing
                                // yields null, nothing opens and no message is shown.
                                if (activity != null && bean != null) {
                                    JLog.e(activity.roomData.getMatchBean().getNmId() + "===");
                                    bean.setHinfo(hinfo);
                                    // The price picks the screen. A price of 0 or below opens
                                    // SchemeDetailSgratisActivity, and a price of 5 opens
                                    // SchemeDetailsBuyActivity. Both receive the room data and the
                                    // activity's like value.
                                    if (bean.getPrice() <= 0) {
                                        SchemeDetailSgratisActivity.luanchActivity(getView().getContext(), 0, activity.roomData, bean, activity.like);
                                    } else {
                                        SchemeDetailsBuyActivity.luanchActivity(getView().getContext(), 0, activity.roomData, bean, activity.like);
                                    }
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parsing or launch exception falls back to the fixed code 9027.
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().
                                dismissProgressDialog();
                        // The status code is passed to JUtils.toLogin with the value 3, while the
                        // list requests pass 2.
                        JUtils.toLogin(getView().getActivity(), statusCode, 3);

                    }
                }
        );
    }

    /**
     * Always asks for the first page (offset 0). It resets xunhuan so a new listing starts with a
     * full retry budget. Unlike the details call, the list requests carry no Authorization header.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        xunhuan = 0;
        // mode is the tab type plus one, so tab 0 sends mode 1 and tab 3 sends mode 4.
        String json = JsonManager.beanToJson(new RequestScheme().setNamiid(getView().getNmId()).setMode(getView().getType() + 1).setLimit(10).setOffset(0));
        JLog.e(getView().getType() + "\n" + json);
        BaseApplication.getInstance().getMyOkHttp().post().url("https://www.app-host.example/app/try/go/getscheme").jsonParams("" + json).tag(this).enqueue(
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err != 0) {
                                JUtils.ToastError(err);
                                // A server error still completes the refresh through onNext, with
                                // an empty list, rather than through onError.
                                getRefreshSubscriber().onNext(new ArrayList<>());
                            } else {
                                // getString throws if ok is absent. That lands in the catch, which
                                // reports onError.
                                List<SchemeBean> list = JsonManager.jsonToList(response.getString("ok"), SchemeBean.class);
                                getRefreshSubscriber().onNext(list);
                                JLog.e(list.size() + "");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            // onError receives null, so the base class gets no throwable detail.
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                        // The status code goes to JUtils.toLogin, and the refresh then ends
                        // through onError.
                        getRefreshSubscriber().onError(null);
                    }
                }
        );


    }

    /**
     * Requests the next page at offset (getCurPage() - 1) * 10. For example, page 2 gives offset
     * 10 and page 3 gives 20. A retry runs this whole method again, including super.onLoadMore().
     * Nothing here changes the page before that, so the retry's offset is whatever getCurPage()
     * returns then.
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();

        String json = JsonManager.beanToJson(new RequestScheme().setNamiid(getView().getNmId()).setMode(getView().getType() + 1).setLimit(10).setOffset((getCurPage() - 1) * 10));
        JLog.e(getView().getType() + "\n" + json);
        BaseApplication.getInstance().getMyOkHttp().post().url("https://www.app-host.example/app/try/go/getscheme").jsonParams("" + json).tag(this).enqueue(
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err != 0) {
                                JUtils.ToastError(err);
                                // A server error ends the load-more with an empty list rather than
                                // with onError.
                                getMoreSubscriber().onNext(new ArrayList<>());
                            } else {
                                List<SchemeBean> list = JsonManager.jsonToList(response.getString("ok"), SchemeBean.class);
                                int newsize = list.size();
                                int oldSize = getAdapter().getAllData().size();
                                // The duplicate check runs only when both the page and the adapter
                                // hold items. An empty page or an empty adapter passes the page
                                // through unchanged.
                                if (newsize > 0 && oldSize > 0) {
                                    // mark items already shown so their rows get hidden
                                    int cont = 0;
                                    // The nested scan compares ids pair by pair. A 10-item page
                                    // against 30 listed rows makes 300 checks. Each match flags
                                    // the new item, which the view holder reads to collapse the
                                    // row, and adds one to cont.
                                    for (int i = 0; i < newsize; i++) {
                                        SchemeBean bean = list.get(i);
                                        for (int j = 0; j < oldSize; j++) {
                                            SchemeBean bean1 = getAdapter().getAllData().get(j);
                                            if (bean.getId() == bean1.getId()) {
                                                bean.setFlag(true);
                                                cont++;
                                            }
                                        }
                                    }
                                    JLog.e(newsize + "===" + oldSize + "=====" + xunhuan + "====" + cont);
                                    // When cont equals the page size and fewer than 3 retries were
                                    // made, the page is dropped and requested again. For example,
                                    // 10 repeats with xunhuan at 1 raise it to 2 and call
                                    // onLoadMore. Otherwise the counter resets and the page is
                                    // delivered.
                                    if (cont == newsize && xunhuan < 3) {
                                        xunhuan++;
                                        onLoadMore();
                                    } else {
                                        xunhuan = 0;
                                        // Flagged repeats are passed on with the rest of the page,
                                        // and the view holder hides them.
                                        getMoreSubscriber().onNext(list);
                                    }
                                } else {
                                    getMoreSubscriber().onNext(list);
                                }


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            getMoreSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                        // The status code goes to JUtils.toLogin, and the load-more then ends
                        // through onError.
                        getMoreSubscriber().onError(null);
                    }
                }
        );


    }
}
