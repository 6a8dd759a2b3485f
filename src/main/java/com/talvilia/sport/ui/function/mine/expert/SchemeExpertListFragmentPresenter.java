/*
 * Drives a paged list of schemes for an expert screen and handles the two actions its rows
 * trigger. onRefresh requests page 0 from getspecialistdetail, using the activity's uid and the
 * view's type as the flag. For type 1 it also posts the rate, count and user data on RxBus as
 * EVENT_EXPERT_DATA. onLoadMore requests later pages, marks rows that are already shown, and
 * retries while a whole page repeats. Before any list reaches the refresh or more subscriber, each
 * item gets a RoomDetailsBean with its match bean attached. expertSchemeDel and requestDetails are
 * called from row clicks; each shows a non-cancellable progress dialog and posts the scheme id and
 * user id.
 */
package com.talvilia.sport.ui.function.mine.expert;

import android.text.TextUtils;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.room.fb.scheme.SchemeDetailSgratisActivity;
import com.talvilia.sport.ui.function.room.fb.scheme.SchemeDetailsBuyActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.json.api.RequestScheme;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.RoomDetailsBean;
import com.talvilia.sport.ui.model.SchemeBean;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SPHelp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchemeExpertListFragmentPresenter extends BeamListFragmentPresenter<SchemeExpertListFragment, SchemeBean> implements RecyclerArrayAdapter.OnItemClickListener {


    /**
     * Only delegates to the base presenter; the list wiring is left to BeamListFragmentPresenter.
     */
    @Override
    protected void onCreateView(SchemeExpertListFragment view) {
        super.onCreateView(view);
    }

    /**
     * Deletes a scheme on the server. On success it reloads everything through onRefresh from page
     * 0, rather than removing the row from the adapter. The progress dialog is made
     * non-cancellable so it cannot be dismissed while the request is pending.
     */
    public void expertSchemeDel(SchemeBean schemeBean, final int tag) {
        // The casts below reach mProgressDialog, so they need the activity's expansion to be a
        // DefaultViewExpansionDelegate; any other type throws ClassCastException.
        getView().getmActivity().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) getView().getmActivity().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getmActivity().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // The request body carries only the scheme id and the current user's id; the tag argument
        // is not sent.
        String json = JsonManager.beanToJson(new RequestScheme()
                        .setSchemeId(schemeBean.getId())
                        .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
        );
        JLog.e(json);

        // The Authorization header is the stored access token, and tag(this) labels the request
        // with this presenter.
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sport.example/app/apis/deletescheme")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // The dialog is dismissed before parsing, so it also closes when parsing
                        // throws and the catch block shows error 9027.
                        getView().getmActivity().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            response.optInt("ok");
                            // optInt yields 0 when "err" is missing, so a reply without that key
                            // is treated as a successful delete.
                            if (err != 0) {
                                JUtils.ToastError(err);
                            } else {
                                JUtils.Toast("删除成功");
                                onRefresh();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getView().getmActivity().getExpansion().dismissProgressDialog();
                        // A transport or HTTP failure hands the status code to JUtils.toLogin with
                        // mode 3, the same mode requestDetails uses.
                        JUtils.toLogin(getView().getmActivity(), statusCode, 3);
                    }
                });
    }

    /**
     * Fetches one scheme's full detail and opens either the free or the paid detail screen. It
     * also passes whether the scheme's match is followed by the current user.
     */
    public void requestDetails(SchemeBean schemeBean) {
        getView().getmActivity().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) getView().getmActivity().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getmActivity().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        String json = JsonManager.beanToJson(new RequestScheme()
                        .setSchemeId(schemeBean.getId())
                        .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
        );
        JLog.e(json);

        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sport.example/app/apis/getschemedetail")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        getView().getmActivity().getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            response.optInt("ok");
                            // optString gives an empty string for a missing key, so the isEmpty
                            // test below covers both an absent and a blank "scheme".
                            String scheme = response.optString("scheme");
                            String hinfo = response.optString("hinfo");
                            // If err is 0 but scheme is empty, the else branch still runs and
                            // passes 0 to ToastError.
                            if (err == 0 && !TextUtils.isEmpty(scheme)) {
                                SchemeBean bean = JsonManager.jsonToBean(scheme, SchemeBean.class);
                                // When the scheme JSON cannot be turned into a bean, nothing
                                // happens: no toast and no navigation.
                                if (bean != null) {
                                    bean.setHinfo(hinfo);
                                    // Followed matches are stored per user under the key userid +
                                    // "SP_GUANZHU". The scheme counts as followed when that stored
                                    // list (getguanzhu's day arrays) holds its namiid as a whole id.
                                    String sp_uid_guanzhu = (String) SPHelp.getUserParam(UserDataManager.newInstance().getUserInfo().getUserid() + "SP_GUANZHU", "");
                                    RoomDetailsBean roomDetailsBean = MatchJson.getRoomDetailsBean(bean);
                                    // Room details are built from the scheme first, and then the
                                    // match bean is attached to them. The later getInfo() and
                                    // launch calls read this object, so it must be set before they
                                    // run.
                                    bean.setRoomDetailsBean(roomDetailsBean).getRoomDetailsBean().setMatchBean(MatchJson.getMatchBean(bean));
                                    //关注
                                    boolean guanzhuState = false;
                                    // Replacing both brackets with commas puts a comma on each
                                    // side of every id. For example, "[[12,34]]" becomes
                                    // ",,12,34,,": namiid 34 matches ",34,", while 3 or 4 do not.
                                    if (!TextUtils.isEmpty(sp_uid_guanzhu) && sp_uid_guanzhu.replace("[", ",").replace("]", ",").contains("," + bean.getNamiid() + ",")) {
                                        guanzhuState = true;
                                    }
                                    // realtime feeds only the log line below. It does need
                                    // getInfo() to be non-null; a null throws, and the catch shows
                                    // error 9027.
                                    int time = bean.getRoomDetailsBean().getInfo().getRealtime();
                                    JLog.e((bean.getStartballt() + "====" + time + "====" + bean.getNamiid() + "===" + guanzhuState));
                                    // A price of zero or less opens the free detail screen, and
                                    // any positive price opens the purchase screen. Both receive
                                    // 1, the room details, the bean and the follow state.
                                    if (bean.getPrice() <= 0) {
                                        SchemeDetailSgratisActivity.luanchActivity(getView().getmActivity(), 1, bean.getRoomDetailsBean(), bean, guanzhuState);
                                    } else {
                                        SchemeDetailsBuyActivity.luanchActivity(getView().getmActivity(), 1, bean.getRoomDetailsBean(), bean, guanzhuState);
                                    }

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
                        getView().getmActivity().getExpansion().dismissProgressDialog();
                        // Unlike the success path, the failure path passes the fragment's
                        // getActivity() to toLogin.
                        JUtils.toLogin(getView().getActivity(), statusCode, 3);
                    }
                });
    }

    /**
     * Reloads the list from page 0 and hands the result to the refresh subscriber.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        // Clears the duplicate-page retry counter, so a new load-more chain after a refresh starts
        // at zero.
        xunhuan = 0;
        String json = JsonManager.beanToJson(new RequestScheme()
                .setUid(getView().getmActivity().uid)
                .setFlag(getView().getType())
                .setP(0));
        JLog.e(getView().getType() + "\n" + json);

        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sport.example/app/apis/getspecialistdetail")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            // A non-zero err still sends an empty list to the refresh subscriber,
                            // so the list leaves its loading state showing no rows.
                            if (err != 0) {
                                JUtils.ToastError(err);
                                getRefreshSubscriber().onNext(new ArrayList<>());
                            } else {
                                // getString and getJSONArray throw when a key is missing, unlike
                                // optInt. A reply without gs, user, rate or count lands in the
                                // catch, which shows 9027 and calls onError.
                                String gs = response.getString("gs");
                                String user = response.getString("user");
                                JSONArray rate = response.getJSONArray("rate");
                                JSONArray countArr = response.getJSONArray("count");
                                // Only the type-1 list broadcasts the header data; other types
                                // read gs only, although all four keys must still be present.
                                if (getView().getType() == 1) {
                                    UserDataBean bean = JsonManager.jsonToBean(user, UserDataBean.class);
                                    RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_EXPERT_DATA")
                                            .setData(rate)
                                            .setData2(countArr)
                                            .setData3(bean)
                                    );
                                }
                                // Every parsed item gets its room details and match bean here, so
                                // the view holder can read team and event names from them.
                                List<SchemeBean> list = JsonManager.jsonToList(gs, SchemeBean.class);
                                if (list.size() > 0) {
                                    for (SchemeBean schemeBean : list) {
                                        RoomDetailsBean roomDetailsBean = MatchJson.getRoomDetailsBean(schemeBean);
                                        schemeBean.setRoomDetailsBean(roomDetailsBean).getRoomDetailsBean().setMatchBean(MatchJson.getMatchBean(schemeBean));
                                    }
                                }
                                getRefreshSubscriber().onNext(list);
                                JLog.e("" + list.size());

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            // The refresh subscriber is failed with a null throwable, both here
                            // and in onFailure.
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // List loads use mode 2 for toLogin, while the single-scheme actions use
                        // 3.
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    /**
     * Counts consecutive automatic load-more retries for pages whose items are all already shown.
     * It is reset by onRefresh, and whenever a page from the duplicate check is handed to the
     * subscriber.
     */
    int xunhuan;

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        String json = JsonManager.beanToJson(new RequestScheme()
                .setUid(getView().getmActivity().uid)
                .setFlag(getView().getType())
                .setP((getCurPage() - 1)));
        JLog.e(getView().getType() + "\n" + json);


        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sport.example/app/apis/getspecialistdetail")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err != 0) {
                                JUtils.ToastError(err);
                                getMoreSubscriber().onNext(new ArrayList<>());
                            } else {
                                String gs = response.getString("gs");
                                List<SchemeBean> list = JsonManager.jsonToList(gs, SchemeBean.class);
                                int nextCount = list.size();
                                // The adapter's current rows, read once here for the size and
                                // again inside the loop for each comparison.
                                int exitCount = getAdapter().getAllData().size();
                                // Each id on the new page is compared with the rows already in
                                // the adapter. The first match flags the new item with
                                // setFlag(true) and adds one to cuten. The check is skipped when
                                // either side is empty, so an empty reply or a first page goes
                                // straight to the subscriber.
                                if (nextCount > 0 && exitCount > 0) {
                                    int cuten = 0;
                                    for (int i = 0; i < nextCount; i++) {
                                        SchemeBean next = list.get(i);
                                        for (int j = 0; j < exitCount; j++) {
                                            SchemeBean exit = getAdapter().getAllData().get(j);
                                            // Ids are compared with ==, and the inner loop stops
                                            // at the first adapter row that matches.
                                            if (next.getId() == exit.getId()) {
                                                next.setFlag(true);
                                                cuten++;
                                                break;
                                            }
                                        }
                                    }
                                    JLog.e(nextCount + "===" + exitCount + "=====" + xunhuan + "====" + cuten);
                                    // every item of this page is already shown: load the next page, at most 3 times in a row
                                    if (cuten == nextCount) {
                                        // Trace: xunhuan goes 0→1→2→3 across three extra requests.
                                        // On a fourth all-duplicate page, the counter resets and
                                        // that page is delivered anyway, with every item flagged.
                                        if (xunhuan < 3) {
                                            xunhuan++;
                                            // No subscriber is notified for the repeated page; the
                                            // nested call builds p again from getCurPage() and
                                            // delivers, or retries, in turn.
                                            onLoadMore();
                                        } else {
                                            xunhuan = 0;
                                            if (list.size() > 0) {
                                                for (SchemeBean schemeBean : list) {
                                                    RoomDetailsBean roomDetailsBean = MatchJson.getRoomDetailsBean(schemeBean);
                                                    schemeBean.setRoomDetailsBean(roomDetailsBean).getRoomDetailsBean().setMatchBean(MatchJson.getMatchBean(schemeBean));
                                                }
                                            }
                                            getMoreSubscriber().onNext(list);
                                        }

                                    } else {
                                        // If only some items are duplicates, the whole page is
                                        // still delivered, with the duplicates flagged.
                                        xunhuan = 0;
                                        if (list.size() > 0) {
                                            for (SchemeBean schemeBean : list) {
                                                RoomDetailsBean roomDetailsBean = MatchJson.getRoomDetailsBean(schemeBean);
                                                schemeBean.setRoomDetailsBean(roomDetailsBean).getRoomDetailsBean().setMatchBean(MatchJson.getMatchBean(schemeBean));
                                            }
                                        }
                                        getMoreSubscriber().onNext(list);
                                    }

                                } else {
                                    // In this branch, for an empty page or an empty adapter,
                                    // xunhuan is left unchanged.
                                    if (list.size() > 0) {
                                        for (SchemeBean schemeBean : list) {
                                            RoomDetailsBean roomDetailsBean = MatchJson.getRoomDetailsBean(schemeBean);
                                            schemeBean.setRoomDetailsBean(roomDetailsBean).getRoomDetailsBean().setMatchBean(MatchJson.getMatchBean(schemeBean));
                                        }
                                    }
                                    getMoreSubscriber().onNext(list);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            // The more subscriber is failed with a null throwable, as in
                            // onFailure.
                            getMoreSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.toLogin(getView().getActivity(), statusCode, 2);
                        getMoreSubscriber().onError(null);
                    }
                });
    }


    /**
     * Left empty: row taps are handled by the click listeners the view holder sets on its own
     * views.
     */
    @Override
    public void onItemClick(int position) {

    }
}
