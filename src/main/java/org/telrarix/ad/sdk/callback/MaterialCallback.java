package org.telrarix.ad.sdk.callback;

import android.media.MediaPlayer;
import android.widget.VideoView;

/** The rendered creative: an image, or a video that is ready to play. */
public interface MaterialCallback {

    /** The creative's size in pixels. */
    class MaterialBean {
        public int width;
        public int height;

        public MaterialBean(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    void image(MaterialBean materialBean);

    void video(VideoView videoView, MediaPlayer mediaPlayer, MaterialBean materialBean);
}
