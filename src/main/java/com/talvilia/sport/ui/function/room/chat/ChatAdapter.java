/*
 * Renders a chat room list as a RecyclerView with one fixed header row followed by the entries of
 * a ChatBean list, choosing a welcome layout or a message layout from each bean's getC() value.
 * Message rows are filled in by onBindViewHolder, which builds gift text for sport_type 1 from the
 * optional MatchFootBallBean team names. A click on another user's type-1 message (with the user
 * logged in) fills a shared DialogChatJubao request with that message's details and shows it. The
 * dialog's submit callback then sends that request to the server through getJubao. The adapter
 * holds the caller's ArrayList by reference, so setData2 and clearData change the caller's list
 * too.
 */
package com.talvilia.sport.ui.function.room.chat;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogChatJubao;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestChatJubao;
import com.talvilia.sport.ui.model.ChatBean;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;

import org.json.JSONObject;

public class ChatAdapter extends RecyclerView.Adapter {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CONTENT_MSG = 1;
    private static final int TYPE_CONTENT_WEL = 2;
    private static final int TYPE_CONTENT_GIFT = 3;
    /**
     * Number of rows placed before the chat entries; every adapter position p above 0 maps to list
     * index p - HEAD_COUNT.
     */
    private static final int HEAD_COUNT = 1;

    /**
     * Same list object the constructor received, not a copy, so outside changes show up after a
     * notify call.
     */
    public ArrayList<ChatBean> list;
    Context context;

    public int sport_type;//1足球

    /**
     * Appends one bean at the end and redraws the whole list rather than notifying a single
     * insert.
     */
    public void setData2(ChatBean chatBean) {
        list.add(chatBean);
        notifyDataSetChanged();
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * With this constructor footBallBean stays null, so gift text falls back to the default home
     * and away labels.
     */
    public ChatAdapter(Context context, ArrayList<ChatBean> conversations, int sport_type, String matchId) {
        this.sport_type = sport_type;
        this.context = context;
        this.matchId = matchId;
        list = conversations;
    }

    public ChatAdapter(Context context, ArrayList<ChatBean> conversations, int sport_type, MatchFootBallBean footBallBean) {
        this.sport_type = sport_type;
        this.context = context;
        // The match id is the numeric getNmId() turned into a String, e.g. 1234 becomes "1234".
        this.matchId = footBallBean.getNmId() + "";
        list = conversations;

        this.footBallBean = footBallBean;
    }

    /**
     * Counts only chat entries, without the header that getItemCount adds.
     */
    public int getContentSize() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header; later positions read list.get(position - 1), e.g.
        // position 2 reads index 1.
        if (position == 0) {
            return TYPE_HEAD;//第一个返回头
        } else {
            // With an empty list getItemCount is 1, so only position 0 is asked for and this else
            // branch is not reached by RecyclerView.
            if (list.size() > 0) {
                if (list.get(position - 1).getC() == 3) {//欢迎语
                    return TYPE_CONTENT_WEL;
                } else {
                    return TYPE_CONTENT_MSG;
                }
            } else {
                return TYPE_CONTENT_MSG;
            }
        }
    }

