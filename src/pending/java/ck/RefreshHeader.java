package ck;

/**
 * Adds nothing to RefreshComponent, so APIs can be typed header-only.
 */
public interface RefreshHeader extends RefreshComponent {
}
