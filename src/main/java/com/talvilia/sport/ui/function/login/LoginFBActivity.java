/*
 * Signs the user in through the Facebook SDK and hands the resulting profile to
 * LoginFBActivityPresenter. Tapping the login button either reuses a current unexpired access
 * token or starts a read-permission login. The SDK result comes back through onActivityResult into
 * the CallbackManager registered in initView, whose success callback calls getUserInfo.
 * getUserInfo fetches profile fields from the Graph API, shows a non-cancelable progress dialog
 * and passes a RequestOther JSON to the presenter's login. An RxBus subscription made in onCreate
 * finishes the screen when an EVENT_CLOSE_LOGIN message arrives, and onDestroy releases it.
 */
package com.talvilia.sport.ui.function.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.function.WebViewCommonActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;

import java.util.Arrays;

import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * <p>Description  :FB登陆.</p>
 */
@RequiresPresenter(LoginFBActivityPresenter.class)
public class LoginFBActivity extends BeamToolBarActivity<LoginFBActivityPresenter> {

    private boolean isLogin = false;
    /**
     * Created in initView and fed by onActivityResult; the SDK delivers the login outcome through
     * it to the FacebookCallback registered alongside it.
     */
    private CallbackManager callbackManager;
    /**
     * Read from the "type" extra in getExtra; it is forwarded to RegisterActivity, and the
     * presenter posts an extra room event when it equals 80.
     */
    int type;
    public static void luanchActivity(Context mContext, int type, int type2) {
        Intent intent = new Intent(mContext, LoginFBActivity.class);
        intent.putExtra("todo", type);
        intent.putExtra("type", type2);
        mContext.startActivity(intent);
    }
    /**
     * Assigned in onCreate and unsubscribed in onDestroy so the bus stops calling into a destroyed
     * activity.
     */
    Subscription subscribe;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_login_fb);
        // take filters the bus down to EventBusEntity posts; the presenter posts EVENT_CLOSE_LOGIN
        // as its last step after a successful login, which closes this screen.
        subscribe = RxBus.getDefault().take(EventBusEntity.class)
                .subscribe(new Action1<EventBusEntity>() {
                    @Override
                    public void call(EventBusEntity ob) {
                        if (ob.getMsg().equals("EVENT_CLOSE_LOGIN")) {
                            LoginFBActivity.this.finish();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding is what lets the Facebook SDK turn its login activity result into a call on
        // the FacebookCallback; without it, onSuccess would never fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getUserInfo(AccessToken accessToken) {
        Bundle parameters = new Bundle();
        // Limits the "me" response to these fields; the picture arrives nested, so its URL is read
        // below as picture.data.url.
        parameters.putString("fields", "id,name,picture,email,first_name,last_name");
        GraphRequest graphRequest = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject obj, GraphResponse response) {
                // When the Graph request yields no JSON object, nothing further happens and no
                // progress dialog is shown.
                if (obj != null) {
                    String id = obj.optString("id");
                    String username = obj.optString("name");
                    String picture = obj.optJSONObject("picture").optJSONObject("data").optString("url");
                    JUtils.Toast("授权成功");
                    JLog.e("obj:" + obj.toString());
                    // The dialog is made non-cancelable so it stays up while the presenter's
                    // request runs; the presenter dismisses it on both success and failure.
                    getExpansion().showProgressDialog("请稍后...");
                    ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCancelable(false);
                    ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

                    RequestOther reqbean = new RequestOther();
                    // The request body carries the Facebook id, display name and picture URL.
                    reqbean.setId(id).setNick(username).setAvatar(picture).setUsrc(2001);
                    String json = JsonManager.beanToJson(reqbean);
                    getPresenter().login(json);
                }
            }
        });
        graphRequest.setParameters(parameters);
        // Runs off the calling thread; onCompleted above is invoked later with the result.
        graphRequest.executeAsync();
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initView() {
        super.initView();
        // Must exist before registerCallback below and before any onActivityResult forwards to it.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        JLog.e("onSuccess");
                        // A successful login continues into the same profile fetch used when a
                        // valid token already exists.
                        getUserInfo(loginResult.getAccessToken());

                    }

                    @Override
                    public void onCancel() {
                        JUtils.Toast("取消授权");
                        JLog.e("onCancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        JUtils.Toast("授权异常" + error.getMessage());
                        JLog.e("onError:" + error.getMessage());
                    }
                });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void setListener() {
        super.setListener();
        // This activity handles clicks for these ids; onClick dispatches on the view id.
        setOnClickListener(this, new int[]{R.id.login_fb_agree, R.id.login_fb_agree2,
                R.id.login_fb_reg, R.id.login_fb_btn, R.id.login_pwd});
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_fb_agree://《用户服务协议》
                WebViewCommonActivity.luanchActivity(this, 2);
                break;
            case R.id.login_fb_agree2://用户服务协议&隐私政策
                WebViewCommonActivity.luanchActivity(this, 1);
                break;
            case R.id.login_fb_btn://FB登陆
                boolean isLoggedIn = false;
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                // A token is reused only if one is present and not yet expired; otherwise a fresh
                // login flow starts.
                if (accessToken != null && !accessToken.isExpired()) {
                    isLoggedIn = true;
                }
                if (isLoggedIn) {
                    getUserInfo(accessToken);
                } else {
                    // Only the public_profile permission is requested; its result arrives through
                    // onActivityResult.
                    LoginManager.getInstance()
                            .logInWithReadPermissions(this, Arrays.asList("public_profile"));
                }
                break;
            case R.id.login_fb_reg://注册账号
                // Opens registration with the same type, then closes this screen.
                RegisterActivity.luanchActivity(this, 1, type);
                finish();
                break;
            case R.id.login_pwd:
                finish();
                break;
            case R.id.login_register://平台注册账号
                RegisterActivity.luanchActivity(this, 1, type);
                break;
        }
    }
}
