package app.tabs;

/**
 * Tab events for items of type T go to the single listener set here.
 */
public interface PagerTabHost<T> {
    void setTabListener(TabItemListener<T> listener);

    void show();

    void hide();

    void reset();

    void release();
}
