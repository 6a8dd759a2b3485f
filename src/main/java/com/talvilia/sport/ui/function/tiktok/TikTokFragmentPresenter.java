/*
 * Drives the network side of a TikTokFragment2 video feed: reporting a share, liking, commenting
 * and replying, refreshing a single video, and loading and paging its comments. PinlunHt chains
 * into the others after a successful post: videoDetails for likes and comments, requestData for
 * new comments, and the bottom-sheet adapter's own requestData for replies. requestData and
 * moreData share the fragment's obj request, whose page field p is reset by the first and advanced
 * by the second. Both pass the server list through checkList, which nests replies under top-level
 * comments before the adapter sees them. videoDetails writes a fresh bean into the fragment list
 * and the adapter list at the position current when the request was sent.
 */
package com.talvilia.sport.ui.function.tiktok;

import android.text.TextUtils;

import com.cos.frame.base.activity.BeamBaseActivity;
import com.cos.frame.bijection.Presenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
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

import java.util.List;

import org.json.JSONObject;

public class TikTokFragmentPresenter extends Presenter<TikTokFragment2> {

    //上报分享并显示奖励
    public void getShareInfo() {
        ((BeamBaseActivity) getView().getActivity()).getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        RequestOther requestOther = new RequestOther();
        // A logged-in user is identified by userid with isyouke false. A guest is identified by
        // the value of getMac with isyouke true.
        if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            requestOther.setUid(UserDataManager.newInstance().getUserInfo().getUserid()).setIsyouke(false);
        } else {
            requestOther.setUid(BaseApplication.getInstance().getMac()).setIsyouke(true);
        }
        String jsonStr = JsonManager.beanToJson(requestOther);
        BaseApplication.getInstance().getMyOkHttp().post().url("https://www.sportsapp.example/app/try/go/weixinappshare").jsonParams("" + jsonStr).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject JSONObject) {
                JLog.e("doPostJSON onSuccess JSONObject:" + JSONObject);
                ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                try {
                    int err = JSONObject.optInt("err");
                    if (err == 0) {
                        // The whole response is parsed into ShareBean, not just "ok", and its
                        // addexp and addcoin are shown in the success tip.
                        ShareBean shareBean = JsonManager.jsonToBean(JSONObject.toString(), ShareBean.class);
                        MyToastUtil toastUtil = new MyToastUtil();
                        toastUtil.Tip(getView().getContext(), "分享成功", shareBean.getAddexp(), shareBean.getAddcoin());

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
                ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
            }
        });
    }

    //评论回复点赞
    public void PinlunHt(int pos, VideoBean videoBean, String txt, int type, SubjectTalkDbean ht) {
        // A guest is sent to LoginActivity and the method returns before the progress dialog is
        // shown, so no request goes out.
        if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            LoginActivity.luanchActivity(getView().getActivity(), 1);
            return;
        }

        ((BeamBaseActivity) getView().getActivity()).getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getView().getActivity()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        RequestHt requestHt;
        String jsonStr;
        // Type 1 is a like, sent with empty txt and zan 1. Type 0 is a comment on the video, sent
        // with txt and zan 0. Both use commentid -1 with the video's id and owner uid.
        if (type == 1 || type == 0) {
            requestHt = new RequestHt();
            requestHt.setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                    .setHuatiid(videoBean.getId())
                    .setCommentid(-1)
                    .setTxt(type == 1 ? "" : txt)
                    .setHuatiuid(videoBean.getUid())
                    .setZan(type);
        } else {
            // Any other type is a reply to ht and reads only ht's htid, id and hfuid, so ht must
            // be non-null here while videoBean is not read.
            requestHt = new RequestHt();
            requestHt.setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                    .setHuatiid(ht.getHtid())
                    .setCommentid(ht.getId())
                    .setTxt(txt)
                    .setHuatiuid(ht.getHfuid())
                    .setZan(0);
        }
        jsonStr = JsonManager.beanToJson(requestHt);

        JLog.e(type + "---" + jsonStr);

        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://www.sportsapp.example/app/apis/videocomment").jsonParams("" + jsonStr).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject JSONObject) {
                JLog.e("doPostJSON onSuccess JSONObject:" + JSONObject);
                ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                try {
                    int err = JSONObject.optInt("err");
                    // Success needs both err 0 and ok equal to 1. Anything else shows the server's
                    // data text, or the err code when data is empty.
                    int ok = JSONObject.optInt("ok");
                    String data = JSONObject.optString("data");
                    if (err == 0 && ok == 1) {
                        if (type == 1) {
                            JUtils.Toast("点赞成功");
                            // A like only refreshes the video. A comment also reloads the comment
                            // list with type 1, which refreshes the sheet without calling show
                            // again.
                            videoDetails(videoBean.getId());
                        } else if (type == 0) {
                            JUtils.Toast("评论成功！");
                            videoDetails(videoBean.getId());
                            requestData(videoBean, 1);
                        } else {
                            JUtils.Toast("回复成功！");
                            // A reply reloads only the thread under ht at pos, through the
                            // adapter, and leaves the video and top-level list alone.
                            getView().bottomSheetAdapter.requestData(ht, pos, 0);
                        }
                    } else {
                        if (!TextUtils.isEmpty(data)) {
                            JUtils.Toast(data);
                        } else {
                            JUtils.ToastError(err);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JUtils.ToastError(9027);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JLog.e("doPostJSON onFailure:" + error_msg);
                ((BeamBaseActivity) getView().getActivity()).getExpansion().dismissProgressDialog();
                JUtils.ToastError(statusCode);
            }
        });
    }

    //请求单条视频详情
    public void videoDetails(int id) {
        RequestHt requestHt = new RequestHt();
        requestHt.setId(id).setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String jsonStr = JsonManager.beanToJson(requestHt);
        // The position is read at send time so the response updates the video it was requested
        // for, even if the user has scrolled away since.
        final int pos = getView().mCurPos;
        JLog.e(jsonStr);
        BaseApplication.getInstance().getMyOkHttp().post().url("https://www.sportsapp.example/app/try/go/getvideobyid").jsonParams("" + jsonStr).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject JSONObject) {
                JLog.e("doPostJSON onSuccess JSONObject:" + JSONObject);
                try {
                    int err = JSONObject.optInt("err");
                    // zaned sits at the top level of the response, defaults to false, and is set
                    // on the bean parsed from "ok".
                    boolean ok = JSONObject.optBoolean("zaned", false);
                    if (err != 0) {
                        JUtils.ToastError(err);
                    } else {
                        // getString throws when "ok" is missing, which ends in the catch with code
                        // 9027.
                        VideoBean videoBean = JsonManager.jsonToBean(JSONObject.getString("ok"), VideoBean.class);
                        videoBean.setZaned(ok);
                        // Writes to the mCurPos taken when the request was sent. Both lists are set
                        // so the fragment and the adapter hold the same bean.
                        getView().mVideoList.set(pos, videoBean);
                        getView().mTiktok2Adapter.mVideoBeans.set(pos, videoBean);
                        // The view is redrawn only when the user is still on that position;
                        // otherwise the lists are updated without redrawing.
                        if (pos == getView().mCurPos) {
                            getView().changeData(pos);
                        }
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

    //加载视频评论
    public void requestData(VideoBean videoBean, int type) {
        // Page 0 is written into the shared obj, so a later moreData asks for page 1.
        String jsonStr = JsonManager.beanToJson(getView().obj.setP(0).setHuatiid(videoBean.getId()));
        JLog.e(jsonStr);
        BaseApplication.getInstance().getMyOkHttp().post().url("https://www.sportsapp.example/app/try/go/getvideocomment").jsonParams("" + jsonStr).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject JSONObject) {
                JLog.e("doPostJSON onSuccess JSONObject:" + JSONObject);
                try {
                    int err = JSONObject.optInt("err");

                    if (err != 0) {
                        JUtils.ToastError(err);
                    } else {
                        String ok = JSONObject.getString("ok");
                        List<SubjectTalkDbean> list = checkList(JsonManager.jsonToList(ok, SubjectTalkDbean.class));
                        JLog.e("" + list.size());
                        getView().bottomSheetAdapter.setHorizontalDataList(list);
                        // hasMore is judged on the list after checkList has folded replies away,
                        // so only top-level items count: 12 gives true, 9 gives false.
                        getView().bottomSheetAdapter.hasMore = list.size() >= 10 ? true : false;
                        getView().bottomSheetAdapter.notifyDataSetChanged();
                        getView().slideOffset = 0;
                        // Type 0 sets the title from the video's comment count and opens the
                        // sheet. Type 1 only refreshes its contents.
                        if (type == 0) {
                            getView().setdialogTitle(videoBean.getComment());
                            getView().bottomSheetDialog.show();
                        }
                        JLog.e(getView().slideOffset + "===" + getView().offsetY);
                        JLog.e("" + list.size());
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

    //处理返回的评论数据，整理成族形式
    private List<SubjectTalkDbean> checkList(List<SubjectTalkDbean> list) {
        // Each reply (hfid not -1) is attached to the nearest top-level item before it, so replies
        // must follow their parent. For example, [A, r1, r2, B, r3] gives A{r1, r2} and B{r3}.
        // Replies that come before any top-level item stay as items.
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getHfid() == -1) {
                index = i;
            } else if (index >= 0) {
                list.get(index).getSecList().add(list.get(i));
            }
        }
        // This second pass deletes the replies the first pass attached. hasParent turns true
        // exactly where index first became non-negative, so only attached replies are removed.
        boolean hasParent = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getHfid() == -1) {
                hasParent = true;
            } else if (hasParent) {
                // Stepping i back keeps the loop from skipping the element that shifts into slot
                // i. For example, [A, r1, r2, B, r3] loses r1 at i=1, then r2 at i=1 again, then
                // r3, leaving [A, B].
                list.remove(i);
                i--;
            }
        }
        // The list passed in is mutated in place and returned, and each top-level item's
        // getSecList must already be non-null.
        return list;
    }

    //加载更多评论
    public void moreData(VideoBean videoBean) {
        // The page counter advances before the request and steps back after an error or
        // failure.
        final int p = getView().obj.getP() + 1;
        // setP changes the shared obj before sending, so the fragment's page counter already shows
        // p while the request is in flight.
        String jsonStr = JsonManager.beanToJson(getView().obj.setP(p).setHuatiid(videoBean.getId()));
        BaseApplication.getInstance().getMyOkHttp().post().url("https://www.sportsapp.example/app/try/go/getvideocomment").jsonParams("" + jsonStr).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject JSONObject) {
                JLog.e("doPostJSON onSuccess JSONObject:" + JSONObject);
                try {
                    int err = JSONObject.optInt("err");
                    if (err != 0) {
                        // The rollback happens only if nothing has moved p since the request was
                        // sent. If p was 2 and 3 was sent, an error restores 2. If requestData has
                        // meanwhile reset p to 0, the rollback is skipped.
                        if (getView().obj.getP() == p) {
                            getView().obj.setP(p - 1);
                        }
                        JUtils.ToastError(err);
                    } else {
                        String ok = JSONObject.getString("ok");
                        List<SubjectTalkDbean> list = checkList(JsonManager.jsonToList(ok, SubjectTalkDbean.class));
                        // The page is handed to updateRecyclerView already nested. Unlike
                        // requestData, hasMore is not changed here.
                        getView().updateRecyclerView(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JUtils.ToastError(9027);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JLog.e("doPostJSON onFailure:" + error_msg);
                if (getView().obj.getP() == p) {
                    getView().obj.setP(p - 1);
                }
                JUtils.ToastError(statusCode);
            }
        });
    }


}
