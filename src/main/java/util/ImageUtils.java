package util;

import android.media.Image;

import java.nio.ByteBuffer;

/**
 * Copies the planes of a YUV_420_888 camera frame into one array-backed NV21 buffer: the full
 * luminance plane (width x height bytes) followed by interleaved V and U samples at half
 * resolution. Row and pixel strides of the source planes are honoured, so padded rows are
 * dropped.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    public static ByteBuffer toYuvBuffer(Image.Plane[] planes, int width, int height) {
        int ySize = width * height;
        byte[] out = new byte[ySize + 2 * ((width + 1) / 2) * ((height + 1) / 2)];
        copyPlane(planes[0].getBuffer(), planes[0].getRowStride(), planes[0].getPixelStride(),
                width, height, out, 0, 1);
        if (planes.length >= 3) {
            int chromaWidth = (width + 1) / 2;
            int chromaHeight = (height + 1) / 2;
            // NV21 puts V first, then U, alternating.
            copyPlane(planes[2].getBuffer(), planes[2].getRowStride(), planes[2].getPixelStride(),
                    chromaWidth, chromaHeight, out, ySize, 2);
            copyPlane(planes[1].getBuffer(), planes[1].getRowStride(), planes[1].getPixelStride(),
                    chromaWidth, chromaHeight, out, ySize + 1, 2);
        }
        return ByteBuffer.wrap(out);
    }

    /**
     * Copies a width x height plane whose rows start every rowStride bytes and whose samples are
     * pixelStride bytes apart into out, starting at offset and writing every outStep bytes.
     */
    public static void copyPlane(ByteBuffer source, int rowStride, int pixelStride, int width,
                                 int height, byte[] out, int offset, int outStep) {
        ByteBuffer buffer = source.duplicate();
        int limit = buffer.limit();
        int o = offset;
        for (int row = 0; row < height; row++) {
            int rowStart = row * rowStride;
            for (int col = 0; col < width; col++) {
                int index = rowStart + col * pixelStride;
                if (index < limit && o < out.length) {
                    out[o] = buffer.get(index);
                }
                o += outStep;
            }
        }
    }
}
