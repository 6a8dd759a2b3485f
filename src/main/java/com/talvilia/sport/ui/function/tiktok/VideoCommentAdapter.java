/*
 * Shows a video's first-level comments in a RecyclerView with one extra footer row, and nests a
 * VideoCommentSecAdapter inside each comment to list its second-level replies. Data is either
 * replaced with setHorizontalDataList or appended with updateList, and the footer's text and the
 * fadeTips flag follow hasMore. Row actions call back into TikTokFragment2: reply opens its input
 * dialog and like goes through zanHt, both only after checkHuDong returns true, while the more
 * button pages in replies through requestData. Both network calls post JSON built from RequestHt,
 * and on success they change the SubjectTalkDbean in place, find its row by identity and refresh
 * only that row.
 */
package com.talvilia.sport.ui.function.tiktok;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Holds comments only; the footer is not stored here, so positions 0 to size-1 map to data and
     * position size is the footer.
     */
    List<SubjectTalkDbean> data = new ArrayList<>();
    /**
     * Holds whichever nested reply adapter was created by the latest bind; each bind of a comment
     * with replies creates a fresh one.
     */
    VideoCommentSecAdapter adapter;
    /**
     * Read by the footer bind to choose between the loading text and hiding the tips.
     */
    public boolean hasMore = true;
    /**
     * Becomes true when the footer is bound with hasMore false and a non-empty list, and false
     * whenever it is bound with hasMore true.
     */
    private boolean fadeTips = false;
    private int normalType = 0;        //第一种ViewType，正常的item
    private int footType = 1;
    TikTokFragment2 fragment;

    public VideoCommentAdapter(TikTokFragment2 fragment) {
        this.fragment = fragment;
        context = fragment.getContext();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the passed list are not
     * seen; a null argument would throw from addAll.
     */
    public void setHorizontalDataList(List<SubjectTalkDbean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public boolean isFadeTips() {
        return fadeTips;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == normalType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tik_tok_comment, parent, false);
            return new HorizontalViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tiktok_comment_foot, parent, false);
            return new FootHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        //最后一个item设置为footType

        if (position == getItemCount() - 1) {

            return footType;

        } else {

            return normalType;
        }

    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    /**
     * Appends a page of comments; a null page still updates hasMore and refreshes the footer.
     */
    public void updateList(List<SubjectTalkDbean> yourList, boolean hasMore) {
        if (yourList != null) {
            this.data.addAll(yourList);
        }
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewholder, final int position) {
        if (viewholder instanceof HorizontalViewHolder) {
            HorizontalViewHolder holder = (HorizontalViewHolder) viewholder;
            SubjectTalkDbean subjectTalkDbean = data.get(position);
            // A flagged comment hides its content container, but the row still takes up a
            // position.
            holder.item_tiktok_comment_rl.setVisibility(subjectTalkDbean.is_flag() ? View.GONE : View.VISIBLE);

            holder.item_tiktok_comment_time.setText(SdfUtils.tenStamp2str3(subjectTalkDbean.getHftime()));
            holder.item_tiktok_comment_name.setText(subjectTalkDbean.getHfname());
            holder.item_tiktok_comment_title.setText(subjectTalkDbean.getHftxt());
            // The level badge is filled with text and background but kept hidden.
            holder.item_tiktok_comment_level.setVisibility(View.GONE);
            holder.item_tiktok_comment_level.setText("Lv" + subjectTalkDbean.getHflv());
            holder.item_tiktok_comment_level.setBackground(ContextCompat.getDrawable(context, ChatAdapter.levelColor(subjectTalkDbean.getHflv())));

            // A positive vip value turns the name red and shows the vip icon.
            holder.item_tiktok_comment_name.setTextColor(ContextCompat.getColor(context, subjectTalkDbean.getHfvip() > 0 ? R.color.color_red_fa : R.color.color_black_99));
            holder.item_tiktok_comment_vip_iv.setVisibility(subjectTalkDbean.getHfvip() > 0 ? View.VISIBLE : View.GONE);
            // A reply user id equal to "fangguan" gets the badge, the avatar URL unchanged and the
            // logo placeholder; any other user gets a resize query asking for a 50 by 50 fill and
            // a different placeholder. getHfuid must not be null here.
            if (subjectTalkDbean.getHfuid().equals("fangguan")) {
                holder.item_tiktok_comment_gf_rl.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .asBitmap()
                        .load(subjectTalkDbean.getHfavatar())
                        .apply(new RequestOptions().circleCrop()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(R.mipmap.ic_logo2)
                                .error(R.mipmap.ic_logo2)
                        )
                        .into(holder.item_tiktok_comment_header);
            } else {
                holder.item_tiktok_comment_gf_rl.setVisibility(View.GONE);
                Glide.with(context)
                        .asBitmap()
                        .load(subjectTalkDbean.getHfavatar() + "?x-oss-process=image/resize,m_fill,h_50,w_50,limit_0")
                        .apply(new RequestOptions().circleCrop()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(R.mipmap.pic_bg3)
                                .error(R.mipmap.pic_bg3)
                        )
                        .into(holder.item_tiktok_comment_header);
            }


            holder.item_tiktok_comment_zan.setText("" + subjectTalkDbean.getZannum());
            // A positive zan value marks the comment as liked, turning the count red and the icon
            // red.
            holder.item_tiktok_comment_zan.setTextColor(ContextCompat.getColor(context, subjectTalkDbean.getZan() <= 0 ? R.color.color_black_99 : R.color.color_red_fa));
            holder.item_tiktok_comment_zan_iv.setImageResource(subjectTalkDbean.getZan() > 0 ? R.mipmap.tiktok_comment_zan_red : R.mipmap.tiktok_comment_zan);

            // When replies exist, a new nested adapter is built on each bind. More is shown only
            // while the total comnum exceeds the loaded replies; for example, comnum 5 with 2
            // loaded shows it, and 2 with 2 hides it.
            if (subjectTalkDbean.getSecList().size() > 0) {
                adapter = new VideoCommentSecAdapter(context);
                holder.item_tiktok_comment_rv.setLayoutManager(new LinearLayoutManager(context));
                holder.item_tiktok_comment_rv.setHasFixedSize(true);
                holder.item_tiktok_comment_rv.setNestedScrollingEnabled(false);
                holder.item_tiktok_comment_rv.setAdapter(adapter);
                adapter.setHorizontalDataList(subjectTalkDbean.getSecList());
                if (subjectTalkDbean.getComnum() > subjectTalkDbean.getSecList().size()) {
                    holder.item_tiktok_comment_more.setVisibility(View.VISIBLE);
                } else {
                    holder.item_tiktok_comment_more.setVisibility(View.GONE);
                }
                holder.item_tiktok_comment_rv_ll.setVisibility(View.VISIBLE);
            } else {
                holder.item_tiktok_comment_more.setVisibility(View.GONE);
                holder.item_tiktok_comment_rv_ll.setVisibility(View.GONE);
            }

            // The listener captures this bean and position at bind time; requestData finds the row
            // again by identity, so it does not rely on the position to update.
            holder.item_tiktok_comment_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestData(subjectTalkDbean, position, subjectTalkDbean.get_p());
                }
            });

            holder.item_tiktok_comment_zan_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // checkHuDong returning false stops the like before any request is made.
                    if (!fragment.checkHuDong(2)) {
                        return;
                    }

                    zanHt(subjectTalkDbean, position);
                }
            });

            holder.item_tiktok_comment_hui_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!fragment.checkHuDong(1)) {
                        return;
                    }
                    // Hands the row view, false, the comment at this position and the position
                    // itself to the fragment's input dialog.
                    fragment.initInputTextMsgDialog(holder.itemView, false, data.get(position), position);
                }
            });

        } else {
            FootHolder holder = (FootHolder) viewholder;
            // Tips are made visible again on every bind, because an earlier bind of this holder
            // may have hidden them.
            holder.tips.setVisibility(View.VISIBLE);
            if (hasMore) {
                fadeTips = false;
                // With no comments the text is left as it was, either from the layout or from an
                // earlier bind.
                if (data.size() > 0) {
                    //如果查询数据发现增加之后，就显示正在加载
                    holder.tips.setText("正在加载更多...");
                }

            } else {
                // When there is no more data and the list is not empty, the footer is hidden and
                // fadeTips is set; hasMore is then set back to true, so the next footer bind shows
                // the loading text unless updateList passes false again.
                if (data.size() > 0) {
                    //如果查询数据发现并没有增加之后，就显示没有更多数据
                    holder.tips.setText("没有更多数据了");
                    holder.tips.setVisibility(View.GONE);
                    fadeTips = true;
                    //数据已经全部加载，恢复可以上拉状态
                    hasMore = true;
                }
            }
        }

    }

    class FootHolder extends RecyclerView.ViewHolder {
        private TextView tips;

        public FootHolder(View itemView) {
            super(itemView);
            tips = itemView.findViewById(R.id.tips);
        }
    }

    /**
     * 加载评论的二级回复（第 p 页）
     */
    public void requestData(SubjectTalkDbean subject, int position, int p) {
        // The log reads data.get(position), so position must still be a valid index when the more
        // button is tapped.
        JLog.e("pos===" + position + "\np===" + p + "\np===" + data.get(position).get_p() + "\nsecsize===" + data.get(position).getSecList().size());
        // The request asks for reply page p with cid 2, scoped by the comment id and topic id.
        RequestHt requestHt = new RequestHt().setP(p)
                .setCid(2)
                .setCommentid(subject.getId())
                .setHuatiid(subject.getHtid());
        String json = JsonManager.beanToJson(requestHt);
        JLog.e(json + "");
        BaseApplication.getInstance().getMyOkHttp().post()
                .url("https://www.sportapp.example/app/try/go/getvideocomment")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            // err 0 means success; any other value is shown as an error toast and
                            // the replies stay unchanged.
                            int err = response.optInt("err");
                            if (err != 0) {
                                JUtils.ToastError(err);
                            } else {
                                List<SubjectTalkDbean> resultDbeans = JsonManager.jsonToList(response.getString("ok"), SubjectTalkDbean.class);
                                // Page 0 or less replaces the reply list, and later pages append
                                // to it. The next page to ask for is stored as p+1; for example, a
                                // tap with p 1 appends page 1 and stores 2.
                                if (p <= 0) {
                                    subject.getSecList().clear();
                                }
                                subject.getSecList().addAll(resultDbeans);
                                subject.set_p(p + 1);
                                // The row is found by identity because the list may have been
                                // replaced since the tap; if the bean is no longer present,
                                // nothing is refreshed.
                                int current = indexOfItem(subject);
                                if (current >= 0) {
                                    data.set(current, subject);
                                    notifyItemChanged(current);
                                }
                                JLog.e(subject.get_p() + "\n" + subject.getSecList().size() + "\n" + resultDbeans.size());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse or JSON error is shown with a fixed error code.
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        // On transport failure, the HTTP status code is shown as the error.
                        JUtils.ToastError(statusCode);
                    }
                });
    }

    /**
     * 给评论点赞
     */
    public void zanHt(SubjectTalkDbean subject, int position) {
        // A like is sent with zan 1 and empty text, using the current user's id and access token,
        // so user info must be available.
        RequestHt requestHt = new RequestHt().setUid(UserDataManager.newInstance().getUserInfo().getUserid())
                .setHuatiid(subject.getHtid())
                .setCommentid(subject.getId())
                .setTxt("")
                .setHuatiuid(subject.getHfuid())
                .setZan(1);
        String json = JsonManager.beanToJson(requestHt);
        JLog.e(json + "");
        BaseApplication.getInstance().getMyOkHttp().post()
                .addHeader("Authorization", UserDataManager.newInstance().getUserInfo().getAccess_token())
                .url("https://www.sportapp.example/app/apis/videocomment")
                .jsonParams(json + "")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        JLog.e("doPostJSON onSuccess JSONObject:" + response);
                        try {
                            int err = response.optInt("err");
                            int ok = response.optInt("ok");
                            // Success needs both err 0 and ok 1; when ok alone fails, the toast
                            // gets err, which may be 0.
                            if (err != 0 || ok != 1) {
                                JUtils.ToastError(err);
                            } else {
                                JUtils.Toast("点赞成功");
                                // The count is raised by one locally rather than reloaded from the
                                // server, and the comment is marked liked.
                                subject.setZannum(subject.getZannum() + 1).setZan(1);
                                int current = indexOfItem(subject);
                                if (current >= 0) {
                                    data.set(current, subject);
                                    notifyItemChanged(current);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JUtils.ToastError(9027);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        JLog.e("doPostJSON onFailure:" + error_msg);
                        JUtils.ToastError(statusCode);
                    }
                });
    }


    /**
     * Compares by reference, not equals, and returns -1 when the bean is absent.
     */
    private int indexOfItem(SubjectTalkDbean subject) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == subject) {
                return i;
            }
        }
        return -1;
    }

    public class HorizontalViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout item_tiktok_comment_rl;
        private TextView item_tiktok_comment_name;
        private TextView item_tiktok_comment_time;
        private ImageView item_tiktok_comment_vip_iv;
        private ImageView item_tiktok_comment_header;
        private ImageView item_tiktok_comment_zan_iv;
        private LinearLayout item_tiktok_comment_zan_ll;
        private TextView item_tiktok_comment_level;
        private RelativeLayout item_tiktok_comment_gf_rl;
        private TextView item_tiktok_comment_title;
        private TextView item_tiktok_comment_more;
        private TextView item_tiktok_comment_zan;
        private RecyclerView item_tiktok_comment_rv;
        private LinearLayout item_tiktok_comment_hui_ll;
        private LinearLayout item_tiktok_comment_rv_ll;

        public HorizontalViewHolder(View itemView) {
            super(itemView);
            item_tiktok_comment_rl = itemView.findViewById(R.id.item_tiktok_comment_rl);

            item_tiktok_comment_time = itemView.findViewById(R.id.item_tiktok_comment_time);

            item_tiktok_comment_header = itemView.findViewById(R.id.item_tiktok_comment_header);

            item_tiktok_comment_name = itemView.findViewById(R.id.item_tiktok_comment_name);
            item_tiktok_comment_level = itemView.findViewById(R.id.item_tiktok_comment_level);
            item_tiktok_comment_gf_rl = itemView.findViewById(R.id.item_tiktok_comment_gf_rl);

            item_tiktok_comment_title = itemView.findViewById(R.id.item_tiktok_comment_title);

            item_tiktok_comment_zan_ll = itemView.findViewById(R.id.item_tiktok_comment_zan_ll);
            item_tiktok_comment_zan = itemView.findViewById(R.id.item_tiktok_comment_zan);
            item_tiktok_comment_zan_iv = itemView.findViewById(R.id.item_tiktok_comment_zan_iv);


            item_tiktok_comment_hui_ll = itemView.findViewById(R.id.item_tiktok_comment_hui_ll);

            item_tiktok_comment_rv = itemView.findViewById(R.id.item_tiktok_comment_rv);

            item_tiktok_comment_rv_ll = itemView.findViewById(R.id.item_tiktok_comment_rv_ll);
            item_tiktok_comment_more = itemView.findViewById(R.id.item_tiktok_comment_more);
            item_tiktok_comment_vip_iv = itemView.findViewById(R.id.item_tiktok_comment_vip_iv);

        }
    }
}
