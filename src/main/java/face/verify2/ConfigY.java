package face.verify2;

/**
 * One of the process-wide configurations that AppHolder keeps (AppHolder.configY).
 */
public final class ConfigY {
}
