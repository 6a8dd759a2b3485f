/*
 * Fetches the signed-in user's unused coupons for CardCouponNotUseListFragment and acts on taps.
 * onRefresh posts the user id with the access token. It feeds the "ticket" array to the list's
 * refresh subscriber and writes the summed coupon count into the host CardCouponMenuActivity's
 * first tab. onItemClick branches on the coupon's propid: it opens a match room, opens the VIP
 * menu, or calls getGameUrl, which requests a game address and shows it in a DialogChatGamePlay.
 */
package com.talvilia.sport.ui.function.mine.card;

import android.text.TextUtils;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogChatGamePlay;
import com.talvilia.sport.ui.function.mine.vip.VipMenuActivity;
import com.talvilia.sport.ui.function.room.fb.MatchDetailsRoomActivity;
import com.talvilia.sport.ui.function.task.euro.EuroH5Fragment;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.json.api.RequestYqk;
import com.talvilia.sport.ui.model.CardCouponBean;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.model.YqkGameBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CardCouponNotUseListFragmentPresenter extends BeamListFragmentPresenter<CardCouponNotUseListFragment, CardCouponBean> implements RecyclerArrayAdapter.OnItemClickListener {

    @Override
    protected void onCreateView(CardCouponNotUseListFragment view) {
        super.onCreateView(view);

        // The adapter exists once the view is created, so the click listener is attached here and
        // not earlier.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        CardCouponBean couponBean = getAdapter().getItem(position);

        // Same propid values the view holder labels: 30001 opens a match room, 30002 opens
        // VipMenuActivity with 1, 30000 requests the "manghe" game, and anything else only shows a
        // toast.
        if (couponBean.getPropid() == 30001) {

            // The match passed to the room comes from EuroH5Fragment.xsyd, not from the coupon
            // itself.
            MatchFootBallBean bean = EuroH5Fragment.xsyd();

            MatchDetailsRoomActivity.luanchActivity(getView().getContext(), 0, bean);
        } else if (couponBean.getPropid() == 30002) {
            VipMenuActivity.luanchActivity(getView().getContext(), 1);
        } else if (couponBean.getPropid() == 30000) {
            getGameUrl("manghe");
        } else {
            JUtils.Toast("敬请期待");
        }

    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        RequestOther info = new RequestOther();

        info.setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String json = JsonManager.beanToJson(info);
        JLog.e(json);
        // Sends the access token in the Authorization header; failures from this call are routed
        // to JUtils.toLogin.
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.appserver.example/app/apis/getticketnotuse")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);

                        try {
                            response.optString("ok");
                            int err = response.optInt("err");

                            // err 0 means success; any other value is shown as a toast and the
                            // list is replaced with an empty one, so the refresh still finishes.
                            if (err == 0) {

                                List<CardCouponBean> list = JsonManager.jsonToList(response.optString("ticket"), CardCouponBean.class);

                                // Sums counts across entries, e.g. rows with counts 2 and 3 give
                                // 5, and the first tab then reads 未使用5.
                                int item_num_num = 0;

                                for (CardCouponBean bean : list) {
                                    item_num_num = item_num_num + bean.getCount();
                                }

                                // Casts the host to CardCouponMenuActivity; under another host the
                                // cast throws, and the catch below then shows 9027 and empties the
                                // list.
                                if (getView().getActivity() != null && ((CardCouponMenuActivity) getView().getActivity()).card_copon_menu_tv1 != null) {
                                    ((CardCouponMenuActivity) getView().getActivity()).card_copon_menu_tv1.setText("未使用" + item_num_num
                                    );
                                }
                                JLog.e(list.size() + "=========");
                                // Hands the parsed rows to the list, which ends the refresh
                                // indicator.
                                getRefreshSubscriber().onNext(list);
                            } else {
                                JUtils.ToastError(err);
                                getRefreshSubscriber().onNext(new ArrayList<CardCouponBean>());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            getRefreshSubscriber().onNext(new ArrayList<CardCouponBean>());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // Passes the status code and 2 on to JUtils.toLogin before reporting the
                        // error to the list.
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                        getRefreshSubscriber().onError(null);
                    }
                });

    }

    @Override
    public void onLoadMore() {
        // Adds nothing, since the fragment's config turns load-more off.
        super.onLoadMore();

    }

    /**
     * Posts the game type and user id, with no Authorization header. On success it opens the
     * returned address in a game dialog, and reports a missing address or a nonzero err by toast.
     */
    public void getGameUrl(String gametype) {
        RequestYqk info = new RequestYqk();
        info.setGametype(gametype);

        info.setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String json = JsonManager.beanToJson(info);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://www.appserver.example/app/try/go/gamelogin")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);

                        try {

                            int err = response.optInt("err");
                            // Unlike the ticket call, "ok" here holds the JSON that is parsed into
                            // YqkGameBean.
                            String str = response.optString("ok");
                            // gold is read as the score passed to the dialog, 0 if absent.
                            int score = response.optInt("gold", 0);
                            JLog.e(str);
                            if (err == 0) {

                                YqkGameBean yqkGameBean = JsonManager.jsonToBean(str, YqkGameBean.class);

                                String url = yqkGameBean.getGameUrl();
                                if (!TextUtils.isEmpty(url)) {

                                    // The dialog takes 70 percent of screen height, e.g. 2000 px
                                    // gives 1400; checkWidth derives the width from the screen
                                    // width and that height.
                                    int height = (int) (JUtils.getScreenHeight() * 0.7);
                                    int width = DialogChatGamePlay.checkWidth(JUtils.getScreenWidth(), height);
                                    new DialogChatGamePlay(getView().getContext(), 1, gametype, url, score, width, height).show();

                                    // Runs the "wyx" task only after the dialog has been shown,
                                    // never when the address is empty or err is nonzero.
                                    BaseApplication.getInstance().doTask("wyx");
                                } else {
                                    // An empty address is reported with the bean's code appended
                                    // to the message.
                                    JUtils.Toast("地址不存在" + yqkGameBean.getCode());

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
                        // Transport failures show the HTTP status code through the same error
                        // toast used for err values.
                        JUtils.ToastError(statusCode);
                    }
                });
    }


}
