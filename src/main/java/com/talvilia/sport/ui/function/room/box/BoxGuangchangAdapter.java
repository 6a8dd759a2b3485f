/*
 * RecyclerView adapter for a list of boxes; it does the same as BoxDangqianAdapter but inflates
 * item_box_guangchang. It also owns two static helpers that both adapters use to draw a box
 * avatar: strUrls turns the box's icon URLs into an array, and zuheBitmap combines those images
 * into one bitmap in the target ImageView. Rows show a lock icon for boxes with a password, a
 * highlighted name while a keyword is set, and a state marker for middle states.
 */
package com.talvilia.sport.ui.function.room.box;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.box.search.BoxSearchListHeaderAdapter;
import com.talvilia.sport.ui.model.BoxBean;

import java.util.ArrayList;
import java.util.List;

public class BoxGuangchangAdapter extends RecyclerView.Adapter<BoxGuangchangAdapter.HorizontalViewHolder> {
    public List<BoxBean> data = new ArrayList<>();

    private Context mContext;
    BoxListHeaderAdapter.BoxHeaderListener listener;

    public BoxGuangchangAdapter(Context context, BoxListHeaderAdapter.BoxHeaderListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Set together with the rows. Binding highlights this keyword in names only when it is
     * non-empty.
     */
    String keyword;
    public void setHorizontalDataList(List<BoxBean> new_data,String key) {
        keyword = key;
        // The rows are refilled in place, which copies the caller's items, and
        // notifyDataSetChanged then rebinds every visible row.
        data.clear();
        data.addAll(new_data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_box_guangchang, viewGroup, false);
        HorizontalViewHolder holder = new HorizontalViewHolder(view);
        return holder;
    }

    /**
     * Copies getIconurl() into an array of the same length. An empty list gives a one-element
     * array holding "", so the combiner always gets at least one entry. For example, 3 URLs give
     * length 3 and 0 URLs give [""].
     */
    public static String[] strUrls(BoxBean boxBean){
        List<String> mImgUrls = boxBean.getIconurl();
        String[] urls = new String[mImgUrls.size() > 0 ? mImgUrls.size() : 1];
        if (mImgUrls.size() > 0) {
            for (int j = 0; j < mImgUrls.size(); j++) {
                urls[j] = mImgUrls.get(j);
            }
        } else {
            urls[0] = "";
        }
        return urls;
    }

    /**
     * Draws the box avatar into the given ImageView: up to the URLs from strUrls, laid out by
     * WechatLayoutManager at size 32 with a 1-unit white gap and box_group_def2 as placeholder.
     * Any exception during setup is discarded so that binding a row never fails because of the
     * avatar.
     */
    public static void zuheBitmap(Context context, BoxBean boxBean, ImageView item_box_guangchang_logo_iv){
        try {
            CombineBitmap.init(context)
                    .setLayoutManager(new WechatLayoutManager())
                    .setSize(32)
                    .setGap(1)
                    .setGapColor(ContextCompat.getColor(context, R.color.color_white_ff))
                    .setPlaceholder(R.mipmap.box_group_def2)
                    .setUrls(strUrls(boxBean))
                    .setImageView(item_box_guangchang_logo_iv)
                    .build();
        } catch (Exception ignored) {

        }

    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder horizontalViewHolder, int i) {
        BoxBean boxBean = data.get(i);
        zuheBitmap(mContext,boxBean,horizontalViewHolder.item_box_guangchang_logo_iv);
        // The lock icon is visible whenever pwd is non-empty.
        horizontalViewHolder.item_box_guangchang_lock.setVisibility(TextUtils.isEmpty(boxBean.getPwd())?View.GONE:View.VISIBLE);
        if (!TextUtils.isEmpty(keyword)){
            // Matches of the keyword are coloured with color_red_fa through the search adapter's
            // helper.
            SpannableString spanableInfo = BoxSearchListHeaderAdapter.matcherSearchText(ContextCompat.getColor(mContext, R.color.color_red_fa), boxBean.getName(),keyword);
            horizontalViewHolder.item_box_guangchang_name.setText(spanableInfo);
        }else {
            horizontalViewHolder.item_box_guangchang_name.setText(boxBean.getName());
        }
        // Only states 2 through 7 show the state marker. For example, states 1 and 8 both hide it.
        horizontalViewHolder.item_box_guangchang_state.setVisibility(boxBean.getState()<=1||boxBean.getState()>=8?View.GONE:View.VISIBLE);
        horizontalViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes the tap a no-op. Otherwise the box is passed with mode 1.
                if (listener!=null){
                    listener.box_chat(1,boxBean);
                }
            }
        });

    }



    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    public static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        ImageView item_box_guangchang_lock,item_box_guangchang_logo_iv;
        TextView item_box_guangchang_name,item_box_guangchang_state;
        HorizontalViewHolder(View itemView) {
            super(itemView);
            item_box_guangchang_lock = itemView.findViewById(R.id.item_box_guangchang_lock);
            item_box_guangchang_logo_iv = itemView.findViewById(R.id.item_box_guangchang_logo_iv);
            item_box_guangchang_name = itemView.findViewById(R.id.item_box_guangchang_name);
            item_box_guangchang_state = itemView.findViewById(R.id.item_box_guangchang_state);
        }
    }
}
