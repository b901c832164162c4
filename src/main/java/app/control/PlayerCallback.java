package app.control;

/** The radio player's controls in its notification (RadioPlayerService / AudioReceiver). */
public interface PlayerCallback {

    void playPause();

    void openDetail();

    void next();

    void previous();

    void close();
}
