package mvp;

/**
 * A list screen that refreshes from the top and loads more at the bottom.
 */
public interface RefreshContract {
}
