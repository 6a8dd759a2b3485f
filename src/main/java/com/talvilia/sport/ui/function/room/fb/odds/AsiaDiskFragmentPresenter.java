/* Presenter of AsiaDiskFragment: the list is filled by the fragment itself, with the rows OddsMenuFragmentPresenter loads (getfootballoddhistory) and posts as EVENT_ROOM_ASIA, so nothing is requested here. */
package com.talvilia.sport.ui.function.room.fb.odds;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.talvilia.sport.ui.model.RoomAsiaEuBs;

public class AsiaDiskFragmentPresenter extends BeamListFragmentPresenter<AsiaDiskFragment, RoomAsiaEuBs> {

    @Override
    protected void onCreateView(AsiaDiskFragment view) {
        super.onCreateView(view);
    }
}
