package com.sollalin.web;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started under a deep link's target so that the way back from the target app leads into this
 * app; it has nothing to show and closes itself.
 */
public class TrampolineActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
