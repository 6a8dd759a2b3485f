package com.talvilia.sport.ui.function.task;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.mine.personal.AuthenticationActivity;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.TaskMoreBean;

import java.util.ArrayList;
import java.util.List;

public class TaskMenuMoreAdapter extends RecyclerView.Adapter{

	List<TaskMoreBean> list = new ArrayList<>();
	TaskMenuFragment fragment;
	Context context;

	/**
	 * The context is captured once, at construction; the fragment creates this adapter in
	 * initView, after it is attached.
	 */
	public TaskMenuMoreAdapter(TaskMenuFragment fragment) {
		this.context = fragment.getContext();
		this.fragment = fragment;
	}


	/**
	 * Copies the given items into the adapter's own list, so later changes to the caller's list
	 * are shown only after another setData.
	 */
	public void setData(List<TaskMoreBean> data) {
		this.list.clear();
		this.list.addAll(data);
		this.notifyDataSetChanged();
	}

	public int getContentSize() {
		return list.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.view_task_more, parent, false);
		return new ContentHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ContentHolder contentHolder = (ContentHolder) holder;
		final TaskMoreBean taskBean = list.get(position);
		int imageIco = getImageIco(taskBean.getId());
		contentHolder.view_task_form_name.setText(taskBean.getDesc());
		// Assumes every bean has at least one info entry; the presenter keeps the old info when
		// the server sends an empty one.
		contentHolder.view_task_form_desc.setText(taskBean.getInfo().get(0));
		contentHolder.view_task_form_iv.setImageResource(imageIco);
		// Shows progress as finish over total, e.g. finish 2 and total 3 give "（2/3）".
		contentHolder.view_task_form_num.setText("（" + taskBean.getFinish() + "/" + taskBean.getTotal() + "）");
		// A task counts as done once finish reaches or passes total, so finish 3 and total 3 show
		// the grey "完成" button.
		changeUI(taskBean.getFinish() >= taskBean.getTotal(), contentHolder.view_task_form_state, taskBean.getDesc2());
		contentHolder.view_task_form_state.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button reacts the same way whether or not the task is done, since the
				// listener does not check progress.
				if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
					LoginActivity.luanchActivity(context, 1);
					return;
				}
				todoActivity(taskBean.getId());
			}
		});
	}

	public void changeUI(boolean finsh, TextView tv, String desc2) {
		if (finsh) {
			tv.setText("完成");
			tv.setTextColor(ContextCompat.getColor(context, R.color.color_gary_8d));
			tv.setBackground(ContextCompat.getDrawable(context, R.mipmap.btn_same_game2));
		} else {
			tv.setText(desc2);
			tv.setTextColor(ContextCompat.getColor(context, R.color.color_white_ff));
			tv.setBackground(ContextCompat.getDrawable(context, R.mipmap.task_btn_red2));
		}
	}

	/**
	 * Ids 1, 3, 4, 5 and 15 post bus messages for other screens to handle, id 6 opens the
	 * authentication screen directly, and any other id does nothing.
	 */
	public void todoActivity(int id){
		switch (id){
			case 1:
				 RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_TASK_TODO_VIDEO"));
				break;
			case 3:
				RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_TASK_TODO_MINE"));
				break;
			case 4:
				RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_MAIN_MATCH"));
				break;
			case 5:
				RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_MAIN_SUBJECT"));
				break;
			case 6:
				AuthenticationActivity.luanchActivity(context, 0);
				break;
			case 15:
				RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_MAIN_NEWS"));
				break;
		}

	}

	@Override
	public int getItemCount() {
		return list.size();
	}


	private class ContentHolder extends RecyclerView.ViewHolder {
		ImageView view_task_form_iv;
		TextView view_task_form_name;
		TextView view_task_form_desc;
		TextView view_task_form_num;
		TextView view_task_form_state;
		RelativeLayout view_task_form_rl;

		public ContentHolder(View itemView) {
			super(itemView);
			view_task_form_rl = itemView.findViewById(R.id.view_task_form_rl);
			view_task_form_iv = itemView.findViewById(R.id.view_task_form_iv);
			view_task_form_name = itemView.findViewById(R.id.view_task_form_name);
			view_task_form_desc = itemView.findViewById(R.id.view_task_form_desc);
			view_task_form_num = itemView.findViewById(R.id.view_task_form_num);
			view_task_form_state = itemView.findViewById(R.id.view_task_form_state);
		}
	}

	public int getImageIco(int id){
		int ico;
		switch(id){
			case 1:
				ico=R.mipmap.renwu_vidio;
				break;
			case 3:
				ico=R.mipmap.renwu_sign;
				break;
			case 4:
				ico=R.mipmap.renwu_xiaofei;
				break;
			case 5:
				ico=R.mipmap.renwu_pinglun;
				break;
			case 6:
				ico=R.mipmap.renwu_shiming;
				break;
			case 15:
				ico=R.mipmap.renwu_read;
				break;
			default:
				ico=R.mipmap.renwu_read;
				break;
		}
		return ico;
	}
}
