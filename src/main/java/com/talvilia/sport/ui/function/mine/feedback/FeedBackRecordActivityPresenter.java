/*
 * Loads the user's feedback records and hands them to the list screen through the framework's
 * refresh subscriber. onRefresh calls requestData, which posts the user id as JSON with the access
 * token as the Authorization header. The response handler then pushes a list, an empty list or an
 * error into the subscriber, which ends the refresh. Tapping a row passes that row's bean to
 * FeedBackReplyActivity.
 */
package com.talvilia.sport.ui.function.mine.feedback;

import com.cos.frame.base.activity.BeamListActivityPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.model.FeedBackRecordBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedBackRecordActivityPresenter extends BeamListActivityPresenter<FeedBackRecordActivity, FeedBackRecordBean> implements RecyclerArrayAdapter.OnItemClickListener {

    @Override
    protected void onCreateView(FeedBackRecordActivity activity) {
        super.onCreateView(activity);
        // Routes row taps to onItemClick below.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        FeedBackRecordBean bean = getAdapter().getItem(position);
        // Passes the tapped bean itself as an extra, so the detail screen shows the same data
        // without another request.
        FeedBackReplyActivity.luanchActivity(getView(), 0, bean);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestData();
    }

    public void requestData() {
        // The body carries only the user id, which JsonManager serializes from RequestOther.
        RequestOther requestOther = new RequestOther().setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String data = JsonManager.beanToJson(requestOther);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sport-app.example/app/apis/getfeedback")
                .jsonParams(data + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject jsonObject) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + jsonObject);
                        try {
                            int err = jsonObject.optInt("err");
                            // A non-zero err still completes the refresh, with an empty list, so
                            // the list ends with no rows after the error toast.
                            if (err != 0) {
                                JUtils.ToastError(err);
                                getRefreshSubscriber().onNext(new ArrayList<FeedBackRecordBean>());
                            } else {
                                // The records are held as a JSON string under the "ok" key; if
                                // that key is missing, getString throws and control goes to the
                                // catch below.
                                List<FeedBackRecordBean> list = JsonManager.jsonToList(jsonObject.getString("ok"), FeedBackRecordBean.class);
                                getRefreshSubscriber().onNext((List<FeedBackRecordBean>) list);
                                JLog.e(list.size() + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parsing failure shows the fixed error code 9027 and ends the
                            // refresh as an error.
                            JUtils.ToastError(9027);
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        JLog.e("doPostJSON onFailure:" + s);
                        // On a failed request the status code is handed to JUtils.toLogin before
                        // the refresh is closed with an error.
                        JUtils.toLogin(getView(), i, 2);
                        getRefreshSubscriber().onError(null);
                    }
                });

    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }
}
