/*
 * Shows a box chat room's messages in a RecyclerView, turning each ChatBean into one of four row
 * kinds by its numeric c field: plain chat text, a join notice, a vote card with a live countdown,
 * or a red packet card. Incoming beans go through setData2, which appends them or, for certain c
 * values, removes or replaces rows in the shared LinkedList and then refreshes the whole list. Row
 * clicks call back into the owning BoxChatFragment to open vote, red packet and login screens, and
 * a chat row can send a report request over HTTP. Vote countdown timers live on their holders and
 * are also recorded in countDownMap so cancelAllTimers can stop them together.
 */
package com.talvilia.sport.ui.function.room.box;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogChatJubao;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.room.box.vote.VoteMenuActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestChatJubao;
import com.talvilia.sport.ui.model.ChatBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONObject;

public class BoxChatAdapter extends RecyclerView.Adapter {
    /**
     * Taken from the fragment once in the constructor and used to inflate rows, load drawables and
     * build the report dialog.
     */
    Context context;
    BoxChatFragment fragment;

    /**
     * No header rows exist, so adapter positions equal list indexes; each bind subtracts this
     * value and getItemCount adds it.
     */
    private static final int HEAD_COUNT = 0;
    private static final int TYPE_HEAD = 0;

    /**
     * getItemViewType and onCreateViewHolder compare against the literal values 1, 2, 4 and 5, not
     * these constants, so changing a constant alone does not change behaviour.
     */
    private static final int TYPE_CONTENT_MSG = 1;
    private static final int TYPE_CONTENT_WEL = 2;
    private static final int TYPE_CONTENT_GIFT = 3;
    private static final int TYPE_CONTENT_TOUPIAO = 4;
    private static final int TYPE_CONTENT_REDBAG = 5;

    /**
     * The same LinkedList object the fragment passed in; the adapter changes it directly, so the
     * fragment sees every add, remove and replace.
     */
    public LinkedList<ChatBean> list;

