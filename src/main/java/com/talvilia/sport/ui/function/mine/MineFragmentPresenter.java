/*
 * Drives the "mine" screen of a MineFragment by posting JSON requests to the sport API and writing
 * the answers into that fragment's views. Each public method builds a body holding the stored user
 * id and sends it with the stored access token as the Authorization header. The reply is handled
 * in an asynchronous callback that reads "err" and "ok" from the response. Apart from getUserInfo
 * and getSchemeResult, each method returns at once when the stored user is not logged in.
 * getHtState chains into getVideoState, which ends in sendRed, so one red dot reflects both
 * replies and is broadcast over RxBus.
 */
package com.talvilia.sport.ui.function.mine;

import android.text.TextUtils;
import android.view.View;

import com.cos.frame.base.activity.BeamBaseActivity;
import com.cos.frame.bijection.Presenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.mine.expert.SchemeExpertMenuActivity;
import com.talvilia.sport.ui.function.mine.expert.step.SchemeStepMenuActivity;
import com.talvilia.sport.ui.function.mine.expert.step.SchemeStepResultActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.json.api.RequestScheme;
import com.talvilia.sport.ui.model.CardCouponBean;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Presenter bound to MineFragment; getView() returns the fragment whose public widgets (message
 * dot, flower count, card count, ht dot) the callbacks write to, and the fragment whose activity
 * is used for dialogs and navigation.
 */
public class MineFragmentPresenter extends Presenter<MineFragment> {

