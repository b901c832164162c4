package norlalio;

/**
 * Told by the video manager each time a player starts; keeps the play tag of the player that
 * started last.
 */
public final class NewsNavigator {

    private static volatile String currentPlayTag;

    private NewsNavigator() {
    }

    public static void onStartPlay(String playTag) {
        currentPlayTag = playTag;
    }
}
