/*
 * Sends the page's expert id, taken from the view's uid, as a JSON body in an authorized POST
 * request for the expert's details, using the logged-in user's access token as the Authorization
 * header. Both the reply and any failure are only written to the log, and nothing is passed back
 * to the view. getView() must return the attached activity when demoJiekou is called.
 */
package com.talvilia.sport.ui.function.mine.expert;

import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestScheme;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class SchemeExpertMenuActivityPresenter extends Presenter<SchemeExpertMenuActivity> {
    public void demoJiekou() {
        String json = JsonManager.beanToJson(new RequestScheme().setUid(getView().uid));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp()
                .post()

                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sport.example/app/apis/getspecialistdetail")
                .jsonParams("" + json)//把请求参数以json字符串提交
                .tag(this)//请求的标记
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject jsonObject) {
                        JLog.e("demoJiekou:" + jsonObject.toString());
                    }

                    @Override
                    public void onFailure(int i, String s) {//请求失败就会走这里
                        JLog.e("doPostJSON onFailure:" + s);
                    }
                });
    }


}
