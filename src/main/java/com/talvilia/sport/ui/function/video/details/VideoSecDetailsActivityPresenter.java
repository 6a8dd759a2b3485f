/*
 * Loads the replies to one video comment into a paged list and posts new replies to it.
 * requestData fetches the first page and delivers it through the refresh subscriber. moreData
 * fetches later pages through the more subscriber. Both build the request from the huati id and
 * comment id held in the activity's id bean. On an error, a parse failure or an empty result,
 * displayHeader pushes a one-item list so the header still shows. PinlunHt posts a reply, rebuilds
 * the header with the reply count raised by one, broadcasts an RxBus event and reloads from the
 * first page.
 */
package com.talvilia.sport.ui.function.video.details;

import android.text.TextUtils;

import com.cos.frame.base.activity.BeamListActivityPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestHt;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.SubjectTalkDbean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 话题评论列表控制器
 */
public class VideoSecDetailsActivityPresenter extends BeamListActivityPresenter<VideoSecDetailsActivity, SubjectTalkDbean> implements RecyclerArrayAdapter.OnItemClickListener, RecyclerArrayAdapter.OnItemLongClickListener {
    @Override
    protected void onCreateView(VideoSecDetailsActivity view) {
        super.onCreateView(view);
    }


    public void displayHeader() {
        // Builds a single-item list whose only entry has _flag set to true. It goes through the
        // refresh subscriber like a real page, so the list still renders once the real data fails
        // or comes back empty.
        List<SubjectTalkDbean> data = new ArrayList<>();
        data.add(new SubjectTalkDbean().set_flag(true));
        getRefreshSubscriber().onNext(data);
        getView().getExpansion().dismissProgressDialog();
    }


    @Override
    public void onItemClick(int position) {

    }

    @Override
    public boolean onItemLongClick(int position) {
        return true;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestData();
    }

    /**
     * Counts back-to-back load-more retries made when every item on a fetched page is already in
     * the adapter. moreData caps it at three. requestData resets it to 0, and so does moreData
     * once it hands a page to the list.
     */
    int xunhuan;

