/*
 * Pages full-screen video items for a ViewPager-style pager: each page is an inflated item view
 * bound to one VideoBean, showing its title, like state, like count and comment count, and
 * registering the video URL with the shared PreloadManager. When the pager destroys a page, the
 * view goes into a pool and its preload task is dropped. The next instantiateItem reuses a pooled
 * view and recovers its ViewHolder from the view tag. Share, comment and like taps are passed to
 * the TikTokListener with the page position.
 */
package com.talvilia.sport.ui.function.tiktok;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.tiktok.cache.PreloadManager;
import com.talvilia.sport.ui.function.tiktok.widget.TikTokView2;
import com.talvilia.sport.ui.model.VideoBean;

import java.util.ArrayList;
import java.util.List;

public class Tiktok2Adapter extends PagerAdapter {
    List<VideoBean> mVideoBeans;
    TikTokListener listener;

    /**
     * Detached page views waiting for reuse; destroyItem appends and instantiateItem takes index
     * 0, so the oldest detached view is reused first.
     */
    private List<View> mViewPool = new ArrayList<>();

    public Tiktok2Adapter(List<VideoBean> videoBeans, TikTokListener listener) {
        mVideoBeans = videoBeans;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of throwing.
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        Context context = container.getContext();
        View itemView = null;
        // Reuses a pooled view if one exists, removing it from the pool so it cannot be handed out
        // twice.
        if (mViewPool.size() > 0) {
            View view = mViewPool.get(0);
            itemView = view;
            mViewPool.remove(0);
        }
        ViewHolder viewHolder;
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, container, false);
            viewHolder = new ViewHolder(itemView);
        } else {
            // Reused views already carry their ViewHolder as the tag, set once in the ViewHolder
            // constructor, so no lookups are repeated.
            viewHolder = (ViewHolder) itemView.getTag();
        }
        VideoBean videoBean = mVideoBeans.get(position);
        viewHolder.mTitle.setText(videoBean.getTitle());

        // Icon and text colour both follow isZaned, so a liked video shows the red icon and red
        // count together.
        viewHolder.video_zan_iv.setImageResource(videoBean.isZaned() ? R.mipmap.tiktok_zan_red : R.mipmap.tiktok_zan);
        // The int is turned into a string because TextView.setText(int) would treat it as a
        // resource id.
        viewHolder.video_zan.setText("" + videoBean.getZannum());
        viewHolder.video_zan.setTextColor(ContextCompat.getColor(context, videoBean.isZaned() ? R.color.color_red_fa : R.color.color_white_ff));

        viewHolder.video_pinlun.setText("" + videoBean.getComment());

        // Preload is keyed by URL and position; destroyItem later removes it by URL only.
        PreloadManager.getInstance(context)
                .addPreloadTask(videoBean.getUrl(), position);

        // Listeners are replaced on every bind so a reused view reports its new position, not the
        // one it had before pooling.
        viewHolder.video_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.tiktokShare(position);
                }
            }
        });
        viewHolder.video_pinlun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.tiktokPinlun(position);
                }
            }
        });
        viewHolder.video_zan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.tiktokZan(position);
                }
            }
        });

        viewHolder.mPosition = position;

        // The view itself is the page key object, which is what isViewFromObject's identity check
        // expects.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View itemView = (View) object;
        container.removeView(itemView);
        // Reads the bean at the destroyed position, so the list must still hold that index when
        // the pager destroys the page.
        VideoBean videoBean = mVideoBeans.get(position);
        PreloadManager.getInstance(container.getContext())
                .removePreloadTask(videoBean.getUrl());

        mViewPool.add(itemView);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


    public static class ViewHolder {
        public FrameLayout mPlayerContainer;
        public TextView mTitle;
        public LinearLayout video_zan_ll;
        public ImageView video_zan_iv;
        public TextView video_zan;
        public TextView video_pinlun;
        public TextView video_share;
        public ImageView mThumb;
        public int mPosition;
        public TikTokView2 mTikTokView;

        /**
         * Most child views are looked up inside the TikTokView2, while the player container comes
         * from the item root; the holder stores itself as the tag for later reuse.
         */
        ViewHolder(View itemView) {
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            mTitle = mTikTokView.findViewById(R.id.tv_title);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);

            video_zan_ll = mTikTokView.findViewById(R.id.video_zan_ll);
            video_zan_iv = mTikTokView.findViewById(R.id.video_zan_iv);
            video_zan = mTikTokView.findViewById(R.id.video_zan);
            video_pinlun = mTikTokView.findViewById(R.id.video_pinlun);
            video_share = mTikTokView.findViewById(R.id.video_share);

            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            mPlayerContainer = itemView.findViewById(R.id.container);
            itemView.setTag(this);
        }
    }

    /**
     * Callbacks for the three action buttons, each given the page position bound when the page was
     * instantiated.
     */
    public interface TikTokListener {
        void tiktokPinlun(int position);

        void tiktokShare(int position);

        void tiktokZan(int position);
    }
}
