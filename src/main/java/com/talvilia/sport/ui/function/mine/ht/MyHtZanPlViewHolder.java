/*
 * Renders one row of the current user's comment-and-like list and deletes a row on request.
 * setData fills the views from a SubjectTalkDbean. The owning fragment's getType() decides whether
 * the row reads as a comment or as a like, and the same type picks which delete endpoint is
 * called. The delete button stores its row's bean as its tag, so onClick can ask for confirmation
 * and pass that bean to del. del posts the request behind a blocking progress dialog and, on
 * success, removes the bean from the presenter's adapter.
 */
package com.talvilia.sport.ui.function.mine.ht;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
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

import org.json.JSONObject;

public class MyHtZanPlViewHolder extends BaseViewHolder<SubjectTalkDbean> implements View.OnClickListener {

    /**
     * Owning fragment, which supplies the list type, the Android context, the presenter whose
     * adapter holds the rows, and the activity used after a failed request.
     */
    private MyHtZanPlFragment context;
    private LinearLayout item_ht_zan_pl_ll = $(R.id.item_ht_zan_pl_ll);

    private TextView item_st_comment_time = $(R.id.item_st_comment_time);
    private ImageView item_st_comment_header = $(R.id.item_st_comment_header);
    private TextView item_st_comment_name = $(R.id.item_st_comment_name);
    private TextView item_st_comment_level = $(R.id.item_st_comment_level);
    private RelativeLayout item_st_comment_gf_rl = $(R.id.item_st_comment_gf_rl);
    private TextView item_ht_zan_pl_title = $(R.id.item_ht_zan_pl_title);
    private TextView item_st_comment_zan = $(R.id.item_st_comment_zan);
    private ImageView item_st_comment_zan_iv = $(R.id.item_st_comment_zan_iv);
    private RelativeLayout item_st_comment_reply = $(R.id.item_st_comment_reply_rl);
    private ImageView item_st_comment_vip_iv = $(R.id.item_st_comment_vip_iv);
    private ImageView item_ht_zan_pl_del = $(R.id.item_ht_zan_pl_del);

    public MyHtZanPlViewHolder(MyHtZanPlFragment context, ViewGroup itemView) {
        super(itemView, R.layout.item_ht_zan_pl);
        this.context = context;
    }

