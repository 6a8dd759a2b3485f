/*
 * A horizontal RecyclerView adapter that draws one tile per box user, showing a round avatar, the
 * nickname and a pair of badge images. setHorizontalDataList replaces the whole list and redraws
 * it. Each bind picks between a fixed "add" image and the user's remote icon, depending on
 * disType. A click on a tile hands the bean bound at that time to the BoxUserListener.
 * setVisibility is a helper that collapses a tile or restores it to a width derived from the
 * screen.
 */
package com.talvilia.sport.ui.function.room.box.set;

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
import com.talvilia.sport.ui.model.BoxUserInfoBean;
import com.talvilia.sport.ui.utils.JUtils;

import java.util.ArrayList;
import java.util.List;

public class BoxUserAdapter extends RecyclerView.Adapter<BoxUserAdapter.HorizontalViewHolder> {

    /**
     * The backing list is public and is refilled in place by setHorizontalDataList, so the adapter
     * always keeps this same list instance.
     */
    public List<BoxUserInfoBean> data = new ArrayList<>();

    private Context mContext;
    /**
     * May be null, so the click handler checks it before each call.
     */
    BoxUserListener listener;

    public BoxUserAdapter(Context context, BoxUserListener listener) {
        this.mContext = context;
        this.listener = listener;


    }


    /**
     * Copies the elements instead of keeping the caller's list, so later changes to that list only
     * show after another call. ArrayList.addAll throws on a null argument. notifyDataSetChanged
     * makes every visible tile bind again.
     */
    public void setHorizontalDataList(List<BoxUserInfoBean> datas) {
        data.clear();
        data.addAll(datas);

        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // passed only so its layout params are applied.
        View itemView = layoutInflater.inflate(R.layout.item_box_user, parent, false);
        HorizontalViewHolder viewHolder = new HorizontalViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder holder, int position) {
        // This local shadows the field. The click listener below captures it, so a click reports
        // the bean that was bound to this holder most recently.
        BoxUserInfoBean data = this.data.get(position);
        // With disType 1 the badges are hidden and the logo shows the fixed add image. The
        // nickname is still taken from the bean.
        if (data.getDisType() == 1) {
            holder.item_box_user_bg.setVisibility(View.GONE);
            holder.item_box_user_bg_ico.setVisibility(View.GONE);
            holder.item_box_user_name.setText("");

            // Placeholder, error and main image are the same resource, and DiskCacheStrategy.NONE
            // stops Glide from writing the bitmap to its disk cache.
            Glide.with(holder.itemView).asBitmap().load(R.mipmap.box_set_jia).apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.box_set_jia).error(R.mipmap.box_set_jia)).into(holder.item_box_user_logo);
            holder.item_box_user_name.setText(data.getNickname());
        } else {
            // Loads the remote icon as a circle; the default image shows while loading and when
            // the load fails.
            Glide.with(holder.itemView).asBitmap().load(data.getIconurl()).apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.yqk_stand_def).error(R.mipmap.yqk_stand_def)).into(holder.item_box_user_logo);
            holder.item_box_user_name.setText(data.getNickname());
            // Both branches set the badge visibility explicitly because holders are recycled.
            // Without the else branch, badges shown for an identidy-1 user would remain on a later
            // user's tile.
            if (data.getIdentidy() == 1) {
                holder.item_box_user_bg.setVisibility(View.VISIBLE);
                holder.item_box_user_bg_ico.setVisibility(View.VISIBLE);
            } else {
                holder.item_box_user_bg.setVisibility(View.GONE);
                holder.item_box_user_bg_ico.setVisibility(View.GONE);
            }
        }

        //设置元素监听方法
        holder.item_box_user_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemOnclick(data);
                }
            }
        });

    }

    /**
     * 设置阴藏或显示item
     */
    public void setVisibility(RecyclerView.ViewHolder holder, boolean visible) {
        // The cast assumes the holder's view is laid out by a RecyclerView, so its params are
        // RecyclerView.LayoutParams.
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (visible) {
            // The width is 2.5 tiles per screen: on a 1080 px wide screen a tile is (int)(1080 /
            // 2.5) = 432 px.
            param.width = (int) (JUtils.getScreenWidth() / 2.5f);
            param.height = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setVisibility(View.GONE);
            // Zero size is set together with GONE so the tile takes up no space in the row.
            param.width = 0;
            param.height = 0;
        }
        holder.itemView.setLayoutParams(param);
    }


    @Override
    public int getItemCount() {
        // Returns 0 when the field has been set to null, instead of throwing.
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up the child views once per inflated tile so binding does not search the view tree
     * again.
     */
    public static class HorizontalViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout item_box_user_rl;
        ImageView item_box_user_logo;
        ImageView item_box_user_bg;
        ImageView item_box_user_bg_ico;
        TextView item_box_user_name;

        HorizontalViewHolder(View itemView) {
            super(itemView);
            item_box_user_rl = (RelativeLayout) itemView.findViewById(R.id.item_box_user_rl);
            item_box_user_logo = (ImageView) itemView.findViewById(R.id.item_box_user_logo);
            item_box_user_bg = (ImageView) itemView.findViewById(R.id.item_box_user_bg);
            item_box_user_bg_ico = (ImageView) itemView.findViewById(R.id.item_box_user_bg_ico);
            item_box_user_name = (TextView) itemView.findViewById(R.id.item_box_user_name);
        }

    }

    /**
     * A package-private callback that receives the bean of the tapped tile.
     */
    interface BoxUserListener {
        public void itemOnclick(BoxUserInfoBean bean);
    }

    public interface MenuFbListener {
        public void ItemonClick(BoxUserInfoBean bean, int todo);
    }

}
