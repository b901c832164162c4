package settings;

/** The Advista SDK's fixed settings: the narrowest feeds container (a share of the screen width) and whether logs carry material details. */
public final class SdkSettings {

    public static float minWidthRatio = 0.5f;
    public static boolean reportDetail = false;

    private SdkSettings() {
    }
}
