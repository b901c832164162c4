package app.barcode;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.maxicode.decoder.Decoder;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;

/**
 * MaxiCode decoding: Reed-Solomon correction of codeword blocks (correctErrors, over the MaxiCode
 * field GF(64)) and decoding of a symbol from an image (decode).
 */
public final class BarcodeDecoder {

    public static final int MATRIX_WIDTH = 30;
    public static final int MATRIX_HEIGHT = 33;

    public final ReedSolomonDecoder reedSolomon = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);

    /**
     * Corrects the block at start in place. Interleave 0 takes every byte; 1 takes even offsets
     * and 2 odd ones, each half with half the check bytes. Example: 84 data plus 40 check bytes
     * gives 62 ints and 20 check symbols per half.
     */
    public final void correctErrors(byte[] codewordBytes, int start, int dataCodewords, int ecCodewords, int interleave) throws ChecksumException {
        int divisor;
        int numCorrectionBlocks = (dataCodewords + ecCodewords);
        if (interleave == 0) {
            divisor = 1;
        } else {
            divisor = 2;
        }
        int k = 0;
        int[] codewordsInts = new int[(numCorrectionBlocks / divisor)];
        int i = 0;
        while (i < numCorrectionBlocks) {
            if (interleave == 0 || i % 2 == interleave - 1) {
                codewordsInts[i / divisor] = codewordBytes[i + start] & 255;
            }
            i++;
        }
        try {
            reedSolomon.decode(codewordsInts, ecCodewords / divisor);
            while (k < dataCodewords) {
                if (interleave == 0 || k % 2 == interleave - 1) {
                    codewordBytes[k + start] = (byte) codewordsInts[k / divisor];
                }
                k++;
            }
        } catch (ReedSolomonException e) {
            // Any Reed-Solomon failure is reported as a checksum error.
            throw ChecksumException.getChecksumInstance();
        }
    }

    /**
     * Decodes a MaxiCode symbol that fills the image (a "pure" barcode): the symbol's 30 x 33
     * hexagon grid is sampled from the enclosing rectangle of its dark modules, then read and
     * corrected by ZXing's MaxiCode decoder. An image without dark modules is a FormatException.
     */
    public DecoderResult decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws FormatException, ChecksumException {
        BitMatrix bits;
        try {
            bits = extractPureBits(image.getBlackMatrix());
        } catch (NotFoundException e) {
            throw FormatException.getFormatInstance();
        }
        return new Decoder().decode(bits, hints);
    }

    /** Samples the 30 x 33 module grid; odd rows are shifted by half a module, as in MaxiCode. */
    public static BitMatrix extractPureBits(BitMatrix image) throws FormatException {
        int[] rect = image.getEnclosingRectangle();
        if (rect == null) {
            throw FormatException.getFormatInstance();
        }
        int left = rect[0];
        int top = rect[1];
        int width = rect[2];
        int height = rect[3];
        BitMatrix bits = new BitMatrix(MATRIX_WIDTH, MATRIX_HEIGHT);
        for (int y = 0; y < MATRIX_HEIGHT; y++) {
            int iy = top + Math.min((y * height + height / 2) / MATRIX_HEIGHT, height - 1);
            for (int x = 0; x < MATRIX_WIDTH; x++) {
                int ix = left + Math.min(
                        (x * width + width / 2 + (y & 1) * width / 2) / MATRIX_WIDTH, width - 1);
                if (image.get(ix, iy)) {
                    bits.set(x, y);
                }
            }
        }
        return bits;
    }
}
