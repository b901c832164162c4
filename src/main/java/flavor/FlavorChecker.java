package flavor;

/**
 * Switches of the build flavor for the bottom tabs. This build is the plain flavor: the accent tab
 * stays in the middle, icons keep their background, icons come from the theme, the selected tab
 * text takes the theme colour and no tab gets a selected background.
 */
public final class FlavorChecker {

    private FlavorChecker() {
    }

    public static boolean canMoveFootAccent() {
        return false;
    }

    public static boolean canMoveFootAccentByTheme() {
        return false;
    }

    public static boolean hideFootIconBackground() {
        return false;
    }

    public static boolean useBundledSixthTabIcon() {
        return false;
    }

    public static boolean useBlackFootText() {
        return false;
    }

    public static boolean hasTabSelectedBackground() {
        return false;
    }
}