    /**
     * Gift and message view types both inflate item_chat_msg and use ContentMsgHolder; only the
     * welcome type has its own layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_chat_header, parent, false);
            return new HeadHolder(view);
        } else if (viewType == TYPE_CONTENT_WEL) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_chat_welcome, parent, false);
            return new ContentWelHolder(view);
        } else if (viewType == TYPE_CONTENT_GIFT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_chat_msg, parent, false);
            return new ContentMsgHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_chat_msg, parent, false);
            return new ContentMsgHolder(view);
        }
    }


    private class ContentWelHolder extends RecyclerView.ViewHolder {
        LinearLayout item_chat_wel_ll;
        ImageView item_chat_wel_vip_iv;//vip
        TextView item_chat_wel_name;//用户昵称
        View item_chat_wel_view;//分割线

        public ContentWelHolder(View inflate) {
            super(inflate);
            item_chat_wel_ll = (LinearLayout) inflate.findViewById(R.id.item_chat_wel_ll);
            item_chat_wel_vip_iv = (ImageView) inflate.findViewById(R.id.item_chat_wel_vip_iv);
            item_chat_wel_name = (TextView) inflate.findViewById(R.id.item_chat_wel_name);
            item_chat_wel_view = inflate.findViewById(R.id.item_chat_wel_view);
        }
    }

    private class ContentMsgHolder extends RecyclerView.ViewHolder {
        LinearLayout item_chat_ll;
        TextView item_chat_level;//用户等级
        ImageView item_chat_vip_iv;//vip
        TextView item_chat_name;//用户昵称
        TextView item_chat_msg;//聊天内容

        public ContentMsgHolder(View inflate) {
            super(inflate);
            item_chat_ll = (LinearLayout) inflate.findViewById(R.id.item_chat_ll);
            item_chat_level = (TextView) inflate.findViewById(R.id.item_chat_level);
            item_chat_vip_iv = (ImageView) inflate.findViewById(R.id.item_chat_vip_iv);
            item_chat_name = (TextView) inflate.findViewById(R.id.item_chat_name);
            item_chat_msg = (TextView) inflate.findViewById(R.id.item_chat_msg);
        }
    }

    /**
     * Sent as the dstid of each request built on click.
     */
    private String matchId;
    /**
     * Created lazily on the first qualifying click and reused after that, so each new click
     * overwrites the fields of the same request object.
     */
    DialogChatJubao dialogChatJubao;
    /**
     * Only set by the MatchFootBallBean constructor; while null, the default team labels are used.
     */
    MatchFootBallBean footBallBean;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The header needs no binding; its layout is static.
        if (holder instanceof HeadHolder) {
        } else if (holder instanceof ContentWelHolder) {
            final ChatBean data = list.get(position - HEAD_COUNT);
            ContentWelHolder chatHolder = (ContentWelHolder) holder;

            // A vip value above 0 shows the divider and vip icon, uses the f8 background and a red
            // name; 0 or less hides both and uses f0 and blue.
            chatHolder.item_chat_wel_view.setVisibility(data.getVip() > 0 ? View.VISIBLE : View.GONE);
            chatHolder.item_chat_wel_ll.setBackground(ContextCompat.getDrawable(context, data.getVip() > 0 ? R.color.color_gary_f8 : R.color.color_gary_f0));
            chatHolder.item_chat_wel_vip_iv.setVisibility(data.getVip() > 0 ? View.VISIBLE : View.GONE);
            chatHolder.item_chat_wel_name.setTextColor(ContextCompat.getColor(context, data.getVip() > 0 ? R.color.color_red_fa : R.color.color_blue_2b));
            chatHolder.item_chat_wel_name.setText(data.getNickname());//用户名

        } else if (holder instanceof ContentMsgHolder) {
            final ChatBean data = list.get(position - HEAD_COUNT);
            ContentMsgHolder chatHolder = (ContentMsgHolder) holder;

            // The level text is "Lv" plus the number, e.g. "Lv25"; the background drawable comes
            // from levelColor, so level 25 gets chat_level_bg_29.
            chatHolder.item_chat_level.setText("Lv" + data.getViplevel());
            chatHolder.item_chat_level.setBackground(ContextCompat.getDrawable(context, levelColor(data.getViplevel())));

            chatHolder.item_chat_vip_iv.setVisibility(data.getVip() > 0 ? View.VISIBLE : View.GONE);//vip
            chatHolder.item_chat_name.setTextColor(ContextCompat.getColor(context, data.getVip() > 0 ? R.color.color_red_fa : R.color.color_blue_2b));

            // Messages whose uid equals the current user id are labelled "我:" instead of the
            // sender's nickname.
            String s = UserDataManager.newInstance().getUserInfo().getUserid();
            chatHolder.item_chat_name.setText(s.equals(data.getUid()) ? "我:" : data.getNickname() + ":");//用户名

            // Only football rooms name the supported side; other sport types always use the short
            // gift text without team or heat.
            if (sport_type == 1) {//1足球
                String who = data.getWho();
                String giftstr;
                if (who.equals("zhu")) {//主
                    String name_zh = "主队";
                    if (footBallBean != null) {
                        name_zh = footBallBean.getHomeTeamInfo().getName_zh();
                    }
                    // Example: team "A", gift "Rose", giftnum 3, heat 30 gives "为A送出了(Rose X
                    // 3)！\n为A增加了30点贡献热度值！".
                    giftstr = "为" + name_zh + "送出了(" + data.getName() + " X " + data.getGiftnum() + ")！\n为" + name_zh + "增加了" + data.getHeat() + "点贡献热度值！";
                } else if (who.equals("ke")) {//客
                    String name_zh = "客队";
                    if (footBallBean != null) {
                        name_zh = footBallBean.getGuestTeamInfo().getName_zh();
                    }
                    giftstr = "为" + name_zh + "送出了(" + data.getName() + " X " + data.getGiftnum() + ")！\n为" + name_zh + "增加了" + data.getHeat() + "点贡献热度值！";
                } else {
                    // A who value other than "zhu" or "ke" gets the short form with no team name
                    // or heat.
                    giftstr = "(送出" + data.getName() + " X " + data.getGiftnum() + ")";
                }
                // Only c == 2 beans show the gift string; every other value shows the raw message
                // text.
                chatHolder.item_chat_msg.setText(data.getC() == 2 ? giftstr : data.getMsg());//消息内容
            } else {
                chatHolder.item_chat_msg.setText(data.getC() == 2 ? "(送出" + data.getName() + " X " + data.getGiftnum() + ")" : data.getMsg());//消息内容
            }


            // A new listener is set on each bind, replacing the one from the row's previous data,
            // so the click acts on the bean bound last.
            chatHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only c == 1 beans react; welcome rows use another holder, and gift rows do
                    // nothing when clicked.
                    if (data.getC() == 1) {//聊天消息
                        if (!data.getUid().equals(UserDataManager.newInstance().getUserInfo().getUserid())) {//不是自己
                            if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {//判断是否已经登录
                                //举报
                                if (dialogChatJubao == null) {
                                    // The submit callback reads the dialog's shared request, which
                                    // already holds the fields set by the latest click.
                                    dialogChatJubao = new DialogChatJubao(context, true, new DialogChatJubao.Listener() {
                                        @Override
                                        public void submit(String beizi) {
                                            // The typed text and the current user id as source are
                                            // added just before sending, after the per-message
                                            // fields were set on click.
                                            dialogChatJubao.requestChatJubao.setJubaotxt(beizi).setSrcuid(UserDataManager.newInstance().getUserInfo().getUserid());
                                            getJubao(dialogChatJubao.requestChatJubao);
                                        }
                                    });

                                }

                                // Set on every click, before show(), so the dialog always reports
                                // the message that was tapped last.
                                dialogChatJubao.requestChatJubao.setMsg(data.getMsg()).setDstuid(data.getUid()).setDstid(matchId).setChatfrom(sport_type);

                                dialogChatJubao.dialog_chat_jubao_name.setText("举报“" + data.getNickname() + "”");

                                dialogChatJubao.show();
                            } else {
                                // Users who are not logged in are sent to the login screen instead
                                // of the dialog.
                                LoginActivity.luanchActivity(context, 1, 80);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Serialises the request to JSON and posts it with the user's access token in the
     * Authorization header; the dialog stays open unless the server answers with err 0.
     */
    public void getJubao(RequestChatJubao requestChatJubao) {
        String json = JsonManager.beanToJson(requestChatJubao);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/jubaochatmsg")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // optInt returns 0 when "err" is missing, so a response without that
                            // key is treated as success.
                            int err = response.optInt("err");
                            JLog.e(response.optString("ok"));
                            if (err == 0) {
                                // Guards against the dialog never having been created or being
                                // closed already before the reply arrives.
                                if (dialogChatJubao != null && dialogChatJubao.isShowing()) {
                                    dialogChatJubao.dismiss();
                                }
                                JUtils.Toast("举报成功~");
                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while handling the body is shown with error code 9027.
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        JLog.e("doPostJSON onFailure:" + error);
                        // Transport failures pass the HTTP status code to the same error toast
                        // used for server err values.
                        JUtils.ToastError(statusCode);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // Always at least 1, because the header row is counted even when the list is empty.
        return list.size() + HEAD_COUNT;
    }

    private class HeadHolder extends RecyclerView.ViewHolder {
        public HeadHolder(View inflate) {
            super(inflate);
        }
    }

    /**
     * Maps a level to a badge drawable by ranges: below 10, 10 to 19, 20 to 29, 30 to 40, and 41
     * or more. For example, 40 gets chat_level_bg_40 and 41 gets chat_level_bg_41.
     */
    public static int levelColor(int lid) {
        int id;
        // Negative levels also fall into this first range and get chat_level_bg_09.
        if (lid < 10) {
            id = R.drawable.chat_level_bg_09;
        } else if (lid < 20) {
            id = R.drawable.chat_level_bg_19;
        } else if (lid < 30) {
            id = R.drawable.chat_level_bg_29;
        } else if (lid < 41) {
            id = R.drawable.chat_level_bg_40;
        } else {
            id = R.drawable.chat_level_bg_41;
        }
        return id;
    }
}
