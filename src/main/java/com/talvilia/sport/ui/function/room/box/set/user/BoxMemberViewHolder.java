package com.talvilia.sport.ui.function.room.box.set.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.dialog.DialogBoxMemberRemove;
import com.talvilia.sport.ui.model.BoxUserInfoBean;

public class BoxMemberViewHolder extends BaseViewHolder<BoxUserInfoBean> {
    ImageView item_box_member_head;
    TextView item_box_member_name;
    TextView item_box_member_btn;
    BoxMemberActivity activity;
    /**
     * Created on the first tap and kept for later taps on this holder, even after it is rebound to
     * another member.
     */
    DialogBoxMemberRemove dialogBoxMemberRemove;

    public BoxMemberViewHolder(BoxMemberActivity activity, ViewGroup parent) {
        super(parent, R.layout.item_box_member);
        this.activity = activity;
        item_box_member_head = $(R.id.item_box_member_head);
        item_box_member_name = $(R.id.item_box_member_name);
        item_box_member_btn = $(R.id.item_box_member_btn);

    }

    @Override
    public void setData(BoxUserInfoBean data) {
        super.setData(data);

        // Holders are recycled, so the visible case must also restore full width and wrapped
        // height after an earlier collapse. For identidy 1 the row is both shrunk to zero size and
        // set GONE.
        setVisibility(data.getIdentidy() != 1, itemView);
        itemView.setVisibility(data.getIdentidy() == 1 ? View.GONE : View.VISIBLE);

        Glide.with(item_box_member_head).asBitmap().load(data.getIconurl()).apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.yqk_stand_def).error(R.mipmap.yqk_stand_def)).into(item_box_member_head);
        item_box_member_name.setText(data.getNickname());

        // INVISIBLE instead of GONE keeps the button's space, so the row layout is the same with
        // or without management.
        if (activity.todo == 1) {
            item_box_member_btn.setVisibility(View.VISIBLE);
        } else {
            item_box_member_btn.setVisibility(View.INVISIBLE);
        }

        item_box_member_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit callback uses the bean handed back by the dialog, not the data
                // captured here.
                if (dialogBoxMemberRemove == null)
                    dialogBoxMemberRemove = new DialogBoxMemberRemove(activity, new DialogBoxMemberRemove.DialogBoxMemberRemoveListener() {
                        @Override
                        public void submit(BoxUserInfoBean userInfoBean) {
                            activity.getPresenter().requestMemberRemove(userInfoBean, dialogBoxMemberRemove);
                        }
                    }, true);
                // The name and bean are reset on every tap because the reused dialog may still
                // hold a member bound earlier.
                dialogBoxMemberRemove.box_remove_member.setText(data.getNickname());
                dialogBoxMemberRemove.setData(data);
                dialogBoxMemberRemove.show();
            }
        });
    }

    /**
     * 设置阴藏或显示item
     */
    public void setVisibility(boolean visible, View itemView) {
        // Visible rows get full width and wrapped height. Hidden rows get 0 by 0 and GONE, so they
        // take no space in the list.
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visible) {
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }
        itemView.setLayoutParams(param);
    }


}