    /**
     * Routes an incoming bean by c: 6 deletes the vote card with that vote id; 7 deletes it, stops
     * every countdown and re-adds the bean as a c=5 vote card at the end; 9 and 10 replace
     * matching red packet rows under different rules; anything else is appended. The whole list is
     * redrawn afterwards in every case, because rows can be removed or replaced anywhere.
     */
    public void setData2(ChatBean chatBean) {
        if (chatBean.getC() == 6) {//移除指定投票
            try {
                // A failure here, such as a bean without vote data, is only printed, and the
                // refresh below still runs.
                removeEvensByIterator(chatBean.getVote().getVoteid());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (chatBean.getC() == 7) {//投票结束
            removeEvensByIterator(chatBean.getVote().getVoteid());
            // This stops the countdowns on all vote cards, not only on the vote that ended.
            cancelAllTimers();
            // Switching c to 5 makes getItemViewType draw this closing notice as a vote card.
            chatBean.setC(5);
            list.add(chatBean);
        } else if (chatBean.getC() == 9) {//更新红包信息c=9
            updateEvensByIterator(chatBean);
        } else if (chatBean.getC() == 10) {//更新红包信息c=10
            updateEvensByIterator2(chatBean);
        } else {
            list.add(chatBean);
        }
        JLog.e(chatBean.toString());
        notifyDataSetChanged();
    }

    //移除指定id的投票
    public void removeEvensByIterator(int voteId) {
        // Removal goes through the iterator so the list can shrink while it is being walked. Only
        // c=5 vote rows with a matching id are dropped, and every match is removed, not only the
        // first.
        Iterator<ChatBean> iter = list.iterator();
        while (iter.hasNext()) {
            ChatBean item = iter.next();
            if (item.getC() == 5 && item.getVote().getVoteid() == voteId) {
                iter.remove();
            }
        }
    }

    //修改指定红包
    public void updateEvensByIterator(ChatBean chatBean) {
        // Replaces each c=8 or c=9 row that has the same red packet id and a stored state other
        // than 3. This happens only when the incoming packet's uid equals the current user's id or
        // the incoming state is 3. If nothing matches, the list stays unchanged and nothing is
        // appended.
        Iterator<ChatBean> iter = list.iterator();
        // i tracks the index of the item just returned by next(), starting at 0, because the
        // iterator does not expose an index.
        int i = -1;
        while (iter.hasNext()) {
            i++;
            ChatBean item = iter.next();
            if ((item.getC() == 8 || item.getC() == 9) && item.getRedpacket().getId() == chatBean.getRedpacket().getId() && (item.getRedpacket().getState() != 3 && (chatBean.getRedpacket().getUid().equals(UserDataManager.newInstance().getUserInfo().getUserid()) || chatBean.getRedpacket().getState() == 3))) {
                // set() is not a structural change to the LinkedList, so the iterator stays valid
                // afterwards; it does walk the list again to reach index i.
                list.set(i, chatBean);
            }
        }
    }

    //修改指定红包
    public void updateEvensByIterator2(ChatBean chatBean) {
        // Works like updateEvensByIterator but with a different filter: a c=8 or c=9 row with the
        // same red packet id is replaced only while its stored state is 1, whoever sent the
        // update.
        Iterator<ChatBean> iter = list.iterator();
        int i = -1;
        while (iter.hasNext()) {
            i++;
            ChatBean item = iter.next();
            if ((item.getC() == 8 || item.getC() == 9) && item.getRedpacket().getId() == chatBean.getRedpacket().getId() && (item.getRedpacket().getState() == 1)) {
                list.set(i, chatBean);
            }
        }
    }

    /**
     * Empties the shared list in place, so the fragment's reference becomes empty too.
     */
    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    public BoxChatAdapter(BoxChatFragment fragment, LinkedList<ChatBean> list) {
        this.fragment = fragment;
        // The context is read once here, not on each use.
        this.context = fragment.getContext();
        this.list = list;
        // Created here so onBindViewHolder and cancelAllTimers always have a map to use.
        countDownMap=new SparseArray<>();

    }

    /**
     * One report dialog is built lazily on the first report click and reused for every later chat
     * row, with its request refilled before each show.
     */
    DialogChatJubao dialogChatJubao;

    public int getContentSize() {
        return list.size();
    }

    /**
     * Maps c to a view type: 3 gives the join row, 8, 9 and 10 the red packet row, 5 the vote
     * card, and any other value the plain message row. For example, c=10 returns 5, and
     * onCreateViewHolder then inflates the red packet layout. The empty-list fallback is only a
     * guard, since getItemCount is 0 in that case.
     */
    @Override
    public int getItemViewType(int position) {
        if (this.list.size() > 0) {
            if (this.list.get(position + 0).getC() == 3) {
                return 2;
            }
            if (this.list.get(position + 0).getC() == 8 || this.list.get(position + 0).getC() == 9 || this.list.get(position + 0).getC() == 10) {
                return 5;
            }

            if (this.list.get(position + 0).getC() == 5) {
                return 4;
            } else {
                return TYPE_CONTENT_MSG;
            }

        }

        return TYPE_CONTENT_MSG;
    }

    /**
     * Inflates with attachToRoot false so RecyclerView can attach the row itself. Any view type
     * other than 2, 4 and 5 falls back to the message holder, matching the default in
     * getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view1 = LayoutInflater.from(context).inflate(R.layout.item_box_chat_join, parent, false);
            return new ContentWelHolder(view1);
        } else if (viewType == 5) {
            View view1 = LayoutInflater.from(context).inflate(R.layout.item_box_chat_red_bag, parent, false);
            return new ContentRedBagHolder(view1);
        } else if (viewType == 4) {
            View view1 = LayoutInflater.from(context).inflate(R.layout.item_box_chat_vote, parent, false);
            return new ContentVoteHolder(view1);
        } else {
            View view1 = LayoutInflater.from(context).inflate(R.layout.item_box_chat_msg, parent, false);
            return new ContentMsgHolder(view1);
        }


    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder class created in onCreateViewHolder; the final else treats the
        // holder as a ContentMsgHolder.
        if (holder instanceof ContentWelHolder) {
            final ChatBean chatBean = list.get(position - HEAD_COUNT);
            ((ContentWelHolder) holder).item_box_chat_name.setText("“" + chatBean.getNickname() + "”进入包厢");


        } else if (holder instanceof ContentRedBagHolder) {
            // Kept final so the click listener below acts on the bean this row was bound to.
            final ChatBean chatBean = list.get(position - HEAD_COUNT);
            ((ContentRedBagHolder) holder).item_box_chat_red_bag_type.setText(chatBean.getRedpacket().getRptype() == 0 ? "应豆红包" : "礼物红包");
            // State 2 and state 3 use the grey card. isexpire == 2 is checked only when the state
            // is neither of those, and it shows as expired. Everything else shows as unclaimed.
            if (chatBean.getRedpacket().getState() == 2) {
                ((ContentRedBagHolder) holder).item_box_chat_red_bag_state.setText("已领取");
                ((ContentRedBagHolder) holder).item_box_chat_red_bag_iv.setImageResource(R.mipmap.red_bag_bg3);
                ((ContentRedBagHolder) holder).item_box_chat_red_bag_rl.setBackground(ContextCompat.getDrawable(context, R.drawable.box_red_bag_bg2_radius6));
            } else if (chatBean.getRedpacket().getState() == 3) {
                ((ContentRedBagHolder) holder).item_box_chat_red_bag_state.setText("已领完");
                ((ContentRedBagHolder) holder).item_box_chat_red_bag_iv.setImageResource(R.mipmap.red_bag_bg3);
                ((ContentRedBagHolder) holder).item_box_chat_red_bag_rl.setBackground(ContextCompat.getDrawable(context, R.drawable.box_red_bag_bg2_radius6));
            } else if (chatBean.getRedpacket().getIsexpire() == 2) {
                ((ContentRedBagHolder) holder).item_box_chat_red_bag_state.setText("已过期");
                ((ContentRedBagHolder) holder).item_box_chat_red_bag_iv.setImageResource(R.mipmap.red_bag_bg3);
                ((ContentRedBagHolder) holder).item_box_chat_red_bag_rl.setBackground(ContextCompat.getDrawable(context, R.drawable.box_red_bag_bg2_radius6));
            } else {
                ((ContentRedBagHolder) holder).item_box_chat_red_bag_state.setText("未领取");
                ((ContentRedBagHolder) holder).item_box_chat_red_bag_iv.setImageResource(R.mipmap.red_bag_bg2);
                ((ContentRedBagHolder) holder).item_box_chat_red_bag_rl.setBackground(ContextCompat.getDrawable(context, R.drawable.box_red_bag_bg1_radius6));

            }
            // True when the packet's sender is the current user. Own packets show logo2 and others
            // show logo, and INVISIBLE keeps space for both slots.
            boolean b = UserDataManager.newInstance().getUserInfo().getUserid().equals(chatBean.getUid());
            ((ContentRedBagHolder) holder).item_box_chat_red_bag_logo.setVisibility(b ? View.INVISIBLE : View.VISIBLE);
            ((ContentRedBagHolder) holder).item_box_chat_red_bag_logo2.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
            // Both avatar views load the same image even though one is hidden, with disk caching
            // off and a circular crop; the placeholder also covers a failed load.
            Glide.with(holder.itemView).asBitmap().load(chatBean.getIconurl()).apply(new RequestOptions().circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.yqk_stand_def).error(R.mipmap.yqk_stand_def)
            )
                    .into(((ContentRedBagHolder) holder).item_box_chat_red_bag_logo);
            Glide.with(holder.itemView).asBitmap().load(chatBean.getIconurl()).apply(new RequestOptions().circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.yqk_stand_def).error(R.mipmap.yqk_stand_def)
            )
                    .into(((ContentRedBagHolder) holder).item_box_chat_red_bag_logo2);
            ((ContentRedBagHolder) holder).item_box_chat_red_bag_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a packet in state 1 that has not expired opens the claim dialog. Any
                    // other state, or an expired packet, goes straight to the presenter's open
                    // request with 0 as its first argument.
                    if (chatBean.getRedpacket().getState() != 1 || chatBean.getRedpacket().getIsexpire() == 2) {
                        fragment.getPresenter().requestRedBagOpen(0, chatBean.getRedpacket().getId());
                    } else {
                        fragment.initRedBagOpenDialog(chatBean);
                    }

                }
            });

        } else if (holder instanceof ContentVoteHolder) {
            final ChatBean chatBean = list.get(position - HEAD_COUNT);
            final ContentVoteHolder vh = (ContentVoteHolder) holder;
            Glide.with(holder.itemView).asBitmap().load(chatBean.getIconurl()).apply(new RequestOptions().circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.yqk_stand_def).error(R.mipmap.yqk_stand_def)
            )
                    .into(((ContentVoteHolder) holder).item_box_chat_vote_logo);
            // Remaining time in milliseconds, where createt is in seconds and expire is in
            // minutes. For example, createt=1000, expire=5 and a current time of 1200 s give (1000
            // + 300 - 1200) * 1000 = 100000 ms. A negative result means the vote has already
            // ended.
            long time = (chatBean.getVote().getCreatet() + chatBean.getVote().getExpire() * 60 - System.currentTimeMillis() / 1000) * 1000;
            ((ContentVoteHolder) holder).item_box_chat_vote_user.setText(chatBean.getNickname());
            ((ContentVoteHolder) holder).item_box_chat_vote_date.setText(SdfUtils.tenStamp2str8(chatBean.getVote().getCreatet()));
            ((ContentVoteHolder) holder).item_box_chat_vote_title.setText(chatBean.getVote().getTitle());
            ((ContentVoteHolder) holder).item_box_chat_vote_tv1.setText(chatBean.getVote().getOption().size() > 0 ? chatBean.getVote().getOption().get(0) : "");
            ((ContentVoteHolder) holder).item_box_chat_vote_tv2.setText(chatBean.getVote().getOption().size() > 1 ? chatBean.getVote().getOption().get(1) : "");
            ((ContentVoteHolder) holder).item_box_chat_vote_tv3.setText(chatBean.getVote().getOption().size() > 2 ? chatBean.getVote().getOption().get(2) : "");
            ((ContentVoteHolder) holder).item_box_chat_vote_tv1.setVisibility(chatBean.getVote().getOption().size() > 0 ? View.VISIBLE : View.GONE);
            ((ContentVoteHolder) holder).item_box_chat_vote_tv2.setVisibility(chatBean.getVote().getOption().size() > 1 ? View.VISIBLE : View.GONE);
            ((ContentVoteHolder) holder).item_box_chat_vote_tv3.setVisibility(chatBean.getVote().getOption().size() > 2 ? View.VISIBLE : View.GONE);


            // Holders are recycled, so a timer from an earlier bind must be stopped before a new
            // one starts; otherwise it would keep writing the old countdown into this row.
            if ( ((ContentVoteHolder) holder).countDownTimer != null) {
                ((ContentVoteHolder) holder).countDownTimer.cancel();
            }
            // Only a time above one second starts a countdown; otherwise the row goes straight to
            // its finished look with the state label showing.
            if (time > 1000) {

                ((ContentVoteHolder) holder).countDownTimer = new CountDownTimer(time, 1000) {
                    @Override
                    public void onTick(long present) {
                        // 有整小时时显示在分秒前面
                        long hour = present / (1000 * 60 * 60);
                        // Example: present=3725000 ms gives hour=1, surplus=125000, minute=2 and
                        // second=5, which displays as "1:02:05".
                        long surplus = present - (1000 * 60 * 60 * hour);
                        long minute = (surplus / (60 * 1000));
                        surplus = surplus - (60 * 1000 * minute);
                        long second = (surplus / (1000));
                        // 一位数的情况自动补零
                        String countdown = (hour > 0 ? hour + ":" : "") + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second) + "后结束比赛";
                        // Each tick rewrites the text and shows the time label in place of the
                        // state label, so the row keeps its running look after a rebind.
                        vh.item_box_chat_vote_time.setText(countdown);
                        vh.item_box_chat_vote_time.setVisibility(View.VISIBLE);
                        vh.item_box_chat_vote_state.setVisibility(View.GONE);


                    }

                    @Override
                    public void onFinish() {
                        // Finishing swaps the time label for the state label, the same look the
                        // else branch below sets when no time is left.
                        vh.item_box_chat_vote_time.setText("");
                        vh.item_box_chat_vote_time.setVisibility(View.GONE);
                        vh.item_box_chat_vote_state.setVisibility(View.VISIBLE);

                    }
                };
                // Keyed by the hash code of this holder's time TextView, so rebinding the same
                // holder overwrites its earlier entry instead of adding a second one.
                countDownMap.put(vh.item_box_chat_vote_time.hashCode(), ((ContentVoteHolder) holder).countDownTimer);
                vh.countDownTimer.start();

            } else {
                vh.item_box_chat_vote_time.setText("");
                vh.item_box_chat_vote_time.setVisibility(View.GONE);
                vh.item_box_chat_vote_state.setVisibility(View.VISIBLE);
            }


            ((ContentVoteHolder) holder).item_box_chat_vote_tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Option clicks pass the zero-based option index: 0, 1 and 2 for the three
                    // option views.
                    fragment.showDialog(chatBean.getVote(), 0);

                }
            });
            ((ContentVoteHolder) holder).item_box_chat_vote_tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.showDialog(chatBean.getVote(), 1);

                }
            });
            ((ContentVoteHolder) holder).item_box_chat_vote_tv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.showDialog(chatBean.getVote(), 2);

                }
            });
            ((ContentVoteHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the fragment's game or more panel is open, a tap on the card only hides
                    // the panels; otherwise it opens the vote menu for this box and the activity's
                    // match type.
                    if (fragment.box_chat_game_ll.getVisibility() == View.VISIBLE || fragment.box_chat_more_ll.getVisibility() == View.VISIBLE) {
                        fragment.hihtView(view);
                    } else {
                        VoteMenuActivity.luanchActivity(fragment.getContext(), 0, fragment.getBoxBean().getBoxid(), fragment.getBoxChatActivity().matchType);
                    }

                }
            });
        } else {
            // Any c value that does not map to another view type is bound here, but only c=1
            // reacts to clicks.
            final ChatBean chatBean = list.get(position - HEAD_COUNT);
            // Own messages align right with a white bubble and logo2; other people's messages
            // align left with a grey bubble and logo.
            boolean b = UserDataManager.newInstance().getUserInfo().getUserid().equals(chatBean.getUid());
            ((ContentMsgHolder) holder).item_box_chat_logo.setVisibility(b ? View.INVISIBLE : View.VISIBLE);
            ((ContentMsgHolder) holder).item_box_chat_logo2.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
            ((ContentMsgHolder) holder).item_box_chat_msg.setBackground(ContextCompat.getDrawable(context, b ? R.color.color_white_ff : R.color.color_gary_9e));
            ((ContentMsgHolder) holder).item_box_chat_msg_ll.setGravity(b ? Gravity.RIGHT : Gravity.LEFT);
            ((ContentMsgHolder) holder).item_box_chat_msg.setText(chatBean.getMsg());

            Glide.with(holder.itemView).asBitmap().load(chatBean.getIconurl()).apply(new RequestOptions().circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.yqk_stand_def).error(R.mipmap.yqk_stand_def)
            )
                    .into(((ContentMsgHolder) holder).item_box_chat_logo);
            Glide.with(holder.itemView).asBitmap().load(chatBean.getIconurl()).apply(new RequestOptions().circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.yqk_stand_def).error(R.mipmap.yqk_stand_def)
            )
                    .into(((ContentMsgHolder) holder).item_box_chat_logo2);
            ((ContentMsgHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking your own message does nothing. Clicking someone else's message
                    // opens the report dialog, or the login screen if the user is not logged in.
                    if (chatBean.getC() == 1) {//c=1 聊天内容，点击他人消息弹出举报
                        if (chatBean.getUid().equals(UserDataManager.newInstance().getUserInfo().getUserid())) {

                        } else {
                            if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                                if (dialogChatJubao == null) {
                                    // The dialog and its submit listener are created once. The
                                    // listener reads the dialog's request when submit fires, so it
                                    // always sends the fields set for the row clicked last.
                                    dialogChatJubao = new DialogChatJubao(context, true, new DialogChatJubao.Listener() {
                                        @Override
                                        public void submit(String s) {
                                            // Adds the typed reason and the reporter's id to the
                                            // row fields that were set when the dialog opened.
                                            dialogChatJubao.requestChatJubao.setJubaotxt(s).setSrcuid(UserDataManager.newInstance().getUserInfo().getUserid());
                                            getJubao(dialogChatJubao.requestChatJubao);

                                        }
                                    });
                                }
                                // Fills the shared request with this row's text, sender, box id
                                // and a chatfrom of 3 on each open, overwriting what a previous
                                // row set.
                                dialogChatJubao.requestChatJubao.setMsg(chatBean.getMsg()).setDstuid(chatBean.getUid()).setDstid(fragment.getBoxBean().getBoxid()).setChatfrom(3);

                                dialogChatJubao.dialog_chat_jubao_name.setText("举报“" + chatBean.getNickname() + "”");


                                dialogChatJubao.show();
                            } else {
                                LoginActivity.luanchActivity(context, 1, 80);
                            }
                        }
                    }
                }
            });
        }

    }
    /**
     * Sends a report as a JSON POST, authorised with the current user's access token. A reply with
     * err 0 closes the report dialog and shows a success toast. Any other err value, an exception
     * while reading the reply, or a transport failure shows an error toast through
     * JUtils.ToastError, with the err value, 9027 or the HTTP status.
     */
    public void getJubao(RequestChatJubao requestChatJubao){
        String json = JsonManager.beanToJson(requestChatJubao);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.chatreport.example/app/apis/jubaochatmsg")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            JLog.e(response.optString("ok"));
                            if (err == 0) {
                                // The user may have closed the dialog while the request was in
                                // flight, so it is dismissed only if it is still showing.
                                if(dialogChatJubao!=null && dialogChatJubao.isShowing()){
                                    dialogChatJubao.dismiss();
                                }
                                JUtils.Toast("举报成功~");


                            } else {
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
                        JUtils.ToastError(statusCode);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // With HEAD_COUNT at 0, this is just the list size.
        return list.size() + HEAD_COUNT;
    }

    /**
     * Message row views; onBindViewHolder shows logo for other people's messages and logo2 for the
     * current user's.
     */
    private class ContentMsgHolder extends RecyclerView.ViewHolder {
        ImageView item_box_chat_logo;
        ImageView item_box_chat_logo2;
        TextView item_box_chat_msg;
        LinearLayout item_box_chat_msg_ll;

        public ContentMsgHolder(View view) {
            super(view);
            item_box_chat_logo = (ImageView) view.findViewById(R.id.item_box_chat_logo);
            item_box_chat_logo2 = (ImageView) view.findViewById(R.id.item_box_chat_logo2);
            item_box_chat_msg = (TextView) view.findViewById(R.id.item_box_chat_msg);
            item_box_chat_msg_ll = (LinearLayout) view.findViewById(R.id.item_box_chat_msg_ll);

        }
    }

    private class ContentWelHolder extends RecyclerView.ViewHolder {
        TextView item_box_chat_name;

        public ContentWelHolder(View view) {
            super(view);
            item_box_chat_name = (TextView) view.findViewById(R.id.item_box_chat_name);

        }
    }

    /**
     * Vote card views, plus the countdown running for the card currently bound to this holder, if
     * there is one.
     */
    private class ContentVoteHolder extends RecyclerView.ViewHolder {
        ImageView item_box_chat_vote_logo;
        TextView item_box_chat_vote_user;
        TextView item_box_chat_vote_date;
        TextView item_box_chat_vote_title;
        TextView item_box_chat_vote_tv1;
        TextView item_box_chat_vote_tv2;
        TextView item_box_chat_vote_tv3;
        TextView item_box_chat_vote_time;
        TextView item_box_chat_vote_state;
        CountDownTimer countDownTimer;

        public ContentVoteHolder(View view) {
            super(view);
            item_box_chat_vote_logo = (ImageView) view.findViewById(R.id.item_box_chat_vote_logo);
            item_box_chat_vote_user = (TextView) view.findViewById(R.id.item_box_chat_vote_user);
            item_box_chat_vote_date = (TextView) view.findViewById(R.id.item_box_chat_vote_date);
            item_box_chat_vote_title = (TextView) view.findViewById(R.id.item_box_chat_vote_title);
            item_box_chat_vote_tv1 = (TextView) view.findViewById(R.id.item_box_chat_vote_tv1);
            item_box_chat_vote_tv2 = (TextView) view.findViewById(R.id.item_box_chat_vote_tv2);
            item_box_chat_vote_tv3 = (TextView) view.findViewById(R.id.item_box_chat_vote_tv3);
            item_box_chat_vote_time = (TextView) view.findViewById(R.id.item_box_chat_vote_time);
            item_box_chat_vote_state = (TextView) view.findViewById(R.id.item_box_chat_vote_state);

        }
    }

    /**
     * Red packet card views; item_box_chat_red_bag_rl carries the click handler, and its
     * background changes with the packet state.
     */
    private class ContentRedBagHolder extends RecyclerView.ViewHolder {
        ImageView item_box_chat_red_bag_logo;
        ImageView item_box_chat_red_bag_logo2;
        RelativeLayout item_box_chat_red_bag_rl;
        ImageView item_box_chat_red_bag_iv;
        TextView item_box_chat_red_bag_title;
        TextView item_box_chat_red_bag_type;
        TextView item_box_chat_red_bag_state;

        public ContentRedBagHolder(View view) {
            super(view);
            item_box_chat_red_bag_logo = (ImageView) view.findViewById(R.id.item_box_chat_red_bag_logo);
            item_box_chat_red_bag_logo2 = (ImageView) view.findViewById(R.id.item_box_chat_red_bag_logo2);
            item_box_chat_red_bag_rl = (RelativeLayout) view.findViewById(R.id.item_box_chat_red_bag_rl);
            item_box_chat_red_bag_iv = (ImageView) view.findViewById(R.id.item_box_chat_red_bag_iv);
            item_box_chat_red_bag_title = (TextView) view.findViewById(R.id.item_box_chat_red_bag_title);
            item_box_chat_red_bag_type = (TextView) view.findViewById(R.id.item_box_chat_red_bag_type);
            item_box_chat_red_bag_state = (TextView) view.findViewById(R.id.item_box_chat_red_bag_state);

        }
    }

    /**
     * Timers recorded by vote card binds, keyed by the time view's hash code. onBindViewHolder
     * only adds or replaces entries; it never removes them.
     */
    SparseArray<CountDownTimer> countDownMap;

    /**
     * Stops every recorded countdown. A cancelled CountDownTimer does not call onFinish, so each
     * vote card keeps the text from its last tick. setData2 calls this when a vote ends.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        int size = countDownMap.size();
        for (int i = 0; i < size; i++) {
            SparseArray<CountDownTimer> timers = countDownMap;
            CountDownTimer cdt = timers.get(timers.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }
}
