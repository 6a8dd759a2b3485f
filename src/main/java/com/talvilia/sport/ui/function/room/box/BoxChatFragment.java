/*
 * Runs a box's chat screen over a WebSocket. setData receives the chat token, connects and sends a
 * login frame; onMessage answers rsplogin with a join frame, answers rspjoinzhibo by feeding the
 * presenter's boxVmBeans into the list, and treats later msg frames as chat. Parsed ChatBeans
 * reach the list only through the Handler message with what 456. Typed text goes out through the
 * presenter's requestSendData, while a heartbeat every five seconds keeps the socket alive or
 * reconnects and logs in again. Around the chat sit the input bar with its game and more panels,
 * share, vote-reply, rule and red-packet dialogs, and RxBus events that close the screen or rename
 * the box.
 */
package com.talvilia.sport.ui.function.room.box;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cos.frame.base.fragment.BeamFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogBoxRedBag;
import com.talvilia.sport.ui.dialog.DialogBoxRedBag2;
import com.talvilia.sport.ui.dialog.DialogBoxShare;
import com.talvilia.sport.ui.dialog.DialogBoxVoteReply;
import com.talvilia.sport.ui.dialog.DialogRuleSheQu;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.room.box.redbag.RedBagDetailsActivity;
import com.talvilia.sport.ui.function.room.box.redbag.RedBagMenuActivity;
import com.talvilia.sport.ui.function.room.box.set.BoxSettingActivity;
import com.talvilia.sport.ui.function.room.box.vote.VoteMenuActivity;
import com.talvilia.sport.ui.function.room.chat.JWebSocketClient;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.model.BoxVmBean;
import com.talvilia.sport.ui.model.ChatBean;
import com.talvilia.sport.ui.model.ChatBoxVoteBean;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.RedBagDetailsBean;
import com.talvilia.sport.ui.model.RedBagInfoBean;
import com.talvilia.sport.ui.model.SendMsgBean;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.model.WakeUpBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.view.AwardRotateAnimation;
import com.talvilia.sport.ui.view.HideKeyboard;
import com.talvilia.sport.wxpay.WeChatPayForUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(BoxChatFragmentPresenter.class)
public class BoxChatFragment extends BeamFragment<BoxChatFragmentPresenter>
    implements View.OnClickListener,
        JWebSocketClient.WsListener,
        DialogBoxVoteReply.DialogBoxVoteReplyListener2 {
  /**
   * Heartbeat period in milliseconds, 5 * 1000 = 5000. setData uses it for the first post and
   * heartBeatRunnable uses it for every reschedule.
   */
  private static final long HEART_BEAT_RATE = 5 * 1000;
  private RecyclerView chat_rv;
  private BoxChatAdapter adapter;
  private LinearLayout chat_bottom_rl;
  private TextView chat_send_btn;
  private HideKeyboard hideKeyboard;
  private ImageView room_box_left;
  private TextView box_chat_yaoqing;
  /**
   * Host activity given through setBoxChatActivity. Its matchType is read when the vote menu
   * opens, so it must be set before that click.
   */
  private BoxChatActivity boxChatActivity;
  public ImageView box_chat_game;
  /**
   * The current socket. initSocketClient replaces it and closeConnect nulls it. Reconnect
   * callbacks compare their captured socket against it to tell whether they are still current.
   */
  private JWebSocketClient client;
  private BoxBean boxBean;
  public DialogBoxRedBag dialogBoxRedBag;
  public DialogBoxRedBag2 dialogBoxRedBag2;
  DialogBoxShare dialogBoxShare;
  DialogBoxVoteReply dialogBoxVoteReply;
  DialogRuleSheQu dialogRuleSheQu;
  /**
   * Guards the red-packet open button against repeated taps. The first submit sets it, and only
   * closeRedBagOpenDialog clears it.
   */
  boolean flag_redBag_poen;
  public LinearLayout box_chat_more_ll;
  public LinearLayout box_chat_game_ll;
  private AwardRotateAnimation animation;
  WeChatPayForUtil weChatPayForUtil;
  LinearLayout box_chat_first_ll;
  /**
   * Set to true when the heartbeat finds the socket closed. While it is true, rspjoinzhibo skips
   * both the replay of boxVmBeans and the c 3 frame, so a reconnect does not append them again.
   */
  boolean wbFlag;

  /**
   * Returns a new empty BoxBean when none is set, so callers can chain getters without null
   * checks. That empty instance is not stored, so values set on it are lost.
   */
  public BoxBean getBoxBean() {
    if (boxBean == null) return new BoxBean();
    return boxBean;
  }

  /**
   * Fluent setter that returns this, so it can be chained with setBoxChatActivity while the
   * fragment is built.
   */
  public BoxChatFragment setBoxBean(BoxBean boxBean) {
    this.boxBean = boxBean;
    return this;
  }

  public BoxChatActivity getBoxChatActivity() {
    return boxChatActivity;
  }

  public BoxChatFragment setBoxChatActivity(BoxChatActivity boxChatActivity) {
    this.boxChatActivity = boxChatActivity;
    return this;
  }

  /**
   * Tears everything down in one pass. It closes the socket and drops the RxBus subscription so
   * events stop reaching the view. It also clears pending runnables on mHandler (the heartbeat)
   * and handler2 (delayed panel toggles and the delayed red-packet request), dismisses the
   * keyboard helper and stops the adapter's timers.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    closeConnect();
    if (!subscribe.isUnsubscribed()) {
      subscribe.unsubscribe();
    }
    if (mHandler != null) {
      mHandler.removeCallbacksAndMessages(null);
    }
    if (handler2 != null) {
      handler2.removeCallbacksAndMessages(null);
    }
    if (hideKeyboard != null) {
      hideKeyboard.dismiss();
    }
    if (adapter != null) {
      adapter.cancelAllTimers();
    }
  }

  /**
   * When the page becomes visible to a user who is not logged in and has no chat token, this asks
   * the presenter for box data with mode 2. The hint can arrive before a presenter exists, which
   * is why getPresenter() is checked.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser
        && getPresenter() != null
        && !UserDataManager.newInstance().getUserInfo().isLoginStatus()
        && TextUtils.isEmpty(chattoken)) {
      getPresenter().requestBoxData(2);
    }
    JLog.e("box=chat==" + getUserVisibleHint());
  }

  /**
   * Created in onCreate and released in onDestroy. onDestroy calls isUnsubscribed on it without a
   * null check, so onCreate must have run first.
   */
  Subscription subscribe;
  /**
   * Runs delayed UI steps: the 300 ms panel toggles after the keyboard is hidden, and the 500 ms
   * pause before the red-packet open request.
   */
  Handler handler2 = new Handler();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Events are matched by message string, and each string selects one branch. The close event
    // fakes a tap on room_box_left, which finishes the activity. The info-update event replaces
    // the box and retitles the screen, but only when the payload is a non-null BoxBean.
    subscribe =
        RxBus.getDefault()
            .take(EventBusEntity.class)
            .subscribe(
                new Action1<EventBusEntity>() {
                  @Override
                  public void call(EventBusEntity bean) {
                    if (bean.getMsg().equals("EVENT_ROOM_BOX_CLOSE")) {
                      room_box_left.performClick();
                    }
                    if (bean.getMsg().equals("EVENT_ROOM_BOX_RED_BAG_UPDATE")) {
                      bean.getData();
                    }
                    if (bean.getMsg().equals("EVENT_ROOM_BOX_INFO_UPDATE")) {
                      BoxBean data = (BoxBean) bean.getData();
                      if (data != null) {
                        setBoxChatData(data);
                      }
                    }
                  }
                });
  }

  /**
   * Stores the new box, then redraws the title through getBoxBean. This needs initView to have
   * bound room_box_name.
   */
  public void setBoxChatData(BoxBean resObj) {
    setBoxBean(resObj);
    room_box_name.setText(getBoxBean().getName());
  }

  /**
   * One vote-reply dialog is built lazily and reused. Each show clears the previous text and
   * titles the dialog with the option at position, so position must be a valid index into
   * getOption().
   */
  public void showDialog(ChatBoxVoteBean chatBoxVoteBean, int position) {
    if (dialogBoxVoteReply == null) {
      dialogBoxVoteReply = new DialogBoxVoteReply(getContext(), this, true);
    }
    dialogBoxVoteReply.setData2(chatBoxVoteBean);
    dialogBoxVoteReply.setType(position);
    dialogBoxVoteReply.vote_reply_ed.setText("");
    dialogBoxVoteReply.vote_reply_title.setText(chatBoxVoteBean.getOption().get(position));
    dialogBoxVoteReply.show();
  }

  /**
   * Callback from the vote-reply dialog; type2 is the option index set in showDialog. An index at
   * or beyond the option count sends nothing. Otherwise the vote id, the option text and the
   * dialog itself are handed to the presenter.
   */
  @Override
  public void submit(String text, ChatBoxVoteBean chatBoxVoteBean, int type2) {
    if (chatBoxVoteBean.getOption().size() > type2)
      getPresenter()
          .rquestVoteReply(
              text,
              chatBoxVoteBean.getVoteid(),
              chatBoxVoteBean.getOption().get(type2),
              dialogBoxVoteReply);
  }

  @Override
  public void initView() {
    // Views are bound first, because initRecycle needs chat_rv and getChatHeight needs chat_rl.
    super.initView();
    box_chat_game = get(R.id.box_chat_game);
    box_chat_first_ll = (LinearLayout) get(R.id.box_chat_first_ll);
    box_chat_game_ll = (LinearLayout) get(R.id.box_chat_game_ll);
    box_chat_more_ll = (LinearLayout) get(R.id.box_chat_more_ll);
    box_chat_yaoqing = get(R.id.box_chat_yaoqing);
    room_box_left = (ImageView) get(R.id.room_box_left);
    room_box_name = get(R.id.room_box_name);
    chat_bottom_rl = (LinearLayout) get(R.id.chat_bottom_rl);
    chat_rv = (RecyclerView) get(R.id.chat_rv);
    chat_et = get(R.id.chat_et);
    chat_send_btn = get(R.id.chat_send_btn);
    initRecycle();
    getChatHeight();
    get(R.id.box_chat_red_bag_rl).setVisibility(View.VISIBLE);
    // The rule link stays visible until the stored value equals SP_RULE_CHAT. The rule dialog
    // writes that value when accepted.
    String string = (String) SPHelp.getUserParam("SP_RULE_CHAT", "");
    get(R.id.chat_shequ_rule).setVisibility(string.equals("SP_RULE_CHAT") ? View.GONE : View.VISIBLE);
  }

  @Override
  public void initData() {
    super.initData();
    // Logged-in users on a visible page load box data with mode 4. The logged-out case is handled
    // in setUserVisibleHint.
    if (getUserVisibleHint() && UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
      getPresenter().requestBoxData(4);
    }
  }

  @Override
  public void setListener() {
    super.setListener();
    // Every id listed here goes to onClick. onClick applies the login gate to the input-related
    // ids and collapses panels for all of them.
    setOnClickListener(
        this,
        new int[] {
          R.id.chat_send_btn,
          R.id.chat_bottom_rl,
          R.id.chat_et,
          R.id.box_chat_face,
          R.id.box_chat_game,
          R.id.box_chat_more,
          R.id.box_chat_image,
          R.id.box_chat_yaoqing,
          R.id.box_chat_red_bag_rl,
          R.id.box_chat_toupiao,
          R.id.box_chat_toupiao_rl,
          R.id.box_chat_setting,
          R.id.dialog_yqk_game_cmh,
          R.id.dialog_yqk_game_zjd,
          R.id.box_chat_more_ll,
          R.id.box_chat_game_ll,
          R.id.box_chat_first,
          R.id.chat_shequ_rule,
          R.id.room_box_left,
          R.id.room_box_right
        });
  }

  /**
   * true enables typing; false drops the keyboard listener and makes the field unfocusable. The
   * keyboard helper is built again the next time typing is enabled.
   */
  public void setSendBtnState(boolean disEnable) {
    if (disEnable) {
      if (hideKeyboard == null)
        hideKeyboard =
            new HideKeyboard(getActivity())
                .init()
                .setHeightListener(
                    new HideKeyboard.HeightListener() {
                      @Override
                      public void onHeightChanged(int ViewHeight) {
                        // Lifts the bottom bar by the keyboard height. When the reported height
                        // returns to 0, the bar drops back into place.
                        chat_bottom_rl.setTranslationY(-ViewHeight);
                        if (ViewHeight > 0) {
                          flag_keyboard = true;
                          // chat_et is in neither exception list of hihtView, so opening the
                          // keyboard collapses both the game panel and the more panel.
                          hihtView(chat_et);
                        } else {
                          flag_keyboard = false;
                        }
                      }
                    });
      chat_et.setFocusable(true);
      // 这个属性为了保证在点击空白Touch事件时，EditText不再具有焦点,所以默认要设一个false，当点击到EditText本身时，在把他设为true
      chat_et.setFocusableInTouchMode(true);
    } else {
      if (hideKeyboard != null) {
        hideKeyboard.dismiss();
        hideKeyboard = null;
      }
      chat_et.setFocusable(false);
      chat_et.setFocusableInTouchMode(false);
    }
  }

  /**
   * True means chat is blocked: either the user is logged out or setData has not yet supplied a
   * token. For example, a logged-in user with an empty chattoken still gets true.
   */
  public boolean checkLogin() {
    return !UserDataManager.newInstance().getUserInfo().isLoginStatus()
        || TextUtils.isEmpty(chattoken);
  }

  /**
   * Returns true when typing is allowed and switches the input to match. With id 1, a blocked user
   * is also sent to the login screen, with 1 and 80 passed as they stand. onClick treats a false
   * result as the end of the tap.
   */
  public boolean changeEdLogin(int id) {
    boolean disEnable = checkLogin();
    JLog.e("====0=changeChatUi==" + chat_et.isFocused());
    JLog.e("====1=changeChatUi==" + !TextUtils.isEmpty(chattoken));
    JLog.e("====2=changeChatUi==" + disEnable);
    JLog.e("====2=changeChatUi==" + id);
    JLog.e("====3=changeChatUi==" + UserDataManager.newInstance().getUserInfo().isLoginStatus());
    if (id == 1 && disEnable) {
      LoginActivity.luanchActivity(getContext(), 1, 80);
    }
    setSendBtnState(!disEnable);
    JLog.e("====4=changeChatUi==" + disEnable);
    return !disEnable;
  }

  /**
   * Collapses each panel unless the tapped view belongs to it: game-panel ids keep
   * box_chat_game_ll, and more-panel ids keep box_chat_more_ll. Any other view, such as chat_rv or
   * chat_et, collapses both. For example, tapping box_chat_image hides only the game panel.
   */
  public void hihtView(View view) {
    if (view.getId() != R.id.box_chat_game
        && view.getId() != R.id.dialog_yqk_game_cmh
        && view.getId() != R.id.dialog_yqk_game_zjd
        && view.getId() != R.id.box_chat_game_ll) {
      box_chat_game_ll.setVisibility(View.GONE);
    }
    if (view.getId() != R.id.box_chat_more
        && view.getId() != R.id.box_chat_image
        && view.getId() != R.id.box_chat_red_bag_rl
        && view.getId() != R.id.box_chat_yaoqing
        && view.getId() != R.id.box_chat_toupiao
        && view.getId() != R.id.box_chat_toupiao_rl
        && view.getId() != R.id.box_chat_setting
        && view.getId() != R.id.box_chat_more_ll) {
      box_chat_more_ll.setVisibility(View.GONE);
    }
  }

  /**
   * True while the keyboard height listener reports a positive height. The more and game buttons
   * read it to decide whether to wait for the keyboard to close before toggling.
   */
  boolean flag_keyboard;

  /**
   * Builds the share dialog once, and its confirm starts sharing through initWcpfu. The box name
   * is written again on every show because the box can change through RxBus.
   */
  public void initShareDialog() {
    if (dialogBoxShare == null) {
      dialogBoxShare =
          new DialogBoxShare(
              getContext(),
              new DialogBoxShare.DialogBoxJoinListener() {
                @Override
                public void submit() {
                  initWcpfu();
                }
              },
              true);
    }
    dialogBoxShare.box_share_box_name.setText(getBoxBean().getName());
    dialogBoxShare.show();
  }

  /**
   * The share helper is created, and the point-up report sent, only on first use. Glide loads the
   * logo as a bitmap. Success shares with that image and failure shares the same link without one,
   * so sharing goes ahead either way.
   */
  public void initWcpfu() {
    if (weChatPayForUtil == null) {
      weChatPayForUtil = new WeChatPayForUtil(getContext());
      BaseApplication.getInstance().getPointUp("邀请分享");
    }
    Glide.with(this)
        .asBitmap()
        .load(R.drawable.ic_share_logo)
        .into(
            new CustomTarget<Bitmap>() {
              @Override
              public void onResourceReady(
                  Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The box id, box name, owner nickname, password and namiid are serialized to
                // JSON. The JSON is then URI-encoded as the boxData query value, so braces and
                // quotes survive inside the URL.
                String object =
                    JsonManager.beanToJson(
                        new WakeUpBean()
                            .setBoxid(getBoxBean().getBoxid())
                            .setBoxName(getBoxBean().getName())
                            .setMasterName(
                                UserDataManager.newInstance().getUserInfo().getNickname())
                            .setPwd(getBoxBean().getPwd())
                            .setNamiid(getBoxBean().getNamiid()));
                String url = "http://www.sportapp.example/share/?boxData=" + Uri.encode(object);
                String title = getString(R.string.box_share_title);
                String content = getString(R.string.box_share_desc);
                // Both branches pass 7 and 0 to share; only the image argument differs.
                weChatPayForUtil.share(7, resource, url, title, content, 0);
              }

              @Override
              public void onLoadFailed(@Nullable Drawable errorDrawable) {
                String object =
                    JsonManager.beanToJson(
                        new WakeUpBean()
                            .setBoxid(getBoxBean().getBoxid())
                            .setBoxName(getBoxBean().getName())
                            .setMasterName(
                                UserDataManager.newInstance().getUserInfo().getNickname())
                            .setPwd(getBoxBean().getPwd())
                            .setNamiid(getBoxBean().getNamiid()));
                String url = "http://www.sportapp.example/share/?boxData=" + Uri.encode(object);
                String title = getString(R.string.box_share_title);
                String content = getString(R.string.box_share_desc);
                weChatPayForUtil.share(7, null, url, title, content, 0);
              }

              // The bitmap is used only inside onResourceReady, so nothing needs releasing when
              // the load is cleared.
              @Override
              public void onLoadCleared(@Nullable Drawable placeholder) {}
            });
  }

  @Override
  public void onClick(View view) {
    // The login gate runs first for the input-related ids. Next the rule link may take the tap,
    // then hihtView collapses panels, and only then does the switch act.
    if ((view.getId() == R.id.chat_send_btn
            || view.getId() == R.id.chat_et
            || view.getId() == R.id.box_chat_face
            || view.getId() == R.id.box_chat_more
            || view.getId() == R.id.box_chat_game)
        && !changeEdLogin(1)) {
      return;
    }
    // Until the rules are accepted, this hides the keyboard and shows the rule dialog, which is
    // built once. Accepting stores the value and hides the link. After that the tap falls through
    // to the switch, which has no case for this id.
    if (view.getId() == R.id.chat_shequ_rule) {
      String string = (String) SPHelp.getUserParam("SP_RULE_CHAT", "");
      if (!string.equals("SP_RULE_CHAT")) {
        hideInput();
        if (dialogRuleSheQu == null)
          dialogRuleSheQu =
              new DialogRuleSheQu(
                  getContext(),
                  2,
                  true,
                  new DialogRuleSheQu.Listener() {
                    @Override
                    public void submit() {
                      SPHelp.setUserParam("SP_RULE_CHAT", "SP_RULE_CHAT");
                      get(R.id.chat_shequ_rule).setVisibility(View.GONE);
                      dialogRuleSheQu.dismiss();
                    }
                  });
        dialogRuleSheQu.show();
        return;
      }
    }
    hihtView(view);
    switch (view.getId()) {
      case R.id.chat_send_btn:
        // Empty text sends nothing. The shared chatBean and sendMsgBean fields are overwritten on
        // every send. The ChatBean (c 1 plus the sender's profile) is serialized into the
        // envelope's data, addressed to the box id, with nosave 0 and request type 1.
        if (!TextUtils.isEmpty(chat_et.getText().toString())) {
          String msg = chat_et.getText().toString();
          String data =
              JsonManager.beanToJson(
                  chatBean
                      .setC(1)
                      .setToken(chattoken)
                      .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                      .setMsg(msg)
                      .setGold(UserDataManager.newInstance().getUserInfo().getGold())
                      .setVip(UserDataManager.newInstance().getUserInfo().getVip())
                      .setIconurl(UserDataManager.newInstance().getUserInfo().getIconurl())
                      .setViplevel(UserDataManager.newInstance().getUserInfo().getViplevel())
                      .setNickname(UserDataManager.newInstance().getUserInfo().getNickname()));
          getPresenter()
              .requestSendData(
                  sendMsgBean
                      .setFlag(0)
                      .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                      .setTo(getBoxBean().getBoxid() + "")
                      .setNosave(0)
                      .setToken(chattoken)
                      .setGame("")
                      .setData(data),
                  1);
          // The field is cleared and the keyboard hidden as soon as the request is issued, whether
          // or not it succeeds.
          chat_et.setText("");
          hideInput();
        }
        break;
      case R.id.chat_et:
        break;
      case R.id.box_chat_image:
        JUtils.Toast("图片");
        break;
      case R.id.box_chat_face:
        hideInput();
        JUtils.Toast("表情");
        break;
      case R.id.dialog_yqk_game_cmh:
        getPresenter().getGameUrl("manghe");
        break;
      case R.id.dialog_yqk_game_zjd:
        getPresenter().getGameUrl("dianqiu");
        break;
      case R.id.box_chat_game:
        startGameMenu();
        break;
      case R.id.box_chat_more:
        // With the keyboard open, it is hidden first and the panel toggles 300 ms later. Otherwise
        // the panel would appear while the keyboard is still closing. box_chat_yaoqing is shown
        // for box type 1 or 2, or identidy 1.
        if (flag_keyboard) {
          hideInput();
          handler2.postDelayed(
              new Runnable() {
                @Override
                public void run() {
                  box_chat_yaoqing.setVisibility(
                      getBoxBean().getBoxtype() == 2
                              || getBoxBean().getBoxtype() == 1
                              || getBoxBean().getIdentidy() == 1
                          ? View.VISIBLE
                          : View.GONE);
                  box_chat_more_ll.setVisibility(
                      box_chat_more_ll.getVisibility() == View.VISIBLE
                          ? View.GONE
                          : View.VISIBLE);
                }
              },
              300);
        } else {
          box_chat_yaoqing.setVisibility(
              getBoxBean().getBoxtype() == 2
                      || getBoxBean().getBoxtype() == 1
                      || getBoxBean().getIdentidy() == 1
                  ? View.VISIBLE
                  : View.GONE);
          box_chat_more_ll.setVisibility(
              box_chat_more_ll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        break;
      case R.id.box_chat_red_bag_rl:
        JLog.e(getBoxBean().toString());
        // Opens the red-packet menu for the current box; the 0 is passed as it stands.
        RedBagMenuActivity.luanchActivity(getContext(), 0, getBoxBean());
        break;
      case R.id.box_chat_first:
      case R.id.box_chat_yaoqing:
        initShareDialog();
        break;
      case R.id.box_chat_toupiao_rl:
      case R.id.box_chat_toupiao:
        // Reads matchType from boxChatActivity, so setBoxChatActivity must have been called.
        VoteMenuActivity.luanchActivity(
            getContext(), 0, getBoxBean().getBoxid(), getBoxChatActivity().matchType);
        break;
      case R.id.box_chat_setting:
        BoxSettingActivity.luanchActivity(getContext(), 0, getBoxBean());
        break;
      case R.id.room_box_left:
      case R.id.room_box_right:
        // Both header buttons leave by finishing the host activity. The RxBus close event ends up
        // here too, through room_box_left.
        getActivity().finish();
        break;
    }
  }

  /**
   * Toggles the game panel with the same hide-keyboard-then-wait-300-ms step as the more button,
   * so the panel does not open under a closing keyboard.
   */
  public void startGameMenu() {
    if (flag_keyboard) {
      hideInput();
      handler2.postDelayed(
          new Runnable() {
            @Override
            public void run() {
              box_chat_game_ll.setVisibility(
                  box_chat_game_ll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
          },
          300);
    } else {
      box_chat_game_ll.setVisibility(
          box_chat_game_ll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * Chat token from setData with type 1. An empty value means none has arrived yet: checkLogin
   * treats that as blocked, and it stops the rspjoinzhibo branch.
   */
  String chattoken = "";
  /**
   * Reused objects for outgoing chat. Each send overwrites their fields, so values read after a
   * later send reflect that send.
   */
  ChatBean chatBean = new ChatBean();
  SendMsgBean sendMsgBean = new SendMsgBean<>();

  /**
   * Builds a frame by code and writes it straight to the socket: 31 joins the box (hid joinzhibo,
   * box id in zhibo), 3 logs in (hid login), 2 sends msg unchanged, and 1 fills the ChatBean
   * stored under SP_ROOM_CHAT_INFO with c 1 and msg. Any other code yields an empty string. With
   * no socket or a closed one, the frame is dropped without error or retry.
   */
  public void sendMsg(String msg, int typeSend) {
    UserDataBean userInfo = UserDataManager.newInstance().getUserInfo();
    final String data;
    switch (typeSend) {
      case 31:
        data =
            JsonManager.beanToJson(
                new SendMsgBean<String[]>()
                    .setToken(chattoken)
                    .setAct(userInfo.getUserid())
                    .setHid("joinzhibo")
                    .setZhibo(new String[] {getBoxBean().getBoxid() + ""}));
        break;
      case 2:
        data = msg;
        break;
      case 3:
        data =
            JsonManager.beanToJson(
                new SendMsgBean()
                    .setToken(chattoken)
                    .setAct(userInfo.getUserid())
                    .setHid("login"));
        break;
      case 1:
        // This branch reads the first adapter row and the stored ChatBean JSON, so both must exist
        // before code 1 is used.
        JLog.e(adapter.list.get(0).toString());
        ChatBean chat =
            JsonManager.jsonToBean(
                (String) SPHelp.getUserParam("SP_ROOM_CHAT_INFO", ""), ChatBean.class);
        JLog.e(chat.toString());
        JLog.e((String) SPHelp.getUserParam("SP_ROOM_CHAT_INFO", ""));
        chat.setC(1).setMsg(msg);
        data = JsonManager.beanToJson(chat);
        break;
      default:
        data = "";
        break;
    }
    if (client != null && client.isOpen()) {
      JLog.e(data);
      client.send(data);
    }
  }

  /**
   * Handles server frames, which are expected as JSON objects with err, hid and data. A non-empty
   * err is shown as a toast and the frame is otherwise ignored. Unknown hid values are ignored.
   */
  @Override
  public void onMessage(String message) {
    JLog.e("onMessage：" + message);
    // {"data":"","err":"","hid":"rsplogin"}
    try {
      JSONObject jsonObject = new JSONObject(message);
      String data = "";
      String err = jsonObject.optString("err");
      String hid = jsonObject.optString("hid");
      SendMsgBean sendMsgBean = new SendMsgBean().setErr(err).setHid(hid);
      if (!TextUtils.isEmpty(sendMsgBean.getErr())) {
        JUtils.Toast(sendMsgBean.getErr() + "");
        return;
      }
      // Login accepted: reply with the join frame for this box, which later produces rspjoinzhibo.
      if (sendMsgBean.getHid().equals("rsplogin")) sendMsg("", 31);
      else if (sendMsgBean.getHid().equals("rspjoinzhibo")) {
        // The replay runs only while wbFlag is false and a token exists, so it happens on the
        // first join but not after a heartbeat reconnect.
        if (!wbFlag && !TextUtils.isEmpty(chattoken)) {
          try {
            if (getPresenter() != null
                && getPresenter().boxVmBeans != null
                && getPresenter().boxVmBeans.size() > 0) {
              // Each entry becomes a ChatBean according to its flag. Flag 1 holds a JSON wrapper
              // whose data field is ChatBean JSON, flag 2 holds ChatBean JSON directly, and flag 3
              // with an empty msg carries a ready bean in msg2. Beans with c 0 are skipped; all
              // others are posted with what 456 in list order.
              for (int i = 0; i < getPresenter().boxVmBeans.size(); i++) {
                BoxVmBean boxVmBean = getPresenter().boxVmBeans.get(i);
                if (!TextUtils.isEmpty(boxVmBean.getMsg())) {
                  JLog.e("aaaa===" + boxVmBean.getMsg());
                  ChatBean chatBean2 = null;
                  JSONObject jsonObject2 = null;
                  if (boxVmBean.getFlag() == 1) {
                    jsonObject2 = new JSONObject(boxVmBean.getMsg());
                    data = jsonObject2.optString("data");
                    chatBean2 = JsonManager.jsonToBean(data, ChatBean.class);
                    JLog.e("aaaa===" + chatBean2.toString());
                    if (chatBean2.getC() != 0) {
                      Message msg2 = new Message();
                      msg2.what = 456;
                      msg2.obj = chatBean2;
                      handler.sendMessage(msg2);
                    }
                  } else if (boxVmBean.getFlag() == 2) {
                    chatBean2 = JsonManager.jsonToBean(boxVmBean.getMsg(), ChatBean.class);
                    JLog.e("aaaa===" + chatBean2.toString());
                    if (chatBean2.getC() != 0) {
                      Message msg2 = new Message();
                      msg2.what = 456;
                      msg2.obj = chatBean2;
                      handler.sendMessage(msg2);
                    }
                  }
                } else {
                  if (boxVmBean.getFlag() == 3) {
                    ChatBean chatBean2 = boxVmBean.getMsg2();
                    JLog.e("aaaa===" + chatBean2.toString());
                    if (chatBean2.getC() != 0) {
                      Message msg2 = new Message();
                      msg2.what = 456;
                      msg2.obj = chatBean2;
                      handler.sendMessage(msg2);
                    }
                  }
                }
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
            JUtils.Toast("获取历史消息异常");
          }
          // Sends a ChatBean with c 3 and the user's profile through the presenter. It uses nosave
          // 1 and request type 0, where a typed message uses nosave 0 and type 1.
          String data2 =
              JsonManager.beanToJson(
                  new ChatBean()
                      .setC(3)
                      .setToken(chattoken)
                      .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                      .setGold(UserDataManager.newInstance().getUserInfo().getGold())
                      .setIconurl(UserDataManager.newInstance().getUserInfo().getIconurl())
                      .setVip(UserDataManager.newInstance().getUserInfo().getVip())
                      .setViplevel(UserDataManager.newInstance().getUserInfo().getViplevel())
                      .setNickname(UserDataManager.newInstance().getUserInfo().getNickname()));
          getPresenter()
              .requestSendData(
                  this.sendMsgBean
                      .setFlag(0)
                      .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                      .setGame("")
                      .setTo(getBoxBean().getBoxid() + "")
                      .setNosave(1)
                      .setToken(chattoken)
                      .setData(data2),
                  0);
        }
      } else if (sendMsgBean.getHid().equals("msg")) {
        try {
          // Live messages carry the ChatBean JSON as a string inside data.data. If the data object
          // is missing, optJSONObject returns null, and the resulting exception is caught and
          // shown as a toast.
          data = jsonObject.optJSONObject("data").optString("data");
          JLog.e(data);
          ChatBean chatBean2 = JsonManager.jsonToBean(data, ChatBean.class);
          JLog.e(chatBean2.toString());
          Message msg2 = new Message();
          msg2.what = 456;
          msg2.obj = chatBean2;
          handler.sendMessage(msg2);
        } catch (Exception e) {
          e.printStackTrace();
          JUtils.Toast("解析msg异常！");
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Created on the thread that constructs the fragment, so messages posted from the socket
   * callback run on that thread. Incoming chat reaches the adapter only from here.
   */
  @SuppressLint("HandlerLeak")
  Handler handler =
      new Handler() {
        @Override
        public void handleMessage(Message msg) {
          if (msg.what == 456) {
            // 接受消息
            ChatBean chatBean2 = (ChatBean) msg.obj;
            JLog.e(chatBean2.toString());
            JLog.e(chatBean2.getDuser().toString());
            // A message whose duser list contains the current user id is dropped for this user.
            // Any other message is appended, and the list scrolls to its last row.
            if (chatBean2.getDuser().contains(UserDataManager.newInstance().getUserInfo().getUserid()))
              JLog.e("收不到消息哦耶！");
            else {
              adapter.setData2(chatBean2);
              chat_rv.scrollToPosition(adapter.getItemCount() - 1);
              // box_chat_first_ll shows only while the list holds at most one row and the box is
              // type 1 or 2 or has identidy 1. For example, it hides once a second message
              // arrives.
              box_chat_first_ll.setVisibility(
                  (adapter.list.size() <= 1
                          && (getBoxBean().getBoxtype() == 2
                              || getBoxBean().getBoxtype() == 1
                              || getBoxBean().getIdentidy() == 1))
                      ? View.VISIBLE
                      : View.GONE);
              JLog.e(adapter.list.size() + "");
            }
          }
        }
      };

  /**
   * Runs only the heartbeat. setData removes the runnable before posting it, so repeated calls
   * keep a single loop.
   */
  private Handler mHandler = new Handler();
  private Runnable heartBeatRunnable =
      new Runnable() {
        @Override
        public void run() {
          // Open socket: send the heartbeat frame. Otherwise reconnect on a separate thread, then
          // log in again, which restarts the handshake in onMessage.
          if (client != null && client.isOpen()) {
            client.send("heart5.1.8_30");
          } else {
            wbFlag = true;
            JLog.e("wb关闭");
            // Captures the socket being reconnected. If initSocketClient has replaced client by
            // the time reconnection finishes, that old socket is closed instead of logged in.
            final JWebSocketClient c = client;
            c.reconnectInBackground(new Runnable() {
              @Override
              public void run() {
                if (c == client) sendMsg("", 3);
                else c.close();
              }
            });
          }
          // Reschedules in both branches, so the loop runs until onDestroy clears mHandler or
          // reconnectWs removes it.
          mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
      };

  /**
   * Always closes and drops the previous socket first, so at most one client is held. The
   * connection-lost timeout is then set to 60 * 60 * 24 = 86400.
   */
  public void initSocketClient() {
    closeConnect();
    URI uri = URI.create("wss://www.sportapp.example/chat/chat");
    JLog.e(uri.toString());
    client = new JWebSocketClient(uri, this);
    JLog.e(client.getConnectionLostTimeout() + "");
    client.setConnectionLostTimeout(60 * 60 * 24);
  }

  /**
   * Called once a chat token is available. Type 1 stores the token, and other types keep the old
   * one. A new socket is connected synchronously and the login frame sent, which starts the
   * handshake in onMessage. If the wait is interrupted, the heartbeat is still scheduled and will
   * reconnect the unopened socket.
   */
  public void setData(String data, int tyepe) {
    if (tyepe == 1) chattoken = data;
    try {
      initSocketClient();
      client.connectBlocking();
      sendMsg("", 3);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    mHandler.removeCallbacks(heartBeatRunnable);
    mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
  }

  /**
   * Errors from close are only logged. client is nulled in finally either way, so later sendMsg
   * calls skip sending.
   */
  private void closeConnect() {
    try {
      if (null != client) {
        client.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      client = null;
    }
  }

  /**
   * Stops the heartbeat, then reconnects on a new thread because reconnectBlocking waits until the
   * connection attempt ends.
   */
  private void reconnectWs() {
    mHandler.removeCallbacks(heartBeatRunnable);
    new Thread() {
      @Override
      public void run() {
        try {
          //   重连
          client.reconnectBlocking();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }.start();
  }

  /** 显示软键盘 */
  public void showInput(EditText et) {
    // Focus comes first, because the input method shows the keyboard for the focused view.
    et.requestFocus();
    InputMethodManager imm =
        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
  }

  /** 隐藏软键盘 */
  protected void hideInput() {
    // Uses the decor view's window token, so the keyboard is hidden whichever view holds focus. If
    // the decor view does not exist yet, nothing happens.
    InputMethodManager imm =
        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    View v = getActivity().getWindow().peekDecorView();
    if (null != v) {
      imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  public void initRecycle() {
    // The adapter starts on an empty LinkedList and gains rows through setData2 in the handler.
    adapter = new BoxChatAdapter(this, new LinkedList<>());
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    chat_rv.setLayoutManager(linearLayoutManager);
    chat_rv.setHasFixedSize(true);
    chat_rv.setAdapter(adapter);
    // On finger up, both panels collapse, because chat_rv is in neither exception list. Returning
    // false lets scrolling and row clicks proceed.
    chat_rv.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) hihtView(view);
            return false;
          }
        });
  }

  /**
   * Height of chat_rl in pixels, captured once after the first layout; it is 0 before then.
   */
  int gameHeight;

  /**
   * The listener removes itself after the first layout pass, so later resizes such as keyboard
   * lifts do not change gameHeight.
   */
  public void getChatHeight() {
    View chat_rl = get(R.id.chat_rl);
    ViewTreeObserver vto = chat_rl.getViewTreeObserver();
    vto.addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            gameHeight = chat_rl.getHeight();
            JLog.e(gameHeight + "");
            chat_rl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          }
        });
  }

  /**
   * Clears the open guard first so the next packet can be opened, then closes the dialog through
   * its close button's click handler.
   */
  public void closeRedBagOpenDialog() {
    flag_redBag_poen = false;
    if (dialogBoxRedBag != null && dialogBoxRedBag.isShowing()) {
      dialogBoxRedBag.box_red_bag_close.performClick();
    }
  }

  /**
   * Closes the result dialog through its close button, only when it exists and is showing.
   */
  public void closeRedBagOpenDialog2() {
    if (dialogBoxRedBag2 != null && dialogBoxRedBag2.isShowing()) {
      dialogBoxRedBag2.box_red_bag_close.performClick();
    }
  }

  /**
   * One dialog is reused for every packet, and setData swaps in the new bean. On open, the button
   * spins with repeat count -1 (indefinitely), and 500 ms later the open request goes out with
   * type 1 and the packet id. The label depends on whether rptype is 0.
   */
  public void initRedBagOpenDialog(ChatBean bean) {
    JLog.e("11setBoxChatRedBagUi" + bean.getRedpacket().getId() + "===");
    if (dialogBoxRedBag == null) {
      dialogBoxRedBag =
          new DialogBoxRedBag(
              getContext(),
              new DialogBoxRedBag.DialogBoxJoinListener() {
                @Override
                public void submit(ChatBean data) {
                  if (flag_redBag_poen) return;
                  flag_redBag_poen = true;
                  if (animation == null) {
                    animation = new AwardRotateAnimation();
                    animation.setRepeatCount(-1);
                  }
                  dialogBoxRedBag.box_red_bag_open.startAnimation(animation);
                  handler2.postDelayed(
                      new Runnable() {
                        @Override
                        public void run() {
                          getPresenter().requestRedBagOpen(1, data.getRedpacket().getId());
                        }
                      },
                      500);
                }
              },
              false);
    }
    dialogBoxRedBag.setData(bean);
    dialogBoxRedBag.box_red_bag_tv.setText(
        (bean.getRedpacket().getRptype() == 0 ? "应豆红包" : "礼物红包"));
    dialogBoxRedBag.show();
  }

  /**
   * Shows the result dialog for a packet. The open button shows only when detail rows exist, so an
   * empty list hides it. The message changes with whether remaincount is above 0, and the label
   * with whether propid is 0. Its submit opens the details screen and then closes this dialog.
   */
  public void initRedBagOpenDialog2(
      RedBagInfoBean res, ArrayList<RedBagDetailsBean> redBagDetailsBeans) {
    if (dialogBoxRedBag2 == null) {
      dialogBoxRedBag2 =
          new DialogBoxRedBag2(
              getContext(),
              new DialogBoxRedBag2.DialogBoxJoinListener() {
                @Override
                public void submit(RedBagInfoBean bean, ArrayList<RedBagDetailsBean> list) {
                  RedBagDetailsActivity.luanchActivity(getView().getContext(), 1, bean, list);
                  closeRedBagOpenDialog2();
                }
              },
              false);
    }
    dialogBoxRedBag2.redpac2 = res;
    dialogBoxRedBag2.redBagDetailsBeans = redBagDetailsBeans;
    dialogBoxRedBag2.box_red_bag_open.setVisibility(
        redBagDetailsBeans.size() > 0 ? View.VISIBLE : View.GONE);
    dialogBoxRedBag2.box_red_bag_desc.setText(
        "很遗憾，此红包" + (res.getRemaincount() > 0 ? "已过期" : "已领完"));
    dialogBoxRedBag2.box_red_bag_tv.setText((res.getPropid() == 0 ? "应豆红包" : "礼物红包"));
    dialogBoxRedBag2.show();
  }

  /**
   * Bound in initView; setSendBtnState, sending and setBoxChatData all use them afterwards.
   */
  EditText chat_et;
  TextView room_box_name;

  @Override
  protected int getLayout() {
    return R.layout.fragment_box_chat;
  }
}
