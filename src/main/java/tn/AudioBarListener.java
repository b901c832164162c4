package tn;

/**
 * The buttons of the floating audio bar: next, previous, play or pause, the bar itself (back to
 * the content), and close.
 */
public interface AudioBarListener {

    void next();

    void onPrevious();

    void onTogglePlay();

    void onContentClick();

    void close();
}
