package listener;

/**
 * What a player lets others do to it from outside its own controls: share, go back, pause while
 * playing and resume. NetworkMonitor pauses the players registered with it when the network goes.
 */
public interface PlayerControlListener {

    void clickShare();

    void clickBack();

    void pauseIfPlaying();

    void resumePlay();
}
