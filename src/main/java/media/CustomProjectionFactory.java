package media;

import com.asha.vrlib.strategy.projection.AbsProjectionStrategy;
import com.asha.vrlib.strategy.projection.IMDProjectionFactory;

/**
 * The projection factory the VR video page hands to MDVRLibrary. The page uses only the library's
 * own projection modes, so no mode here has a custom strategy and the library keeps its own.
 */
public class CustomProjectionFactory implements IMDProjectionFactory {

    @Override
    public AbsProjectionStrategy createStrategy(int mode) {
        return null;
    }
}
