/*
 * Binds one shared-stream row. Each row shows the sharer's nickname and audience count, a round
 * avatar, and event and team names taken from the activity's `roomData` when set, or from its
 * `bean` otherwise. Tapping the row button posts EVENT_ROOM_ZHIBO_FB carrying the row's item, and
 * the activity finishes when it sees that event.
 */
package com.talvilia.sport.ui.function.room.bq;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.MatchZhiboBean;

public class BqZhiboListViewHolder extends BaseViewHolder<MatchZhiboBean> implements View.OnClickListener {
    /**
     * Read on every bind for `roomData` and `bean`, so rows reflect the activity's current match
     * data.
     */
    BqZhiboListActivity activity;
    ImageView item_bq_yqk_iv;
    TextView item_bq_yqk_desc;
    TextView item_bq_yqk_event;
    TextView item_bq_yqk_team;
    RelativeLayout item_bq_btn;

    @Override
    public void onClick(View v) {
        // The item comes from the view tag set in `setData`, so a recycled row reports the item it
        // is bound to now.
        MatchZhiboBean tag = (MatchZhiboBean) v.getTag();
        switch (v.getId()) {
            case R.id.item_bq_btn:
                // The tapped stream goes along as the event's data.
                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_ROOM_ZHIBO_FB").setData(tag));
                break;
        }

    }

    public BqZhiboListViewHolder(BqZhiboListActivity activity, ViewGroup parent) {
        super(parent, R.layout.item_bq_yqk);
        this.activity = activity;
        item_bq_yqk_event = $(R.id.item_bq_yqk_event);
        item_bq_yqk_team = $(R.id.item_bq_yqk_team);
        item_bq_btn = $(R.id.item_bq_btn);
        item_bq_yqk_iv = $(R.id.item_bq_yqk_iv);
        item_bq_yqk_desc = $(R.id.item_bq_yqk_desc);

    }

    @Override
    public void setData(MatchZhiboBean data) {
        super.setData(data);
        // For example, nickname "abc" and count 12 give "abc分享的比赛视频 · 12位观众".
        item_bq_yqk_desc.setText(data.getNickname() + "分享的比赛视频 · " + data.getCount() + "位观众");

        // Room data wins when present; otherwise the names come from the match bean passed at
        // launch.
        if (activity.roomData != null) {
            item_bq_yqk_event.setText(activity.roomData.getMatchevent().getName_zh());
            // Avatar is cropped to a circle, never cached on disk, and shows the same default
            // image while loading and on error.
            Glide.with(itemView).asBitmap().load(data.getIconurl())
                    .apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.scheme_head).error(R.mipmap.scheme_head))
                    .into(item_bq_yqk_iv);
            item_bq_yqk_team.setText(activity.roomData.getHome_team().getName_zh() + " vs " + activity.roomData.getAway_team().getName_zh());
        } else {
            item_bq_yqk_event.setText(activity.bean.getEventsInfo().getName_zh());
            Glide.with(itemView).asBitmap().load(data.getIconurl())
                    .apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.scheme_head).error(R.mipmap.scheme_head))
                    .into(item_bq_yqk_iv);
            item_bq_yqk_team.setText(activity.bean.getHomeTeamInfo().getName_zh() + " vs " + activity.bean.getGuestTeamInfo().getName_zh());
        }


        // The holder is its own listener, and the tag is reset on each bind so clicks match the
        // current item.
        item_bq_btn.setOnClickListener(this);
        item_bq_btn.setTag(data);

    }
}
