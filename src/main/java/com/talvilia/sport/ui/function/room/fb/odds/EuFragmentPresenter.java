/* Presenter of EuFragment: the list is filled by the fragment itself, with the rows OddsMenuFragmentPresenter loads (getfootballoddhistory) and posts as EVENT_ROOM_EU, so nothing is requested here. */
package com.talvilia.sport.ui.function.room.fb.odds;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.talvilia.sport.ui.model.RoomAsiaEuBs;

public class EuFragmentPresenter extends BeamListFragmentPresenter<EuFragment, RoomAsiaEuBs> {

    @Override
    protected void onCreateView(EuFragment view) {
        super.onCreateView(view);
    }
}
