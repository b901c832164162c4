package face.verify2;

/**
 * The Android client configuration that a protocol's content carries (ProtocolContent.androidClientConfig).
 */
public final class NewsNavigator {
}
