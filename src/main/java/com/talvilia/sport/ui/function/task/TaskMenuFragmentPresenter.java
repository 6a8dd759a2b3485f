/*
 * Loads task data for TaskMenuFragment from the server and writes the results straight into the
 * fragment's fields and adapters. getTaskInfo merges the returned "meiri" progress into the
 * fragment's bundled task list by id and replaces the second list with the "yaoqing" rows.
 * getShareAddr builds the invite link from the returned "web" value and the user's code, then has
 * the fragment draw and share it. Both requests run asynchronously and touch the view only in
 * their callbacks.
 */
package com.talvilia.sport.ui.function.task;

import com.cos.frame.base.activity.BeamBaseActivity;
import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestBean;
import com.talvilia.sport.ui.model.TaskMoreBean;
import com.talvilia.sport.ui.model.TaskYqBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

public class TaskMenuFragmentPresenter extends Presenter<TaskMenuFragment> {


	/**
	 * 获取任务信息
	 */
	public void getTaskInfo( ) {
		// The body carries only the user id; the access token goes in the Authorization header.
		String json = JsonManager.beanToJson(new RequestBean().setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
		JLog.e(json);
		// The tag ties the request to this presenter.
		BaseApplication.getInstance().getMyOkHttp().post()
				.addHeader("Authorization",UserDataManager.newInstance().getUserInfo().getAccess_token())
				.url("https://www.sportapp.example/app/apis/gettaskinfo2").jsonParams("" + json).tag(this).enqueue(new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				JLog.e("doPostJSON onSuccess JSONObject:" + response);
				try {
					int err = response.optInt("err");
					if (err == 0) {
						String meiri = response.optString("meiri");
						String yaoqing = response.optString("yaoqing");
						List<TaskMoreBean> meiriList = JsonManager.jsonToList(meiri, TaskMoreBean.class);
						List<TaskYqBean> yqList = JsonManager.jsonToList(yaoqing, TaskYqBean.class);
						JLog.e(yqList.size()+"====");
						// An empty or missing "meiri" list skips the whole update, so the
						// "yaoqing" rows are applied only when "meiri" has entries.
						if (meiriList!=null&&meiriList.size()>0){
							JLog.e(""+meiriList.size());
							JLog.e(""+getView().list.size());
							int newsize=meiriList.size();
							int oldsize=getView().list.size();
							// Only rows already in the bundled list are updated; server rows with
							// an unknown id are dropped. Example: bundled ids 1,3,4 and server ids
							// 3,9 update only the item with id 3.
							for (int i = 0; i < oldsize; i++) {
								TaskMoreBean taskMoreBean = getView().list.get(i);
								for (int j = 0; j < newsize; j++) {
									if (meiriList.get(j).getId() == taskMoreBean.getId()) {
											// finish and total always come from the server, while
											// info is replaced only when the server sends a
											// non-empty one, because the adapter reads
											// info.get(0).
											taskMoreBean .setFinish(meiriList.get(j).getFinish())
												.setInfo(meiriList.get(j).getInfo().size()>0?meiriList.get(j).getInfo():taskMoreBean.getInfo())//老数据
												.setTotal(meiriList.get(j).getTotal());
									}
								}
							}
							// Passes the fragment's own list; the adapter copies its contents into
							// its own list.
							getView().adapter.setData(getView().list);
							getView().yqAdapter.setData(yqList);
						}
					} else {
						// A non-zero "err" is shown as an error toast and the lists stay as they
						// were.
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
			}
		});
	}

	/**
	 * 获取分享地址
	 */
	public void getShareAddr( ) {
		// The request carries no parameters and no Authorization header.
		BaseApplication.getInstance().getMyOkHttp().post()
				.url("https://www.sportapp.example/app/try/go/getuseurl").jsonParams("").tag(this).enqueue(new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				JLog.e("doPostJSON onSuccess JSONObject:" + response);
				try {
					int err = response.optInt("err");
					// "web" is read before "err" is checked; if "ok" is absent, optJSONObject
					// returns null, the call throws, and the catch branch closes the progress
					// dialog.
					String web = response.optJSONObject("ok").optString("web");
					if (err == 0) {
						// Example: web "…?a=1" and code "X" give "…?a=1&yqm=X", the link that
						// initBitmap encodes into the QR code.
						getView().url=web+"&yqm="+UserDataManager.newInstance().getUserInfo().getYqcode();
						getView().initBitmap();
					} else {
						JUtils.ToastError(err);
					}
				} catch (Exception e) {
					// Exceptions and network failures close the hosting activity's progress
					// dialog; the success branch leaves it alone.
					e.printStackTrace();
					((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
					JUtils.ToastError(9027);
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				JLog.e("doPostJSON onFailure:" + error_msg);
				((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
			}
		});
	}


}
