/*
 * Draws the topic as the list's header view: onCreateView inflates the layout, and onBindView
 * looks up each child view and then fills them through setData. The topic's image field is a JSON
 * array string, which is parsed into a three-column grid of image URLs. The header also holds the
 * author-only toggle: a click flips lzFlag through changeUi and posts an RxBus event carrying
 * either the author's uid or an empty string.
 */
package com.talvilia.sport.ui.function.huati.details;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.huati.SubjectTalkImgAdapter;
import com.talvilia.sport.ui.function.room.chat.ChatAdapter;
import com.talvilia.sport.ui.model.EventBusEntity;
import com.talvilia.sport.ui.model.SubjectTalkBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.talvilia.sport.ui.view.SpaceDecoration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SubjectTalkDetailsHeaderAdapter implements RecyclerArrayAdapter.ItemView {

    Context context;
    SubjectTalkBean data;
    boolean lzFlag;

    /**
     * lzFlag comes from the activity, so a header rebuilt by each refresh starts with the toggle
     * state the user last chose.
     */
    public SubjectTalkDetailsHeaderAdapter(Context context, SubjectTalkBean bean, boolean lzFlag) {
        this.context = context;
        this.data = bean;
        this.lzFlag = lzFlag;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_subject_talk_details, parent, false);
    }

    @Override
    public void onBindView(View headerView) {
        item_subject_talk_time = (TextView) headerView.findViewById(R.id.item_subject_talk_time);//时间
        item_subject_talk_header = (ImageView) headerView.findViewById(R.id.item_subject_talk_header);//头像
        item_subject_talk_name = (TextView) headerView.findViewById(R.id.item_subject_talk_name);//昵称
        item_subject_talk_level = (TextView) headerView.findViewById(R.id.item_subject_talk_level);//level
        item_subject_talk_gf_rl = (RelativeLayout) headerView.findViewById(R.id.item_subject_talk_gf_rl);//官方
        item_subject_talk_vip_iv = (ImageView) headerView.findViewById(R.id.item_subject_talk_vip_iv);//vip
        item_subject_talk_jing = (TextView) headerView.findViewById(R.id.item_subject_talk_jing);//精
        item_subject_talk_ding = (TextView) headerView.findViewById(R.id.item_subject_talk_ding);//顶
        item_subject_talk_title = (TextView) headerView.findViewById(R.id.item_subject_talk_title);//标题
        item_subject_talk_txt = (TextView) headerView.findViewById(R.id.item_subject_talk_txt);//内容
        item_subject_talk_comment = (TextView) headerView.findViewById(R.id.item_subject_talk_comment);//评论
        item_subject_talk_rv = (RecyclerView) headerView.findViewById(R.id.item_subject_talk_rv);//显示图片
        view_st_d_comment_lz_btn = (TextView) headerView.findViewById(R.id.view_st_d_comment_lz_btn);//只看楼主按钮
        view_st_d_comment_num = (TextView) headerView.findViewById(R.id.view_st_d_comment_num);//评论数
        setData();
    }
    private TextView view_st_d_comment_lz_btn,view_st_d_comment_num;
    private ImageView item_subject_talk_header, item_subject_talk_vip_iv;
    private TextView item_subject_talk_title, item_subject_talk_txt, item_subject_talk_name, item_subject_talk_level, item_subject_talk_time, item_subject_talk_comment,
            item_subject_talk_ding, item_subject_talk_jing;
    private RecyclerView item_subject_talk_rv;
    private SubjectTalkImgAdapter adapter;
    private RelativeLayout item_subject_talk_gf_rl;

    public void setData() {

        // Applies the stored toggle state first, so the button matches lzFlag on every bind.
        changeUi(lzFlag);
        view_st_d_comment_num.setText(data.getComment()+"");
        item_subject_talk_time.setText(SdfUtils.tenStamp2str3(data.getCreatet()));
        item_subject_talk_time.setVisibility(View.VISIBLE);
        item_subject_talk_name.setText(data.getUsername());
        item_subject_talk_title.setText(data.getTitle());
        item_subject_talk_txt.setText(data.getTxt());
        item_subject_talk_comment.setVisibility(View.GONE);
        item_subject_talk_level.setText("Lv" + data.getLv());
        item_subject_talk_level.setBackground(ContextCompat.getDrawable(context, ChatAdapter.levelColor(data.getLv())));
        item_subject_talk_name.setTextColor(ContextCompat.getColor(context, data.getVip() > 0 ? R.color.color_red_fa : R.color.color_black_33));
        item_subject_talk_jing.setVisibility(data.getJing() > 0 ? View.VISIBLE : View.GONE);
        item_subject_talk_ding.setVisibility(data.getDing() > 0 ? View.VISIBLE : View.GONE);
        item_subject_talk_vip_iv.setVisibility(data.getVip() > 0 ? View.VISIBLE : View.GONE);
        // A uid of "fangguan" shows the official badge and loads the avatar URL unchanged with a
        // logo placeholder. Any other uid gets a 50×50 fill-resize query added to the URL and a
        // plain placeholder. Neither is cached on disk.
        if (data.getUid().equals("fangguan")) {
            item_subject_talk_gf_rl.setVisibility(View.VISIBLE);
            Glide.with(context).asBitmap().load(data.getAvatar()).apply(new RequestOptions()
                    .circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.ic_logo2)
                    .error(R.mipmap.ic_logo2)).into(item_subject_talk_header);
        } else {
            item_subject_talk_gf_rl.setVisibility(View.GONE);
            Glide.with(context).asBitmap().load(data.getAvatar() + "?x-oss-process=image/resize,m_fill,h_50,w_50,limit_0").apply(new RequestOptions()
                    .circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.pic_bg3)
                    .error(R.mipmap.pic_bg3)).into(item_subject_talk_header);
        }

        // The literal "[]" means no images. Any other string is parsed as a JSON array, and a
        // string that cannot be parsed hides the grid through the catch. Example: ["a","b"] gives
        // two URLs. Inside the try, the local list named data hides the field of the same name.
        if (!data.getImg().equals("[]")) {

            try {
                JSONArray array = new JSONArray(data.getImg());
                ArrayList<String> data = new ArrayList<>();
                if (array.length() > 0) {
                    for (int j = 0; j < array.length(); j++) {
                        String sting = array.getString(j);
                        data.add(sting);
                    }
                }
                item_subject_talk_rv.setVisibility(View.VISIBLE);
                // The image adapter is created once and reused on later binds, with only its list
                // replaced.
                if (adapter == null) {
                    adapter = new SubjectTalkImgAdapter(context);
                }
                adapter.setHorizontalDataList(data);
                item_subject_talk_rv.setLayoutManager(new GridLayoutManager(context, 3));
                item_subject_talk_rv.setHasFixedSize(true);
                item_subject_talk_rv.setNestedScrollingEnabled(false);
                // A tag keyed by the grid's own id marks that the spacing decoration is already
                // added, so rebinding the same view does not stack extra spacing.
                if (item_subject_talk_rv.getTag(R.id.item_subject_talk_rv) == null) {
                    item_subject_talk_rv.addItemDecoration(new SpaceDecoration(JUtils.dip2px(8)).setPaddingEdgeSide(false).setPaddingStart(false));
                    item_subject_talk_rv.setTag(R.id.item_subject_talk_rv, Boolean.TRUE);
                }
                item_subject_talk_rv.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
                item_subject_talk_rv.setVisibility(View.GONE);
            }

        } else {
            item_subject_talk_rv.setVisibility(View.GONE);
        }
        view_st_d_comment_lz_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // changeUi updates lzFlag before the event is built, so the event carries the new
               // state. Example: lzFlag false, click, lzFlag becomes true, and the author's uid is
               // sent; a second click sends "".
               changeUi(!lzFlag);
               RxBus.getDefault().post(new EventBusEntity<String>().setMsg("EVENT_HT_LZ_LOOK").setData(lzFlag?data.getUid():""));

            }
        });
    }
    /**
     * Styles the author-only button: white text on one drawable when on, dark text on another when
     * off. It also stores the flag, which the click handler reads next time.
     */
    public void changeUi(boolean lzFlag){
        view_st_d_comment_lz_btn.setTextColor(ContextCompat.getColor(context, lzFlag ?R.color.color_white_ff : R.color.color_black_33));
        view_st_d_comment_lz_btn.setBackground(ContextCompat.getDrawable(context, lzFlag?R.mipmap.btn_same_guest_yew: R.mipmap.btn_same_game));
        this.lzFlag =lzFlag;
    }
}
