/*
 * Binds one feedback record to a list row, showing its title and showing the reply view only when
 * the record has a reply.
 */
package com.talvilia.sport.ui.function.mine.feedback;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.FeedBackRecordBean;

public class FeedBackRecordViewHolder extends BaseViewHolder<FeedBackRecordBean> {
    private TextView item_feed_back_record_title;
    private TextView item_feed_back_record_reply;

    public FeedBackRecordViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_feed_back_record);
        item_feed_back_record_title = (TextView) $(R.id.item_feed_back_record_title);
        item_feed_back_record_reply = (TextView) $(R.id.item_feed_back_record_reply);
    }

    @Override
    public void setData(FeedBackRecordBean data) {
        super.setData(data);
        item_feed_back_record_title.setText(data.getTitle());
        // INVISIBLE keeps the row's space, where GONE would drop it, so rows with and without a
        // reply lay out alike; a null reply counts as empty.
        item_feed_back_record_reply.setVisibility(TextUtils.isEmpty(data.getReply()) ? View.INVISIBLE : View.VISIBLE);
    }
}
