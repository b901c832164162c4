package face.verify2;

/**
 * The "blob" part of a result body (ResultBody.blobData).
 */
public final class TokenHashUtils {
}
