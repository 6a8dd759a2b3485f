/*
 * Shows a list of picked images plus an add tile in a RecyclerView and reports taps back to the
 * owner through ImageSelListener. setHorizontalDataList replaces the whole list and redraws it.
 * onBindViewHolder then draws each entry either as the add_pic tile or as a Glide-loaded thumbnail
 * with a delete button. Tapping the add tile calls add(), tapping a delete button calls
 * del(position), and tapping a thumbnail opens PhotoProViewActivity with the collected addresses.
 * The listener is optional, and each callback is skipped while it is null.
 */
package com.talvilia.sport.ui.function.huati;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.model.ImgAddEntity;

import java.util.ArrayList;
import java.util.List;

public class SubjectTalkAddImgAdapter extends RecyclerView.Adapter<SubjectTalkAddImgAdapter.HorizontalViewHolder> {
    List<ImgAddEntity> data = new ArrayList<>();

    /**
     * Scratch list that is rebuilt from the entry addresses on each thumbnail tap and then handed
     * to PhotoProViewActivity.
     */
    ArrayList<String> ImageAddr = new ArrayList<>();
    private Context mContext;
    ImageSelListener listener;


    public SubjectTalkAddImgAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Copies the given entries into the adapter's own list instead of keeping the caller's list,
     * so later changes to data2 are not seen until this is called again.
     */
    public void setHorizontalDataList(List<ImgAddEntity> data2) {
        data.clear();
        data.addAll(data2);
        notifyDataSetChanged();

    }

    public void setListener(ImageSelListener listener) {
        this.listener = listener;
    }


    public interface ImageSelListener {
        void add();

        void del(int listIndex);
    }

    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_img, parent, false);
        return new HorizontalViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder holder, final int position) {
        ImgAddEntity data2 = data.get(position);
        // Entries whose isJia() is true draw the add_pic resource and hide the delete button.
        // Every other entry loads getAddr() center-cropped with 4px rounded corners, using ht_bg11
        // while loading and on error.
        if (data2.isJia()) {
            holder.item_img_x.setVisibility(View.GONE);
            holder.item_img.setImageResource(R.mipmap.add_pic);
        } else {
            holder.item_img_x.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .asBitmap()
                    .load(data2.getAddr())
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(4))
                            .placeholder(R.mipmap.ht_bg11)
                            .error(R.mipmap.ht_bg11))
                    .into(holder.item_img);
        }

        holder.item_img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // del receives the position captured when this row was bound.
                if (null != listener) {
                    listener.del(position);
                }
            }
        });
        holder.item_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data2.isJia()) {
                    if (null != listener) {
                        listener.add();
                    }
                } else {
                    JLog.e("here!!" + ImageAddr.size());
                    ImageAddr.clear();
                    if (data.size() > 0) {
                        // The loop stops one short of the end, so the last entry's address is left
                        // out, which fits a list that ends with the add tile. With entries [a, b,
                        // add], the preview gets [a, b] and opens at the tapped position.
                        for (int i = 0; i < data.size() - 1; i++) {
                            ImageAddr.add(data.get(i).getAddr());
                        }
                        PhotoProViewActivity.luanchActivity(mContext, 0,
                                position, ImageAddr);
                    }
                    JLog.e("here!!" + ImageAddr.size());

                }

            }
        });

    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class HorizontalViewHolder extends RecyclerView.ViewHolder {
        ImageView item_img, item_img_x;

        public HorizontalViewHolder(View itemView) {
            super(itemView);
            item_img = itemView.findViewById(R.id.item_img);
            item_img_x = itemView.findViewById(R.id.item_img_x);
        }
    }

}
