/*
 * Shows a vertically paged feed of looping videos, with a bottom-sheet comment panel for the video
 * on screen. Paged POST requests fill mVideoList, and Tiktok2Adapter shows it in a
 * VerticalViewPager. requestData restarts from page 0 and requestDataMore appends the next page. A
 * single VideoView is moved into whichever page is selected, and mCurPos and bean track that page
 * for the share, like and comment callbacks and for presenter calls. Playback follows the tab's
 * visibility hint and the fragment lifecycle. An RxBus subscription lives from onCreate to
 * onDestroy.
 */
package com.talvilia.sport.ui.function.tiktok;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cos.frame.base.fragment.BeamFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.L;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogRuleSheQu;
import com.talvilia.sport.ui.dialog.DialogShare;
import com.talvilia.sport.ui.dialog.DialogTipHuaTi;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.tiktok.cache.PreloadManager;
import com.talvilia.sport.ui.function.tiktok.multi.InputTextMsgDialog;
import com.talvilia.sport.ui.function.tiktok.multi.RecyclerViewUtil;
import com.talvilia.sport.ui.function.tiktok.multi.SoftKeyBoardListener;
import com.talvilia.sport.ui.function.tiktok.widget.TikTokController;
import com.talvilia.sport.ui.function.tiktok.widget.TikTokRenderViewFactory;
import com.talvilia.sport.ui.function.tiktok.widget.VerticalViewPager;
import com.talvilia.sport.ui.function.video.VideoUtil;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestHt;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.SubjectTalkDbean;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.model.VideoBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SPHelp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * startPlay needs initView to have built the pager and the VideoView first; before that it returns
 * at once, so visibility changes that come early start nothing.
 */
@RequiresPresenter(TikTokFragmentPresenter.class)
public class TikTokFragment2 extends BeamFragment<TikTokFragmentPresenter> {
    //当前正在播放视频的位置
    public int mCurPos = -1;
    /**
     * Shared with Tiktok2Adapter, which is given this same list, so every change here must be
     * followed by notifyDataSetChanged.
     */
    List<VideoBean> mVideoList = new ArrayList<>();
    /**
     * One player for the whole feed; startPlay detaches it from the old page and re-parents it
     * into the selected one instead of creating a player per page.
     */
    protected VideoView mVideoView;
    private TikTokController mController;
    private VerticalViewPager mViewPager;
    Tiktok2Adapter mTiktok2Adapter;
    /**
     * Supplies the play URL for each video and is paused while the pager moves and resumed when it
     * settles.
     */
    private PreloadManager mPreloadManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Exactly one of these three, or the pager, is visible at a time, as chosen by setDataUI.
     */
    private View swipe_empty, swipe_error, swipe_loading;

    DialogRuleSheQu dialogRuleSheQu;
    private DialogShare dialogShare;
    private InputTextMsgDialog inputTextMsgDialog;
    private DialogTipHuaTi dialogTipHt;
    /**
     * The video on screen. startPlay and changeData set it, and the share, like and comment
     * callbacks act on it rather than on the index they receive.
     */
    VideoBean bean;
    /**
     * Kept so onDestroy can unsubscribe; otherwise bus events would keep reaching this fragment
     * after it is destroyed.
     */
    Subscription subscribe;

    /**
     * Paging parameters for the feed request; its p field is the last page requested and is
     * changed only by requestData, requestDataMore and restorePage.
     */
    RequestHt obj_video = new RequestHt();
    RequestHt obj = new RequestHt().setCid(1).setUid(UserDataManager.newInstance().getUserInfo().getUserid());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bus events of any other type are filtered out by take before call runs.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if (eventBusEntity.getMsg().equals("EVENT_CHANGE_NEW_INFO")) {
                    // Refetches details only when a video is actually playing; mCurPos of -1 means
                    // nothing has started yet.
                    if (mVideoList.size() > mCurPos && mCurPos != -1)
                        getPresenter().videoDetails(mVideoList.get(mCurPos).getId());
                }
                if (eventBusEntity.getMsg().equals("SHARE_WX") && eventBusEntity.getData() != null && eventBusEntity.getData2() != null) {
                    // Reacts only when both payloads match their fixed texts; other share results
                    // are ignored.
                    if (eventBusEntity.getData().toString().equals("分享成功") && eventBusEntity.getData2().toString().equals("webpage3")) {
                        getPresenter().getShareInfo();
                    }
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_tiktok;
    }

