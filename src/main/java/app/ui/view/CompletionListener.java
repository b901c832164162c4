package app.ui.view;

import android.media.MediaPlayer;

import com.sollalin.mob.view.BaseAdView;

/** Hands the end of an ad view's video to the view. */
public class CompletionListener implements MediaPlayer.OnCompletionListener {

    public final BaseAdView adView;

    public CompletionListener(BaseAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        adView.onPlaybackCompleted(mp);
    }
}
