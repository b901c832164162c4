// Stand-in for AndroidX Media3 (androidx.media3, not served here): ExoPlayer and its Builder.
package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.common.Player;

public interface ExoPlayer extends Player {

    final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ExoPlayer build() {
            return new StandInExoPlayer(context);
        }
    }
}
