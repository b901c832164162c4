package face.verify2;

/**
 * Process-wide values the camera measures for the verification report.
 */
public final class ZimConfig {
    public static final ZimConfig INSTANCE = new ZimConfig();

    /** The camera's actual zoom ratio as text ("-1" when it has none); null until a camera reports it. */
    public String zoomRatio;
}
