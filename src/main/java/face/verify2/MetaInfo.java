package face.verify2;

/**
 * The "meta" part of a result body (ResultBody.metaInfo).
 */
public final class MetaInfo {
}
