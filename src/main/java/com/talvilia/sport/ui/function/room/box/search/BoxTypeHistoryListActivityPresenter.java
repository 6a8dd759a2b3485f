package com.talvilia.sport.ui.function.room.box.search;

import com.cos.frame.base.activity.BeamListActivityPresenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.room.box.BoxChatActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestBox;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BoxTypeHistoryListActivityPresenter extends BeamListActivityPresenter<BoxTypeHistoryListActivity, BoxBean> implements RecyclerArrayAdapter.OnItemClickListener {

    @Override
    protected void onCreateView(BoxTypeHistoryListActivity view) {
        super.onCreateView(view);
        // Registered after super.onCreateView, which makes the adapter available through
        // getAdapter.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        // The tapped position is mapped to its item, and that box is checked for entry.
        requestInBox(getAdapter().getItem(position));
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Every refresh, including the first one from initData, issues a new request.
        requestData();
    }

    public void requestData() {
        RequestBox requestBox = new RequestBox()
                .setNamiid(getView().nmId)
                .setFlag(getView().todo)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String jsonString = JsonManager.beanToJson(requestBox);
        JLog.e(jsonString);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportbox.example/app/apis/getvipboxinfodetail")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams(jsonString + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // optInt returns 0 when err is absent, so a response without err is
                            // handled as success.
                            int err = response.optInt("err");
                            if (err == 0) {
                                // A missing r1 falls back to "[]" and yields an empty list.
                                String result = response.optString("r1", "[]");
                                List<BoxBean> r1 = JsonManager.jsonToList(result, BoxBean.class);
                                // Each item shows a date header only when its formatted date
                                // differs from the previous item's, and the first item always
                                // shows one. For dates D1, D1, D2 the flags become true, false,
                                // true.
                                if (r1.size() > 0) {
                                    for (int i = 0; i < r1.size(); i++) {
                                        BoxBean event = r1.get(i);
                                        if (i > 0) {
                                            String oldChina = SdfUtils.tenStamp2str12(r1.get(i - 1).getCreatet());
                                            String nowChina = SdfUtils.tenStamp2str12(event.getCreatet());
                                            event.setDisDate(!nowChina.equals(oldChina));
                                        } else {
                                            event.setDisDate(true);
                                        }
                                    }
                                }
                                JLog.e(r1.size() + "");
                                // Hands the list to the refresh subscriber, which feeds the
                                // adapter.
                                getRefreshSubscriber().onNext(r1);
                            } else {
                                // A non-zero err is shown as a toast, and an empty list is
                                // delivered so the refresh still completes.
                                JUtils.ToastError(err);
                                getRefreshSubscriber().onNext(new ArrayList<>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // The HTTP status code is shown to the user and the refresh ends with an
                        // error.
                        JUtils.ToastError(statusCode);
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    public void requestInBox(BoxBean data) {
        // The dialog cannot be cancelled by back or by touching outside, so it stays up until one
        // of the callbacks dismisses it.
        getView().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // Only the box id and user id are sent for this check.
        RequestBox requestBox = new RequestBox()
                .setBoxid(data.getBoxid())
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String jsonString = JsonManager.beanToJson(requestBox);
        JLog.e(jsonString);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportbox.example/app/apis/isinbox")
                .jsonParams(jsonString + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // The dialog is dismissed before parsing, so it also closes when parsing
                        // throws.
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                // Opens the chat with 5 as the first argument and a
                                // MatchFootBallBean carrying the box's namiid, along with the box
                                // itself.
                                BoxChatActivity.luanchActivity(getView(), 5,
                                        new MatchFootBallBean().setNmId(data.getNamiid()), data);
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
                        // On failure the dialog is closed and the status code is passed to
                        // JUtils.toLogin along with 4.
                        getView().getExpansion().dismissProgressDialog();
                        JUtils.toLogin(getView(), statusCode, 4);
                    }
                });
    }
}
