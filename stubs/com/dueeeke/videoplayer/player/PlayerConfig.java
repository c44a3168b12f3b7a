// Stand-in for the dueeeke video player's PlayerConfig: the options a video view plays with. Only the
// media engine is read; the other options are taken and not kept.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    public final AbstractPlayer mediaPlayer;

    private PlayerConfig(Builder builder) {
        mediaPlayer = builder.mediaPlayer;
    }

    public static class Builder {
        private AbstractPlayer mediaPlayer;

        public Builder enableCache() {
            return this;
        }

        public Builder setCustomMediaPlayer(AbstractPlayer mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
            return this;
        }

        public Builder autoRotate() {
            return this;
        }

        public Builder addToPlayerManager() {
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
