/*
 * Shows a bottom sheet offering two games and the user's gold balance, and opens a
 * DialogChatGamePlay for the chosen game once the server returns its URL. Each game button calls
 * getGameUrl with its game type. getGameUrl posts the user id and type as JSON, and on a reply
 * with err 0 and a non-empty gameUrl it builds the play dialog, sized from the screen width and
 * gameHeight. Both cancel views dismiss the sheet, and opening the play dialog does not close this
 * one.
 */
package com.talvilia.sport.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestYqk;
import com.talvilia.sport.ui.model.YqkGameBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class DialogChatGame extends Dialog implements View.OnClickListener {
    Context context;
    /**
     * height sizes the game container in this sheet, while gameHeight is forwarded to the play
     * dialog and used in its width calculation.
     */
    int height, width, gameHeight;


    public DialogChatGame(@NonNull Context context, int width, int gameheight, int height) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.gameHeight = gameheight;
        // These assignments must come before initalize, which reads height when it sets the
        // container's layout params.
        this.height = height;
        this.width = width;
        setCanceledOnTouchOutside(true);
        initalize(context);
        JLog.e(width + "===" + height + "===" + gameheight + "===");
    }


    private void initalize(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_yqk_game, null));
        LinearLayout dialog_yqk_game_ll = findViewById(R.id.dialog_yqk_game_ll);
        // The cast to LinearLayout.LayoutParams holds only while the container sits inside a
        // LinearLayout in the layout file.
        LinearLayout.LayoutParams gp=(LinearLayout.LayoutParams)dialog_yqk_game_ll.getLayoutParams();
        gp.width=ViewGroup.LayoutParams.MATCH_PARENT;
        gp.height=height;
        dialog_yqk_game_ll.setLayoutParams(gp);
        TextView cmh = findViewById(R.id.dialog_yqk_game_cmh);
        TextView zjd = findViewById(R.id.dialog_yqk_game_zjd);
        TextView coin = findViewById(R.id.dialog_yqk_game_coin);
        // Gold is read once from the cached user info, so the shown balance does not change while
        // the sheet stays open.
        coin.setText(UserDataManager.newInstance().getUserInfo().getGold() + "");
        cmh.setOnClickListener(this);
        zjd.setOnClickListener(this);
        findViewById(R.id.dialog_yqk_game_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_yqk_game_cancel2).setOnClickListener(this);
        initWindow(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each game button maps to the game type string sent to the server; the same string
            // later picks which overlay DialogChatGamePlay shows.
            case R.id.dialog_yqk_game_cmh:
                getGameUrl("manghe");
                break;
            case R.id.dialog_yqk_game_zjd:
                getGameUrl("dianqiu");
                break;
            case R.id.dialog_yqk_game_cancel:
            case R.id.dialog_yqk_game_cancel2:
                dismiss();
                break;
        }
    }


    private void initWindow(Context context) {
        Window window = this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams p = window.getAttributes();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        p.windowAnimations = R.style.dialog_bottom_top;
        p.width = displayMetrics.widthPixels;
        p.gravity = Gravity.BOTTOM;
        window.setAttributes(p);
    }


    public void getGameUrl(String type) {
        // The request carries only the game type and the current user's id, serialized to JSON by
        // JsonManager.
        RequestYqk requestYqk = new RequestYqk().setGametype(type).setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String json = JsonManager.beanToJson(requestYqk);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.game-server.example/app/try/go/gamelogin")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // err 0 means success; "ok" holds a JSON string that is parsed
                            // separately into YqkGameBean, and gold falls back to 0 when the key
                            // is absent.
                            int err = response.optInt("err");
                            String ok = response.optString("ok");
                            int gold = response.optInt("gold", 0);
                            JLog.e(ok);
                            if (err == 0) {
                                YqkGameBean gameBean = JsonManager.jsonToBean(ok, YqkGameBean.class);
                                String url = gameBean.getGameUrl();
                                if (!TextUtils.isEmpty(url)) {
                                    // checkWidth shrinks the screen width in steps of 10 until it
                                    // is below gameHeight. That value becomes the play dialog's
                                    // width, gameHeight its height and gold the balance it shows.
                                    int height = DialogChatGamePlay.checkWidth(JUtils.getScreenWidth(), gameHeight);
                                    new DialogChatGamePlay(getContext(), type, url, gold, height, gameHeight).show();
                                } else {
                                    // An empty URL shows a toast with the bean's code and opens
                                    // nothing.
                                    JUtils.Toast("地址不存在" + gameBean.getCode());
                                }

                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure, or a null bean reaching getGameUrl, lands here and
                            // shows a fixed error code instead of escaping the callback.
                            JUtils.ToastError(9027);

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // Transport failures report the HTTP status code through the same toast
                        // helper used for server errors.
                        JUtils.ToastError(statusCode);
                    }
                });
    }

}
