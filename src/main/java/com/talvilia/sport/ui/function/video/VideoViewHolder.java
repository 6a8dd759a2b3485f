/*
 * Binds one video row: it shows the title, sizes the cover image from the screen width and the
 * item's heng value, then loads the cover with Glide using a centre crop. The placeholder and
 * error images are chosen by the same heng value.
 */
package com.talvilia.sport.ui.function.video;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.VideoBean;
import com.talvilia.sport.ui.utils.JUtils;

public class VideoViewHolder extends BaseViewHolder<VideoBean> {
    ImageView item_video_iv;
    TextView item_video_title;

    public VideoViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_video);
        item_video_iv = $(R.id.item_video_iv);
        item_video_title = $(R.id.item_video_title);
    }

    @Override
    public void setData(final VideoBean data) {
        super.setData(data);
        item_video_title.setText(data.getTitle());

        ViewGroup.LayoutParams layoutParams = item_video_iv.getLayoutParams();
        int screenWidth = JUtils.getScreenWidth();
        screenWidth /= 2;
        // The base width is half the screen minus 16dp converted to pixels.
        screenWidth -= JUtils.dip2px(16.0F);
        double heng;
        // Any heng other than exactly 1 takes the 1.7732 ratio; only 1 takes 0.7511.
        if (data.getHeng() != 1) {
            heng = 1.7732;
        } else {
            heng = 0.7511;
        }
        // The compound int-by-double multiply narrows back to int by truncation; for example, 492
        // px times 1.7732 gives a height of 872 px.
        screenWidth *= heng;
        layoutParams.height = screenWidth;
        item_video_iv.setLayoutParams(layoutParams);

        RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(itemView)
                .asBitmap()
                .load(data.getTitleimg());
        RequestOptions requestOption = new RequestOptions()
                .transform(new CenterCrop());

        // The placeholder and error images follow the same heng test as the height, so the image
        // shown while loading or after a failure matches the row's size.
        if (data.getHeng() != 1) {
            requestOption = requestOption.placeholder(R.mipmap.video_bg_11);
        }else {
            requestOption = requestOption.placeholder(R.mipmap.video_bg_22);
        }

        if (data.getHeng() != 1) {
            requestOption = requestOption.error(R.mipmap.video_bg_11);
        }else {
            requestOption = requestOption.error(R.mipmap.video_bg_22);
        }

        bitmapRequestBuilder
                .apply(requestOption)
                .into(item_video_iv);
    }
}
