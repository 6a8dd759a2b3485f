/*
 * Shows one vote item: the starter's avatar and prompt, up to three options with counts, a nested
 * list of replies, a countdown to the vote's end, and a "more" control that pages in further
 * replies from the server. setData fills the views and then calls weiBuyData. weiBuyData keeps at
 * most one CountDownTimer per holder in the fragment's shared mCountDownTimerMap, so a rebound
 * holder cancels its old timer first. Tapping "more" calls requestMoreReply with the id of the
 * last loaded reply. The response is appended only if the holder still shows the same vote, and
 * "more" stays visible while the stored count exceeds the replies loaded.
 */
package com.talvilia.sport.ui.function.room.box.vote;

import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestBox;
import com.talvilia.sport.ui.model.BoxVoteBean;
import com.talvilia.sport.ui.model.VoteReplyBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

public class VoteMineJoinListViewHolder extends BaseViewHolder<BoxVoteBean> implements View.OnClickListener{

    /**
     * Owning fragment; its mCountDownTimerMap is where this holder registers and later finds its
     * running timer.
     */
    VoteMineJoinListFragment fragment;

    ImageView item_box_vote_logo;
    TextView item_box_vote_state;
    TextView item_box_vote_user;
    TextView item_box_vote_title;
    TextView item_box_vote_tv1;
    TextView item_box_vote_tv11;
    TextView item_box_vote_tv2;
    TextView item_box_vote_tv22;
    TextView item_box_vote_tv3;
    TextView item_box_vote_tv33;
    LinearLayout item_box_vote_ll1;
    LinearLayout item_box_vote_ll2;
    LinearLayout item_box_vote_ll3;
    RecyclerView item_box_vote_more_rv;
    RelativeLayout item_box_vote_more;
    TextView item_box_vote_time;

    /**
     * Built anew on each bind that has replies; its data list holds the loaded replies, and its
     * last entry's id is the paging cursor used by onClick.
     */
    BoxVoteReplyAdapter boxVoteReplyAdapter;

    /**
     * Count derived from the three option count texts on the last bind, compared with the number
     * of loaded replies to decide whether more remain.
     */
    int count;

    /**
     * Inflates item_box_vote and caches each child view once, so setData only fills them.
     */
    public VoteMineJoinListViewHolder(ViewGroup parent,VoteMineJoinListFragment fragment) {
        super(parent, R.layout.item_box_vote);
        this.fragment = fragment;
        item_box_vote_logo = $(R.id.item_box_vote_logo);
        item_box_vote_user = $(R.id.item_box_vote_user);
        item_box_vote_state = $(R.id.item_box_vote_state);
        item_box_vote_title = $(R.id.item_box_vote_title);
        item_box_vote_tv1 = $(R.id.item_box_vote_tv1);
        item_box_vote_tv11 = $(R.id.item_box_vote_tv11);
        item_box_vote_tv2 = $(R.id.item_box_vote_tv2);
        item_box_vote_tv22 = $(R.id.item_box_vote_tv22);
        item_box_vote_tv3 = $(R.id.item_box_vote_tv3);
        item_box_vote_tv33 = $(R.id.item_box_vote_tv33);
        item_box_vote_ll1 = $(R.id.item_box_vote_ll1);
        item_box_vote_ll2 = $(R.id.item_box_vote_ll2);
        item_box_vote_ll3 = $(R.id.item_box_vote_ll3);
        item_box_vote_more_rv = $(R.id.item_box_vote_more_rv);
        item_box_vote_more = $(R.id.item_box_vote_more);
        item_box_vote_time = $(R.id.item_box_vote_time);
    }

    @Override
    public void setData(BoxVoteBean data) {
        super.setData(data);
        // Avatar loads as a circle-cropped bitmap with no disk cache; the same default image
        // covers both loading and failure.
        Glide.with(getContext()).asBitmap().
                load(data.getIconurl())
                .apply(new RequestOptions()
                        .circleCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.yqk_stand_def)
                        .error(R.mipmap.yqk_stand_def))
                .into(item_box_vote_logo);

        item_box_vote_user.setText(data.getNickname() + "发起投票，快来参加吧！");
        item_box_vote_title.setText(data.getTitle());

