// Stand-in for MD360Player4Android (com.asha.vrlib, not served here): how the video is laid on the scene.
package com.asha.vrlib.strategy.projection;

public abstract class AbsProjectionStrategy {
}
