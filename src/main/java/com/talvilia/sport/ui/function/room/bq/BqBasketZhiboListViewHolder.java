/*
 * Renders one shared-video row: the sharer's avatar, nickname and viewer count, plus the match
 * name and teams read from the owning activity's bean. Tapping the row button posts an
 * EVENT_ROOM_ZHIBO_BASKET message carrying this row's bean over RxBus; the activity finishes on
 * that message.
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

public class BqBasketZhiboListViewHolder extends BaseViewHolder<MatchZhiboBean> implements View.OnClickListener {

    ImageView item_bq_yqk_iv;
    TextView item_bq_yqk_desc;
    TextView item_bq_yqk_event;
    TextView item_bq_yqk_team;
    RelativeLayout item_bq_btn;

    /**
     * Source of the match bean, so every row shows the same event and teams.
     */
    BqBasketZhiboListActivity activity;

    public BqBasketZhiboListViewHolder(BqBasketZhiboListActivity activity, ViewGroup parent) {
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

        // Glide is bound to itemView so the load follows the row view; the avatar is
        // circle-cropped, not disk-cached, and falls back to scheme_head.
        Glide.with(itemView).asBitmap().
                load(data.getIconurl())
                .apply(new RequestOptions()
                        .circleCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.scheme_head)
                        .error(R.mipmap.scheme_head))
                .into(item_bq_yqk_iv);

        // Combines nickname and viewer count; a count of 12 gives the nickname followed by
        // "分享的比赛视频 · 12位观众".
        item_bq_yqk_desc.setText(data.getNickname()+"分享的比赛视频 · "+data.getCount()+"位观众");
        // Comes from the activity's bean rather than the row data, so it is identical for all
        // rows.
        item_bq_yqk_event.setText(activity.bean.getName());
        item_bq_yqk_team.setText(activity.bean.getZhuname()+" vs "+activity.bean.getKename());

        // The tag is reset on every bind, so a recycled row's click carries the bean it currently
        // shows.
        item_bq_btn.setOnClickListener(this);
        item_bq_btn.setTag(data);
    }

    @Override
    public void onClick(View v) {
        MatchZhiboBean data = (MatchZhiboBean)v.getTag();
        switch (v.getId()){
            case R.id.item_bq_btn:
                // Broadcasts the chosen share; the activity listens for this exact message text
                // and closes.
                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_ROOM_ZHIBO_BASKET").setData(data));
                break;
        }
    }
}
