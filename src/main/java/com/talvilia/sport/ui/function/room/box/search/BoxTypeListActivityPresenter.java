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
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BoxTypeListActivityPresenter extends BeamListActivityPresenter<BoxTypeListActivity, BoxBean>
        implements RecyclerArrayAdapter.OnItemClickListener {
    @Override
    protected void onCreateView(BoxTypeListActivity view) {
        super.onCreateView(view);
        // Registering here routes every row tap to onItemClick.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        BoxBean b = (BoxBean) getAdapter().getItem(position);
        requestInBox(b);
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        // The base refresh runs first, then the request that delivers the new list.
        requestData();
    }

    public void requestData() {
        RequestBox requestDetailBean = new RequestBox()
                .setNamiid(getView().nmId)
                .setFlag(getView().todo)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String json = JsonManager.beanToJson(requestDetailBean);
        JLog.e(json);
        BaseApplication.getInstance()
                .getMyOkHttp().post()
                .url("https://sports.example/app/apis/getvipboxinfodetail")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams(json + "").tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);

                try {
                    int err = response.optInt("err");
                    if (err == 0) {
                        // A missing r1 falls back to "[]", giving an empty list rather than a
                        // parse failure.
                        String result = response.optString("r1", "[]");
                        List<BoxBean> list = JsonManager.jsonToList(result, BoxBean.class);
                        JLog.e(list.size() + "");
                        getRefreshSubscriber().onNext(list);

                    } else {
                        JUtils.ToastError(err);
                        // Still delivers a result, an empty list, so the refresh ends normally
                        // after the error toast.
                        getRefreshSubscriber().onNext(new ArrayList());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JUtils.ToastError(9027);
                    // Parsing failures show the fixed code 9027 and end the refresh as an error
                    // instead of with data.
                    getRefreshSubscriber().onError(null);
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JLog.e("doPostJSON onFailure:" + error_msg);
                JUtils.ToastError(statusCode);
                getRefreshSubscriber().onError(null);

            }
        });
    }

    public void requestInBox(BoxBean b) {
        // The casts below assume the expansion is a DefaultViewExpansionDelegate, or they throw
        // ClassCastException; the user cannot dismiss the dialog, so it stays until a callback
        // closes it.
        getView().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        RequestBox requestBox = new RequestBox()
                .setBoxid(b.getBoxid())
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String json = JsonManager.beanToJson(requestBox);
        JLog.e(json);
        BaseApplication.getInstance()
                .getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://sports.example/app/apis/isinbox")
                .jsonParams(json + "").tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                // Dismissed before parsing, so the dialog also closes on a non-zero err or an
                // exception.
                getView().getExpansion().dismissProgressDialog();

                try {
                    int err = response.optInt("err");
                    if (err == 0) {
                        // The match bean carries only the box's namiid; the box itself is passed
                        // along too.
                        BoxChatActivity.luanchActivity(getView(), 5, new MatchFootBallBean().setNmId(b.getNamiid()), b);
                        return;
                    }
                    JUtils.ToastError(err);
                } catch (Exception e) {
                    e.printStackTrace();
                    JUtils.ToastError(9027);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JLog.e("doPostJSON onFailure:" + error_msg);
                getView().getExpansion().dismissProgressDialog();
                // A transport failure hands the status code to JUtils.toLogin instead of toasting,
                // unlike the list request.
                JUtils.toLogin(getView(), statusCode, 4);

            }
        });
    }
}
