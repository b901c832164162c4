package ui;

import android.graphics.Rect;
import android.view.View;

/** Whether an ad view is shown and at least partly on screen. */
public final class VisibilityChecker {

    private VisibilityChecker() {
    }

    public static boolean isVisible(View view) {
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
