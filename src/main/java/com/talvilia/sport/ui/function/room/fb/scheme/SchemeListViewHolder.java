/*
 * Binds one SchemeBean to a list row: the avatar, name, up to two specialty labels, forecast style
 * and hit rate. The hit rate uses the float field and parses the string field instead when the
 * float is zero or less. Rows that the list presenter flagged as repeats stay in the adapter's
 * data but are collapsed to zero size and hidden.
 */
package com.talvilia.sport.ui.function.room.fb.scheme;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.json.api.MatchJson;
import com.talvilia.sport.ui.model.SchemeBean;

public class SchemeListViewHolder extends BaseViewHolder<SchemeBean> {

    private LinearLayout item_scheme_ll;
    private LinearLayout item_scheme_good_event_ll;

    private ImageView item_scheme_iv;
    private TextView item_scheme_yuce, item_scheme_good_event, item_scheme_good_pan, item_scheme_lv, item_scheme_name;


    public SchemeListViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_scheme);
        item_scheme_ll = $(R.id.item_scheme_ll);
        item_scheme_good_event_ll = $(R.id.item_scheme_good_event_ll);
        item_scheme_iv = $(R.id.item_scheme_iv);
        item_scheme_name = $(R.id.item_scheme_name);
        item_scheme_good_event = $(R.id.item_scheme_good_event);
        item_scheme_good_pan = $(R.id.item_scheme_good_pan);
        item_scheme_yuce = $(R.id.item_scheme_yuce);
        item_scheme_lv = $(R.id.item_scheme_lv);
    }

    /**
     * Hiding needs both GONE and zero width and height in the RecyclerView layout params. Showing
     * restores wrap-content height and full width. Both branches write the params back.
     */
    public void setVisibility(boolean visible) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visible) {//显示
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

    @Override
    public void setData(SchemeBean data) {
        super.setData(data);
        // Visibility is set on every bind because RecyclerView reuses holders. A holder collapsed
        // for a repeat shows again when it binds a normal item.
        setVisibility(!data.isFlag());

        // The avatar is cropped to a circle with disk caching turned off. pic_bg3 shows while the
        // image loads and on error.
        Glide.with(itemView).asBitmap().load(data.getAvatar()).apply(new RequestOptions().circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.pic_bg3)
                .error(R.mipmap.pic_bg3)).into(item_scheme_iv);
        item_scheme_name.setText(data.getName());
        //擅长
        if (data.getGoodat().size() > 0) {
            item_scheme_good_event.setText("擅长" + MatchJson.goodAt(data.getGoodat().get(0)));
            item_scheme_good_event.setVisibility(View.VISIBLE);
            // The second label's text is set even when it is hidden, so a one-entry list leaves it
            // holding only the prefix.
            item_scheme_good_pan.setText("擅长" + (data.getGoodat().size() <= 1 ? "" : MatchJson.goodAt(data.getGoodat().get(1))));
            item_scheme_good_pan.setVisibility(data.getGoodat().size() <= 1 ? View.GONE : View.VISIBLE);
            item_scheme_good_event_ll.setVisibility(View.VISIBLE);
        } else {
            // An empty list clears both texts and hides the whole specialty row, so no text from a
            // reused holder remains.
            item_scheme_good_event.setText("");
            item_scheme_good_event.setVisibility(View.GONE);
            item_scheme_good_pan.setText("");
            item_scheme_good_pan.setVisibility(View.GONE);

            item_scheme_good_event_ll.setVisibility(View.GONE);
        }
        //预测风格
        item_scheme_yuce.setText(MatchJson.yuceStyle(data.getYucestyle()));
        //命中率
        item_scheme_lv.setText((data.getRightratefloat() <= 0 ? Float.valueOf(data.getRightrate()) : data.getRightratefloat()) + "");
    }
}
