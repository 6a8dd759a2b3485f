/*
 * Shows a read-only grid of image URLs and opens PhotoProViewActivity on the full list when one is
 * tapped. onBindViewHolder picks a loading path for each URL with isDongImg. Animated formats load
 * as given, while all others load as a bitmap through a server-side resize request with center
 * crop and rounded corners.
 */
package com.talvilia.sport.ui.function.huati;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.sport.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SubjectTalkImgAdapter extends RecyclerView.Adapter<SubjectTalkImgAdapter.HorizontalViewHolder> {
    ArrayList<String> data = new ArrayList<>();
    private Context mContext;

    public SubjectTalkImgAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the whole list and redraws every row; the caller's list itself is not kept.
     */
    public void setHorizontalDataList(List<String> data2) {
        data.clear();
        data.addAll(data2);
        notifyDataSetChanged();

    }


    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img, parent, false);
        return new HorizontalViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder holder, final int position) {
        String url = data.get(position);
        if (isDongImg(url)) {
            Glide.with(mContext)
                    .load(url)
                    .placeholder(R.mipmap.ht_bg11)
                    .error(R.mipmap.ht_bg11)
                    .into(holder.item_img);
        } else {
            // Static images get a query that asks the image host for a 200x200 fill resize, which
            // cuts the download size before Glide crops and rounds them.
            Glide.with(mContext)
                    .asBitmap()
                    .load(url + "?x-oss-process=image/resize,m_fill,h_200,w_200,limit_0")
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(4))
                            .placeholder(R.mipmap.ht_bg11)
                            .error(R.mipmap.ht_bg11))
                    .into(holder.item_img);
        }
        holder.item_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole list together with the tapped position.
                PhotoProViewActivity.luanchActivity(mContext, 0,
                        position, data);
            }
        });

    }

    //必须是动态图的后缀，这样glide才不会bitmap处理
    public static boolean isDongImg(String ur) {
        // Null or empty input gives false. matches() needs the whole string to fit and $ anchors
        // the suffix, so "a.gif" is true. "a.gif?s=1" is false, and so is "a.GIF", because the
        // match is case-sensitive.
        if (TextUtils.isEmpty(ur)) return false;

        String regex = ".*(\\.gif|\\.webp|\\.svg)$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(ur);
        return m.matches();

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class HorizontalViewHolder extends RecyclerView.ViewHolder {
        ImageView item_img;

        public HorizontalViewHolder(View itemView) {
            super(itemView);
            item_img = itemView.findViewById(R.id.item_img);
        }
    }

}
