/*
 * Loads its native library once, in the static initializer, and only then builds the shared
 * NativeProcessor. It also declares one native method.
 */
package face.verify2;

import com.alipay.zoloz.toyger.algorithm.TGFrame;

import java2jni_do_not_delete_this.java2jni_do_not_delete_this_library_zkfv_1tj;

public final class FrameProcessor {

    public static final NativeProcessor processor;

    static {
        java2jni_do_not_delete_this_library_zkfv_1tj.loadLibrary();
        processor = new NativeProcessor();
    }

    public static native byte[] a(TGFrame frame, int width, float scaler);
}
