/*
 * Wraps each camera preview frame's bytes in a PreviewFrame sized by the host controller's preview
 * and best dimensions, then hands it to the host's current callback; a frame is dropped when the
 * data or the callback is null.
 */
package face.verify2;

import android.hardware.Camera;

import com.alipay.zoloz.toyger.ToygerLog;

import java.nio.ByteBuffer;

public final class CameraPreviewCallback implements Camera.PreviewCallback {
   public final CameraController host;

   public CameraPreviewCallback(CameraController host) {
      this.host = host;
   }

   @Override
   public final void onPreviewFrame(byte[] data, Camera camera) {
      ToygerLog.e("AndroidImpl", "testli yulanzhong");
      // The callback is read once into a local, so the null check and the call below use the same
      // reference.
      CameraCallback listener = this.host.callback;
      if (data != null && listener != null) {
         ToygerLog.e("AndroidImpl", "testli yulanzhong2");
         // ByteBuffer.wrap shares the camera's array without copying it.
         PreviewFrame frame = new PreviewFrame(ByteBuffer.wrap(data), this.host.previewWidth, this.host.previewHeight, this.host.bestWidth, this.host.bestHeight, 0);
         listener.processFrame(frame);
      } else {
         ToygerLog.e("AndroidImpl", "testli yulanzhong1");
      }
   }
}
