/*
 * An item that exposes a name string and an icon string.
 */
package app.ui.common;

public interface NamedIcon {

    String getName();

    String getIcon();
}
