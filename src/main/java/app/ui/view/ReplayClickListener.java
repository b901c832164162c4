package app.ui.view;

import android.view.View;

import com.sollalin.mob.view.FeedsAdView;

/** The replay button on the feeds ad's end screen: the video plays again from its start. */
public class ReplayClickListener implements View.OnClickListener {

    public final FeedsAdView adView;

    public ReplayClickListener(FeedsAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view) {
        adView.reloadLayout.setVisibility(View.GONE);
        adView.videoGroup.setVisibility(View.VISIBLE);
        if (adView.mediaPlayer != null) {
            adView.mediaPlayer.seekTo(0);
            adView.playRequested = true;
            adView.startPlayback();
        }
    }
}
