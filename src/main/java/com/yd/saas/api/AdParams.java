package com.yd.saas.api;

/** The app's settings of a native request: the width of an express ad, in dp. */
public class AdParams {
    private float expressWidth;

    public AdParams setExpressWidth(float expressWidth) {
        this.expressWidth = expressWidth;
        return this;
    }

    public float getExpressWidth() {
        return expressWidth;
    }
}
