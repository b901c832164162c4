// Stand-in for MD360Player4Android (com.asha.vrlib, not served here): a place in the 360° scene that can be set.
package com.asha.vrlib.model;

public class MDMutablePosition extends MDPosition {

    private float x;
    private float y;
    private float z;
    private float yaw;
    private float pitch;
    private float roll;

    public static MDMutablePosition newInstance() {
        return new MDMutablePosition();
    }

    public MDMutablePosition setX(float x) {
        this.x = x;
        return this;
    }

    public MDMutablePosition setY(float y) {
        this.y = y;
        return this;
    }

    public MDMutablePosition setZ(float z) {
        this.z = z;
        return this;
    }

    public MDMutablePosition setYaw(float yaw) {
        this.yaw = yaw;
        return this;
    }

    public MDMutablePosition setPitch(float pitch) {
        this.pitch = pitch;
        return this;
    }

    public MDMutablePosition setRoll(float roll) {
        this.roll = roll;
        return this;
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    @Override
    public float getZ() {
        return z;
    }

    @Override
    public float getYaw() {
        return yaw;
    }

    @Override
    public float getPitch() {
        return pitch;
    }

    @Override
    public float getRoll() {
        return roll;
    }
}
