/*
 * Fetches AI prediction data for one match and hands it to the attached view, and runs a second
 * request that checks a WeChat recharge and shows its result. requestData posts the user id and
 * the view's match id. On success it caches the returned r, s and d values in a per-day map in the
 * user parameter store, keyed by match id, then calls setData with type 0. requestOrder posts the
 * given WxPayBean and calls setData with that bean's aitype instead, with no caching. In both
 * requests a nonzero err only shows a toast, and a failed request passes its status code to
 * JUtils.toLogin.
 */
package com.talvilia.sport.ui.function.room.ai;

import com.cos.frame.bijection.Presenter;
import com.google.gson.Gson;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.AiBean;
import com.talvilia.sport.ui.model.PanBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.talvilia.sport.wxpay.WxPayBean;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class AIFragmentPresenter extends Presenter<AIFragment> {



    /**
     * Needs getView().getBean() to be set and the logged-in user info to hold an access token;
     * both are read before the request is queued.
     */
    public void requestData() {


        String json = JsonManager.beanToJson(new AiBean().setUid(UserDataManager.newInstance().getUserId()).setMatchid(getView().getBean().getNmId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.matchhub.example/app/apis/getmatchaidata")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {


                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {

                            // The response is parsed before err is checked, so a body that does
                            // not map to AiBean lands in the outer catch and shows error 9027
                            // rather than the server's err.
                            AiBean bean = JsonManager.jsonToBean(response.toString(), AiBean.class);
                            JLog.e(bean.toString());
                            int err = response.optInt("err");

                            // A nonzero err returns before the cache write and before setData, so
                            // the view keeps whatever it showed before.
                            if (err != 0) {
                                JUtils.ToastError(err);
                                return;
                            }


                            //读取缓存中的盘口值，没有则写入缓存
                            try {

                                long days = 0;
                                // days is the day distance from the match date to now; the
                                // ten-digit match stamp is turned into a string and parsed back
                                // with talvilia_sdf to get a Date.
                                days = SdfUtils.getDisDay(SdfUtils.talvilia_sdf.parse(SdfUtils.tenStamp2str(getView().getBean().getMatchesTime())), new Date());

                                String fl_json;//赔盘
                                // The store key suffix comes from days: days + 4 when positive,
                                // days + 7 when negative, 0 when equal. For example, days = 2
                                // reads "SP_MATCH_PAN_MAP6" and days = -3 reads
                                // "SP_MATCH_PAN_MAP4".
                                if (days > 0) {
                                    fl_json = (String) SPHelp.getUserParam("SP_MATCH_PAN_MAP" + (days + 4), "");
                                } else if (days < 0) {
                                    fl_json = (String) SPHelp.getUserParam("SP_MATCH_PAN_MAP" + (days + 7), "");
                                } else {
                                    fl_json = (String) SPHelp.getUserParam("SP_MATCH_PAN_MAP0", "");
                                }

                                JLog.e(days+"===");
                                // Any exception from this block, including an unreadable stored
                                // map, is caught by the inner catch and only logged, so the view
                                // still gets the data at the end.
                                HashMap<String, PanBean> panBeanHashMap = JsonManager.jsonToMap(fl_json, PanBean.class);
                                PanBean panBean = panBeanHashMap.get(getView().getBean().getNmId() + "");
                                // Only the first response for a match is stored; an entry that
                                // already exists is never overwritten, so the cached r, s and d
                                // stay those of the first fetch.
                                if (panBean == null) {

                                    panBeanHashMap.put(getView().getBean().getNmId() + "", new PanBean().setId(getView().getBean().getNmId()).setR(bean.getOk().getR()).setS(bean.getOk().getS()).setD(bean.getOk().getD()));
                                    // The key here repeats the ternary used for the read above.
                                    // The two must stay in step, or the map is written under a
                                    // different key than it was read from.
                                    SPHelp.setUserParam("SP_MATCH_PAN_MAP" + (days > 0 ? days + 4 : (days < 0 ? days + 7 : 0)), new Gson().toJson(panBeanHashMap));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                JLog.e("解析错误");
                            }


                            // Type 0 marks plain match data. requestOrder passes the purchased
                            // aitype here instead.
                            getView().setData(bean, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // 9027 is the code this presenter uses for any failure while handling
                            // a successful response.
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // The third argument is 1 here and 2 in requestOrder.
                        JUtils.toLogin(getView().getActivity(), statusCode, 1);

                    }
                });
    }

    /**
     * Sends the WxPayBean as the JSON body and, on err 0, shows the returned AiBean under the
     * bean's aitype.
     */
    public void requestOrder(WxPayBean wxPayBean) {

        String json = JsonManager.beanToJson(wxPayBean);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.matchhub.example/app/apis/wxcheckrecharge2")
                .jsonParams(json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {


                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {

                            // Unlike requestData, there is no caching step between the err check
                            // and setData.
                            AiBean bean = JsonManager.jsonToBean(response.toString(), AiBean.class);
                            JLog.e(bean.toString());
                            int err = response.optInt("err");

                            if (err != 0) {
                                JUtils.ToastError(err);
                                return;
                            }

                            getView().setData(bean, wxPayBean.getAitype());
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);

                    }
                });
    }

}
