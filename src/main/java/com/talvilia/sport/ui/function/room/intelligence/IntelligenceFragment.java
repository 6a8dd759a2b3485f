/*
 * Shows a match's intelligence split into five collapsible sections: home going well, home going
 * badly, away going well, away going badly and neutral, each with a tappable header row,
 * background, title, icon and list. initView looks up the views and creates one adapter per list.
 * initData writes the team names and asks the presenter to fetch, and the presenter later fills
 * the adapters through their package-visible fields. Tapping a header flips that section's flag,
 * and changeUi restyles the header and shows or hides its list.
 */
package com.talvilia.sport.ui.function.room.intelligence;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cos.frame.base.fragment.BeamFragment;
import com.cos.frame.bijection.RequiresPresenter;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.MatchBean;

import java.util.ArrayList;

/**
 * Binds IntelligenceFragmentPresenter as this fragment's presenter, reached through
 * getPresenter().
 */
@RequiresPresenter(IntelligenceFragmentPresenter.class)
public class IntelligenceFragment extends BeamFragment<IntelligenceFragmentPresenter> implements View.OnClickListener {


    private TextView fragment_intelligence_home_name, fragment_intelligence_guest_name;
    private TextView fragment_intelligence_home_good_bg,
            fragment_intelligence_home_good_tv,
            fragment_intelligence_home_bad_bg,
            fragment_intelligence_home_bad_tv,
            fragment_intelligence_away_good_bg,
            fragment_intelligence_away_good_tv,
            fragment_intelligence_away_bad_bg,
            fragment_intelligence_away_bad_tv,
            fragment_intelligence_neutral_bg,
            fragment_intelligence_neutral_tv;
    private ImageView fragment_intelligence_home_good_iv,
            fragment_intelligence_home_bad_iv,
            fragment_intelligence_away_good_iv,
            fragment_intelligence_away_bad_iv,
            fragment_intelligence_neutral_iv;

    private RecyclerView fragment_intelligence_home_good_rv,
            fragment_intelligence_home_bad_rv,
            fragment_intelligence_away_good_rv,
            fragment_intelligence_away_bad_rv,
            fragment_intelligence_neutral_rv;

    /**
     * Match id that the presenter reads through getNmId for its request, so it has to be set
     * through the chained setter before initData runs.
     */
    private int nmId;
    private MatchBean bean;

    public int getNmId() {
        return nmId;
    }

    public IntelligenceFragment setNmId(int nmId) {
        this.nmId = nmId;
        return this;
    }


    /**
     * Falls back to an empty MatchBean so initData never calls through a null bean; the fallback
     * is not stored, so each call builds a new one.
     */
    public MatchBean getBean() {
        return bean == null ? new MatchBean() : bean;
    }

    public IntelligenceFragment setBean(MatchBean bean) {
        this.bean = bean;
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_intelligence;
    }

    @Override
    public void initView() {
        super.initView();

        //主客队
        fragment_intelligence_home_name = get(R.id.fragment_intelligence_home_name);
        fragment_intelligence_guest_name = get(R.id.fragment_intelligence_guest_name);
        //主队 顺利
        fragment_intelligence_home_good_bg = get(R.id.fragment_intelligence_home_good_bg);
        fragment_intelligence_home_good_tv = get(R.id.fragment_intelligence_home_good_tv);
        fragment_intelligence_home_good_iv = get(R.id.fragment_intelligence_home_good_iv);
        //主队 不顺
        fragment_intelligence_home_bad_bg = get(R.id.fragment_intelligence_home_bad_bg);
        fragment_intelligence_home_bad_tv = get(R.id.fragment_intelligence_home_bad_tv);
        fragment_intelligence_home_bad_iv = get(R.id.fragment_intelligence_home_bad_iv);
        //客队 顺利
        fragment_intelligence_away_good_bg = get(R.id.fragment_intelligence_away_good_bg);
        fragment_intelligence_away_good_tv = get(R.id.fragment_intelligence_away_good_tv);
        fragment_intelligence_away_good_iv = get(R.id.fragment_intelligence_away_good_iv);
        //客队 不顺
        fragment_intelligence_away_bad_bg = get(R.id.fragment_intelligence_away_bad_bg);
        fragment_intelligence_away_bad_tv = get(R.id.fragment_intelligence_away_bad_tv);
        fragment_intelligence_away_bad_iv = get(R.id.fragment_intelligence_away_bad_iv);
        //中立
        fragment_intelligence_neutral_bg = get(R.id.fragment_intelligence_neutral_bg);
        fragment_intelligence_neutral_tv = get(R.id.fragment_intelligence_neutral_tv);
        fragment_intelligence_neutral_iv = get(R.id.fragment_intelligence_neutral_iv);


        fragment_intelligence_home_good_rv = get(R.id.fragment_intelligence_home_good_rv);
        fragment_intelligence_home_bad_rv = get(R.id.fragment_intelligence_home_bad_rv);
        fragment_intelligence_away_good_rv = get(R.id.fragment_intelligence_away_good_rv);
        fragment_intelligence_away_bad_rv = get(R.id.fragment_intelligence_away_bad_rv);
        fragment_intelligence_neutral_rv = get(R.id.fragment_intelligence_neutral_rv);


         // Each section gets its own adapter; the presenter's response callback writes into these
         // fields, so they must be assigned before initData triggers requestData.
         home_good_adp = initRecycle(fragment_intelligence_home_good_rv);

         home_bad_adp = initRecycle(fragment_intelligence_home_bad_rv);

         away_good_adp = initRecycle(fragment_intelligence_away_good_rv);

         away_bad_adp = initRecycle(fragment_intelligence_away_bad_rv);

         neutral_adp = initRecycle(fragment_intelligence_neutral_rv);
    }

