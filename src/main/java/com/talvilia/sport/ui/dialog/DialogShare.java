/*
 * Bottom sheet that shares a match, a video or a ready-made image through the share utility, or
 * copies a link to the clipboard. The constructor picks the data source: a football bean, a
 * basketball bean, or neither, for video and image shares. `type` then steers each click. Type 1
 * shares the bitmap given to setBitmap. Type 3 loads the logo and shares the video link. Other
 * types first fetch a ShareBean from the server, then getImage builds texts from matchType and
 * shares. Each click dismisses the dialog at once, and the share finishes later in Glide or
 * network callbacks that read only the stored fields.
 */
package com.talvilia.sport.ui.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.model.MatchBasketBallBean;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.model.ShareBean;
import com.talvilia.sport.ui.model.VideoBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.wxpay.WeChatPayForUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

/**
 * 分享弹窗
 */
public class DialogShare extends Dialog implements View.OnClickListener {


    /**
     * Filled by getImage and read inside the asynchronous logo callbacks, so they must keep their
     * values until the load finishes.
     */
    String match_title = "";
    String match_desc = "";
    String match_url = "";
    String match_teamSec = "";
    /**
     * These fixed texts are used only for video shares, where title is appended to
     * getVideo_title().
     */
    final String desc = "找不到球赛的地址？看不到赛事的回放？错过了精彩的进球？都不存在的，点击进来，惊喜源源不断奉送给您！！";
    String title = "最精彩的进球，最绝妙的瞬间，最劲霸的采访-球必应app";

    /**
     * Starts empty and is replaced by the server response in getShareInfo. getImage reads its
     * surl, so match shares need that request to succeed first.
     */
    private ShareBean shareBean = new ShareBean();
    /**
     * Football constructor that always uses the layout with the copy-link button. type must not be
     * 4 here, because type 4 reads basketBallBean, which stays null.
     */
    public DialogShare(@NonNull Context context, MatchFootBallBean data, boolean canceledOnTouchOutside, int type) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.data = data;
        this.type = type;

