/*
 * Loads the replies under one comment, the bean in the view's id, into a paged list, and posts new
 * replies to it. requestData fetches page 0 for a refresh and moreData fetches the following
 * pages, skipping pages made only of items already in the adapter. PinlunHt posts a reply,
 * rebuilds the header with the comment count raised by one, broadcasts EVENT_HT_DETAILS_REFLUSH
 * and refreshes. When a refresh fails or returns nothing, displayHeader pushes a one-item
 * placeholder list so the refresh still completes.
 */
package com.talvilia.sport.ui.function.huati.details;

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

public class SubjectTalkSecDetailsActivityPresenter extends BeamListActivityPresenter<SubjectTalkSecDetailsActivity, SubjectTalkDbean> implements RecyclerArrayAdapter.OnItemClickListener,RecyclerArrayAdapter.OnItemLongClickListener {

    /**
     * Counts load-more passes in a row where every returned item was already in the adapter.
     * requestData resets it, and moreData resets it whenever it delivers a page.
     */
    int xunhuan;

    @Override
    protected void onCreateView(SubjectTalkSecDetailsActivity view) {
        super.onCreateView(view);
    }

    /**
     * Fallback refresh result: a single bean with set_flag(true) is sent in place of real data,
     * and the progress dialog is closed. It is used on a server error, a parse error, a network
     * failure and an empty page.
     */
    public void displayHeader() {
        ArrayList<SubjectTalkDbean> str = new ArrayList<>();
        str.add(new SubjectTalkDbean().set_flag(true));
        getRefreshSubscriber().onNext(str);
        getView().getExpansion().dismissProgressDialog();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        requestData();
    }

