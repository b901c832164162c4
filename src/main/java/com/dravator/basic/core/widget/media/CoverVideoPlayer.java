package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dravator.basic.core.R;

/**
 * The player that a carousel page puts over its picture: it shows the page's picture as its cover
 * until the video plays.
 */
public class CoverVideoPlayer extends XYVideoPlayer {

    public CoverVideoPlayer(Context context) {
        super(context);
    }

    public CoverVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadCoverImage(Context context, String url) {
        loadCoverImage(url, R.drawable.vc_default_image_16_9);
    }

    /** The cover picture; a tap on it is the tap on the page. */
    public ImageView getThumbImage() {
        return getmCoverImage();
    }
}
