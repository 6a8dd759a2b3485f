/*
 * Binds one video comment row: the replier's name, time, text, avatar and like count, plus its
 * nested replies through a VideoSecAdapter. It also handles taps on the row's more, like and reply
 * controls. setData fills the views and stores the bound bean as the tag of each clickable view,
 * so onClick reads the bean from the tapped view instead of from a field. A like posts to the
 * comment endpoint and updates the bean and the views in place. The more button pages further
 * replies into the nested adapter and flags entries that are already shown. Reply, like and
 * nested-reply taps each pass the activity's checkHuDong gate first.
 */
package com.talvilia.sport.ui.function.video.details;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.room.chat.ChatAdapter;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestHt;
import com.talvilia.sport.ui.model.SubjectTalkDbean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

public class VideoDetailsViewHolder extends BaseViewHolder<SubjectTalkDbean> implements View.OnClickListener {

    private LinearLayout item_st_comment_ll;
    private TextView item_st_comment_time;
    private ImageView item_st_comment_header;
    private TextView item_st_comment_name;
    private TextView item_st_comment_level;
    private RelativeLayout item_st_comment_gf_rl;
    private TextView item_st_comment_title;
    private TextView item_st_comment_zan;
    private ImageView item_st_comment_zan_iv;
    private RelativeLayout item_st_comment_reply;
    private RecyclerView item_st_comment_rv;
    private LinearLayout item_st_comment_rv_ll;
    private TextView item_st_comment_more;
    private ImageView item_st_comment_vip_iv;
    private com.talvilia.sport.ui.function.video.details.VideoDetailsActivity context;
    /**
     * Rebuilt on every bind that has nested replies; requestData captures whichever instance is
     * current when the tap happens.
     */
    private VideoSecAdapter adapter;
    /**
     * Counts back-to-back pages in requestData whose entries were all already shown, up to 3, and
     * goes back to 0 once a page brings something new. It lives on the holder, so every bean bound
     * to this holder shares it.
     */
    int xunhuan = 0;

    public VideoDetailsViewHolder(com.talvilia.sport.ui.function.video.details.VideoDetailsActivity context, ViewGroup parent) {
        super(parent, R.layout.item_subject_talk_comment);
        this.context = context;
        item_st_comment_ll = $(R.id.item_st_comment_ll);
        item_st_comment_time = $(R.id.item_st_comment_time);
        item_st_comment_header = $(R.id.item_st_comment_header);
        item_st_comment_name = $(R.id.item_st_comment_name);
        item_st_comment_level = $(R.id.item_st_comment_level);
        item_st_comment_gf_rl = $(R.id.item_st_comment_gf_rl);
        item_st_comment_title = $(R.id.item_st_comment_title);
        item_st_comment_zan = $(R.id.item_st_comment_zan);
        item_st_comment_zan_iv = $(R.id.item_st_comment_zan_iv);
        item_st_comment_reply = $(R.id.item_st_comment_reply_rl);
        item_st_comment_rv = $(R.id.item_st_comment_rv);
        item_st_comment_rv_ll = $(R.id.item_st_comment_rv_ll);
        item_st_comment_more = $(R.id.item_st_comment_more);
        item_st_comment_vip_iv = $(R.id.item_st_comment_vip_iv);
    }