    public void requestData() {
        // Resetting here gives the duplicate-retry cap in moreData a fresh count after every
        // refresh.
        xunhuan = 0;
        // Page 0 of the replies to the comment identified by the view's id bean (topic id plus
        // comment id), with cid fixed at 2.
        String data = JsonManager.beanToJson(new RequestHt().setCid(2).setUid(UserDataManager.newInstance().getUserInfo().getUserid()).setHuatiid(getView().id.getHtid())
                .setCommentid(getView().id.getId()).setP(0));
        JLog.e(data);
        BaseApplication.getInstance().getMyOkHttp().post().url("https://www.sport-app.example/app/try/go/getcomment").jsonParams("" + data).tag(this).enqueue(new JsonResponseHandler() {

            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                JLog.e("doPostJSON onSuccess JSONObject:" + jsonObject);
                try {
                    int err = jsonObject.optInt("err");
                    // A non-zero err is toasted by its code, and the placeholder still completes
                    // the refresh so the list does not hang waiting.
                    if (err != 0) {
                        JUtils.ToastError(err);
                        displayHeader();
                    } else {
                        List<SubjectTalkDbean> list = JsonManager.jsonToList(jsonObject.getString("ok"), SubjectTalkDbean.class);
                        // An empty ok array takes the placeholder path rather than sending an
                        // empty refresh.
                        if (list.size() > 0) {
                            getRefreshSubscriber().onNext(list);
                            getView().getExpansion().dismissProgressDialog();
                            JLog.e(list.size() + "");
                        }else{
                            displayHeader();
                        }
                        // This runs on both branches, so every successful response returns the
                        // list to the top.
                        getView().getListView().getRecyclerView().scrollToPosition(0);
                        JLog.e(list.size() + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JUtils.ToastError(9027);
                    displayHeader();
                }
            }

            @Override
            public void onFailure(int i, String s) {
                JLog.e("doPostJSON onFailure:" + s);
                // The HTTP status code goes to JUtils.toLogin, and the placeholder then ends the
                // refresh.
                JUtils.toLogin(getView(), i, 2);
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

        // The page index is one below getCurPage(). For example, a getCurPage() of 2 sends p=1.
        String data = JsonManager.beanToJson(new RequestHt().setCid(2).setUid(UserDataManager.newInstance().getUserInfo().getUserid()).setHuatiid(getView().id.getHtid())
                .setCommentid(getView().id.getId()).setP(getCurPage() - 1));

        BaseApplication.getInstance().getMyOkHttp().post().url("https://www.sport-app.example/app/try/go/getcomment").jsonParams("" + data).tag(this).enqueue(new JsonResponseHandler() {

            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                JLog.e("doPostJSON onSuccess JSONObject:" + jsonObject);
                try {
                    int err = jsonObject.optInt("err");
                    if (err != 0) {
                        // A server error delivers an empty list, which ends this load without
                        // appending anything.
                        getMoreSubscriber().onNext(new ArrayList<>());
                    } else {
                        List<SubjectTalkDbean> list = JsonManager.jsonToList(jsonObject.getString("ok"), SubjectTalkDbean.class);
                        int sizeAdd = list.size();
                        int size = getAdapter().getAllData().size();
                        int same = 0;
                        // Duplicate checking needs both lists to be non-empty. Otherwise the page
                        // is passed on unchanged.
                        if(sizeAdd>0&&size>0) {
                            // mark items already shown; if the whole page is duplicates, load the next one (up to three times)
                            for (int i1 = 0; i1 < sizeAdd; i1++) {
                                // Items are matched by getId() with ==. Thanks to the break, each
                                // new item is counted at most once, so same never exceeds sizeAdd.
                                SubjectTalkDbean at = list.get(i1);
                                for (int i2 = 0; i2 < size; i2++) {
                                    SubjectTalkDbean at1 = getAdapter().getAllData().get(i2);
                                    if (at.getId() == at1.getId()) {
                                        same++;
                                        at.set_flag(true);
                                        break;
                                    }

                                }
                            }
                            JLog.e(sizeAdd+"==="+size+"====="+xunhuan+"===="+same);
                            // Example: a page of 10 items all already shown gives same=10=sizeAdd,
                            // so xunhuan goes 0→1 and onLoadMore asks again. After three such
                            // passes xunhuan is 3, and the next all-duplicate page is delivered
                            // anyway with every item flagged. A partial overlap, such as 3 of 10,
                            // is delivered at once with those 3 flagged.
                            if(same==sizeAdd&&xunhuan<3) {
                                xunhuan++;
                                onLoadMore();
                            }else{
                                xunhuan = 0;
                                getMoreSubscriber().onNext(list);
                            }
                        }else{
                            getMoreSubscriber().onNext(list);
                        }
                        JLog.e(list.size() + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure, like a network failure below, reports a load-more error
                    // with a null throwable.
                    getMoreSubscriber().onError(null);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                JLog.e("doPostJSON onFailure:" + s);
                JUtils.toLogin(getView(), i, 2);
                getMoreSubscriber().onError(null);
            }
        });
    }


    /**
     * Posts the reply text with the user's access token in the Authorization header. It uses zan 0
     * on the endpoint that the header's like request calls with zan 1, and takes huatiuid from the
     * view's Hfuid.
     */
    public void PinlunHt(String txt) {
        String data = JsonManager.beanToJson(new RequestHt().setUid(UserDataManager.newInstance().getUserInfo().getUserid()).setHuatiid(getView().id.getHtid())
                .setCommentid(getView().id.getId()).setTxt(txt).setHuatiuid(getView().Hfuid).setZan(0));
        JLog.e(data);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://www.sport-app.example/app/apis/huaticomment").jsonParams("" + data).tag(this).enqueue(new JsonResponseHandler() {

            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                JLog.e("doPostJSON onSuccess JSONObject:" + jsonObject);
                // The dialog is closed before parsing, so every success response closes it,
                // whatever its outcome.
                getView().getExpansion().dismissProgressDialog();
                try {
                    int err = jsonObject.optInt("err");
                    int ok = jsonObject.optInt("ok");
                    String msg = jsonObject.optString("data");
                    // Success needs both err==0 and ok==1. Otherwise the server's "data" text is
                    // shown when present, and failing that the err code.
                    if (err == 0 && ok == 1) {
                        JUtils.Toast("评论成功！");
                        getView().sot_details_ed.setText("");
                        getView().hideInput();
                        // The header is rebuilt over the view's id bean after setComnum raises its
                        // count, so a count of 5 shows as 6. The event then lets listeners reload,
                        // and onRefresh fetches page 0 again to show the new reply.
                        getAdapter().removeAllHeader();
                        BaseApplication.getInstance().doTask("ltft");
                        getAdapter().addHeader(new SubjectTalkSecDetailsHeaderAdapter(getView(), getView().id.setComnum(getView().id.getComnum() + 1)));
                        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_HT_DETAILS_REFLUSH"));
                        onRefresh();
                    } else {
                        if (!TextUtils.isEmpty(msg)) {
                            JUtils.Toast(msg);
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
            public void onFailure(int i, String s) {
                JLog.e("doPostJSON onFailure:" + s);
                getView().getExpansion().dismissProgressDialog();
                JUtils.toLogin(getView(), i, 2);
            }
        });
    }


    @Override
    public void onItemClick(int position) {

    }

    /**
     * Returning true consumes the long press on list items.
     */
    @Override
    public boolean onItemLongClick(int position) {
        return true;
    }
}
