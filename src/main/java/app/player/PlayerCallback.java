/*
 * Listener contract with one method each for play start, stop, pause and close.
 */
package app.player;

public interface PlayerCallback {
    void onPlayStart();
    void onPlayStop();
    void onPlayPause();
    void onClose();
}
