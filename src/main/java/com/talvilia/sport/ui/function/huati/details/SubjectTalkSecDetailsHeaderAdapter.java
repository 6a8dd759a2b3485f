/*
 * Shows the parent comment as a header card above the reply list and handles liking and reporting
 * it. onBindView finds the views, and setData fills them from the data bean. A click on the like
 * count or its icon passes through the checkHuDong gate before zanHt sends the like. A long press
 * on the row opens a DialogReportReply whose reply and report callbacks land back in this class.
 * The like and report requests carry the user's access token, and a successful like updates data
 * and the bound views in place.
 */
package com.talvilia.sport.ui.function.huati.details;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.dialog.DialogReportReply;
import com.talvilia.sport.ui.dialog.DialogTipHuaTi;
import com.talvilia.sport.ui.function.login.LoginActivity;
import com.talvilia.sport.ui.function.room.chat.ChatAdapter;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestHt;
import com.talvilia.sport.ui.model.SubjectTalkDbean;
import com.talvilia.sport.ui.model.UserDataBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.SdfUtils;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

public class SubjectTalkSecDetailsHeaderAdapter implements RecyclerArrayAdapter.ItemView, View.OnClickListener, DialogReportReply.Listener, View.OnLongClickListener{

    Context context;
    /**
     * The bean behind every displayed field. zanHt changes its like count and state, so a later
     * setData shows them.
     */
    SubjectTalkDbean data;

    private LinearLayout item_st_comment_ll;
    private TextView item_st_comment_time;
    private ImageView item_st_comment_header, item_st_comment_vip_iv;
    private TextView item_st_comment_name;
    private TextView item_st_comment_level;
    private RelativeLayout item_st_comment_gf_rl;
    private TextView item_st_comment_title;
    private TextView item_st_comment_zan;
    private ImageView item_st_comment_zan_iv;
    private RelativeLayout item_st_comment_reply;
    TextView view_st_d_comment_num;

    public SubjectTalkSecDetailsHeaderAdapter(Context context, SubjectTalkDbean data) {
        this.context = context;
        this.data = data;

    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // attachToRoot is false because the RecyclerArrayAdapter attaches the header view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_st_comment_sec_header, parent, false);
        return view;
    }

    @Override
    public void onBindView(View view) {

        // Views are looked up again on every bind, so the fields always refer to the last bound
        // view, which zanHt later updates.
        item_st_comment_ll = (LinearLayout) view.findViewById(R.id.item_st_comment_ll);
        item_st_comment_time = (TextView) view.findViewById(R.id.item_st_comment_time);
        item_st_comment_header = (ImageView) view.findViewById(R.id.item_st_comment_header);
        item_st_comment_name = (TextView) view.findViewById(R.id.item_st_comment_name);
        item_st_comment_level = (TextView) view.findViewById(R.id.item_st_comment_level);
        item_st_comment_gf_rl = (RelativeLayout) view.findViewById(R.id.item_st_comment_gf_rl);
        item_st_comment_title = (TextView) view.findViewById(R.id.item_st_comment_title);
        item_st_comment_zan = (TextView) view.findViewById(R.id.item_st_comment_zan);
        item_st_comment_zan_iv = (ImageView) view.findViewById(R.id.item_st_comment_zan_iv);
        item_st_comment_reply = (RelativeLayout) view.findViewById(R.id.item_st_comment_reply_rl);
        view_st_d_comment_num = (TextView) view.findViewById(R.id.view_st_d_comment_num);
        item_st_comment_vip_iv = (ImageView) view.findViewById(R.id.item_st_comment_vip_iv);


        setData();
    }

