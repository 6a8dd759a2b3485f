/*
 * Renders the claim list as one header row followed by one row per claim. Position 0 is the
 * header, and later positions map to list index position minus HEAD_COUNT. The header takes its
 * text from fields of the owning activity rather than from list, so it shows their values at bind
 * time. Each content row shows a nickname, a formatted time, the quota with its currency label, a
 * crown when flag_king is set, and a circular avatar loaded with Glide.
 */
package com.talvilia.sport.ui.function.room.box.redbag;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.RedBagDetailsBean;
import com.talvilia.sport.ui.utils.SdfUtils;

import java.util.List;

/**
 * 房间红包界面数据适配器
 */
public class RedBagDetailsAdapter extends RecyclerView.Adapter {


    /**
     * Rows after the header. setData clears and refills this same instance, which is the list
     * object passed to the constructor, so that list must be mutable.
     */
    public List<RedBagDetailsBean> list;

    RedBagDetailsActivity activity;

    /**
     * Refills in place instead of reassigning the field. notifyDataSetChanged then rebinds every
     * row, the header included, so it picks up the activity's current money.
     */
    public void setData(List<RedBagDetailsBean> mlist) {
        list.clear();
        list.addAll(mlist);
        notifyDataSetChanged();
    }

    public RedBagDetailsAdapter(RedBagDetailsActivity activity, List<RedBagDetailsBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType, which returns TYPE_HEAD only for position 0.
        if (viewType ==TYPE_HEAD) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_box_chat_red_bag_details_type1, parent, false);
            return new HeaderHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_box_chat_red_bag_details_type2, parent, false);
            return new ContentHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HeaderHolder){
            HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.item_bcrbd_type1_title.setText(activity.redBagInfoBean.getNickname()+" 发出的红包");
            // A money value of 0 means the user claimed nothing: the amount row is hidden and
            // item_bcrbd_type1_view is shown. Any other value flips both.
            headerHolder.item_bcrbd_type1_yue_ll.setVisibility(activity.money==0?View.GONE:View.VISIBLE);
            headerHolder.item_bcrbd_type1_view.setVisibility(activity.money==0?View.VISIBLE:View.GONE);
            headerHolder.item_bcrbd_type1_yue.setText(""+activity.money);
            // A propid of 0 labels the currency 应豆 and any other value 金币; each content row below
            // applies the same rule.
            headerHolder.item_bcrbd_type1_type.setText(activity.redBagInfoBean.getPropid()==(long)0?"应豆":"金币");
        } else {
            // Skips the header: position 3 reads list index 2.
            RedBagDetailsBean redBagDetailsBean  =list.get(position-HEAD_COUNT);
            ContentHolder headerHolder = (ContentHolder) holder;
            headerHolder.item_bcrbd_type2_name.setText(redBagDetailsBean.getNickname());
            headerHolder.item_bcrbd_type2_king.setVisibility(redBagDetailsBean.isFlag_king()?View.VISIBLE:View.GONE);
            // The raw createt value is turned into display text by SdfUtils.tenStamp2str7.
            headerHolder.item_bcrbd_type2_date.setText(SdfUtils.tenStamp2str7(redBagDetailsBean.getCreatet()));
            headerHolder.item_bcrbd_type2_money.setText(redBagDetailsBean.getQuota()+(redBagDetailsBean.getPropid()==(long)0?"应豆":"金币"));

            // The request is tied to the row's itemView. The same default image serves as both
            // placeholder and error image, so a failed load still shows a picture.
            Glide.with(holder.itemView)
                    .asBitmap()
                    .load(redBagDetailsBean.getIconurl())
                    .apply(new RequestOptions()
                            .circleCrop() //圆形
                            .diskCacheStrategy(DiskCacheStrategy.NONE) //缓存策略---不缓存
                            .placeholder(R.mipmap.yqk_stand_def)
                            .error(R.mipmap.yqk_stand_def))
                    .into(headerHolder.item_bcrbd_type2_iv);
        }
    }


    @Override
    public int getItemCount() {
        // Adds one for the header, so an empty list still yields a single header row.
        return list.size()+HEAD_COUNT;
    }


    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CONTENT = 1;
    /**
     * Must agree with getItemViewType, which treats only position 0 as a header; changing one
     * requires changing the other and the offset in onBindViewHolder.
     */
    private static final int HEAD_COUNT = 1;

    /**
     * Overrides RecyclerView.Adapter.getItemViewType by signature even without the annotation.
     */
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_CONTENT;
        }
    }

    /**
     * Caches the header's child views, looked up once per inflated header.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder{

        TextView item_bcrbd_type1_title, item_bcrbd_type1_yue,item_bcrbd_type1_type;
        LinearLayout item_bcrbd_type1_yue_ll;
        View  item_bcrbd_type1_view;
        public HeaderHolder(View view) {
            super(view);
           item_bcrbd_type1_title=view.findViewById(R.id.item_bcrbd_type1_title);
           item_bcrbd_type1_view=view.findViewById(R.id.item_bcrbd_type1_view);
           item_bcrbd_type1_yue_ll=view.findViewById(R.id.item_bcrbd_type1_yue_ll);
           item_bcrbd_type1_yue=view.findViewById(R.id.item_bcrbd_type1_yue);
            item_bcrbd_type1_type=view.findViewById(R.id.item_bcrbd_type1_type);

        }
    }
    /**
     * Caches one claim row's child views, looked up once per inflated row and reused as rows
     * scroll.
     */
    private class ContentHolder extends RecyclerView.ViewHolder {


        ImageView item_bcrbd_type2_iv;
        TextView item_bcrbd_type2_name, item_bcrbd_type2_money,item_bcrbd_type2_date,item_bcrbd_type2_king;


        public ContentHolder(View view) {
            super(view);
            item_bcrbd_type2_iv = view.findViewById(R.id.item_bcrbd_type2_iv);
            item_bcrbd_type2_name = view.findViewById(R.id.item_bcrbd_type2_name);
            item_bcrbd_type2_money = view.findViewById(R.id.item_bcrbd_type2_money);
            item_bcrbd_type2_date = view.findViewById(R.id.item_bcrbd_type2_date);
            item_bcrbd_type2_king = view.findViewById(R.id.item_bcrbd_type2_king);
        }
    }
}
