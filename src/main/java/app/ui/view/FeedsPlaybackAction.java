package app.ui.view;

import com.sollalin.mob.view.FeedsAdView;

/** The feeds ad's shake hint: a tap on it is the ad's click. */
public class FeedsPlaybackAction extends FeedsCompleteAction {

    public FeedsPlaybackAction(FeedsAdView adView) {
        super(adView);
    }
}