    @Override
    public void setData(SubjectTalkDbean data) {
        super.setData(data);
        // When the bean's flag is set, the whole content layout is hidden rather than filled.
        item_ht_zan_pl_ll.setVisibility(data.is_flag()?View.GONE:View.VISIBLE);
        item_st_comment_time.setText(SdfUtils.tenStamp2str3(data.getHftime()));
        item_st_comment_name.setText(data.getHfname());
        // Types 1 and 4 render the row as a comment. Every other type renders it as a like ("liked
        // you") with no delete button.
        if(context.getType() == 1 || context.getType() == 4) {
            String uId = UserDataManager.newInstance().getUserInfo().getUserid();
            // Compares against the logged-in user's id. Only the user's own comments show the
            // delete button; replies addressed to the user are labelled "replied to you". Anything
            // matching neither id gets the exception label.
            if(data.getHfuid().equals(uId)) {
                item_ht_zan_pl_del.setVisibility(View.VISIBLE);//自己评论
                item_ht_zan_pl_title.setText("评论：" + data.getHftxt());
            } else if(data.getHfeduid().equals(uId)) {
                item_ht_zan_pl_del.setVisibility(View.GONE);//回复自己
                item_ht_zan_pl_title.setText(" 回复您：" + data.getHftxt());
            } else {
                item_ht_zan_pl_del.setVisibility(View.GONE);
                item_ht_zan_pl_title.setText("异常：" + data.getHftxt());//异常
            }
        } else {
            item_ht_zan_pl_del.setVisibility(View.GONE);
            item_ht_zan_pl_title.setText("赞了您");
        }

        // The level badge uses the same ChatAdapter.levelColor mapping as chat, so a given level
        // has the same colour everywhere.
        item_st_comment_level.setText("Lv"+data.getHflv());
        item_st_comment_level.setBackground(ContextCompat.getDrawable(context.getContext(), ChatAdapter.levelColor(data.getHflv())));

        // Any vip value above 0 turns the name red and shows the VIP icon; 0 or below gives a
        // black name and no icon.
        item_st_comment_name.setTextColor(ContextCompat.getColor(context.getContext(), data.getHfvip() > 0 ? R.color.color_red_fa : R.color.color_black_33));
        item_st_comment_vip_iv.setVisibility(data.getHfvip() > 0 ? View.VISIBLE : View.GONE);

        // Only this fixed uid counts as official. It shows the official badge and falls back to
        // the logo image instead of the generic avatar background.
        if (data.getHfuid().equals("fangguan")) {
            //官方：圆形头像，官方标志
            item_st_comment_gf_rl.setVisibility(View.VISIBLE);
            // Disk caching is off for avatars, so each bind may load the image again from its
            // source.
            Glide.with(context).asBitmap().load( data.getHfavatar())
                    .apply(new RequestOptions()
                            .transform(new CircleCrop())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.ic_logo2)
                            .error(R.mipmap.ic_logo2))
                    .into(item_st_comment_header);
        } else {
            item_st_comment_gf_rl.setVisibility(View.GONE);
            Glide.with(context).asBitmap().load(data.getHfavatar())
                    .apply(new RequestOptions()
                            .transform(new CircleCrop())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.pic_bg3)
                            .error(R.mipmap.pic_bg3))
                    .into(item_st_comment_header);
        }

        // The like count, like icon and reply area are hidden on every row, whatever the bean
        // holds.
        item_st_comment_zan.setVisibility(View.GONE);
        item_st_comment_zan_iv.setVisibility(View.GONE);
        item_st_comment_reply.setVisibility(View.GONE);
        // The tag is reset on every bind, so a recycled holder's button always refers to the bean
        // now shown, not to an earlier row.
        item_ht_zan_pl_del.setTag(data);
        item_ht_zan_pl_del.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Deletion only happens after the user presses the positive button; the negative button
        // just closes the dialog.
        if (v.getId() == R.id.item_ht_zan_pl_del) {
            SubjectTalkDbean data = (SubjectTalkDbean) v.getTag();
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("确认删除");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    del(data);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Sends the delete request for one comment and updates the list from the server reply.
     */
    public void del(SubjectTalkDbean data) {
        ((MyHtMenuActivity) context.getContext()).getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) ((MyHtMenuActivity) context.getContext()).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) ((MyHtMenuActivity) context.getContext()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
        // The request body carries the logged-in user's id and the id of the comment to delete.
        String json = JsonManager.beanToJson(new RequestHt()
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setCommentid(data.getId()));
        JLog.e(json);
        // Types 3 and 4 go to the video-comment delete endpoint and all other types to the plain
        // comment endpoint. The request is tagged with this holder and authorised with the stored
        // access token.
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url(context.getType() == 3 || context.getType() == 4 ? "https://www.sport-app.example/app/apis/delvideocomment" : "https://www.sport-app.example/app/apis/delcomment")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        ((MyHtMenuActivity) context.getContext()).getExpansion().dismissProgressDialog();
                        try {
                            int err = response.optInt("err");
                            int ok = response.optInt("ok");
                            // Success needs both err == 0 and ok == 1. Any other pair shows the
                            // err code through JUtils.ToastError, and the row stays in the list.
                            if (err == 0 && ok == 1) {
                                JUtils.Toast("删除成功");
                                ((MyHtZanPlFragmentPresenter) context.getPresenter()).getAdapter().remove(data);
                                ((MyHtZanPlFragmentPresenter) context.getPresenter()).getAdapter().notifyDataSetChanged();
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
                        ((MyHtMenuActivity) context.getContext()).getExpansion().dismissProgressDialog();
                        // The HTTP status code goes to JUtils.toLogin together with the fragment's
                        // activity.
                        JUtils.toLogin(context.getActivity(), statusCode, 2);
                    }
                });
    }

}
