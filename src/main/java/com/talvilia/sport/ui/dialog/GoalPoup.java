/*
 * Shows a goal notification as a popup near the bottom of the current activity, with one match row
 * or two. Callers chain setData, optionally setData2 and setShowType, then call show(). show()
 * fills the rows through setData11/setData22, displays the popup, starts a frame animation for
 * each shown row, and plays a sound unless the sound preference is set. When the first row's
 * animation stops, the popup dismisses itself, and the dismiss listener calls closeSomething to
 * stop and rewind both animations and release the media player.
 */
package com.talvilia.sport.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.config.MyActivityManager;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.model.MatchFootBallBean;
import com.talvilia.sport.ui.utils.AnimationsContainer;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.SdfUtils;

import java.io.IOException;
import java.util.Date;

/**
 * 进球通知
 */
public class GoalPoup extends PopupWindow {
    private View view;
    private RelativeLayout view_goal_rl1;//布局一
    private ImageView view_goal_logo;//动画
    private TextView view_goal_away_name;//客队
    private TextView view_goal_home_name;//主队
    private TextView view_goal_away_score;//客队比分
    private TextView view_goal_home_score;//主队比分
    private TextView view_goal_time;//时间
    private TextView view_goal_time_shan;//闪一闪

    private RelativeLayout view_goal_home_lr;//主队进球标记
    private RelativeLayout view_goal_away_lr;//客队进球标记

    private RelativeLayout view_goal_rl2;//布局2
    private ImageView view_goal_logo2;//动画
    private TextView view_goal_away_name2;//客队
    private TextView view_goal_home_name2;//主队
    private TextView view_goal_away_score2;//客队比分
    private TextView view_goal_home_score2;//主队比分
    private TextView view_goal_time2;//时间
    private TextView view_goal_time_shan2;//闪一闪

    private RelativeLayout view_goal_home_lr2;//主队进球标记
    private RelativeLayout view_goal_away_lr2;//客队进球标记

    /**
     * A value of 2 shows both rows at a height of 160dp. Any other value shows only the first row
     * at 80dp.
     */
    private int showType = 1;

