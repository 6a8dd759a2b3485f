/*
 * Runs a demo box chat room screen that builds every message locally as a ChatBean and appends it
 * to BoxChatDemoAdapter through setchatData; nothing is sent over a network here. The numeric type
 * set with setC selects the message kind: 1 for typed text, 3 for the seed entry, 5 for a vote and
 * 7 for a vote reply. Votes come in two ways: a seeded sample in initData and RxBus events posted
 * elsewhere. Replies are taken through DialogBoxVoteReply and come back in submit. The lifecycle
 * order matters: onCreate subscribes, initView binds views and creates the adapter, initData seeds
 * messages, setListener wires clicks and starts the guide, and onDestroy tears down the
 * subscription, handler, keyboard listener and adapter timers.
 */
package com.talvilia.sport.ui.function.room.box.demo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.cos.frame.base.fragment.BeamFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogBoxDemoTip;
import com.talvilia.sport.ui.dialog.DialogBoxVoteReply;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestBox;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.model.ChatBean;
import com.talvilia.sport.ui.model.ChatBoxVoteBean;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.VoteReplyBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.view.HideKeyboard;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(BoxChatDemoFragmentPresenter.class)
public class BoxChatDemoFragment extends
        BeamFragment<BoxChatDemoFragmentPresenter> implements
        View.OnClickListener, DialogBoxVoteReply.DialogBoxVoteReplyListener2 {
    /**
     * Runs the 300 ms delayed toggle of the more panel after the keyboard is hidden. onDestroy
     * clears any pending runnables.
     */
    Handler handler2 = new Handler();
    /**
     * True while the soft keyboard is open. It is set only by the HideKeyboard height listener and
     * decides whether tapping the more button must hide the keyboard and wait first.
     */
    boolean flag_keyboard;
    Subscription subscribe;
    /**
     * This value is stamped on every message built here. Because it is non-empty, checkLogin
     * depends only on the user's login status.
     */
    String chattoken = "123";
    DialogBoxDemoTip dialogBoxDemoTip;
    TextView room_box_name;
    public LinearLayout box_chat_more_ll;
    public LinearLayout box_chat_game_ll;
    LinearLayout box_chat_first_ll;
    private BoxBean boxBean;
    private TextView box_chat_yaoqing;
    //键盘隐藏监听
    private HideKeyboard hideKeyboard;
    private LinearLayout chat_bottom_rl;
    private ImageView room_box_left, box_chat_more,box_chat_toupiao_iv;
    private RecyclerView chat_rv;
    private TextView chat_send_btn;
    EditText chat_et;
    private BoxChatDemoAdapter adapter;
    private BoxChatDemoActivity BoxChatDemoActivity;
    DialogBoxVoteReply dialogBoxVoteReply;

    public BoxChatDemoFragment() {
    }

    /**
     * Falls back to a fresh empty BoxBean, so callers such as getIdentidy() and getName() need no
     * null check. Each call makes a new fallback, so changes to it are not kept.
     */
    public BoxBean getBoxBean() {
        return boxBean == null ? new BoxBean() : boxBean;
    }

    /**
     * Returns this so the setter can be chained when the fragment is created.
     */
    public BoxChatDemoFragment setBoxBean(BoxBean boxBean) {
        this.boxBean = boxBean;
        return this;
    }


    public BoxChatDemoActivity getBoxChatDemoActivity() {
        return BoxChatDemoActivity;
    }

    /**
     * The field shares its name with its type. Inside this class the bare identifier refers to the
     * field.
     */
    public BoxChatDemoFragment setBoxChatDemoActivity(BoxChatDemoActivity boxChatDemoActivity) {
        BoxChatDemoActivity = boxChatDemoActivity;
        return this;
    }

    /**
     * Ends the RxBus subscription so later events no longer touch this fragment's views. It also
     * drops pending delayed toggles, removes the keyboard height listener and stops the adapter's
     * timers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        if(handler2!=null){
            handler2.removeCallbacksAndMessages(null);
        }
        if(hideKeyboard!=null){
            hideKeyboard.dismiss();
        }
        if(adapter!=null){
            adapter.cancelAllTimers();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lives from onCreate until onDestroy. Each event is matched only by its
        // msg string, and one event can match at most one of the two branches.
        subscribe = RxBus.getDefault().
                take(EventBusEntity.class)//订阅EventBusEntity类型事件
                .subscribe(new Action1<EventBusEntity>() {
                    @Override
                    public void call(EventBusEntity eventBusEntity) {
                        if (eventBusEntity.getMsg().equals("EVENT_ROOM_CHAT_DEMO")
                                ){
                            // Simulates a tap on the back button, which goes through onClick and
                            // finishes the host activity.
                            room_box_left.performClick();
                        }
                        if (eventBusEntity.getMsg().equals("EVENT_ROOM_CHAT_DEMO_VOTE")
                                ) {
                            // The vote event carries the RequestBox filled in by the vote-creation
                            // screen. A null payload is ignored without a toast.
                            RequestBox data = (RequestBox) eventBusEntity.getData();
                            if(data!=null){
                                JUtils.Toast("创建成功");
                                // Builds a type-5 vote message owned by the current user from the
                                // payload's title, expiry and options.
                                ChatBean chatBean = new ChatBean()
                                        .setDuser(new ArrayList<>())
                                        .setC(5)
                                        .setIconurl(UserDataManager.newInstance().getUserInfo().getIconurl())
                                        .setNickname(UserDataManager.newInstance().getUserInfo().getNickname())
                                        .setVote(
                                                new ChatBoxVoteBean()
                                                        .setTitle(data.getTitle())
                                                        .setVoteid(UUID.randomUUID().hashCode())
                                                        .setCreatet(((int) (System.currentTimeMillis() / 1000L)))
                                                        .setExpire(data.getExpire())
                                                        .setOption(data.getOption()))
                                        .setToken(chattoken)
                                        .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                                        ;
                                setchatData(chatBean);
                                BaseApplication.getInstance().doTask("xsyd");
                            }

                        }
                    }
                });
    }


    /**
     * room_box_name is bound in initView, so this must not be called before the view exists.
     */
    public void setBoxChatData(BoxBean boxBean) {
        setBoxBean(boxBean);
        room_box_name.setText(getBoxBean().getName());
    }

    /**
     * Creates the reply dialog once and reuses it, resetting its data on every call. type is an
     * index into the vote's option list. For options ["A","B","C"] and type 2, the dialog title
     * shows "C". An index outside the list throws before the dialog shows.
     */
    public void showDialog(ChatBoxVoteBean data2, int type) {
        if (dialogBoxVoteReply == null) {
            dialogBoxVoteReply = new DialogBoxVoteReply(getContext(),
                    BoxChatDemoFragment.this, true);
        }
        dialogBoxVoteReply.setData2(data2);
        dialogBoxVoteReply.setType(type);
        dialogBoxVoteReply.vote_reply_ed.setText("");
        dialogBoxVoteReply.vote_reply_title.setText(data2.getOption().get(type));
        dialogBoxVoteReply.show();
    }

    @Override
    public void submit(String text, ChatBoxVoteBean data2, int type) {
        // If type is not a valid option index, nothing happens: there is no toast and the dialog
        // stays open.
        if (data2.getOption().size() > type) {
            JUtils.Toast("投票成功");
            try {

                String json_ = "";
                // Scans every message for a type-5 vote with the same id. If several match, the
                // last one wins.
                for (int i = 0; i < adapter.list.size(); i++) {
                    ChatBean chatBean_ = adapter.list.get(i);
                    if (chatBean_.getC() == 5
                            && chatBean_.getVote() != null
                            && chatBean_.getVote().getVoteid() == data2.getVoteid()
                        ) {
                        // The match is serialized here and parsed back below, so the reply message
                        // is a separate object and the original vote row in the list keeps its own
                        // reply list.
                        json_ = JsonManager.beanToJson(chatBean_);
                    }
                }
                if (!TextUtils.isEmpty(json_)) {
                    ChatBean chatBean = JsonManager.jsonToBean(json_, ChatBean.class);
                    JLog.e(chatBean.toString() + "===");
                    List<VoteReplyBean> list = chatBean.getVote().getList();
                    JLog.e(list.size() + "===");
                    // Adds the current user's reply, with the chosen option's text, to the copied
                    // vote's reply list.
                    list.add(new VoteReplyBean().setOption(data2.getOption().get(type)).setTxt(text).setNickname(UserDataManager.newInstance().getUserInfo().getNickname()).setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
                    JLog.e(list.size() + "===");
                    chatBean.getVote().setList(list);
                    JLog.e(chatBean.getVote().getList().size()+"===");
                    // Retyping the copy as 7 turns it into a new reply message appended after the
                    // vote, instead of an edit of the vote row.
                    chatBean.setC(7);
                    JLog.e(chatBean.toString() + "===");
                    adapter.setData2(chatBean);
                    JLog.e("添加成功2");
                }
            } catch (Exception e) {
                e.printStackTrace();
                JUtils.Toast("errr");
            }
            if (dialogBoxVoteReply != null && dialogBoxVoteReply.isShowing()) {
                dialogBoxVoteReply.dismiss();
            }
            BaseApplication.getInstance().doTask("xsyd");
        }


    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_box_chat;
    }

    /**
     * Binds every view this fragment uses and creates the adapter. setchatData and the listeners
     * depend on both, so this must run first.
     */
    @Override
    public void initView() {
        super.initView();
        box_chat_first_ll = get(R.id.box_chat_first_ll);
        box_chat_game_ll = get(R.id.box_chat_game_ll);
        box_chat_more_ll = get(R.id.box_chat_more_ll);
        box_chat_yaoqing = get(R.id.box_chat_yaoqing);
        room_box_left = get(R.id.room_box_left);
        room_box_name = get(R.id.room_box_name);
        chat_bottom_rl = get(R.id.chat_bottom_rl);
        box_chat_toupiao_iv = get(R.id.box_chat_toupiao_iv);
        box_chat_more = get(R.id.box_chat_more);
        chat_rv = get(R.id.chat_rv);
        chat_et = get(R.id.chat_et);
        chat_send_btn = get(R.id.chat_send_btn);
        initRecycle();
    }

    @Override
    public void initData() {
        super.initData();
        // Asks the presenter for box data with argument 4. The result is handled outside this
        // method.
        getPresenter().requestBoxData(4);
        // Seeds a type-3 entry for the current user as the first row. While the list holds only
        // this row, setchatData shows the first-time panel to a user whose identity is 1.
        ChatBean chatBean = new ChatBean()
                .setDuser(new ArrayList<>())
                .setC(3)
                .setIconurl(UserDataManager.newInstance().getUserInfo().getIconurl())
                .setNickname(UserDataManager.newInstance().getUserInfo().getNickname())
                .setToken(chattoken)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        setchatData(chatBean);

        // The sample vote has three options and no expiry set. It becomes the second row, which
        // guide highlights.
        List<String> list = new ArrayList<>();
        list.add("主队：会赢");
        list.add("两队打平");
        list.add("主队：会输");
        ChatBean chatBean2 = new ChatBean()
                .setDuser(new ArrayList<>())
                .setC(5)
                .setIconurl(UserDataManager.newInstance().getUserInfo().getIconurl())
                .setNickname(UserDataManager.newInstance().getUserInfo().getNickname())
                .setVote(
                        new ChatBoxVoteBean()
                                .setTitle("主队会赢客队吗")
                                .setCreatet(((int) (System.currentTimeMillis() / 1000L)))
                                .setOption(list).setVoteid(UUID.randomUUID().hashCode()))
                .setToken(chattoken)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        setchatData(chatBean2);
    }

    /**
     * Shows the invite entry only for identity 1 and opens the more panel so the vote icon is on
     * screen to be highlighted. The guide itself is posted to chat_rv so it runs after layout,
     * when the rows exist.
     */
    public void guide() {
        box_chat_yaoqing.setVisibility(getBoxBean().getIdentidy() == 1 ? View.VISIBLE : View.GONE);
        box_chat_more_ll.setVisibility(View.VISIBLE);
        chat_rv.post(new Runnable() {
            @Override
            public void run() {
                NewbieGuide.with(getActivity())//传入activity
                        .setLabel("grid_view_guide1")//设置引导层标示，区分多个引导层
                        .alwaysShow(true)
                        .setOnGuideChangedListener(new OnGuideChangedListener() {
                            @Override
                            public void onShowed(Controller controller) {
                                JLog.e("NewbieGuide onShowed: ");
                            }

                            @Override
                            public void onRemoved(Controller controller) {
                                JLog.e("NewbieGuide  onRemoved: ");
                            }
                        })//设置引导层改变监听器
                        .setOnPageChangedListener(new OnPageChangedListener() {
                            @Override
                            public void onPageChanged(int page) {
                            }
                        })//设置引导层换页切换监听器
                        .addGuidePage(GuidePage.newInstance()
                                .addHighLight(chat_rv.getChildAt(1))
                                .setLayoutRes(R.layout.view_guide_1, R.id.vip_box_guide1_iv)
                                .setEverywhereCancelable(true)
                                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                    @Override
                                    public void onLayoutInflated(View view, Controller controller) {
                                        // The close button removes the whole guide, not just this
                                        // page. Tapping anywhere else also dismisses it, because
                                        // the page is cancelable everywhere.
                                        view.findViewById(R.id.vip_box_guide_close).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                controller.remove();
                                            }
                                        });
                                    }
                                })
                                )
                        .addGuidePage(GuidePage.newInstance()
                                .addHighLight(box_chat_toupiao_iv)
                                .setLayoutRes(R.layout.view_guide_2, R.id.vip_box_guide2_iv)
                                .setEverywhereCancelable(true)
                                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                    @Override
                                    public void onLayoutInflated(View view, Controller controller) {
                                        view.findViewById(R.id.vip_box_guide_close).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                controller.remove();
                                            }
                                        });
                                    }
                                })
                        )
                        .addGuidePage(GuidePage.newInstance()
                                .setLayoutRes(R.layout.view_guide_3, R.id.vip_box_guide3_iv)
                                .setEverywhereCancelable(true)
                                )
                        .show();
            }
        });
    }

    /**
     * Appends one message and scrolls to the new last row. The first-time panel stays visible only
     * for identity 1 with at most one message. Example: after the seed entry the size is 1, so the
     * panel shows. After the sample vote the size is 2, so it hides.
     */
    public void setchatData(ChatBean chatBean) {
        adapter.setData2(chatBean);
        chat_rv.scrollToPosition(adapter.getItemCount() - 1);
        if(getBoxBean().getIdentidy()==1&&adapter.list.size()<=1){
            box_chat_first_ll.setVisibility(View.VISIBLE);
        }else{
            box_chat_first_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // guide() runs after the click listeners are registered and opens the panel that holds
        // the vote icon directly, without the login check in onClick.
        setOnClickListener(this,
                R.id.chat_send_btn,
                R.id.chat_bottom_rl,
                R.id.chat_et,
                R.id.box_chat_face,
                R.id.box_chat_game,
                R.id.box_chat_more,
                R.id.box_chat_image,
                R.id.box_chat_yaoqing,R.id.box_chat_toupiao,
                R.id.box_chat_toupiao_rl, R.id.box_chat_setting,R.id.dialog_yqk_game_cmh,R.id.dialog_yqk_game_zjd,
                R.id.box_chat_more_ll, R.id.box_chat_game_ll,
                R.id.box_chat_first,
                R.id.room_box_left, R.id.room_box_right);
        guide();
    }

    /**
     * With true, it registers the keyboard height listener once and makes the input focusable.
     * With false, it removes the listener and clears the field so the next true registers it
     * again, and the field cannot take focus.
     */
    public void setSendBtnState(boolean isShow) {
        if (isShow) {
            if(hideKeyboard==null){
                //注册软键盘的展开和关闭的监听
                hideKeyboard = new HideKeyboard(getActivity()).init().
                        setHeightListener(new HideKeyboard.HeightListener() {
                    @Override
                    public void onHeightChanged(int height) {
                        // Moves the bottom bar up by the keyboard height so it sits above the
                        // keyboard. A height of 0 returns it to place.
                        chat_bottom_rl.setTranslationY(-height);
                        if (height > 0) {
                            flag_keyboard = true;
                            // Passing chat_et, which is in neither id list of hihtView, closes
                            // both the game panel and the more panel when the keyboard opens.
                            hihtView(chat_et);
                        } else {
                            flag_keyboard = false;
                        }
                    }
                });
            }

            chat_et.setFocusable(true);
            chat_et.setFocusableInTouchMode(true);


        } else {
            if(hideKeyboard!=null){
                hideKeyboard.dismiss();
                hideKeyboard = null;
            }
            chat_et.setFocusable(false);
            chat_et.setFocusableInTouchMode(false);
        }
    }

    /**
     * Returns true when login is still needed: the user is logged out or the token is empty.
     */
    public boolean checkLogin() {
        return !UserDataManager.newInstance().getUserInfo().isLoginStatus() ||
                TextUtils.isEmpty(chattoken);
    }

    /**
     * Returns true when chat input may be used. Only type 1 opens the login screen. Example: a
     * logged-out user with type 1 gets b = true, the login screen opens, the input is disabled and
     * false is returned, so onClick stops early.
     */
    public boolean changeEdLogin(int type) {
        boolean b = false;
        b = checkLogin();
        JLog.e("====0=changeChatUi==" + chat_et.isFocused());
        JLog.e("====1=changeChatUi==" + chattoken);
        JLog.e("====2=changeChatUi==" + b);
        JLog.e("====2=changeChatUi==" + type);
        JLog.e("====3=changeChatUi==" + UserDataManager.newInstance().getUserInfo().isLoginStatus());
        if (
                type == 1
                        && b) {
            LoginActivity.luanchActivity(getContext(), 1, 80);
        }
        setSendBtnState(!b);
        JLog.e("====4=changeChatUi==" + b);
        return !b;
    }
    /**
     * Hides the game panel unless v belongs to the game controls, and hides the more panel unless
     * v belongs to the more controls. A touch on the list matches neither group, so it closes
     * both.
     */
    public void hihtView(View v){
        if (!(v.getId() == R.id.box_chat_game ||
                v.getId() == R.id.dialog_yqk_game_cmh ||
                v.getId() == R.id.dialog_yqk_game_zjd ||
                v.getId() == R.id.box_chat_game_ll)) {
            box_chat_game_ll.setVisibility(View.GONE);
        }
        if (!(v.getId() == R.id.box_chat_more
                || v.getId() == R.id.box_chat_image
                || v.getId() == R.id.box_chat_yaoqing
                || v.getId() == R.id.box_chat_toupiao
                || v.getId() == R.id.box_chat_toupiao_rl
                || v.getId() == R.id.box_chat_setting
                || v.getId() == R.id.box_chat_more_ll
        )
        ) {
            box_chat_more_ll.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        // Only these five controls need a logged-in user. The rest, including back, invite and
        // vote, skip the check.
        if(v.getId()==R.id.chat_send_btn
                ||v.getId()==R.id.chat_et
                ||v.getId()==R.id.box_chat_face
                ||v.getId()==R.id.box_chat_more
                ||v.getId()==R.id.box_chat_game){
            if(!changeEdLogin(1)){
                return;
            }
        }
        // Panels are collapsed before the switch. The more button is excluded from hiding its own
        // panel, so the toggle below still sees the panel's current state.
        hihtView(v);
        switch (v.getId()) {
            case R.id.room_box_left://返回按钮
            case R.id.room_box_right://返回按钮
                getActivity().finish();
                break;
            case R.id.chat_send_btn://发送聊天信息
                // Empty input is ignored, and the field and keyboard stay as they are.
                if (!TextUtils.isEmpty(chat_et.getText().toString())) {
                    ChatBean chatBean = new ChatBean()
                            .setDuser(new ArrayList<>())
                            .setC(1)
                            .setIconurl(UserDataManager.newInstance().getUserInfo().getIconurl())
                            .setNickname(UserDataManager.newInstance().getUserInfo().getNickname())
                            .setMsg(chat_et.getText().toString())
                            .setToken(chattoken)
                            .setUid(UserDataManager.newInstance().getUserInfo().getUserid());
                    // Adds the typed text as a type-1 message, then clears the field and closes
                    // the keyboard.
                    setchatData(chatBean);
                    chat_et.setText("");
                    hideInput();
                }
                break;
            case R.id.box_chat_face://表情
                hideInput();
                JUtils.Toast("表情");

                break;
            case R.id.box_chat_game:
            case R.id.dialog_yqk_game_cmh:
            case R.id.dialog_yqk_game_zjd:
                JUtils.Toast("包厢游戏需要开通正式版哦~");
                break;
            case R.id.box_chat_image://图片
                JUtils.Toast("图片");
                break;
            case R.id.box_chat_more:
                // When the keyboard is open, it is hidden first and the panel is toggled 300 ms
                // later so that the panel opens after the keyboard has had time to close.
                if (flag_keyboard) {
                    hideInput();
                    handler2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            box_chat_yaoqing.setVisibility(getBoxBean().getIdentidy() == 1 ? View.VISIBLE : View.GONE);
                            box_chat_more_ll.setVisibility(box_chat_more_ll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        }
                    }, 300);
                } else {
                    box_chat_yaoqing.setVisibility(getBoxBean().getIdentidy() == 1 ? View.VISIBLE : View.GONE);
                    box_chat_more_ll.setVisibility(box_chat_more_ll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                break;
            case R.id.box_chat_yaoqing:
            case R.id.box_chat_first:
                // The tip dialog is created on first use and then reused by the invite and
                // first-time buttons.
                if (dialogBoxDemoTip == null) {
                    dialogBoxDemoTip = new DialogBoxDemoTip(getContext(), false);
                }
                dialogBoxDemoTip.show();
                break;
            case R.id.box_chat_toupiao:
            case R.id.box_chat_toupiao_rl:
                // Opens vote creation with 0 and the current box id. The box id comes from the
                // empty fallback when no box has been set.
                VoteCreateDemoActivity.luanchActivity(getContext(),0, getBoxBean().getBoxid());
                break;
            case R.id.box_chat_setting:
                JUtils.Toast("体验版不提供设置功能哦~");
                break;
        }
    }

    /**
     * Focus is requested before showing the keyboard, and the keyboard is shown for that focused
     * field.
     */
    public void showInput(EditText et) {
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Uses the window token from the decor view. If peekDecorView returns null because the window
     * has no decor yet, the call does nothing.
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getActivity().getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initRecycle() {
        // The adapter starts with an empty LinkedList, and every message reaches it through
        // setData2.
        adapter = new BoxChatDemoAdapter(this,new LinkedList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chat_rv.setLayoutManager(linearLayoutManager);
        //设置RecyclerView
        chat_rv.setHasFixedSize(true);
        chat_rv.setAdapter(adapter);
        // Returning false lets the list still scroll and handle the touch. Every touch also
        // collapses both panels through hihtView.
        chat_rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hihtView(view);
                return false;
            }
        });
    }
}
