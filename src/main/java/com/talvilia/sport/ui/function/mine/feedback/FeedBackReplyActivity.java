/*
 * Shows one feedback record in detail: its title, its text, its attached image and the reply. The
 * record arrives as a Serializable Intent extra read in getExtra, and initView fills the views
 * from it, hiding an empty title, text or image. The image is fetched once as a bitmap only to
 * size its view by aspect ratio, then loaded again into the view. Tapping the image opens the
 * photo viewer with that single image.
 */
package com.talvilia.sport.ui.function.mine.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.Presenter;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.function.huati.PhotoProViewActivity;
import com.talvilia.sport.ui.model.FeedBackRecordBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.StatusBarUtils;

import java.util.ArrayList;

public class FeedBackReplyActivity extends BeamToolBarActivity<Presenter> {

    /**
     * Reusable list for the photo viewer; it is cleared before each launch so it holds only the
     * current image.
     */
    ArrayList<String> strings = new ArrayList<>();
    private int todo;
    FeedBackRecordBean bean;
    private TextView feed_back_reply_title;
    private TextView feed_back_reply_txt;
    private ImageView feed_back_reply_iv;
    private TextView feed_back_reply_reply;

    /**
     * The bean travels inside the Intent and getExtra reads it back with getSerializableExtra, so
     * FeedBackRecordBean has to be Serializable.
     */
    public static void luanchActivity(Context context, int todo, FeedBackRecordBean bean) {
        Intent intent = new Intent(context, FeedBackReplyActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<Presenter>.BaseTitleBar mTitleBar) {
        mTitleBar.setTitleText2("记录详情");
        mTitleBar.left_center.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_feed_back_reply);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", -1);
        bean = (FeedBackRecordBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    public void initView() {
        super.initView();
        feed_back_reply_title = get(R.id.feed_back_reply_title);
        feed_back_reply_txt = get(R.id.feed_back_reply_txt);
        feed_back_reply_iv = get(R.id.feed_back_reply_iv);
        feed_back_reply_reply = get(R.id.feed_back_reply_reply);
        // When the bean is null, every view keeps its layout defaults.
        if (bean != null) {
            feed_back_reply_title.setText(bean.getTitle());
            feed_back_reply_title.setVisibility(TextUtils.isEmpty(bean.getTitle()) ? View.GONE : View.VISIBLE);

            feed_back_reply_txt.setText(bean.getTxt());
            feed_back_reply_txt.setVisibility(TextUtils.isEmpty(bean.getTxt()) ? View.GONE : View.VISIBLE);


            // First pass: this load only reads the bitmap's size, so that the view height can be
            // chosen before the image is shown.
            Glide.with(FeedBackReplyActivity.this).asBitmap().load(bean.getImg()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                    int imgWidth = resource.getWidth();
                    int imgHeight = resource.getHeight();
                    JLog.e(imgWidth + "===" + imgHeight);
                    // Wide images (16:9 or wider) keep their ratio, others take 60% of the screen height
                    ViewGroup.LayoutParams params = feed_back_reply_iv.getLayoutParams();
                    // The height comes from the view width, or the screen width before layout. For
                    // example, a view 1080 px wide gives 1080/16*9 = 607.
                    if (imgWidth >= imgHeight && (imgWidth * 1.0f / imgHeight) >= 16.0f / 9.0f) {
                        int viewWidth = feed_back_reply_iv.getWidth() > 0 ? feed_back_reply_iv.getWidth()
                                : getResources().getDisplayMetrics().widthPixels;
                        params.height = (int) (viewWidth * 1.0f / 16.0f * 9);
                    } else {
                        // Portrait and square images also take this branch: a 1000x1000 bitmap has
                        // a ratio of 1.0, below 16/9 (about 1.78), so it gets 60% of the screen
                        // height.
                        params.height = (int) (JUtils.getScreenHeight() * 0.6);
                    }
                    feed_back_reply_iv.setLayoutParams(params);

                    // The second pass does the actual display, cropping to fill the height just
                    // set. Placeholder and error both use news_bg_1 for landscape or square images
                    // and news_bg_2 for portrait ones.
                    Glide.with(FeedBackReplyActivity.this).asBitmap().load(bean.getImg()).apply(
                            new RequestOptions().centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .placeholder(imgWidth >= imgHeight ? R.mipmap.news_bg_1 : R.mipmap.news_bg_2)
                                    .error(imgWidth < imgHeight ? R.mipmap.news_bg_2 : R.mipmap.news_bg_1))
                            .into(feed_back_reply_iv);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                // If the first load fails, the view is never resized and the second load never
                // starts, so the view keeps its layout height and shows no image.
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {

                }
            });


            // This runs right after the asynchronous load has started; an empty or null image URL
            // hides the view.
            feed_back_reply_iv.setVisibility(TextUtils.isEmpty(bean.getImg()) ? View.GONE : View.VISIBLE);


            // When there is no reply yet, a centered in-progress notice takes its place; a real
            // reply is left-aligned.
            feed_back_reply_reply.setText(TextUtils.isEmpty(bean.getReply()) ? "正在处理中…" : bean.getReply());
            feed_back_reply_reply.setGravity(TextUtils.isEmpty(bean.getReply()) ? Gravity.CENTER : Gravity.LEFT);
            feed_back_reply_reply.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // Only the image view gets a click listener, and onClick below handles it.
        setOnClickListener(this, R.id.feed_back_reply_iv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feed_back_reply_iv:
                // Opens the viewer only when a bean and an image URL are both present, so it never
                // gets an empty list.
                if (bean != null && !TextUtils.isEmpty(bean.getImg())) {
                    strings.clear();
                    strings.add(bean.getImg());
                    // At this point strings holds exactly one URL, and that one-element list is
                    // what the viewer receives.
                    PhotoProViewActivity.luanchActivity(FeedBackReplyActivity.this, 0, 0, strings);
                }
                break;
        }
    }
}
