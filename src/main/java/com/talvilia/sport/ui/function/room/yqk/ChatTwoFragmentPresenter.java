/*
 * Sends asynchronous JSON POST requests for a chat-room fragment and writes the parsed results
 * back into that fragment's fields and UI methods. The two token requests set the fragment's chat
 * token. requestData also starts a room-state refresh through shishigx, and so do successful
 * support, sponsor and type-3 gift-send requests. Every request is tagged with this presenter and
 * takes the user id and access token from UserDataManager. Callbacks reach the fragment only
 * through getView(), so they rely on the fragment still being attached when a response arrives.
 * Non-zero server error codes go to JUtils.ToastError, and exceptions while parsing fall back to
 * the fixed code 9027.
 */
package com.talvilia.sport.ui.function.room.yqk;

import android.text.TextUtils;

import com.cos.frame.base.activity.BeamBaseActivity;
import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogChatGamePlay;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.json.api.RequestYqk;
import com.talvilia.sport.ui.model.ChipBean;
import com.talvilia.sport.ui.model.RoomGift;
import com.talvilia.sport.ui.model.SendMsgBean;
import com.talvilia.sport.ui.model.StandUserBean;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.model.WelfareBean;
import com.talvilia.sport.ui.model.YqkGameBean;
import com.talvilia.sport.ui.model.YqkSupportBean;
import com.talvilia.sport.ui.model.YqkUserSupportBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.tsy.sdk.myokhttp.builder.PostBuilder;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps two pieces of state between calls: a counter of room-state refreshes and a lazily built
 * cache of gift definitions.
 */
public class ChatTwoFragmentPresenter extends Presenter<ChatTwoFragment> {
    /**
     * Incremented on each shishigx call and used only in the log line, so it counts refreshes
     * requested over this presenter's lifetime.
     */
    int i = 0;
    /**
     * Gift definitions keyed by the gift id as a string, for example "3". giftYewu fills it on
     * first use and reuses it until it is empty.
     */
    private HashMap<String, RoomGift> roomGiftHashMap;