    public void requestData() {
        // Resets the count so retries left over from earlier paging don't cut short the paging
        // after this refresh.
        xunhuan = 0;
        RequestHt packParam = new RequestHt()
                .setCid(2)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setHuatiid(((VideoSecDetailsActivity) getView()).id.getHtid())
                .setCommentid(((VideoSecDetailsActivity) getView()).id.getId())
                .setP(0);
        String reParams = JsonManager.beanToJson(packParam);
        JLog.e(reParams);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.sportsapp.example/app/try/go/getvideocomment")
                .jsonParams(reParams + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            //请求失败
                            if (err != 0) {
                                JUtils.ToastError(err);
                                displayHeader();
                                return;
                            }
                            // The comment list sits under "ok". getString throws when that key is
                            // missing, and the catch below then shows an error toast and the
                            // placeholder.
                            List<SubjectTalkDbean> _list = JsonManager.jsonToList(response.getString("ok"), SubjectTalkDbean.class);
                            if (_list.size() <= 0) {
                                displayHeader();
                            } else {
                                getRefreshSubscriber().onNext(_list);
                                getView().getExpansion().dismissProgressDialog();
                                JLog.e(_list.size() + "");
                            }
                            // Runs after both the data path and the empty-placeholder path, so the
                            // list is back at the top after every successful response.
                            getView().getListView().getRecyclerView().scrollToPosition(0);
                            JLog.e(_list.size() + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            displayHeader();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.toLogin(getView(), statusCode, 2);
                        displayHeader();
                    }

                });
    }


    @Override
    public void onLoadMore() {
        super.onLoadMore();
        moreData();
    }

    public void moreData() {

        RequestHt packParam = new RequestHt()
                .setCid(2)
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setHuatiid(((VideoSecDetailsActivity) getView()).id.getHtid())
                .setCommentid(((VideoSecDetailsActivity) getView()).id.getId())
                .setP(getCurPage() - 1);
        String reParams = JsonManager.beanToJson(packParam);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://api.sportsapp.example/app/try/go/getvideocomment")
                .jsonParams(reParams + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {

                            int err = response.optInt("err");
                            //请求失败
                            if (err != 0) {
                                // A server error delivers an empty list rather than an error, so
                                // the load-more cycle ends with no new rows.
                                getMoreSubscriber().onNext(new ArrayList<>());
                                return;
                            }
                            List<SubjectTalkDbean> _list = JsonManager.jsonToList(response.getString("ok"), SubjectTalkDbean.class);
                            int ls = _list.size();
                            int ads = getAdapter().getAllData().size();
                            // Duplicate checking needs both lists to be non-empty. Otherwise the
                            // page is delivered as fetched.
                            if (ls > 0 && ads > 0) {
                                // 标记已显示过的评论，整页重复时最多重试三次加载下一页
                                int num = 0;
                                // Compares each new item by id with every item already in the
                                // adapter, so the cost is at most ls times ads. num counts new items
                                // with a match, and a match sets _flag on the new item.
                                for (int i = 0; i < ls; i++) {
                                    SubjectTalkDbean _h = _list.get(i);
                                    for (int ii = 0; ii < ads; ii++) {
                                        SubjectTalkDbean _ht = getAdapter().getAllData().get(ii);
                                        // Ids are compared with ==, so getId must return a
                                        // primitive for equal ids to match here.
                                        if (_h.getId() == _ht.getId()) {
                                            _h.set_flag(true);
                                            num++;
                                            break;
                                        }
                                    }
                                }
                                JLog.e(ls + "===" + ads + "=====" + xunhuan + "====" + num);
                                // A page where every item is a duplicate triggers another
                                // onLoadMore, up to three times. Example: ls=10, num=10, xunhuan=0
                                // gives xunhuan=1 and a new request. With xunhuan=3 the page is
                                // delivered anyway with all ten flagged. A partly duplicated page,
                                // such as num=4, is delivered at once with only the four matches
                                // flagged.
                                if (num == ls && xunhuan < 3) {
                                    xunhuan++;
                                    onLoadMore();
                                } else {
                                    xunhuan = 0;
                                    getMoreSubscriber().onNext(_list);
                                }
                            } else {
                                getMoreSubscriber().onNext(_list);
                            }
                            JLog.e(_list.size() + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A malformed response or a missing "ok" key moves the load-more into
                            // its error state with a null throwable.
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


    /**
     * Posts pi as reply text with zan 0. It sends the access token as the Authorization header and
     * the activity's Hfuid as huatiuid. The progress dialog shown for the request is dismissed in
     * both callbacks.
     */
    public void PinlunHt(String pi) {
        RequestHt packParam = new RequestHt()
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setHuatiid(((VideoSecDetailsActivity) getView()).id.getHtid())
                .setCommentid(((VideoSecDetailsActivity) getView()).id.getId())
                .setTxt(pi)
                .setHuatiuid(((VideoSecDetailsActivity) getView()).Hfuid)
                .setZan(0);

        String reParams = JsonManager.beanToJson(packParam);
        JLog.e(reParams);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sportsapp.example/app/apis/videocomment")
                .jsonParams(reParams + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // Dismisses before parsing, so the dialog closes on every success
                        // response, even one that later throws.
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            int ok = response.optInt("ok");
                            String data = response.optString("data");
                            // Success needs both err 0 and ok 1. Any other pair counts as failure.
                            if (err == 0 && ok == 1) {
                                JUtils.Toast("评论成功！");
                                ((VideoSecDetailsActivity) getView()).sot_details_ed.setText("");
                                getView().hideInput();
                                // Removes every header before adding the rebuilt one so the list
                                // holds only one header, which shows the count raised below.
                                getAdapter().removeAllHeader();
                                ((VideoSecDetailsActivity) getView()).id.setComnum(((VideoSecDetailsActivity) getView()).id.getComnum() + 1);
                                getAdapter().addHeader(new VideoSecDetailsHeaderAdapter(getView(), ((VideoSecDetailsActivity) getView()).id));
                                // Tells other RxBus subscribers of the new reply with this event
                                // string.
                                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_HT_DETAILS_REFLUSH"));
                                // Reloads from page 0 so the new reply appears in the list.
                                onRefresh();

                            } else {
                                //请求失败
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
                        getView().getExpansion().dismissProgressDialog();
                        JUtils.toLogin(getView(), statusCode, 2);
                    }
                });
    }

}
