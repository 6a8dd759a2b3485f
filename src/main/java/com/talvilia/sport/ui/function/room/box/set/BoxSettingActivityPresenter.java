/*
 * Holds the network calls behind the box settings screen. Each call posts a JSON RequestBox of box
 * id and current user id, with the access token as the Authorization header. requestBoxData and
 * requestBoxUser refresh the screen through setBoxData and initRecycleView. requestBoxDismiss and
 * requestBoxQuit show a progress dialog that cannot be cancelled. On success they close the
 * confirmation dialog and post EVENT_ROOM_BOX_CLOSE on RxBus, which BoxSettingActivity answers by
 * finishing. A non-zero err is shown through JUtils.ToastError; a parse exception shows code 9027.
 */
package com.talvilia.sport.ui.function.room.box.set;

import com.cos.frame.bijection.Presenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogBoxDismiss;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestBox;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.model.BoxUserInfoBean;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

public class BoxSettingActivityPresenter extends Presenter<BoxSettingActivity> {

    /**
     * 获取包厢最新数据
     */
    public void requestBoxData() {
        // The box id comes from the view's current bean. Before any fetch completes, that is the
        // intent's bean, or an empty one when none was passed.
        String boxdata = JsonManager.beanToJson(new RequestBox().setBoxid(getView().getBoxBean().getBoxid())
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(boxdata);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.boxapp.example/app/apis/getvipboxinfobyid")
                .jsonParams(boxdata+"")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    /**
                     * 请求成功
                     */
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e(response.toString());
                        try{
                            // optInt with no default yields 0 for a missing err, which is taken as
                            // success.
                            int err = response.optInt("err");
                            // The box object arrives as the ok field read as a string. An absent
                            // field gives an empty string.
                            String data = response.optString("ok","");
                            if(err!=0){
                                JUtils.ToastError(err);
                            }else{
                                BoxBean boxBean = JsonManager.jsonToBean(data, BoxBean.class);
                                // The parsed bean goes back to the view, which stores it and fills
                                // the labels.
                                getView().setBoxData(boxBean);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    /**
                     * 请求失败
                     */
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // A transport failure shows its HTTP status code through the same toast
                        // path as server err codes.
                        JUtils.ToastError(statusCode);
                    }
                });
    }
    /**
     * 获取包厢VIP用户
     */
    public void requestBoxUser() {
        // Uses the same request body as requestBoxData; only the endpoint differs.
        String boxdata = JsonManager.beanToJson(new RequestBox().setBoxid(getView().getBoxBean().getBoxid())
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(boxdata);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.boxapp.example/app/apis/getvipboxuser")
                .jsonParams(boxdata+"")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    /**
                     * 请求成功
                     */
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e(response.toString());
                        try{
                            int err = response.optInt("err");
                            // Defaults to "[]", so a reply without ok is handed to jsonToList as
                            // an empty JSON array.
                            String data = response.optString("ok","[]");
                            if(err!=0){
                                JUtils.ToastError(err);
                            }else{
                                List<BoxUserInfoBean> boxViplist = JsonManager.jsonToList(data, BoxUserInfoBean.class);
                                // The view caps the list and adds the extra tile itself, so the
                                // full list is passed here.
                                getView().initRecycleView(boxViplist);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    /**
                     * 请求失败
                     */
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.ToastError(statusCode);
                    }
                });
    }


    /**
     * 解散包厢
     */
    public void requestBoxDismiss(BoxBean boxBean,DialogBoxDismiss dialogBoxDismiss) {
        // The dialog ignores back presses and outside touches. It stays up until a callback below
        // dismisses it. The casts require the view's expansion to be a
        // DefaultViewExpansionDelegate.
        getView().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate)getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate)getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // Uses the bean handed over by the confirmation dialog, not a fresh read of the view's
        // bean.
        String data = JsonManager.beanToJson(new RequestBox()
                .setBoxid(boxBean.getBoxid())
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(data);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.boxapp.example/app/apis/dissolvevipbox")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams(data+"")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    /**
                     * 请求成功
                     */
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // Dismissed before parsing, so every reply closes the progress dialog.
                        getView().getExpansion().dismissProgressDialog();
                        try{
                            int err = response.optInt("err");
                            if(err!=0){
                                JUtils.ToastError(err);
                            }else {
                                JUtils.Toast("解散成功");
                                // Checks isShowing first, so a dialog already closed is not
                                // dismissed again.
                                if(dialogBoxDismiss!=null&&dialogBoxDismiss.isShowing()){
                                    dialogBoxDismiss.dismiss();
                                }
                                // 通知关闭包厢
                                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_ROOM_BOX_CLOSE"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    /**
                     * 请求失败
                     */
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getView().getExpansion().dismissProgressDialog();
                        // After the dialog closes, the status code and the flag 2 go to
                        // JUtils.toLogin, as on the password screen.
                        JUtils.toLogin(getView(),statusCode,2);
                    }
                });
    }
    /**
     * 退出包厢
     */
    public void requestBoxQuit(BoxBean boxBean,DialogBoxDismiss dialogBoxDismiss) {
        // Follows the same steps as requestBoxDismiss but calls the quit endpoint and shows a
        // different success toast.
        getView().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate)getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate)getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        String data = JsonManager.beanToJson(new RequestBox()
                .setBoxid(boxBean.getBoxid())
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(data);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.boxapp.example/app/apis/quitvipbox")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams(data+"")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    /**
                     * 请求成功
                     */
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try{
                            // A missing err again reads as 0 and counts as success.
                            int err = response.optInt("err");
                            if(err!=0){
                                JUtils.ToastError(err);
                            }else {
                                JUtils.Toast("退出成功");
                                if(dialogBoxDismiss!=null&&dialogBoxDismiss.isShowing()){
                                    dialogBoxDismiss.dismiss();
                                }
                                // 通知关闭包厢
                                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_ROOM_BOX_CLOSE"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    /**
                     * 请求失败
                     */
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getView().getExpansion().dismissProgressDialog();
                        JUtils.toLogin(getView(),statusCode,2);
                    }
                });
    }
}
