/*
 * Bridges Photinus capture callbacks to the owning CaptureController. Errors are only logged
 * through RecordService. Colour changes are posted as message 912 with the colour in arg1 to the
 * owner's handler, and every post is skipped when that handler is null. onHasEnoughFrames closes
 * frame collection. onFilesReady stores the output paths and either finishes the run or resets the
 * owner for another attempt, so it reads and writes the owner's finished, recording, busy, locked
 * and stage flags directly.
 */
package face.verify2;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.ContextCompat;

import com.alipay.face.log.RecordLevel;
import com.alipay.face.log.RecordService;
import com.alipay.face.photinus.FrameMetadata;
import com.alipay.face.photinus.PhotinusCallbackListener;
import com.alipay.fintech.face.verify.R;

import java.util.List;

public final class PhotinusListener implements PhotinusCallbackListener {

    public final CameraInterface listener;

    public final CaptureController owner;

    public final Handler handler;

    public PhotinusListener(CaptureController owner, Handler handler, CameraInterface listener) {
        this.owner = owner;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onTakePhotoErrorReport(String reason) {
        RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "photinusTakePicture", "reason", reason);
    }

    @Override
    public void onEncoderErrorReport(String reason) {
        RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "photinusEncoderError", "reason", reason);
    }

    @Override
    public void onDisplayRGB(int color) {
        // Ask the owner's UI handler to show the given colour
        Message message = Message.obtain();
        message.what = 912;
        message.arg1 = color;
        Handler ownerHandler = owner.handler;
        if (ownerHandler != null) {
            ownerHandler.sendMessage(message);
        }
    }

    @Override
    public void onLockCameraParameterRequest() {
        // The cast means listener must be a CameraController whenever the owner has a camera, or
        // this throws ClassCastException.
        if (owner.camera != null) {
            ((CameraController) listener).lockCameraWhiteBalanceAndExposure();
        }
    }

    @Override
    public void onHasEnoughFrames() {
        // Shows white first, then signals this listener's own handler with 913, and only then
        // completes the collector, so the colour request is queued before collection ends.
        int color = ContextCompat.getColor(owner.context, R.color.color_FFFFFF);
        Message message = Message.obtain();
        message.what = 912;
        message.arg1 = color;
        Handler ownerHandler = owner.handler;
        if (ownerHandler != null) {
            ownerHandler.sendMessage(message);
        }
        handler.sendEmptyMessage(913);
        owner.frameCollector.complete();
    }

    @Override
    public void onFilesReady(Uri leftUri, Uri rightUri) {
        RecordService.getInstance()
                .recordEvent(RecordLevel.LOG_INFO, "photinusFileReady", "elapsedTime", Long.toString(System.currentTimeMillis() - owner.photoStartTime));
        // A null Uri leaves the previously stored path in place rather than clearing it.
        if (leftUri != null) {
            owner.leftFilePath = leftUri.getPath();
        }
        if (rightUri != null) {
            owner.rightFilePath = rightUri.getPath();
        }
        if (owner.finished) {
            List<FrameMetadata> infoList = owner.frameCollector.getFrameDataList();
            if (infoList != null) {
                if (owner.frameList != null) {
                    for (int i = 0; i < infoList.size(); i++) {
                        // Masking with 0xFFFFFF drops the alpha byte, so a colour of 0xFF112233
                        // becomes "#112233". The six-digit zero padding turns 0x0000FF into
                        // "#0000FF".
                        owner.frameList.add(new FrameInfo(String.format("#%06X", infoList.get(i).color & 0xFFFFFF)));
                    }
                }
            }
        }
        // In the else branch finished is already false, so the inner check reduces to cancelled. A
        // run that was not cancelled gets 902; a cancelled one gets 916. Either way stage becomes
        // 6 and busy and locked are cleared.
        if (owner.finished) {
            owner.filesReady = true;
            owner.completeListener.onPhotinusComplete();
        } else if (owner.recording) {
            owner.busy = false;
            owner.locked = false;
            if (owner.handler != null) {
                if (!owner.cancelled && !owner.finished) {
                    owner.handler.sendEmptyMessage(902);
                } else {
                    owner.handler.sendEmptyMessage(916);
                }
            }
            owner.stage = 6;
        }
    }
}
