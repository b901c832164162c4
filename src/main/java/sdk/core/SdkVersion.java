/*
 * Returns the SDK's version as a hard-coded string literal.
 */
package sdk.core;

public class SdkVersion {

    public static String version() {
        return "0.5.2";
    }
}
