/*
 * Fetches the box's red packet records and handles taps on them. Each request posts JSON that
 * carries the user's id and access token. A refresh posts the box and user ids and feeds the
 * parsed list, or an empty list on a server error, into the list's refresh subscriber. A row tap
 * either shows the activity's open dialog, for a packet still open, or requests the packet at once
 * with type 0; the dialog's button requests it with type 1. The reply chooses between the result
 * dialog and the details screen, and the activity's open dialog is closed after every reply.
 */
package com.talvilia.sport.ui.function.room.box.redbag;

import com.cos.frame.base.activity.BeamListActivityPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestBoxRedbag;
import com.talvilia.sport.ui.model.BoxVmBean;
import com.talvilia.sport.ui.model.RedBagDetailsBean;
import com.talvilia.sport.ui.model.RedBagInfoBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RedBagRecordActivityPresenter extends BeamListActivityPresenter<RedBagRecordActivity, BoxVmBean> implements RecyclerArrayAdapter.OnItemClickListener {

    @Override
    protected void onCreateView(RedBagRecordActivity view) {
        super.onCreateView(view);
        // Registers as the row click listener once the adapter exists, after super has finished
        // its own setup.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        BoxVmBean boxVmBean = getAdapter().getItem(position);
        // Uses the same values the row uses for its status text. For example, state 1 with
        // isexpire 1 opens the dialog, while state 1 with isexpire 2, or state 2 or 3, skips the
        // dialog and requests the packet with type 0.
        if (boxVmBean.getMsg2().getRedpacket().getState() == 1 && boxVmBean.getMsg2().getRedpacket().getIsexpire() != 2) {
            getView().initRedBagOpenDialog(boxVmBean.getMsg2());
        } else {
            requestRedBagOpen(0, boxVmBean.getMsg2().getRedpacket().getId());
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Super resets the list refresh; the data itself arrives later through the subscriber in
        // requestData.
        requestData();
    }

    public void requestData() {
        // Sends the box's namiid and boxid plus the user id, with no paging values, so each reply
        // is the full record list.
        RequestBoxRedbag requestLiveBuy = new RequestBoxRedbag()
                .setNamiid(getView().boxBean.getNamiid())
                .setBoxid(getView().boxBean.getBoxid())
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String json = JsonManager.beanToJson(requestLiveBuy);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://www.sports-app.example/app/apis/getredpacketrecord")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams(json + "")//
                .tag(this)//
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            // Defaults to an empty JSON array, so a reply without res parses to an
                            // empty list.
                            String res = response.optString("res", "[]");
                            if (err == 0) {
                                List<BoxVmBean> t = JsonManager.jsonToList(res, BoxVmBean.class);
                                JLog.e(t.size() + "");
                                getRefreshSubscriber().onNext(t);
                            } else {
                                // On a server error code the error is shown and an empty list is
                                // still fed to the subscriber, so the refresh completes.
                                JUtils.ToastError(err);
                                List<BoxVmBean> t = new ArrayList<>();
                                getRefreshSubscriber().onNext(t);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure shows error 9027 and ends the refresh through
                            // onError.
                            JUtils.ToastError(9027);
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

    /**
     * Type is 1 when called from the open dialog and 0 when called from a row tap; unlike
     * requestData, no namiid is sent.
     */
    public void requestRedBagOpen(int type, int redpacketid) {
        RequestBoxRedbag requestLiveBuy = new RequestBoxRedbag()
                .setBoxid(getView().boxBean.getBoxid())
                .setId(redpacketid)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String json = JsonManager.beanToJson(requestLiveBuy);
        JLog.e("====" + json);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sports-app.example/app/apis/clickredpacket")
                .jsonParams(json + "")//
                .tag(this)//
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response.toString());
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                int lq = response.optInt("lq");
                                JSONObject redpac = response.optJSONObject("redpac");
                                if (redpac != null) {
                                    // These keys are read from the redpac object with capital
                                    // first letters, and the same object is also parsed whole into
                                    // redpac2.
                                    int Isexpire = redpac.optInt("Isexpire");
                                    int Remaincount = redpac.optInt("Remaincount");
                                    //判断是否领到
                                    String res = response.optString("res", "[]");
                                    RedBagInfoBean redpac2 = JsonManager.jsonToBean(response.optString("redpac"), RedBagInfoBean.class);
                                    List<RedBagDetailsBean> redBagDetailsBeans = JsonManager.jsonToList(res, RedBagDetailsBean.class);
                                    // Routing examples: lq 0, Isexpire 2 and Remaincount 4 shows
                                    // the result dialog; lq 0, Isexpire 1 and type 1 also shows
                                    // it; lq 0, Isexpire 1 and type 0 opens the details screen in
                                    // mode 0, as does any reply with lq 1. The casts need
                                    // jsonToList to return an ArrayList.
                                    if (lq != 1 && Isexpire == 2 && Remaincount > 0) {
                                        getView().initRedBagOpenDialog2(redpac2, (ArrayList<RedBagDetailsBean>) redBagDetailsBeans);
                                    } else if (type == 1 && lq != 1) {
                                        getView().initRedBagOpenDialog2(redpac2, (ArrayList<RedBagDetailsBean>) redBagDetailsBeans);
                                    } else {
                                        RedBagDetailsActivity.luanchActivity(RedBagRecordActivityPresenter.this.getView(), 0, redpac2, (ArrayList<RedBagDetailsBean>) redBagDetailsBeans);
                                    }
                                } else {
                                    // A success reply without a redpac object shows an error text,
                                    // and no dialog or screen is opened.
                                    JUtils.Toast("领取红包异常");
                                }
                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                        // Runs after success, server error and parse failure alike, which also
                        // clears the activity's in-progress flag even when no dialog was shown.
                        getView().closeRedBagOpenDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.ToastError(statusCode);
                        // A network failure also closes the dialog, so the open button works
                        // again.
                        getView().closeRedBagOpenDialog();
                    }
                });

    }
}
