/*
 * Shows one topic and its comment thread in a list: the topic is the list header and its comments
 * are the list items. onRefresh resets the duplicate counter and sends htHead and requestData as
 * separate requests; htHead rebuilds the header from the topic, and requestData fills the first
 * page through the refresh subscriber. onLoadMore calls moreData, which fills later pages through
 * the more subscriber. aiBean holds the last topic loaded, and its uid goes to the reply screen
 * and to new comments. The field view holds the empty-state footer, which displayHeader adds and
 * requestData removes once comments arrive.
 */
package com.talvilia.sport.ui.function.huati.details;

import android.text.TextUtils;

import com.cos.frame.base.activity.BeamListActivityPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestHt;
import com.talvilia.sport.ui.model.SubjectTalkBean;
import com.talvilia.sport.ui.model.SubjectTalkDbean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SubjectTalkDetailsActivityPresenter extends BeamListActivityPresenter<SubjectTalkDetailsActivity, SubjectTalkDbean> implements RecyclerArrayAdapter.OnItemClickListener {

    /**
     * Starts as an empty bean rather than null, so onItemClick and PinlunHt can read its uid
     * before htHead has replaced it; until then the uid is whatever a fresh SubjectTalkBean holds.
     */
    SubjectTalkBean aiBean = new SubjectTalkBean();

    @Override
    protected void onCreateView(SubjectTalkDetailsActivity view) {
        super.onCreateView(view);
        // Sends every comment item click to onItemClick below.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        // The view's checkHuDong(1) gates the click: when it returns false, the report/like popup
        // stays as it is and no screen opens.
        if (!getView().checkHuDong(1)) {
            return;
        }
        getView().closeReportZan();
        SubjectTalkDbean adapterItem = getAdapter().getItem(position);
        // Opens the reply screen with the clicked item's position plus one and the topic author's
        // uid from aiBean.
        SubjectTalkSecDetailsActivity.luanchActivity(getView(), 0, position + 1, adapterItem, aiBean.getUid());
    }

    /**
     * Loads the topic by the view's id. On success it replaces aiBean and rebuilds the header,
     * passing the view's current lzFlag so a new header keeps the author-only toggle. A nonzero
     * err only shows a toast and keeps the old header.
     */
    public void htHead() {
        RequestHt req = new RequestHt().setId(getView().id);
        String content = JsonManager.beanToJson(req);
        JLog.e(content);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/try/go/gethuatibyid")
                .jsonParams(content + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err != 0) {
                                JUtils.ToastError(err);
                                return;
                            }
                            String ok = response.getString("ok");
                            SubjectTalkBean object = JsonManager.jsonToBean(ok, SubjectTalkBean.class);
                            if (object != null) {
                                aiBean = object;

                                // Clears earlier headers first, so each refresh leaves exactly one
                                // topic header instead of stacking them.
                                getAdapter().removeAllHeader();
                                getAdapter().addHeader(new SubjectTalkDetailsHeaderAdapter(getView(), aiBean,getView().lzFlag));
                                getView().setTalk(aiBean.getClock());
                                // point_flag is false until the first successful load, so
                                // getPointUp2 runs once per presenter instance, however many
                                // refreshes follow.
                                if (!point_flag) {
                                    point_flag = true;
                                    BaseApplication.getInstance().getPointUp2(3, aiBean.getId(), aiBean.getTitle());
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
                        JUtils.toLogin(getView(), statusCode, 2);
                        getRefreshSubscriber().onNext(null);
                    }
                });
    }

    /**
     * Empty state. It sends a one-item list holding a bean with its flag set to the refresh
     * stream, then swaps in a fresh ForecastShaFaAdapter footer and keeps it in the field view so
     * requestData can remove it later. requestData calls it on an empty page, a nonzero err, a
     * parse exception or a network failure.
     */
    public void displayHeader() {
        List<SubjectTalkDbean> datas = new ArrayList<>();
        datas.add(new SubjectTalkDbean().set_flag(true));
        getRefreshSubscriber().onNext(datas);
        getAdapter().removeAllFooter();
        view = new ForecastShaFaAdapter();
        getAdapter().addFooter(view);
        getView().getExpansion().dismissProgressDialog();
        JLog.e(getAdapter().getFooterCount() + "===========");
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resets the count of all-duplicate pages so moreData's retry limit starts again from zero
        // after each refresh.
        xunhuan=0;
        // htHead and requestData are sent one after the other without waiting, so the header and
        // the first page can arrive in either order.
        htHead();
        requestData();
    }

    public void requestData() {
        // Reuses the view's shared request object: p is set to 0 here, while moreData sets it to a
        // later page, so each request sets p again before it is serialized.
        String content = JsonManager.beanToJson(getView().obj.setP(0).setHuatiid(getView().id));
        JLog.e(content);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/try/go/getcomment")
                .jsonParams(content + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err != 0) {
                                JUtils.ToastError(err);
                                displayHeader();
                                return;
                            }
                            String ok = response.getString("ok");
                            List<SubjectTalkDbean> object = JsonManager.jsonToList(ok, SubjectTalkDbean.class);
                            if (object.size() <= 0) {
                                displayHeader();
                            } else {
                                // Removes the empty-state footer left by an earlier displayHeader
                                // before real comments are shown.
                                if (view != null) {
                                    getAdapter().removeFooter(view);
                                }
                                List<SubjectTalkDbean> datas = checkList(object);
                                getRefreshSubscriber().onNext(datas);
                                getView().getExpansion().dismissProgressDialog();
                                JLog.e(datas.size() + "");
                            }
                            // Runs after both the empty and non-empty branches, but not after the
                            // err return or an exception.
                            getView().getListView().getRecyclerView().scrollToPosition(0);
                            JLog.e(object.size() + "");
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

    /**
     * Counts how many pages in a row moreData has found made only of already-shown comments. It is
     * reset by onRefresh and whenever a page is delivered.
     */
    int xunhuan;

    public void moreData() {
        // The page sent is one less than the presenter's current page counter, while requestData
        // always asks for page 0.
        String content = JsonManager.beanToJson(getView().obj.setP(getCurPage() - 1).setHuatiid(getView().id));
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/try/go/getcomment")
                .jsonParams(content + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err != 0) {
                                // A nonzero err ends loading with an empty page, with no toast,
                                // unlike requestData.
                                getMoreSubscriber().onNext(new ArrayList<SubjectTalkDbean>());
                                return;
                            }
                            String ok = response.getString("ok");
                            // Threads the page with checkList before comparing, so only top-level
                            // items and leading replies are checked against the adapter.
                            List<SubjectTalkDbean> object = checkList(JsonManager.jsonToList(ok, SubjectTalkDbean.class));
                            int size = object.size();
                            int adaptersize = getAdapter().getAllData().size();
                            // Each new item is compared by id with every item already in the
                            // adapter. A match gets its flag set, and the scan for that item stops
                            // at the first match.
                            if (size > 0 && adaptersize>0) {
                                        int count=0;
                                for (int i = 0; i < size; i++) {
                                    SubjectTalkDbean SubjectTalkDbean = object.get(i);
                                    for (int j = 0; j < adaptersize; j++) {
                                        SubjectTalkDbean adapterItem = getAdapter().getAllData().get(j);
                                        if (SubjectTalkDbean.getId()==adapterItem.getId()){
                                            SubjectTalkDbean.set_flag(true);
                                            count ++;
                                            break;
                                        }
                                    }
                                }
                                JLog.e(size+"==="+adaptersize+"====="+xunhuan+"===="+count);
                                        // count tallies matched comments, each once, so a page where
                                        // every comment is a duplicate gives count == size. That page
                                        // triggers onLoadMore again, up to three extra times
                                        // (xunhuan 0 to 3). The fourth such page is delivered with
                                        // its flags set. Example: size 10, count 10, xunhuan 1
                                        // gives xunhuan 2 and another call.
                                        if (count == size) {
                                            if (xunhuan < 3) {
                                                xunhuan++;
                                                onLoadMore();
                                            } else {
                                                xunhuan = 0;
                                                getMoreSubscriber().onNext(object);
                                            }
                                        } else {
                                            xunhuan = 0;
                                            getMoreSubscriber().onNext(object);
                                        }

                            } else {
                                // An empty page, or an adapter with no data yet, skips the
                                // duplicate check and is delivered as it is.
                                getMoreSubscriber().onNext(object);
                            }
                            JLog.e(object.size() + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure is reported to the more stream as an error with a
                            // null throwable.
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
     * Turns the flat comment list into top-level comments with nested replies, in place, and
     * returns the same list. An item with hfid == -1 starts a thread, and each later item with
     * another hfid goes into the secList of the nearest such item before it. pos starts at -1, so
     * replies before any thread start stay as items. Example: hfid [-1, 5, 5, -1, 7] yields two
     * items with 2 and 1 replies. An empty list comes back empty.
     */
    private List<SubjectTalkDbean> checkList(List<SubjectTalkDbean> object) {
        // pos marks the most recent item with hfid -1. Replies are copied into its secList here,
        // and the second loop removes them from the top level.
        int pos = -1;
        for (int i = 0; i < object.size(); i++) {
            if (object.get(i).getHfid() == -1) {
                pos = i;
            } else if (pos >= 0) {
                object.get(pos).getSecList().add(object.get(i));
            }
        }
        // Drops each reply that follows the first thread start. j-- undoes the index step after
        // remove, because the next item shifts into slot j. Example: hfid [5, -1, 7] keeps 5 and
        // -1, with 7 now in the secList of -1.
        boolean hasParent = false;
        for (int j = 0; j < object.size(); j++) {
            if (object.get(j).getHfid() == -1) {
                hasParent = true;
            } else if (hasParent) {
                object.remove(j);
                j--;
            }
        }
        return object;
    }


    /**
     * The empty-state footer. It is null until displayHeader first runs, and requestData checks
     * for null before removing it.
     */
    private ForecastShaFaAdapter view;
    /*
     * 评论话题
     *
     * */
    public void PinlunHt(String content) {
        RequestHt req = new RequestHt().setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setHuatiid(getView().id)
                .setCommentid(-1).setTxt(content).setHuatiuid(aiBean.getUid()).setZan(0);
        String contents = JsonManager.beanToJson(req);
        JLog.e(contents);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/huaticomment")
                .jsonParams(contents + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // The progress dialog is dismissed before parsing, both here and on
                        // failure, so it closes whatever the response holds.
                        getView().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            int ok = response.optInt("ok");
                            String data = response.optString("data");
                            if (err == 0 && ok == 1) {
                                JUtils.Toast("评论成功！");
                                getView().sot_details_ed.setText("");
                                getView().hideInput();
                                BaseApplication.getInstance().doTask("ltft");
                                onRefresh();
                            } else if (!TextUtils.isEmpty(data)) {
                                JUtils.Toast(data);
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
                        getView().getExpansion().dismissProgressDialog();
                        JUtils.toLogin(getView(), statusCode, 2);
                    }
                });
    }

    /*
     * 举报
     *
     * */
        public void Report(SubjectTalkDbean bean, int pos) {
        // Reports one comment, identified by its topic id and comment id, along with the logged-in
        // user's id and token. Success needs err 0 and ok 1, and any other reply shows the err
        // toast.
        RequestHt req = new RequestHt().setUid(UserDataManager.newInstance().getUserInfo().getUserid()).setHuatiid(bean.getHtid())
                .setCommentid(bean.getId());
        String content = JsonManager.beanToJson(req);
        JLog.e(content);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/jubao")
                .jsonParams(content + "")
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
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * Starts false and is set in htHead after the first successful topic load.
     */
    boolean point_flag;
}
