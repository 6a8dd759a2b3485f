/* Stand-in for the EasyRecyclerView library (com.jude.easyrecyclerview), which is not served: a row holder that inflates its
 * layout and is filled through setData. */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    /** Finds a view inside this row. */
    protected <V extends View> V $(int id) {
        return itemView.findViewById(id);
    }

    /** Called by the adapter with the row's item. */
    public void setData(M data) {
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}
