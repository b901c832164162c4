package app.tabs;

/**
 * Each callback except onTabReset receives the tab's item and its position.
 */
public interface TabItemListener<T> {
    void onTabEnter(T item, int position);

    void onTabLeave(T item, int position);

    void onTabSelected(T item, int position);

    void onTabDeselected(T item, int position);

    void onTabReset();
}
