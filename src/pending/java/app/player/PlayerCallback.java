package app.player;

/** Told about the list audio player's playback and its close button. */
public interface PlayerCallback {

    void onClose();

    void onPlayStart();

    void onPlayStop();

    void onPlayPause();
}
