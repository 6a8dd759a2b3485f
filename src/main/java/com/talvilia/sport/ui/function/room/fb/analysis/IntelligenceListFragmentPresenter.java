/* Presenter of IntelligenceListFragment: the list is filled by the fragment itself, with the list IntelligenceMenuActivity hands in through setData_list (loaded from getfootballintelligence by AnalysisFragmentPresenter), so nothing is requested here. */
package com.talvilia.sport.ui.function.room.fb.analysis;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.talvilia.sport.ui.model.RoomIntelligence;

public class IntelligenceListFragmentPresenter extends BeamListFragmentPresenter<IntelligenceListFragment, RoomIntelligence> {

    @Override
    protected void onCreateView(IntelligenceListFragment view) {
        super.onCreateView(view);
    }
}
