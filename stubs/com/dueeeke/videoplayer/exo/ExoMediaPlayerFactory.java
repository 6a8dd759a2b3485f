/* Stand-in for DKPlayer's ExoMediaPlayerFactory (not served): a decoder choice only. */
package com.dueeeke.videoplayer.exo;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class ExoMediaPlayerFactory extends PlayerFactory {

    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }
}
