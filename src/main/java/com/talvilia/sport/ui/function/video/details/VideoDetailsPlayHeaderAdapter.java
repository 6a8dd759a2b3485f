/*
 * Header row that hosts the shared video player. It inflates a horizontal layout when heng is 1
 * and a vertical one otherwise, and loads the cover into the prepare view's thumbnail. It then
 * moves the activity's single mVideoView into this row's container. Every bind repeats the move,
 * so the player ends up in whichever header instance was bound last.
 */
package com.talvilia.sport.ui.function.video.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dueeeke.videocontroller.component.PrepareView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.function.video.VideoUtil;

public class VideoDetailsPlayHeaderAdapter implements RecyclerArrayAdapter.ItemView {
    private ImageView mThumb;
    private PrepareView mPrepareView;
    private VideoDetailsActivity activity;
    private int heng;
    private FrameLayout player_container;

    public VideoDetailsPlayHeaderAdapter(VideoDetailsActivity activity, int heng) {
        this.activity = activity;
        this.heng = heng;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        JLog.e("onCreateView");
        if (heng != 1) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_video_details_paly_vertical, parent, false);
        } else {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_video_details_paly_horizontal, parent, false);
        }
    }

    @Override
    public void onBindView(View headerView) {
        JLog.e("onBindView");
        player_container = (FrameLayout) headerView.findViewById(R.id.player_container);
        mPrepareView = (PrepareView) headerView.findViewById(R.id.prepare_view);
        // The thumbnail is looked up inside the prepare view, not the whole header.
        mThumb = (ImageView) mPrepareView.findViewById(R.id.thumb);
        setData();
    }

    public void setData() {
        // The cover URL gets a resize query for a 200 by 200 fill, and disk caching is off. The
        // placeholder and error image both follow heng: video_bg_22 when it is 1, video_bg_11
        // otherwise.
        Glide.with(activity)
                .asBitmap()
                .load(activity.bean.getTitleimg()+"?x-oss-process=image/resize,m_fill,h_200,w_200,limit_0")
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(1))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(heng == 1 ? R.mipmap.video_bg_22 : R.mipmap.video_bg_11)
                        .error(heng != 1 ? R.mipmap.video_bg_11 : R.mipmap.video_bg_22))
                .into(mThumb);

        activity.mController.addControlComponent(mPrepareView, true);//准备播放界面
        // An Android view can have only one parent, and addView throws if it already has one, so
        // the video view is detached first. Index 0 puts it first in the container's drawing
        // order, beneath any other children.
        VideoUtil.removeViewFormParent(activity.mVideoView);
        player_container.addView(activity.mVideoView, 0);
    }
}
