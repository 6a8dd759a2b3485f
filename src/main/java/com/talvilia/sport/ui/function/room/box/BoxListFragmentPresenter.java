/*
 * Backs a box list screen for one match. It fetches grouped box lists from the server, fills the
 * fragment's header adapter, feeds the list, and runs the create, membership-check and join
 * requests behind the screen's actions. Every request is a JSON POST built from a RequestBox
 * carrying the current user's id and sent with the user's access token as the Authorization
 * header. An async handler reads the integer err field of each reply, where 0 means success.
 * requestData drives refreshes, and requestInBox and joinBox call it again when the server rejects
 * an entry. Create, check and join show a progress dialog the user cannot cancel, and both handler
 * paths dismiss it.
 */
package com.talvilia.sport.ui.function.room.box;

import android.text.TextUtils;

import com.cos.frame.base.activity.BeamBaseActivity;
import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.TalviliaMd5;
import com.talvilia.sport.ui.json.api.RequestBox;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Items are BoxBean rows. The view's header adapter holds the real grouped content, while the list
 * itself only receives the placeholder rows built in initData.
 */
public class BoxListFragmentPresenter extends BeamListFragmentPresenter<BoxListFragment, BoxBean> {
    /**
     * Rows handed to the refresh subscriber. initData creates this list lazily and refills it, so
     * it stays null until the first reply with err 0.
     */
    List<BoxBean> censusList;

    @Override
    protected void onCreateView(BoxListFragment view) {
        super.onCreateView(view);
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        // A pull-to-refresh reloads all sections. The argument only reaches the log line in
        // requestData.
        requestData(4);
    }

