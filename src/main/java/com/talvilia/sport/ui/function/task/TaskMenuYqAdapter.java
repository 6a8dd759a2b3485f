/*
 * Shows a list of TaskYqBean rows in a RecyclerView. Each row has a circle-cropped head image and
 * one of two layouts, picked by whether the bean's gift list is empty: a description with an
 * action button, or the name plus gift rows parsed from "type-count" strings. The fragment given
 * to the constructor supplies the context, the url field, the presenter and the host activity, so
 * it must be attached when the adapter is built. setData replaces the whole list. A button click
 * checks login, then either fetches a share address behind a blocking dialog or starts sharing at
 * once.
 */
package com.talvilia.sport.ui.function.task;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cos.frame.base.activity.BeamBaseActivity;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.room.chat.ChatGiftAdapter;
import com.talvilia.sport.ui.model.TaskYqBean;

import java.util.ArrayList;
import java.util.List;

/**
 * There is one view type, so every row is a ContentHolder. Holders are recycled, so both branches
 * of a bind set the visibility of every view they touch.
 */
public class TaskMenuYqAdapter extends RecyclerView.Adapter {
    /**
     * Read once from fragment.getContext(), which is null if the fragment is not attached. It is
     * then used for inflation, Glide and starting LoginActivity.
     */
    Context context;
    /**
     * Owned by the adapter: setData copies the elements in, so later changes to the caller's list
     * show only after another setData call.
     */
    List<TaskYqBean> list = new ArrayList<>();
    TaskMenuFragment fragment;

    public TaskMenuYqAdapter(TaskMenuFragment fragment) {
        this.context = fragment.getContext();
        this.fragment = fragment;
    }

    /**
     * Clears before adding, so the new list replaces the old one rather than extending it. A null
     * argument throws at addAll after the old rows are already cleared.
     */
    public void setData(List<TaskYqBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public int getContentSize() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_task_yaoqing, parent, false);
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContentHolder contentHolder = (ContentHolder) holder;
        TaskYqBean bean = list.get(position);
        // The task_header image shows both while loading and when the load fails.
        RequestOptions options = new RequestOptions().circleCrop().placeholder(R.mipmap.task_header).error(R.mipmap.task_header);
        Glide.with(context).asBitmap().load(bean.getData().getHead()).apply(options).into(contentHolder.view_yq_task_header_iv);

