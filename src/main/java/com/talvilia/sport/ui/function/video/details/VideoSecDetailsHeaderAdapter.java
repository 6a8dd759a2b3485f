/*
 * Shows the parent comment at the top of the reply list, and handles liking and reporting it.
 * onCreateView inflates the layout, and onBindView looks up the child views before setData fills
 * them from the bean. Tapping the like count or icon, or choosing reply in the long-press dialog,
 * runs the checkHuDong gate and then zanHt. Choosing report runs Report. zanHt changes the same
 * bean the presenter passes in from its activity, so a header rebuilt later keeps the new like
 * state.
 */
package com.talvilia.sport.ui.function.video.details;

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

/**
 * 话题评论封面信息
 */
public class VideoSecDetailsHeaderAdapter implements RecyclerArrayAdapter.ItemView,View.OnClickListener
        , DialogReportReply.Listener,View.OnLongClickListener{
    Context context;
    /**
     * The presenter passes the activity's own id bean here, so changes to it are shared with the
     * activity.
     */
    SubjectTalkDbean data;
    private LinearLayout item_st_comment_ll;
    private TextView item_st_comment_time;
    private ImageView item_st_comment_header;
    private TextView item_st_comment_level;
    private TextView item_st_comment_name;
    private RelativeLayout item_st_comment_gf_rl;
    private TextView item_st_comment_title;
    private TextView item_st_comment_zan;
    private ImageView item_st_comment_zan_iv;
    private RelativeLayout item_st_comment_reply;
    TextView view_st_d_comment_num;
    private ImageView item_st_comment_vip_iv;
    /**
     * context must be a VideoSecDetailsActivity: both network failure handlers cast it. It is also
     * used for drawables, colours, Glide and the dialogs.
     */
    public VideoSecDetailsHeaderAdapter(Context context, SubjectTalkDbean data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public View onCreateView(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the header view itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_st_comment_sec_header, parent, false);
    }

    @Override
    public void onBindView(View headerView) {
        item_st_comment_ll= (LinearLayout) headerView.findViewById(R.id.item_st_comment_ll);
        item_st_comment_time = (TextView) headerView.findViewById(R.id.item_st_comment_time);
        item_st_comment_header = (ImageView) headerView.findViewById(R.id.item_st_comment_header);
        item_st_comment_name = (TextView) headerView.findViewById(R.id.item_st_comment_name);
        item_st_comment_level = (TextView) headerView.findViewById(R.id.item_st_comment_level);
        item_st_comment_gf_rl= (RelativeLayout) headerView.findViewById(R.id.item_st_comment_gf_rl);
        item_st_comment_title = (TextView) headerView.findViewById(R.id.item_st_comment_title);
        item_st_comment_zan = (TextView) headerView.findViewById(R.id.item_st_comment_zan);
        item_st_comment_zan_iv = (ImageView) headerView.findViewById(R.id.item_st_comment_zan_iv);
        item_st_comment_reply = (RelativeLayout) headerView.findViewById(R.id.item_st_comment_reply_rl);
        view_st_d_comment_num= (TextView) headerView.findViewById(R.id.view_st_d_comment_num);
        item_st_comment_vip_iv= (ImageView) headerView.findViewById(R.id.item_st_comment_vip_iv);
        // setData needs every view field assigned above. They are null until onBindView has run.
        setData();
    }

    public void setData() {
        // The empty-string prefix turns the count into text, so setText doesn't take the int as a
        // resource id.
        view_st_d_comment_num.setText(""+data.getComnum());
        item_st_comment_time.setText(SdfUtils.tenStamp2str3(data.getHftime()));
        item_st_comment_name.setText(data.getHfname());
        item_st_comment_title.setText(data.getHftxt());
        item_st_comment_level.setText("Lv" + data.getHflv());
        // The level badge's background comes from ChatAdapter.levelColor for the replier's level.
        item_st_comment_level.setBackground(ContextCompat.getDrawable(context, ChatAdapter.levelColor(data.getHflv())));
        // A replier with hfvip above 0 gets a red name and a visible VIP icon. Anyone else gets a
        // dark name and no icon.
        item_st_comment_name.setTextColor(ContextCompat.getColor(context,data.getHfvip()>0? R.color.color_red_fa:R.color.color_black_33));
        item_st_comment_vip_iv.setVisibility(data.getHfvip()>0? View.VISIBLE:View.GONE);
        // Replier uid "fangguan" shows the gf badge and loads the avatar URL untouched with
        // ic_logo2 as placeholder. Any other uid hides the badge and loads a resized avatar with
        // pic_bg3.
        if (data.getHfuid().equals("fangguan")) {
            item_st_comment_gf_rl.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .asBitmap()
                    .load(data.getHfavatar())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.ic_logo2)
                            .error(R.mipmap.ic_logo2))
                    .into(item_st_comment_header);

        } else {
            item_st_comment_gf_rl.setVisibility(View.GONE);
            Glide.with(context)
                    .asBitmap()
                    .load(data.getHfavatar()+ "?x-oss-process=image/resize,m_fill,h_50,w_50,limit_0")
                    .apply(new RequestOptions()
                            .circleCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.pic_bg3)
                            .error(R.mipmap.pic_bg3))
                    .into(item_st_comment_header);}
        //点赞红心，赞的数量计数字
        item_st_comment_zan.setText(data.getZannum() + "");

        // zan above 0 means the current user has already liked, so the selected icon is shown.
        item_st_comment_zan_iv.setImageResource(data.getZan() > 0 ? R.mipmap.up_selected : R.mipmap.up2);
        item_st_comment_zan.setVisibility(View.VISIBLE);
        item_st_comment_zan_iv.setVisibility(View.VISIBLE);
        // The reply control is hidden in this header. Its long-press dialog offers reply instead.
        item_st_comment_reply.setVisibility(View.GONE);
        item_st_comment_zan.setOnClickListener(this);
        item_st_comment_zan_iv.setOnClickListener(this);

        // A long press on the comment row opens the reply/report dialog.
        item_st_comment_ll.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.item_st_comment_zan:
            case R.id.item_st_comment_zan_iv:
                // Likes are sent only after checkHuDong passes.
                if (checkHuDong()){
                    zanHt(data);
                }
                break;
        }
    }
    /**
     * Returns true only for a logged-in user when no limit is stored, or the user has vip above 0,
     * or viplevel is at least the limit. Example: limit 5, vip 0, viplevel 3 shows the tip dialog
     * and returns false. A logged-out user is sent to LoginActivity and gets false.
     */
    public boolean checkHuDong(){
        boolean _ok=false;
        UserDataBean userInfo=UserDataManager.newInstance().getUserInfo();
        if(userInfo.isLoginStatus()){
            // The stored limit defaults to -1, which means no limit is set.
            int ltl= (Integer) SPHelp.getUserParam("EVENT_HT_LIMIT_ZAN",Integer.valueOf(-1));
            if (ltl==-1){
                _ok=true;
            }else{
                if (userInfo.getVip()>0||userInfo.getViplevel()>=ltl){
                    //vip用户或者等级超过限制等级
                    _ok=true;
                }else{
                    if (dialogTipHt==null){
                        //限定条件弹窗
                        dialogTipHt=new DialogTipHuaTi(context,false,2);
                    }
                    dialogTipHt.show();
                }
            }
        }else{
            //未登录，跳转登录页
            LoginActivity.luanchActivity(context,1);
        }
        return _ok;
    }
    /**
     * Both dialogs are created once on first use and reused after that.
     */
    DialogReportReply dialogReportZan;
    DialogTipHuaTi dialogTipHt;
    public void initReportZan(SubjectTalkDbean dbean, int pos){
        if (dialogReportZan==null){
            // Passes this as the dialog listener, so the dialog's choices come back through reply
            // and report.
            dialogReportZan=new DialogReportReply(context,true,this);
        }
        // The stored pos comes back in the reply and report callbacks, but both act on data no
        // matter what pos is.
        dialogReportZan.setPos(pos);
        dialogReportZan.show();

    }
    public void closeReportZan(){
        if (dialogReportZan!=null){
            if (dialogReportZan.isShowing()){
                dialogReportZan.dismiss();
            }
        }
    }
    @Override
    public void reply(int pos) {
        closeReportZan();
        if (checkHuDong()){
            zanHt(data);
        }
    }

    @Override
    public void report(int pos) {
        closeReportZan();
        Report(data);
    }
    /**
     * Sends a like to the endpoint the presenter uses for posting replies, with zan 1 and empty
     * text, carrying the comment's ids and its replier uid.
     */
    public void zanHt(SubjectTalkDbean data){
        RequestHt packParam = new RequestHt()
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setHuatiid(data.getHtid())
                .setCommentid(data.getId())
                .setTxt("")
                .setHuatiuid(data.getHfuid())
                .setZan(1);

        String reParams = JsonManager.beanToJson(packParam);
        JLog.e(reParams);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sportsapp.example/app/apis/videocomment")
                .jsonParams(reParams + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            int ok = response.optInt("ok");
                            // As with posting a reply, success needs both err 0 and ok 1.
                            if (err == 0 && ok == 1) {
                                JUtils.Toast("点赞成功");
                                // The bean takes the like too, so a later setData shows it liked
                                // with the new count. Concatenating with an empty string keeps
                                // setText from taking the number as a resource id.
                                data.setZannum(data.getZannum() + 1).setZan(1);
                                item_st_comment_zan.setText(data.getZannum() + "");
                                item_st_comment_zan_iv.setImageResource(R.mipmap.up_selected);
                            } else {
                                //请求失败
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
                        // Relies on context being a VideoSecDetailsActivity. Otherwise this cast
                        // throws.
                        JUtils.toLogin((VideoSecDetailsActivity) context,statusCode,2);
                    }
                });
    }

    @Override
    public boolean onLongClick(View v) {
        // Closes any open dialog before showing it again. Returning true consumes the long press.
        closeReportZan();
        initReportZan(data,0);
        return true;
    }

    //举报
    public void    Report( SubjectTalkDbean dbean){
        // The report carries only the user id, huati id and comment id, and goes to its own
        // endpoint with the access token.
        RequestHt packParam = new RequestHt()
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setHuatiid(dbean.getHtid())
                .setCommentid(dbean.getId());
        String reParams = JsonManager.beanToJson(packParam);
        JLog.e(reParams);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://api.sportsapp.example/app/apis/jubaovideo")
                .jsonParams(reParams + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            int ok = response.optInt("ok");
                            // Only a response with both err 0 and ok 1 counts as a successful
                            // report. Anything else shows the err code.
                            if (err == 0 && ok == 1) {
                                JUtils.Toast("举报成功");
                            } else {
                                //请求失败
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
                        JUtils.toLogin((VideoSecDetailsActivity) context,statusCode,2);
                    }
                });
    }
}
