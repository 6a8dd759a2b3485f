/*
 * Binds one SchemeBean into a swipeable list row. The row shows the event and team names from the
 * bean's RoomDetailsBean, the price, the publish date, the prediction type, a type-specific
 * description, a result badge and a delete button. setData stores the bean as the tag of the row
 * body and of the delete button. onClick reads that tag and calls the fragment's presenter, so
 * clicks rely on a prior bind. setVisibility can collapse the row to nothing.
 */
package com.talvilia.sport.ui.function.mine.expert;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.fb.scheme.SchemeDetailSgratisHeaderAdapter;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.model.EuEntity;
import com.talvilia.sport.ui.model.RoomDetailsBean;
import com.talvilia.sport.ui.model.SchemeBean;
import com.talvilia.sport.ui.utils.SdfUtils;

public class SchemeExpertListViewHolder extends BaseViewHolder<SchemeBean> implements View.OnClickListener {

    RelativeLayout item_expert_rl;
    SwipeMenuLayout item_expert_sml;
    private TextView item_expert_match_event, item_expert_match_pan_desc, item_expert_scheme_date, item_expert_scheme_result, item_expert_match_home_team, item_expert_match_away_team, item_expert_scheme_type_pan, item_expert_scheme_type_price, item_expert_scheme_price
            , item_expert_del;

    SchemeExpertListFragment fragment;

    /**
     * swipeEnable decides whether the SwipeMenuLayout of this row can be swiped at all.
     */
    public SchemeExpertListViewHolder(SchemeExpertListFragment fragment, ViewGroup parent, boolean swipeEnable) {
        super(parent, R.layout.item_scheme_expert);
        this.fragment = fragment;
        item_expert_rl = $(R.id.item_expert_rl);
        item_expert_sml = $(R.id.item_expert_sml);
        item_expert_sml.setSwipeEnable(swipeEnable);
        item_expert_match_event = $(R.id.item_expert_match_event);
        item_expert_scheme_type_pan = $(R.id.item_expert_scheme_type_pan);
        item_expert_scheme_type_price = $(R.id.item_expert_scheme_type_price);
        item_expert_match_home_team = $(R.id.item_expert_match_home_team);
        item_expert_match_away_team = $(R.id.item_expert_match_away_team);
        item_expert_match_pan_desc = $(R.id.item_expert_match_pan_desc);
        item_expert_scheme_result = $(R.id.item_expert_scheme_result);
        item_expert_scheme_price = $(R.id.item_expert_scheme_price);
        item_expert_scheme_date = $(R.id.item_expert_scheme_date);
        item_expert_del = $(R.id.item_expert_del);
    }

    /**
     * Hiding the row also zeroes its size, so the RecyclerView leaves no gap for it. Showing it
     * restores wrap-content height and full width. The cast requires the item view to already hold
     * RecyclerView layout params.
     */
    public void setVisibility(boolean b) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (b) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        itemView.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // The tag is the bean set in schemeInfo, so it always matches the data of the last bind of
        // this recycled view.
        SchemeBean schemeBean = (SchemeBean) v.getTag();
        switch (v.getId()) {
            case R.id.item_expert_del:
                // The adapter position is passed as the tag argument; the delete itself uses only
                // the bean's id.
                fragment.getPresenter().expertSchemeDel(schemeBean, getAdapterPosition());
                break;
            case R.id.item_expert_rl:
               fragment.getPresenter().requestDetails(schemeBean);
                break;
        }
    }

    @Override
    public void setData(SchemeBean data) {
        super.setData(data);
        //vs
        matchInfo(data.getRoomDetailsBean());
        //预测
        schemeInfo(data);
    }

    /**
     * Reads through getMatchBean().getEventsInfo() and both teams without null checks. The
     * presenter attaches these objects to each item before the list reaches the adapter.
     */
    public void matchInfo(RoomDetailsBean matchInfoBeans) {
        //赛事简称
        item_expert_match_event.setText(matchInfoBeans.getMatchBean().getEventsInfo().getShort_name_zh());
        //主客队
        item_expert_match_home_team.setText(matchInfoBeans.getHome_team().getName_zh());
        item_expert_match_away_team.setText(matchInfoBeans.getAway_team().getName_zh());
    }

    public void schemeInfo(SchemeBean bean) {
        // Concatenation with "" turns the numeric price into text.
        item_expert_scheme_price.setText("" + bean.getPrice());
        item_expert_scheme_date.setText("发布于" + SdfUtils.tenStamp2str9(bean.getCreatet()));
        //方案盘路
        String pl = MatchJson.yuceStyle(bean.getYucestyle());
        item_expert_scheme_type_pan.setText(pl);
        // The same giftorbuy count is shown with a sold label when the price is positive, and with
        // a reward label otherwise.
        item_expert_scheme_type_price.setText((bean.getPrice() > 0 ? "已售  " : "被赏  ") + bean.getGiftorbuy() + "次");
        //判断盘名称
        if (bean.getYuce().size() > 2) {
            if (pl.equals("亚指")) {
                EuEntity asiaLv = SchemeDetailSgratisHeaderAdapter.asiaLv(bean.getYuce());
                item_expert_match_pan_desc.setText(asiaLv.getDesc());
            } else if (pl.equals("欧指")) {
                EuEntity euLv = SchemeDetailSgratisHeaderAdapter.euLv(bean.getYuce());
                item_expert_match_pan_desc.setText(TextUtils.isEmpty(euLv.getDesc()) ? "-" : euLv.getDesc());

            } else if (pl.equals("总进球")) {
                EuEntity bsLv = SchemeDetailSgratisHeaderAdapter.bsLv(bean.getYuce());
                item_expert_match_pan_desc.setText(bsLv.getDesc());
            } else
                item_expert_match_pan_desc.setText("-");

        } else
            item_expert_match_pan_desc.setText("-");
        //判断输赢
        if (bean.getResult() == 0) {
            item_expert_scheme_result.setText("");
            item_expert_scheme_result.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_gary_a4));
            item_expert_scheme_result.setVisibility(View.GONE);
        } else {
            if (bean.getResult() == 1) {
                item_expert_scheme_result.setText("命中");
                item_expert_scheme_result.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_red_ff4f));
            } else {
                item_expert_scheme_result.setText("未中");
                item_expert_scheme_result.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_gary_a4));

            }
            item_expert_scheme_result.setVisibility(View.VISIBLE);
        }

        //删除
        item_expert_del.setBackground(ContextCompat.getDrawable(getContext(), bean.getGiftorbuy() > 0 ? R.color.color_gary_a4 : R.color.color_red_fa));
        // This holder is the listener for both views, and onClick tells them apart by view id.
        item_expert_del.setOnClickListener(this);
        item_expert_del.setTag(bean);

        item_expert_rl.setOnClickListener(this);
        item_expert_rl.setTag(bean);

    }
}
