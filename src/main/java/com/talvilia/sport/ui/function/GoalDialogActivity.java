/*
 * Shows a goal pop-up for one or two matches. It reads the MatchBean extras that luanchActivity
 * puts in and fills one score panel per match. It then plays a frame animation on each shown logo
 * plus a goal sound. The second panel is filled and shown only when showType is 2, while its
 * animation starts whenever showType is above 1. The activity finishes when the first animation
 * ends or on any touch-down, and onDestroy posts EVENT_GOAL_GX on RxBus and releases the media
 * player.
 */
package com.talvilia.sport.ui.function;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.config.BaseResActivity;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.anim.ImageFrameCustomView;
import com.talvilia.sport.ui.anim.ImageFrameHandler;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchBean;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.talvilia.sport.ui.utils.StatusBarUtil;

import java.io.IOException;
import java.util.Date;

public class GoalDialogActivity extends BaseResActivity {

    private ImageFrameCustomView view_goal_logo;

    private TextView view_goal_home_name, view_goal_away_name,
            view_goal_home_score, view_goal_away_score, view_goal_time, view_goal_time_shan;
    private RelativeLayout view_goal_home_lr, view_goal_away_lr;


    private RelativeLayout view_goal_rl2;
    private ImageFrameCustomView view_goal_logo2;
    private TextView view_goal_home_name2, view_goal_away_name2,
            view_goal_home_score2, view_goal_away_score2, view_goal_time2;
    private RelativeLayout view_goal_home_lr2, view_goal_away_lr2;

    /**
     * data fills the first panel and data2 the second; data2 is read only when showType is 2, so
     * it may be null otherwise.
     */
    private MatchBean data, data2;
    private int showType = 1;
    /**
     * Created lazily by startAuto, reused across calls and released in onDestroy.
     */
    MediaPlayer mediaPlayer;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            // Any touch-down anywhere closes the pop-up and returns true, so views underneath
            // never receive it; other actions take normal dispatch.
            case MotionEvent.ACTION_DOWN:

