/*
 * Fetches the two halves of the backpack for MyPacketActivity and fills its grids. requestData
 * posts the user id and turns the returned list into flake items. getUserInfo fetches the user's
 * details, takes their packet field and passes it to giftYewu, which turns its code/count pairs
 * into gift items. Both requests send the stored access token as the Authorization header and log
 * the exchange. Each shows an error toast on a server error code, a transport failure or a parsing
 * exception.
 */
package com.talvilia.sport.ui.function.room.yqk;

import android.text.TextUtils;

import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.json.api.RequestYqk;
import com.talvilia.sport.ui.model.FlakeMyBean;
import com.talvilia.sport.ui.model.RoomGift;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyPacketActivityPresenter extends Presenter<MyPacketActivity> {

    //礼物
    private HashMap<String, RoomGift> roomGiftHashMap;


    public void requestData() {
        // The request body is the JSON form of a RequestYqk carrying only the current user id.
        RequestYqk requestCreat = new RequestYqk().setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String json = JsonManager.beanToJson(requestCreat);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.api.example/app/apis/getmyblock")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            String ok = response.optString("ok");
                            // err 0 means success. The ok field is then a JSON array string,
                            // parsed into FlakeMyBean items that replace the flake grid's content.
                            if (err == 0) {
                                response.optInt("expire", 0);
                                response.optInt("count", 0);
                                List<FlakeMyBean> data = JsonManager.jsonToList(ok, FlakeMyBean.class);
                                getView().packetFlakeAdapter.setData(data);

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
                        // On a transport or HTTP failure the status code itself is shown as the
                        // error.
                        JUtils.ToastError(statusCode);
                    }
                });
    }

    public void getUserInfo() {
        RequestOther util = new RequestOther().setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String json = JsonManager.beanToJson(util);

        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.api.example/app/apis/getuserdetail")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            // Unlike requestData, success here means a non-empty ok string, not
                            // err 0. err is used only for the toast when ok is empty.
                            if (!TextUtils.isEmpty(ok)) {
                                giftYewu(ok);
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
                        JUtils.ToastError(statusCode);
                    }
                });

    }

    /**
     * Builds the gift grid from the packet field. For [[5,2],[7,0],[9,1]] with templates for 5 and
     * 7 only, the result is one item for code 5 with num 2. Code 7 is dropped for its zero count
     * and code 9 for having no template.
     */
    private void giftYewu(String ok) {
        UserDataBean userDataBean = JsonManager.jsonToBean(ok, UserDataBean.class);
        String packet = userDataBean.getPacket();

        ArrayList<RoomGift> giftslist = new ArrayList<>();
        JLog.e(packet);
        try {
            // Loads the templates lazily; a map that is still empty also triggers a reload.
            if (roomGiftHashMap == null || roomGiftHashMap.size() <= 0) {
                roomGiftHashMap = LhjUtlis.initGiftMap(getView());
            }
            JSONArray jsonArray = new JSONArray(packet);
            JLog.e(jsonArray.toString());
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // each entry is [gift code, count]
                    int index = (int) ((JSONArray) jsonArray.get(i)).get(0);
                    int num = (int) ((JSONArray) jsonArray.get(i)).get(1);
                    RoomGift roomGift = roomGiftHashMap.get(index + "");
                    if (roomGift != null && num > 0) {
                        // Copies the template through a JSON round trip, so setNum changes only
                        // this copy and not the cached map entry reused by later calls.
                        String json = JsonManager.beanToJson(roomGift);
                        RoomGift roomGift1 = JsonManager.jsonToBean(json, RoomGift.class);
                        roomGift1.setNum(num);
                        giftslist.add(roomGift1);
                    }
                }
            }

        } catch (Exception e) {
            // An exception stops parsing, but the items gathered so far are still shown below.
            e.printStackTrace();
        }
        JLog.e("====" + giftslist.size());
        // Replaces the gift grid's contents even when the list is empty.
        getView().packetGiftAdapter.setData(giftslist);
    }
}