    public void setData() {
        view_st_d_comment_num.setText(data.getComnum()+"");
        // hftime is formatted by SdfUtils.tenStamp2str3. The count and like number are shown as
        // plain integers.
        item_st_comment_time.setText(SdfUtils.tenStamp2str3(data.getHftime()));
        item_st_comment_name.setText(data.getHfname());
        item_st_comment_title.setText(data.getHftxt());
        item_st_comment_level.setText("Lv"+data.getHflv());
        // The level badge background is the drawable that ChatAdapter.levelColor picks for the
        // level.
        item_st_comment_level.setBackground(ContextCompat.getDrawable(context, ChatAdapter.levelColor(data.getHflv())));
        // A hfvip above 0 gives a red name and shows the vip icon. Otherwise the name is dark and
        // the icon is gone.
        item_st_comment_name.setTextColor(ContextCompat.getColor(context, data.getHfvip() > 0 ? R.color.color_red_fa : R.color.color_black_33));
        item_st_comment_vip_iv.setVisibility(data.getHfvip() > 0 ? View.VISIBLE : View.GONE);
        // For hfuid "fangguan", the gf_rl badge is shown and the avatar URL is loaded as is with
        // the ic_logo2 placeholder. Every other user gets a 50×50 fill-resize query appended and
        // pic_bg3 as placeholder. Both loads crop to a circle and skip the disk cache.
        if (data.getHfuid().equals("fangguan")) {
            item_st_comment_gf_rl.setVisibility(View.VISIBLE);

            Glide.with(context).asBitmap().load(data.getHfavatar())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.ic_logo2)
                            .error(R.mipmap.ic_logo2))
                    .into(item_st_comment_header);
        } else {
            item_st_comment_gf_rl.setVisibility(View.GONE);

            Glide.with(context).asBitmap().load(data.getHfavatar() + "?x-oss-process=image/resize,m_fill,h_50,w_50,limit_0")
                    .apply(new RequestOptions()
                            .circleCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.pic_bg3)
                            .error(R.mipmap.pic_bg3))
                    .into(item_st_comment_header);
        }
            item_st_comment_zan.setText(data.getZannum() + "");
            // The selected thumb icon marks a comment this user has already liked (getZan() above
            // 0).
            item_st_comment_zan_iv.setImageResource(data.getZan() > 0 ? R.mipmap.up_selected : R.mipmap.up2);

            item_st_comment_zan.setVisibility(View.VISIBLE);
            item_st_comment_zan_iv.setVisibility(View.VISIBLE);
            // The reply row is always hidden on this header; only the like count and icon are
            // active.
            item_st_comment_reply.setVisibility(View.GONE);
            item_st_comment_zan.setOnClickListener(this);
            item_st_comment_zan_iv.setOnClickListener(this);
            item_st_comment_ll.setOnLongClickListener(this);

    }

    /**
     * Returns true only for a logged-in user when the stored EVENT_HT_LIMIT_ZAN is -1 (the default
     * passed to SPHelp), or the user has vip, or the user's viplevel reaches the limit. Example: a
     * limit of 3 with viplevel 2 and vip 0 shows the tip dialog and returns false. A logged-out
     * user is sent to LoginActivity, and false is returned.
     */
    public boolean checkHuDong() {
        UserDataBean userInfo = UserDataManager.newInstance().getUserInfo();
        if (userInfo.isLoginStatus()) {
            int limit = (int) SPHelp.getUserParam("EVENT_HT_LIMIT_ZAN", -1);
            if(limit==-1)
                return true;
            if (userInfo.getVip() > 0 || userInfo.getViplevel()>=limit)
                return true;
            // The tip dialog is built once and reused on later denials.
            if (dialogTipHt == null) {
                dialogTipHt = new DialogTipHuaTi(context,false,2);
            }
            dialogTipHt.show();
        } else {
            LoginActivity.luanchActivity(context, 1);
        }
        return false;
    }

    DialogTipHuaTi dialogTipHt;

    DialogReportReply dialogReportZan;

    /**
     * The dialog is built once with this class as its listener. Each call only updates the
     * position it holds, which onLongClick always sets to 0.
     */
    public void initReportZan(SubjectTalkDbean bean, int index) {
        if (dialogReportZan == null) {
            dialogReportZan = new DialogReportReply(context, true, this);
        }
        dialogReportZan.setPos(index);
        dialogReportZan.show();
    }

    public void closeReportZan() {
        // It is dismissed only while showing, so calling this with no dialog open is harmless.
        if (dialogReportZan != null && dialogReportZan.isShowing()) {
            dialogReportZan.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The count text and the icon share one path, and a false gate returns before any request.
        switch (v.getId()) {
                case R.id.item_st_comment_zan:
                case R.id.item_st_comment_zan_iv:
                    if(!checkHuDong())
                        return;
                    zanHt(data);
                    break;
        }

    }

    public void zanHt(SubjectTalkDbean data) {
        // The like goes to the same endpoint as the presenter's reply post, with empty txt, zan 1
        // and the comment author's hfuid as huatiuid.
        String dataJ = JsonManager.beanToJson(new RequestHt().setUid(UserDataManager.newInstance().getUserInfo().getUserid()).setHuatiid(data.getHtid())
                .setCommentid(data.getId()).setTxt("").setHuatiuid(data.getHfuid()).setZan(1));
        JLog.e(dataJ);
        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization",UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://www.sport-app.example/app/apis/huaticomment").jsonParams("" + dataJ).tag(this).enqueue(new JsonResponseHandler() {

            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                JLog.e("doPostJSON onSuccess JSONObject:" + jsonObject);
                try {
                    int err = jsonObject.optInt("err");
                    int ok = jsonObject.optInt("ok");
                    // Like the other requests here, success needs both err==0 and ok==1.
                    if (err == 0 && ok == 1) {
                        JUtils.Toast("点赞成功");

                        // data takes the like too, so a rebind through setData shows it liked
                        // with the new count.
                        data.setZannum(data.getZannum()+1).setZan(1);
                        // The views found by the last onBindView are updated directly. For
                        // example, a count of 4 becomes 5 and the thumb icon shows as selected.
                        item_st_comment_zan.setText(""+data.getZannum());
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
            public void onFailure(int i, String s) {
                JLog.e("doPostJSON onFailure:" + s);
                // The cast requires this adapter to have been built with a
                // SubjectTalkSecDetailsActivity as its context.
                JUtils.toLogin(((SubjectTalkSecDetailsActivity)context), i, 2);

            }
        });
    }


    @Override
    public void reply(int index) {
        closeReportZan();
        if(!checkHuDong())
            return;
        zanHt(data);
    }

    @Override
    public void report(int index) {
        closeReportZan();
        // Always reports this header's comment; the index from the dialog is not used.
        Report(this.data);
    }

    public void Report(SubjectTalkDbean data) {
        // The report carries only the user id, topic id and comment id.
        String dataR = JsonManager.beanToJson(new RequestHt().setUid(UserDataManager.newInstance().getUserInfo().getUserid()).setHuatiid(data.getHtid())
                .setCommentid(data.getId()));
        JLog.e(dataR);

        BaseApplication.getInstance().getMyOkHttp().post().addHeader("Authorization",UserDataManager.newInstance().getUserInfo().getAccess_token()).url("https://www.sport-app.example/app/apis/jubao").jsonParams("" + dataR).tag(this).enqueue(new JsonResponseHandler() {

            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                JLog.e("doPostJSON onSuccess JSONObject:" + jsonObject);
                try {
                    int err = jsonObject.optInt("err");
                    int ok = jsonObject.optInt("ok");
                    if (err == 0 && ok == 1) {
                        JUtils.Toast("举报成功");
                    } else {
                        JUtils.ToastError(err);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JUtils.ToastError(9027);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                JLog.e("doPostJSON onFailure:" + s);
                JUtils.toLogin(((SubjectTalkSecDetailsActivity)context), i, 2);
            }
        });
    }

    @Override
    public boolean onLongClick(View view) {
        // Any open dialog is closed before it is shown again. Returning true consumes the long
        // press, so no click follows it.
        closeReportZan();
        initReportZan(data,0);

        return true;
    }
}
