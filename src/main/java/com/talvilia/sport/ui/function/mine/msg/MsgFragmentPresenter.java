/*
 * Fetches messages from the server, stores them in a per-type local table, and feeds list pages
 * read from that table to the fragment's adapter. A refresh posts the user id with the access
 * token. Each returned message is appended to the table with its title and text Base64-encoded.
 * The first PAGE_SIZE rows, newest first, are then emitted to the refresh subscriber. Load-more
 * does not read the server's data: it reads the next slice of the same table, offset by how many
 * items the adapter already holds. Tab state is reported to MsgMenuActivity over RxBus.
 */
package com.talvilia.sport.ui.function.mine.msg;

import android.util.Base64;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.db.DB;
import com.talvilia.sport.db.DBData;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MsgBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgFragmentPresenter extends BeamListFragmentPresenter<MsgFragment, MsgBean> {

    /**
     * Rows per page, used both for the refresh page and for each load-more slice.
     */
    public static final int PAGE_SIZE = 10;

    @Override
    protected void onCreateView(MsgFragment view) {
        super.onCreateView(view);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestData();


    }


    /**
     * Type 2 posts to the getmsg endpoint; any other type posts to getsysmsg. The request is
     * tagged with this presenter.
     */
    public void requestData() {
        String json = JsonManager.beanToJson(new RequestOther()
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(getView().getType() + "\n" + json);

        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url(getView().getType() == 2 ? "https://api.example/app/apis/getmsg" : "https://api.example/app/apis/getsysmsg")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            // For a server error code, a toast is shown and an empty list is
                            // pushed so the refresh indicator stops.
                            if (err != 0) {
                                JUtils.ToastError(err);
                                getRefreshSubscriber().onNext(new ArrayList<>());
                            } else {
                                JSONArray array = response.optJSONArray("ok");
                                // When the response has no "end" field, this counts as the last
                                // batch.
                                boolean end = response.optBoolean("end", true);
                                JLog.e(array.toString());
                                JLog.e(end + "");
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        MsgBean bean = JsonManager.jsonToBean(array.get(i).toString(), MsgBean.class);
                                        // The stored copy sets flag_version "1" and Base64-encodes
                                        // the title and txt. MsgViewHolder decodes those two
                                        // fields only when it sees that flag.
                                        String json = JsonManager.beanToJson(
                                                new MsgBean()
                                                        .setFlag_version("1")
                                                        .setTxt(Base64.encodeToString(bean.getTxt().getBytes(), Base64.DEFAULT))
                                                        .setTitle(Base64.encodeToString(bean.getTitle().getBytes(), Base64.DEFAULT))
                                                        .setT(bean.getT())
                                                        .setId(bean.getId())
                                                        .set_id(bean.get_id())
                                                        .setSp_key(bean.getSp_key()));
                                        JLog.e(json);
                                        // Duplicates are allowed, so each fetched message is added
                                        // as a new row.
                                        DB.getTable("msg" + getView().getType()).setAllowDuplicate(true).add(new DBData(json));
                                    }
                                }

                                List<MsgBean> data = new ArrayList<>();
                                // The page is read back from the table, not from the response. A
                                // refresh therefore shows the newest PAGE_SIZE stored rows,
                                // including rows saved by earlier fetches.
                                List<DBData> dbDatas = DB.getTable("msg" + getView().getType())
                                        .setSort(DB.SORT.DESC)
                                        .limit(0, PAGE_SIZE)
                                        .find();
                                if (dbDatas.size() > 0) {
                                    for (int i = 0; i < dbDatas.size(); i++) {
                                        String d = dbDatas.get(i).toString();
                                        JLog.e(getView().getType() + "====" + d);
                                        data.add(JsonManager.jsonToBean(d, MsgBean.class));
                                    }
                                }
                                JLog.e(dbDatas.size() + "");
                                getRefreshSubscriber().onNext(data);
                                JLog.e(data.size() + "");
                                // For type 0, fetching repeats until the server reports end. Each
                                // round appends rows and emits the first page again.
                                if (!end && getView().getType()==0) {
                                    requestData();
                                }
                                // Passes the tab type as the event code. MsgMenuActivity hides the
                                // type 2 dot for code 2 and the other dot for any other code.
                                if (end) {
                                    RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_MSG_STATE").setCode(getView().getType()));
                                }

                            }
                        } catch (Exception e) {
                            // Any failure here, such as a missing "ok" array that makes
                            // array.toString() throw, shows toast 9027 and ends the refresh with
                            // an error.
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // Hands the status code to JUtils.toLogin, then ends the refresh with an
                        // error.
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                        getRefreshSubscriber().onError(null);
                    }
                });

    }


    /**
     * The request result is not used. The handler only overrides onFailure, which builds the next
     * page.
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();

        String json = JsonManager.beanToJson(new RequestOther()
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid()));
        JLog.e(getView().getType() + "\n" + json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.baidu.com")
                .jsonParams("" + json)
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    // the next page is read from the local message table
                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        try {
                            List<MsgBean> datas = new ArrayList<>();
                            // Clears the limit on the table, so the following find returns every
                            // row and not just one page.
                            DB.getTable("msg" + getView().getType()).cleanLimit();
                            List<DBData> alldbDatas = DB.getTable("msg" + getView().getType())
                                    .setSort(DB.SORT.DESC)
                                    .find();
                            // Rows not yet shown. For example, 23 stored rows and 20 adapter items
                            // give 3, so limit(20, 10) returns those 3 rows. With 0 or fewer, an
                            // empty list is emitted.
                            int shengyushu = alldbDatas.size() - getAdapter().getAllData().size();
                            if (shengyushu > 0) {
                                List<DBData> dbDatas = DB.getTable("msg" + getView().getType())
                                        .setSort(DB.SORT.DESC)
                                        .limit(getAdapter().getAllData().size(), PAGE_SIZE)
                                        .find();
                                if (alldbDatas.size() > 0) {

                                    for (int i = 0; i < dbDatas.size(); i++) {
                                        datas.add(JsonManager.jsonToBean(dbDatas.get(i).toString(), MsgBean.class));
                                    }
                                }
                            }
                            getMoreSubscriber().onNext(datas);
                            JLog.e(datas.size() + "");
                        } catch (Exception e) {
                            e.printStackTrace();

                            // A failed read or parse ends load-more with an error.
                            getMoreSubscriber().onError(null);
                        }


                    }

                });


    }

}
