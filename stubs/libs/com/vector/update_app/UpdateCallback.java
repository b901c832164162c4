// Stand-in for UpdateAppUtils (com.vector.update_app, not served here): the steps of a version check. By default a new version opens the
// update dialog.
package com.vector.update_app;

public class UpdateCallback {

    protected void onBefore() {
    }

    protected void onAfter() {
    }

    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialogFragment();
    }

    protected void noNewApp(String error) {
    }
}
