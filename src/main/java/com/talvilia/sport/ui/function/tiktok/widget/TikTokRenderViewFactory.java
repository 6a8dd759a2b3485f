/* The video feed's render view factory; the stand-in player renders nothing, so it only names the
 * factory the feed's VideoView holds. */
package com.talvilia.sport.ui.function.tiktok.widget;

import com.dueeeke.videoplayer.render.RenderViewFactory;

public class TikTokRenderViewFactory extends RenderViewFactory {

    public static TikTokRenderViewFactory create() {
        return new TikTokRenderViewFactory();
    }
}
