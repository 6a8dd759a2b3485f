/*
 * Shows one vote item in a list row: the creator's avatar, the title, up to three options with
 * their vote counts, a list of replies, and a countdown to the vote's end. Countdown timers are
 * stored in the fragment's mCountDownTimerMap, keyed by the time view's hash code. When a row is
 * rebound, it cancels the timer it started for its previous item before starting a new one.
 * Tapping an option opens a reply dialog, and the dialog's submit is passed to the fragment's
 * presenter. Tapping the "more" row posts a paging request and appends the returned replies to the
 * row's adapter. setData must run before any click, because clicks read the item from view tags
 * and use the adapter that setData creates.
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
import com.talvilia.sport.ui.dialog.DialogBoxVoteReply;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestBox;
import com.talvilia.sport.ui.model.BoxVoteBean;
import com.talvilia.sport.ui.model.VoteReplyBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the reply dialog's listener, so submit comes back here with the item and option index
 * the dialog was given.
 */
public class VoteBoxListViewHolder extends BaseViewHolder<BoxVoteBean> implements View.OnClickListener, DialogBoxVoteReply.DialogBoxVoteReplyListener {
    ImageView item_box_vote_logo;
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
    TextView item_box_vote_state;
    /**
     * Replaced by a fresh adapter on each setData whose item has replies. Otherwise it is left as
     * it was and may still hold an earlier item's replies.
     */
    BoxVoteReplyAdapter boxVoteReplyAdapter;
    /**
     * Created on the first option tap and reused for later taps on this row.
     */
    DialogBoxVoteReply dialogBoxVoteReply;
    VoteBoxListFragment fragment;
    /**
     * Computed by LhjUtlis.replyCount from the three displayed count texts, and assigned only when
     * the item has replies. It is compared with the number of loaded replies to decide whether
     * "more" is shown.
     */
    int count;

    /**
     * Inflates item_box_vote and looks up each child view once. The fragment is kept for its timer
     * map and its presenter.
     */
    public VoteBoxListViewHolder(ViewGroup parent, VoteBoxListFragment fragment) {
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
        // The avatar is circle-cropped and never disk-cached. The placeholder is shown while it
        // loads and also when loading fails.
        RequestOptions mRequestOptions = new RequestOptions()
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.yqk_stand_def);
        Glide.with(getContext())
                .asBitmap()
                .load(data.getIconurl())
                .apply(mRequestOptions.error(R.mipmap.yqk_stand_def))
                .into(item_box_vote_logo);
        item_box_vote_user.setText(data.getNickname() + "发起投票，快来参加吧！");
        item_box_vote_title.setText(data.getTitle());
        // Each slot reads index 0, 1 or 2 only when the option list is long enough; missing slots
        // get empty text and their rows are hidden below. A blank count shows as "0". Options
        // after the third are never shown.
        item_box_vote_tv1.setText(data.getOption().size() > 0 ? data.getOption().get(0).getValue() : "");
        item_box_vote_tv11.setText(data.getOption().size() > 0 ? TextUtils.isEmpty(data.getOption().get(0).getCount()) ? "0" : data.getOption().get(0).getCount() : "");
        item_box_vote_tv2.setText(data.getOption().size() > 1 ? data.getOption().get(1).getValue() : "");
        item_box_vote_tv22.setText(data.getOption().size() > 1 ? TextUtils.isEmpty(data.getOption().get(1).getCount()) ? "0" : data.getOption().get(1).getCount() : "");
        item_box_vote_tv3.setText(data.getOption().size() > 2 ? data.getOption().get(2).getValue() : "");
        item_box_vote_tv33.setText(data.getOption().size() > 2 ? TextUtils.isEmpty(data.getOption().get(2).getCount()) ? "0" : data.getOption().get(2).getCount() : "");
        item_box_vote_ll1.setVisibility(data.getOption().size() > 0 ? View.VISIBLE : View.GONE);
        item_box_vote_ll2.setVisibility(data.getOption().size() > 1 ? View.VISIBLE : View.GONE);
        item_box_vote_ll3.setVisibility(data.getOption().size() > 2 ? View.VISIBLE : View.GONE);
        if (data.getList().size() > 0) {
            boxVoteReplyAdapter = new BoxVoteReplyAdapter(getContext());
            boxVoteReplyAdapter.setHorizontalDataList(data.getList());
            item_box_vote_more_rv.setLayoutManager(new LinearLayoutManager(getContext()));
            item_box_vote_more_rv.setHasFixedSize(true);//如果Item够简单，高度是确定的，打开FixSize将提高性能
            item_box_vote_more_rv.setNestedScrollingEnabled(false);
            item_box_vote_more_rv.setAdapter(boxVoteReplyAdapter);
            // Reads the displayed texts rather than the bean, so blank counts arrive as "0". For
            // example, counts "3", "" and "2" are passed as "3", "0" and "2".
            count = LhjUtlis.replyCount(item_box_vote_tv11.getText().toString(), item_box_vote_tv22.getText().toString(), item_box_vote_tv33.getText().toString());
            // "more" is shown only while fewer replies are loaded than count. For example, a count
            // of 5 with 3 loaded replies shows it, and a count of 3 hides it.
            if (count > boxVoteReplyAdapter.data.size()) {
                item_box_vote_more.setVisibility(View.VISIBLE);
            } else {
                item_box_vote_more.setVisibility(View.GONE);
            }
            item_box_vote_more_rv.setVisibility(View.VISIBLE);
        } else {
            // With no replies, the adapter and count keep their previous values.
            item_box_vote_more.setVisibility(View.GONE);
            item_box_vote_more_rv.setVisibility(View.GONE);
        }

