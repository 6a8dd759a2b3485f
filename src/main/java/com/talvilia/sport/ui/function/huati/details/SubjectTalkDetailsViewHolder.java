/*
 * Binds one top-level comment of a topic discussion into a list row and handles the row's taps.
 * setData fills in the author, time, text, like state and avatar, and builds a nested
 * SubjectTalkSecAdapter over the replies already loaded for that comment. Every clickable view is
 * tagged with the bound bean, so onClick always acts on the bean of the current bind. A like goes
 * through zanHt, which updates both the bean and the row. The more-replies button runs
 * requestData, which fetches the bean's next page, flags replies already shown, and retries when a
 * page brings nothing new, counting those retries in xunhuan.
 */
package com.talvilia.sport.ui.function.huati.details;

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

public class SubjectTalkDetailsViewHolder extends BaseViewHolder<SubjectTalkDbean>
        implements View.OnClickListener {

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

    /**
     * Owning activity, used for Glide, resources, the interaction gate checkHuDong, and access to
     * its presenter.
     */
    private SubjectTalkDetailsActivity context;
    /**
     * Replaced on every bind that has replies; requestData appends fetched pages to its data list,
     * so it must belong to the current bind.
     */
    private SubjectTalkSecAdapter adapter;

    public SubjectTalkDetailsViewHolder(SubjectTalkDetailsActivity context, ViewGroup parent) {
        super(parent, R.layout.item_subject_talk_comment);
        this.context = context;

        item_st_comment_ll = (LinearLayout) $(R.id.item_st_comment_ll);
        item_st_comment_time = (TextView) $(R.id.item_st_comment_time);

        item_st_comment_header = (ImageView) $(R.id.item_st_comment_header);
        item_st_comment_name = (TextView) $(R.id.item_st_comment_name);
        item_st_comment_level = (TextView) $(R.id.item_st_comment_level);
        item_st_comment_gf_rl = (RelativeLayout) $(R.id.item_st_comment_gf_rl);
        item_st_comment_title = (TextView) $(R.id.item_st_comment_title);
        item_st_comment_zan = (TextView) $(R.id.item_st_comment_zan);
        item_st_comment_zan_iv = (ImageView) $(R.id.item_st_comment_zan_iv);
        item_st_comment_reply = (RelativeLayout) $(R.id.item_st_comment_reply_rl);

        item_st_comment_rv = (RecyclerView) $(R.id.item_st_comment_rv);
        item_st_comment_rv_ll = (LinearLayout) $(R.id.item_st_comment_rv_ll);
        item_st_comment_more = (TextView) $(R.id.item_st_comment_more);

        item_st_comment_vip_iv = (ImageView) $(R.id.item_st_comment_vip_iv);
    }

    /**
     * Counts consecutive pages whose items were all duplicates. requestData resets it to 0 once a
     * page brings something new or the limit of 3 is reached; it is shared across binds of this
     * holder.
     */
    int xunhuan = 0;

    @Override
    public void setData(final SubjectTalkDbean data) {
        super.setData(data);

        // A bean flagged as a duplicate collapses the whole row.
        item_st_comment_ll.setVisibility(data.is_flag() ? View.GONE : View.VISIBLE);

        item_st_comment_time.setText(SdfUtils.tenStamp2str3(data.getHftime()));//用户时间
        item_st_comment_name.setText(data.getHfname());
        item_st_comment_title.setText(data.getHftxt());
        item_st_comment_level.setVisibility(View.GONE);
        item_st_comment_level.setText("Lv" + data.getHflv());
        // The background drawable is chosen by ChatAdapter.levelColor from the level number.
        item_st_comment_level.setBackground(ContextCompat.getDrawable(context, ChatAdapter.levelColor(data.getHflv())));
        // Any vip value above 0 turns the name red and shows the vip icon; 0 or below keeps it
        // black and hides the icon.
        item_st_comment_name.setTextColor(ContextCompat.getColor(context,
                data.getHfvip() > 0 ? R.color.color_red_fa : R.color.color_black_33));
        item_st_comment_vip_iv.setVisibility(data.getHfvip() > 0 ? View.VISIBLE : View.GONE);


        // The uid "fangguan" gets the badge layout and the avatar URL as given, with the logo as
        // placeholder. Any other uid gets a resize query appended that asks for a 50 by 50 fill.
        // Neither path caches on disk.
        if (data.getHfuid().equals("fangguan")) {
            item_st_comment_gf_rl.setVisibility(View.VISIBLE);
            Glide.with(context).asBitmap()
                    .load(data.getHfavatar())
                    .apply(new RequestOptions()
                            .circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.ic_logo2)
                            .error(R.mipmap.ic_logo2))
                    .into(item_st_comment_header);
        } else {
            item_st_comment_gf_rl.setVisibility(View.GONE);
            Glide.with(context).asBitmap()
                    .load(data.getHfavatar()+"?x-oss-process=image/resize,m_fill,h_50,w_50,limit_0")
                    .apply(new RequestOptions()
                            .circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.pic_bg3)
                            .error(R.mipmap.pic_bg3))
                    .into(item_st_comment_header);
        }

        // Appending "" makes a String; passing the int to setText would be read as a string
        // resource id.
        item_st_comment_zan.setText(data.getZannum() + "");
        item_st_comment_zan_iv.setImageResource(data.getZan() > 0 ? R.mipmap.up_selected : R.mipmap.up2);

        // A comment with no loaded replies hides both the nested block and the more button.
        if (data.getSecList().size() > 0) {
            // The listener opens the reply detail screen, but only if the activity's gate with
            // argument 1 allows it.
            adapter = new SubjectTalkSecAdapter(context, new SubjectTalkSecAdapter.STsecListener() {
                @Override
                public void ItemSub() {
                    if (!context.checkHuDong(1)) {
                        return;
                    }

                    // Passes type 0, this holder's current adapter position (shown as the floor
                    // number in the detail title), the comment bean, and the uid from the
                    // presenter's aiBean.
                    SubjectTalkSecDetailsActivity.luanchActivity(
                            context, 0, getAdapterPosition(), data,
                            ((SubjectTalkDetailsActivityPresenter) context.getPresenter()).aiBean.getUid());
                }
            });

            adapter.setHorizontalDataList(data.getSecList());
            item_st_comment_rv.setLayoutManager(new LinearLayoutManager(getContext()));
            item_st_comment_rv.setHasFixedSize(true);
            // With nested scrolling off, the inner list moves with the outer list instead of
            // scrolling on its own.
            item_st_comment_rv.setNestedScrollingEnabled(false);
            item_st_comment_rv.setAdapter(adapter);

            // More is offered while the total count exceeds what is loaded: comnum 5 with 3
            // replies shows it, and comnum 3 with 3 replies hides it.
            if (data.getComnum() > data.getSecList().size()) {
                item_st_comment_more.setVisibility(View.VISIBLE);
            } else {
                item_st_comment_more.setVisibility(View.GONE);
            }
            item_st_comment_rv_ll.setVisibility(View.VISIBLE);
        } else {
            item_st_comment_more.setVisibility(View.GONE);
            item_st_comment_rv_ll.setVisibility(View.GONE);
        }

        // Tags are reset on each bind so a recycled row never acts on its previous bean;
        // requestData also compares this tag to detect a rebind.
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
    public void onClick(View view) {
        // Every registered view carries the bean as its tag, so the cast holds for each case
        // handled here.
        SubjectTalkDbean bean = (SubjectTalkDbean) view.getTag();
        switch (view.getId()) {
            case R.id.item_st_comment_more://全部回复
                // The request reads the current page. The page advances only after a successful
                // response, so a retry inside requestData asks for the following page.
                requestData(bean);
                break;
            case R.id.item_st_comment_rv:
                JLog.e("aaaaaaa");
                break;

            case R.id.item_st_comment_zan://点赞
            case R.id.item_st_comment_zan_iv://点赞
                // Likes are gated with argument 2, replies with argument 1. A denied check ends
                // the click here.
                if (!context.checkHuDong(2)) {
                    return;
                }
                zanHt(bean);
                break;
            case R.id.item_st_comment_reply_rl://回复
                if (!context.checkHuDong(1)) {
                    return;
                }

                // Any open reply or like panel is closed before a new one opens for this bean, at
                // the adapter position less one.
                context.closeReportZan();

                context.initReportZan(bean, getAdapterPosition() - 1);
                break;
        }
    }


    /**
     * 点赞
     */
    public void zanHt(final SubjectTalkDbean data) {
        // The like targets this comment within its topic. The comment author's hfuid is sent as
        // the topic uid, and the empty text marks this as a like rather than a reply.
        RequestHt req = new RequestHt()
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setHuatiid(data.getHtid())
                .setCommentid(data.getId())
                .setTxt("") //回复内容
                .setHuatiuid(data.getHfuid())
                .setZan(1);//1 点赞
        String post = JsonManager.beanToJson(req);
        JLog.e(post);

        // Sent with the user's access token as the Authorization header and tagged with this
        // holder.
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://sports.example/app/apis/huaticomment")
                .jsonParams("" + post)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            int ok = response.optInt("ok");
                            // Success needs both err 0 and ok 1; any other pair reports err
                            // through ToastError.
                            if (err == 0 && ok == 1) {
                                JUtils.Toast("点赞成功");
                                // The bean takes the like too, so a rebind shows it liked with
                                // the new count.
                                data.setZannum(data.getZannum() + 1).setZan(1);
                                item_st_comment_zan.setText(data.getZannum() + "");
                                item_st_comment_zan_iv.setImageResource(R.mipmap.up_selected);
                            } else {
                                JUtils.ToastError(err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A response that fails to parse or apply is reported with a fixed
                            // error code.
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // Transport failures hand the status code to JUtils.toLogin together with
                        // this activity.
                        JUtils.toLogin(context, statusCode, 2);
                    }
                });
    }


    /**
     * 请求更多回复，重复的条目会被标记
     */
    public void requestData(final SubjectTalkDbean data) {
        // The page comes from the bean's own counter, so each comment pages independently; cid is
        // fixed at 2.
        final RequestHt req = new RequestHt()
                .setP(data.get_p())
                .setCid(2)
                .setCommentid(data.getId())
                .setHuatiid(data.getHtid());

        String post = JsonManager.beanToJson(req);
        JLog.e(post);

        // Unlike zanHt, this request carries no Authorization header.
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://sports.example/app/try/go/getcomment")
                .jsonParams("" + post)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            if (err != 0) {
                                JUtils.ToastError(err);
                            } else if (item_st_comment_more.getTag() == data) {
                                List<SubjectTalkDbean> list = JsonManager.jsonToList(response.getString("ok"), SubjectTalkDbean.class);
                                // The next page derives from the page actually requested: a
                                // request for page 2 stores 3.
                                data.set_p(req.getP() + 1);

                                if (list.size() > 0) {
                                    int newSize = list.size();
                                    int preSize = adapter.data.size();
                                    int flagSize = 0;

                                    // Deduplication runs only when rows are already shown. Each
                                    // new reply is matched by id against every shown row. For
                                    // example, shown ids 1, 2, 3 and fetched ids 2, 3 flag both,
                                    // so flagSize equals 2.
                                    if(preSize > 0){
                                        for(int j=0; j<newSize; j++){
                                            SubjectTalkDbean newB = list.get(j);
                                            for(int i=0; i<preSize; i++){
                                                SubjectTalkDbean preB = adapter.data.get(i);
                                                if(newB.getId() == preB.getId()){
                                                    newB.set_flag(true);
                                                    flagSize ++;
                                                    break;
                                                }
                                            }
                                        }


                                        JLog.e(newSize + "===" + preSize + "=====" + xunhuan + "====" + flagSize);

                                        // every returned item was already shown: retry, at most 3 times
                                        if(flagSize == newSize && xunhuan < 3){
                                            xunhuan ++;
                                            requestData(data);
                                        }else{
                                            xunhuan = 0;
                                        }
                                    }

                                    // Flagged duplicates are still appended; they stay in the list
                                    // but render collapsed. The bean keeps the new replies, so a
                                    // rebind shows them too.
                                    adapter.data.addAll(list);
                                    for (SubjectTalkDbean b : list) {
                                        if (!b.is_flag()) data.getSecList().add(b);
                                    }
                                    adapter.notifyDataSetChanged();
                                    // A page of 10 or more replies keeps the button; a shorter
                                    // page, say 7, hides it.
                                    item_st_comment_more.setVisibility(list.size() >= 10 ? View.VISIBLE : View.GONE);
                                } else {
                                    // An empty page means no more replies, so the button goes.
                                    item_st_comment_more.setVisibility(View.GONE);
                                }
                                JLog.e("" + list.size());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse or processing error is reported with the same fixed code
                            // zanHt uses.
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
