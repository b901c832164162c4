/*
 * Builds log tags with the DLoader. prefix, and log lines made from a message plus alternating key
 * and value arguments.
 */
package face.verify2;

public final class LogUtils2 {
  public static String tag(String name) {
    return "DLoader.".concat(name);
  }

  public static String format(String msg, Object... kv) {
    StringBuilder sb = new StringBuilder();
    sb.append(" ").append(msg);
    int j;
    for (j = 0; j + 1 < kv.length; j += 2) {
      Object k = kv[j];
      Object v = kv[j + 1];
      sb.append(" ").append(k != null ? k : "").append(":").append(v != null ? v : "");
    }
    // An odd argument count leaves one trailing item, which is appended without a colon;
    // format("x", "a", 1, "b") gives " x a:1 b".
    if (j == kv.length - 1) {
      sb.append(" ").append(kv[j]);
    }
    return sb.toString();
  }
}
