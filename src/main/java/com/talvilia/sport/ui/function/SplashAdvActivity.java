/*
 * Shows the splash ad passed in through the intent, under a five-second skip countdown, then opens
 * MainActivity. luanchActivity packs the type, the ad bean and the wake-up bean as extras;
 * onCreate reads the beans back and advTodo loads the image and starts the timer. onStart posts
 * the bus event that closes SplashActivity, and this screen closes itself on the code 2 event. The
 * countdown finishing, a tap on the label, or a tap on the image with jump type 1 or 2 all go
 * through toLogin.
 */
package com.talvilia.sport.ui.function;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseResActivity;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.SplashBean;
import com.talvilia.sport.ui.model.WakeUpBean;
import com.talvilia.sport.ui.utils.StatusBarUtil;

import rx.Subscription;
import rx.functions.Action1;

public class SplashAdvActivity extends BaseResActivity implements View.OnClickListener {
    Subscription subscribe;
    SplashBean splashBean;
    private CountDownTimer start;
    private ImageView adv_iv;
    private TextView adv_tv;
    WakeUpBean wakeUpBean;


    /**
     * The beans are read back with getSerializableExtra and cast, so the extra keys here must
     * match the ones used in onCreate.
     */
    public static void luanchActivity(Context context, int type, WakeUpBean bean, SplashBean advBean) {
        Intent intent = new Intent(context, SplashAdvActivity.class);
        intent.putExtra("todo", type);
        intent.putExtra("splashBean", advBean);
        intent.putExtra("wakeUpBean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        if (start != null) {
            start.cancel();
        }
        start = null;
        splashBean = null;
        wakeUpBean = null;
        JLog.e("destory_spl_adv");

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //setContentView之前添加
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
        StatusBarUtil.with(this).init();//通知栏所需颜色
        setContentView(R.layout.activity_splash_adv);
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
                    @Override
                    public void call(EventBusEntity event) {
                        if (event.getMsg().equals("EVENT_SPLASH_ADV") && event.getCode() == 2) {
                            JLog.e("finish_spl_adv");
                            finish();
                        }
                    }
                }
        );
        adv_iv = (ImageView) findViewById(R.id.adv_iv);
        adv_tv = (TextView) findViewById(R.id.adv_tv);
        // advTodo reads splashBean without a null check, so callers must always pass an ad bean.
        splashBean = (SplashBean) getIntent().getSerializableExtra("splashBean");
        wakeUpBean = (WakeUpBean) getIntent().getSerializableExtra("wakeUpBean");
        advTodo();
    }

    @Override
    protected void onStart() {
        super.onStart();
        JLog.e("here11");
        // onStart runs each time the screen comes back to the foreground, so the close event for
        // SplashActivity can be posted more than once.
        RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_SPLASH_ADV").setCode(1));
    }

    public void advTodo() {
        JLog.e("here3");
        Glide.with(this)
                .asBitmap()
                .load(splashBean.getPhotourl())
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.bg).error(R.mipmap.bg))
                .into(adv_iv);
        // Counts down 5000 ms with a tick every 1000 ms. For example, 4999 ms left gives 4 and the
        // label "跳过4"; under 1000 ms gives 0 and the number is dropped.
        start = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = (millisUntilFinished / 1000);
                long remaining = seconds <= 0 ? 0 : seconds;
                Object suffix = seconds <= 0 ? "" : remaining;
                adv_tv.setText("跳过" + suffix);
            }

            @Override
            public void onFinish() {
                toLogin();
            }
        }.start();
        adv_tv.setOnClickListener(this);
        adv_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.adv_iv: {
                // Jump type "2" opens clickurl and then continues, "1" only continues, and any
                // other type ignores the tap while the countdown keeps running.
                if (splashBean == null) {
                    return;
                }
                JLog.e("here444");
                if (splashBean.getJumptype().equals("2")) {
                    openBrowser(SplashAdvActivity.this, splashBean.getClickurl());
                    toLogin();
                } else if (splashBean.getJumptype().equals("1")) {
                    toLogin();
                }
            }
            break;
            case R.id.adv_tv: {
                JLog.e("here44");

                // Cancelling here is repeated inside toLogin, so skipping with the label never
                // triggers a second launch from onFinish.
                if (start != null) {
                    start.cancel();
                }
                toLogin();
            }
            break;
        }
    }

    /**
     * Cancels the timer so that a manual skip can't also fire onFinish. This screen is not
     * finished here; it closes only on the code 2 event or when it is destroyed.
     */
    public void toLogin() {
        JLog.e("here4");
        if (start != null) {
            start.cancel();
        }
        MainActivity.luanchActivity(SplashAdvActivity.this, 0, wakeUpBean, splashBean);
    }

    /**
     * Starts a chooser only when some activity can handle the VIEW intent; otherwise nothing opens
     * and the caller still moves on.
     */
    public void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // As on the launch screen, Back is kept from the superclass so the ad can't be dismissed
        // with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
