package com.dravator.xinhuasdk.widget.emptyLoadEngine.callback;

/**
 * A state view of the empty-load engine (loading, no data, error, no network) that an
 * EmptyLoadBuilder shows in place of its target; the engine runs on LoadSir.
 */
public abstract class Callback extends com.kingja.loadsir.callback.Callback {
}
