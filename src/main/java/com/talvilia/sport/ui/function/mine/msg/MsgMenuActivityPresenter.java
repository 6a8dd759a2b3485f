/*
 * Fetches the unread state of the message tabs for a logged-in user and sets the two dots on
 * MsgMenuActivity to match. The request posts the user id with the access token. The "ok" value is
 * parsed as an array whose entries 0 and 2 decide the dots.
 */
package com.talvilia.sport.ui.function.mine.msg;

import android.view.View;

import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgMenuActivityPresenter extends Presenter<MsgMenuActivity> {
    public void getMsgState() {
        //获取所有消息的状态
        if (!UserDataManager.newInstance().getUserInfo().isLoginStatus())
            return;
        // Nothing is sent when the user is not logged in, so the dots keep their layout state.
        String json = JsonManager.beanToJson(new RequestOther()
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid()
                ));
        JLog.e(json);
        BaseApplication
                .getInstance()
                .getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.example/app/apis/getmsgstate")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // "ok" is read as a string and then parsed as a JSON array.
                            String s = response.optString("ok");
                            int err = response.optInt("err", 0);
                            if(err==0){
                                JSONArray array = new JSONArray(s);
                                // Needs at least three entries. Entry 0 drives the type 0 dot and
                                // entry 2 the type 2 dot; 0 hides a dot and any other number shows
                                // it.
                                if (array.length() >= 3) {
                                    getView().msg_menu_iv1.setVisibility(((int) array.get(0)==0?View.GONE:View.VISIBLE));
                                    getView().msg_menu_iv3.setVisibility(((int) array.get(2)==0?View.GONE:View.VISIBLE));
                                }

                            }
                        } catch (Exception e) {
                            // A parse failure or a non-integer entry, which fails the cast, lands
                            // here and leaves the dots unchanged.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);

                    }
                });


    }
}
