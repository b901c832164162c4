// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl, not served here): where the drag of the content stands.
package me.dkzwm.widget.srl.indicator;

public interface IIndicator {
    int getCurrentPos();

    int getLastPos();

    /** The drag distance past which releasing loads more. */
    int getOffsetToKeepFooter();

    boolean hasTouched();
}
