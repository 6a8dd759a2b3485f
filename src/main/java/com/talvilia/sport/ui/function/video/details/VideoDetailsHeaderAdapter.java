/*
 * Header row that shows the video's title, comment count and like count. A tap on the like area
 * becomes a like request through the presenter's PinlunHt("", 1). onBindView looks up the views
 * before calling setData, so setData relies on those fields already being bound.
 */
package com.talvilia.sport.ui.function.video.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.VideoBean;

public class VideoDetailsHeaderAdapter implements RecyclerArrayAdapter.ItemView {

    VideoBean data;
    VideoDetailsActivity activity;
    LinearLayout item_st_comment_zan_ll;
    TextView view_video_header_title;
    TextView item_st_comment_reply;
    TextView item_st_comment_zan;
    ImageView item_st_comment_zan_iv;

    public VideoDetailsHeaderAdapter(VideoDetailsActivity activity, VideoBean data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_video_header, parent, false);
    }

    @Override
    public void onBindView(View headerView) {
        item_st_comment_zan_ll= (LinearLayout) headerView.findViewById(R.id.item_st_comment_zan_ll);
        view_video_header_title= (TextView) headerView.findViewById(R.id.view_video_header_title);
        item_st_comment_reply= (TextView) headerView.findViewById(R.id.item_st_comment_reply);
        item_st_comment_zan= (TextView) headerView.findViewById(R.id.item_st_comment_zan);
        item_st_comment_zan_iv= (ImageView) headerView.findViewById(R.id.item_st_comment_zan_iv);
        setData(data);
    }

    public void setData(final VideoBean data) {
        // The counts are concatenated with "" because TextView.setText(int) would read a bare int
        // as a string resource id. Each call replaces the like area's click listener.
        view_video_header_title.setText(data.getTitle());
        item_st_comment_reply.setText(data.getComment()+"");
        item_st_comment_zan.setText(data.getZannum()+"");
        item_st_comment_zan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.getPresenter().PinlunHt("",1);
            }
        });

    }
}
