package norlalio;

import android.app.Activity;
import android.view.View;

import floatwindow.FloatWindowManager;

/**
 * An activity's hold on the app's floating player window: shown while the activity is on screen,
 * hidden when it leaves.
 */
public class AdvertExposureReporter {

    public void show(Activity activity) {
        FloatWindowManager.get().show();
    }

    public void dismiss() {
        FloatWindowManager.get().hide();
    }

    /** The floating window's view, or null when no window was built. */
    public View getFloatView() {
        return FloatWindowManager.get().getView();
    }
}
