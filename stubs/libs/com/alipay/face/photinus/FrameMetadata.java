// Stand-in for the vendor face SDK's colour-flash frame record (com.alipay.face.photinus, not
// served here): the screen colour (0xRRGGBB) shown while the frame was taken.
package com.alipay.face.photinus;

public class FrameMetadata {
    public int color;
}
