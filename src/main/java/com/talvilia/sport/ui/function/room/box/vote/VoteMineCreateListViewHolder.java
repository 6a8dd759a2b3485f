/*
 * Binds one vote that the current user created into a list row: the row shows the creator's avatar
 * and the title, up to three options with their vote counts, a nested list of replies, and a
 * countdown to the vote's end. setData fills the views, builds the reply adapter and calls
 * weiBuyData. weiBuyData starts the countdown and stores it in the fragment's shared timer map, so
 * a recycled row can cancel the timer it left behind. Clicks on the update, delete and more
 * buttons read the bound BoxVoteBean from the view's tag, so they always act on the item currently
 * shown.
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
import com.talvilia.sport.ui.dialog.DialogBoxVoteDel;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestBox;
import com.talvilia.sport.ui.model.BoxVoteBean;
import com.talvilia.sport.ui.model.VoteReplyBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

public class VoteMineCreateListViewHolder extends BaseViewHolder<BoxVoteBean> implements View.OnClickListener {
    /**
     * Owning fragment; the holder uses it for the shared timer map, the presenter that performs
     * deletes, and the Context for dialogs and navigation.
     */
    VoteMineCreateListFragment fragment;
    LinearLayout item_box_vote_bg;
    RelativeLayout item_box_vote_del;
    RelativeLayout item_box_vote_update;
    ImageView item_box_vote_logo;
    TextView item_box_vote_user;
    TextView item_box_vote_state;
    TextView item_box_vote_title;
    TextView item_box_vote_tv1, item_box_vote_tv2, item_box_vote_tv3;
    TextView item_box_vote_tv11, item_box_vote_tv22, item_box_vote_tv33;
    LinearLayout item_box_vote_ll1, item_box_vote_ll2, item_box_vote_ll3;

    RecyclerView item_box_vote_more_rv;
    RelativeLayout item_box_vote_more;
    TextView item_box_vote_time;

    DialogBoxVoteDel dialogBoxVoteDel;

    /**
     * Reply adapter and total vote count from the latest bind that had replies; onClick and
     * requestMoreReply read both later to page through replies.
     */
    BoxVoteReplyAdapter boxVoteReplyAdapter;
    int count;

    /**
     * The row layout is inflated once and each view is looked up once here; setData then reuses
     * the same views for every item the holder is recycled into.
     */
    public VoteMineCreateListViewHolder(ViewGroup parent, VoteMineCreateListFragment fragment) {
        super(parent, R.layout.item_box_vote2);
        this.fragment = fragment;
        item_box_vote_bg = (LinearLayout) $(R.id.item_box_vote_bg);
        item_box_vote_del = (RelativeLayout) $(R.id.item_box_vote_del);
        item_box_vote_update = (RelativeLayout) $(R.id.item_box_vote_update);
        item_box_vote_logo = (ImageView) $(R.id.item_box_vote_logo);
        item_box_vote_user = (TextView) $(R.id.item_box_vote_user);
        item_box_vote_state = (TextView) $(R.id.item_box_vote_state);
        item_box_vote_title = (TextView) $(R.id.item_box_vote_title);
        item_box_vote_tv1 = (TextView) $(R.id.item_box_vote_tv1);
        item_box_vote_tv11 = (TextView) $(R.id.item_box_vote_tv11);
        item_box_vote_tv2 = (TextView) $(R.id.item_box_vote_tv2);
        item_box_vote_tv22 = (TextView) $(R.id.item_box_vote_tv22);
        item_box_vote_tv3 = (TextView) $(R.id.item_box_vote_tv3);
        item_box_vote_tv33 = (TextView) $(R.id.item_box_vote_tv33);
        item_box_vote_ll1 = (LinearLayout) $(R.id.item_box_vote_ll1);
        item_box_vote_ll2 = (LinearLayout) $(R.id.item_box_vote_ll2);
        item_box_vote_ll3 = (LinearLayout) $(R.id.item_box_vote_ll3);

        item_box_vote_more_rv = (RecyclerView) $(R.id.item_box_vote_more_rv);
        item_box_vote_more = (RelativeLayout) $(R.id.item_box_vote_more);
        item_box_vote_time = (TextView) $(R.id.item_box_vote_time);
    }

    @Override
    public void setData(BoxVoteBean data) {
        super.setData(data);
        // Disk caching is turned off, so the avatar is fetched again rather than read from disk;
        // the same default image covers both loading and failure.
        Glide.with(getContext())
                .asBitmap()
                .load(data.getIconurl())
                .apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.yqk_stand_def).error(R.mipmap.yqk_stand_def))
                .into(item_box_vote_logo);
        item_box_vote_user.setText(data.getNickname() + "发起投票，快来参加吧！");
        item_box_vote_title.setText(data.getTitle());

        // Each of the three option slots fills only if the option list is long enough; a missing
        // count shows as "0" rather than blank. For example, with two options the third value and
        // count become empty strings and that row is hidden just below.
        item_box_vote_tv1.setText(data.getOption().size() > 0 ? data.getOption().get(0).getValue() : "");
        item_box_vote_tv11.setText(data.getOption().size() > 0 ? (TextUtils.isEmpty(data.getOption().get(0).getCount()) ? "0" : data.getOption().get(0).getCount()) : "");

        item_box_vote_tv2.setText(data.getOption().size() > 1 ? data.getOption().get(1).getValue() : "");
        item_box_vote_tv22.setText(data.getOption().size() > 1 ? (TextUtils.isEmpty(data.getOption().get(1).getCount()) ? "0" : data.getOption().get(1).getCount()) : "");

        item_box_vote_tv3.setText(data.getOption().size() > 2 ? data.getOption().get(2).getValue() : "");
        item_box_vote_tv33.setText(data.getOption().size() > 2 ? (TextUtils.isEmpty(data.getOption().get(2).getCount()) ? "0" : data.getOption().get(2).getCount()) : "");

        item_box_vote_ll1.setVisibility(data.getOption().size() > 0 ? View.VISIBLE : View.GONE);
        item_box_vote_ll2.setVisibility(data.getOption().size() > 1 ? View.VISIBLE : View.GONE);
        item_box_vote_ll3.setVisibility(data.getOption().size() > 2 ? View.VISIBLE : View.GONE);

        // A non-empty reply list gets a fresh adapter and layout manager on every bind, so replies
        // appended for the previous item cannot leak into this one; nested scrolling is off so the
        // inner list does not scroll apart from the outer one.
        if (data.getList().size() > 0) {
            boxVoteReplyAdapter = new BoxVoteReplyAdapter(getContext());
            boxVoteReplyAdapter.setHorizontalDataList(data.getList());
            item_box_vote_more_rv.setLayoutManager(new LinearLayoutManager(getContext()));
            item_box_vote_more_rv.setHasFixedSize(true);
            item_box_vote_more_rv.setNestedScrollingEnabled(false);
            item_box_vote_more_rv.setAdapter(boxVoteReplyAdapter);

            // The total is taken from the three count texts just set, so empty slots contribute
            // their "" text. The more button stays visible only while this total is greater than
            // the number of replies already loaded.
            count = LhjUtlis.replyCount(item_box_vote_tv11.getText().toString(), item_box_vote_tv22.getText().toString(), item_box_vote_tv33.getText().toString());
            if (count > boxVoteReplyAdapter.data.size()) {
                item_box_vote_more.setVisibility(View.VISIBLE);
            } else {
                item_box_vote_more.setVisibility(View.GONE);
            }
            item_box_vote_more_rv.setVisibility(View.VISIBLE);
            item_box_vote_bg.setVisibility(View.GONE);
        } else {
            item_box_vote_more.setVisibility(View.GONE);
            item_box_vote_more_rv.setVisibility(View.GONE);
            item_box_vote_bg.setVisibility(View.VISIBLE);
        }
        weiBuyData(data);

        // Each button carries the bound item as its tag, and onClick reads it back from there, so
        // a click on a recycled row acts on the item it shows now.
        item_box_vote_more.setTag(data);
        item_box_vote_more.setOnClickListener(this);

        item_box_vote_del.setTag(data);
        item_box_vote_del.setOnClickListener(this);

        item_box_vote_update.setTag(data);
        item_box_vote_update.setOnClickListener(this);
    }

    /**
     * Computes the seconds left as createt + expire*60 − now (createt is compared with epoch
     * seconds, expire is scaled by 60), then either runs a one-second countdown or shows the ended
     * state at once.
     */
    public void weiBuyData(BoxVoteBean data) {
        // timers are keyed by the time view, so a recycled holder cancels its previous countdown
        CountDownTimer countDownTimer = fragment.mCountDownTimerMap.get(item_box_vote_time.hashCode());
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Example: createt = now − 600 and expire = 30 gives (−600 + 1800) × 1000 = 1,200,000 ms,
        // a twenty-minute countdown.
        long endTime = data.getExpire() * 60;
        long nowTime = System.currentTimeMillis() / 1000;
        long seconds = (data.getCreatet() + endTime - nowTime) * 1000;
        // One second or less left, including an already expired vote, skips the timer and shows
        // the state text straight away.
        if (seconds > 1000) {
            countDownTimer = new CountDownTimer(seconds, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Splits the milliseconds into hours, minutes and seconds. Example: 3,725,000
                    // ms gives 1 hour, a remainder of 125,000, so 2 minutes and 5 seconds, shown
                    // as "1:02:05" plus the suffix; the hour part is dropped when it is zero, so
                    // 1,200,000 ms shows "20:00".
                    long counts = millisUntilFinished;
                    long hour = counts / (60 * 60 * 1000);
                    long hourYu = counts - hour * (60 * 60 * 1000);
                    long minute = hourYu / (60 * 1000);
                    long miuati = hourYu - minute * (60 * 1000);
                    long secondX = miuati / 1000;
                    item_box_vote_time.setText((hour > 0 ? hour + ":" : "") + (minute < 10 ? "0" + minute : minute) + ":" + (secondX < 10 ? "0" + secondX : secondX) + "后结束比赛");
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
            // Stored under the time view's hash so the next weiBuyData on this holder, and the
            // fragment's cleanup, can find and cancel it.
            fragment.mCountDownTimerMap.put(item_box_vote_time.hashCode(), countDownTimer);
            countDownTimer.start();
        } else {
            item_box_vote_time.setText("");
            item_box_vote_time.setVisibility(View.GONE);
            item_box_vote_state.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        BoxVoteBean data = (BoxVoteBean) view.getTag();
        switch (view.getId()) {
            case R.id.item_box_vote_update:
                // Opens the create screen with mode 1 and the bound vote so it can be edited.
                VoteCreateActivity.luanchActivity(fragment.getContext(), 1, data);
                break;
            case R.id.item_box_vote_del:
                // The delete dialog is built once per holder and reused; setData below switches it
                // to the clicked item, and confirming hands that item and the dialog to the
                // presenter.
                if (dialogBoxVoteDel == null) {
                    dialogBoxVoteDel = new DialogBoxVoteDel(fragment.getContext(), new DialogBoxVoteDel.DialogBoxMemberRemoveListener() {
                        @Override
                        public void submit(BoxVoteBean doBean) {
                            fragment.getPresenter().requestVoteDel(doBean, dialogBoxVoteDel);
                        }
                    }, true);
                }
                dialogBoxVoteDel.setData(data);
                dialogBoxVoteDel.show();
                break;
            case R.id.item_box_vote_more:
                // Paging is cursor-based: the id of the last reply already loaded becomes the id
                // sent for the next page. This relies on the reply list being non-empty, which
                // holds whenever the more button is visible.
                int nextId = boxVoteReplyAdapter.data.get(boxVoteReplyAdapter.data.size() - 1).getId();
                requestMoreReply(data.getId(), nextId);
                break;
        }
    }

    /**
     * Posts vote id, p = 0 and the cursor id with the user's access token, then appends the
     * returned replies to the adapter that was bound when the request started.
     */
    public void requestMoreReply(int id, int nextId) {
        RequestBox requestBox = new RequestBox();
        requestBox.setVoteid(id)
                .setP(0)
                .setId(nextId);
        String json = JsonManager.beanToJson(requestBox);
        JLog.e(json);
        // The adapter, total and bound item are captured now because the holder may be rebound to
        // another vote before the response arrives.
        final BoxVoteReplyAdapter adapter = boxVoteReplyAdapter;
        final int total = count;
        final Object boundItem = item_box_vote_more.getTag();
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/apis/getuservotepage")
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            String desc = response.optString("ok");
                            if (err == 0) {
                                List<VoteReplyBean> datas = JsonManager.jsonToList(desc, VoteReplyBean.class);
                                // Replies always go into the captured adapter, so a late response
                                // still lands in the list it was requested for.
                                adapter.data.addAll(datas);
                                adapter.notifyDataSetChanged();
                                // The shared more button is updated only if the holder still shows
                                // the same adapter and item; otherwise a late response would
                                // toggle the button of a different vote.
                                if (adapter == boxVoteReplyAdapter && item_box_vote_more.getTag() == boundItem) {
                                    if (total > adapter.data.size()) {
                                        item_box_vote_more.setVisibility(View.VISIBLE);
                                    } else {
                                        item_box_vote_more.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // A non-zero err is reported through the error toast and nothing
                                // is appended.
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JUtils.ToastError(statusCode);
                    }
                });
    }
}
