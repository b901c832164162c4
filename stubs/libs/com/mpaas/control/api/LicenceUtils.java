// Stand-in for the mPaaS licence check (com.mpaas.control.api, not served here). It is a licence
// check, so this stand-in always refuses: no key, no setting and no call makes it pass.
package com.mpaas.control.api;

import android.content.Context;

public final class LicenceUtils {

    /** The code of a refused licence; 0 would mean valid, and is never returned. */
    public static final int LICENCE_REFUSED = 1;

    private LicenceUtils() {
    }

    public static int licenceValid(Context context, String moduleId, String version) {
        return LICENCE_REFUSED;
    }
}
