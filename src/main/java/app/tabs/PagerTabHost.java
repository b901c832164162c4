package app.tabs;

/**
 * A session that reports items of type T to the single listener set here.
 */
public interface PagerTabHost<T> {
    void setListener(TabItemListener<T> listener);

    void start();

    void stop();

    void cancel();

    void release();
}
