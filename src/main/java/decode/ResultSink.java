package decode;

/**
 * Where a camera-frame reader (scan.barcode.CroppedYuvReader) hands what it decodes.
 */
public interface ResultSink {
}
