// Stand-in for the vendor face SDK's camera device setting (com.alipay.face.config, not served here;
// its real name is not documented, so it is named by what it holds). The vendor's per-device setting table is not
// rebuilt: every device takes the automatic choices (preview width and display angle worked out
// from the camera and the screen) and no zoom.
package com.alipay.face.config;

public class DeviceSetting {

    public boolean isWidthAuto() {
        return true;
    }

    public int getWidth() {
        return 0;
    }

    public boolean isDisplayAuto() {
        return true;
    }

    public int getDisplayAngle() {
        return 0;
    }

    public int getZoom() {
        return 0;
    }
}
