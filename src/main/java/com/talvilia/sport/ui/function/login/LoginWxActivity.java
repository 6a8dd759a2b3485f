/*
 * Second login screen. Its button starts an authorization through WeChatPayForUtil once the user
 * has ticked the agreement box. The authorization result arrives as an AUTH_WX event on RxBus, and
 * the subscription made in onCreate turns its code into a request for LoginWxActivityPresenter.
 * The same subscription finishes the screen on EVENT_CLOSE_LOGIN, which the presenters post after
 * a successful login. setHight turns two ranges of the agreement text into links that open
 * WebViewCommonActivity.
 */
package com.talvilia.sport.ui.function.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.ui.function.WebViewCommonActivity;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestOther;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.wxpay.WeChatPayForUtil;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(LoginWxActivityPresenter.class)
public class LoginWxActivity extends BeamToolBarActivity<LoginWxActivityPresenter> {

    private ImageView login_wx_choice_ll_iv;
    private TextView login_wx_content;
    /**
     * Agreement state. It starts false, so the login button is refused until the box is tapped.
     */
    boolean agreeFlag;
    /**
     * Created lazily by initAuth on the first accepted login tap and reused afterwards.
     */
    private WeChatPayForUtil weChatPayForUtil;
    Subscription subscribe;
    int type;

    public static void luanchActivity(Context context, int todo, int type) {
        context.startActivity(new Intent(context, LoginWxActivity.class).putExtra("todo", todo)
                .putExtra("type", type));
    }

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
        setContentView(R.layout.activity_login_wx);
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                // The two checks are not exclusive; each event message is tested against both.
                if (eventBusEntity.getMsg().equals("EVENT_CLOSE_LOGIN")) {
                    finish();
                }
                if (eventBusEntity.getMsg().equals("AUTH_WX")) {
                    String responseCode = eventBusEntity.getData().toString();
                    // An empty code means there is no authorization result, so the event's msg2 is
                    // shown instead.
                    if (TextUtils.isEmpty(responseCode)) {
                        JUtils.Toast(eventBusEntity.getMsg2());
                    } else {
                        // The non-cancelable dialog stays up until a presenter callback dismisses
                        // it.
                        getExpansion().showProgressDialog("请稍后...");
                        ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCancelable(false);
                        ((DefaultViewExpansionDelegate) getExpansion()).mProgressDialog.setCanceledOnTouchOutside
                                (false);
                        // The request carries usrc 2001, the device MAC from BaseApplication and
                        // the received code.
                        String params = JsonManager.beanToJson(new RequestOther()
                                .setUsrc(2001).setMac(BaseApplication.getInstance().getMac()).setCode(responseCode));
                        getPresenter().login(params);
                    }
                }
            }
        });
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        // Hides the toolbar view on this screen.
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
        login_wx_choice_ll_iv = (ImageView) findViewById(R.id.login_wx_choice_ll_iv);
        login_wx_content = (TextView) findViewById(R.id.login_wx_content);
        // Builds the linked agreement text; it has to run after login_wx_content is assigned.
        setHight();
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.login_wx_choice_ll, R.id.login_wx_reg, R.id.login_wx_btn, R.id.login_pwd);
    }

    public void setHight() {
        // The span offsets are fixed character positions: 7 to 19 (12 characters) become the first
        // link and 20 to the end the second, each also colored. They depend on the wording of
        // R.string.login_desc, and setSpan throws if the string is shorter than the offsets.
        SpannableString spannableString = new SpannableString(getString(R.string.login_desc));
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_yew_ff)),
                7, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_yew_ff)),
                20, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Each link span keeps the resource string it stands for, and its onClick uses that string
        // to choose the page.
        spannableString.setSpan(new TextViewURLSpan(getString(R.string.tip_comment_1)), 7, 19, Spanned
                .SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextViewURLSpan(getString(R.string.tip_comment_2)), 20, spannableString
                .length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpans. The transparent
        // highlight color stops a colored background from flashing on the tapped link.
        login_wx_content.setMovementMethod(LinkMovementMethod.getInstance());
        login_wx_content.setText(spannableString);
        login_wx_content.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
    }

    /**
     * Updates the checkbox image and the stored flag together, so the two stay in step.
     */
    public void changeAgreeIv(boolean agreeFlag) {
        login_wx_choice_ll_iv.setImageResource(agreeFlag ? R.mipmap.chooseagree_selected : R.mipmap
                .choose_disagree2);
        this.agreeFlag = agreeFlag;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_register:
                LoginWxActivity.luanchActivity(this, 1, type);
                break;
            // Closes this screen and returns to the screen that started it.
            case R.id.login_pwd:
                finish();
                break;
            case R.id.login_wx_choice_ll:
                changeAgreeIv(!agreeFlag);
                break;
            case R.id.login_wx_reg:
                LoginWxActivity.luanchActivity(this, 1, type);
                finish();
                break;
            // Without agreement the tap only shows a toast. Otherwise the util is created if
            // needed and auth is called; the login request itself waits for the AUTH_WX event.
            case R.id.login_wx_btn:
                if (!agreeFlag) {
                    JUtils.Toast("请先阅读并同意一球必应用户协议和隐私政策");
                    return;
                }
                initAuth();
                weChatPayForUtil.auth();
                break;

        }
    }

    private void initAuth() {
        if (weChatPayForUtil == null) {
            weChatPayForUtil = new WeChatPayForUtil(this);
        }
    }

    /**
     * Clickable span that opens a WebViewCommonActivity page chosen by its stored string.
     */
    public class TextViewURLSpan extends ClickableSpan {

        private String clickString;

        public TextViewURLSpan(String clickString) {
            this.clickString = clickString;
        }

        /**
         * super is not called, so the default link color and underline are not applied. The color
         * comes from the ForegroundColorSpan on the same range, and the underline and shadow are
         * removed.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }

        @Override
        public void onClick(View widget) {
            // tip_comment_1 opens page 2 and tip_comment_2 opens page 1; any other string does
            // nothing.
            if (clickString.equals(getString(R.string.tip_comment_1))) {
                WebViewCommonActivity.luanchActivity(LoginWxActivity.this,2);
            } else if (clickString.equals(getString(R.string.tip_comment_2))) {
                WebViewCommonActivity.luanchActivity(LoginWxActivity.this,1);
            }
        }
    }

}
