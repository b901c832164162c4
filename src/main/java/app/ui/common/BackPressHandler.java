/*
 * A handler for back presses, which returns a boolean result to its caller.
 */
package app.ui.common;

public interface BackPressHandler {

    boolean onBackPressed();
}
