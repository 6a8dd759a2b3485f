/*
 * Callback interface receiving the active tab, chosen gift and count when the dialog sends.
 */
package com.talvilia.sport.ui.dialog;

import com.talvilia.sport.ui.model.RoomGift;

public interface DialogGiftListener {
    void sendGift(int i, RoomGift gift,int num);

}
