package baseview;

/**
 * A screen that a presenter of the app's base works for.
 */
public interface BaseView {
}
