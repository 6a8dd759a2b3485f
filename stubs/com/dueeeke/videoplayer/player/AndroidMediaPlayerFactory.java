/* Stand-in for DKPlayer's AndroidMediaPlayerFactory (not served): a decoder choice only. */
package com.dueeeke.videoplayer.player;

public class AndroidMediaPlayerFactory extends PlayerFactory {

    public static AndroidMediaPlayerFactory create() {
        return new AndroidMediaPlayerFactory();
    }
}
