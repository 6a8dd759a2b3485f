/*
 * Loads live text for the fragment's match in two steps through the app's OkHttp client.
 * requestDataState posts the match id, gets one status flag per section and updates the header
 * tabs from them. It then decides whether requestData should post the id and the selected section
 * to get the text entries. Both requests read the match from the fragment, so getBean() must be
 * non-null before either runs. Results replace the whole list through the refresh subscriber, and
 * the error paths in requestDataState fall back to the fragment's single placeholder item.
 */
package com.talvilia.sport.ui.function.room.basket.tlive;

import android.text.TextUtils;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestBasketBall;
import com.talvilia.sport.ui.model.BasketTliveBean;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BasketTLiveFragmentPresenter extends BeamListFragmentPresenter<BasketTLiveFragment, BasketTliveBean> implements RecyclerArrayAdapter.OnItemClickListener {
    @Override
    protected void onCreateView(BasketTLiveFragment view) {
        super.onCreateView(view);

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Pull-to-refresh passes 0, which skips the ended-section check and requests text whenever
        // the status reply has at least five flags.
        requestDataState(0);
    }

    public void requestData(){
        // The section is read once here and captured by the callback. Entries are therefore tagged
        // with the section they were requested for, even if the user switches tabs before the
        // reply arrives.
        int type = getView().getType();
        String json = JsonManager.beanToJson(new RequestBasketBall().setId(getView().getBean().getId()).setJie(type));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post().url("https://www.sportapp.example/app/try/go/getlanqiulivetext").jsonParams("" + json).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                try {
                    String ok = response.optString("ok");
                    int err = response.optInt("err");
                    // A missing or empty "ok" or a failure leaves the current list as it is. A
                    // parse exception shows the placeholder.
                    if(!TextUtils.isEmpty(ok)){
                        List<BasketTliveBean> jsonToList = JsonManager.jsonToList(ok, BasketTliveBean.class);
                        if(jsonToList.size() > 0){
                            // Only the last entry of the reply is kept, tagged with its section.
                            // requestDataState checks it to decide whether the current section's
                            // text has ended.
                            getView().lastTxt = jsonToList.get(jsonToList.size() - 1).setType(type);
                        }
                        getRefreshSubscriber().onNext(jsonToList);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    getView().onNextData();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }

    public void requestDataState(int todo){
        String json = JsonManager.beanToJson(new RequestBasketBall().setId(getView().getBean().getId()));
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post().url("https://www.sportapp.example/app/try/go/getlanqiulivetextstatus").jsonParams("" + json).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                JLog.e("doPostJSON onSuccess JSONObject:" + response);
                try {
                    int err = response.optInt("err");
                    String asString = response.optString("ok");
                    // This is a plain substring test on the raw reply. For example, "[0,0,0,0,0]"
                    // and "[2,0,0,0,0]" contain no '1' and go straight to the placeholder.
                    if(asString.contains("1")){
                        // One flag per section telling whether live text exists for it
                        JSONArray jsonArray = new JSONArray(asString);
                        // With fewer than five entries, neither the header nor the list is
                        // changed.
                        if(jsonArray.length() > 4){
                            int v1 = jsonArray.optInt(0);
                            int v2 = jsonArray.optInt(1);
                            int v3 = jsonArray.optInt(2);
                            int v4 = jsonArray.optInt(3);
                            int v5 = jsonArray.optInt(4);
                            JLog.e(v1 + "==\n" + v2 + "==\n" + v3 + "==\n" + v4 + "==\n" + v5);
                            // The header is updated before getType() is read below, because
                            // setMenuData may pick a tab and change the fragment's section. For
                            // example, flags [1,1,0,0,0] on the first reply select section 2, and
                            // the check then reads index 1.
                            getView().tLiveHeaderAdapter.setMenuData(v1, v2, v3, v4, v5);
                            if(todo == 1){
                                if(jsonArray.optInt(getView().getType() - 1) > 0){
                                    BasketTliveBean lastTxt = getView().lastTxt;
                                    // Skip reloading when the current section's text has already ended
                                    if(lastTxt != null && getView().getType() == lastTxt.getType() && (lastTxt.getTeam() == 0 || lastTxt.getText().contains("结束"))){
                                        JLog.e("不需要请求啦？！！1");
                                    }else {
                                        requestData();
                                    }
                                }else {
                                    getView().onNextData();
                                }
                            }else {
                                requestData();
                            }
                        }
                    }else {
                        getView().onNextData();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    getView().onNextData();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                JLog.e("doPostJSON onFailure:" + error_msg);
                // A network failure also replaces the list with the placeholder, unlike a failed
                // text request.
                getView().onNextData();
            }
        });
    }

    @Override
    public void onItemClick(int position) {

    }
}
