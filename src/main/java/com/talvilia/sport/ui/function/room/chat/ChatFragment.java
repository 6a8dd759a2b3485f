/*
 * Runs a live-room chat screen over a WebSocket: setData stores the chat token, opens a new
 * client, blocks until it connects, sends a login frame and starts a 5-second heartbeat. Server
 * replies drive the session in onMessage: a login reply triggers a join for room nmId, the join
 * reply replaces the list with history, and each later msg frame appends one row. Parsed rows go
 * through handler, which updates ChatAdapter and, for gift rows, GiftRootLayout. Outgoing text and
 * gifts go through the presenter's requestSendData, not the socket, and every click is first gated
 * by changeEdLogin.
 */
package com.talvilia.sport.ui.function.room.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cos.frame.base.fragment.BeamFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogGift;
import com.talvilia.sport.ui.dialog.DialogGiftListener;
import com.talvilia.sport.ui.dialog.DialogRuleSheQu;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.mine.wallet.MyWalletActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.ChatBean;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.RoomGift;
import com.talvilia.sport.ui.model.SendMsgBean;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.view.GiftRootLayout;
import com.talvilia.sport.ui.view.HideKeyboard;

import java.net.URI;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(ChatFragmentPresenter.class)
public class ChatFragment extends BeamFragment<ChatFragmentPresenter> implements View.OnClickListener, JWebSocketClient.WsListener {
    private HideKeyboard hideKeyboard;
    private RelativeLayout chat_bottom_rl;
    private RecyclerView chat_rv;
    /**
     * Created in initRecycle with the nmId current at that time, so nmId must be set before the
     * view is initialised.
     */
    private ChatAdapter adapter;
    /**
     * Replaced on each setData through initSocketClient, and set to null by closeConnect; the
     * heartbeat and sendMsg both check it before use.
     */
    private JWebSocketClient client;
    EditText chat_et;
    GiftRootLayout giftRoot;
    Subscription subscribe;
    /**
     * One reused instance for gift and text sends; each send mutates it through chained setters,
     * so fields set by an earlier send stay on it unless overwritten.
     */
    ChatBean chatBean = new ChatBean();
    SendMsgBean sendMsgBean = new SendMsgBean();
    /**
     * Room id: sent as the single entry of the join frame's zhibo array and as the "to" field of
     * every presenter send.
     */
    private int nmId;
    private String event_name;
    private int sport_type;
    /**
     * Sample gift JSON used only by initTestRecycle to build beans for the gift animation.
     */
    String test = "{\"UsePack\":false,\"anchorName\":\"平台\",\"c\":2,\"game\":\"布隆迪联赛\",\"giftId\":7,\"giftnum\":2,\"gold\":9967,\"iconurl\":\"\",\"isstar\":false,\"name\":\"棒棒糖\",\"nickname\":\"05964189名字要稍微长一些些啊啊啊哦哦哦呃呃呃\",\"price\":1,\"selected\":false,\"token\":\"TEST_TOKEN\",\"uid\":\"00000000-0000-0000-0000-000000000000\",\"vip\":0,\"viplevel\":2}";

    public int getNmId() {
        return nmId;
    }

    /**
     * Setters return this so a caller can chain them when configuring a new fragment.
     */
    public ChatFragment setNmId(int nmId) {
        this.nmId = nmId;
        return this;
    }

    public int getSport_type() {
        return sport_type;
    }

    public ChatFragment setSport_type(int sport_type) {
        this.sport_type = sport_type;
        return this;
    }

    public String getEvent_name() {
        // Returns an empty string for null, so the game field put into outgoing beans is never
        // null.
        return event_name == null ? "" : event_name;
    }

