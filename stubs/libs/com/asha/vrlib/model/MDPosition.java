// Stand-in for MD360Player4Android (com.asha.vrlib, not served here): a place in the 360° scene.
package com.asha.vrlib.model;

public abstract class MDPosition {

    public static MDMutablePosition newInstance() {
        return MDMutablePosition.newInstance();
    }

    public abstract float getX();

    public abstract float getY();

    public abstract float getZ();

    public abstract float getYaw();

    public abstract float getPitch();

    public abstract float getRoll();
}
