/*
 * Test screen with two buttons: one opens a tip dialog and the other plays a full-screen video ad
 * once it has been loaded and cached. On creation it also parses a sample message JSON into
 * MsgBean and logs it. initScreenVideo requests the ad through the ad SDK, and its callbacks fill
 * mttFullVideoAd and set mIsLoaded, which the click handler checks before showing. Showing clears
 * the ad reference, so each loaded ad plays at most once and a new request is needed before the
 * next show.
 */
package com.talvilia.sport.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseResActivity;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.dialog.DialogTip;
import com.talvilia.sport.ui.function.task.TTAdManagerHolder;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.model.MsgBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;

public class DemoActivity extends BaseResActivity implements View.OnClickListener {
    /**
     * Holds the ad from the latest load. The load callback sets it, and it is nulled after it is
     * shown or when the activity is destroyed.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    private TTAdNative mTTAdNative;
    /**
     * Becomes true only after the video has been cached, not when the ad object arrives, so a
     * click before caching gets the prompt toast instead.
     */
    private boolean mIsLoaded = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.aaa_test2);
        findViewById(R.id.aaa_test2_btn).setOnClickListener(this);
        findViewById(R.id.aaa_test2_btn2).setOnClickListener(this);

        try {
            // Any parsing or mapping failure is caught and printed, so a bad sample string never
            // stops the activity from opening.
            MsgBean bean = JsonManager.jsonToBean("{\"_id\":\"1\", \"title\":\"移出vip房间通知\", \"txt\":\"你被房主移出\"大姐\"房间，因此不能再次访问，请知悉\", \"t\":\"1615863061\"}", MsgBean.class);
            JLog.e(bean.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aaa_test2_btn:
                new DialogTip(this, true).show();
                break;
            case R.id.aaa_test2_btn2:
                if (mttFullVideoAd != null && mIsLoaded) {
                    // Shows the ad with the game gift bonus scene and no extra scene description.
                    mttFullVideoAd.showFullScreenVideoAd(DemoActivity.this, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    // With the reference dropped, the next click takes the prompt branch until a
                    // new ad is loaded, even though mIsLoaded stays true.
                    mttFullVideoAd = null;
                } else {
                    JUtils.Toast("请先加载广告");
                }
                break;
        }
    }

    public void initScreenVideo() {
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        // Requests the SDK's runtime permissions when needed, before the native ad object is
        // created.
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        //step2:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());
        //step3:创建全屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_CODE_ID")
                .build();

        //step4:请求广告，调用加载全屏视频广告接口请求广告数据
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                JLog.e("Callback --> onError: " + code + ", " + String.valueOf(message));
                JUtils.Toast(message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                JLog.e("Callback --> onFullScreenVideoAdLoad");
                JUtils.Toast("FullVideoAd loaded  " + "广告类型：" + getAdType(ad.getFullVideoAdType()));
                mttFullVideoAd = ad;
                // Resets the flag for the freshly loaded ad, so it cannot be shown until
                // onFullScreenVideoCached reports its video ready.
                mIsLoaded = false;

                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        JLog.e("Callback --> FullVideoAd show");
                        JUtils.Toast("FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        JLog.e("Callback --> FullVideoAd bar click");
                        JUtils.Toast("FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        JLog.e("Callback --> FullVideoAd close");
                        JUtils.Toast("FullVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        JLog.e("Callback --> FullVideoAd complete");
                        JUtils.Toast("FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        JLog.e("Callback --> FullVideoAd skipped");
                        JUtils.Toast("FullVideoAd skipped");
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                JLog.e("Callback --> onFullScreenVideoCached");
                // The flag is set here rather than in onFullScreenVideoAdLoad, so showing waits
                // until the video is available locally.
                mIsLoaded = true;
                JUtils.Toast("FullVideoAd video cached");
            }


            // This overload, which receives the ad, is left empty, and readiness is tracked only
            // by the no-argument overload above.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mttFullVideoAd != null) {
            // Releases the ad so the destroyed activity no longer holds it.
            mttFullVideoAd = null;
        }
    }


    /**
     * Maps the SDK's full-video type code to a label for the load toast. Codes other than 0, 1 and
     * 2 fall to the default: for example, 5 gives the unknown-type label ending in type=5.
     */
    private String getAdType(int type) {
        switch (type) {
            case 0:
                return "普通全屏视频，type=" + type;
            case 1:
                return "Playable全屏视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
            default:
                return "未知类型+type=" + type;
        }
    }


}