        List<String> gifts = bean.getData().getGifts();
        if (gifts.size() <= 0) {
            contentHolder.view_yq_task_no_gift_desc.setText(bean.getInfo());
            // Only the last row swaps the small image for the big one. With three items, positions
            // 0 and 1 give 1 < 3 and 2 < 3 and show view_yq_task_no_gift_iv. Position 2 gives 3 >=
            // 3 and shows view_yq_task_no_gift_big_iv.
            contentHolder.view_yq_task_no_gift_iv.setVisibility((position + 1) >= list.size() ? View.GONE : View.VISIBLE);
            contentHolder.view_yq_task_no_gift_big_iv.setVisibility((position + 1) >= list.size() ? View.VISIBLE : View.GONE);
            contentHolder.view_yq_task_no_gift_rl.setVisibility(View.VISIBLE);
            contentHolder.view_yq_task_btn.setVisibility(View.VISIBLE);
            contentHolder.view_yq_task_yes_gift_rl.setVisibility(View.GONE);
        } else {
            contentHolder.view_yq_task_uname.setText(bean.getData().getName());
            contentHolder.view_yq_task_no_gift_rl.setVisibility(View.GONE);
            contentHolder.view_yq_task_btn.setVisibility(View.GONE);
            // Both gift rows start hidden, so a recycled holder shows only the kinds found in this
            // bean's list.
            contentHolder.view_yq_task_yes_gift_xin_ll.setVisibility(View.GONE);
            contentHolder.view_yq_task_yes_gift_vip_ll.setVisibility(View.GONE);
            for (int i = 0; i < gifts.size(); i++) {
                String data = gifts.get(i);
                // "vip-7" splits into ["vip", "7"], giving the VIP row the text "7" plus the
                // suffix and a fixed count of "x1". An entry with another first part X and a count
                // of 3 shows the icon ChatGiftAdapter.getGiftIco(X) and "x3".
                String[] data_arr = data.split("-");
                // An entry needs at least two parts. "" or "vip" alone fail this test, while
                // "a-b-c" passes and its third part is ignored.
                if (!TextUtils.isEmpty(data) && data_arr.length > 1) {
                    // There is only one VIP row and one other row, so when several entries of the
                    // same kind occur, the last one's values show.
                    if (data_arr[0].equals("vip")) {
                        contentHolder.view_yq_task_yes_gift_vip_desc.setText(data_arr[1] + "日VIP券");
                        contentHolder.view_yq_task_yes_gift_vip_num.setText("x1");
                        contentHolder.view_yq_task_yes_gift_vip_ll.setVisibility(View.VISIBLE);
                    } else {
                        contentHolder.view_yq_task_yes_gift_xin_iv.setImageResource(ChatGiftAdapter.getGiftIco(data_arr[0]));
                        contentHolder.view_yq_task_yes_gift_xin_num.setText("x" + data_arr[1]);
                        contentHolder.view_yq_task_yes_gift_xin_ll.setVisibility(View.VISIBLE);
                    }
                    contentHolder.view_yq_task_yes_gift_ll.setVisibility(View.VISIBLE);
                } else {
                    contentHolder.view_yq_task_yes_gift_xin_ll.setVisibility(View.GONE);
                    contentHolder.view_yq_task_yes_gift_vip_ll.setVisibility(View.GONE);
                    contentHolder.view_yq_task_yes_gift_ll.setVisibility(View.GONE);
                }
            }
            contentHolder.view_yq_task_yes_gift_rl.setVisibility(View.VISIBLE);
        }
        // A new listener replaces the old one on every bind. The button is visible only in the
        // no-gift layout.
        contentHolder.view_yq_task_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to LoginActivity with argument 1, and no share step
                // runs.
                if (!(UserDataManager.newInstance().getUserInfo().isLoginStatus())) {
                    LoginActivity.luanchActivity(context, 1);
                } else {
                    // With no url yet, getShareAddr runs behind a progress dialog that neither
                    // back nor an outside touch dismisses. The casts require a BeamBaseActivity
                    // host whose expansion is a DefaultViewExpansionDelegate.
                    if(TextUtils.isEmpty(fragment.url)){
                        ((BeamBaseActivity) fragment.getActivity()).getExpansion().showProgressDialog("请稍后...");
                        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) fragment.getActivity()).getExpansion()).mProgressDialog.setCancelable(false);
                        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) fragment.getActivity()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
                        fragment.getPresenter().getShareAddr();
                    }else{
                        // A non-empty url skips the dialog and the presenter call and goes
                        // straight to initShare.
                        fragment.initShare();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Finds every child view once per inflated row, so later binds reuse the references.
     */
    private class ContentHolder extends RecyclerView.ViewHolder {
        RelativeLayout view_yq_task_form_rl;
        RelativeLayout view_yq_task_no_gift_rl;
        ImageView view_yq_task_header_iv;
        ImageView view_yq_task_no_gift_iv;
        ImageView view_yq_task_no_gift_big_iv;
        TextView view_yq_task_no_gift_desc;
        TextView view_yq_task_btn;
        RelativeLayout view_yq_task_yes_gift_rl;
        TextView view_yq_task_uname;
        LinearLayout view_yq_task_yes_gift_ll;
        LinearLayout view_yq_task_yes_gift_xin_ll;
        ImageView view_yq_task_yes_gift_xin_iv;
        TextView view_yq_task_yes_gift_xin_num;
        LinearLayout view_yq_task_yes_gift_vip_ll;
        TextView view_yq_task_yes_gift_vip_desc;
        TextView view_yq_task_yes_gift_vip_num;

        public ContentHolder(View view) {
            super(view);
            view_yq_task_form_rl = view.findViewById(R.id.view_yq_task_form_rl);
            view_yq_task_no_gift_rl = view.findViewById(R.id.view_yq_task_no_gift_rl);
            view_yq_task_header_iv = view.findViewById(R.id.view_yq_task_header_iv);
            view_yq_task_no_gift_iv = view.findViewById(R.id.view_yq_task_no_gift_iv);
            view_yq_task_no_gift_big_iv = view.findViewById(R.id.view_yq_task_no_gift_big_iv);
            view_yq_task_no_gift_desc = view.findViewById(R.id.view_yq_task_no_gift_desc);
            view_yq_task_btn = view.findViewById(R.id.view_yq_task_btn);
            view_yq_task_yes_gift_rl = view.findViewById(R.id.view_yq_task_yes_gift_rl);
            view_yq_task_uname = view.findViewById(R.id.view_yq_task_uname);
            view_yq_task_yes_gift_ll = view.findViewById(R.id.view_yq_task_yes_gift_ll);
            view_yq_task_yes_gift_xin_ll = view.findViewById(R.id.view_yq_task_yes_gift_xin_ll);
            view_yq_task_yes_gift_xin_iv = view.findViewById(R.id.view_yq_task_yes_gift_xin_iv);
            view_yq_task_yes_gift_xin_num = view.findViewById(R.id.view_yq_task_yes_gift_xin_num);
            view_yq_task_yes_gift_vip_ll = view.findViewById(R.id.view_yq_task_yes_gift_vip_ll);
            view_yq_task_yes_gift_vip_desc = view.findViewById(R.id.view_yq_task_yes_gift_vip_desc);
            view_yq_task_yes_gift_vip_num = view.findViewById(R.id.view_yq_task_yes_gift_vip_num);
        }
    }
}