    /**
     * Fetches one replacement list for the guangchang horizontal strip by sending flag 5, the
     * match id and the user id to the detail endpoint. Only a success with at least one row
     * replaces the strip. An empty result keeps what is shown, and an error code is toasted
     * through JUtils.ToastError.
     */
    public void requestHuanyihuanData() {
        String json = JsonManager.beanToJson(new RequestBox()
                .setFlag(5)
                .setNamiid(getView().getBean().getNmId())
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
        );
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.sportbox.example/app/apis/getvipboxinfodetail"
                )
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            String r1 = response.optString("r1");
                            if (err == 0) {
                                List<BoxBean> dangqianList = JsonManager.jsonToList(r1, BoxBean.class);
                                if (dangqianList.size() > 0) {
                                    getView().headerAdapter.guangchangAdapter.setHorizontalDataList(dangqianList, "");
                                }
                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse or view failure inside the handler is reported as code
                            // 9027, the same code the other handlers here use.
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A transport failure is toasted using the HTTP status code as the error
                        // code.
                        JUtils.ToastError(statusCode);
                    }
                });
    }

    /**
     * Loads all five box sections for the current match. The flag is written to the log only, and
     * the request body carries just the match id and user id, so every caller sends the same
     * request.
     */
    public void requestData(int flag) {
        JLog.e("aaa" + flag);
        String json = JsonManager.beanToJson(
                new RequestBox()
                        .setNamiid(getView().getBean().getNmId())
                        .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
        );
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.sportbox.example/app/apis/getvipboxinfo"
                )
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // r1 to r5 are JSON array strings for the dangqian, qita, canyu, lishi
                            // and guangchang sections, in that order. optString yields an empty
                            // string for a missing key.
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

                                // Total row count over all sections, e.g. 2 + 0 + 1 + 0 + 3 = 6.
                                // Any nonzero total counts as content.
                                int num = dangqianList.size() + qitaList.size() + canyuList.size() + lishiList.size() + guangchangList.size();
                                // The header is removed before the optional re-add, so a refresh
                                // that returns no rows leaves no header with old sections on
                                // screen.
                                getAdapter().removeHeader(getView().headerAdapter);
                                if (num > 0) {
                                    // The adapter's own lists are cleared and refilled in place
                                    // rather than replaced, so the adapter keeps working with the
                                    // same list objects.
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
                                // With num 6, censusList becomes one empty BoxBean. With num 0 it
                                // becomes empty, so the list gets a single row only when the
                                // header has content.
                                initData(num);
                                getRefreshSubscriber().onNext(censusList);
                            } else {
                                // A server error ends the refresh with an empty result instead of
                                // an error.
                                getRefreshSubscriber().onNext(new ArrayList<>());
                            }
                        } catch (Exception e) {
                            // Parse or view failures end the refresh through onError with a null
                            // throwable.
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // JUtils.toLogin receives the status code and the value 4, and the refresh
                        // is then ended with an error.
                        JUtils.toLogin(getView().getActivity(), statusCode, 4);
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    /**
     * Creates a new box for the current match with the given type, title and password, then opens
     * its chat screen. setCreateBtnFlag(true) runs at the end of both the success and failure
     * paths, so the create button is re-enabled whatever the outcome.
     */
    public void rquestCreateBox(int type, String title, String pwd) {
        // An empty or null password is sent as "". A non-empty one is hashed with TalviliaMd5.encrypt
        // before it goes into the request.
        String miw = !TextUtils.isEmpty(pwd) ? TalviliaMd5.encrypt(pwd) : "";
        ((BeamBaseActivity) getView().getActivity()).getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) (((BeamBaseActivity) getView().getActivity()).getExpansion())).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) (((BeamBaseActivity) getView().getActivity()).getExpansion())).mProgressDialog.setCanceledOnTouchOutside(false);
        // By this point the progress dialog is shown and cannot be cancelled, by back press or by
        // an outside touch, so the user waits for the reply.
        String json = JsonManager.beanToJson(
                new RequestBox()
                        .setName(title)
                        .setNamiid(getView().getBean().getNmId())
                        .setPwd(miw)
                        .setBoxtype(type)
                        .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
        );
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sportbox.example/app/apis/createvipbox"
                )
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            // boxid and data default to an empty string when absent, which the
                            // checks below treat as missing.
                            String boxid = response.optString("boxid", "");
                            String msg = response.optString("data", "");
                            if (err == 0) {
                                // A reply with err 0 but no box id still fails for the user. A
                                // toast is shown and the creation dialog is left open.
                                if (TextUtils.isEmpty(boxid)) {
                                    JUtils.Toast("包厢id不存在");
                                } else {
                                    JUtils.Toast("创建成功");
                                    // After a successful create, the EVENT_CHANGE_USER_INFO event
                                    // goes out on RxBus. The chat screen then opens in mode 5 with
                                    // a bean holding only the new box id, and the creation dialog
                                    // is closed.
                                    RxBus.getDefault().post(new EventBusEntity<BoxBean>().setMsg("EVENT_CHANGE_USER_INFO"));
                                    BoxChatActivity.luanchActivity(getView().getContext(), 5, new MatchFootBallBean().setNmId(getView().getBean().getNmId()), new BoxBean().setBoxid(boxid));
                                    getView().closeDialog();
                                }
                            } else {
                                // A server message in the data field takes priority over the
                                // generic toast for the err code.
                                if (!TextUtils.isEmpty(msg)) {
                                    JUtils.Toast(msg);
                                } else {
                                    JUtils.ToastError(err);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                        getView().setCreateBtnFlag(true);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                        // As in the other handlers, the status code goes to JUtils.toLogin
                        // together with 4 before the button is re-enabled.
                        JUtils.toLogin(getView().getActivity(), statusCode, 4);
                        getView().setCreateBtnFlag(true);
                    }
                });
    }

    //request  box
    public void requestInBox(int payMode, BoxBean boxBean) {
        ((BeamBaseActivity) getView().getActivity()).getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) (((BeamBaseActivity) getView().getActivity()).getExpansion())).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) (((BeamBaseActivity) getView().getActivity()).getExpansion())).mProgressDialog.setCanceledOnTouchOutside(false);
        // Only the box id and user id go into the request body for the membership check.
        String json = JsonManager.beanToJson(
                new RequestBox()
                        .setBoxid(boxBean.getBoxid())
                        .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
        );
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sportbox.example/app/apis/isinbox"
                )
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            // err 0 opens the chat for the given bean directly, taking the match
                            // id from the bean's namiid. Any other code toasts and reloads the
                            // sections through requestData.
                            if (err == 0) {
                                BoxChatActivity.luanchActivity(getView().getContext(), 5, new MatchFootBallBean().setNmId(boxBean.getNamiid()), boxBean);
                            } else {
                                JUtils.ToastError(err);
                                requestData(5);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                        JUtils.toLogin(getView().getActivity(), statusCode, 4);
                    }
                });
    }

    /**
     * Builds the list rows from the section total: one empty BoxBean when num is above zero, none
     * otherwise. The list object is reused across refreshes, so the same instance goes to the
     * refresh subscriber each time.
     */
    public void initData(int num) {
        if (censusList == null) {
            censusList = new ArrayList<>();
        }
        censusList.clear();
        if (num > 0) {
            censusList.add(new BoxBean());
        }
    }

    /**
     * Load more only defers to the base class. No extra page request is made here.
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }

    //request joinbox
    public void joinBox(int pay, BoxBean boxBean) {
        ((BeamBaseActivity) getView().getActivity()).getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) (((BeamBaseActivity) getView().getActivity()).getExpansion())).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) (((BeamBaseActivity) getView().getActivity()).getExpansion())).mProgressDialog.setCanceledOnTouchOutside(false);
        // ispay is 1 only when pay is -1. For example, joinBox(-1, b) sends ispay 1 and joinBox(0,
        // b) sends ispay 0. The password is always sent empty, and the match id comes from the box
        // bean rather than the view.
        String json = JsonManager.beanToJson(
                new RequestBox()
                        .setPwd("")
                        .setBoxid(boxBean.getBoxid())
                        .setIspay(pay == -1 ? 1 : 0)
                        .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                        .setNamiid(boxBean.getNamiid())
        );
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sportbox.example/app/apis/joinvipbox"
                )
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                // The pay dialog is dismissed only when it exists and is showing,
                                // because a join can succeed without it ever having been opened.
                                if (getView().joinPay != null && getView().joinPay.isShowing())
                                    getView().joinPay.dismiss();
                                // The bean parsed from the ok field shadows the method parameter
                                // inside this block, so the chat opens with the server's copy and
                                // its namiid.
                                BoxBean boxBean = JsonManager.jsonToBean(response.optString("ok"), BoxBean.class);
                                BoxChatActivity.luanchActivity(getView().getContext(), 5, new MatchFootBallBean().setNmId(boxBean.getNamiid()), boxBean);
                            } else {
                                // Code 60047 builds a price label instead of toasting and asks the
                                // view to show the pay prompt for the original box. For example,
                                // paytype 1 with payvalue 30 gives "30金币", paytype 2 with payvalue
                                // 0 gives just "应豆", and an unknown paytype gives only the number,
                                // or an empty label when payvalue is 0.
                                if (err == 60047) {
                                    int paytype = response.optInt("paytype");
                                    int payvalue = response.optInt("payvalue");
                                    String sJinbi = "";
                                    if (payvalue > 0) {
                                        sJinbi = sJinbi + payvalue;
                                    }
                                    if (paytype == 1) {
                                        sJinbi = sJinbi + "金币";
                                    } else if (paytype == 2) {
                                        sJinbi = sJinbi + "应豆";
                                    }
                                    getView().initJoinPay(boxBean, sJinbi);
                                } else {
                                    JUtils.ToastError(err);
                                    // Any other error code toasts and reloads the sections so the
                                    // list matches the server again.
                                    requestData(6);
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
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                        // Transport failures only dismiss the dialog and hand the status code to
                        // JUtils.toLogin. The list is not reloaded here, unlike the err branch
                        // above.
                        JUtils.toLogin(getView().getActivity(), statusCode, 4);
                    }
                });
    }
}
