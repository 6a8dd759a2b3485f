/* Stand-in for DKPlayer's PlayerFactory (not served): names a decoder choice; no player is made. */
package com.dueeeke.videoplayer.player;

public abstract class PlayerFactory {
}
