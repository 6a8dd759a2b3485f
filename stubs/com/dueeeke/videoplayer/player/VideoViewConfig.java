/* Stand-in for DKPlayer's VideoViewConfig (not served): holds the log flag and the player factory.
 * The field name mPlayerFactory is read by reflection in MineFragment. */
package com.dueeeke.videoplayer.player;

public class VideoViewConfig {

    public boolean mIsEnableLog;
    public PlayerFactory mPlayerFactory;

    private VideoViewConfig(Builder builder) {
        mIsEnableLog = builder.mIsEnableLog;
        mPlayerFactory = builder.mPlayerFactory;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean mIsEnableLog;
        private PlayerFactory mPlayerFactory;

        public Builder setLogEnabled(boolean enabled) {
            mIsEnableLog = enabled;
            return this;
        }

        public Builder setPlayerFactory(PlayerFactory factory) {
            mPlayerFactory = factory;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
