// Stand-in for MD360Player4Android (com.asha.vrlib, not served here): a thing drawn in the 360° scene.
package com.asha.vrlib.plugins;

public abstract class MDAbsPlugin {
}
