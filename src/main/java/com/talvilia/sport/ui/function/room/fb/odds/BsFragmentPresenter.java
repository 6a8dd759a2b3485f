/* Presenter of BsFragment: the list is filled by the fragment itself, with the rows OddsMenuFragmentPresenter loads (getfootballoddhistory) and posts as EVENT_ROOM_BS, so nothing is requested here. */
package com.talvilia.sport.ui.function.room.fb.odds;

import com.cos.frame.base.fragment.BeamListFragmentPresenter;
import com.talvilia.sport.ui.model.RoomAsiaEuBs;

public class BsFragmentPresenter extends BeamListFragmentPresenter<BsFragment, RoomAsiaEuBs> {

    @Override
    protected void onCreateView(BsFragment view) {
        super.onCreateView(view);
    }
}
