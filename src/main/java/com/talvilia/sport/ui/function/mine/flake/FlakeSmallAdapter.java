/*
 * Lists ValueBean pieces as small cells, each with an image, a count and a label, and lets the
 * user pick one. Selection lives in each bean's flag. A tap on a piece with a positive count
 * clears every flag, sets its own, reports the bean through Listener.choice, and redraws all
 * cells. The list given to the constructor is held as it is, and setData refills that same object.
 */
package com.talvilia.sport.ui.function.mine.flake;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.FlakeMyBean.ValueBean;

import java.util.ArrayList;
import java.util.List;

public class FlakeSmallAdapter extends RecyclerView.Adapter {

    Context context;
    Listener listener;
    /**
     * The caller's list object, held by reference, so the caller also sees changes made through
     * setData and through the selection flags.
     */
    public ArrayList<ValueBean> list;

    /**
     * Replaces the contents in place and redraws every cell.
     */
    public void setData(List<ValueBean> list_data) {
        list.clear();
        list.addAll(list_data);
        notifyDataSetChanged();

    }

    public FlakeSmallAdapter(Context context, ArrayList<ValueBean> list, Listener l) {
        this.context = context;
        this.list = list;
        this.listener = l;

    }


    public int getContentSize() {
        return this.list.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_flake_small, parent, false);
        return new GiftHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {

        final ValueBean data = this.list.get(position);
        GiftHolder holder = (GiftHolder) holder1;

        // The third URL in getUrl() is the one shown. With fewer than three URLs an empty string
        // is loaded, and ht_bg11 serves as both the placeholder and the error image.
        Glide.with(holder.itemView).asBitmap()
                .load(data.getUrl().size() < 3 ? "" : data.getUrl().get(2))
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ht_bg11)
                        .error(R.mipmap.ht_bg11))
                .into(holder.item_flake_small_iv);
        holder.item_flake_small_num.setText(data.getCount() + "");
        holder.item_flake_small_name.setText(data.getNumber() + "号碎片");
        // Only the first cell shows the line view.
        holder.item_flake_line.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // A flagged bean shows the selection background; the click handler below keeps the flags
        // in step.
        holder.item_flake_bg_iv.setVisibility(data.isFlag() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pieces with a count of zero or below cannot be picked; the tap is ignored and
                // the listener is not called.
                if (data.getCount()<=0){
                    return;
                }
                for (ValueBean valueBean : list) {
                    valueBean.setFlag(false);
                }
                data.setFlag(true);
                if (FlakeSmallAdapter.this.listener != null) {
                    listener.choice(data);
                }
                // A full redraw is needed because the cell that was selected before, wherever it
                // is, must lose its background too.
                notifyDataSetChanged();
            }
        });



    }


    private class GiftHolder extends RecyclerView.ViewHolder {
        TextView item_flake_line;
        TextView item_flake_small_name;
        ImageView item_flake_small_iv;
        TextView item_flake_small_num;
        ImageView item_flake_bg_iv;


        public GiftHolder(View view) {
            super(view);
            item_flake_bg_iv = (ImageView) view.findViewById(R.id.item_flake_bg_iv);
            item_flake_line = (TextView) view.findViewById(R.id.item_flake_line);
            item_flake_small_num = (TextView) view.findViewById(R.id.item_flake_small_num);
            item_flake_small_iv = (ImageView) view.findViewById(R.id.item_flake_small_iv);
            item_flake_small_name = (TextView) view.findViewById(R.id.item_flake_small_name);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Callback that receives the bean just picked; the adapter skips it when no listener was
     * given.
     */
    public interface Listener {
      public  void choice(ValueBean valueBean);
    }
}
