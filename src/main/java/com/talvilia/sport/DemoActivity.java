/*
 * Shares a link or a bundled image through the Facebook share dialog and requests task info from
 * the server when the screen is created. onCreate wires the buttons and creates the callback
 * manager before registering the share callback on it. It then logs signature hashes and starts
 * the task request. Share results come back through onActivityResult, which forwards them to the
 * callback manager. Every outcome (success, cancel or error) toasts, logs and closes the progress
 * dialog that shareUrl shows.
 */
package com.talvilia.sport;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogFaceBook;
import com.talvilia.sport.config.BaseResActivity;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.LhjUtlis;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.security.MessageDigest;

import org.json.JSONObject;

public class DemoActivity extends BaseResActivity implements View.OnClickListener {

    private CallbackManager callbackManager;


    private ShareDialog shareDialog;
    private TextView aa_demo_btn2;
    private TextView aa_demo_btn3;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.aa_demo);

        findViewById(R.id.aa_demo_btn4).setOnClickListener(this);
        findViewById(R.id.aa_demo_btn).setOnClickListener(this);
        aa_demo_btn2 = (TextView) findViewById(R.id.aa_demo_btn2);
        aa_demo_btn2.setOnClickListener(this);
        aa_demo_btn3 = (TextView) findViewById(R.id.aa_demo_btn3);
        aa_demo_btn3.setOnClickListener(this);


        // Must exist before registerCallback below, because the share callback is bound to this
        // manager.
        callbackManager = CallbackManager.Factory.create();

        shareDialog = new ShareDialog(this);

        // 回调
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                JUtils.Toast("分享成功");
                JLog.e(result.toString());
                tempDialogClose();
            }

            @Override
            public void onCancel() {
                JUtils.Toast("分享取消");
                JLog.e("onCancel");
                tempDialogClose();
            }

            @Override
            public void onError(FacebookException error) {
                JUtils.Toast("分享错误" + error.getLocalizedMessage());
                JLog.e(error.getMessage());
                tempDialogClose();
            }
        });

        // Logs the concatenated hashes from keyhash, then the value from LhjUtlis.sHA1; neither
        // result is otherwise used.
        JLog.e(keyhash());
        JLog.e(LhjUtlis.sHA1(this));



        getTaskInfo();

    }

    public void getTaskInfo() {
        RequestBean requestBean = new RequestBean();
        // Assumes stored user info exists: both the uid here and the Authorization token below are
        // read from it.
        requestBean.setUid(UserDataManager.newInstance().getUserInfo().getUserid());
        String s = JsonManager.beanToJson(requestBean);
        JLog.e(s);
        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://app.example/app/apis/gettaskinfo2")
                .jsonParams("" + s)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);

                        try {
                            // optInt yields 0 when err is missing or not numeric, so such a
                            // response counts as success; a nonzero code is shown through
                            // ToastError, and success triggers nothing further.
                            int err = response.optInt("err");
                            if (err != 0) {
                                JUtils.ToastError(err);
                                return;
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while handling the response maps to this one fixed
                            // error code.
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        // Transport failures are only logged, not shown to the user.
                        JLog.e("doPostJSON onFailure:" + error);
                    }
                });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public void inallTime() {

        PackageManager pm = getPackageManager();
        try {
            // Logs install time and version for this app's own package, then the channel meta-data
            // read both by the local method and by LhjUtlis.
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            JLog.e("firstInstallTime=" + pi.firstInstallTime
                    + ",versionCode=" + pi.versionCode
                    + ",versionName=" + pi.versionName
            );
            ApplicationInfo applicationInfo = pi.applicationInfo;
            String name = applicationInfo.name;
            String packageName = applicationInfo.packageName;
            String permission = applicationInfo.permission;


            JLog.e(TextUtils.isEmpty(getChannelName(this,"talvilia_channel_name"))?"null":getChannelName(this,"talvilia_channel_name"));

            JLog.e(LhjUtlis.getChannelName(this,"talvilia_channel_name"));

            JLog.e("name=" + name
                    + ",packageName=" + packageName
                    + ",permission=" + permission
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取渠道名。
     * 从AndroidManifest.xml中读取meta-data信息
     *
     * @param ctx 上下文
     * @param key keyName
     * @return 渠道名
     */
    public String getChannelName(Context ctx, String key) {
        if (ctx == null) {
            return null;
        }
        String channelName = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        // String.valueOf on the raw value means a missing key yields the text
                        // "null" rather than null, and a non-string value such as the integer 5
                        // becomes "5"; null is returned only for a null context, absent meta-data
                        // or a lookup that throws.
                        channelName = String.valueOf(applicationInfo.metaData.get(key));
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelName;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aa_demo_btn:
                shareUrl();
                break;
            case R.id.aa_demo_btn2:
                sharePic();
                break;
            // The third and fourth buttons are wired to this listener but trigger nothing.
            case R.id.aa_demo_btn3:

                break;
            case R.id.aa_demo_btn4:

                break;
        }
    }




    /**
     * 获取签名
     */
    public String keyhash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            String b64 = "";
            for (Signature signature : info.signatures) {
                // Each signing certificate is hashed with SHA-1 and Base64-encoded with DEFAULT
                // flags, which end each hash with a newline, so several signatures come out
                // concatenated one per line; any exception returns null.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                b64 = b64 + hash;
                JLog.e(hash);
            }
            return b64;
        } catch (Exception e) {
            JLog.e("null");
        }
        return null;

    }


    private DialogFaceBook dialogFaceBook;


    public void tempDialog() {
        // Created lazily on first use and reused for every later link share.
        if (dialogFaceBook == null) {
            dialogFaceBook = new DialogFaceBook(this, true);
        }
    }


    public void tempDialogClose() {
        // The isShowing check lets the callbacks call this after sharePic, which never shows the
        // dialog, or after the dialog has already been dismissed.
        if (dialogFaceBook != null && dialogFaceBook.isShowing()) {
            dialogFaceBook.dismiss();
        }

    }


    /**
     * 分享链接到facebook
     */
    private void shareUrl() {
        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://www.baidu.com/"))
                .build();

        // The progress dialog goes up before the share UI opens and stays until one of the share
        // callbacks closes it.
        tempDialog();
        dialogFaceBook.show();

        // AUTOMATIC lets the SDK choose between the native app and the web share flow.
        shareDialog.show(linkContent, ShareDialog.Mode.AUTOMATIC);

    }

    /**
     * 分享图片到facebook
     */
    private void sharePic() {


        Bitmap bitmap;

        // Decodes the drawable at full size; null options mean no sampling or reuse.
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.game_bg_formal, null);


        SharePhoto sphoto = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .build();

        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(sphoto)
                .build();

        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding to the callback manager is what delivers share results to the callback
        // registered in onCreate; without it, none of the success, cancel or error handlers runs.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
