/*
 * Holds the SDK version string in one public, non-final static field.
 */
package face.verify2;

public final class SdkVersion {
    public static String version = "6.4.0:21478612992,0";
}
