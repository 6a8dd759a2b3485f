/*
 * Posts search, swap, membership-check and join requests for boxes, and feeds the responses back
 * into the search activity. A search splits the response into five result groups. It stores them
 * in the activity's header adapter and pushes one placeholder row, or none, to the list. The swap
 * request reuses the activity's `nmId` and `keyStr` and refreshes only the header's horizontal
 * list. The check and join requests show a non-cancelable progress dialog and open the chat screen
 * on success. A join that needs payment goes back through the activity's pay dialog, which calls
 * joinBox again with -1.
 */
package com.talvilia.sport.ui.function.room.box.search;

import com.cos.frame.base.activity.BeamListActivityPresenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.room.box.BoxChatActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestBox;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BoxSearchListActivityPresenter extends BeamListActivityPresenter<BoxSearchListActivity, BoxBean> {

    @Override
    protected void onCreateView(BoxSearchListActivity view) {
        super.onCreateView(view);

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    /**
     * Rows given to the list after a search: one blank placeholder when any group has results,
     * otherwise none. The actual results are shown by the header adapter.
     */
    List<BoxBean> censusList;

    /**
     * 换一换：重新请求广场包厢数据
     */
    public void requestHuanyihuanData() {
        // Unlike requestData, sets flag 5. It sends the activity's current keyStr and nmId, so it
        // only reflects the last submitted search.
        String jsonObject = JsonManager.beanToJson(new RequestBox()
                .setFlag(5)
                .setNamiid(getView().nmId)
                .setBoxname(getView().keyStr)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(jsonObject);
        BaseApplication.getInstance().getMyOkHttp().post().url("https://www.sportapp.example/app/apis/getvipboxinfodetail")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams("" + jsonObject).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                try {
                    int err = response.optInt("err");
                    String r1 = response.optString("r1");
                    if (err == 0) {
                        List<BoxBean> list = JsonManager.jsonToList(r1, BoxBean.class);
                        // An empty r1 leaves the current horizontal list unchanged.
                        if (list.size() > 0) {
                            getView().headerAdapter.guangchangAdapter.setHorizontalDataList(list, getView().keyStr);
                        }
                    } else {
                        JUtils.ToastError(err);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure is reported with the same fixed error code used in the other
                    // handlers here.
                    JUtils.ToastError(9027);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JUtils.ToastError(statusCode);
            }
        });
    }

    /**
     * 按关键字搜索包厢
     */
    public void requestData(final int flag, String text) {
        // flag is only logged. The request body carries just the box name, nmId and uid.
        JLog.e("aaa" + flag);

        String jsonObject = JsonManager.beanToJson(new RequestBox()
                .setBoxname(text)
                .setNamiid(getView().nmId)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        BaseApplication.getInstance().getMyOkHttp().post().url("https://www.sportapp.example/app/apis/getvipboxinfo")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams("" + jsonObject).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                try {
                    int err = response.optInt("err");
                    String r1 = response.optString("r1");
                    String r2 = response.optString("r2");
                    String r3 = response.optString("r3");
                    String r4 = response.optString("r4");
                    String r5 = response.optString("r5");

                    if (err == 0) {
                        List<BoxBean> dangqianList = JsonManager.jsonToList(r1, BoxBean.class);
                        List<BoxBean> qitaList = JsonManager.jsonToList(r2, BoxBean.class);
                        List<BoxBean> canyuList = JsonManager.jsonToList(r3, BoxBean.class);
                        List<BoxBean> lishiList = JsonManager.jsonToList(r4, BoxBean.class);
                        List<BoxBean> guangchangList = JsonManager.jsonToList(r5, BoxBean.class);

                        // Example: r1 with 2 boxes and the other four empty gives a size of 2. The
                        // header is re-added and the list gets one placeholder row.
                        int size = dangqianList.size() + qitaList.size() + canyuList.size() + lishiList.size() + guangchangList.size();
                        // The header is removed first so the addHeader below never adds it twice.
                        // When the search finds nothing, it stays removed.
                        getAdapter().removeHeader(getView().headerAdapter);
                        if (size > 0) {
                            // The lists are cleared and refilled in place rather than replaced, so
                            // the header adapter keeps its own list objects.
                            getView().headerAdapter.dangqianList.clear();
                            getView().headerAdapter.qitaList.clear();
                            getView().headerAdapter.canyuList.clear();
                            getView().headerAdapter.lishiList.clear();
                            getView().headerAdapter.guangchangList.clear();

                            getView().headerAdapter.dangqianList.addAll(dangqianList);
                            getView().headerAdapter.qitaList.addAll(qitaList);
                            getView().headerAdapter.canyuList.addAll(canyuList);
                            getView().headerAdapter.lishiList.addAll(lishiList);
                            getView().headerAdapter.guangchangList.addAll(guangchangList);

                            getAdapter().addHeader(getView().headerAdapter);

                        }
                        // size only decides whether censusList gets its single placeholder row.
                        initData(size);
                        getRefreshSubscriber().onNext(censusList);

                    } else {
                        // A non-zero err empties the list rows but does not touch the header. Any
                        // header from an earlier search stays visible.
                        getRefreshSubscriber().onNext(new ArrayList<BoxBean>());
                    }
                } catch (Exception e) {
                    // Any parse or update failure ends the refresh with an error instead of data.
                    getRefreshSubscriber().onError(null);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // A network failure goes to JUtils.toLogin with the status code, then the refresh
                // ends in error.
                JUtils.toLogin(getView(), statusCode, 4);
                getRefreshSubscriber().onError(null);
            }
        });
    }

    /**
     * 判断是否已在包厢中，成功则进入包厢聊天
     */
    public void requestInBox(final int type, final BoxBean data) {
        // The casts assume the expansion is a DefaultViewExpansionDelegate, otherwise they throw.
        // The dialog cannot be cancelled, so the user waits for the response.
        getView().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

        String jsonObject = JsonManager.beanToJson(new RequestBox()
                .setBoxid(data.getBoxid())
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(jsonObject);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/isinbox").jsonParams("" + jsonObject).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                // The progress dialog is dismissed in both the success and failure callbacks
                // before anything else runs.
                getView().getExpansion().dismissProgressDialog();
                try {
                    int err = response.optInt("err");
                    if (err == 0) {
                        // Opens chat with the passed-in box and a MatchFootBallBean carrying that
                        // box's nmId.
                        BoxChatActivity.luanchActivity(getView(), 5, new MatchFootBallBean().setNmId(data.getNamiid()), data);
                    } else {
                        JUtils.ToastError(err);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JUtils.ToastError(9027);
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JLog.e("doPostJSON onFailure:" + error_msg);
                getView().getExpansion().dismissProgressDialog();
                JUtils.toLogin(getView(), statusCode, 4);
            }
        });
    }

    /**
     * Builds the list rows from the result count. Example: size 0 gives an empty list, and size 7
     * gives exactly one blank BoxBean. The list is created lazily and reused across searches.
     */
    public void initData(int size) {
        if (censusList == null) {
            censusList = new ArrayList<>();
        }
        censusList.clear();
        if (size > 0) {
            censusList.add(new BoxBean());
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }

    /**
     * 付费  进圈
     */
    public void joinBox(final int ispay, final BoxBean data) {
        getView().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // Only -1, sent by the pay dialog's confirm, maps to ispay 1. Every other value, including
        // a first join attempt, sends 0.
        String jsonObject = JsonManager.beanToJson(new RequestBox()
                .setPwd("")
                .setIspay(ispay == -1 ? 1 : 0)//-1 表示已确认付费
                .setBoxid(data.getBoxid())
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setNamiid(data.getNamiid()));
        JLog.e(ispay + "===" + jsonObject);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/joinvipbox").jsonParams("" + jsonObject).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("getWakeUp===" + response);
                getView().getExpansion().dismissProgressDialog();
                try {
                    int err = response.optInt("err");
                    if (err == 0) {
                        // After a paid join the confirm dialog may still be open, so it is closed
                        // before the chat opens.
                        if (getView().joinPay != null && getView().joinPay.isShowing()) {
                            getView().joinPay.dismiss();
                        }
                        // Chat opens with the box parsed from the response's ok field, not with
                        // the data passed in.
                        BoxBean mbean = JsonManager.jsonToBean(response.optString("ok"), BoxBean.class);
                        BoxChatActivity.luanchActivity(getView(), 5, new MatchFootBallBean().setNmId(mbean.getNamiid()), mbean);
                    } else {
                        if (err == 60047) {//该圈需要付费，才可以进入圈
                            //需要  付费 paytype 支付货币类型；1-金币；2-应豆； payvalue 支付费用
                            int paytype = response.optInt("paytype");
                            int payvalue = response.optInt("payvalue");
                            // Example: paytype 1 and payvalue 50 give "50金币". A payvalue of 0
                            // drops the number, and a paytype other than 1 or 2 drops the
                            // currency, so the text can be empty.
                            String payDesc = (payvalue > 0 ? "" + payvalue : "") +
                                    (paytype == 1 ? "金币" : paytype == 2 ? "应豆" : "");
                            // The dialog keeps the original data. Confirming it calls joinBox(-1,
                            // data) for the same box.
                            getView().initJoinPay(data, payDesc);
                        } else {
                            JUtils.ToastError(err);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JUtils.ToastError(9027);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JLog.e("doPostJSON onFailure:" + error_msg);
                getView().getExpansion().dismissProgressDialog();
                // A failure goes to JUtils.toLogin with the status code, passing 2 here where the
                // other requests pass 4.
                JUtils.toLogin(getView(), statusCode, 2);
            }
        });
    }
}
