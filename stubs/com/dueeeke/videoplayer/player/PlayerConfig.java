// Stand-in for the dueeeke video player's PlayerConfig: the options a video view plays with.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    public final AbstractPlayer mediaPlayer;
    public final boolean enableCache;
    public final boolean autoRotate;
    public final boolean addToPlayerManager;

    private PlayerConfig(Builder builder) {
        mediaPlayer = builder.mediaPlayer;
        enableCache = builder.enableCache;
        autoRotate = builder.autoRotate;
        addToPlayerManager = builder.addToPlayerManager;
    }

    public static class Builder {
        private AbstractPlayer mediaPlayer;
        private boolean enableCache;
        private boolean autoRotate;
        private boolean addToPlayerManager;

        public Builder enableCache() {
            enableCache = true;
            return this;
        }

        public Builder setCustomMediaPlayer(AbstractPlayer mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
            return this;
        }

        public Builder autoRotate() {
            autoRotate = true;
            return this;
        }

        public Builder addToPlayerManager() {
            addToPlayerManager = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
