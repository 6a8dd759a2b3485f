/*
 * Binds one of the user's own topics into a row. It fills in the author name, level badge, flags,
 * avatar, title, text and a grid of images parsed from a JSON array string. Lifting a finger over
 * the image grid opens the topic's details. The delete icon asks for confirmation, then posts a
 * delete request and shows a blocking progress dialog while it runs. On success the topic is
 * removed from the presenter's adapter. Delete works only when the owning fragment sits in a
 * MyHtMenuActivity, because the code casts its context to that type.
 */
package com.talvilia.sport.ui.function.mine.ht;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cos.frame.delegage.DefaultViewExpansionDelegate;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseApplication;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.function.huati.SubjectTalkImgAdapter;
import com.talvilia.sport.ui.function.huati.details.SubjectTalkDetailsActivity;
import com.talvilia.sport.ui.function.room.chat.ChatAdapter;
import com.talvilia.sport.ui.json.JsonManager;
import com.talvilia.sport.ui.json.api.RequestHt;
import com.talvilia.sport.ui.model.SubjectTalkBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.view.SpaceDecoration;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHtListViewHolder extends BaseViewHolder<SubjectTalkBean>
        implements View.OnClickListener {
    /**
     * The owning fragment. It supplies the Context, is used as the Glide lifecycle owner, and
     * gives access to the presenter's adapter when a row is deleted.
     */
    private MyHtListFragment context;
    /**
     * Field initializers run after super(parent, layout) returns, so each $ lookup finds its view
     * in the inflated item layout.
     */
    private ImageView item_subject_talk_header = $(R.id.item_subject_talk_header);
    private TextView item_subject_talk_name = $(R.id.item_subject_talk_name);
    private TextView item_subject_talk_level = $(R.id.item_subject_talk_level);
    private RelativeLayout item_subject_talk_gf_rl = $(R.id.item_subject_talk_gf_rl);
    private ImageView item_subject_talk_vip_iv = $(R.id.item_subject_talk_vip_iv);
    private TextView item_subject_talk_jing = $(R.id.item_subject_talk_jing);
    private TextView item_subject_talk_ding = $(R.id.item_subject_talk_ding);

    private TextView item_subject_talk_title = $(R.id.item_subject_talk_title);
    private TextView item_subject_talk_txt = $(R.id.item_subject_talk_txt);

    private TextView item_subject_talk_comment = $(R.id.item_subject_talk_comment);
    private RecyclerView item_subject_talk_rv = $(R.id.item_subject_talk_rv);
    private ImageView item_subject_talk_del = $(R.id.item_subject_talk_del);
    /**
     * Created on the first bind that has images, then kept for later binds while the holder is
     * recycled.
     */
    private SubjectTalkImgAdapter adapter;

    public MyHtListViewHolder(MyHtListFragment context, ViewGroup parent) {
        super(parent, R.layout.item_subject_talk);
        this.context = context;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setData(SubjectTalkBean data1) {
        super.setData(data1);
        // The comment count is always hidden, even though its text is still set below.
        item_subject_talk_comment.setVisibility(View.GONE);
        item_subject_talk_name.setText(data1.getUsername());
        item_subject_talk_title.setText(data1.getTitle());
        item_subject_talk_txt.setText(data1.getTxt());
        item_subject_talk_comment.setText(data1.getComment() + "");
        // The badge text is "Lv" followed by the level, so level 3 shows "Lv3". Its background
        // comes from ChatAdapter.levelColor for that level.
        item_subject_talk_level.setText("Lv" + data1.getLv());
        item_subject_talk_level.setBackground(ContextCompat.getDrawable(context.getContext(),
                ChatAdapter.levelColor(data1.getLv())));
        // A vip value above 0 turns the name red and shows the vip icon. Otherwise the name is
        // black and the icon is hidden.
        item_subject_talk_name.setTextColor(ContextCompat.getColor(context.getContext(),
                data1.getVip() > 0 ? R.color.color_red_fa : R.color.color_black_33));
        item_subject_talk_jing.setVisibility(data1.getJing() > 0 ? View.VISIBLE : View.GONE);
        item_subject_talk_ding.setVisibility(data1.getDing() > 0 ? View.VISIBLE : View.GONE);
        item_subject_talk_vip_iv.setVisibility(data1.getVip() > 0 ? View.VISIBLE : View.GONE);
        // A uid equal to "fangguan" shows the extra gf layout and loads the avatar URL unchanged,
        // using the ic_logo2 placeholder.
        if (data1.getUid().equals("fangguan")) {
            item_subject_talk_gf_rl.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions();
            // The avatar is cropped to a circle and skips the disk cache, so it is fetched again
            // on each bind.
            options.circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.ic_logo2).error(R.mipmap.ic_logo2);
            Glide.with(context).asBitmap().load(data1.getAvatar())
                    .apply(options)
                    .into(item_subject_talk_header);
        } else {
            item_subject_talk_gf_rl.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions();
            options.circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.pic_bg3).error(R.mipmap.pic_bg3);
            // Other users get a query string appended that asks for a 50x50 filled resize, with
            // pic_bg3 as the placeholder and error image.
            Glide.with(context).asBitmap().load(data1.getAvatar() + "?x-oss-process=image/resize,m_fill,h_50,w_50,limit_0")
                    .apply(options)
                    .into(item_subject_talk_header);
        }

        // img holds a JSON array of image strings. The literal "[]" hides the grid without
        // parsing, and a string that is not a valid array also hides it, through the catch below.
        if (!data1.getImg().equals("[]")) {
            try {
                JSONArray array = new JSONArray(data1.getImg());
                ArrayList<String> list = new ArrayList<>();
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.getString(i));
                    }
                }
                item_subject_talk_rv.setVisibility(View.VISIBLE);
                // The layout manager, spacing and adapter are set up only once per holder. Calling
                // addItemDecoration on every bind would stack another 8dp gap each time.
                if (adapter == null) {
                    adapter = new SubjectTalkImgAdapter(context.getContext());
                    // Images are laid out three per row.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
                    item_subject_talk_rv.setLayoutManager(gridLayoutManager);
                    item_subject_talk_rv.setHasFixedSize(true);
                    item_subject_talk_rv.setNestedScrollingEnabled(false);
                    item_subject_talk_rv.addItemDecoration(new SpaceDecoration(JUtils.dip2px(8)).setPaddingEdgeSide(false).setPaddingStart(false));
                    item_subject_talk_rv.setAdapter(adapter);
                }
                // The image list is replaced on every bind, so a recycled holder never shows the
                // previous topic's images.
                adapter.setHorizontalDataList(list);
            } catch (JSONException e) {
                e.printStackTrace();
                item_subject_talk_rv.setVisibility(View.GONE);
            }
        } else {
            item_subject_talk_rv.setVisibility(View.GONE);
        }
        //抬起手指时在图片区域也打开详情
        item_subject_talk_rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() != 0x0 && event.getAction() == MotionEvent.ACTION_UP) {
                    JLog.e("bbbbb");
                    SubjectTalkDetailsActivity.luanchActivity(getContext(), 0, data1.getId());
                }
                return false;
            }
        });

        // The delete icon is always shown here. The bound bean is stored as its tag, so onClick
        // reads the topic the row holds at the moment of the click.
        item_subject_talk_del.setVisibility(View.VISIBLE);
        item_subject_talk_del.setTag(data1);
        item_subject_talk_del.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the delete icon is handled. Clicks from any other view do nothing.
        switch (view.getId()) {
            case R.id.item_subject_talk_del:
                SubjectTalkBean data = (SubjectTalkBean) view.getTag();
                //Dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("确认删除？");
                builder.setTitle("提示");
                // Confirming closes the dialog and then starts the delete. Cancelling only closes
                // it.
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        del(data);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();

                break;
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled by back or an outside touch, then posts the
     * topic id and user id to the delete endpoint. This needs the fragment's context to be a
     * MyHtMenuActivity whose expansion is a DefaultViewExpansionDelegate. Otherwise the casts
     * throw.
     */
    public void del(SubjectTalkBean data) {
        ((MyHtMenuActivity) context.getContext()).getExpansion().showProgressDialog("请稍后...");
        ((DefaultViewExpansionDelegate) ((MyHtMenuActivity) context.getContext()).getExpansion()).mProgressDialog.setCancelable(false);
        ((DefaultViewExpansionDelegate) ((MyHtMenuActivity) context.getContext()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);

        String  dataStr = JsonManager.beanToJson(new RequestHt()
                .setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setId(data.getId()));
        JLog.e(dataStr);
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/delhuati")
                .jsonParams(dataStr + "").tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // The progress dialog is closed before the response is read, so it goes
                        // away whichever branch follows.
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        ((MyHtMenuActivity) context.getContext()).getExpansion().dismissProgressDialog();
                        try {
                            int ret = response.optInt("err");
                            int ok = response.optInt("ok");
                            // Success needs both err 0 and ok 1. Because optInt defaults to 0, a
                            // response like {"err":0,"ok":0} or one missing "ok" falls to
                            // ToastError(0).
                            if (ret == 0 && ok==1) {
                                // After the toast, the bean is removed from the presenter's
                                // adapter and the list is told to redraw, so the row disappears
                                // without reloading the list.
                                JUtils.Toast("删除成功");
                                ((MyHtListFragmentPresenter) context.getPresenter()).getAdapter().remove(data);
                                ((MyHtListFragmentPresenter) context.getPresenter()).getAdapter().notifyDataSetChanged();
                            } else {
                                JUtils.ToastError(ret);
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
                        // A failed request closes the dialog and passes the status code to
                        // JUtils.toLogin. The row stays in the list.
                        JUtils.toLogin(context.getActivity(), statusCode, 2);
                    }
                });
    }
}
