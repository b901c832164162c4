package com.qualavan;

/**
 * A listener that a context's {@link ListenerHub} keeps.
 */
public interface StateListener {
}
