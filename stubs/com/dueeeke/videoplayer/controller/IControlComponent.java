/* Stand-in for DKPlayer's IControlComponent (not served): a view laid on a controller that hears
 * the play and player state changes. All methods have defaults. */
package com.dueeeke.videoplayer.controller;

import android.view.View;

public interface IControlComponent {

    /** The view to add to the controller; a component that is a View is its own. */
    default View getView() {
        return this instanceof View ? (View) this : null;
    }

    default void onPlayStateChanged(int playState) {
    }

    default void onPlayerStateChanged(int playerState) {
    }
}
