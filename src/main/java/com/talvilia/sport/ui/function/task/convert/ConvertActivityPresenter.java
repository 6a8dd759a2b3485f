/*
 * Backs ConvertActivity with three JSON POST requests, each carrying the user id and the stored
 * access token in the Authorization header. getConvert turns the server's packet pairs into header
 * gifts and its prop list into the rows of the list. getUserInfo updates the activity's myGold and
 * rebuilds the header from the gifts cached in mRoomGifts. requestConvert submits an exchange, and
 * on success closes the dialog and calls onRefresh, which reruns both loads. Every handler reads
 * the integer err field and passes any non-zero value to JUtils.ToastError.
 */
package com.talvilia.sport.ui.function.task.convert;

import android.text.TextUtils;

import com.cos.frame.base.activity.BeamListActivityPresenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogConvert;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestConovert;
import com.talvilia.sport.ui.model.ConvertBean;
import com.talvilia.sport.ui.model.RoomGift;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConvertActivityPresenter extends BeamListActivityPresenter<ConvertActivity, ConvertBean>
{
    /**
     * The last header list built by getConvert, so that getUserInfo can redraw the header after
     * gold changes. It stays null until getConvert first succeeds.
     */
    private ArrayList<RoomGift> mRoomGifts;
    @Override
    public void onRefresh()
    {
        // Both requests run at once and can finish in either order. Each one therefore rebuilds
        // the header itself: getConvert uses the current myGold, and getUserInfo uses mRoomGifts.
        super.onRefresh();
        getConvert();
        getUserInfo();
    }

    @Override
    public void onLoadMore()
    {
        super.onLoadMore();
    }

    /**
     * Nested checks so dismiss is only called on a dialog that exists and is showing.
     */
    public void closeDialog(DialogConvert dialogConvert)
    {
        if (dialogConvert != null)
            if (dialogConvert.isShowing())
                dialogConvert.dismiss();
    }

    /**
     * num is the count and id is the prop id to exchange. The progress dialog is made
     * non-cancelable so it cannot be closed while the request is in flight. Reaching
     * mProgressDialog relies on the view's expansion being a DefaultViewExpansionDelegate, because
     * the cast throws otherwise.
     */
    public void requestConvert(int num, int id, DialogConvert dialogConvert)
    {
        getView().getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) getView().getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        String addJson = "" + JsonManager.beanToJson(new RequestConovert().setCount(num).setPropid(id).setUid(UserDataManager.newInstance().getUserInfo().getUserid()));//JSON格式的string
        JLog.e(addJson);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sport.example/app/apis/buyprop")
                .jsonParams(addJson)
                .tag(this)
                .enqueue(new JsonResponseHandler()
                {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response)
                    {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // The progress dialog is dismissed before err is checked, so it closes on
                        // both outcomes.
                        getView().getExpansion().dismissProgressDialog();
                        try
                        {
                            // optInt returns 0 when err is absent, so a response without err
                            // counts as success.
                            int err = response.optInt("err");
                            if (err != 0)
                            {
                                JUtils.ToastError(err);
                            }
                            else
                            {
                                closeDialog(dialogConvert);

                                JUtils.Toast("兑换成功");
                                // Reloads the packet gifts, the item list and the gold so that the
                                // header and the button states reflect the exchange.
                                onRefresh();
                            }
                        }

                        catch (Exception e)
                        {
                            e.printStackTrace();
                            // Any exception while handling the success response ends in the fixed
                            // error code 9027.
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg)
                    {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        getView().getExpansion().dismissProgressDialog();
                        // Only the progress dialog and the status code are handled here. The
                        // dialog stays open.
                        JUtils.toLogin(getView(), statusCode, 2);
                    }
                });
    }

    public void getConvert()
    {
        // Only the user id is sent. Count and prop id are left unset for this request.
        String addJson = "" + JsonManager.beanToJson(new RequestConovert().setUid(UserDataManager.newInstance().getUserInfo().getUserid()));//JSON格式的string
        JLog.e(addJson);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sport.example/app/apis/buyproppage2")
                .jsonParams(addJson)
                .tag(this)
                .enqueue(new JsonResponseHandler()
                {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response)
                    {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try
                        {
                            int err = response.optInt("err");
                            if (err != 0)
                            {
                                JUtils.ToastError(err);
                                // onError(null) on the refresh subscriber ends the pull-to-refresh
                                // after a server error.
                                getRefreshSubscriber().onError(null);
                            }
                            else
                            {
                                // packet is an array of [id, count] pairs for the header. prop is
                                // read as a JSON string and parsed below into ConvertBean rows.
                                JSONArray arr = response.optJSONArray("packet");
                                String consume = response.optString("prop");
                                JLog.e(String.valueOf(arr));
                                // The gift map is built lazily on the first success and built
                                // again whenever it is empty.
                                if (getView().roomGiftHashMap == null || getView().roomGiftHashMap.size() <= 0)
                                    getView().roomGiftHashMap = LhjUtlis.initGiftMap(getView());
                                ArrayList<RoomGift> roomGifts = new ArrayList<>();

                                if (arr != null && arr.length() > 0)
                                {
                                    for (int aa = 0; aa < arr.length(); aa++)
                                    {
                                        // Casting the Object to int requires each element to be an
                                        // Integer. Any other type throws and lands in the catch
                                        // below.
                                        int id = (int) ((JSONArray) arr.get(aa)).get(0);
                                        int giftnum = (int) ((JSONArray) arr.get(aa)).get(1);
                                        RoomGift gift = getView().roomGiftHashMap.get("" + id);
                                        // Example: with packet [[5,3],[7,0]] and a map holding
                                        // "5", gift 5 is added with num 3 and id 7 is skipped
                                        // because its count is 0. Ids not in the map are dropped
                                        // as well.
                                        if (gift != null && giftnum > 0)
                                        {
                                            // The template is serialized and parsed back, and
                                            // setNum is applied to the parsed result instead of
                                            // the map's entry.
                                            RoomGift roomGift = JsonManager.jsonToBean(JsonManager.beanToJson(gift), RoomGift.class);
                                            roomGift.setNum(giftnum);
                                            roomGifts.add(roomGift);
                                        }
                                    }
                                }
                                JLog.e(roomGifts.size() + "====");
                                // Cached before the header is redrawn so a later getUserInfo can
                                // reuse it.
                                mRoomGifts = roomGifts;
                                getView().initConvertHeader(roomGifts);
                                List<ConvertBean> list = JsonManager.jsonToList(consume, ConvertBean.class);
                                ArrayList<ConvertBean> ngfits = new ArrayList<>();
                                // Only props whose id appears in the gift map are kept, in server
                                // order. Without this, ConvertViewHolder would look up icons for
                                // unknown ids.
                                if (list.size() > 0)
                                    for (int aa = 0; aa < list.size(); aa++)
                                    {
                                        RoomGift roomGift = getView().roomGiftHashMap.get("" + list.get(aa).getId());
                                        if (roomGift != null)
                                        {
                                            ngfits.add(list.get(aa));
                                        }
                                    }
                                // Delivers the filtered rows to the list framework and ends the
                                // refresh.
                                getRefreshSubscriber().onNext(ngfits);
                            }
                        }

                        catch (Exception e)
                        {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                            // A parse failure also ends the refresh so the spinner does not hang.
                            getRefreshSubscriber().onError(null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg)
                    {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // A network failure ends the refresh without a toast.
                        getRefreshSubscriber().onError(null);
                    }
                });
    }

    public void getUserInfo()
    {
        String addJson = "" + JsonManager.beanToJson(new RequestConovert().setUid(UserDataManager.newInstance().getUserInfo().getUserid()));//JSON格式的string
        JLog.e(addJson);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sport.example/app/apis/getuserdetail")
                .jsonParams(addJson)
                .tag(this)
                .enqueue(new JsonResponseHandler()
                {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response)
                    {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try
                        {
                            // ok carries the user record as a JSON string. An empty or missing ok
                            // is treated as failure, and err is toasted.
                            String data = response.optString("ok");
                            int err = response.optInt("err");
                            if (!TextUtils.isEmpty(data))
                            {
                                UserDataBean dataBean = JsonManager.jsonToBean(data, UserDataBean.class);
                                // Only the header is rebuilt here. List rows read myGold when they
                                // are next bound.
                                getView().myGold = dataBean.getGold();
                                if (mRoomGifts != null)
                                    getView().initConvertHeader(mRoomGifts);
                            }
                            else
                            {
                                JUtils.ToastError(err);
                            }

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg)
                    {
                        // A failure here is only logged and leaves myGold unchanged.
                        JLog.e("doPostJSON onFailure:" + error_msg);
                    }
                });
    }
}