        item_box_vote_tv1.setText(data.getOption().size() > 0 ? data.getOption().get(0).getValue() : "");
        item_box_vote_tv11.setText(data.getOption().size() > 0 ? TextUtils.isEmpty(data.getOption().get(0).getCount()) ? "0" : data.getOption().get(0).getCount() : "");
        item_box_vote_tv2.setText(data.getOption().size() > 1 ? data.getOption().get(1).getValue() : "");
        item_box_vote_tv22.setText(data.getOption().size() > 1 ? TextUtils.isEmpty(data.getOption().get(1).getCount()) ? "0" : data.getOption().get(1).getCount() : "");
        item_box_vote_tv3.setText(data.getOption().size() > 2 ? data.getOption().get(2).getValue() : "");
        item_box_vote_tv33.setText(data.getOption().size() > 2 ? TextUtils.isEmpty(data.getOption().get(2).getCount()) ? "0" : data.getOption().get(2).getCount() : "");

        // Each row is shown only if its option exists, so stale rows from a previous bind are
        // hidden.
        item_box_vote_ll1.setVisibility(data.getOption().size() > 0 ? View.VISIBLE : View.GONE);
        item_box_vote_ll2.setVisibility(data.getOption().size() > 1 ? View.VISIBLE : View.GONE);
        item_box_vote_ll3.setVisibility(data.getOption().size() > 2 ? View.VISIBLE : View.GONE);

        //投票
        if(data.getList().size() > 0){
            // A fresh adapter per bind keeps replies from a previously bound vote out of this
            // item.
            boxVoteReplyAdapter = new BoxVoteReplyAdapter(getContext());
            boxVoteReplyAdapter.setHorizontalDataList(data.getList());
            item_box_vote_more_rv.setLayoutManager(new LinearLayoutManager(getContext()));
            item_box_vote_more_rv.setHasFixedSize(true);
            item_box_vote_more_rv.setNestedScrollingEnabled(false);
            item_box_vote_more_rv.setAdapter(boxVoteReplyAdapter);
            //显示更多,调接口
            // 先求出计算结果多少
            count = LhjUtlis.replyCount(item_box_vote_tv11.getText().toString(),item_box_vote_tv22.getText().toString(), item_box_vote_tv33.getText().toString());
            // "More" is shown only while the count exceeds the loaded replies; for example, count
            // 12 with 10 loaded shows it, and 12 loaded hides it.
            if(count > boxVoteReplyAdapter.data.size()){
                item_box_vote_more.setVisibility(View.VISIBLE);
            }else{
                item_box_vote_more.setVisibility(View.GONE);
            }
            item_box_vote_more_rv.setVisibility(View.VISIBLE);
        }else{
            // Without replies both the list and "more" are hidden, so onClick's last-reply lookup
            // is only reachable when replies exist.
            item_box_vote_more.setVisibility(View.GONE);
            item_box_vote_more_rv.setVisibility(View.GONE);
        }

        // Runs after the option views are filled and restarts the countdown for this vote.
        weiBuyData(data);

