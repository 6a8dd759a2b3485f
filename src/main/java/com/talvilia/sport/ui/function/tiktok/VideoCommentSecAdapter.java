/*
 * Lists the second-level replies under one comment, one row per SubjectTalkDbean, showing the
 * replier's name, text and avatar. VideoCommentAdapter creates an instance for each bound comment
 * with replies and gives it that comment's reply list through setHorizontalDataList, which
 * replaces the whole list and redraws. The rows have no click handling.
 */
package com.talvilia.sport.ui.function.tiktok;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.SubjectTalkDbean;

import java.util.ArrayList;
import java.util.List;

public class VideoCommentSecAdapter extends RecyclerView.Adapter<VideoCommentSecAdapter.HorizontalViewHolder> {
    /**
     * Public and read directly by getItemCount, so any outside change needs a notify call before
     * the list redraws.
     */
    public List<SubjectTalkDbean> data = new ArrayList<>();
    private Context mContext;

    public VideoCommentSecAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Copies the entries into this adapter's own list, so later paging into the comment's reply
     * list shows up only after the parent rebinds; a null argument would throw.
     */
    public void setHorizontalDataList(List<SubjectTalkDbean> data){
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tik_tok_comment_sec, parent, false);
        return new HorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder holder, int position) {
        SubjectTalkDbean subjectTalkDbean = data.get(position);
        // A flagged reply hides its content container while still taking up a row.
        holder.item_tiktok_sec_rl.setVisibility(subjectTalkDbean.is_flag() ? View.GONE : View.VISIBLE);

        holder.item_tiktok_sec_name.setText(subjectTalkDbean.getHfname());
        holder.item_tiktok_sec_title.setText(subjectTalkDbean.getHftxt());
        // The level view is always hidden, and the vip icon is looked up but never changed here.
        holder.item_tiktok_sec_level.setVisibility(View.GONE);
        // The avatar follows the same rule as first-level comments: the "fangguan" user id shows
        // the badge and the URL unchanged, while others get a 50 by 50 resize query; disk caching
        // is turned off in both cases.
        if (subjectTalkDbean.getHfuid().equals("fangguan")) {
            holder.item_tiktok_sec_gf_rl.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .asBitmap()
                    .load(subjectTalkDbean.getHfavatar())
                    .apply(new RequestOptions().circleCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.ic_logo2)
                            .error(R.mipmap.ic_logo2)
                    )
                    .into(holder.item_tiktok_sec_header);
        } else {
            holder.item_tiktok_sec_gf_rl.setVisibility(View.GONE);
            Glide.with(mContext)
                    .asBitmap()
                    .load(subjectTalkDbean.getHfavatar() + "?x-oss-process=image/resize,m_fill,h_50,w_50,limit_0")
                    .apply(new RequestOptions().circleCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.pic_bg3)
                            .error(R.mipmap.pic_bg3)
                    )
                    .into(holder.item_tiktok_sec_header);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    public class HorizontalViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout item_tiktok_sec_rl;
        private TextView item_tiktok_sec_name;
        private ImageView item_tiktok_sec_vip_iv;
        private ImageView item_tiktok_sec_header;
        private TextView item_tiktok_sec_level;
        private RelativeLayout item_tiktok_sec_gf_rl;
        private TextView item_tiktok_sec_title;

        public HorizontalViewHolder(View itemView) {
            super(itemView);

            item_tiktok_sec_rl = itemView.findViewById(R.id.item_tiktok_sec_rl);

            item_tiktok_sec_header = itemView.findViewById(R.id.item_tiktok_sec_header);

            item_tiktok_sec_name = itemView.findViewById(R.id.item_tiktok_sec_name);
            item_tiktok_sec_level = itemView.findViewById(R.id.item_tiktok_sec_level);
            item_tiktok_sec_gf_rl = itemView.findViewById(R.id.item_tiktok_sec_gf_rl);

            item_tiktok_sec_title = itemView.findViewById(R.id.item_tiktok_sec_title);

            item_tiktok_sec_vip_iv = itemView.findViewById(R.id.item_tiktok_sec_vip_iv);

        }
    }
}
