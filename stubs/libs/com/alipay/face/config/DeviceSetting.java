// Stand-in for the vendor face SDK's camera device setting (com.alipay.face.config, an R8 name that
// no published document maps; not served here). The vendor's per-device setting table is not
// rebuilt: every device takes the automatic choices (preview width and display angle worked out
// from the camera and the screen) and no zoom.
package com.alipay.face.config;

public class a_2 {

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
