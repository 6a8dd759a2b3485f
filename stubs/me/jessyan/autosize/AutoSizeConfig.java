/* Stand-in for AndroidAutoSize's AutoSizeConfig (not served): holds the settings; no screen
 * adaptation is done. */
package me.jessyan.autosize;

public final class AutoSizeConfig {

    private static final AutoSizeConfig sInstance = new AutoSizeConfig();

    private boolean mExcludeFontScale;

    public static AutoSizeConfig getInstance() {
        return sInstance;
    }

    public AutoSizeConfig setExcludeFontScale(boolean exclude) {
        mExcludeFontScale = exclude;
        return this;
    }
}
