/*
 * Loads headlines from one endpoint and pages through them with a start/end id window held in obj.
 * A refresh resets the window to 0–7, sends the first three results to the activity's banner
 * header and the rest to the list. Each load more moves the window on and appends the page, and a
 * network failure moves it back so the next try repeats that page.
 */
package com.talvilia.sport.ui.function.news.football;

import com.cos.frame.base.activity.BeamListActivityPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestFootBall;
import com.talvilia.sport.ui.model.NewsBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MoreNewsFootBallActivityPresenter extends BeamListActivityPresenter<MoreNewsFootBallActivity,
		NewsBean> implements RecyclerArrayAdapter.OnItemClickListener {
	
	private RequestFootBall obj;
	
	@Override
	protected void onCreateView(MoreNewsFootBallActivity view) {
		super.onCreateView(view);
		getAdapter().setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(int position) {
		NewsBean bean = getAdapter().getItem(position);
		JLog.e(bean.toString());
		//跳转新闻详情页
		NewsFootBallDetailsActivity.luanchActivity(getView(), 0, bean);
	}
	
	@Override
	public void onRefresh() {
		super.onRefresh();
		
		// Resets the window, so a refresh discards any paging state left by earlier load-more
		// calls.
		obj = new RequestFootBall().setStartId(0).setEndId(7);
		final String params = JsonManager.beanToJson(obj);
		JLog.e(params);
		MyOkHttp myOkHttp = BaseApplication.getInstance().getMyOkHttp();
		myOkHttp.post().url("https://sport.example/app/try/go/newsheadline")
				.jsonParams(params + "")
				.tag(this)
				.enqueue(new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						try {
							String data = response.optString("ok");
							int err = response.optInt("err");
							if (err == 0) {
								// "ok" holds a JSON string whose "data" array is the headline
								// list. A malformed string throws into the catch, which shows
								// error code 9027 and fails the refresh.
								JSONObject obj = new JSONObject(data);
								List<NewsBean> resultData = JsonManager.jsonToList(obj.optString("data"), NewsBean.class);
								getView().newsBannerHeaderAdapter.bannerData.clear();
								getView().newsBannerHeaderAdapter.bannerData.addAll(resultData);
								getView().newsBannerHeaderAdapter.initBanner();//banner数据放入banner
								List<NewsBean> items = new ArrayList<>();
								JLog.e(items.size() + "");
								// Indices 0–2 appear only in the banner, so the list starts at
								// index 3. With 7 results, indices 3 to 6 go to the list and only
								// index 6 gets flag true (6 % 4 == 2).
								if (resultData.size() > 3) {
									for (int i = 3; i < resultData.size(); i++) {
										items.add(resultData.get(i).setFlag(i % 4 == 2));
									}
								}
								getRefreshSubscriber().onNext(items);
							} else {
								JUtils.ToastError(err);
								getRefreshSubscriber().onError(null);
							}
						} catch (Exception e) {
							e.printStackTrace();
							JUtils.ToastError(9027);
							getRefreshSubscriber().onError(null);
						}
					}
					
					@Override
					public void onFailure(int statusCode, String error_msg) {
						getRefreshSubscriber().onError(null);
					}
				});
	}
	
	@Override
	public void onLoadMore() {
		super.onLoadMore();
		// The first call moves 0–7 to 7–11, and later calls shift both ends by 4, giving 11–15,
		// 15–19 and so on.
		obj.setStartId(obj.getStartId() == 0 ? 7 : obj.getStartId() + 4)
				.setEndId(obj.getEndId() == 7 ? 11 : obj.getEndId() + 4);
		final String params = JsonManager.beanToJson(obj);
		JLog.e(params);
		MyOkHttp myOkHttp = BaseApplication.getInstance().getMyOkHttp();
		myOkHttp.post().url("https://sport.example/app/try/go/newsheadline")
				.jsonParams(params + "")
				.tag(this)
				.enqueue(new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						try {
							String data = response.optString("ok");
							int err = response.optInt("err");
							if (err == 0) {
								JSONObject obj = new JSONObject(data);
								List<NewsBean> items = JsonManager.jsonToList(obj.optString("data"),
										NewsBean.class);
								if (items.size() > 0) {
									for (int i = 0; i < items.size(); i++) {
										// Within a page, indices 3, 7, … get the flag, so a
										// four-item page flags only its last item.
										items.get(i).setFlag(i % 4 == 3);
									}
								}
								getMoreSubscriber().onNext(items);
							} else {
								// A nonzero err ends load more with an empty page. The window
								// stays advanced here and in the catch; only onFailure steps it
								// back.
								JUtils.ToastError(err);
								getMoreSubscriber().onNext(new ArrayList<>());
							}
						} catch (Exception e) {
							e.printStackTrace();
							JUtils.ToastError(9027);
							getMoreSubscriber().onNext(null);
						}
					}
					
					@Override
					public void onFailure(int statusCode, String error_msg) {
						// The window steps back, so the retry asks for this page again.
						obj.setStartId(obj.getStartId() == 7 ? 0 : obj.getStartId() - 4)
								.setEndId(obj.getEndId() == 11 ? 7 : obj.getEndId() - 4);
						getMoreSubscriber().onError(null);
					}
				});
	}
	
}
