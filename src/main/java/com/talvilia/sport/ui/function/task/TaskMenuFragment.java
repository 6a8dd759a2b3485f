/*
 * Shows the task screen: a gold balance, two lists of tasks and an invite card that can be shared
 * as an image. Both lists first get their rows from the bundled JSON files "task_more_index.json"
 * and "task_yq_index.json". When the user is logged in and the screen resumes or becomes visible,
 * the presenter fetches fresh task progress and merges it into the shared list field. Events on
 * RxBus refresh the gold text. The share path runs from the presenter's getShareAddr to
 * initBitmap, which draws a QR code, snapshots the invite card and opens DialogShare, whose
 * shareFb callback posts the image through the Facebook ShareDialog.
 */
package com.talvilia.sport.ui.function.task;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cos.frame.base.fragment.BeamFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogShare;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.mine.setting.WebViewCommonActivity;
import com.talvilia.sport.ui.function.task.convert.ConvertActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.TaskMoreBean;
import com.talvilia.sport.ui.model.TaskYqBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.utils.QRCodeUtil;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.utils.StatusBarUtilsss;
import com.talvilia.sport.ui.view.MyNestedScrollView;
import com.talvilia.sport.ui.view.PassWordEdiTtext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(TaskMenuFragmentPresenter.class)
public class TaskMenuFragment extends BeamFragment<TaskMenuFragmentPresenter> implements View.OnClickListener, DialogShare.fbShareListener {


	/**
	 * The invite card view; initShare snapshots it into the bitmap handed to the share dialog.
	 */
	private ScrollView yqm_share_ll;


	private ShareDialog shareDialog;
	private CallbackManager callbackManager;
	private DialogShare dialogShare;

	/**
	 * Created in onCreate and released in onDestroy, so the bus listener lives as long as the
	 * fragment.
	 */
	Subscription subscribe;

	/**
	 * The share link set by the presenter before it calls initBitmap; while it is empty, the QR
	 * code falls back to the fixed address.
	 */
	String url;


	/**
	 * The working copy of the first task list; the presenter merges server progress into these
	 * same objects before handing them to the adapter.
	 */
	List<TaskMoreBean> list = new ArrayList<>();
	/**
	 * A second, separately parsed copy of the bundled rows, left untouched so the logged-out view
	 * can go back to the bundled state.
	 */
	List<TaskMoreBean> defList = new ArrayList<>();
	List<TaskYqBean> defYqList = new ArrayList<>();
	TaskMenuMoreAdapter adapter;
	TaskMenuYqAdapter yqAdapter;
	private TextView task_menu_gold;
	private MyNestedScrollView task_menu_nsv;
	RelativeLayout task_menu_rl;

