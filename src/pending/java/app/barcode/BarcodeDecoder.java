package app.barcode;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;

/**
 * Runs error correction over the codeword bytes read from the image, then joins the data parts
 * into one array for DecodedBitStreamParser.
 */
public final class BarcodeDecoder {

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

    public DecoderResult decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws FormatException, ChecksumException {
        BitMatrixParser parser = new BitMatrixParser(image);
        byte[] codewordBytes = parser.readBytes();
        // Bytes 0..19 are 10 data plus 10 check bytes. They are corrected first because the mode
        // below is read from byte 0.
        correctErrors(codewordBytes, 0, 10, 10, 0);
        int symbologyIdentifier = codewordBytes[0] & 15;
        byte[] resultBytes;
        if (symbologyIdentifier == 2 || symbologyIdentifier == 3 || symbologyIdentifier == 4) {
            // Both halves must be corrected before copying, since each call fixes only every
            // second byte.
            correctErrors(codewordBytes, 20, 84, 40, 1);
            correctErrors(codewordBytes, 20, 84, 40, 2);
            resultBytes = new byte[94];
        } else if (symbologyIdentifier == 5) {
            correctErrors(codewordBytes, 20, 68, 56, 1);
            correctErrors(codewordBytes, 20, 68, 56, 2);
            resultBytes = new byte[78];
        } else {
            throw FormatException.getFormatInstance();
        }
        // Check bytes are left out: 10 + 84 = 94 bytes, or 10 + 68 = 78.
        System.arraycopy(codewordBytes, 0, resultBytes, 0, 10);
        System.arraycopy(codewordBytes, 20, resultBytes, 10, resultBytes.length - 10);
        return DecodedBitStreamParser.decodeBytes(resultBytes, symbologyIdentifier);
    }
}
