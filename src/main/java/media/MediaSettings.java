package media;

/**
 * The site's media settings, set once at start (BasicApplication.initMediaConfig): whether player
 * libraries may be downloaded, and whether the large-screen layout is used.
 */
public final class MediaSettings {

    private static boolean libraryDownloadEnabled;
    private static boolean largeScreen;

    private MediaSettings() {
    }

    public static void setLibraryDownloadEnabled(boolean enabled) {
        libraryDownloadEnabled = enabled;
    }

    public static void setLargeScreen(boolean enabled) {
        largeScreen = enabled;
    }
}
