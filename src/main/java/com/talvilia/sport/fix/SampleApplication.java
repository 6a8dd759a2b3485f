package com.talvilia.sport.fix;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/* The app's Application (the one the manifest names). Tinker's loader Application with patching
 * switched off; it creates config.BaseApplication as its delegate and forwards the lifecycle. */
public class SampleApplication extends TinkerApplication {

    public SampleApplication() {
        super(ShareConstants.TINKER_DISABLE, "com.talvilia.sport.config.BaseApplication",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
