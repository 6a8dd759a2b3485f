package com.talvilia.sport.ui.function.room.ai;

import com.cos.frame.bijection.Presenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestBean;
import com.talvilia.sport.ui.model.AiBean;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class OrderPayActivityPresenter extends Presenter<OrderPayActivity> {


    public void requestOrder(String mark,String game) {
		// The cast requires the view's expansion to be a DefaultViewExpansionDelegate. The dialog
		// is made uncancelable, and both callbacks dismiss it.
		getView().getExpansion().showProgressDialog("请稍后...");
		((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
		((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);


		// Prop id 10001 is the same coupon id OrderPayActivity.packet counts.
		String json = JsonManager.beanToJson(new RequestBean()
                .setUid(UserDataManager.newInstance().getUserId())
                .setMark(mark)
				.setGame(game)
                .setAitype(getView().todo)
				.setMatchid(getView().data.getNmId()+"")
                .setPropid(10001)
        );
        JLog.e(json);
		BaseApplication.getInstance().getMyOkHttp().post()
				.addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
				.url("https://www.matchhub.example/app/apis/buyai2")
				.jsonParams(json+"")
				.tag(this)
				.enqueue(new JsonResponseHandler() {


					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						JLog.e("doPostJSON onSuccess JSONObject:" + response);
						// Dismissed before the err check, so every success path closes it,
						// including error returns.
						getView().getExpansion().dismissProgressDialog();
						try {

							int err = response.optInt("err");

							if (err != 0) {
								JUtils.ToastError(err);
								return;
							}
							JLog.e(response.optString("ok"));
							AiBean bean = JsonManager.jsonToBean(response.toString(), AiBean.class);
							JLog.e(bean.toString());

                            RxBus.getDefault().post(new EventBusEntity().setMsg("RECHARGE_SDK_PAY_FLAG_COUPON_AI").setData(bean).setCode(getView().todo));
							RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_USER_INFO"));
							getView().finish();

						} catch (Exception e) {
							e.printStackTrace();
							JUtils.ToastError(9027);
						}
					}

					@Override
					public void onFailure(int statusCode, String error_msg) {
						JLog.e("doPostJSON onFailure:" + error_msg);
						getView().getExpansion().dismissProgressDialog();
						// The view itself is passed as the activity, with 2 as the third argument.
						JUtils.toLogin(getView(), statusCode,2);

					}
				});

    }



}
