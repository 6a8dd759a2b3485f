package com.talvilia.sport.config;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;

/* The app's own base for plain screens (splash, intro pages, photo viewer, demos): a support
 * FragmentActivity whose resources ignore the system font scale, like the rest of the app
 * (AutoSize is set to exclude font scale). */
public class BaseResActivity extends FragmentActivity {

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null && res.getConfiguration().fontScale != 1f) {
            Configuration config = new Configuration(res.getConfiguration());
            config.fontScale = 1f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }
}