    /**
     * 获取聊天的token
     */
    public void requestData() {
        // The progress dialog opened here is dismissed at the start of both callbacks, so every
        // response path closes it.
        BeamBaseActivity ui = (BeamBaseActivity) getView().getActivity();
        ui.getExpansion().showProgressDialog("请稍后...");
        // The body is built by string concatenation around the user id, and the session token is
        // sent as the Authorization header.
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/getchattoken")
                .jsonParams("{\"uid\":\"" + UserDataManager.newInstance().getUserInfo().getUserid() + "\"}")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        BeamBaseActivity ui = (BeamBaseActivity) getView().getActivity();
                        ui.getExpansion().dismissProgressDialog();
                        try {
                            // optInt returns 0 when "err" is missing, so a response without that
                            // key is treated as success.
                            int err = response.optInt("err");
                            String msg = response.optString("ok", "");
                            if (err != 0) {
                                JUtils.ToastError(err);
                                // An empty chattoken is how the fragment is told that no logged-in
                                // token is available.
                                getView().chattoken = "";
                            } else {
                                // Mode 1 marks a logged-in chat token, while requestData2 passes
                                // mode 2 for the trial token.
                                getView().setData(msg, 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            getView().chattoken = "";
                        }
                        // State 2 is applied after both success and server-error responses,
                        // whereas a transport failure sets state 3.
                        getView().changeEdLogin(2);
                        // The room-state refresh runs whatever the token outcome, so room data is
                        // still loaded when no chat token was obtained.
                        shishigx(getView().getBean().getMatchesType());
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        BeamBaseActivity ui = (BeamBaseActivity) getView().getActivity();
                        ui.getExpansion().dismissProgressDialog();
                        getView().changeEdLogin(3);
                        getView().chattoken = "";
                        // As on success, the room state is refreshed even though the token request
                        // failed.
                        shishigx(getView().getBean().getMatchesType());
                    }
                });
    }

    /**
     * 获取试玩聊天的token
     */
    public void requestData2() {
        BeamBaseActivity ui = (BeamBaseActivity) getView().getActivity();
        ui.getExpansion().showProgressDialog("请稍后...");
        // This is the trial variant: it sends no Authorization header and an empty body.
        BaseApplication.getInstance().getMyOkHttp().post().url("https://www.sportapp.example/app/try/go/getchattoken")
                .jsonParams("").tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        BeamBaseActivity ui = (BeamBaseActivity) getView().getActivity();
                        ui.getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            // act and tk are read from the nested "ok" object. A missing key
                            // yields an empty string.
                            String act = response.optJSONObject("ok").optString("act", "");
                            String tk = response.optJSONObject("ok").optString("tk", "");
                            if (err != 0) {
                                JUtils.ToastError(err);
                                getView().tk = "";
                            } else {
                                // act and tk are stored on the fragment before setData(tk, 2), so
                                // they are already set when the fragment handles the token.
                                getView().act = act;
                                getView().tk = tk;
                                getView().setData(tk, 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            getView().tk = "";
                        }
                        // Unlike requestData, this path does not call shishigx after receiving the
                        // token.
                        getView().changeEdLogin(2);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        BeamBaseActivity ui = (BeamBaseActivity) getView().getActivity();
                        ui.getExpansion().dismissProgressDialog();
                        getView().changeEdLogin(3);
                        getView().tk = "";
                    }
                });
    }

    public void getUserInfo() {
        // The request body is the serialized RequestOther holding only the current user id.
        RequestOther requestOther = new RequestOther().setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String json = JsonManager.beanToJson(requestOther);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/getuserdetail")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            // Success is judged by a non-empty "ok" payload rather than by "err".
                            // err is shown only when "ok" is empty.
                            if (!TextUtils.isEmpty(ok)) {
                                giftYewu(ok);
                            } else {
                                JUtils.ToastError(err);
                            }
                            // isRequestFlag is cleared on every path, including exceptions and
                            // failures, so the fragment can issue another details request.
                            getView().isRequestFlag = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            getView().isRequestFlag = false;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // A transport failure is handed to JUtils.toLogin with the status code and
                        // mode 2, instead of a plain toast.
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                        getView().isRequestFlag = false;
                    }
                });
    }

    /**
     * Turns the user-details JSON into the gift dialog's two lists. The backpack list comes from
     * the user's packet and the shop list from LhjUtlis. It then resets the dialog's selection,
     * team, quantity and menu, and shows it.
     */
    private void giftYewu(String msg) {
        UserDataBean userDataBean = JsonManager.jsonToBean(msg, UserDataBean.class);
        // packet is parsed as a JSON array of [id, count] pairs. For example [[3,2],[7,0]] yields
        // one backpack entry, gift 3 with num 2. Gift 7 is dropped because its count is 0, and ids
        // missing from the gift map are dropped too.
        String packet = userDataBean.getPacket();
        ArrayList<RoomGift> packetList = new ArrayList<>();
        JLog.e(packet);
        try {
            // The map is loaded from the context only when it is null or empty, so later calls
            // reuse the same definitions.
            if (roomGiftHashMap == null || roomGiftHashMap.size() <= 0)
                roomGiftHashMap = LhjUtlis.initGiftMap(getView().getContext());
            JSONArray ja = new JSONArray(packet);
            JLog.e(ja.toString());
            if (ja.length() > 0)
                for (int i = 0; i < ja.length(); i++) {
                    // The casts require each pair's elements to be JSON integers. Any other type
                    // throws and ends the loop.
                    int id = (int) ((JSONArray) ja.get(i)).get(0);
                    int count = (int) ((JSONArray) ja.get(i)).get(1);
                    RoomGift irg = roomGiftHashMap.get(id + "");
                    if (irg != null && count > 0) {
                        // The cached definition is passed through beanToJson and jsonToBean, and
                        // setNum is applied to that result rather than to the map entry.
                        irg = JsonManager.jsonToBean(JsonManager.beanToJson(irg), RoomGift.class);
                        irg.setNum(count);
                        packetList.add(irg);
                    }
                }
        } catch (Exception e) {
            // Parse errors are only logged. The dialog is still shown with whatever backpack
            // entries were added before the error.
            e.printStackTrace();
        }
        // initDialog runs before any dailogGift field is touched.
        getView().initDialog();
        getView().dailogGift.dialog_gift_money.setText(userDataBean.getGold() + "");
        // Both selections are cleared first. The first item of each list is then selected if one
        // exists, so an empty list leaves its selection null.
        getView().dailogGift.packAdapter.gift = null;
        getView().dailogGift.adapter.gift = null;
        List<RoomGift> list = LhjUtlis.initGiftList(getView().getContext());
        if (packetList.size() > 0) {
            packetList.get(0).setFlag(true);
            getView().dailogGift.packAdapter.gift = packetList.get(0);
        }
        if (list.size() > 0) {
            list.get(0).setFlag(true);
            getView().dailogGift.adapter.gift = list.get(0);
        }
        // who equal to "ke" maps to team 2 and anything else to team 1. changeTeamUi is called
        // only when this differs from the dialog's current team.
        int teamType = getView().who.equals("ke") ? 2 : 1;
        if (teamType != getView().dailogGift.teamType) {
            getView().dailogGift.teamType = getView().who.equals("ke") ? 2 : 1;
            getView().dailogGift.changeTeamUi(getView().dailogGift.teamType);
        }
        getView().dailogGift.adapter.setData(list);
        getView().dailogGift.packAdapter.setData(packetList);
        // The send quantity is reset to 1 in the field, the label and both setters, so each
        // opening starts from one.
        getView().dailogGift.num = 1;
        getView().dailogGift.dialog_gift_num_rl_tv.setText("1");
        getView().dailogGift.setLw_num(1);
        getView().dailogGift.setZb_num(1);
        // The current menu is saved and the field is zeroed, then changeMenuUi receives the saved
        // value. The dialog therefore reopens on the same menu while the field starts from 0.
        int type = getView().dailogGift.menuType;
        getView().dailogGift.menuType = 0;
        getView().dailogGift.changeMenuUi(type);
        getView().dailogGift.show();
    }

    /**
     * type selects the follow-up after a successful send. 3 refreshes room state, and any non-zero
     * value runs the "cylt" task. So type 3 does both and type 0 does neither.
     */
    public void requestSendData(SendMsgBean sendMsgBean, int type) {
        String json = JsonManager.beanToJson(sendMsgBean);
        JLog.e("实时===送礼" + type + "====" + json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/sendzhibomsg2")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("实时===送礼返回:" + response);
                        try {
                            int err = response.optInt("err");
                            String msg = response.optString("ok", "");
                            if (err != 0) {
                                // When the server supplies a "data" message it is shown as is.
                                // Otherwise the numeric error code is toasted.
                                String data = response.optString("data");
                                if (!TextUtils.isEmpty(data))
                                    JUtils.Toast(data);
                                else JUtils.ToastError(err);
                            } else {
                                if (type == 3) shishigx(getView().getBean().getMatchesType());
                                if (type != 0)
                                    BaseApplication.getInstance().doTask("cylt");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // A transport failure is handed to JUtils.toLogin with mode 1.
                        JUtils.toLogin(getView().getActivity(), statusCode, 1);
                    }
                });
    }

    /**
     * 支持球队，who 为 ke 时是客队，否则是主队
     */
    public void zhichiSport(String team, String who) {
        // dialog_stand_flag is set before the request is sent, whatever its outcome.
        getView().dialog_stand_flag = true;
        // An empty team name is filled from the room details: "ke" takes the away team's name_zh
        // and any other value takes the home team's. If roomDetailsBean is null, the empty name is
        // sent unchanged.
        if (TextUtils.isEmpty(team) && getView().roomDetailsBean != null) {
            team = (who.equals("ke") ? getView().roomDetailsBean.getAway_team() : getView().roomDetailsBean.getHome_team()).getName_zh();
        }
        BeamBaseActivity ui = (BeamBaseActivity) getView().getActivity();
        ui.getExpansion().showProgressDialog("请稍后...");
        String json = JsonManager.beanToJson(new RequestYqk()
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setNamiid(getView().getBean().getNmId())
                .setTeamname(team)
                .setWho(who));
        // The anonymous handler below needs an effectively final copy, because team may have been
        // reassigned above.
        String finalTeam = team;
        JLog.e("checkProgressa==3==" + json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/usersupport")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("checkProgressa==2==" + response);
                        BeamBaseActivity ui = (BeamBaseActivity) getView().getActivity();
                        ui.getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            String msg = response.optString("ok", "");
                            if (err != 0) {
                                JUtils.ToastError(err);
                            } else {
                                // The joined-team UI is applied only for match types 2 through 7.
                                // The room refresh and the "cylt" task run for every type.
                                if (getView().getBean().getMatchesType() > 1 && getView().getBean().getMatchesType() < 8)
                                    getView().setJoinUi(finalTeam, who);
                                shishigx(getView().getBean().getMatchesType());
                                BaseApplication.getInstance().doTask("cylt");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        BeamBaseActivity ui = (BeamBaseActivity) getView().getActivity();
                        ui.getExpansion().dismissProgressDialog();
                        // The HTTP status code is passed to ToastError here, where the other
                        // branches pass a server error code.
                        JUtils.ToastError(statusCode);
                    }
                });
    }

    /**
     * 赞助
     */
    public void zanzhuSport() {
        BeamBaseActivity ui = (BeamBaseActivity) getView().getActivity();
        ui.getExpansion().showProgressDialog("请稍后...");
        // The sponsor count is taken from the fragment's zanzhuSize at the moment of the call.
        String json = JsonManager.beanToJson(new RequestYqk()
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setNamiid(getView().getBean().getNmId())
                .setCount(getView().zanzhuSize));
        JLog.e("checkProgress===" + json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/usersponsor")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("checkProgress===" + response);
                        BeamBaseActivity ui = (BeamBaseActivity) getView().getActivity();
                        ui.getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            String msg = response.optString("ok", "");
                            if (err != 0) {
                                JUtils.ToastError(err);
                            } else {
                                // zanzhuSize is reset to 1 before zanzhuUi redraws, so the next
                                // sponsorship starts from one.
                                getView().zanzhuSize = 1;
                                JUtils.Toast("赞助成功");
                                getView().zanzhuUi();
                                shishigx(getView().getBean().getMatchesType());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        BeamBaseActivity ui = (BeamBaseActivity) getView().getActivity();
                        ui.getExpansion().dismissProgressDialog();
                        JUtils.ToastError(statusCode);
                    }
                });
    }

    /**
     * Fetches the room's support totals, the user's support, the stand list, the welfare list, the
     * user count and the welfare light, and passes them all to setDataYqk together with the
     * caller's matchType.
     */
    public void shishigx(int matchType) {
        i++;
        JLog.e("实时==size" + i);
        PostBuilder builder = BaseApplication.getInstance().getMyOkHttp().post();
        String url = "";
        // A logged-in user gets the authorized endpoint with the token header. Otherwise the trial
        // endpoint is used without a header.
        if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            url = "https://www.sportapp.example/app/apis/getchatinfo";
            builder.addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token());
        } else {
            url = "https://www.sportapp.example/app/try/go/getchatinfo";
        }
        String json = JsonManager.beanToJson(new RequestYqk()
                .setNamiid(getView().getBean().getNmId())
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e("实时==请求==" + json);
        builder.url(url)
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        try {
                            int err = response.optInt("err");
                            int usercount = response.optInt("usercount");
                            // A default of -1 lets the fragment tell a missing "fulilight" apart
                            // from a value of 0.
                            int fulilight = response.optInt("fulilight", -1);
                            String support = response.optString("support");
                            String usersupport = response.optString("usersupport");
                            String stand = response.optString("stand");
                            String fuli = response.optString("fuli");
                            YqkSupportBean supportBean = JsonManager.jsonToBean(support, YqkSupportBean.class);
                            YqkUserSupportBean usersupportBean = JsonManager.jsonToBean(usersupport, YqkUserSupportBean.class);
                            // An empty "stand" or "fuli" string is replaced by "[]", so jsonToList
                            // receives an empty list rather than an empty string.
                            List<StandUserBean> standlist = JsonManager.jsonToList(TextUtils.isEmpty(stand) ? "[]" : stand, StandUserBean.class);
                            List<WelfareBean> welfare = JsonManager.jsonToList(TextUtils.isEmpty(fuli) ? "[]" : fuli, WelfareBean.class);
                            JLog.e("实时==" + standlist.size() + "===" + welfare.size());
                            // matchType is the value captured when the request was made, not a
                            // fresh read from the fragment.
                            getView().setDataYqk(supportBean, usersupportBean, standlist, matchType, usercount, welfare, fulilight);
                        } catch (Exception e) {
                            // Unlike the other handlers, parse errors here are only logged and
                            // show no toast.
                            e.printStackTrace();
                            JLog.e("9027");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Failures are only logged. The fragment keeps its previous room data.
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });
    }

    // 获取游戏地址
    public void getGameUrl(String type) {
        // The game login goes to the trial endpoint with no Authorization header. Only the game
        // type and the user id are sent.
        String json1 = JsonManager.beanToJson(new RequestYqk()
                .setGametype(type)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(json1);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/try/go/gamelogin")
                .jsonParams(json1 + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            String msg = response.optString("ok");
                            // gold defaults to 0 when absent and is passed straight into the game
                            // dialog.
                            int gold = response.optInt("gold", 0);
                            JLog.e(msg);
                            if (err == 0) {
                                YqkGameBean gameUrlBean = JsonManager.jsonToBean(msg, YqkGameBean.class);
                                String url = gameUrlBean.getGameUrl();
                                if (!TextUtils.isEmpty(url)) {
                                    // The dialog height comes from the fragment's gameHeight. Its
                                    // width is computed by checkWidth from the screen width and
                                    // that height.
                                    int size = getView().gameHeight;
                                    int width = DialogChatGamePlay.checkWidth(JUtils.getScreenWidth(), size);
                                    DialogChatGamePlay dialogPlay = new DialogChatGamePlay(getView().getContext(), type, url, gold, width, size);
                                    dialogPlay.show();
                                } else {
                                    // An empty game URL opens no dialog. A toast is shown with the
                                    // bean's code instead.
                                    JUtils.Toast("地址不存在" + gameUrlBean.getCode());
                                }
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

    // 获取房间碎片奖励
    public void getHaveSuipian() {
        // Requests the first page, offset 0, of at most 5 entries for this room.
        String json1 = JsonManager.beanToJson(new RequestYqk()
                .setNamiid(getView().getBean().getNmId())
                .setOffset(0)
                .setLimit(5));
        JLog.e(json1);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/getuserroomblock")
                .jsonParams(json1 + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            String msg = response.optString("ok");
                            JLog.e(msg);
                            if (err == 0) {
                                List<ChipBean> result = JsonManager.jsonToList(msg, ChipBean.class);
                                // The reward dialog opens only for a non-empty list. An empty
                                // result does nothing and shows no message.
                                if(result.size()>0){
                                    getView().initDialogJiangli(result);
                                }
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
}
