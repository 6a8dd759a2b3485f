/*
 * Turns a shared LinkedList of ChatBean events into RecyclerView rows of three kinds: join notices
 * (c == 3), vote cards (c == 5) and ordinary messages. New events come through setData2, which
 * removes vote cards, replaces them or appends rows, then redraws the whole list. Each vote card
 * runs a one-second CountDownTimer toward its expiry. The timer is stored on the holder and in
 * countDownMap so cancelAllTimers can stop every one of them. Taps are passed back to the owning
 * BoxChatDemoFragment, which opens the vote dialog or hides its panels.
 */
package com.talvilia.sport.ui.function.room.box.demo;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.room.box.vote.BoxVoteReplyAdapter;
import com.talvilia.sport.ui.model.ChatBean;
import com.talvilia.sport.ui.utils.SdfUtils;

import java.util.Iterator;
import java.util.LinkedList;

public class BoxChatDemoAdapter extends RecyclerView.Adapter {
    // 头部View
    private static final int TYPE_HEAD = 0;
    // 内容View 消息
    private static final int TYPE_CONTENT_MSG = 1;
    // 内容View 欢迎
    private static final int TYPE_CONTENT_WEL = 2;
    // 内容View 礼物
    private static final int TYPE_CONTENT_GIFT = 3;
    // 内容View 投票
    private static final int TYPE_CONTENT_TOUPIAO = 4;
    /**
     * Read from the fragment once, in the constructor, and used for inflating layouts and looking
     * up resources.
     */
    Context context;

    /**
     * Key is the hashCode of a vote holder's time TextView. When a holder is bound again, its new
     * timer overwrites the old entry instead of adding one.
     */
    SparseArray<CountDownTimer> countDownMap;

    BoxChatDemoFragment fragment;

    /**
     * Offset subtracted from adapter positions and added to the item count. At 0, adapter
     * positions equal list indices.
     */
    private static final int HEAD_COUNT = 0;

    /**
     * The same list object the caller passed in, so changes made here are seen by the caller and
     * the reverse.
     */
    public LinkedList<ChatBean> list;