    public void videoResume() {
        if (mVideoView != null)
            mVideoView.resume();
    }

    public void videoPause() {
        if (mVideoView != null)
            mVideoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gated by the visibility hint, so a tab that is resumed but not shown stays paused.
        if (getUserVisibleHint()) {
            videoResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            videoPause();
        }
    }


    @Override
    public void onDestroy() {
        // Releasing the player and dropping the comment-panel helpers lets them go with the
        // fragment.
        if(!subscribe.isUnsubscribed()){
            subscribe.unsubscribe();
        }
        if (mVideoView != null) {
            mVideoView.release();
        }
        if (mRecyclerViewUtil != null) {
            mRecyclerViewUtil.destroy();
            mRecyclerViewUtil = null;
        }
        if (mKeyBoardListener != null) {
            mKeyBoardListener.setOnSoftKeyBoardChangeListener(null);
            mKeyBoardListener = null;
        }
        bottomSheetAdapter = null;
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The first time the tab becomes visible nothing has played, so playback starts at the
            // first item; later it only resumes.
            if (mCurPos == -1) {
                startPlay(0);
            } else {
                videoResume();
            }
            // Records in preferences whether this tab is on screen: 1 when visible, 0 when hidden.
            SPHelp.setUserParam("SP_SHOW_JQ", 1);
        } else {
            SPHelp.setUserParam("SP_SHOW_JQ", 0);
            videoPause();
        }
    }


    @Override
    public void initView() {
        super.initView();
        swipe_empty = get(R.id.swipe_empty);
        swipe_error = get(R.id.swipe_error);
        swipe_loading = get(R.id.swipe_loading);
        mViewPager = get(R.id.vvp);
        swipeRefreshLayout = get(R.id.swipe_refresh);
        // Starts in the loading state (3); the request callbacks later switch to content, empty or
        // error.
        setDataUI(3);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh is a full reload (1), which also restarts playback at item 0
                // when data comes back.
                requestData(1);
            }
        });
        initViewPager();
        initVideoView();
        mPreloadManager = PreloadManager.getInstance(getContext());
        mViewPager.setCurrentItem(0);

        // Must exist before showSheetDialog runs, which only attaches its scroll listener when
        // this is non-null.
        mRecyclerViewUtil = new RecyclerViewUtil();
    }

    @Override
    public void initData() {
        super.initData();
        // The first load passes 0, so playback starts only if the tab is already visible.
        requestData(0);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    private void initVideoView() {
        mVideoView = new VideoView<>(getContext());
        // Looping keeps the current video replaying until the user pages away.
        mVideoView.setLooping(true);

        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());

        mController = new TikTokController(getContext());
        mVideoView.setVideoController(mController);
    }

    private void initViewPager() {
        // Keeps up to four pages on each side attached, which gives startPlay more child views to
        // search.
        mViewPager.setOffscreenPageLimit(4);
        mTiktok2Adapter = new Tiktok2Adapter(mVideoList, new Tiktok2Adapter.TikTokListener() {
            @Override
            public void tiktokShare(int i) {
                // No video has started yet, so there is nothing to share.
                if (bean == null) {
                    return;
                }
                initShare(bean);
            }

            @Override
            public void tiktokPinlun(int i) {
                if (bean == null) {
                    return;
                }
                JLog.e(bean.toString());
                showSheetDialog();
                getPresenter().requestData(bean, 0);
            }

            @Override
            public void tiktokZan(int i) {
                if (bean == null) {
                    return;
                }
                // Likes go through the same presenter call as comments, with an empty message, 1
                // as the mode and no reply target.
                getPresenter().PinlunHt(i, bean, "", 1, null);
            }
        });
        mViewPager.setAdapter(mTiktok2Adapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            // Item that was current when the latest drag began.
            private int mCurItem;
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (position == mCurItem) {
                    return;
                }
                // Set only when the reported page differs from mCurItem; dragging back from item 5
                // reports position 4, so 4 < 5 marks it reverse.
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Reselecting the page that already plays would restart the video needlessly.
                if (position == mCurPos) {
                    return;
                }
                startPlay(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // State 1 is the ViewPager drag state, so the load check runs once per drag.
                if (state == 1) {
                    mCurItem = mViewPager.getCurrentItem();
                    // Estimates items per page from the list size and page count: 20 items after
                    // page 1 gives 20 / 2 = 10.
                    int startDataIdx = mVideoList.size() / (obj_video.getP() + 1);
                    // With 10 loaded after page 0, a forward drag starting from item 6 (6 + 5 >
                    // 10) asks for the next page; backward drags never do.
                    if (mCurItem + 5 > startDataIdx && !mIsReverseScroll) {
                        requestDataMore();
                    }
                    JLog.e(mCurItem + "====" + mCurPos + "====" + state + "====" + obj_video.getP() + "====" + mVideoList.size());
                }
                // State 0 is idle: preloading resumes around mCurPos once the pager settles and is
                // paused during any drag or settling.
                if (state == 0) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
    }

    /**
     * Only attached pages are searched by holder position; if the target page has no attached
     * view, nothing plays and mCurPos stays unchanged.
     */
    private void startPlay(int position) {
        if (mViewPager == null) {
            return;
        }
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            Tiktok2Adapter.ViewHolder viewHolder = (Tiktok2Adapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition == position) {
                // Release and removal come before setUrl so the shared player stops the old video
                // and leaves its old parent before it is added to the new one.
                mVideoView.release();
                VideoUtil.removeViewFormParent(mVideoView);
                VideoBean bean = mVideoList.get(position);
                // The preload manager maps the remote URL to the one actually played, which may be
                // a cached copy.
                String playUrl = mPreloadManager.getPlayUrl(bean.getUrl());
                JLog.e("tikaaa:" + bean.toString() + "\n" + playUrl);
                L.i("startPlay: " + "position: " + position + "  url: " + playUrl);
                mVideoView.setUrl(playUrl);
                viewHolder.mTikTokView.showBottomProgress(false);
                mController.addControlComponent(viewHolder.mTikTokView,true);
                // Index 0 puts the video beneath the page's other child views.
                viewHolder.mPlayerContainer.addView(mVideoView, 0);
                mVideoView.start();
                mCurPos = position;
                this.bean = bean;
                getPresenter().videoDetails(bean.getId());

                BaseApplication.getInstance().getPointUp("点击视频");
                BaseApplication.getInstance().getPointUp2(1, bean.getId(), bean.getTitle());
                break;
            }
        }
        // Pull-to-refresh works only on the first item; on later items a downward swipe pages back
        // instead.
        swipeRefreshLayout.setEnabled(mCurPos <= 0);
    }

    /**
     * Rewrites the title, like state, like count and comment count of the attached page at
     * position from the list entry. Nothing happens if that page is not attached.
     */
    public void changeData(int position) {
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            Tiktok2Adapter.ViewHolder viewHolder = (Tiktok2Adapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition == position) {
                VideoBean bean = mVideoList.get(position);
                //设置视频标题
                viewHolder.mTitle.setText(bean.getTitle());
                viewHolder.video_zan_iv.setImageResource(bean.isZaned() ? (R.mipmap.tiktok_zan_red) : (R.mipmap.tiktok_zan));
                viewHolder.video_zan.setTextColor(ContextCompat.getColor(itemView.getContext(), bean.isZaned() ? (R.color.color_red_fa) : (R.color.color_white_ff)));
                viewHolder.video_zan.setText("" + bean.getZannum());
                viewHolder.video_pinlun.setText("" + bean.getComment());
                JLog.e("tikaaa:" + bean.toString() + "\n");
                // Also updates the comment sheet's header count when the sheet has been built.
                setdialogTitle(bean.getComment());
                this.bean = bean;
                break;
            }
        }
    }

    /**
     * Appends without deduplication; a full reload relies on requestData clearing the list first.
     */
    public void addData(List<VideoBean> datas) {
        JLog.e("" + datas.size());
        mVideoList.addAll(datas);
        mTiktok2Adapter.notifyDataSetChanged();
    }

    /**
     * 1 shows empty, 2 error, 3 loading, any other value shows the pager. Every non-content state
     * pauses the player.
     */
    public void setDataUI(int type) {
        JLog.e("setDataUI===" + type);
        switch (type) {
            case 1:
                swipe_empty.setVisibility(View.VISIBLE);
                swipe_error.setVisibility(View.GONE);
                swipe_loading.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                videoPause();
                break;
            case 2:
                swipe_empty.setVisibility(View.GONE);
                swipe_error.setVisibility(View.VISIBLE);
                swipe_loading.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                videoPause();
                break;
            case 3:
                swipe_empty.setVisibility(View.GONE);
                swipe_error.setVisibility(View.GONE);
                swipe_loading.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.GONE);
                videoPause();
                break;
            default:
                swipe_empty.setVisibility(View.GONE);
                swipe_error.setVisibility(View.GONE);
                swipe_loading.setVisibility(View.GONE);
                mViewPager.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * A full reload clears the list and goes back to page 0 before the request is sent. The
     * adapter is told of the cleared list at once, and of new items when addData runs on success.
     */
    public void requestData(int i) {
        mVideoList.clear();
        mTiktok2Adapter.notifyDataSetChanged();
        String paramsJsonStr = JsonManager.beanToJson(obj_video.setP(0));
        JLog.e("" + paramsJsonStr);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sport.example/app/try/go/getgamevideolist")
                .jsonParams("" + paramsJsonStr)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {

                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        // Ends the pull-to-refresh spinner on success and on failure.
                        swipeRefreshLayout.setRefreshing(false);
                        try {
                            // The ok field holds a JSON string that is parsed again, and its data
                            // field holds the video array.
                            String ok = response.optString("ok");
                            response.optInt("err");
                            if (!TextUtils.isEmpty(ok)) {
                                List<VideoBean> list = JsonManager.jsonToList(new JSONObject(ok).optString("data"), VideoBean.class);
                                JLog.e("" + list.size());

                                addData(list);
                                if (list.size() > 0) {
                                    // A pull-to-refresh (i == 1) restarts playback at 0. The
                                    // first load starts it when the tab is visible and nothing plays.
                                    if (i == 1 || (mCurPos == -1 && getUserVisibleHint())) {
                                        startPlay(0);
                                    }
                                    setDataUI(0);
                                } else {
                                    // A valid response with no videos shows the empty view; a
                                    // missing ok field or a parse error shows the error view.
                                    setDataUI(1);
                                }
                            } else {
                                setDataUI(2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setDataUI(2);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        swipeRefreshLayout.setRefreshing(false);
                        setDataUI(2);
                    }
                });
    }

    public void requestDataMore() {
        // The page number is increased before the request and is set back if the request fails.
        final int page = obj_video.getP() + 1;
        obj_video.setP(page);
        String paramsJsonStr = JsonManager.beanToJson(obj_video);
        JLog.e("" + paramsJsonStr);
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sport.example/app/try/go/getgamevideolist")
                .jsonParams("" + paramsJsonStr)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            String ok = response.optString("ok");
                            response.optInt("err");
                            if (!TextUtils.isEmpty(ok)) {
                                List<VideoBean> list = JsonManager.jsonToList(new JSONObject(ok).optString("data"), VideoBean.class);
                                JLog.e("" + list.size());
                                addData(list);
                            } else {
                                restorePage(page);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            restorePage(page);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        restorePage(page);
                    }
                });
    }

    /**
     * Steps back only if no other request moved the page since. Two overlapping loads take p from
     * 1 to 2 to 3; if the first fails, p is 3, not 2, so it stays.
     */
    private void restorePage(int page) {
        if (obj_video.getP() == page) {
            obj_video.setP(page - 1);
        }
    }

    /**
     * The dialog is created once and reused; each call rewrites the bean's share link from its id
     * before showing.
     */
    public void initShare(VideoBean bean) {
        if (dialogShare == null) {
            dialogShare = new DialogShare(getContext(), true, 3);
        }
        bean.setShare_url("http://www.sport.example:8080/video?id=" + bean.getId());
        dialogShare.setVideo(bean);
        dialogShare.setVideo_title(bean.getTitle());
        dialogShare.show();
    }


    /**
     * Returns true only for a logged-in user who passes the limit. Type 2 checks the like limit
     * and any other type the comment limit. A logged-out user is sent to login and gets false.
     */
    public boolean checkHuDong(int type) {
        UserDataBean userInfo = UserDataManager.newInstance().getUserInfo();
        boolean flag = false;
        if (userInfo.isLoginStatus()) {
            int event_hf_limit_zan = (int) SPHelp.getUserParam("EVENT_HT_LIMIT_ZAN", -1);
            int event_hf_limit_pinl = (int) SPHelp.getUserParam("EVENT_HT_LIMIT_COMMENT", -1);
            // -1, the default when unset, means no limit.
            if (event_hf_limit_zan == -1 && event_hf_limit_pinl == -1) {   //不需要权限，直接通过
                flag = true;
            } else {    //判断用户vip等级，是否达到权限
                // Any vip value above 0 passes without checking levels.
                if (userInfo.getVip() > 0) {
                    flag = true;
                } else if (type == 2) {
                    if (userInfo.getViplevel() >= event_hf_limit_zan) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                } else {
                    if (userInfo.getViplevel() >= event_hf_limit_pinl) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                }
                if (!flag) {
                    if (dialogTipHt == null) {
                        dialogTipHt = new DialogTipHuaTi(getContext(), false, type);
                    }
                    dialogTipHt.setTip(type);
                    dialogTipHt.show();
                }
            }
        } else {
            LoginActivity.luanchActivity(getContext(), 1);
        }
        return flag;
    }

    ////////////////////////////////////////////////评论start////////////////////////////////////////////////
    private RecyclerView rv_dialog_lists;
    public BottomSheetDialog bottomSheetDialog;
    private SoftKeyBoardListener mKeyBoardListener;
    private RecyclerViewUtil mRecyclerViewUtil;

    VideoCommentAdapter bottomSheetAdapter;

    /**
     * Passes whether at least ten comments came back in this batch.
     */
    public void updateRecyclerView(List<SubjectTalkDbean> datas) {
        bottomSheetAdapter.updateList(datas, datas.size() >= 10);
    }

    /**
     * Does nothing until the sheet has been built.
     */
    public void setdialogTitle(int count) {
        if (bottomSheetDialog != null)
            ((TextView) bottomSheetDialog.findViewById(R.id.dialog_bottomsheet_tv_title)).setText(count + "条评论");
    }

    /**
     * The sheet, its adapter and the keyboard listener are built once; later calls return at the
     * first check.
     */
    public void showSheetDialog() {
        if (bottomSheetDialog != null) {
            return;
        }
        View view = View.inflate(getContext(), R.layout.dialog_bottomsheet, null);
        TextView dialog_bottomsheet_tv_close = view.findViewById(R.id.dialog_bottomsheet_tv_close);
        TextView dialog_bottomsheet_tv_title = view.findViewById(R.id.dialog_bottomsheet_tv_title);
        rv_dialog_lists = view.findViewById(R.id.dialog_bottomsheet_rv_lists);
        RelativeLayout rl_comment = view.findViewById(R.id.rl_comment);
        dialog_bottomsheet_tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        rl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initInputTextMsgDialog(null, false, null, -1);
            }
        });
        bottomSheetAdapter = new VideoCommentAdapter(this);
        rv_dialog_lists.setHasFixedSize(true);
        rv_dialog_lists.setLayoutManager(new LinearLayoutManager(getContext()));
        // Zero durations and no change animations, so list updates redraw rows in place. The
        // view's animator must be a SimpleItemAnimator or the cast fails.
        closeDefaultAnimator(rv_dialog_lists);
        rv_dialog_lists.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads more comments when the user stops scrolling with the last item
                    // visible.
                    if (!bottomSheetAdapter.isFadeTips() && lastVisibleItem + 1 == bottomSheetAdapter.getItemCount()) {
                        getPresenter().moreData(bean);
                    }
                    // When isFadeTips reports true, the check moves back one item: with 11 items,
                    // lastVisibleItem 9 triggers a load.
                    if (bottomSheetAdapter.isFadeTips() && lastVisibleItem + 2 == bottomSheetAdapter.getItemCount()) {
                        getPresenter().moreData(bean);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll so the idle check above sees the latest bottom position.
                lastVisibleItem = ((LinearLayoutManager) rv_dialog_lists.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
        rv_dialog_lists.setAdapter(bottomSheetAdapter);
        bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.tiktokdialog);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        // A peek height of the full screen height makes the collapsed state show the whole sheet.
        mDialogBehavior.setPeekHeight(getWindowHeight());
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A hide is turned back into collapsed, so the sheet is closed only by dismiss.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING && slideOffset <= -0.28) {
                    bottomSheetDialog.dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Kept in a field because onStateChanged does not receive the offset.
                TikTokFragment2.this.slideOffset = slideOffset;
            }
        });


        if (mRecyclerViewUtil != null) {
            mRecyclerViewUtil.initScrollListener(rv_dialog_lists);
        }
        /**
         * 实例化输入法监听器
         */
        mKeyBoardListener = new SoftKeyBoardListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Closing the keyboard also closes the comment input dialog.
                dismissInputDialog();
            }
        });


    }

    /**
     * Last offset from onSlide, read by the sheet callback when it settles.
     */
    public float slideOffset = 0;
    /**
     * Top of the tapped row, used to scroll the list up on open and back by the same amount on
     * dismiss.
     */
    public int offsetY;

    /**
     * The first call shows the rules dialog and returns; a later tap opens input only after submit
     * has stored the flag. A null item means a new comment, non-null means a reply.
     */
    public void initInputTextMsgDialog(View view, boolean play, SubjectTalkDbean item, int P) {
        String sp_rule_chat = (String) SPHelp.getUserParam("SP_RULE_CHAT", "");
        if (!sp_rule_chat.equals("SP_RULE_CHAT")) {
            if (dialogRuleSheQu == null) {
                dialogRuleSheQu = new DialogRuleSheQu(getContext(), 2, true, new DialogRuleSheQu.Listener() {
                    @Override
                    public void submit() {
                        SPHelp.setUserParam("SP_RULE_CHAT", "SP_RULE_CHAT");
                        dialogRuleSheQu.dismiss();
                    }
                });
            }
            dialogRuleSheQu.show();
            return;
        }
        // Dismissing nulls the field, so the null check below always builds a new dialog; its
        // listener then captures this call's item and P.
        dismissInputDialog();
        if (view != null) {
            offsetY = view.getTop();
            scrollLocation(offsetY);
        }
        if (inputTextMsgDialog == null) {
            inputTextMsgDialog = new InputTextMsgDialog(getContext(), R.style.tiktokdialog);
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    // Type 1 applies the comment limit; a user who fails it gets the tip dialog or
                    // the login screen and nothing is sent.
                    if (!checkHuDong(1)) {
                        return;
                    }
                    if (TextUtils.isEmpty(msg)) {
                        JUtils.Toast("说点什么...");
                        return;
                    }
                    // Sends mode 2 when replying to an item and 0 for a new comment, with P passed
                    // through unchanged.
                    getPresenter().PinlunHt(P, bean, msg, item != null ? (2) : (0), item);
                }

                @Override
                public void dismiss() {
                    // Scrolls back by the same amount the open scrolled forward, restoring the
                    // list's position.
                    scrollLocation(-offsetY);
                }
            });
        }
        showInputTextMsgDialog();
    }

    public void closeDefaultAnimator(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // Throws if the view has no item animator, so it must keep its default one.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    public void scrollLocation(int value) {
        // Catches the null-pointer case when the list has not been built, since scrolling is only
        // cosmetic.
        try {
            rv_dialog_lists.smoothScrollBy(0, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both dismisses and cancels, then drops the reference so the next open starts fresh.
     */
    private void dismissInputDialog() {
        if (inputTextMsgDialog != null) {
            if (inputTextMsgDialog.isShowing()) {
                inputTextMsgDialog.dismiss();
            }
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }

    private void showInputTextMsgDialog() {
        inputTextMsgDialog.show();
    }


    /**
     * Position of the last visible comment row, read by the idle check in the scroll listener.
     */
    private int lastVisibleItem = 0;

    /**
     * 获取屏幕的高度
     */
    private int getWindowHeight() {
        // Full display height in pixels, used as the sheet's peek height.
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        return dm.heightPixels;
    }

    ////////////////////////////////////////////////评论end////////////////////////////////////////////////


}
