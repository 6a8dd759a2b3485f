package com.talvilia.sport.ui.function.mine.level;

import com.cos.frame.base.activity.BeamListActivityPresenter;
import com.talvilia.sport.ui.model.ExpBean;

/* Presenter of the level table screen: LevelExplanActivity reads the table from an asset and
 * pushes it through getRefreshSubscriber(), so nothing is fetched here. */
public class LevelExplanActivityPresenter extends BeamListActivityPresenter<LevelExplanActivity, ExpBean> {

    @Override
    protected void onCreateView(LevelExplanActivity activity) {
        super.onCreateView(activity);
    }
}
