/* Stand-in for DKPlayer's RenderViewFactory (not served): nothing is rendered; a VideoView only
 * holds the factory it is given. */
package com.dueeeke.videoplayer.render;

public abstract class RenderViewFactory {
}