    /**
     * c == 6 removes the vote cards for that vote id. c == 7 replaces them with this event shown
     * as a new vote card. Any other code is appended as a plain row.
     */
    public void setData2(ChatBean data) {
        if (data.getC() == 6) {
            try {
                removeEvensByIterator(data.getVote().getVoteid());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (data.getC() == 7) {
            removeEvensByIterator(data.getVote().getVoteid());
            // Stops every running countdown. The redraw at the end binds the vote rows again and
            // starts fresh timers for them.
            cancelAllTimers();
            // Re-tagged as 5 so getItemViewType draws it as a vote card and a later
            // removeEvensByIterator call can find it.
            data.setC(5);
            list.add(data);
            JLog.e(data.toString());
        } else {
            list.add(data);
        }


        // Full refresh, because insert and remove positions are not tracked.
        notifyDataSetChanged();

    }


    /**
     * Removes through the Iterator so deleting during the loop does not throw
     * ConcurrentModificationException. For example, vote rows with ids 3, 7 and 3 and a voteid of
     * 3 leave only the row for 7. The c == 5 test short-circuits, so getVote is never read for
     * non-vote rows.
     */
    public void removeEvensByIterator(int voteid) {
        Iterator<ChatBean> it = list.iterator();
        while (it.hasNext()) {
            ChatBean x = it.next();
            if (x.getC() == 5 && x.getVote().getVoteid() == voteid) {
                it.remove();
            }
        }
    }

    /**
     * Empties the shared list and redraws. The timers in countDownMap are left as they are.
     */
    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * The fragment must already be attached when the adapter is built, since getContext is read
     * only here.
     */
    public BoxChatDemoAdapter(BoxChatDemoFragment fragment, LinkedList<ChatBean> list) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.list = list;

        countDownMap = new SparseArray<>();
    }

    /**
     * Number of chat events, without the header offset.
     */
    public int getContentSize() {
        return list.size();
    }

    /**
     * Chooses the row kind from the event code: 3 gives a join notice, 5 a vote card, and anything
     * else a message. The size check keeps an empty list from being indexed.
     */
    @Override
    public int getItemViewType(int position) {
        if (list.size() > 0) {
            if (list.get(position - HEAD_COUNT).getC() == 3) {
                return TYPE_CONTENT_WEL;
            } else if (list.get(position - HEAD_COUNT).getC() == 5) {
                return TYPE_CONTENT_TOUPIAO;
            } else {
                return TYPE_CONTENT_MSG;
            }
        }
        return TYPE_CONTENT_MSG;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT_WEL) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_box_chat_join, parent, false);
            return new ContentWelHolder(view);
        }else if (viewType == TYPE_CONTENT_TOUPIAO) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_box_chat_vote_demo, parent, false);
            return new ContentVoteHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_box_chat_msg, parent, false);
            return new ContentMsgHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentWelHolder) {
            ChatBean data = list.get(position - HEAD_COUNT);
            ((ContentWelHolder) holder).item_box_chat_name.setText("“" + data.getNickname() + "”" + "进入包厢");
        } else if (holder instanceof ContentVoteHolder) {
            ChatBean data = list.get(position - HEAD_COUNT);
            ContentVoteHolder myHolder = (ContentVoteHolder) holder;

            // Circle-cropped avatar with no disk cache. The default image is shown while loading
            // and on error.
            Glide.with(holder.itemView)
                    .asBitmap()
                    .load(data.getIconurl())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.yqk_stand_def)
                            .error(R.mipmap.yqk_stand_def))
                    .into(myHolder.item_box_chat_vote_logo);

            myHolder.item_box_chat_vote_user.setText(data.getNickname());
            myHolder.item_box_chat_vote_date.setText(SdfUtils.tenStamp2str8(data.getVote().getCreatet()));
            myHolder.item_box_chat_vote_title.setText(data.getVote().getTitle());
            // Fills up to three option labels. An option that does not exist gets empty text and
            // is hidden by the visibility lines below.
            myHolder.item_box_chat_vote_tv1.setText(data.getVote().getOption().size() > 0 ? data.getVote().getOption().get(0) : "");
            myHolder.item_box_chat_vote_tv2.setText(data.getVote().getOption().size() > 1 ? data.getVote().getOption().get(1) : "");
            myHolder.item_box_chat_vote_tv3.setText(data.getVote().getOption().size() > 2 ? data.getVote().getOption().get(2) : "");

            myHolder.item_box_chat_vote_tv1.setVisibility(data.getVote().getOption().size() > 0 ? View.VISIBLE : View.GONE);
            myHolder.item_box_chat_vote_tv2.setVisibility(data.getVote().getOption().size() > 1 ? View.VISIBLE : View.GONE);
            myHolder.item_box_chat_vote_tv3.setVisibility(data.getVote().getOption().size() > 2 ? View.VISIBLE : View.GONE);


            // Holders are recycled, so the timer from an earlier binding must stop first.
            // Otherwise it would keep writing another vote's countdown into these views.
            if (myHolder.countDownTimer != null)
                myHolder.countDownTimer.cancel();

            // createt is in seconds and expire is in minutes. The end time minus the current
            // second, times 1000, gives milliseconds left. For example, createt 1000 and expire 5
            // end at 1300; at second 1180 this yields 120000 ms.
            long millisInFuture = (data.getVote().getCreatet() + data.getVote().getExpire() * 60 - System.currentTimeMillis() / 1000) * 1000;


            // One second or less left counts as ended, so no timer is started and the state label
            // shows straight away.
            if (millisInFuture > 1000l) {
                myHolder.countDownTimer = new CountDownTimer(millisInFuture, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Splits the remaining time into days, hours, minutes and seconds, but
                        // only minutes and seconds are shown. For example, 125000 ms gives 0, 0, 2
                        // and 5, shown as "02:05". 3725000 ms gives 0, 1, 2 and 5, which also
                        // shows as "02:05".
                        long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                        long hour =
                                (millisUntilFinished / (60 * 60 * 1000) - day * 24);
                        long min =
                                ((millisUntilFinished / (60 * 1000)) - day * 24 * 60 - hour * 60);
                        long s = (millisUntilFinished - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - min * 60 * 1000) / 1000;


                        myHolder.item_box_chat_vote_time.setText((min < 10 ? "0" + min : min) + ":" + (s < 10 ? "0" + s : s) + "后结束比赛");

                        myHolder.item_box_chat_vote_time.setVisibility(View.VISIBLE);

                        myHolder.item_box_chat_vote_state.setVisibility(View.GONE);
                    }

                    //计时完毕时触发
                    @Override
                    public void onFinish() {
                        myHolder.item_box_chat_vote_time.setText("");
                        myHolder.item_box_chat_vote_time.setVisibility(View.GONE);
                        myHolder.item_box_chat_vote_state.setVisibility(View.VISIBLE);

                    }
                };
                // Registered before start so cancelAllTimers can reach it.
                countDownMap.put(myHolder.item_box_chat_vote_time.hashCode(), myHolder.countDownTimer);
                myHolder.countDownTimer.start();
            } else {
                myHolder.item_box_chat_vote_time.setText("");
                myHolder.item_box_chat_vote_time.setVisibility(View.GONE);
                myHolder.item_box_chat_vote_state.setVisibility(View.VISIBLE);
            }


            // The reply adapter and its layout manager are created once per holder. Later bindings
            // only swap in the new reply list.
            if (data.getVote().getList().size() > 0) {
                if (myHolder.boxVoteReplyAdapter == null) {
                    myHolder.boxVoteReplyAdapter = new BoxVoteReplyAdapter(context);
                    myHolder.item_box_vote_more_rv.setLayoutManager(new LinearLayoutManager(context));
                    myHolder.item_box_vote_more_rv.setHasFixedSize(true);
                    myHolder.item_box_vote_more_rv.setNestedScrollingEnabled(false);
                    myHolder.item_box_vote_more_rv.setAdapter(myHolder.boxVoteReplyAdapter);
                }
                myHolder.boxVoteReplyAdapter.setHorizontalDataList(data.getVote().getList());
                myHolder.item_box_vote_more_rv.setVisibility(View.VISIBLE);
            } else {
                myHolder.item_box_vote_more_rv.setVisibility(View.GONE);
            }


            // Option indexes 0, 1 and 2 match the three labels and are passed with the vote to the
            // fragment's dialog.
            myHolder.item_box_chat_vote_tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.showDialog(data.getVote(), 0);
                }
            });
            myHolder.item_box_chat_vote_tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.showDialog(data.getVote(), 1);
                }
            });

            myHolder.item_box_chat_vote_tv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.showDialog(data.getVote(), 2);
                }
            });

            // A tap on the card only hides the fragment's panels when the game panel or the more
            // panel is open.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fragment.box_chat_game_ll.getVisibility() == View.VISIBLE || fragment.box_chat_more_ll.getVisibility() == View.VISIBLE) {
                        fragment.hihtView(view);
                    }
                }
            });
        } else {
            ContentMsgHolder myHolder = (ContentMsgHolder) holder;
            ChatBean data = list.get(position - HEAD_COUNT);
            // Compares the current user's id with the sender's id. The user's own messages use the
            // right-hand avatar, a white bubble and right alignment; others use the left avatar, a
            // grey bubble and left alignment.
            boolean isMy = UserDataManager.newInstance().getUserInfo().getUserid().equals(data.getUid());
            myHolder.item_box_chat_logo.setVisibility(isMy ? View.INVISIBLE : View.VISIBLE);
            myHolder.item_box_chat_logo2.setVisibility(isMy ? View.VISIBLE : View.INVISIBLE);
            myHolder.item_box_chat_msg.setBackground(ContextCompat.getDrawable(context, isMy ? R.color.color_white_ff : R.color.color_gary_9e));
            myHolder.item_box_chat_msg_ll.setGravity(isMy ? Gravity.RIGHT : Gravity.LEFT);
            myHolder.item_box_chat_msg.setText(data.getMsg());


            // Both avatars load the same image. Only the one that is visible for this sender is
            // seen.
            Glide.with(holder.itemView)
                    .asBitmap()
                    .load(data.getIconurl())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.yqk_stand_def)
                            .error(R.mipmap.yqk_stand_def))
                    .into(myHolder.item_box_chat_logo);

            Glide.with(holder.itemView)
                    .asBitmap()
                    .load(data.getIconurl())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.yqk_stand_def)
                            .error(R.mipmap.yqk_stand_def))
                    .into(myHolder.item_box_chat_logo2);

            // Unlike a vote card, a tap on a message row always calls hihtView, whatever panel is
            // open.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.hihtView(view);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Chat events plus the header offset, which must stay in step with the position mapping
        // used in the other methods.
        return list.size() + HEAD_COUNT;
    }


    /**
     * Looks up the message row's views once per holder so binding does not search for them again.
     */
    private class ContentMsgHolder extends RecyclerView.ViewHolder {
        ImageView item_box_chat_logo, item_box_chat_logo2;
        TextView item_box_chat_msg;
        LinearLayout item_box_chat_msg_ll;

        public ContentMsgHolder(@NonNull View itemView) {
            super(itemView);
            item_box_chat_logo = itemView.findViewById(R.id.item_box_chat_logo);
            item_box_chat_logo2 = itemView.findViewById(R.id.item_box_chat_logo2);
            item_box_chat_msg = itemView.findViewById(R.id.item_box_chat_msg);
            item_box_chat_msg_ll = itemView.findViewById(R.id.item_box_chat_msg_ll);
        }
    }

    private class ContentVoteHolder extends RecyclerView.ViewHolder {
        ImageView item_box_chat_vote_logo;
        TextView item_box_chat_vote_user, item_box_chat_vote_date, item_box_chat_vote_title,
                item_box_chat_vote_tv1, item_box_chat_vote_tv2, item_box_chat_vote_tv3, item_box_chat_vote_time, item_box_chat_vote_state;
        RecyclerView item_box_vote_more_rv;

        /**
         * The timer started by the current binding, kept so the next binding of this holder can
         * cancel it.
         */
        CountDownTimer countDownTimer;

        /**
         * Created lazily the first time this holder shows a vote that has replies.
         */
        BoxVoteReplyAdapter boxVoteReplyAdapter;

        public ContentVoteHolder(@NonNull View itemView) {
            super(itemView);
            item_box_vote_more_rv = itemView.findViewById(R.id.item_box_vote_more_rv);
            item_box_chat_vote_logo = itemView.findViewById(R.id.item_box_chat_vote_logo);
            item_box_chat_vote_user = itemView.findViewById(R.id.item_box_chat_vote_user);
            item_box_chat_vote_date = itemView.findViewById(R.id.item_box_chat_vote_date);
            item_box_chat_vote_title = itemView.findViewById(R.id.item_box_chat_vote_title);
            item_box_chat_vote_tv1 = itemView.findViewById(R.id.item_box_chat_vote_tv1);
            item_box_chat_vote_tv2 = itemView.findViewById(R.id.item_box_chat_vote_tv2);
            item_box_chat_vote_tv3 = itemView.findViewById(R.id.item_box_chat_vote_tv3);
            item_box_chat_vote_time = itemView.findViewById(R.id.item_box_chat_vote_time);
            item_box_chat_vote_state = itemView.findViewById(R.id.item_box_chat_vote_state);

        }
    }


    /**
     * Holds the single name label of a join notice.
     */
    private class ContentWelHolder extends RecyclerView.ViewHolder {
        TextView item_box_chat_name;

        public ContentWelHolder(@NonNull View itemView) {
            super(itemView);
            item_box_chat_name = itemView.findViewById(R.id.item_box_chat_name);
        }
    }


    /**
     * Cancels every timer in the map but leaves the entries in place. Those entries are
     * overwritten when the same holders are bound again.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        int size = countDownMap.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer get = countDownMap.get(countDownMap.keyAt(i));
            if (get != null) {
                get.cancel();
            }
        }
    }
}