    @Override
    public void setData(SubjectTalkDbean data) {
        super.setData(data);


        // A bean whose flag is set is hidden by collapsing the whole row instead of being removed
        // from the list.
        item_st_comment_ll.setVisibility(data.is_flag() == true ? View.GONE : View.VISIBLE);
        item_st_comment_time.setText(SdfUtils.tenStamp2str3(data.getHftime()));
        item_st_comment_name.setText(data.getHfname());
        item_st_comment_title.setText(data.getHftxt());

        item_st_comment_level.setVisibility(View.GONE);
        item_st_comment_level.setText("Lv" + data.getHflv());
        item_st_comment_level.setBackground(ContextCompat.getDrawable(context, ChatAdapter.levelColor(data.getHflv())));
        // A vip value above 0 gives the name the color_red_fa colour and shows the vip badge; 0 or
        // below keeps the default colour and hides the badge.
        item_st_comment_name.setTextColor(ContextCompat.getColor(context, data.getHfvip() > 0 ? R.color.color_red_fa : R.color.color_black_33));
        item_st_comment_vip_iv.setVisibility(data.getHfvip() > 0 ? View.VISIBLE : View.GONE);
        // Replies whose uid equals the fixed value get the extra badge layout and load their
        // avatar URL unchanged with the logo placeholder. Other avatars add a query suffix asking
        // the image server for a 50 by 50 fill resize. Both paths skip the disk cache.
        if (data.getHfuid().equals("fangguan")) {
            item_st_comment_gf_rl.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .asBitmap()
                    .load(data.getHfavatar())
                    .apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.ic_logo2).error(R.mipmap.ic_logo2))
                    .into(item_st_comment_header);

        } else {
            item_st_comment_gf_rl.setVisibility(View.GONE);
            Glide.with(context)
                    .asBitmap()
                    .load(data.getHfavatar() + "?x-oss-process=image/resize,m_fill,h_50,w_50,limit_0")
                    .apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.pic_bg3).error(R.mipmap.pic_bg3))
                    .into(item_st_comment_header);
        }

        // Appending "" turns the int count into text; passing a bare int to setText would be read
        // as a string resource id.
        item_st_comment_zan.setText(data.getZannum() + "");
        item_st_comment_zan_iv.setImageResource(data.getZan() > 0 ? R.mipmap.up_selected : R.mipmap.up2);

        // The more button appears only when comnum is larger than the nested replies already held.
        // For example, comnum 12 with 3 loaded shows it, and comnum 3 with 3 loaded hides it.
        if (data.getSecList().size() > 0) {
            adapter = new VideoSecAdapter(context, new VideoSecAdapter.VDsecListener() {
                @Override
                public void sub() {
                    if (!context.checkHuDong(1)) {
                        return;
                    }
                    // Any nested row opens the secondary details for this parent comment. The
                    // position passed is one less than this holder's adapter position, and that
                    // screen shows it as the floor number in its title.
                    VideoSecDetailsActivity.luanchActivity(context, 0, getAdapterPosition() - 1, data, context.bean.getUid());
                }
            });
            adapter.setHorizontalDataList(data.getSecList());
            item_st_comment_rv.setLayoutManager(new LinearLayoutManager(getContext()));
            item_st_comment_rv.setHasFixedSize(true);
            // With nested scrolling off, the inner list does not scroll on its own inside the
            // outer list.
            item_st_comment_rv.setNestedScrollingEnabled(false);
            item_st_comment_rv.setAdapter(adapter);
            item_st_comment_more.setVisibility(data.getComnum() > data.getSecList().size() ? View.VISIBLE : View.GONE);
            item_st_comment_rv_ll.setVisibility(View.VISIBLE);
        } else {
            item_st_comment_more.setVisibility(View.GONE);
            item_st_comment_rv_ll.setVisibility(View.GONE);
        }


        // The tags are set again on each bind, so a recycled holder's clicks and the identity
        // checks in requestData refer to the bean shown now.
        item_st_comment_more.setOnClickListener(this);
        item_st_comment_more.setTag(data);
        item_st_comment_zan.setOnClickListener(this);
        item_st_comment_zan.setTag(data);
        item_st_comment_zan_iv.setOnClickListener(this);
        item_st_comment_zan_iv.setTag(data);
        item_st_comment_reply.setOnClickListener(this);
        item_st_comment_reply.setTag(data);
    }

    @Override
    public void onClick(View v) {
        SubjectTalkDbean data = (SubjectTalkDbean) v.getTag();

        switch (v.getId()) {
            case R.id.item_st_comment_more:
                // This tap fetches the current page. _p advances only after a successful
                // response, so a failed page is asked for again on the next tap.
                requestData(data);
                break;
            case R.id.item_st_comment_reply_rl:
                if (!context.checkHuDong(1)) {
                    return;
                }
                // Any open panel is closed before initReportZan opens one for this bean, using the
                // same minus-one position as the nested-reply path.
                context.closeReportZan();
                context.initReportZan(data, getAdapterPosition() - 1);
                break;
            case R.id.item_st_comment_zan_iv:
            case R.id.item_st_comment_zan:
                // The like path calls the gate with argument 2, and the reply paths call it with
                // 1.
                if (!context.checkHuDong(2)) {
                    return;
                }
                zanHt(data);
                break;
        }
    }


    /**
     * 给评论点赞
     *
     * @param data
     */
    public void zanHt(SubjectTalkDbean data) {
        // The like request carries the logged-in user's id, the topic and comment ids, an empty
        // text, the replier's uid and zan set to 1. It is posted with the user's access token as
        // the Authorization header.
        final RequestHt requestHt = new RequestHt().setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setHuatiid(data.getHtid())
                .setCommentid(data.getId())
                .setTxt("").setHuatiuid(data.getHfuid()).setZan(1);
        String json = JsonManager.beanToJson(requestHt);
        JLog.e(json);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/videocomment")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, final JSONObject response) {

                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // optInt yields 0 for a missing or non-numeric key. A reply without
                            // err therefore counts as err 0, while one without ok fails the ok ==
                            // 1 test and shows the error for err.
                            int err = response.optInt("err");
                            int ok = response.optInt("ok");
                            if (err == 0 && ok == 1) {
                                JUtils.Toast("点赞成功");
                                // The bean takes the like too, so a rebind shows it liked with
                                // the new count: a stored 4 shows 5.
                                data.setZannum(data.getZannum() + 1).setZan(1);
                                item_st_comment_zan.setText(data.getZannum() + "");
                                item_st_comment_zan_iv.setImageResource(R.mipmap.up_selected);
                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // No view or bean changes on failure; the HTTP status code is handed to
                        // JUtils.toLogin.
                        JUtils.toLogin(context, statusCode, 2);
                    }
                });
    }

    /**
     * Fetches page _p of the replies to this comment with cid 2 and appends them to the nested
     * adapter. Because the page number lives on the bean, each bean keeps its own paging across
     * rebinds of this holder.
     */
    public void requestData(SubjectTalkDbean data) {
        // Captured before the async call so the response lands in the adapter that was bound at
        // tap time, even if setData rebuilds the field in the meantime.
        final VideoSecAdapter secAdapter = adapter;
        // p is fixed here, and success stores p + 1. A second tap sent before the first reply
        // arrives therefore asks for the same page again.
        final int p = data.get_p();

        String json = JsonManager.beanToJson(new RequestHt()
                .setP(p)
                .setCid(2)
                .setCommentid(data.getId())
                .setHuatiid(data.getHtid())
        );
        JLog.e(json);

        BaseApplication.getInstance().getMyOkHttp()
                .post()
                .url("https://www.sportapp.example/app/try/go/getvideocomment")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, final JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err != 0) {
                                JUtils.ToastError(err);
                            } else {

                                // getString throws when ok is absent, and the catch below turns
                                // that into the error toast with code 9027.
                                List<SubjectTalkDbean> list = JsonManager.jsonToList(response.getString("ok"), SubjectTalkDbean.class);
                                data.set_p(p + 1);


                                if (list.size() > 0) {
                                    {//判断最新的数据是否已经加入了 ，如果加入了，就判断下一页
                                        int data_size = list.size();
                                        int all_size = secAdapter.data.size();

                                        // Each received entry is compared by id against every
                                        // entry already in the nested list. Matches are flagged so
                                        // the nested adapter hides them rather than dropping them.
                                        // When the nested list is empty nothing is compared, and
                                        // xunhuan keeps its value.
                                        if (all_size > 0) {
                                            int a = 0;
                                            for (int i = 0; i < data_size; i++) {
                                                SubjectTalkDbean sts = list.get(i);
                                                for (int j = 0; j < all_size; j++) {
                                                    SubjectTalkDbean sts2 = secAdapter.data.get(j);
                                                    if (sts.getId() == sts2.getId()) {
                                                        sts.set_flag(true);
                                                        // The break stops at the first match, so each
                                                        // received entry is counted at most once and a never
                                                        // exceeds data_size.
                                                        a++;
                                                        break;
                                                    }
                                                }
                                            }

                                            JLog.e(data_size + "===" + all_size + "=====" + xunhuan + "====" + a);

                                            // If the whole page was already shown, ask again, up
                                            // to 3 times in a row. For example, 10 received with a
                                            // == 10 retries. The retry sends the bean's current _p,
                                            // already advanced past this page.
                                            if (a == data_size && xunhuan < 3 && item_st_comment_more.getTag() == data) {
                                                xunhuan++;
                                                requestData(data);
                                            } else {
                                                xunhuan = 0;
                                            }

                                        }
                                    }
                                    // Everything received is appended, flagged duplicates
                                    // included, and notifyDataSetChanged rebinds the whole inner
                                    // list. When a retry was started above, its request is already
                                    // queued before this page is appended.
                                    secAdapter.data.addAll(list);
                                    secAdapter.notifyDataSetChanged();
                                    // The tag test skips the button update if the holder has since
                                    // been rebound to another bean. A full page of 10 or more
                                    // keeps the button, while 7 received hides it.
                                    if (item_st_comment_more.getTag() == data) {
                                        item_st_comment_more.setVisibility(list.size() >= 10 ? View.VISIBLE : View.GONE);
                                    }
                                } else if (item_st_comment_more.getTag() == data) {
                                    // An empty page is taken as the end of the replies, so the
                                    // button is hidden for this bean.
                                    item_st_comment_more.setVisibility(View.GONE);
                                }
                                JLog.e("" + list.size());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.toLogin(context, statusCode, 2);
                    }
                });
    }

}
