/*
 * Supplies a share panel with three buttons as an extra row for a RecyclerArrayAdapter. The two
 * WeChat buttons call initWcpfu with type 0 or 1. initWcpfu loads the app logo as a bitmap and
 * passes it, with the fixed link, title and description, to WeChatPayForUtil.share. The third
 * button copies the link to the clipboard.
 */
package com.talvilia.sport.ui.function.news.football;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.wxpay.WeChatPayForUtil;

public class NewsFootShareAdapter implements RecyclerArrayAdapter.ItemView, View.OnClickListener {

    /**
     * Fixed title and description sent with every share.
     */
    final String title = "比赛是激烈的，文字是有热度的，为你打call";
    final String desc = "全球最新最全的赛事咨询尽收眼底，只有您想不到，没有您找不到！您就是最懂球的人";

    private Context context;
    /**
     * Created on the first share and reused after that.
     */
    private WeChatPayForUtil weChatPayForUtil;

    public NewsFootShareAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_share, parent, false);
    }

    @Override
    public void onBindView(View view) {
        view.findViewById(R.id.view_news_share_wx).setOnClickListener(this);
        view.findViewById(R.id.view_news_share_wx_quan).setOnClickListener(this);
        view.findViewById(R.id.view_news_share_link).setOnClickListener(this);
    }

    /**
     * type is passed unchanged to share; onClick uses 0 for the wx button and 1 for the wx_quan
     * button.
     */
    public void initWcpfu(int type) {
        if (weChatPayForUtil == null) {
            weChatPayForUtil = new WeChatPayForUtil(context);
        }

        // The share call runs inside the Glide callback, so it happens only after the logo load
        // ends; a failed load still shares, with a null image.
        Glide.with(context).asBitmap().load(R.drawable.ic_share_logo).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                weChatPayForUtil.share(8, resource, "http://www.sportapp.example:8080/", title, desc, type);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                weChatPayForUtil.share(8, null, "http://www.sportapp.example:8080/", title, desc, type);
            }

            // Nothing to release here, because the bitmap is used only inside onResourceReady.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * Puts the link on the system clipboard as plain text and shows a toast confirming the copy.
     */
    public void copyInvitedCode() {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", "http://www.sportapp.example:8080/");
        cmb.setPrimaryClip(clipData);
        JUtils.Toast("复制成功");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_news_share_wx:
                initWcpfu(0);
                break;
            case R.id.view_news_share_wx_quan:
                initWcpfu(1);
                break;
            case R.id.view_news_share_link:
                copyInvitedCode();
                break;
        }
    }
}
