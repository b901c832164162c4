/*
 * Two global static switches, both false until some code sets them.
 */
package config.flags;

public class PrivacyFlags {
    public static boolean enabled;
    public static boolean debugEnabled;
}
