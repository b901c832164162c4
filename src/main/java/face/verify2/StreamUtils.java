/*
 * Reads a stream to its end into a single byte array.
 */
package face.verify2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {
  /**
   * Read all bytes from this stream object.
   */
  public static final byte[] readAll(final InputStream inputStream) throws IOException {
    byte[] data = null;
    final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    final byte[] buf = new byte[1024];
    int len;
    // An OutOfMemoryError is printed and swallowed, so the caller then receives null instead of
    // data.
    try {
      // Asks for at most 100 bytes per call although the buffer holds 1024, and stops at the first
      // read returning 0 or -1. A 250-byte stream served whole is read as 100, 100 and 50.
      while ((len = inputStream.read(buf, 0, 100)) > 0) {
        outputStream.write(buf, 0, len);
      }
      data = outputStream.toByteArray();
      outputStream.close();
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
    }
    return data;
  }
}
