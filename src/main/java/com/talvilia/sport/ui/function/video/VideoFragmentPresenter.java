/*
 * Loads pages of videos for the list and opens a video's details when a row is tapped, posting
 * JSON requests through the application's shared HTTP client. onRefresh fetches page 0 and hands
 * the parsed list to the refresh subscriber. onLoadMore fetches a later page, drops videos whose
 * id is already in the adapter, and hands the rest to the more subscriber. Both share one request
 * object and the retry counter xunhuan, which onRefresh resets. A tap runs onItemClick, which
 * requests the full record by id and launches VideoDetailsActivity with it.
 */
package com.talvilia.sport.ui.function.video;

import android.text.TextUtils;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.video.details.VideoDetailsActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestHt;
import com.talvilia.sport.ui.model.VideoBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

public class VideoFragmentPresenter extends BeamListFragmentPresenter<VideoFragment, VideoBean> implements RecyclerArrayAdapter.OnItemClickListener {
    /**
     * Request body shared by onRefresh and onLoadMore; only its page value is set before each list
     * request.
     */
    RequestHt obj;

    public VideoFragmentPresenter() {
        super();
        obj = new RequestHt();
    }

    @Override
    protected void onCreateView(VideoFragment view) {
        super.onCreateView(view);
        // Routes row taps to onItemClick.
        getAdapter().setOnItemClickListener(this);
    }

    /**
     * 点击跳转到视频
     */
    @Override
    public void onItemClick(int position) {
        VideoBean herocupBean = (VideoBean) getAdapter().getItem(position);
        htHead(herocupBean);
    }

    public void htHead(final VideoBean model) {
        // Builds a separate request holding the tapped video's id and the current user's id, so
        // the shared list request object is not changed by a tap.
        String header = JsonManager.beanToJson(new RequestHt().setId(model.getId()).setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(header);
        BaseApplication.getInstance()
                .getMyOkHttp()
                .post()
                .url("https://sport.example/app/try/go/getvideobyid")
                .jsonParams(header + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            // zaned is read from the top level of the response, not from the ok
                            // object, so it is copied onto the parsed bean before launching; it is
                            // false when absent.
                            boolean zaned = response.optBoolean("zaned", false);
                            if (err != 0) {
                                // A nonzero err shows an error toast for that code, and no screen
                                // opens.
                                JUtils.ToastError(err);
                            } else {
                                VideoBean herocupBean = JsonManager.jsonToBean(response.getString("ok"), VideoBean.class);
                                herocupBean.setZaned(zaned);
                                VideoDetailsActivity.luanchActivity(getView().getContext(), herocupBean, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse errors and network failures both end in the same error-code
                            // toast, 9027.
                            JUtils.ToastError(9027);
                        }
                    }


                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.ToastError(9027);
                    }
                });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh restarts the retry count that onLoadMore uses when a page holds only videos
        // already shown.
        xunhuan = 0;
        // Page index 0 is the first page; later pages come from getCurPage() - 1 in onLoadMore.
        String s = JsonManager.beanToJson(obj.setP(0));
        JLog.e(s);
        BaseApplication.getInstance()
                .getMyOkHttp()
                .post()
                .url("https://sport.example/app/try/go/getgamevideolist")
                .jsonParams(s + "")

                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            response.optInt("err");
                            // Success here is judged only by a non-empty ok string; the list sits
                            // under ok.data, so ok is parsed again as its own JSON object.
                            if (!TextUtils.isEmpty(ok)) {
                                String data = new JSONObject(ok).optString("data");
                                List<VideoBean> models = JsonManager.jsonToList(data, VideoBean.class);

                                JLog.e(models.size() + "");
                                getRefreshSubscriber().onNext(models);
                            } else {
                                // Every failure path reports to the refresh subscriber with a null
                                // error.
                                getRefreshSubscriber().onError(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    int xunhuan;


    /**
     * 如果返回的数据全部已存在，最多重新加载三次
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The server page index is one less than getCurPage(); for example, getCurPage() of 2
        // requests page 1.
        String s = JsonManager.beanToJson(obj.setP(getCurPage() - 1));
        JLog.e(s);
        BaseApplication.getInstance()
                .getMyOkHttp()
                .post()
                .url("https://sport.example/app/try/go/getgamevideolist")
                .jsonParams(s + "")

                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            int err = response.optInt("err");
                            // Unlike onRefresh, load-more decides by err == 0, and a nonzero err
                            // also shows a toast before the error is reported.
                            if (err == 0) {
                                String data = new JSONObject(ok).optString("data");
                                List<VideoBean> models = JsonManager.jsonToList(data, VideoBean.class);
                                int size = models.size();
                                int size1 = getAdapter().getAllData().size();
                                int j = 0;
                                // Duplicate checking runs only when both the new page and the
                                // adapter's data are non-empty; otherwise the page is passed on as
                                // it is.
                                if (size > 0 && size1 > 0) {
                                    for (int i = 0; i < size; i++) {
                                        VideoBean model = models.get(i);
                                        for (int y = 0; y < size1; y++) {
                                            VideoBean model1 = getAdapter().getAllData().get(y);
                                            // j counts every matching pair, so one new video whose
                                            // id matches two rows already shown adds 2.
                                            if (model.getId() == model1.getId()) {
                                                model.setFlag(true);
                                                j++;
                                            }
                                        }
                                    }
                                    JLog.e(size + "===" + size1 + "=====" + xunhuan + "====" + j);
                                    // Example: 10 new videos that are all already shown give j ==
                                    // 10, so onLoadMore runs again while xunhuan is 0, 1 or 2. The
                                    // fourth such response falls through to the else branch, every
                                    // item is removed, and an empty list is delivered.
                                    if (j == size && xunhuan < 3) {
                                        xunhuan++;
                                        onLoadMore();
                                    } else {
                                        if (j > 0) {
                                            // Decrementing y after a removal keeps the index on
                                            // the element that shifted into the freed slot, so
                                            // consecutive flagged items are all removed.
                                            for (int y = 0; y < models.size(); y++) {
                                                if (models.get(y).isFlag()) {
                                                    models.remove(y);
                                                    y--;
                                                }
                                            }
                                        }
                                        // Resetting here gives the next load-more a fresh retry
                                        // count.
                                        xunhuan = 0;
                                        getMoreSubscriber().onNext(models);
                                    }
                                } else {
                                    getMoreSubscriber().onNext(models);
                                }
                            } else {
                                JUtils.ToastError(err);
                                getMoreSubscriber().onError(null);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            getMoreSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        getMoreSubscriber().onError(null);
                    }
                });
    }
}
