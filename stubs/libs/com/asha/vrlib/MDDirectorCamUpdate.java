// Stand-in for MD360Player4Android (com.asha.vrlib, not served here): the camera settings of the 360° view.
package com.asha.vrlib;

public class MDDirectorCamUpdate {

    private float eyeZ;
    private float near;
    private float pitch;
    private float yaw;
    private float roll;

    public float getEyeZ() {
        return eyeZ;
    }

    public MDDirectorCamUpdate setEyeZ(float eyeZ) {
        this.eyeZ = eyeZ;
        return this;
    }

    public float getNear() {
        return near;
    }

    public MDDirectorCamUpdate setNear(float near) {
        this.near = near;
        return this;
    }

    public float getPitch() {
        return pitch;
    }

    public MDDirectorCamUpdate setPitch(float pitch) {
        this.pitch = pitch;
        return this;
    }

    public float getYaw() {
        return yaw;
    }

    public MDDirectorCamUpdate setYaw(float yaw) {
        this.yaw = yaw;
        return this;
    }

    public float getRoll() {
        return roll;
    }

    public MDDirectorCamUpdate setRoll(float roll) {
        this.roll = roll;
        return this;
    }
}