    /**
     * Wires a vertical list to a fresh, empty backing list that the adapter then owns;
     * setHasFixedSize tells RecyclerView that the view's own size does not change when its content
     * changes.
     */
    public IntelligenceAdapter initRecycle(RecyclerView rv) {
        IntelligenceAdapter adapter = new IntelligenceAdapter(getContext(), new ArrayList<>());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(mLayoutManager);
        rv.setHasFixedSize(true);
        rv.setAdapter(adapter);
        return adapter;
    }

    /**
     * Expanded state per section: the two "good" sections start true and the rest false. onClick
     * flips the flag before calling changeUi, so the first tap on the home good header sets it to
     * false and hides that list, while the first tap on home bad shows its list. The views keep
     * their layout state until that first tap.
     */
    boolean home_good_flag = true;
    boolean home_bad_flag;
    boolean away_good_flag = true;
    boolean away_bad_flag;
    boolean neutral_flag;

    /**
     * Restyles one section from flag: true gives a red background at 10% opacity, a red title, the
     * down_blue icon and a visible list; false gives an opaque grey background, a dark title, the
     * arrow icon and removes the list from the layout with GONE.
     */
    public void changeUi(boolean flag, RecyclerView rv, TextView bg, TextView tv, ImageView iv) {
        bg.setBackground(ContextCompat.getDrawable(getContext(), flag ? R.color.color_red_ff4f : R.color.color_gary_ff));
        bg.setAlpha(flag ? 0.1f : 1f);
        tv.setTextColor(ContextCompat.getColor(getContext(),flag?R.color.color_red_ff4f: R.color.color_black_33));
        iv.setImageResource(flag ? R.mipmap.down_blue : R.mipmap.arrow);
        rv.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * Package-visible so the presenter in the same package can fill them; they stay null until
     * initView runs.
     */
    IntelligenceAdapter home_good_adp;
    IntelligenceAdapter home_bad_adp;
    IntelligenceAdapter away_good_adp;
    IntelligenceAdapter away_bad_adp;
    IntelligenceAdapter neutral_adp;

    @Override
    public void initData() {
        super.initData();

        fragment_intelligence_home_name.setText(getBean().getHomeTeamInfo().getName_zh());
        fragment_intelligence_guest_name.setText(getBean().getGuestTeamInfo().getName_zh());


        // Starts the network fetch; the adapters stay empty until its callback calls setData on
        // them.
        getPresenter().requestData();

    }

    @Override
    public void setListener() {
        super.setListener();
        // The five header rows are the click targets, and their ids choose the section in onClick.
        setOnClickListener(this, R.id.fragment_intelligence_neutral_rl, R.id.fragment_intelligence_home_good_rl, R.id.fragment_intelligence_home_bad_rl, R.id.fragment_intelligence_away_good_rl, R.id.fragment_intelligence_away_bad_rl);

    }

    @Override
    public void onClick(View v) {
        // Each case toggles its own flag and passes that section's list, background, title and
        // icon views; any other id does nothing.
        switch (v.getId()) {

            case R.id.fragment_intelligence_away_bad_rl:
                away_bad_flag = !away_bad_flag;
                changeUi(away_bad_flag, fragment_intelligence_away_bad_rv, fragment_intelligence_away_bad_bg, fragment_intelligence_away_bad_tv, fragment_intelligence_away_bad_iv);
                break;
            case R.id.fragment_intelligence_away_good_rl:
                away_good_flag = !away_good_flag;
                changeUi(away_good_flag, fragment_intelligence_away_good_rv, fragment_intelligence_away_good_bg, fragment_intelligence_away_good_tv, fragment_intelligence_away_good_iv);
                break;
            case R.id.fragment_intelligence_home_bad_rl:
                home_bad_flag = !home_bad_flag;
                changeUi(home_bad_flag, fragment_intelligence_home_bad_rv, fragment_intelligence_home_bad_bg, fragment_intelligence_home_bad_tv, fragment_intelligence_home_bad_iv);
                break;
            case R.id.fragment_intelligence_home_good_rl:
                home_good_flag = !home_good_flag;
                changeUi(home_good_flag, fragment_intelligence_home_good_rv, fragment_intelligence_home_good_bg, fragment_intelligence_home_good_tv, fragment_intelligence_home_good_iv);
                break;
            case R.id.fragment_intelligence_neutral_rl:
                neutral_flag = !neutral_flag;
                changeUi(neutral_flag, fragment_intelligence_neutral_rv, fragment_intelligence_neutral_bg, fragment_intelligence_neutral_tv, fragment_intelligence_neutral_iv);
                break;
        }
    }
}
