// Stand-in for the vendor face SDK's colour-flash liveness listener (com.alipay.face.photinus, not
// served here): what the flash capture reports back to the face screen.
package com.alipay.face.photinus;

import android.net.Uri;

public interface PhotinusCallbackListener {
    void onTakePhotoErrorReport(String reason);

    void onEncoderErrorReport(String reason);

    void onDisplayRGB(int color);

    void onLockCameraParameterRequest();

    void onHasEnoughFrames();

    void onFilesReady(Uri leftUri, Uri rightUri);
}
