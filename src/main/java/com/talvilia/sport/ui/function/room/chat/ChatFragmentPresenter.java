/*
 * Presenter for the chat fragment that sends its network calls through the app's shared OkHttp
 * client and writes the results straight into the fragment's public fields and methods. The two
 * token requests show a progress dialog, store a token on the view and pass it to setData with
 * mode 1 or 2. getUserInfo loads the user's detail, and giftYewu turns it into two gift lists and
 * opens the gift dialog. requestSendData posts a chat message and reports only errors. Every
 * callback calls getView() and uses the result with no null check.
 */
package com.talvilia.sport.ui.function.room.chat;

import android.text.TextUtils;

import com.cos.frame.base.activity.BeamBaseActivity;
import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.model.RoomGift;
import com.talvilia.sport.ui.model.SendMsgBean;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatFragmentPresenter extends Presenter<ChatFragment> {

    /**
     * Gift catalogue keyed by gift id as a string. It is built from LhjUtlis.initGiftMap the first
     * time giftYewu needs it, reused after that, and rebuilt whenever it is empty.
     */
    private HashMap<String, RoomGift> roomGiftHashMap;
    /**
     * Fetches a chat token for the signed-in user. The access token goes in the Authorization
     * header, and the body {"uid":"<userid>"} is built by string concatenation. The host activity
     * must be a BeamBaseActivity because of the cast used for the progress dialog.
     */
    public void requestData() {
        ((BeamBaseActivity)getView().getActivity()).getExpansion().showProgressDialog("请稍后...");
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization",UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/getchattoken")
                .jsonParams("{\"uid\":\""+ UserDataManager.newInstance().getUserInfo().getUserid()+"\"}")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        ((BeamBaseActivity)getView().getActivity()).getExpansion().dismissProgressDialog();
                        // A nonzero err clears chattoken. Otherwise the "ok" string is passed to
                        // setData with mode 1, and this method does not assign it to chattoken.
                        try {
                            int err = response.optInt("err");
                            String  ok = response.optString("ok","");
                            if (err!=0){
                                JUtils.ToastError(err);
                                getView().chattoken = "";
                            }else{
                                getView().setData(ok,1);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            getView().chattoken = "";
                        }
                        // Runs after both the success branch and the error branch, so any parsed
                        // response ends with changeEdLogin(2). Transport failures call it with 3
                        // instead.
                        getView().changeEdLogin(2);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        ((BeamBaseActivity)getView().getActivity()).getExpansion().dismissProgressDialog();
                        getView().changeEdLogin(3);
                        getView().chattoken = "";
                    }
                });
    }
    /**
     * Token request with no Authorization header and an empty body. Here "ok" is an object holding
     * act and tk rather than a plain string.
     */
    public void requestData2() {
        ((BeamBaseActivity)getView().getActivity()).getExpansion().showProgressDialog("请稍后...");
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/try/go/getchattoken")
                .jsonParams("")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        ((BeamBaseActivity)getView().getActivity()).getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            // act and tk are read before err is checked. If "ok" is missing or is
                            // not an object, jsonObject is null, the next line throws, and the
                            // catch shows error 9027 and clears tk.
                            JSONObject jsonObject = response.optJSONObject("ok");
                            String  act = jsonObject.optString("act","");
                            String  tk = jsonObject.optString("tk","");
                            if (err!=0){
                                JUtils.ToastError(err);
                                getView().tk = "";
                            }else{
                                getView().act = act;
                                getView().tk = tk;
                                getView().setData(tk,2);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            getView().tk = "";
                        }
                        getView().changeEdLogin(2);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        ((BeamBaseActivity)getView().getActivity()).getExpansion().dismissProgressDialog();
                        getView().changeEdLogin(3);
                        getView().tk = "";
                    }
                });
    }
    /**
     * Loads the user's detail, using a body serialized from RequestOther that holds the uid. A
     * non-empty "ok" string opens the gift dialog through giftYewu; an empty one shows the err
     * code instead.
     */
    public void getUserInfo() {
        RequestOther requestOther = new RequestOther();
        requestOther.setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String json = JsonManager.beanToJson(requestOther);
        JLog.e(json);
        JLog.e(UserDataManager.newInstance().getUserInfo().getAccess_token());
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization",UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/getuserdetail")
                .jsonParams(""+json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String data = response.optString("ok");
                            int err = response.optInt("err");
                            if (!TextUtils.isEmpty(data)){
                                giftYewu(data);
                            }else {
                                JUtils.ToastError(err);
                            }
                            // isRequestFlag is cleared on every outcome, including the exception
                            // and transport-failure paths, so the view's flag never stays set
                            // after this request ends.
                            getView().isRequestFlag = false;
                        }catch (Exception e){
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            getView().isRequestFlag = false;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // Transport failures pass the status code to JUtils.toLogin with 2;
                        // requestSendData makes the same call with 1.
                        JUtils.toLogin(getView().getActivity(),statusCode,2);
                        getView().isRequestFlag = false;
                    }
                });
    }

    /**
     * Parses the user detail, turns its packet into owned gifts, then resets and shows the gift
     * dialog. packet is read as a JSON array of [giftId, count] pairs. For example,
     * [[302,2],[305,0]] yields one copy of the catalogue entry under "302" with num 2, if that key
     * exists, while 305 is skipped because its count is 0.
     */
    private void giftYewu(String data){
        UserDataBean userDataBean = JsonManager.jsonToBean(data,UserDataBean.class);
        String packet = userDataBean.getPacket();
        ArrayList<RoomGift> roomGifts = new ArrayList<>();
        JLog.e(packet);
        try{
            if (roomGiftHashMap==null||roomGiftHashMap.size()<=0){
                roomGiftHashMap = LhjUtlis.initGiftMap(getView().getContext());
            }
            JSONArray array = new JSONArray(packet);
            JLog.e(array.toString());
            if (array.length()>0){
                for(int i = 0; i < array.length() ; i++){
                    // The (int) casts require each value to be an Integer. Any other shape throws,
                    // the catch ends the loop, and the gifts collected before that point are still
                    // shown.
                    int giftid = (int)((JSONArray)array.get(i)).get(0);
                    int num = (int)((JSONArray)array.get(i)).get(1);
                    RoomGift roomGift = roomGiftHashMap.get(""+giftid);
                    if (roomGift!=null&&num>0){
                        // The catalogue entry is copied through a JSON round trip, so setNum
                        // changes only the copy and leaves the shared map entry untouched for
                        // later calls.
                        String s = JsonManager.beanToJson(roomGift);
                        RoomGift roomGift1 = JsonManager.jsonToBean(s,RoomGift.class);
                        roomGift1.setNum(num);
                        roomGifts.add(roomGift1);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Dialog state is reset on every call: both selected gifts are cleared, the first item of
        // each non-empty list becomes the preselected one, and the count goes back to 1.
        getView().initDialog();
        getView().dailogGift.dialog_gift_money.setText(""+userDataBean.getGold());
        getView().dailogGift.packAdapter.gift = null;
        getView().dailogGift.adapter.gift = null;
        // The regular gift list is rebuilt from LhjUtlis on each call, while packAdapter gets the
        // owned gifts computed above.
        List<RoomGift> giftList = LhjUtlis.initGiftList(getView().getContext());
        if (roomGifts.size()>0){
            roomGifts.get(0).setFlag(true);
            getView().dailogGift.packAdapter.gift = roomGifts.get(0);
        }
        if (giftList.size()>0){
            giftList.get(0).setFlag(true);
            getView().dailogGift.adapter.gift = giftList.get(0);
        }
        getView().dailogGift.adapter.setData(giftList);
        getView().dailogGift.packAdapter.setData(roomGifts);
        getView().dailogGift.num = 1;
        getView().dailogGift.dialog_gift_num_rl_tv.setText("1");
        getView().dailogGift.setLw_num(1);
        getView().dailogGift.setZb_num(1);
        // The current menuType is saved, the field is set to 0, and the saved value is then passed
        // to changeMenuUi. That call therefore receives the earlier menu while the field reads 0.
        int menuType = getView().dailogGift.menuType;
        getView().dailogGift.menuType = 0;
        getView().dailogGift.changeMenuUi(menuType);
        getView().dailogGift.show();
    }

    /**
     * Posts a chat message serialized from SendMsgBean. Nothing is shown on success. On a nonzero
     * err, the server's "data" text is shown if present, otherwise the err code.
     */
    public void requestSendData(SendMsgBean sendMsgBean) {
        String json = JsonManager.beanToJson(sendMsgBean);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization",UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/sendzhibomsg")
                .jsonParams(""+json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            String  ok = response.optString("ok","");
                            if (err!=0){
                                String msg = response.optString("data");
                                if (!TextUtils.isEmpty(msg)){
                                    JUtils.Toast(msg);
                                }else {
                                    JUtils.ToastError(err);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.toLogin(getView().getActivity(),statusCode,1);
                    }
                });
    }
}
