package app.ui.view;

/** Told when an Advista ad's playback completes and when the ad closes. */
public interface AdPlaybackCallback {

    void onComplete();

    void onClose();
}
