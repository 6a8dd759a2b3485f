package com.talvilia.sport.ui.function.mine.expert.step;

import com.cos.frame.base.activity.BeamListActivityPresenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestScheme;
import com.talvilia.sport.ui.model.OptionEntity;
import com.talvilia.sport.ui.model.SchemeAnswerBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SchemeStepTwoActivityPresenter extends BeamListActivityPresenter<SchemeStepTwoActivity, SchemeAnswerBean> implements RecyclerArrayAdapter.OnItemClickListener {

    @Override
    protected void onCreateView(SchemeStepTwoActivity view) {
        super.onCreateView(view);
        // Registers this presenter for item clicks; onItemClick has an empty body, so a row tap
        // triggers no action here.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    public void requestData() {
        // The request carries only Pid -1 and no auth header.
        String json = JsonManager.beanToJson(new RequestScheme().setPid(-1));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://www.matchapp.example/app/apis/ca/getproblem")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");

                            // A nonzero err shows a toast and still sends null to the refresh
                            // subscriber, so the list always receives a result.
                            if (err != 0) {
                                JUtils.ToastError(err);
                                getRefreshSubscriber().onNext(null);
                            } else {
                                // The ok field holds the question array as a JSON string.
                                // getString throws if ok is absent, which lands in the catch
                                // below.
                                List<SchemeAnswerBean> o = JsonManager.jsonToList(response.getString("ok"), SchemeAnswerBean.class);

                                if (o.size() > 0) {
                                    for (int i = 0; i < o.size(); i++) {
                                        List<OptionEntity> optionList = new ArrayList<>();
                                        SchemeAnswerBean schemeAnswerBean = o.get(i);
                                        // Questions are numbered from 1 in list order; for
                                        // example, the third gets "3. ".
                                        schemeAnswerBean.setNum((i + 1) + ". ");
                                        for (int j = 0; j < schemeAnswerBean.getOption().size(); j++) {
                                            // Option j gets the code numToLetter of j+1,
                                            // upper-cased, followed by ". ". For index 0 that is
                                            // "1", which becomes "a" and then "A. ". Each option
                                            // also keeps a reference to its question bean.
                                            optionList.add(new OptionEntity().setDesc(schemeAnswerBean.getOption().get(j)).setBean(schemeAnswerBean).setCode(numToLetter((j + 1) + "").toUpperCase() + ". "));
                                        }
                                        schemeAnswerBean.setAnswerList(optionList);

                                    }
                                }
                                // An empty list is passed on as is, which leaves nothing to
                                // answer, and the activity then refuses to submit.
                                getRefreshSubscriber().onNext(o);
                                JLog.e(o.size() + "");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);

                            getRefreshSubscriber().onNext(null);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.ToastError(statusCode);
                        getRefreshSubscriber().onNext(null);
                    }
                });
    }

    /**
     * Shifts each byte of the string by 48, which turns digit characters into letters: "1" is byte
     * 49, and 49 plus 48 is 97, "a"; "2" gives "b". Multi-digit input is mapped digit by digit, so
     * "12" gives "ab". An empty input is returned as it is.
     */
    public static String numToLetter(String Q_id) {
        String result = ""; // 字母
        byte[] buffer = Q_id.getBytes();
        int i = 0;
        int len = buffer.length;
        for (i = 0; i < len; i++) {
            char a = (char) (buffer[i] + 48);
            result += a;
        }
        if (!result.equals("")) {
            return result;
        } else {
            return Q_id;
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }


    public void submit() {
        // The blocking dialog stays up until one of the callbacks dismisses it.
        getView().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        String json = JsonManager.beanToJson(
                new RequestScheme().setUid(UserDataManager.newInstance().getUserInfo().getUserid()).setAnswer(getView().answerBeanHashMap));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.matchapp.example/app/apis/applyspecialist")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            int ok = response.optInt("ok");
                            if (err == 0) {
                                SchemeStepResultActivity.luanchActivity(getView(), 0, -99);
                                getView().finish();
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
                        JUtils.ToastError(statusCode);
                    }
                });
    }

}