	RecyclerView task_menu_yq_rv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the message "EVENT_TASK_CHANGE_GOLD" is acted on; every other bus event is ignored
		// here.
		subscribe= RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
			@Override
			public void call(EventBusEntity eventBusEntity) {
				if (eventBusEntity.getMsg().equals("EVENT_TASK_CHANGE_GOLD")){
					setGold();
				}
			}
		});
	}

	/**
	 * Refreshes the local gold text at once, then starts the network fetch, whose result fills
	 * both adapters asynchronously.
	 */
	public void requestData() {
		setGold();
		getPresenter().getTaskInfo();
	}

	//显示金币数，未登录时显示***
	public void setGold(){
		// A bus event or a visibility change can arrive before initView has bound this view, so a
		// null view is skipped.
		if (task_menu_gold!=null)
			task_menu_gold.setText(UserDataManager.newInstance().getUserInfo().isLoginStatus()?""+ UserDataManager.newInstance().getUserInfo().getGold():"***");
	}
	@Override
	public void onResume() {
		super.onResume();
		// Logged-out users get no request here, so the lists keep whatever rows they already hold.
		if (UserDataManager.newInstance().getUserInfo().isLoginStatus())
			requestData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Non-null adapters mean initView has run; visibility can change before the view exists,
		// and that case falls through to the log.
		if (isVisibleToUser && adapter != null && yqAdapter != null) {
			if (UserDataManager.newInstance().getUserInfo().isLoginStatus())
				requestData();
			else {
				// On logout the adapters go back to the bundled rows, so progress from the
				// previous account is no longer shown.
				adapter.setData(defList);
				yqAdapter.setData(defYqList);
				setGold();
			}
		} else {
			JLog.e("task");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unsubscribes only once; a subscription that has already ended is left alone.
		if (!subscribe.isUnsubscribed())
			subscribe.unsubscribe();
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_task_menu;
	}

	/**
	 * The scroll distance in pixels at which the header switches style; with a density of 3 it is
	 * 300, so dy 299 keeps the header transparent and dy 300 makes it opaque.
	 */
	int height= JUtils.dip2px(100);
	@Override
	public void initView() {
		super.initView();
		yqm_share_ll = (ScrollView) get(R.id.yqm_share_ll);
		task_menu_gold= (TextView) get(R.id.task_menu_gold);
		task_menu_yq_rv= (RecyclerView) get(R.id.task_menu_yq_rv);
		task_menu_rv= (RecyclerView) get(R.id.task_menu_rv);
		task_menu_nsv= (MyNestedScrollView) get(R.id.task_menu_nsv);
		task_menu_rl= (RelativeLayout) get(R.id.task_menu_rl);
		// Both setup methods only parse the defaults and attach adapters that start out empty;
		// rows appear once setUserVisibleHint or the presenter calls setData.
		initRecycle();
		initYqRecycle();
		task_menu_nsv.setOnScrollListener(new MyNestedScrollView.OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int dx, int dy, int oldx, int oldy) {
				JLog.e(height + "===" + dy);
				// The listener fires on every scroll change, so the status bar colour, icon mode
				// and header alpha are set again on each call rather than only when the threshold
				// is crossed.
				if (dy >= height) {
					StatusBarUtils.setStatusBar(getActivity(), ContextCompat.getColor(getContext(), R.color.color_white_ff));
					StatusBarUtilsss.setDarkMode(getActivity());
					task_menu_rl.setAlpha(1f);
				} else {
					StatusBarUtils.setStatusBar(getActivity(), ContextCompat.getColor(getContext(), R.color.color_mo_21));
					StatusBarUtilsss.setLightMode(getActivity());
					task_menu_rl.setAlpha(0f);
				}
			}
		});
	}

	public void initYqRecycle() {
		try {
			String json = LhjUtlis.getJson("task_yq_index.json", getContext());
			// If reading or parsing fails, defYqList keeps its earlier value, an empty list at
			// first, and the logged-out view shows no rows.
			defYqList = JsonManager.jsonToList(json, TaskYqBean.class);
			JLog.e(list.size() + "===" + defList.size());
		} catch (Exception e) {
			e.printStackTrace();
			JLog.e("json:task_yq_index.json解析异常");
		}
		yqAdapter = new TaskMenuYqAdapter(TaskMenuFragment.this);
		task_menu_yq_rv.setLayoutManager(new LinearLayoutManager(getContext()));
		task_menu_yq_rv.setHasFixedSize(true);
		task_menu_yq_rv.setAdapter(yqAdapter);
	}

	RecyclerView task_menu_rv;

	public void initRecycle() {
		try {
			String json = LhjUtlis.getJson("task_more_index.json", getContext());
			// The same JSON is parsed twice so that list and defList hold separate objects; the
			// presenter's setters on list items cannot change the defaults.
			defList = JsonManager.jsonToList(json, TaskMoreBean.class);
			list = JsonManager.jsonToList(json, TaskMoreBean.class);
			JLog.e(list.size() + "===" + defList.size());
		} catch (Exception e) {
			e.printStackTrace();
			JLog.e("json:task_more_index.json解析异常");
		}

		adapter = new TaskMenuMoreAdapter(TaskMenuFragment.this);
		task_menu_rv.setLayoutManager(new LinearLayoutManager(getContext()));
		task_menu_rv.setHasFixedSize(true);
		task_menu_rv.setAdapter(adapter);
	}


	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void setListener() {
		super.setListener();
		// Only the rules row and the exchange row are bound to onClick.
		setOnClickListener(this, new int[]{R.id.taskmenu_rule_rl, R.id.task_menu_duihuan_ll});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.taskmenu_rule_rl:
				WebViewCommonActivity.luanchActivity(getContext(), 7);
				break;
			case R.id.task_menu_duihuan_ll:
				// Exchanging requires a session; without one the login screen opens and the
				// exchange screen does not.
				if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
					LoginActivity.luanchActivity(getContext(), 1);
					return;
				}
				ConvertActivity.luanchActivity(getContext(), 0, UserDataManager.newInstance().getUserInfo().getGold());
				break;
		}
	}


	public void initShare() {
		if (dialogShare == null)
			dialogShare = new DialogShare(getContext(), true, 1, this);
		// The snapshot is taken right after initBitmap has set the code and QR image, so the
		// bitmap shows the current invite.
		Bitmap bitmapByView = LhjUtlis.getBitmapByView(yqm_share_ll,false);
		dialogShare.setBitmap(bitmapByView);
		dialogShare.show();
	}


	public void delFile(){
		// Removes any earlier "shape.jpeg" under LhjUtlis.SDPATH before the new QR code and
		// snapshot are made.
		File file=new File(LhjUtlis.SDPATH+"shape.jpeg");
		if (file.exists())
			file.delete();
	}


	public void initBitmap() {
		PassWordEdiTtext yqm_share_code = (PassWordEdiTtext) get(R.id.yqm_share_code);
		ImageView yqm_share_iv = (ImageView) get(R.id.yqm_share_iv);
		yqm_share_code.setText(UserDataManager.newInstance().getUserInfo().getYqcode());
		delFile();
		// An empty or null url selects the fixed address, so a QR code is drawn even when no share
		// link was fetched.
		QRCodeUtil.createQRCode(this, TextUtils.isEmpty(url)?"http://www.sportapp.example:8080/":url, null, yqm_share_iv);
		initShare();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The Facebook callbacks only fire if the result reaches callbackManager, which exists
		// only after initFaceBook has run.
		if (callbackManager != null)
			callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void shareFb(String title, String desc, String url, Bitmap bitmap) {
		// Makes sure the dialog and its callback are registered before show is called; the title,
		// desc and url arguments are not used, only the bitmap.
		initFaceBook();
		// 分享图片
		SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
		// 将图片添加至SharePhotoContent
		SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
		// 分享
		shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
	}

	public void initFaceBook() {
		// The dialog, callback manager and callback are built once and reused by later shares.
		if (shareDialog == null) {
			callbackManager = CallbackManager.Factory.create();
			shareDialog = new ShareDialog(this);
			shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
				@Override
				public void onSuccess(Sharer.Result result) {
					JUtils.Toast("分享成功");
					JLog.e(result.toString());

				}

				@Override
				public void onCancel() {
					JUtils.Toast("分享取消");
					JLog.e("onCancel");
				}

				@Override
				public void onError(FacebookException e) {
					JUtils.Toast("分享错误" + e.getLocalizedMessage());
					JLog.e(e.getMessage());
				}
			});
		}
	}


}
