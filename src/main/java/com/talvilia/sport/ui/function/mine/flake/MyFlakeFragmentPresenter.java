/*
 * Loads, sells and converts the current user's FlakeMyBean entries for MyFlakeFragment, and writes
 * each result straight into that fragment's public fields and methods. Every call is a POST that
 * sends the user's access token as the Authorization header; each response is treated as a success
 * only when its "err" field is 0. requestData replaces the fragment's `data` list and restarts its
 * countdown, then chains to requestCoupon, which replaces `data2`. requestSell and requestConvert
 * identify the entry as the fragment's `pos` plus one and block the screen with a progress dialog
 * until the reply. When either succeeds, it calls requestData again so the screen shows the new
 * state.
 */
package com.talvilia.sport.ui.function.mine.flake;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.cos.frame.base.activity.BeamBaseActivity;
import com.cos.frame.bijection.Presenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestYqk;
import com.talvilia.sport.ui.model.FlakeCouponBean;
import com.talvilia.sport.ui.model.FlakeMyBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

public class MyFlakeFragmentPresenter extends Presenter<MyFlakeFragment> {

    /**
     * Sends an empty JSON body, so the reply depends only on the token. On success it swaps the
     * contents of `data2` for the parsed "ok" array and lets setCouponNum refresh the count. An
     * error code or a network failure is only logged, and `data2` keeps its old contents.
     */
    public void requestCoupon() {
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sport-api.example/app/apis/getfuliconversioned")
                .jsonParams("")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            // With the default of 0, a reply that has no "err" field is taken as a
                            // success.
                            int err = response.optInt("err", 0);
                            if (err == 0) {
                                // If parsing throws here, the catch runs before clear(), so
                                // `data2` stays as it was.
                                List<FlakeCouponBean> list = JsonManager.jsonToList(ok, FlakeCouponBean.class);
                                getView().data2.clear();
                                getView().data2.addAll(list);

                                getView().setCouponNum();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });
    }

    /**
     * The body carries only the user id; the server picks the entries from that.
     */
    public void requestData() {
        RequestYqk request = new RequestYqk()
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid());

        String json = JsonManager.beanToJson(request);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sport-api.example/app/apis/getmyblock")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // optInt without a default still gives 0 for a missing key, so this
                            // check behaves the same as the one in requestCoupon.
                            int err = response.optInt("err");
                            String ok = response.optString("ok");
                            if (err == 0) {
                                // "count" alone decides which view is shown. For example, count 0
                                // hides flake_my_rl and shows flake_my_no_data; in that case
                                // `data` and the timer are left untouched, but the coupons are
                                // still reloaded.
                                int expire = response.optInt("expire", 0);
                                int count = response.optInt("count", 0);
                                getView().flake_my_rl.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                                getView().flake_my_no_data.setVisibility(count > 0 ? View.GONE : View.VISIBLE);

                                if (count > 0) {
                                    List<FlakeMyBean> list = JsonManager.jsonToList(ok, FlakeMyBean.class);
                                    // With count above 0 but an empty array, `data` keeps its
                                    // previous entries, yet the timer below is still restarted.
                                    if (list.size() > 0) {
                                        getView().data.clear();
                                        getView().data.addAll(list);
                                        //显示
                                        if (getView().pos >= 0 && getView().pos < list.size()) {
                                            getView().setCouponData(list.get(getView().pos));
                                        } else {
                                            getView().flake_my_next.performClick();
                                        }
                                    }

                                    // The old countdown is closed before initCountDownTime starts
                                    // a new one from "expire".
                                    getView().colsoeTimer();
                                    getView().initCountDownTime(expire);
                                }
                                // Coupons are reloaded only after a reply with err 0, whatever the
                                // count, so the coupon number follows each successful data load.
                                requestCoupon();
                            } else {
                                // A server error shows its own code, while a parse failure in the
                                // catch shows the fixed code 9027; both paths show the empty view.
                                JUtils.ToastError(err);
                                getView().flake_my_no_data.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            getView().flake_my_no_data.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // A network failure only shows the empty view, with no toast and no login
                        // redirect, unlike requestSell and requestConvert.
                        getView().flake_my_no_data.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * The cast to DefaultViewExpansionDelegate needs the hosting activity's expansion to be that
     * type, or a ClassCastException is thrown. The dialog is made non-cancelable so the user can't
     * act on the screen while the sale is pending.
     */
    public void requestSell(int count, int number) {
        ((BeamBaseActivity) getView().getActivity()).getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // fuliid is the one-based position of the selected entry: pos 0 is sent as 1.
        RequestYqk request = new RequestYqk()
                .setFuliid(getView().pos + 1)
                .setCount(count)
                .setNumber(number)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid());

        String json = JsonManager.beanToJson(request);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sport-api.example/app/apis/saleblock")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            if (err != 0) {
                                JUtils.ToastError(err);
                            } else {
                                // On success it closes the fragment's dialog and reloads through
                                // requestData, which also reloads the coupons.
                                getView().closedialog();
                                JUtils.Toast("出售成功");
                                requestData();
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
                        // Both the status code and the fixed value 2 go to JUtils.toLogin, which
                        // decides what follows the failure.
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                    }
                });
    }

    /**
     * Works like requestSell, but the body has only fuliid and uid. On success it also shows an
     * information dialog whose only button dismisses it.
     */
    public void requestConvert() {
        ((BeamBaseActivity) getView().getActivity()).getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        RequestYqk request = new RequestYqk()
                .setFuliid(getView().pos + 1)//id
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid());

        String json = JsonManager.beanToJson(request);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sport-api.example/app/apis/conversionblock")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            if (err != 0) {
                                JUtils.ToastError(err);
                            } else {
                                getView().closedialog();
                                // The dialog is built on the fragment's context, so the fragment
                                // must still be attached when the reply arrives.
                                AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext());
                                builder.setTitle("礼物兑换");
                                builder.setMessage("客服审核（通常15个工作日内）通过后，会将话费发送至客户端绑定的手机号码，请耐心等候，如有疑问，请及时联系微信客服");
                                builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                                // The reload runs right after show(); it doesn't wait for the user
                                // to close the dialog.
                                requestData();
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
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                    }
                });
    }
}
