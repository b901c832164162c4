package lifecycle;

/**
 * What an activity of the app's base tells the code that watches its lifecycle.
 */
public interface ActivityContract {

    /** Whether the activity holds fragments that the lifecycle code should follow too. */
    boolean useFragment();
}