                finish();
                return true;
        }


        return super.dispatchTouchEvent(ev);


    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.with(this).init();
        setContentView(R.layout.view_foot_ball_goal);
        view_goal_logo = (ImageFrameCustomView) findViewById(R.id.view_goal_logo);


        view_goal_away_name = (TextView) findViewById(R.id.view_goal_away_name);
        view_goal_home_name = (TextView) findViewById(R.id.view_goal_home_name);

        view_goal_away_score = (TextView) findViewById(R.id.view_goal_away_score);
        view_goal_home_score = (TextView) findViewById(R.id.view_goal_home_score);
        view_goal_time = (TextView) findViewById(R.id.view_goal_time);
        view_goal_time_shan = (TextView) findViewById(R.id.view_goal_time_shan);

        view_goal_home_lr = (RelativeLayout) findViewById(R.id.view_goal_home_lr);
        view_goal_away_lr = (RelativeLayout) findViewById(R.id.view_goal_away_lr);


        view_goal_rl2 = (RelativeLayout) findViewById(R.id.view_goal_rl2);
        view_goal_logo2 = (ImageFrameCustomView) findViewById(R.id.view_goal_logo2);


        view_goal_away_name2 = (TextView) findViewById(R.id.view_goal_away_name2);
        view_goal_home_name2 = (TextView) findViewById(R.id.view_goal_home_name2);

        view_goal_away_score2 = (TextView) findViewById(R.id.view_goal_away_score2);
        view_goal_home_score2 = (TextView) findViewById(R.id.view_goal_home_score2);
        view_goal_time2 = (TextView) findViewById(R.id.view_goal_time2);

        view_goal_home_lr2 = (RelativeLayout) findViewById(R.id.view_goal_home_lr2);
        view_goal_away_lr2 = (RelativeLayout) findViewById(R.id.view_goal_away_lr2);
        // getSerializableExtra returns null when the extra is absent, and setData11 would then
        // throw on data.getHomeTeamInfo(), so a first match must always be passed.
        data = (MatchBean) getIntent().getSerializableExtra("goal");
        data2 = (MatchBean) getIntent().getSerializableExtra("goal2");
        showType = getIntent().getIntExtra("showType", 1);


        // Only showType 2 fills and shows the second panel; any other value, including the default
        // 1, hides it.
        if (showType == 2) {
            setData22(data2);
            view_goal_rl2.setVisibility(View.VISIBLE);
        } else {
            view_goal_rl2.setVisibility(View.GONE);

        }
        setData11(data);

        // show runs after both panels are filled, so the animations and sound start over views
        // that already hold the scores.
        show();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Passes showType 2 to show both matches; for any other value data2 is never read and may be
     * null.
     */
    public static void luanchActivity(Context context, int showType, MatchBean data, MatchBean data2) {
        Intent intent = new Intent(context, GoalDialogActivity.class);
        intent.putExtra("showType", showType);
        intent.putExtra("goal", data);
        intent.putExtra("goal2", data2);
        context.startActivity(intent);
    }

    public void show() {
        startGoalAnim(view_goal_logo, true);

        // For showType above 1 the second logo also animates, but with end false, so only the
        // first animation's finish closes the activity.
        if (showType > 1) {
            startGoalAnim(view_goal_logo2, false);
        }
        // The sound plays only when the stored SP_SOUND_JQ setting is 0, which is also the value
        // used when nothing is stored.
        int tag = (int) SPHelp.getUserParam("SP_SOUND_JQ", 0);
        if (tag == 0) {
            startAuto(R.raw.sound_jq);
        }

    }

    public void startAuto(int mipmap) {
        // A second call while the sound is still playing returns without restarting it.
        if (null == mediaPlayer) {
            mediaPlayer = new MediaPlayer();
        }
        if (mediaPlayer.isPlaying()) {
            return;
        }
        AssetFileDescriptor fileDescriptor = null;
        try {
            // reset puts a reused player back to the idle state so that setDataSource can be
            // called again.
            mediaPlayer.reset();
            fileDescriptor = getResources().openRawResourceFd(mipmap);
            // A raw resource lives inside the packaged APK, so the start offset and length select
            // just this sound's bytes from the shared descriptor.
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The descriptor is closed whether prepare and start succeeded or threw an
            // IOException.
            if (null != fileDescriptor) {
                try {
                    fileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, whether the pop-up closed from a touch, from the animation end
        // or from the system.
        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_GOAL_GX"));
        if (null != mediaPlayer) {
            mediaPlayer.release();
        }
    }

    public void setData22(MatchBean data) {
        view_goal_home_name2.setText(data.getHomeTeamInfo().getName_zh());
        view_goal_away_name2.setText(data.getGuestTeamInfo().getName_zh());

        // stamp2min compares kick-off time with the current time; a result of -1 blanks the minute
        // text below.
        long t1 = SdfUtils.stamp2min(data.getOpenBallTime(), new Date());
        JLog.e(data.getOpenBallTime() + "\n" + t1);

        // Minute text: matchesType 2 shows t1 + 1, matchesType 4 shows 45 + t1 + 1 (t1 = 10 gives
        // 56), and any other type or t1 of -1 gives an empty string.
        view_goal_time2.setText((t1 == -1 ? "" : ((data.getMatchesType() == 2) ? (t1 + 1) : (data.getMatchesType() == 4 ? (45 + t1 + 1) : "")) + ""));


        view_goal_home_score2.setText(data.getHomeScore() + "");
        view_goal_away_score2.setText(data.getGuestScore() + "");

        // type 1 highlights the home side: home indicator visible and home texts fully opaque,
        // away texts at 0.6 alpha; every other type highlights the away side.
        if (data.getType() == 1) {
            //主赢
            view_goal_home_lr2.setVisibility(View.VISIBLE);
            view_goal_away_lr2.setVisibility(View.INVISIBLE);
            view_goal_home_name2.setAlpha(1f);
            view_goal_away_name2.setAlpha(0.6f);
            view_goal_home_score2.setAlpha(1f);
            view_goal_away_score2.setAlpha(0.6f);
        } else {
            //客赢
            view_goal_home_lr2.setVisibility(View.INVISIBLE);
            view_goal_away_lr2.setVisibility(View.VISIBLE);
            view_goal_home_name2.setAlpha(0.6f);
            view_goal_away_name2.setAlpha(1f);
            view_goal_home_score2.setAlpha(0.6f);
            view_goal_away_score2.setAlpha(1f);
        }


    }

    public void setData11(MatchBean data) {
        view_goal_home_name.setText(data.getHomeTeamInfo().getName_zh());
        view_goal_away_name.setText(data.getGuestTeamInfo().getName_zh());

        long t1 = SdfUtils.stamp2min(data.getOpenBallTime(), new Date());
        JLog.e(data.getOpenBallTime() + "\n" + t1);

        // Same minute rule as setData22, but any t1 at or below -1 blanks the text; e.g.
        // matchesType 2 with t1 = 30 shows 31. The extra marker below is hidden only when t1 is
        // exactly -1.
        view_goal_time.setText((t1 <= -1 ? "" : ((data.getMatchesType() == 2) ? (t1 + 1) : (data.getMatchesType() == 4 ? (45 + t1 + 1) : "")) + ""));

        //其他闪烁
        view_goal_time_shan.setVisibility(t1 == -1 ? View.INVISIBLE : View.VISIBLE);


        view_goal_home_score.setText(data.getHomeScore() + "");
        view_goal_away_score.setText(data.getGuestScore() + "");

        if (data.getType() == 1) {
            //主赢
            view_goal_home_lr.setVisibility(View.VISIBLE);
            view_goal_away_lr.setVisibility(View.INVISIBLE);
            view_goal_home_name.setAlpha(1f);
            view_goal_away_name.setAlpha(0.6f);
            view_goal_home_score.setAlpha(1f);
            view_goal_away_score.setAlpha(0.6f);
        } else {
            //客赢
            view_goal_home_lr.setVisibility(View.INVISIBLE);
            view_goal_away_lr.setVisibility(View.VISIBLE);
            view_goal_home_name.setAlpha(0.6f);
            view_goal_away_name.setAlpha(1f);
            view_goal_home_score.setAlpha(0.6f);
            view_goal_away_score.setAlpha(1f);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public void startGoalAnim(final ImageFrameCustomView test_iv, final boolean end) {
        // Frame ids are copied from the loading_anim array in order; an entry that is not a
        // resource becomes -1.
        TypedArray ta = getResources().obtainTypedArray(R.array.loading_anim);
        int[] mPics = new int[ta.length()];
        for (int i = 0; i < mPics.length; i++) {
            mPics[i] = ta.getResourceId(i, -1);
        }
        // The TypedArray must not be read after recycle, which is why the ids are copied into
        // mPics first.
        ta.recycle();

        // Plays the frames once at 15 frames per second with looping turned off.
        ImageFrameHandler handler = new ImageFrameHandler.ResourceHandlerBuilder(getResources(), mPics)
                .setFps(15)
                .setLoop(false)
                .build();


        handler.setOnImageLoaderListener(new ImageFrameHandler.OnImageLoadListener() {
            @Override
            public void onImageLoad(BitmapDrawable mBitmapDrawable) {
                test_iv.setImageDrawable(mBitmapDrawable);

            }

            @Override
            public void onPlayFinish() {

                // Only the animation started with end true, the first logo, closes the activity.
                if (end) {
                    finish();
                }

            }
        });
        test_iv.startImageFrame(handler);


    }


}
