/*
 * Shows a ranking list with pull-to-refresh and load-more, a fixed header row, and a block for the
 * signed-in user's own avatar, name and figures. initData adds the list header, fills in the
 * user's avatar and nickname from UserDataManager, and then starts the first load through the
 * presenter's onRefresh. The presenter later sends the user's rank and counts back through
 * setData, and FlakeRankViewHolder draws the list rows.
 */
package com.talvilia.sport.ui.function.mine.flake;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cos.frame.base.fragment.BeamListFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.sport.R;
import com.talvilia.sport.config.UserDataManager;
import com.talvilia.sport.ui.model.FlakeRankBean;

@RequiresPresenter(FlakeRankFragmentPresenter.class)
public class FlakeRankFragment extends BeamListFragment<FlakeRankFragmentPresenter, FlakeRankBean> implements View.OnClickListener {
    TextView flake_rank_mingci;
    private ImageView flake_rank_head2;
    private TextView flake_rank_name;
    TextView flake_rank_sp;
    TextView flake_rank_rd;

    @Override
    protected int getLayout() {
        return R.layout.fragment_flake_rank;
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new FlakeRankViewHolder(parent);
    }

    @Override
    protected ListConfig getConfig() {
        // Load-more is on and the "no more" footer is off; while load-more runs, the
        // view_empty_more layout is shown.
        ListConfig config = super.getConfig();
        config.setLoadMoreRes(R.layout.view_empty_more);
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        config.setLoadmoreAble(true);

        return config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

@Override
public void onDestroy() {
    super.onDestroy();

}
    @Override
    public void initView() {
        super.initView();
        flake_rank_mingci = (TextView) get(R.id.flake_rank_mingci);
        flake_rank_head2 = (ImageView) get(R.id.flake_rank_head2);
        flake_rank_name = (TextView) get(R.id.flake_rank_name);
        flake_rank_sp = (TextView) get(R.id.flake_rank_sp);
        flake_rank_rd = (TextView) get(R.id.flake_rank_rd);
    }

    @Override
    public void initData() {
        super.initData();
        // The header takes adapter position 0, so the first ranked row sits at position 1, which
        // FlakeRankViewHolder shows as rank 1.
        getPresenter().getAdapter().addHeader(new FlakeRankHeaderAdapter(getContext()));

        // The avatar is circle-cropped, skips the disk cache, and shows pic_bg3 while loading or
        // on error.
        Glide.with(this).asBitmap()
                .load(UserDataManager.newInstance().getUserInfo().getIconurl())
                .apply(new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.pic_bg3)
                        .error(R.mipmap.pic_bg3))
                .into(flake_rank_head2);
        flake_rank_name.setText(UserDataManager.newInstance().getUserInfo().getNickname());

        getPresenter().onRefresh();

    }

    /**
     * mingci comes zero-based from the server's "rank" field and is -1 when that field is missing.
     * Any value of -1 or below shows "-"; otherwise one is added, so 0 shows "1" and 4 shows "5".
     * sp and rd are shown as given.
     */
    public void setData(int mingci, int sp, int rd) {
        flake_rank_mingci.setText(mingci <= -1 ? "-" : (mingci + 1) + "");

        flake_rank_sp.setText(sp + "");
        flake_rank_rd.setText(rd + "");
    }

    @Override
    public void setListener() {
        super.setListener();

    }

    @Override
    public void onClick(View v) {

    }


}