        this.setCanceledOnTouchOutside(canceledOnTouchOutside);
        initalize(context);
    }

    /**
     * Shared unchanged when type is 1. Set it through setBitmap before a click, or null is passed
     * to shareImage.
     */
    Bitmap bitmap;

    public DialogShare setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }


    MatchBasketBallBean basketBallBean;

    /**
     * basketBallBean is read only where type is 4 (getImage, copyInvitedCode, the request flag).
     * With any other type those paths read data, which this constructor leaves null.
     */
    public DialogShare(@NonNull Context context, MatchBasketBallBean basketBallBean, boolean canceledOnTouchOutside, int type) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.type = type;
        this.basketBallBean = basketBallBean;
        this.setCanceledOnTouchOutside(canceledOnTouchOutside);
        initalize(context);
    }


    /**
     * The parameter type is the share target, 0 or 1 from the two buttons, and is passed last to
     * share. this.type, passed first, chooses basketball or football. surl comes from the stored
     * ShareBean: surl "s" and id 12 give "s/12".
     */
    public void getImage(int type) {
        initWcpfu();

        if (this.type == 4) {
            match_teamSec = basketBallBean.getZhuname() + " VS " + basketBallBean.getKename();
            match_url = this.getShareBean().getSurl() + "/" + basketBallBean.getId();
        } else {
            match_teamSec = data.getHomeTeamInfo().getName_zh() + " VS " + data.getGuestTeamInfo().getName_zh();
            match_url = this.getShareBean().getSurl() + "/" + data.getNmId();
        }


        // matchType 8 gives the after-match texts and 2 to 7 the in-play texts. Anything else,
        // including the default 0 and values above 8, gives the pre-match texts. For example, 5
        // yields "比赛进行中 A VS B-球必应app".
        if (matchType == 8) {
            match_title = match_teamSec + " 赛后全方位数据-球必应app";
            match_desc = "事后诸葛亮，赛后看一看。数据捋一捋，下场接着上";
        } else if (1 < matchType && matchType < 8) {
            match_title = "比赛进行中 " + match_teamSec + "-球必应app";
            match_desc = "对了么，中了没，take easy，比赛还在进行中，球是圆的，逆转就在一瞬间";
        } else {
            match_title = "相信数据的力量-全方位数据 " + match_teamSec + "-球必应app";
            match_desc = "比赛前的热度，呼吸加快了速度。啤酒龙虾一起跳舞，不来一起敲响下战鼓";
        }

        // The logo loads asynchronously. Both callbacks share, the failure one with a null
        // thumbnail, so a load error still sends the link.
        Glide.with(context)
                .asBitmap()
                .load(R.drawable.ic_share_logo)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        JLog.e("onResourceReady\n" + getShareBean().getIcon() + "\n" + match_url);
                        weChatPayForUtil.share(DialogShare.this.type, resource, match_url, match_title, match_desc, type);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        JLog.e("onLoadFailed\n" + getShareBean().getIcon() + "\n" + match_url);
                        weChatPayForUtil.share(DialogShare.this.type, null, match_url, match_title, match_desc, type);

                    }

                    // Nothing is kept after share, so there is nothing to release when the target
                    // is cleared.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });

    }

    /**
     * Call this before a match share button is tapped, since getImage reads matchType only when
     * the server reply arrives.
     */
    public DialogShare setMatchType(int matchType) {
        this.matchType = matchType;
        return this;
    }

    int matchType;

    Context context;
    MatchFootBallBean data;
    VideoBean video = new VideoBean();

    /**
     * Share mode: 1 shares the image in bitmap, 3 a video link, 4 a basketball match, any other
     * value a football match. It is also the first argument of every share call.
     */
    int type;
    String video_title;


    /**
     * Only type 3 goes through initalize, which shows and wires the copy-link button. Other types
     * use initalize2, where that button gets no listener.
     */
    public DialogShare(@NonNull Context context, boolean canceledOnTouchOutside, int type) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.type = type;
        this.setCanceledOnTouchOutside(canceledOnTouchOutside);

        if (type == 3) {
            initalize(context);
        } else {
            initalize2(context);
        }
    }

    /**
     * Receives a share meant for Facebook (title, description, link, image).
     */
    public interface fbShareListener {
        void shareFb(String title, String desc, String url, Bitmap bitmap);
    }

    fbShareListener fbListener;

    /**
     * Generic share that also keeps a Facebook share listener. The layout has no Facebook button,
     * so the listener is only held.
     */
    public DialogShare(@NonNull Context context, boolean canceledOnTouchOutside, int type, fbShareListener fbListener) {
        this(context, canceledOnTouchOutside, type);
        this.fbListener = fbListener;
    }

    /**
     * Inflates the share layout, routes both share buttons and the link button to onClick, then
     * sizes the window.
     */
    private void initalize(Context ctx) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_share, null);
        this.setContentView(view);
        TextView mTextView1 = findViewById(R.id.dialog_share_wx);
        mTextView1.setOnClickListener(this);

        TextView mTextView2 = findViewById(R.id.dialog_share_wxq);
        mTextView2.setOnClickListener(this);

        TextView link = findViewById(R.id.dialog_share_link);
        link.setVisibility(View.VISIBLE);
        link.setOnClickListener(this);

        initWindow(ctx);
    }

    private void initalize2(Context ctx) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_share, null);
        this.setContentView(view);
        TextView mTextView1 = findViewById(R.id.dialog_share_wx);
        mTextView1.setOnClickListener(this);

        TextView mTextView2 = findViewById(R.id.dialog_share_wxq);
        mTextView2.setOnClickListener(this);
        initWindow(ctx);
    }


    /**
     * Full screen width, anchored at the bottom with the bottom-top animation style, and the soft
     * keyboard kept hidden.
     */
    private void initWindow(Context ctx) {
        Window mWindow = this.getWindow();
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        WindowManager.LayoutParams params = mWindow.getAttributes();
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        params.windowAnimations = R.style.dialog_bottom_top;

        params.width = metrics.widthPixels;
        params.gravity = Gravity.BOTTOM;
        mWindow.setAttributes(params);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.dialog_share_wx:
                // Type 1 shares the stored bitmap as an image. The middle argument is the target:
                // 0 here, 1 for the second button.
                if (type == 1) {
                    initWcpfu();
                    weChatPayForUtil.shareImage(1, 0, bitmap);
                } else if (type == 3) {
                    initWcpfu();
                    initWcpfuVideo(0);
                } else {
                    getShareInfo(0);
                }
                break;
            case R.id.dialog_share_wxq:
                if (type == 1) {
                    initWcpfu();
                    weChatPayForUtil.shareImage(1, 1, bitmap);
                } else if (type == 3) {
                    // initWcpfuVideo creates the share utility itself when it is still null, so
                    // this path does not need initWcpfu.
                    initWcpfuVideo(1);
                } else {
                    getShareInfo(1);
                }
                break;
            case R.id.dialog_share_link:
                copyInvitedCode();
                break;
        }
        this.dismiss();
    }

    /**
     * Returns empty for null so the video share title never starts with "null".
     */
    public String getVideo_title() {
        return video_title == null ? "" : video_title;
    }

    public DialogShare setVideo_title(String video_title) {
        this.video_title = video_title;
        return this;
    }

    /**
     * Uses the video's share_url, or a fixed default when it is null or empty. The title is
     * getVideo_title() followed by the fixed title, and desc is the text. The parameter type is
     * the share target, not this.type.
     */
    public void initWcpfuVideo(int type) {
        if (weChatPayForUtil == null) {
            weChatPayForUtil = new WeChatPayForUtil(context);
        }
        Glide.with(context)
                .asBitmap()
                .load(R.drawable.ic_share_logo)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        weChatPayForUtil.share(DialogShare.this.type, resource,
                                TextUtils.isEmpty(video.getShare_url()) ? "http://www.ballapp.example:8080/" : video.getShare_url(),
                                getVideo_title() + title, desc, type);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        weChatPayForUtil.share(DialogShare.this.type, null,
                                TextUtils.isEmpty(video.getShare_url()) ? "http://www.ballapp.example:8080/" : video.getShare_url()
                                , getVideo_title() + title, desc, type);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });

    }

    private WeChatPayForUtil weChatPayForUtil;

    /**
     * Creates the share utility once and reuses it. For type 1 it also calls getPointUp with an
     * invite-share label on every run.
     */
    public void initWcpfu() {
        if (weChatPayForUtil == null) {
            weChatPayForUtil = new WeChatPayForUtil(context);
        }
        if (type == 1) {
            BaseApplication.getInstance().getPointUp("邀请分享");
        }
    }

    public VideoBean getVideo() {
        return video;
    }

    public DialogShare setVideo(VideoBean video) {
        this.video = video;
        return this;
    }

    public ShareBean getShareBean() {
        return shareBean;
    }

    public DialogShare setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
        return this;
    }


    /**
     * Copies a link and shows a toast. Type 3 uses the video URL or the default, type 4 appends
     * game/ and the basketball id, and every other type appends game/ and the football nmId.
     * Unlike getImage, it ignores the ShareBean.
     */
    public void copyInvitedCode() {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
        String temp = "";
        if (type == 3) {
            temp = TextUtils.isEmpty(video.getShare_url()) ? "http://www.ballapp.example:8080/" : video.getShare_url();
        } else if (type == 4) {
            temp = "http://www.ballapp.example:8080/" + "game/" + basketBallBean.getId();
        } else {
            temp = "http://www.ballapp.example:8080/" + "game/" + data.getNmId();
        }

        cmb.setPrimaryClip(ClipData.newPlainText("Label", temp));
        JUtils.Toast("复制成功");
    }

    /**
     * context must be a BeamToolBarActivity, since it is cast to show a progress dialog. That
     * dialog cannot be cancelled by back or outside taps and stays up until a callback dismisses
     * it.
     */
    public void getShareInfo(final int type) {

        ((BeamToolBarActivity) context).getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) ((BeamToolBarActivity) context).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) ((BeamToolBarActivity) context).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

        RequestOther requestBase = new RequestOther();
        // Logged-in users send their user id; guests send the device MAC with the guest flag set.
        if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            requestBase.setUid(UserDataManager.newInstance().getUserInfo().getUserid()).setIsyouke(false);
        } else {
            requestBase.setUid(BaseApplication.getInstance().getMac()).setIsyouke(true);
        }
        // Flag 1 requests basketball share data, 0 football.
        requestBase.setFlag(this.type == 4 ? 1 : 0);


        String json = JsonManager.beanToJson(requestBase);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.ballapp.example/app/try/go/weixinappshare")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        ((BeamToolBarActivity) context).getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            // Only err 0 stores the reply as the ShareBean and continues to
                            // getImage with the same target. Any other code shows an error toast
                            // and nothing is shared.
                            if (err == 0) {
                                ShareBean shareBean = JsonManager.jsonToBean(response.toString(), ShareBean.class);
                                DialogShare.this.setShareBean(shareBean);
                                getImage(type);
                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            // A parse or getImage exception shows a fixed error code instead of
                            // escaping the callback.
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // On network failure the HTTP status is toasted, the progress dialog is
                        // cleared, and no share happens.
                        JUtils.ToastError(statusCode);
                        ((BeamToolBarActivity) context).getExpansion().dismissProgressDialog();
                    }
                });

    }

}