    //得到用户信息
    public void getUserInfo() {
        // The body carries only the user id; the access token travels separately as the
        // Authorization header, both read from the same UserDataManager record.
        String json = JsonManager.beanToJson(new RequestOther().setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(json);
        // Requests are tagged with this presenter, so every call made by this class shares one
        // tag.
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sport.example/app/apis/getuserdetail")
                .jsonParams(json + "")
                .tag(this)//添加标记，可以按需取消请求
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // An empty or missing "ok" skips the whole update: the stored profile
                            // is left as it was and the fragment is not asked to redraw.
                            String ok = response.optString("ok");
                            String signquest = response.optString("signquest");
                            int err = response.optInt("err");//code错误码
                            if (!TextUtils.isEmpty(ok)) {
                                // The parsed profile replaces the stored one wholesale, so the
                                // fields the reply does not carry, the user id and both tokens,
                                // are copied over from the old record before it is saved.
                                UserDataBean userInfo = JsonManager.jsonToBean(ok, UserDataBean.class);
                                userInfo.setSignquest(JsonManager.jsonToBean(signquest, UserDataBean.Sign.class));
                                //id和token在本地补上
                                userInfo.setUserid(UserDataManager.newInstance().getUserInfo().getUserid());
                                userInfo.setRefresh_token(UserDataManager.newInstance().getUserInfo().getRefresh_token());
                                userInfo.setAccess_token(UserDataManager.newInstance().getUserInfo().getAccess_token());
                                // Marked logged in so the isLoginStatus guards in the other
                                // methods let their requests through after this refresh.
                                userInfo.setLoginStatus(true);
                                UserDataManager.newInstance().setUserInfo(userInfo);
                                // The redraw comes after setUserInfo, so the fragment reads the
                                // merged profile rather than the old one.
                                getView().changeUserInfo();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // Unlike the counter methods, a profile failure is not only logged: the
                        // status code and the host activity are handed to JUtils.toLogin.
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                    }
                });
    }

    //***************************请求专家中心*****************************

    //请求申请结果
    public void getSchemeResult() {
        ((BeamBaseActivity) getView().getActivity()).getExpansion().showProgressDialog("请稍后...");//网络请求开启加载框
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCancelable(false);//禁止返回键
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);//禁止触摸外界

        // The progress dialog opened above cannot be dismissed by back or an outside touch, so
        // each callback must close it; onSuccess does so as its first step and onFailure right
        // after logging, which keeps the screen blocked only while the request is pending.
        String json = JsonManager.beanToJson(new RequestScheme().setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sport.example/app/apis/applyresult")
                .jsonParams(json + "")
                .tag(this)//添加标记，可以按需取消请求
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();//关闭网络请求加载框
                        JLog.e("getSchemeResult:" + response);
                        try {
                            String ok = response.optString("ok");
                            // Flag defaults to -99 when absent, which matches no branch below and
                            // ends in the status toast; for example a reply {"err":0} with no Flag
                            // shows that toast with -99 appended.
                            int flag = response.optInt("Flag", -99);//审核状态
                            int err = response.optInt("err");//code错误码
                            // A non-zero err skips all navigation with no message; the dialog is
                            // already closed, so the screen simply stays where it was.
                            if (err == 0) {
                                if (flag == 1) {
                                    // Flag 1 splits on the stored goodat list: a non-empty list
                                    // opens SchemeExpertMenuActivity with this user id and 1, an
                                    // empty one opens SchemeStepResultActivity with 1 and the
                                    // flag.
                                    if (UserDataManager.newInstance().getUserInfo().getGoodat().size() > 0) {
                                        SchemeExpertMenuActivity.luanchActivity(getView().getContext(), UserDataManager.newInstance().getUserInfo().getUserid(), 1);
                                    } else {
                                        SchemeStepResultActivity.luanchActivity(getView().getContext(), 1, flag);
                                    }
                                } else if (flag == -1) {//进入到申请页
                                    SchemeStepMenuActivity.luanchActivity(getView().getContext(), 0);
                                } else if (flag == 0 || flag == 3) {//进入到审核结果页
                                    // Flags 0 and 3 reach the same result screen; the raw flag is
                                    // passed through along with 1.
                                    SchemeStepResultActivity.luanchActivity(getView().getContext(), 1, flag);
                                } else {
                                    JUtils.Toast("审核状态异常" + flag);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse or navigation exception is reported with the fixed code
                            // 9027, whereas onFailure reports the HTTP status code.
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();//关闭网络请求加载框
                        JUtils.ToastError(statusCode);
                    }
                });
    }
    //***************************消息通知*****************************

    //是否有系统消息
    public void getMsgState() {
        // Logged out, no request is sent and the message dot keeps whatever visibility it already
        // had.
        if (!UserDataManager.newInstance().getUserInfo().isLoginStatus())
            return;
        String json = JsonManager.beanToJson(new RequestOther().setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sport.example/app/apis/getmsgstate")
                .jsonParams(json + "")
                .tag(this)//添加标记，可以按需取消请求
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err", 0);//code错误码
                            if (err == 0) {
                                // ok holds the text of a JSON array; the dot shows when element 0
                                // is 1, or when a third element exists and is 1. For example
                                // [0,1,1] shows it, [1,0] shows it, [0,1] hides it, and an array
                                // shorter than two hides it.
                                JSONArray jsonArray = new JSONArray(ok);
                                if (jsonArray.length() >= 2) {
                                    if ((int) jsonArray.get(0) == 1 || (jsonArray.length() > 2 && (int) jsonArray.get(2) == 1)) {
                                        getView().mine_message_red_iv.setVisibility(View.VISIBLE);
                                    } else {
                                        getView().mine_message_red_iv.setVisibility(View.GONE);
                                    }
                                } else {
                                    getView().mine_message_red_iv.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            // A non-array ok or a non-integer element throws before any visibility
                            // change and is only printed, leaving the dot as it was.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Failures are only logged, so the dot keeps its previous state.
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });
    }

    //***************************我的鲜花*****************************

    //查询我的鲜花
    public void getMyFlakeCount() {
        if (!UserDataManager.newInstance().getUserInfo().isLoginStatus())
            return;
        String json = JsonManager.beanToJson(new RequestOther().setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sport.example/app/apis/getmyblockcount")
                .jsonParams(json + "")
                .tag(this)//添加标记，可以按需取消请求
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err", 0);//code错误码
                            // count falls back to 0 when absent, so an err-0 reply without a count
                            // shows "0".
                            int count = response.optInt("count", 0);//鲜花数目
                            if (err == 0) {
                                getView().mine_flake.setText(count + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // On failure the flower label keeps whatever text it showed before.
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });
    }

    //***************************我的卡卷*****************************

    //查询未使用卡券信息
    public void getMyCadrCouponCount() {
        if (!UserDataManager.newInstance().getUserInfo().isLoginStatus())
            return;
        String json = JsonManager.beanToJson(new RequestOther().setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sport.example/app/apis/getticketnotuse")
                .jsonParams(json + "")
                .tag(this)//添加标记，可以按需取消请求
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err", 0);//code错误码
                            String ticket = response.optString("ticket");//未使用的卡券列表
                            // str is an int that holds the running total of coupon counts.
                            int str = 0;
                            if (err == 0) {
                                //累加各卡券的数量
                                List<CardCouponBean> cardCouponBeen = JsonManager.jsonToList(ticket, CardCouponBean.class);
                                for (CardCouponBean info : cardCouponBeen) {
                                    str += info.getCount();
                                }
                                getView().mine_card.setText(str + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // On failure the card label keeps whatever text it showed before.
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });
    }

    //***************************邮寄数据*****************************

    //查询邮寄的状态
    public void getHtState() {
        // Logged out, neither this request nor the chained getVideoState runs, so sendRed is not
        // reached and the ht dot is not touched.
        if (!UserDataManager.newInstance().getUserInfo().isLoginStatus())
            return;
        String json = JsonManager.beanToJson(new RequestOther().setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sport.example/app/apis/getwodestate")
                .jsonParams(json + "")
                .tag(this)//添加标记，可以按需取消请求
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err", 0);//code错误码
                            // This reply is reduced to a code for getVideoState: 1 when ok is
                            // exactly the text [0,0], 2 for any other ok, and 0 when err is
                            // non-zero, parsing throws or the request fails.
                            if (err == 0) {
                                if (ok.equals("[0,0]")) {
                                    getVideoState(1);
                                } else {
                                    getVideoState(2);
                                }
                            } else {
                                getVideoState(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            getVideoState(0);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getVideoState(0);
                    }
                });
    }

    //查询视频拍摄的状态
    public void getVideoState(final int vis) {
        // vis carries the code worked out by getHtState; this guard repeats the login check
        // because the method is public and may be called on its own.
        if (!UserDataManager.newInstance().getUserInfo().isLoginStatus())
            return;
        String json = JsonManager.beanToJson(new RequestOther().setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sport.example/app/apis/getwodevideostate")
                .jsonParams(json + "")
                .tag(this)//添加标记，可以按需取消请求
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err", 0);//code错误码
                            // A video reply other than [0,0] forces 2, showing the dot whatever
                            // vis is; a [0,0] reply, a non-zero err, an exception or a failure all
                            // fall back to vis. Traced: ht [0,0] then video [0,0] gives 1 and
                            // hides the dot; ht with any other text gives 2 and shows it; ht
                            // failing gives 0, and video [0,0] then leaves the dot unchanged.
                            if (err == 0) {
                                if (ok.equals("[0,0]")) {
                                    // sendRed sets the ht dot and then posts its resulting
                                    // visibility on RxBus under EVENT_NEWS_SUBJECT_RED, so
                                    // listeners get the final state even when a code of 0 left it
                                    // unchanged.
                                    sendRed(vis);
                                } else {
                                    sendRed(2);
                                }
                            } else {
                                sendRed(vis);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            sendRed(vis);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // Even after a network failure the event is still posted, carrying the
                        // dot's current visibility.
                        sendRed(vis);
                    }
                });
    }

    //改变状态
    public void sendRed(int vis) {
        //如果vis为2，红点显示，如果为1，不显示小红点,其他值不变
        getView().mine_ht_red_iv.setVisibility(vis == 2 ? View.VISIBLE
                : vis == 1 ? View.GONE : getView().mine_ht_red_iv.getVisibility());
        //通知小红点状态
        RxBus.getDefault().post(new EventBusEntity<Integer>().setMsg("EVENT_NEWS_SUBJECT_RED").setData(getView().mine_ht_red_iv.getVisibility()));
    }
}
