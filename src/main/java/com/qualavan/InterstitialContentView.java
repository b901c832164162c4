package com.qualavan;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.qualavan.base.models.AdgainAdUnit;

/** An interstitial's content: the unit's video, or its picture. */
public class InterstitialContentView extends AdContentView {

    public InterstitialContentView(Context context, AdgainAdUnit unit) {
        super(context);
        LayoutParams fill = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (unit != null && unit.isVideoAd()) {
            VideoPlayerView player = new VideoPlayerView(context);
            player.configure(true, true);
            player.setVideoSource(unit.getVideo_url(), unit.getTitle());
            if (!TextUtils.isEmpty(unit.getVideoThumbUrl())) {
                ImageLoader2.with(context).load(unit.getVideoThumbUrl()).into(player.getCoverView());
            }
            player.setAutoPlay(true);
            soundController = player;
            infoProvider = player::getPosition;
            addView(player, fill);
        } else {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (unit != null && !TextUtils.isEmpty(unit.getImage_url())) {
                ImageLoader2.with(context).load(unit.getImage_url()).into(image);
            }
            addView(image, fill);
        }
    }
}
