/*
 * Returns a hard-coded version string; the class is marked deprecated.
 */
package sdk.core;

@Deprecated
public class LegacySdkVersion {

    public static String version() {
        return "5.17.0";
    }
}