    public GoalPoup(Context context) {
        super(context);
        // Every view field below is looked up inside this single inflated tree, which show()
        // installs as the popup content each time it runs.
        view = ((LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_foot_ball_goal, null);
        view_goal_rl1 = view.findViewById(R.id.view_goal_rl1);
        view_goal_logo = view.findViewById(R.id.view_goal_logo);
        view_goal_away_name = view.findViewById(R.id.view_goal_away_name);
        view_goal_home_name = view.findViewById(R.id.view_goal_home_name);
        view_goal_away_score = view.findViewById(R.id.view_goal_away_score);
        view_goal_home_score = view.findViewById(R.id.view_goal_home_score);
        view_goal_time = view.findViewById(R.id.view_goal_time);
        view_goal_time_shan = view.findViewById(R.id.view_goal_time_shan);
        view_goal_home_lr = view.findViewById(R.id.view_goal_home_lr);
        view_goal_away_lr = view.findViewById(R.id.view_goal_away_lr);

        view_goal_rl2 = view.findViewById(R.id.view_goal_rl2);
        view_goal_logo2 = view.findViewById(R.id.view_goal_logo2);
        view_goal_away_name2 = view.findViewById(R.id.view_goal_away_name2);
        view_goal_home_name2 = view.findViewById(R.id.view_goal_home_name2);
        view_goal_away_score2 = view.findViewById(R.id.view_goal_away_score2);
        view_goal_home_score2 = view.findViewById(R.id.view_goal_home_score2);
        view_goal_time2 = view.findViewById(R.id.view_goal_time2);
        view_goal_time_shan2 = view.findViewById(R.id.view_goal_time_shan2);
        view_goal_home_lr2 = view.findViewById(R.id.view_goal_home_lr2);
        view_goal_away_lr2 = view.findViewById(R.id.view_goal_away_lr2);
    }

    /**
     * data feeds the first row and data2 the second. data2 is read only when showType is 2.
     * Neither is null-checked before use, so each row that is shown needs a non-null bean with
     * team info.
     */
    private MatchFootBallBean data, data2;

    public MatchFootBallBean getData2() {
        return data2;
    }

    public GoalPoup setData2(MatchFootBallBean data2) {
        this.data2 = data2;
        return this;
    }

    public int getShowType() {
        return showType;
    }

    public GoalPoup setShowType(int showType) {
        this.showType = showType;
        return this;
    }

    public MatchFootBallBean getData() {
        return data;
    }

    public GoalPoup setData(MatchFootBallBean data) {
        this.data = data;
        return this;
    }

    /**
     * The minute text comes from changeDate; a result of 0 falls back to getOpenBallTime().
     * stamp2min then measures against the current time. A minute is shown only for match types 2
     * and 4, as stamp2min's result plus matchMin's offset. A result of -1 leaves the text empty
     * and hides the flashing marker.
     */
    public void setData11(MatchFootBallBean matchFootBallBean) {
        view_goal_home_name.setText(matchFootBallBean.getHomeTeamInfo().getName_zh());
        view_goal_away_name.setText(matchFootBallBean.getGuestTeamInfo().getName_zh());
        try {
            int matchesType = matchFootBallBean.getMatchesType();
            int currentMinute = MatchJson.changeDate(matchFootBallBean.getNmId(), matchFootBallBean.getOpenBallTime());
            if (currentMinute == 0) {
                currentMinute = matchFootBallBean.getOpenBallTime();
            }
            long matchTime =  SdfUtils.stamp2min(currentMinute, new Date());
            String matchSchedule = "";
            if (matchTime != -1 && (matchesType == 2 || matchesType == 4)) {
                matchSchedule = (matchTime + MatchJson.matchMin(matchesType, matchFootBallBean.getMatchesTime(), matchFootBallBean.getOpenBallTime())) + "";//正在进行
            }
            view_goal_time.setText(matchSchedule);
            view_goal_time_shan.setVisibility(matchTime == -1 ? View.INVISIBLE : View.VISIBLE);
        } catch (Exception e) {
            long matchTime = SdfUtils.stamp2min(matchFootBallBean.getOpenBallTime(), new Date());
            String matchSchedule = "";
            if (matchTime != -1) {
                if (matchFootBallBean.getMatchesType() == 2) {//上半场
                    matchSchedule = (matchTime + 1) + "";
                } else if (matchFootBallBean.getMatchesType() == 4) {//下半场
                    matchSchedule = (matchTime + 45 + 1) + "";
                }
            }
            view_goal_time.setText(matchSchedule);
            // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not
            // shift between states.
            view_goal_time_shan.setVisibility(matchTime == -1 ? View.INVISIBLE : View.VISIBLE);
        }
        view_goal_home_score.setText(matchFootBallBean.getHomeScore() + "");
        view_goal_away_score.setText(matchFootBallBean.getGuestScore() + "");
        // Only type 1 counts as a home goal; any other value is treated as an away goal. The
        // scoring side gets full opacity and its goal marker, and the other side is dimmed to 0.6.
        if (matchFootBallBean.getType() == 1) {//主队进球
            view_goal_home_lr.setVisibility(View.VISIBLE);
            view_goal_away_lr.setVisibility(View.INVISIBLE);
            view_goal_home_name.setAlpha(1.0f);
            view_goal_away_name.setAlpha(0.6f);
            view_goal_home_score.setAlpha(1.0f);
            view_goal_away_score.setAlpha(0.6f);
        } else {//客队进球
            view_goal_home_lr.setVisibility(View.INVISIBLE);
            view_goal_away_lr.setVisibility(View.VISIBLE);
            view_goal_home_name.setAlpha(0.6f);
            view_goal_away_name.setAlpha(1.0f);
            view_goal_home_score.setAlpha(0.6f);
            view_goal_away_score.setAlpha(1.0f);
        }
    }

    /**
     * Mirrors setData11 exactly, but writes into the second row's views. A change to the timing or
     * highlight rules in one method has to be copied into the other.
     */
    public void setData22(MatchFootBallBean matchFootBallBean) {
        view_goal_home_name2.setText(matchFootBallBean.getHomeTeamInfo().getName_zh());
        view_goal_away_name2.setText(matchFootBallBean.getGuestTeamInfo().getName_zh());
        try {
            int matchesType = matchFootBallBean.getMatchesType();
            int currentMinute = MatchJson.changeDate(matchFootBallBean.getNmId(), matchFootBallBean.getOpenBallTime());
            if (currentMinute == 0) {
                currentMinute = matchFootBallBean.getOpenBallTime();
            }
            long matchTime =  SdfUtils.stamp2min(currentMinute, new Date());
            String matchSchedule = "";
            if (matchTime != -1 && (matchesType == 2 || matchesType == 4)) {
                matchSchedule = (matchTime + MatchJson.matchMin(matchesType, matchFootBallBean.getMatchesTime(), matchFootBallBean.getOpenBallTime())) + "";//正在进行
            }
            view_goal_time2.setText(matchSchedule);
            view_goal_time_shan2.setVisibility(matchTime == -1 ? View.INVISIBLE : View.VISIBLE);
        } catch (Exception e) {
            long matchTime = SdfUtils.stamp2min(matchFootBallBean.getOpenBallTime(), new Date());
            String matchSchedule = "";
            if (matchTime != -1) {
                if (matchFootBallBean.getMatchesType() == 2) {//上半场
                    matchSchedule = (matchTime + 1) + "";
                } else if (matchFootBallBean.getMatchesType() == 4) {//下半场
                    matchSchedule = (matchTime + 45 + 1) + "";
                }
            }
            view_goal_time2.setText(matchSchedule);
            view_goal_time_shan2.setVisibility(matchTime == -1 ? View.INVISIBLE : View.VISIBLE);
        }
        view_goal_home_score2.setText(matchFootBallBean.getHomeScore() + "");
        view_goal_away_score2.setText(matchFootBallBean.getGuestScore() + "");
        if (matchFootBallBean.getType() == 1) {//主队进球
            view_goal_home_lr2.setVisibility(View.VISIBLE);
            view_goal_away_lr2.setVisibility(View.INVISIBLE);
            view_goal_home_name2.setAlpha(1.0f);
            view_goal_away_name2.setAlpha(0.6f);
            view_goal_home_score2.setAlpha(1.0f);
            view_goal_away_score2.setAlpha(0.6f);
        } else {//客队进球
            view_goal_home_lr2.setVisibility(View.INVISIBLE);
            view_goal_away_lr2.setVisibility(View.VISIBLE);
            view_goal_home_name2.setAlpha(0.6f);
            view_goal_away_name2.setAlpha(1.0f);
            view_goal_home_score2.setAlpha(0.6f);
            view_goal_away_score2.setAlpha(1.0f);
        }
    }

    /**
     * Rows are filled and sized before the popup is shown. If there is no live activity, the
     * method returns after filling the views, and then no animation, sound or dismiss listener is
     * set up.
     */
    public void show() {
        setContentView(this.view);
        // The first row is always visible. In single mode the second row is set to GONE so it
        // takes no space inside the 80dp height.
        view_goal_rl1.setVisibility(View.VISIBLE);
        if (showType == 2) {
            setData11(getData());
            setData22(getData2());
            view_goal_rl2.setVisibility(View.VISIBLE);
        } else {
            setData11(getData());
            view_goal_rl2.setVisibility(View.GONE);
        }

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // dip2px converts dp to pixels, so the popup is 160dp tall for two rows and 80dp for one.
        setHeight(JUtils.dip2px(showType == 2 ? 160 : 80));
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable(getContentView().getResources(), ""));
        setAnimationStyle(R.style.dialog_bottom_top);
        // The popup is attached to the decor view of whichever activity MyActivityManager reports
        // as current. A missing, finishing or destroyed activity has no usable window to show it
        // in.
        Activity currentActivity = MyActivityManager.getInstance().getCurrentActivity();
        if (currentActivity == null) return;
        Window window = currentActivity.getWindow();
        if (window == null || currentActivity.isFinishing() || currentActivity.isDestroyed()) return;
        // Anchored at the bottom centre and raised 50dp above the bottom edge.
        showAtLocation(window.getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, JUtils.dip2px(50));
        // Only the first animation's stop listener dismisses the popup. The second animation runs
        // until closeSomething stops it during dismissal.
        startGoalAnim(view_goal_logo, true, currentActivity);//第一个动画
        if (showType == 2) {//有两个进球
            startGoalAnim(view_goal_logo2, false, currentActivity);//第二个动画
        }
        // A missing preference reads as 0, which plays the sound. Any other stored value keeps the
        // notification silent.
        int status_sound = (int) SPHelp.getUserParam("SP_SOUND_JQ", 0);
        if (status_sound == 0) {
            startAuto(R.raw.sound_jq);
        }
        // The listener is set again on every show call, replacing the previous one. Any dismiss,
        // whether from the first animation ending or an outside touch, runs the cleanup.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                closeSomething();
            }
        });
    }

    /**
     * Created lazily by startAuto, then released and nulled by closeSomething. Each show after a
     * dismiss therefore plays through a fresh player.
     */
    MediaPlayer mediaPlayer; //定义媒体播放器

    /**
     * If the player is already playing, the call does nothing. Otherwise reset returns the player
     * to the idle state, so a new data source is accepted even after an earlier playback.
     * prepare() is synchronous and runs on the calling thread.
     */
    public void startAuto(int id) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (!mediaPlayer.isPlaying()) {   //如果没有音乐在播放
            try {
                //进行初始化操作
                mediaPlayer.reset();  //恢复到idle状态
                AssetFileDescriptor fd = view.getResources().openRawResourceFd(id);//定义一个获取音乐对象
                // 设置数据源
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(),
                        fd.getLength());
                // The descriptor is closed once setDataSource has returned, before prepare.
                fd.close();
                //准备播放音乐
                mediaPlayer.prepare();
                //开始播放音乐
                mediaPlayer.start();
            } catch (IOException e) {
                // An IOException only skips the sound; the popup and animations are unaffected.
                e.printStackTrace();
            }
        }
    }

    /**
     * Built once per popup instance on the first start and reused afterwards. closeSomething
     * rewinds them so the next start begins again from the first frame.
     */
    private AnimationsContainer.FramesSequenceAnimation animation;
    private AnimationsContainer.FramesSequenceAnimation animation2;

    /**
     * isFirst chooses which animation field to use. The ImageView and Activity passed in are bound
     * only when that animation is first created; later calls restart the existing animation on its
     * original view, whatever argument is given.
     */
    public void startGoalAnim(final ImageView view_goal_logo, boolean isFirst, Activity activity) {
        if (isFirst) {
            if (animation == null) {
                animation = AnimationsContainer.getInstance(activity, R.array.loading_anim, 40).createProgressDialogAnim(view_goal_logo);
                animation.setOnAnimStopListener(new AnimationsContainer.OnAnimationStoppedListener() {
                    @Override
                    public void AnimationStopped() {
                        // The stop callback posts dismiss to the UI thread through runOnUiThread,
                        // because dismiss changes the window.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {//动画结束后关闭弹窗
                                dismiss();
                            }
                        });
                    }
                });
            }
            animation.start();
        } else {
            if (animation2 == null) {
                animation2 = AnimationsContainer.getInstance(activity, R.array.loading_anim, 40).createProgressDialogAnim(view_goal_logo);
                animation2.setOnAnimStopListener(new AnimationsContainer.OnAnimationStoppedListener() {
                    @Override
                    public void AnimationStopped() {
                    }
                });
            }
            animation2.start();
        }
    }

    /**
     * Every field is null-checked, so this can run even if show() returned early and nothing was
     * started.
     */
    public void closeSomething() {
        if (animation != null) {
            animation.stop();
            // Resetting mIndex to 0 makes the next start() play from the first frame rather than
            // resume where it stopped.
            animation.mIndex = 0;
        }
        if (animation2 != null) {
            animation2.stop();
            animation2.mIndex = 0;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // A released MediaPlayer cannot be reused. Nulling it makes the next startAuto create
            // a new one.
            mediaPlayer = null;
        }
    }
}
