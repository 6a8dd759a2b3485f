/*
 * A list header that shows one user's round avatar and nickname. The activity creates it once and
 * swaps its bean through setUserInfoBean. onBindView reads the current bean on every bind, so the
 * next bind after a swap shows the new user. The view is inflated unattached, and the list adapter
 * adds it as a header.
 */
package com.talvilia.sport.ui.function.room.box.set.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.BoxUserInfoBean;

public class BoxMemberHeaderAdapter implements RecyclerArrayAdapter.ItemView {
    private BoxUserInfoBean userInfoBean;

    public BoxMemberHeaderAdapter(BoxUserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public BoxUserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    /**
     * Returns this so calls can be chained; the new bean is only shown on the next bind.
     */
    public BoxMemberHeaderAdapter setUserInfoBean(BoxUserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
        return this;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_box_member, parent, false);
    }

    @Override
    public void onBindView(View headerView) {
        ImageView view_box_member_head = (ImageView) headerView.findViewById(R.id.view_box_member_head);
        TextView view_box_member_name = (TextView) headerView.findViewById(R.id.view_box_member_name);

        // Uses the same round-crop, no-disk-cache, default-image options as the member rows.
        Glide.with(headerView).asBitmap().load(getUserInfoBean().getIconurl()).apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.yqk_stand_def).error(R.mipmap.yqk_stand_def)).into(view_box_member_head);
        view_box_member_name.setText(getUserInfoBean().getNickname());
    }


}
