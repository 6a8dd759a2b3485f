/*
 * Binds the membership cards of the activity's horizontal strip from a list of labels. "月" styles
 * a card as the monthly plan, and any other label styles it as the yearly one. Each bind sets the
 * images, colours, price and price suffix from that label. It then reads the current user from
 * UserDataManager to show either a bold "VIP SERVICE" line or an end date with an expired or
 * in-use badge. Finally it sizes the card to 80% of the screen width and routes taps to the
 * MenuFbListener the host sets. The activity uses that listener to scroll the strip to the tapped
 * card.
 */
package com.talvilia.sport.ui.function.mine.vip;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SdfUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VipMenuAdapter extends RecyclerView.Adapter<VipMenuAdapter.HorizontalViewHolder> {
    /**
     * Card labels in display order; setHorizontalDataList replaces them as a whole.
     */
    public List<String> data = new ArrayList<>();
    private Context mContext;

    float bili = 1;
    public VipMenuAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Optional tap callback. While it is null, card taps do nothing.
     */
    MenuFbListener mfl;
    public void setOnItemclick(MenuFbListener mfl) {
        this.mfl = mfl;
    }

    /**
     * Looks up the card's views once per inflated layout, so binds reuse them instead of repeating
     * findViewById.
     */
    public static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        TextView item_vip_date_tv, item_vip_status_tv, item_vip_title, item_vip_title_desc, item_vip_title_type, item_vip_money, item_vip_money_desc;
        ImageView item_vip_bg_iv, item_vip_logo;
        View item_vip_date_line1, item_vip_date_line2;

        HorizontalViewHolder(View itemView) {
            super(itemView);
            item_vip_date_line1 = itemView.findViewById(R.id.item_vip_date_line1);
            item_vip_date_line2 = itemView.findViewById(R.id.item_vip_date_line2);
            item_vip_bg_iv = itemView.findViewById(R.id.item_vip_bg_iv);
            item_vip_logo = itemView.findViewById(R.id.item_vip_logo);
            item_vip_title = itemView.findViewById(R.id.item_vip_title);
            item_vip_title_type = itemView.findViewById(R.id.item_vip_title_type);
            item_vip_money = itemView.findViewById(R.id.item_vip_money);
            item_vip_money_desc = itemView.findViewById(R.id.item_vip_money_desc);
            item_vip_title_desc = itemView.findViewById(R.id.item_vip_title_desc);
            item_vip_date_tv = itemView.findViewById(R.id.item_vip_date_tv);
            item_vip_status_tv = itemView.findViewById(R.id.item_vip_status_tv);
        }
    }

    /**
     * Copies the given items into the adapter's own list instead of keeping the caller's list,
     * then redraws every card.
     */
    public void setHorizontalDataList(List<String> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vip_menu, viewGroup, false);
        return new HorizontalViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder holder, int position) {
        // Every styling choice below tests this label against "月". Any other value, not only "年",
        // gets the yearly look.
        final String data = this.data.get(position);
        holder.item_vip_bg_iv.setImageResource(data.equals("月") ? R.mipmap.vip_month : R.mipmap.vip_year);
        holder.item_vip_logo.setImageResource(data.equals("月") ? R.mipmap.vip_3 : R.mipmap.vip_4);
        holder.item_vip_title.setTextColor(ContextCompat.getColor(mContext, data.equals("月") ? R.color.color_coff_42 : R.color.color_yew_f3));
        holder.item_vip_title_type.setText(data.equals("月") ? "月付版" : "高级版");
        holder.item_vip_title_type.setTextColor(ContextCompat.getColor(mContext, data.equals("月") ? R.color.color_yew_f3 : R.color.color_coff_42));
        holder.item_vip_title_type.setBackground(ContextCompat.getDrawable(mContext, data.equals("月") ? R.drawable.shape_coff_radius2 : R.drawable.shape_yewf3_radius2));

        holder.item_vip_money_desc.setText(data.equals("月") ? "元/月" : "元/年");
        holder.item_vip_money_desc.setTextColor(ContextCompat.getColor(mContext, data.equals("月") ? R.color.color_coff_42 : R.color.color_yew_f3));
        // Prices are fixed here: "10" with "元/月" for the monthly card, and "188" with "元/年"
        // otherwise.
        holder.item_vip_money.setText(data.equals("月") ? "10" : "188");
        holder.item_vip_money.setTextColor(ContextCompat.getColor(mContext, data.equals("月") ? R.color.color_coff_42 : R.color.color_yew_f3));
        holder.item_vip_title_desc.setTextColor(ContextCompat.getColor(mContext, data.equals("月") ? R.color.color_coff_42 : R.color.color_yew_f3));

        holder.item_vip_date_line1.setBackground(ContextCompat.getDrawable(mContext, data.equals("月") ? R.color.color_coff_e1 : R.color.color_coff_69));
        holder.item_vip_date_line2.setBackground(ContextCompat.getDrawable(mContext, data.equals("月") ? R.color.color_coff_e1 : R.color.color_coff_69));


        // Sets both the badge and the date line on every bind, in both the member and non-member
        // cases. A recycled holder therefore never keeps the previous card's badge visibility or
        // bold text.
        changeVipStatus(data, holder.item_vip_date_tv, holder.item_vip_status_tv);

        // Each card is 80% of the screen width; on a 1080 px screen that is 864 px. Card 0 gets a
        // 24dp left margin and a 12dp right margin, and later cards get 0dp and 24dp. The two
        // cards therefore sit 12dp apart with 24dp at each outer edge.
        int width = (int) (JUtils.getScreenWidth() * 0.8);
        // -1 is MATCH_PARENT, so the card fills the strip's height.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width, -1);
        llp.leftMargin = JUtils.dip2px(position == 0 ? 24 : 0);
        llp.rightMargin = JUtils.dip2px(position == 0 ? 12 : 24);
        holder.itemView.setLayoutParams(llp);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the label and the position captured at bind time to the host's listener.
                if (mfl != null)
                    mfl.ItemonClick(data, position);
            }
        });

    }

    /**
     * Fills one card's date line and status badge from the logged-in user's data. A zero vip2
     * (monthly card) or zero supervip (any other card) means no membership: the badge is hidden
     * and a bold "VIP SERVICE" placeholder is shown. Otherwise SdfUtils.addVipStamp2 computes an
     * end time in milliseconds from the matching start field and that value, and the end time is
     * compared with the current time.
     */
    public void changeVipStatus(String data, TextView item_vip_date_tv, TextView item_vip_status_tv) {
        UserDataBean udb = UserDataManager.newInstance().getUserInfo();
        if (data.equals("月")) {
            if (udb.getVip2() == 0) {
                item_vip_status_tv.setVisibility(View.GONE);
                item_vip_date_tv.getPaint().setFakeBoldText(true);
                item_vip_date_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_coff_42366));
                item_vip_date_tv.setText("VIP SERVICE");
            } else {
                long endTimeMillis = SdfUtils.addVipStamp2(udb.getVipst(), udb.getVip2());
                long currentMillis = new Date().getTime();
                // The card counts as expired ("已失效") only when the current time is strictly later
                // than the end time. A current time equal to the end time still shows in use
                // ("使用中").
                if (currentMillis > endTimeMillis) {
                    item_vip_status_tv.setText("已失效");
                    item_vip_status_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_coff_8ecc));
                    item_vip_status_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_yewed_radius12));
                } else {
                    item_vip_status_tv.setText("使用中");
                    item_vip_status_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_coff_8e));
                    item_vip_status_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_yewe1_radius12));
                }
                item_vip_status_tv.setVisibility(View.VISIBLE);
                item_vip_date_tv.getPaint().setFakeBoldText(false);
                // Changing the Paint's bold flag directly does not request a redraw, so one is
                // posted here.
                item_vip_date_tv.postInvalidate();
                item_vip_date_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_coff_42cc));
                // The formatter is given seconds, so the milliseconds are divided by 1000; for
                // example, 86400000 ms becomes 86400.
                item_vip_date_tv.setText(SdfUtils.tenStamp2str6(endTimeMillis / 1000));
            }
        } else {
            // The yearly branch mirrors the monthly one. It reads supervip and supervipst instead,
            // and uses its own colours and background for the in-use badge and the date line.
            if (udb.getSupervip() == 0) {
                item_vip_status_tv.setVisibility(View.GONE);
                item_vip_date_tv.getPaint().setFakeBoldText(true);
                item_vip_date_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_yew_f366));
                item_vip_date_tv.setText("VIP SERVICE");
            } else {
                long endTimeMillis = SdfUtils.addVipStamp2(udb.getSupervipst(), udb.getSupervip());
                long currentMillis = new Date().getTime();
                if (currentMillis > endTimeMillis) {
                    item_vip_status_tv.setText("已失效");
                    item_vip_status_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_coff_8ecc));
                    item_vip_status_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_yewed_radius12));
                } else {
                    item_vip_status_tv.setText("使用中");
                    item_vip_status_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_yew_f3));
                    item_vip_status_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_yewf3_radius12));
                }
                item_vip_status_tv.setVisibility(View.VISIBLE);
                item_vip_date_tv.getPaint().setFakeBoldText(false);
                item_vip_date_tv.postInvalidate();
                item_vip_date_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_yew_f3));
                item_vip_date_tv.setText(SdfUtils.tenStamp2str6(endTimeMillis / 1000));
            }
        }
    }

    /**
     * Card tap callback; it receives the card's label and its adapter position.
     */
    public interface MenuFbListener {
        void ItemonClick(String goods, int position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 if the list is null; otherwise it returns the number of labels.
        return data == null ? 0 : data.size();
    }

}
