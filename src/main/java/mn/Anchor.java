package mn;

/** Where an item is pinned on the screen; an item without one answers null. */
public interface Anchor {
}
