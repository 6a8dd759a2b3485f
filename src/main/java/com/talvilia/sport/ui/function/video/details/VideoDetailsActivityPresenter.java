/*
 * Drives the video details screen: it loads a video's record and its comment pages, nests replies
 * under top-level comments, and posts likes, comments, reports and share events. onRefresh fires
 * htHead and requestData together. requestData fills the list, or falls back to a single flagged
 * placeholder row through displayHeader on any failure or empty page; both paths start playback.
 * onLoadMore pages through comments, marking rows the adapter already holds, and requests again up
 * to three times in a row when a page holds nothing new, with xunhuan counting those retries. Most
 * requests read the activity's bean or obj fields, so the view must be attached before they are
 * called.
 */
package com.talvilia.sport.ui.function.video.details;

import android.text.TextUtils;

import com.cos.frame.base.activity.BeamListActivityPresenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestHt;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.model.ShareBean;
import com.talvilia.sport.ui.model.SubjectTalkDbean;
import com.talvilia.sport.ui.model.VideoBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.MyToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoDetailsActivityPresenter extends BeamListActivityPresenter<VideoDetailsActivity, SubjectTalkDbean>
        implements RecyclerArrayAdapter.OnItemClickListener {

    @Override
    protected void onCreateView(VideoDetailsActivity view) {
        super.onCreateView(view);
        // Registers this presenter as the row-click listener, so taps on comment rows reach
        // onItemClick.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        // Nothing opens when the view's checkHuDong(1) returns false. Otherwise the tapped
        // comment, its adapter position plus one, and the video owner's uid go to the reply
        // screen.
        if (!getView().checkHuDong(1)) {
            return;
        }
        SubjectTalkDbean subjectTalkDbean = getAdapter().getItem(position);
        VideoSecDetailsActivity.luanchActivity(getView(), 0, position + 1, subjectTalkDbean, getView().bean.getUid());
    }


    /**
     * Fallback for when no comments can be shown. It delivers a one-row list holding a
     * SubjectTalkDbean with its flag set, closes the progress dialog and calls startPlay with the
     * current bean, so the video still plays after errors or an empty page.
     */
    public void displayHeader() {
        List<SubjectTalkDbean> list = new ArrayList<>();
        list.add(new SubjectTalkDbean().set_flag(true));
        getRefreshSubscriber().onNext(list);
        getView().getExpansion().dismissProgressDialog();
        //开始播放
        getView().startPlay(getView().bean,0);
    }


    /**
     * Resets the duplicate-skip counter, then requests the video record and the first comment
     * page. The two requests are independent, and their replies may arrive in either order.
     */
    public void onRefresh() {
        super.onRefresh();
        xunhuan = 0;
        htHead();
        requestData();
    }

    public void requestData() {
        // obj is filled with page 0 and the current video id through its chained setters, then
        // serialized as the request body.
        String requestBody = JsonManager.beanToJson(getView().obj.setP(0).setHuatiid(getView().bean.getId()));
        JLog.e(requestBody);

        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportsapp.example/app/try/go/getvideocomment")
                .jsonParams("" + requestBody)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            // A non-zero err shows the error toast and falls back to the
                            // placeholder row, so playback still starts.
                            if (err != 0) {
                                JUtils.ToastError(err);
                                displayHeader();
                            } else {
                                String ok = response.getString("ok");
                                List<SubjectTalkDbean> list = JsonManager.jsonToList(ok, SubjectTalkDbean.class);
                                // An empty page shows the placeholder row instead of an empty
                                // list.
                                if (list.size() <= 0) {
                                    displayHeader();
                                } else {
                                    // Replies are folded under their top-level comments before the
                                    // list is delivered; playback then starts as in displayHeader.
                                    List<SubjectTalkDbean> lists = checkList(list);
                                    getRefreshSubscriber().onNext(lists);
                                    getView().getExpansion().dismissProgressDialog();
                                    JLog.e("" + lists.size());
                                    getView().startPlay(getView().bean, 0);
                                }
                                JLog.e("" + list.size());
                            }
                        } catch (Exception e0) {
                            e0.printStackTrace();
                            JUtils.ToastError(9027);
                            displayHeader();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // The status code goes to JUtils.toLogin with 2 before the placeholder row
                        // is shown.
                        JUtils.toLogin(getView(), statusCode, 2);
                        displayHeader();
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Runs the base load-more step first, then moreData, which reads getCurPage from the base
        // class.
        super.onLoadMore();
        moreData();
    }

    public void moreData() {
        // The server page index is getCurPage() minus one; for example, when getCurPage() returns
        // 2, the request asks for p=1.
        String requestBody = JsonManager.beanToJson(getView().obj.setP(getCurPage() - 1).setHuatiid(getView().bean.getId()));

        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportsapp.example/app/try/go/getvideocomment")
                .jsonParams("" + requestBody)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err != 0) {
                                // A server error delivers an empty list to the load-more
                                // subscriber rather than an error.
                                getMoreSubscriber().onNext(new ArrayList<>());
                            } else {
                                String ok = response.getString("ok");
                                List<SubjectTalkDbean> listAll = JsonManager.jsonToList(ok, SubjectTalkDbean.class);
                                List<SubjectTalkDbean> list = checkList(listAll);
                                int mApiCount = list.size();
                                int mAdapterCount = getAdapter().getAllData().size();
                                int flagCout = 0;
                                // With an empty page or an empty adapter there is nothing to
                                // compare, so the page is delivered as is.
                                if (mApiCount <= 0 || mAdapterCount <= 0) {
                                    getMoreSubscriber().onNext(list);
                                } else {
                                    // mark items already shown; if the whole page was duplicates, load the next page
                                    for (int i = 0; i < mApiCount; i++) {
                                        SubjectTalkDbean mBean = list.get(i);
                                        for (int j = 0; j < mAdapterCount; j++) {
                                            SubjectTalkDbean bean = getAdapter().getAllData().get(j);
                                            // Each new row is compared by id against every adapter
                                            // row. The first match sets its flag and counts once,
                                            // so flagCout never exceeds mApiCount.
                                            if (mBean.getId() == bean.getId()) {
                                                mBean.set_flag(true);
                                                flagCout += 1;
                                                break;
                                            }
                                        }
                                    }
                                    // Example: a 10-row page whose 10 ids are all in the adapter
                                    // gives flagCout 10 == mApiCount. While xunhuan is 0, 1 or 2,
                                    // the counter rises and onLoadMore runs again, so at most
                                    // three such pages are skipped in a row. On the fourth, or on
                                    // any page with a new row, xunhuan returns to 0 and the page
                                    // is delivered, flagged rows included.
                                    if (flagCout == mApiCount && xunhuan < 3) {
                                        xunhuan += 1;
                                        onLoadMore();
                                    } else {
                                        xunhuan = 0;
                                        getMoreSubscriber().onNext(list);
                                    }
                                }
                                JLog.e(mApiCount + "===" + mAdapterCount + "=====" + xunhuan + "====" + flagCout + "====" + list.size());
                            }
                        } catch (Exception e0) {
                            e0.printStackTrace();
                            // Parse failures, like HTTP failures below, report onError with a null
                            // throwable.
                            getMoreSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.toLogin(getView(), statusCode, 2);
                        getMoreSubscriber().onError(null);
                    }
                });
    }

    // number of consecutive pages skipped because they held only duplicates
    int xunhuan;

    // moves replies (hfid != -1) into the secondary list of the preceding top-level comment;
    // replies with no preceding top-level comment on the page stay as rows
    private List<SubjectTalkDbean> checkList(List<SubjectTalkDbean> list) {
        // Example with hfid values [-1 A, 5 r1, -1 B, 7 r2]: the first loop adds r1 to A's secList
        // and r2 to B's, and the second loop removes r1 and r2, returning [A, B]. With [3 r0, -1
        // A], mark is still -1 at r0, so r0 is attached nowhere; hasParent is false, so it stays:
        // [r0, A]. The passed list itself is changed and returned.
        int mark = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getHfid() == -1) {
                mark = i;
            } else if (mark >= 0) {
                list.get(mark).getSecList().add(list.get(i));
            }
        }
        boolean hasParent = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getHfid() == -1) {
                hasParent = true;
            } else if (hasParent) {
                list.remove(i);
                // Stepping i back after remove keeps the loop on the element that shifted into the
                // removed slot.
                i--;
            }
        }
        return list;
    }

    /**
     * Posts a like (type 1, sent with empty text) or a comment (any other type, sent with txt) on
     * the video. Users who are not logged in are sent to LoginActivity with 1, and no request is
     * made.
     */
    public void PinlunHt(String txt, final int type) {
        if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            LoginActivity.luanchActivity(getView(), 1);
            return;
        }
        // The dialog is made non-cancelable, so it stays up until a callback dismisses it; both
        // onSuccess and onFailure do so.
        getView().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) (getView().getExpansion())).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) (getView().getExpansion())).mProgressDialog.setCanceledOnTouchOutside(false);

        RequestHt ht = new RequestHt()
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setHuatiid(getView().bean.getId())
                .setCommentid(-1)
                .setTxt(type == 1 ? "" : txt)
                .setHuatiuid(getView().bean.getUid())
                .setZan(type);
        String requestBody = JsonManager.beanToJson(ht);

        JLog.e(requestBody);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportsapp.example/app/apis/videocomment")
                .jsonParams("" + requestBody)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            int ok = response.optInt("ok");
                            String smg = response.optString("data");
                            // Success needs both err 0 and ok 1. Anything else shows the server's
                            // "data" text when it is non-empty, otherwise the error-code toast.
                            if (err == 0 && ok == 1) {
                                if (type == 1) {
                                    JUtils.Toast("点赞成功");
                                    // The like icon becomes up4 when the button's tag string is
                                    // "hei" and up3 otherwise; a null tag takes the up3 branch.
                                    if (getView().view_video_details_play_zan.getTag() != null && getView().view_video_details_play_zan.getTag().toString().equals("hei")) {
                                        getView().view_video_details_play_zan.setImageResource(R.mipmap.up4);
                                    } else {
                                        getView().view_video_details_play_zan.setImageResource(R.mipmap.up3);
                                    }
                                } else {
                                    JUtils.Toast("评论成功！");
                                    getView().sot_details_ed.setText("");
                                    getView().hideInput();
                                }
                                // After either kind of success the whole screen reloads, so the
                                // counts and the comment list are fetched again.
                                onRefresh();
                            } else {
                                if (!TextUtils.isEmpty(smg)) {
                                    JUtils.Toast(smg);
                                } else {
                                    JUtils.ToastError(err);
                                }
                            }
                        } catch (Exception e0) {
                            e0.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getView().getExpansion().dismissProgressDialog();
                        JUtils.toLogin(getView(), statusCode, 2);
                    }
                });
    }

    /**
     * Reports one comment, sending its topic id from getHtid and its own id. Unlike PinlunHt,
     * there is no login check and no progress dialog.
     */
    public void Report(SubjectTalkDbean item, final int position) {
        RequestHt ht = new RequestHt()
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setHuatiid(item.getHtid())
                .setCommentid(item.getId());
        String requestBody = JsonManager.beanToJson(ht);

        JLog.e(requestBody);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportsapp.example/app/apis/jubaovideo")
                .jsonParams("" + requestBody)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            int ok = response.optInt("ok");
                            if (err == 0 && ok == 1) {
                                JUtils.Toast("举报成功");
                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e0) {
                            e0.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.toLogin(getView(), statusCode, 2);
                    }
                });
    }


    /**
     * Re-fetches the video record by id. On success it replaces the activity's bean and points
     * titleVideoHeader's data at it when that header exists. It then asks the adapter to rebind
     * position 1.
     */
    public void htHead() {
        RequestHt ht = new RequestHt()
                .setId(getView().bean.getId())
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String requestBody = JsonManager.beanToJson(ht);
        JLog.e(requestBody);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportsapp.example/app/try/go/getvideobyid")
                .jsonParams("" + requestBody)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            // zaned is read from the top level of the response, beside "ok", so it
                            // is copied into the parsed bean by hand.
                            boolean isZan = response.optBoolean("zaned");
                            if (err != 0) {
                                JUtils.ToastError(err);
                            } else {
                                String ok = response.getString("ok");
                                VideoBean bean = JsonManager.jsonToBean(ok, VideoBean.class);
                                bean.setZaned(isZan);
                                getView().bean = bean;
                                if (getView().titleVideoHeader != null) {
                                    getView().titleVideoHeader.data = bean;
                                }
                                getAdapter().notifyItemChanged(1);
                            }
                        } catch (Exception e0) {
                            e0.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.toLogin(getView(), statusCode, 2);
                        // On HTTP failure the refresh subscriber receives null.
                        getRefreshSubscriber().onNext(null);
                    }
                });
    }


    /**
     * Reports a share. Logged-in users send their user id with isyouke false; others send the
     * value from getMac() with isyouke true. On success the whole response is parsed as a
     * ShareBean, and a tip shows its addexp and addcoin.
     */
    public void getShareInfo() {
        getView().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) (getView().getExpansion())).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) (getView().getExpansion())).mProgressDialog.setCanceledOnTouchOutside(false);
        RequestOther requestOther = new RequestOther();
        if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            requestOther.setUid(UserDataManager.newInstance().getUserInfo().getUserid()).setIsyouke(false);
        } else {
            requestOther.setUid(BaseApplication.getInstance().getMac()).setIsyouke(true);
        }
        String requestBody = JsonManager.beanToJson(requestOther);

        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportsapp.example/app/try/go/weixinappshare")
                .jsonParams("" + requestBody)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            if (err == 0) {
                                ShareBean bean = JsonManager.jsonToBean(response.toString(), ShareBean.class);
                                new MyToastUtil().Tip(getView(), "分享成功", bean.getAddexp(), bean.getAddcoin());
                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e0) {
                            e0.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // This failure handler passes the HTTP status code itself to the error
                        // toast and does not call toLogin, unlike the other handlers.
                        JUtils.ToastError(statusCode);
                        getView().getExpansion().dismissProgressDialog();
                    }
                });
    }
}
