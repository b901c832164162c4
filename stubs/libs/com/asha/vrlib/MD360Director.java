// Stand-in for MD360Player4Android (com.asha.vrlib, not served here): the initial view angles of one eye.
package com.asha.vrlib;

public class MD360Director {

    private final float pitch;
    private final float yaw;
    private final float roll;

    private MD360Director(Builder builder) {
        this.pitch = builder.pitch;
        this.yaw = builder.yaw;
        this.roll = builder.roll;
    }

    public static Builder builder() {
        return new Builder();
    }

    public float getPitch() {
        return pitch;
    }

    public float getYaw() {
        return yaw;
    }

    public float getRoll() {
        return roll;
    }

    public static class Builder {
        private float pitch;
        private float yaw;
        private float roll;

        public Builder setPitch(float pitch) {
            this.pitch = pitch;
            return this;
        }

        public Builder setYaw(float yaw) {
            this.yaw = yaw;
            return this;
        }

        public Builder setRoll(float roll) {
            this.roll = roll;
            return this;
        }

        public MD360Director build() {
            return new MD360Director(this);
        }
    }
}