    public ChatFragment setEvent_name(String event_name) {
        this.event_name = event_name;
        return this;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible it requests data only when no token is held yet for the current
        // login state: logged in with empty chattoken calls requestData, logged out with empty tk
        // calls requestData2, and otherwise the existing connection is kept.
        if (isVisibleToUser) {
            if (getPresenter() != null) {
                //选中
                JLog.e("" + chattoken);
                JLog.e("" + UserDataManager.newInstance().getUserInfo().isLoginStatus());

                if (UserDataManager.newInstance().getUserInfo().isLoginStatus() && TextUtils.isEmpty(chattoken)) {
                    getPresenter().requestData();
                } else if (!UserDataManager.newInstance().getUserInfo().isLoginStatus() && TextUtils.isEmpty(tk)) {
                    getPresenter().requestData2();
                }
            }
        } else {
            //不可见
            JLog.e("chat");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bus subscription kept in subscribe so onDestroy can end it; an EVENT_ROOM_CHAT event
        // triggers requestData.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if (eventBusEntity.getMsg().equals("EVENT_ROOM_CHAT")) {
                    getPresenter().requestData();
                }
            }
        });
    }

    DialogRuleSheQu dialogRuleSheQu;
    DialogGift dailogGift;
    /**
     * Guard for the gift button: set when the button starts getUserInfo and cleared after sendGift
     * has passed the gift to the presenter, so repeated taps meanwhile are ignored.
     */
    boolean isRequestFlag;
    boolean requestFlag;

    public void initDialog() {
        // The dialog and its listener are built once and reused on later calls.
        if (dailogGift == null) {
            dailogGift = new DialogGift(getActivity(), true, 0);
            dailogGift.setListener(new DialogGiftListener() {
                @Override
                public void sendGift(int style, RoomGift vipRoomGift, int type) {
                    // style 2 marks a gift paid from the pack: it sets selected on the chat bean
                    // and usepacket 1 on the request, and type is the gift count, used for both
                    // giftnum and propnum.
                    isRequestFlag = true;
                    String data = JsonManager.beanToJson(chatBean.setC(2)
                            .setToken(chattoken)
                            .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                            .setGame(getEvent_name())
                            .setName(vipRoomGift.getDesc())
                            .setGiftId(vipRoomGift.getCode())
                            .setGiftnum(type)
                            .setPrice(vipRoomGift.getMoney())
                            .setSelected(style == 2)
                            .setGold(UserDataManager.newInstance().getUserInfo().getGold())
                            .setVip(UserDataManager.newInstance().getUserInfo().getVip())
                            .setViplevel(UserDataManager.newInstance().getUserInfo().getViplevel())
                            .setNickname(UserDataManager.newInstance().getUserInfo().getNickname()));

                    // The serialized chat bean travels as the data string inside the request bean,
                    // with nosave 1.
                    getPresenter().requestSendData(sendMsgBean.setFlag(getSport_type())
                            .setUsepacket(style == 2 ? 1 : 0)
                            .setPropid(vipRoomGift.getCode())
                            .setPropnum(type)
                            .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                            .setGame(getEvent_name())
                            .setTo(nmId + "")
                            .setNosave(1)
                            .setToken(chattoken)
                            .setData(data));
                    isRequestFlag = false;
                }
            });
        }
    }

    public void sendMsg(String msg, int type) {

        UserDataBean userInfo = UserDataManager.newInstance().getUserInfo();
        // type picks the frame: 3 is login, 31 joins room nmId, 2 sends msg unchanged, 1 wraps msg
        // in the chat bean stored under SP_ROOM_CHAT_INFO with c set to 1, and any other value
        // sends an empty string.
        switch (type) {
            case 3:
                // Logged-in users identify with chattoken and their user id; logged-out users use
                // tk and act.
                msg = JsonManager.beanToJson(new SendMsgBean().setToken(userInfo.isLoginStatus() ? chattoken : tk).setAct(userInfo.isLoginStatus() ? userInfo.getUserid() : act).setHid("login"));
                break;
            case 31:
                msg = JsonManager.beanToJson(new SendMsgBean().setToken(userInfo.isLoginStatus() ? chattoken : tk).setAct(userInfo.isLoginStatus() ? userInfo.getUserid() : act).setHid("joinzhibo").setZhibo(new String[]{nmId + ""}));
                break;
            case 2:
                break;
            case 1:
                JLog.e(adapter.list.get(0).toString());
                ChatBean bean = JsonManager.jsonToBean((String) SPHelp.getUserParam("SP_ROOM_CHAT_INFO", ""), ChatBean.class);
                JLog.e(bean.toString());
                JLog.e((String) SPHelp.getUserParam("SP_ROOM_CHAT_INFO", ""));
                bean.setC(1).setMsg(msg);
                msg = JsonManager.beanToJson(bean);
                break;
            default:
                msg = "";
                break;
        }
        // When the client is null or closed, the frame is dropped without retry or error.
        if (client != null && client.isOpen()) {
            JLog.e("onMessage---Send：" + type + "===" + msg);
            client.send(msg);
        }
    }

    @Override
    public void initView() {
        super.initView();

        chat_bottom_rl = get(R.id.chat_bottom_rl);
        chat_rv = get(R.id.chat_rv);
        chat_et = get(R.id.chat_et);
        giftRoot = get(R.id.giftRoot);

        initRecycle();
        // Code 0 sets the input's focusability for the current login state without opening the
        // login screen.
        changeEdLogin(0);

        String chatShequRule = (String) SPHelp.getUserParam("SP_RULE_CHAT", "");
        get(R.id.chat_shequ_rule).setVisibility(chatShequRule.equals("SP_RULE_CHAT") ? View.GONE : View.VISIBLE);
    }

    //是否显示切换
    public boolean changeEdLogin(int code) {
        // flag is true when the user is logged out or has no chat token; for example, logged in
        // with chattoken "abc" gives !(true && true) = false, so the else branch runs and true is
        // returned.
        boolean flag = !(UserDataManager.newInstance().getUserInfo().isLoginStatus() && !TextUtils.isEmpty(chattoken));
        JLog.e("====0===" + chat_et.isFocused());
        JLog.e("====1===" + chattoken);
        JLog.e("====2===" + flag);
        JLog.e("====2===" + code);
        JLog.e("====3===" + UserDataManager.newInstance().getUserInfo().isLoginStatus());
        if (flag) {
            // Only code 1, passed from onClick, opens the login screen; the keyboard helper is
            // dropped and the input made unfocusable so it cannot be typed into.
            if (code == 1) {
                LoginActivity.luanchActivity(getContext(), 1, 80);
            }
            if (hideKeyboard != null) {
                hideKeyboard.dismiss();
                hideKeyboard = null;
            }
            chat_et.setFocusable(false);
            chat_et.setFocusableInTouchMode(false);
            JLog.e("====4===");
            return false;
        } else {
            // The helper is created once per ready state; its listener lifts the bottom bar by the
            // reported keyboard height so the input stays above the keyboard.
            if (hideKeyboard == null) {
                hideKeyboard = new HideKeyboard(getActivity()).init();
                hideKeyboard.setHeightListener(new HideKeyboard.HeightListener() {
                    @Override
                    public void onHeightChanged(int height) {
                        chat_bottom_rl.setTranslationY(-height);
                    }
                });
            }
            chat_et.setFocusable(true);
            chat_et.setFocusableInTouchMode(true);
            JLog.e("====5===");
            flag = true;
        }
        return flag;
    }

    public void showInput(EditText et) {
        et.requestFocus();
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏输入法
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, in which case there is
        // nothing to hide.
        View v = getActivity().getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void initRecycle() {
        adapter = new ChatAdapter(getContext(), new ArrayList<ChatBean>(), 2, getNmId() + "");
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chat_rv.setLayoutManager(mLinearLayoutManager);
        chat_rv.setHasFixedSize(true);//设置固定大小，优化性能
        chat_rv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Only the visible page connects here; a hidden page waits for setUserVisibleHint.
        if (getUserVisibleHint()) {
            if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                getPresenter().requestData();
            } else {
                getPresenter().requestData2();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the socket first, then removing mHandler callbacks, ends the self-reposting
        // heartbeat so it cannot reconnect after destruction.
        closeConnect();
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (hideKeyboard != null) {
            hideKeyboard.dismiss();
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // What 123 carries one ChatBean: it is appended, the list scrolls to the new last row,
            // and c == 2 rows also play the gift animation.
            if (msg.what == 123) {
                ChatBean bean = (ChatBean) msg.obj;
                JLog.e(bean.toString() + "");
                adapter.setData2(bean);
                chat_rv.scrollToPosition(adapter.getItemCount() - 1);
                if (bean.getC() == 2) {
                    // The JSON round-trip gives the gift layout its own copy rather than the
                    // instance held by the adapter.
                    ChatBean bean1 = JsonManager.jsonToBean(JsonManager.beanToJson(bean), ChatBean.class);
                    giftRoot.loadGift(bean1);
                }
                JLog.e(adapter.list.size() + "");
            }
        }
    };

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this,
                R.id.chat_send_btn,
                R.id.chat_et,
                R.id.chat_shequ_rule,
                R.id.chat_recharge_ll,
                R.id.chat_gift_ll
        );
    }

    public void initTestRecycle() {
        // Shows the test gift strip; picking a gift plays its animation from the test JSON with
        // count 1, without touching the chat list or the network.
        RecyclerView testGiftList = get(R.id.test111);
        testGiftList.setVisibility(View.VISIBLE);
        ChatTestGiftAdapter adapter = new ChatTestGiftAdapter(getContext(), new ArrayList<RoomGift>(), new ChatTestGiftAdapter.Listener() {
            @Override
            public void choice(boolean enable, RoomGift info) {
                ChatBean bean1 = JsonManager.jsonToBean(test, ChatBean.class);
                bean1.setGiftId(info.getCode());
                bean1.setGiftnum(1);
                giftRoot.loadGift(bean1);
            }
        }, false);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        testGiftList.setLayoutManager(mLinearLayoutManager);
        testGiftList.setHasFixedSize(true);//设置固定大小，优化性能
        testGiftList.setAdapter(adapter);
        adapter.setData(LhjUtlis.initGiftList(getContext()));
    }

    @Override
    public void onClick(View view) {
        // Every click passes through this gate, so a click while logged out or without a chat
        // token opens login and does nothing else.
        if (!changeEdLogin(1)) {
            return;
        }

        if (view.getId() == R.id.chat_shequ_rule) {
            String shequ_rule = (String) SPHelp.getUserParam("SP_RULE_CHAT", "");
            // Already-accepted rules make the click a no-op; otherwise the dialog is built once
            // and reused.
            if (shequ_rule.equals("SP_RULE_CHAT")) {
                return;
            }
            hideInput();
            if (dialogRuleSheQu == null) {
                dialogRuleSheQu = new DialogRuleSheQu(getContext(), 2, true, new DialogRuleSheQu.Listener() {
                    @Override
                    public void submit() {
                        SPHelp.setUserParam("SP_RULE_CHAT", "SP_RULE_CHAT");
                        get(R.id.chat_shequ_rule).setVisibility(View.GONE);
                        dialogRuleSheQu.dismiss();
                    }
                });
            }
            dialogRuleSheQu.show();
            return;
        }
        switch (view.getId()) {
            case R.id.chat_send_btn:
                // Empty input is ignored; the text goes to the presenter as a c = 1 bean with
                // nosave 0, and the field is then cleared and the keyboard hidden.
                if (TextUtils.isEmpty(chat_et.getText().toString()))
                    return;

                String msg = chat_et.getText().toString();
                String data = JsonManager.beanToJson(chatBean.setC(1).setToken(chattoken).setUid(UserDataManager.newInstance().getUserInfo().getUserid()).setMsg(msg)
                        .setGold(UserDataManager.newInstance().getUserInfo().getGold())
                        .setVip(UserDataManager.newInstance().getUserInfo().getVip())
                        .setViplevel(UserDataManager.newInstance().getUserInfo().getViplevel())
                        .setNickname(UserDataManager.newInstance().getUserInfo().getNickname()));

                getPresenter().requestSendData(new SendMsgBean().setFlag(getSport_type())
                        .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                        .setTo(nmId + "")
                        .setNosave(0)
                        .setToken(chattoken)
                        .setGame(getEvent_name())
                        .setData(data));
                chat_et.setText("");
                hideInput();
                break;
            case R.id.chat_gift_ll:
                // Gift sending starts with getUserInfo on the presenter; isRequestFlag blocks a
                // second tap while it is pending.
                if (isRequestFlag) return;
                isRequestFlag = true;
                getPresenter().getUserInfo();
                break;
            case R.id.chat_recharge_ll:
                MyWalletActivity.luanchActivity(getContext(), 0);
                break;
        }
    }

    @Override
    public void onMessage(String message) {
        JLog.e("onMessage" + "：" + message);
        try {

            JSONObject jsonObject = new JSONObject(message);
            String err = jsonObject.optString("err");
            String hid = jsonObject.optString("hid");
            SendMsgBean bean = new SendMsgBean().setErr(err).setHid(hid);
            // Any non-empty err is shown as a toast and ends handling of that frame.
            if (!TextUtils.isEmpty(bean.getErr())) {
                JUtils.Toast(bean.getErr() + "");
                return;
            }
            // The login reply is answered with the join frame for this room, giving the order
            // login, rsplogin, joinzhibo, rspjoinzhibo.
            if (bean.getHid().equals("rsplogin")) {
                sendMsg("", 31);
            } else if (bean.getHid().equals("rspjoinzhibo")) {
                // wbFlag is set by the heartbeat when it reconnects, after which join replies skip
                // the history reload and the c = 3 send.
                if (wbFlag) return;

                //历史消息: a new join (after a login) resends the history, so the list starts over,
                // queued ahead of the history rows
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.clearData();
                    }
                });
                try {
                    JSONObject data = jsonObject.optJSONObject("data");
                    JSONArray newmsg = data.optJSONArray("newmsg");
                    JSONArray jsonArray = null;
                    // History lives at data.newmsg[0].msg; an empty newmsg leaves jsonArray null
                    // and no rows are added after the clear.
                    if (newmsg.length() > 0) {
                        JSONObject jsonObject1 = new JSONObject(newmsg.get(0).toString());
                        jsonArray = jsonObject1.optJSONArray("msg");
                    }

                    if (jsonArray != null && jsonArray.length() > 0) {
                        JLog.e("msgSize===" + jsonArray.length() + "");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = new JSONObject(jsonArray.get(i).toString());
                            String data1 = jsonObject1.optString("data");

                            ChatBean bean1 = JsonManager.jsonToBean(data1, ChatBean.class);

                            JLog.e("data===" + bean1.toString());
                            // Rows whose inner data has c == 0 are not shown.
                            if (bean1.getC() == 0)
                                continue;

                            Message msg = new Message();
                            msg.what = 123;
                            msg.obj = bean1;
                            handler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JUtils.Toast("history==err");
                }

                // After history, a logged-in user with a chat token sends a c = 3 bean with their
                // stats through the presenter, with nosave 1.
                if (!TextUtils.isEmpty(chattoken)) {
                    String data = JsonManager.beanToJson(new ChatBean().setC(3).setToken(chattoken).setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                            .setGold(UserDataManager.newInstance().getUserInfo().getGold())
                            .setVip(UserDataManager.newInstance().getUserInfo().getVip())
                            .setViplevel(UserDataManager.newInstance().getUserInfo().getViplevel())
                            .setNickname(UserDataManager.newInstance().getUserInfo().getNickname()));
                    getPresenter().requestSendData(new SendMsgBean().setFlag(getSport_type())
                            .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                            .setTo(nmId + "")
                            .setNosave(1)
                            .setToken(chattoken)
                            .setData(data));
                }
            } else if (bean.getHid().equals("msg")) {
                try {
                    // A live message carries its chat bean as a JSON string at data.data.
                    String data = jsonObject.optJSONObject("data").optString("data");

                    ChatBean bean1 = JsonManager.jsonToBean(data, ChatBean.class);

                    Message msg = new Message();
                    msg.what = 123;
                    msg.obj = bean1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    JUtils.Toast("record==err");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void initSocketClient() {
        // Any earlier client is closed before being replaced, so only one socket is held at a
        // time.
        closeConnect();
        URI uri = URI.create("wss://chat-server.example/chat/chat");
        JLog.e(uri.toString());
        client = new JWebSocketClient(uri, this);

        JLog.e(client.getConnectionLostTimeout() + "");
        // 60 * 60 * 24 = 86400 is passed as the client's connection-lost timeout.
        client.setConnectionLostTimeout(60 * 60 * 24);
    }

    //token
    String chattoken = "";
    String act = "";
    String tk = "";

    public void setData(String token, int type) {
        // Only type 1 stores the token; other types reconnect with the token already held.
        if (type == 1) {
            this.chattoken = token;
        }
        try {
            initSocketClient();
            // connectBlocking waits for the connection before the login frame is sent; if
            // interrupted, no login is sent but the heartbeat is still scheduled.
            client.connectBlocking();
            sendMsg("", 3);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Removing pending callbacks first keeps repeated setData calls from stacking several
        // heartbeat loops.
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
    }

    private static final long HEART_BEAT_RATE = 5000;//心跳间隔(毫秒)
    private Handler mHandler = new Handler();
    boolean wbFlag;
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (client != null && client.isOpen()) {
                // An open socket gets the fixed heartbeat string; a closed one is reconnected in
                // the background.
                client.send("heart5.1.8_30");
            } else {
                //连接已断开，重新连接并登录
                wbFlag = true;
                JLog.e("wb关闭");
                final JWebSocketClient c = client;
                c.reconnectInBackground(new Runnable() {
                    @Override
                    public void run() {
                        // If setData replaced the client while this reconnect ran, the stale
                        // client is closed instead of logging in again.
                        if (c == client) sendMsg("", 3);
                        else c.close();
                    }
                });
            }
            // The runnable reposts itself every HEART_BEAT_RATE ms, 5000, until onDestroy or
            // reconnectWs removes it.
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    private void closeConnect() {
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The reference is cleared even when close throws, so later checks see no client.
            client = null;
        }
    }

    private void reconnectWs() {
        // Stops the heartbeat loop and reconnects on a new thread so the caller is not blocked; it
        // neither restarts the heartbeat nor resends login.
        mHandler.removeCallbacks(heartBeatRunnable);
        new Thread() {
            @Override
            public void run() {
                try {
                    client.reconnectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_chat;
    }

}