        // The tag carries the bound bean, so the click handler and the late network response can
        // tell which vote the holder shows.
        item_box_vote_more.setTag(data);
        item_box_vote_more.setOnClickListener(this);
    }

    /**
     * Cancels this holder's previous timer, then computes seconds left as createt plus expire
     * times 60 minus now in seconds. For example, createt 1000, expire 10 and now 1300 leave 300
     * s, so a 300000 ms timer starts at 05:00.
     */
    public void weiBuyData(BoxVoteBean bean){
        // Keyed by the time view's hashCode; the same view across rebinds yields the same key, so
        // the old timer is found and cancelled before it can overwrite this vote's text.
        CountDownTimer cdt = fragment.mCountDownTimerMap.get(item_box_vote_time.hashCode());
        if (cdt != null) {
            cdt.cancel();
        }

        long bet = (bean.getCreatet()+bean.getExpire()*60)-System.currentTimeMillis()/1000;
        bet = bet *1000;
        // With one second or less left, or already past, no timer runs and the state view shows
        // instead.
        if (bet > 1000) {
            // Ticks once per second for the whole remaining time.
            cdt = new CountDownTimer(bet, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long longtime = millisUntilFinished;
                    // Whole hours go in front of mm:ss when there are any. Example: 3903000 ms is
                    // 1 hour plus 303000 ms, which gives 1:05:03.
                    long hours = longtime / (3600 * 1000);
                    // Removes the whole hours so only the remainder is split into minutes and
                    // seconds.
                    longtime = longtime - 3600 * 1000 * (longtime / (3600 * 1000));
                    long minutes = (longtime / 60000);
                    longtime = longtime - (60000 * minutes);
                    long second = longtime / 1000;
                    // Hours appear only when non-zero, and minutes and seconds are zero-padded;
                    // 125000 ms gives 02:05.
                    StringBuilder tiemsb = new StringBuilder().append(hours > 0 ? hours + ":" : "").append((minutes < 10 ? "0" + minutes : "" + minutes)).append(":").append((second < 10 ? "0" + second : "" + second));
                    item_box_vote_time.setText(tiemsb.append("后结束比赛").toString());
                    // While counting, the time view replaces the state view; onFinish swaps them
                    // back.
                    item_box_vote_time.setVisibility(View.VISIBLE);
                    item_box_vote_state.setVisibility(View.GONE);
                }

                @Override
                public void onFinish() {
                    item_box_vote_time.setText("");
                    item_box_vote_time.setVisibility(View.GONE);
                    item_box_vote_state.setVisibility(View.VISIBLE);
                }
            };
            // Registered before start so the next bind or the fragment can cancel it.
            fragment.mCountDownTimerMap.put(item_box_vote_time.hashCode(), cdt);
            cdt.start();
        } else {
            item_box_vote_time.setText("");
            item_box_vote_time.setVisibility(View.GONE);
            item_box_vote_state.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The bean comes from the tag set in setData, not from a field, so it matches the vote
        // currently bound.
        BoxVoteBean data = (BoxVoteBean)v.getTag();
        switch (v.getId()){
            // Passes the vote id and the id of the last loaded reply, so the server returns
            // replies after that one.
            case R.id.item_box_vote_more:
                //点击了更多
                requestMoreReply(data.getId(),boxVoteReplyAdapter.data.get(boxVoteReplyAdapter.data.size()-1).getId());
                break;
        }
    }

    /**
     * Posts voteid, a fixed p of 0 and the cursor id as JSON, with the user's access token as the
     * Authorization header. On err 0 it parses the "ok" string as a reply list; otherwise it
     * toasts the error code.
     */
    public void requestMoreReply(final int voteid,int id){
        RequestBox json = new RequestBox();
        json.setVoteid(voteid).setP(0).setId(id);
        String data = JsonManager.beanToJson(json);
        JLog.e(data);
        BaseApplication.getInstance().getMyOkHttp().post().
                url("https://www.matchhub.example/app/apis/getuservotepage")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams(data + "")
                .tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                try {
                    // err 0 means success, and "ok" holds the reply array as JSON text.
                    int err = response.optInt("err");
                    String ok = response.optString("ok");
                    if(err == 0){
                        // The holder may have been rebound to another vote while the request ran.
                        Object tag = item_box_vote_more.getTag();
                        // Drops the result if the holder was rebound to a different vote while the
                        // request ran.
                        if(!(tag instanceof BoxVoteBean) || ((BoxVoteBean) tag).getId() != voteid){
                            return;
                        }
                        List<VoteReplyBean> list = JsonManager.jsonToList(ok, VoteReplyBean.class);
                        // Appends rather than replaces, so each further tap pages forward from the
                        // new last reply id.
                        boxVoteReplyAdapter.data.addAll(list);
                        boxVoteReplyAdapter.notifyDataSetChanged();
                        // Same visibility rule as setData, checked against the count stored at
                        // bind time.
                        if(count > boxVoteReplyAdapter.data.size()){
                            item_box_vote_more.setVisibility(View.VISIBLE);
                        }else{
                            item_box_vote_more.setVisibility(View.GONE);
                        }
                    }else{
                        JUtils.ToastError(err);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    JUtils.ToastError(9027);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Transport failures toast the HTTP status code.
                JUtils.ToastError(statusCode);
            }
        });
    }

}