        weiBuyData(data);

        // Each tag holds the bound item, so onClick and the paging callback know which item the
        // row showed.
        item_box_vote_more.setTag(data);
        item_box_vote_more.setOnClickListener(this);
        item_box_vote_ll1.setTag(data);
        item_box_vote_ll1.setOnClickListener(this);
        item_box_vote_ll2.setTag(data);
        item_box_vote_ll2.setOnClickListener(this);
        item_box_vote_ll3.setTag(data);
        item_box_vote_ll3.setOnClickListener(this);
    }

    /**
     * Starts the countdown for this row, or shows the ended state at once. Any timer this row
     * started for an earlier item is cancelled first, so only one timer updates the time view.
     */
    public void weiBuyData(BoxVoteBean data) {
        CountDownTimer mCountDownTimer = fragment.mCountDownTimerMap.get(item_box_vote_time.hashCode());
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // The end time is createt plus expire minutes, both in seconds; subtracting now in seconds
        // and multiplying by 1000 gives milliseconds. For example, createt 1000, expire 10 and now
        // 1300 give (1000 + 600 - 1300) * 1000 = 300000 ms, which is five minutes.
        long diffTime = (data.getCreatet() + data.getExpire() * 60 - System.currentTimeMillis() / 1000) * 1000;
        // One second or less left counts as ended, so no timer is made.
        if (diffTime > 1000) {
            mCountDownTimer = new CountDownTimer(diffTime, 1000) {
                @Override
                public void onTick(long l) {//这个l是剩余的时间
                    // Whole hours go in front of mm:ss when there are any. For example, 3725000 ms
                    // is 1 hour plus 125000 ms, which shows as "1:02:05".
                    long hour = l / (1000 * 60 * 60);
                    l = l - ((l / (1000 * 60 * 60)) * (1000 * 60 * 60));//去掉整小时后剩余的毫秒
                    long minute = l / (1000 * 60);
                    long second = (l - (minute * 60 * 1000)) / 1000;
                    // Minutes and seconds are padded to two digits, while hours are not, so 65000
                    // ms shows as "01:05".
                    item_box_vote_time.setText((hour > 0 ? hour + ":" : "") + (minute < 10 ? ("0" + minute) : minute) + ":" + (second < 10 ? ("0" + second) : second) + "后结束比赛");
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
            // The timer is stored before it starts, so the next bind of this row can find and
            // cancel it.
            fragment.mCountDownTimerMap.put(item_box_vote_time.hashCode(), mCountDownTimer);
            mCountDownTimer.start();
        } else {
            item_box_vote_time.setText("");
            item_box_vote_time.setVisibility(View.GONE);
            item_box_vote_state.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The item comes from the view's tag, which is the one set in the last setData.
        BoxVoteBean item = (BoxVoteBean) v.getTag();
        switch (v.getId()) {
            case R.id.item_box_vote_ll1:
                showDialog(item, 0);
                break;
            case R.id.item_box_vote_ll2:
                showDialog(item, 1);
                break;
            case R.id.item_box_vote_ll3:
                showDialog(item, 2);
                break;
            case R.id.item_box_vote_more:
                // The paging key is the id of the last loaded reply. "more" is made visible only
                // when the adapter holds replies, so the list is not empty here.
                requestMoreReply(item.getId(), boxVoteReplyAdapter.data.get(boxVoteReplyAdapter.data.size() - 1).getId());
                break;
        }
    }

    /**
     * type is the option index, 0 to 2. Because the dialog is reused, its text field is cleared
     * and its title is set to that option's text on every show.
     */
    private void showDialog(BoxVoteBean data, int type) {
        if (dialogBoxVoteReply == null) {
            dialogBoxVoteReply = new DialogBoxVoteReply(getContext(), this, true);
        }
        dialogBoxVoteReply.setData(data);
        dialogBoxVoteReply.setType(type);
        dialogBoxVoteReply.vote_reply_ed.setText("");
        dialogBoxVoteReply.vote_reply_title.setText(data.getOption().get(type).getValue());
        dialogBoxVoteReply.show();
    }

    @Override
    public void submit(String content, BoxVoteBean data, int type) {
        // The reply is sent only when the option index exists. The option's text is passed rather
        // than its index, along with the dialog, for the presenter to use.
        if (data.getOption().size() > type) {
            fragment.getPresenter().rquestVoteReply(content, data.getId(), data.getOption().get(type).getValue(), dialogBoxVoteReply);
        }
    }

    //加载更多
    public void requestMoreReply(int voteid, int id) {
        // The bound item and adapter are captured at request time, so the response can check that
        // the row still shows them.
        final Object boundItem = item_box_vote_more.getTag();
        final BoxVoteReplyAdapter boundAdapter = boxVoteReplyAdapter;
        // p is always 0; the page position comes from id.
        RequestBox requestBox = new RequestBox()
                .setVoteid(voteid)
                .setP(0)
                .setId(id);
        String params = JsonManager.beanToJson(requestBox);
        JLog.e(params);
        // The user's access token is sent as the Authorization header. tag(this) marks the request
        // with this holder.
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/apis/getuservotepage")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams(params + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // err 0 means success, and then ok holds the reply list as JSON text.
                            // Any other err value is shown as an error toast.
                            int err = response.optInt("err");
                            String ok = response.optString("ok");
                            if (err == 0) {
                                List<VoteReplyBean> list = JsonManager.jsonToList(ok, VoteReplyBean.class);
                                // A page for an item this row no longer shows is dropped.
                                if (item_box_vote_more.getTag() != boundItem || boxVoteReplyAdapter != boundAdapter) {
                                    return;
                                }
                                // After the new replies are appended, "more" is hidden once the
                                // loaded count reaches count.
                                boxVoteReplyAdapter.data.addAll(list);
                                boxVoteReplyAdapter.notifyDataSetChanged();
                                if (count > boxVoteReplyAdapter.data.size()) {
                                    item_box_vote_more.setVisibility(View.VISIBLE);
                                } else {
                                    item_box_vote_more.setVisibility(View.GONE);
                                }
                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or updating shows error code 9027.
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // A failed request shows its status code as an error toast.
                        JUtils.ToastError(statusCode);
                    }
                });
    }
}
