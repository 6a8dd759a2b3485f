/*
 * Binds one topic post row: author name, level badge, avatar, badges, title, text, comment count
 * and a grid of attached images. setData reads every field from SubjectTalkBean on each bind. The
 * image grid is a nested RecyclerView backed by SubjectTalkImgAdapter, which is created once per
 * holder and refilled on every bind. A post flagged by the presenter's duplicate check hides its
 * main layout, and touches on the image grid can open the post's details screen.
 */
package com.talvilia.sport.ui.function.huati;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.function.huati.details.SubjectTalkDetailsActivity;
import com.talvilia.sport.ui.function.room.chat.ChatAdapter;
import com.talvilia.sport.ui.model.SubjectTalkBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.view.SpaceDecoration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SubjectTalkListViewHolder extends BaseViewHolder<SubjectTalkBean> {

    private LinearLayout item_subject_talk_ll;
    private ImageView item_subject_talk_header;
    private TextView item_subject_talk_name;
    private TextView item_subject_talk_level;
    private RelativeLayout item_subject_talk_gf_rl;
    private ImageView item_subject_talk_vip_iv;
    private TextView item_subject_talk_jing;
    private TextView item_subject_talk_ding;
    private TextView item_subject_talk_title;
    private TextView item_subject_talk_txt;
    private TextView item_subject_talk_comment;
    private RecyclerView item_subject_talk_rv;

    /**
     * Created lazily in setData and reused, because the same holder is recycled for many rows.
     */
    private SubjectTalkImgAdapter adapter;
    /**
     * The Context passed in by the fragment, used for Glide loads, colours and drawables.
     */
    private Context context;

    @SuppressLint("CutPasteId")
    public SubjectTalkListViewHolder(Context context, ViewGroup parent) {
        super(parent, R.layout.item_subject_talk);
        this.context = context;

        item_subject_talk_ll = $(R.id.item_subject_talk_ll);
        item_subject_talk_header = $(R.id.item_subject_talk_header);
        item_subject_talk_name = $(R.id.item_subject_talk_name);
        item_subject_talk_level = $(R.id.item_subject_talk_level);
        item_subject_talk_gf_rl = $(R.id.item_subject_talk_gf_rl);
        item_subject_talk_vip_iv = $(R.id.item_subject_talk_vip_iv);
        item_subject_talk_jing = $(R.id.item_subject_talk_jing);
        item_subject_talk_ding = $(R.id.item_subject_talk_ding);
        item_subject_talk_title = $(R.id.item_subject_talk_title);
        item_subject_talk_txt = $(R.id.item_subject_talk_txt);
        item_subject_talk_comment = $(R.id.item_subject_talk_comment);
        item_subject_talk_rv = $(R.id.item_subject_talk_rv);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setData(final SubjectTalkBean data) {
        super.setData(data);
        // A flagged post collapses its layout rather than being removed from the list, so adapter
        // positions stay unchanged.
        item_subject_talk_ll.setVisibility(data.isFlag() ? View.GONE : View.VISIBLE);
        item_subject_talk_name.setText(data.getUsername());
        item_subject_talk_title.setText(data.getTitle());
        item_subject_talk_txt.setText(data.getTxt());
        item_subject_talk_comment.setText(data.getComment() + "");
        item_subject_talk_level.setText("Lv" + data.getLv());
        // The badge background comes from ChatAdapter.levelColor for the post's level. Posts whose
        // getVip() is above 0 get a red name and the vip icon; all others get a dark name and no
        // icon.
        item_subject_talk_level.setBackground(ContextCompat.getDrawable(context, ChatAdapter.levelColor(data.getLv())));
        item_subject_talk_name.setTextColor(ContextCompat.getColor(context, data.getVip() > 0 ? R.color.color_red_fa : R.color.color_black_33));
        item_subject_talk_jing.setVisibility(data.getJing() > 0 ? View.VISIBLE : View.GONE);
        item_subject_talk_ding.setVisibility(data.getDing() > 0 ? View.VISIBLE : View.GONE);
        item_subject_talk_vip_iv.setVisibility(data.getVip() > 0 ? View.VISIBLE : View.GONE);

        //管方头像各式不同
        if (data.getUid().equals("fangguan")) {
            item_subject_talk_gf_rl.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .asBitmap()
                    .load(data.getAvatar())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.ic_logo2)
                            .error(R.mipmap.ic_logo2))
                    .into(item_subject_talk_header);
        } else {
            item_subject_talk_gf_rl.setVisibility(View.GONE);
            Glide.with(context)
                    .asBitmap()
                    .load(data.getAvatar() + "?x-oss-process=image/resize,m_fill,h_50,w_50,limit_0")
                    .apply(new RequestOptions()
                            .circleCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.pic_bg3)
                            .error(R.mipmap.pic_bg3))
                    .into(item_subject_talk_header);
        }


        // getImg() holds a JSON array of URL strings. The literal "[]" skips parsing and hides the
        // grid, and a string that fails to parse hides it in the catch below.
        if (!data.getImg().equals("[]")) {
            try {
                JSONArray array = new JSONArray(data.getImg());
                ArrayList<String> lx_click = new ArrayList<>();
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        lx_click.add(array.getString(i));
                    }
                }
                item_subject_talk_rv.setVisibility(View.VISIBLE);
                // This setup runs once per holder, because calling addItemDecoration on every bind
                // would stack another 8dp spacing decoration each time the holder is reused. The
                // grid uses three columns with no edge padding.
                if (adapter == null) {
                    adapter = new SubjectTalkImgAdapter(context);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
                    item_subject_talk_rv.setLayoutManager(gridLayoutManager);
                    item_subject_talk_rv.setHasFixedSize(true);
                    item_subject_talk_rv.setNestedScrollingEnabled(false);
                    item_subject_talk_rv.addItemDecoration(new SpaceDecoration(JUtils.dip2px(8))  //设置间距
                            .setPaddingEdgeSide(false)  //不显示左右边距
                            .setPaddingStart(false));
                    item_subject_talk_rv.setAdapter(adapter);

                }

                // Every bind replaces the grid contents, so a recycled holder never shows the
                // previous post's images.
                adapter.setHorizontalDataList(lx_click);

            } catch (JSONException e) {
                e.printStackTrace();
                item_subject_talk_rv.setVisibility(View.GONE);
            }
        } else {
            item_subject_talk_rv.setVisibility(View.GONE);
        }

        // The listener is set again on every bind so that it captures the current post's id.
        // Neither branch consumes the event, and an ACTION_UP on a view whose id is not 0 opens
        // the details screen for this post.
        item_subject_talk_rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == 0) {
                    //要设置为false，这样adapter里面的点击才生效
                    return false;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {//点击效果
                    JLog.e("bbbbb");
                    SubjectTalkDetailsActivity.luanchActivity(getContext(), 0, data.getId());

                }
                return false;
            }
        });

    }


}
