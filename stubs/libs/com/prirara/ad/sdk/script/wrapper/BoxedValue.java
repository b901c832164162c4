/* Stand-in for a script value type of the Magic ad SDK (com.prirara.ad.sdk.script.wrapper), which no
 * registry serves. No file shows a member of it or makes one; logging.PrintLogger only tests a value
 * against it. */
package com.prirara.ad.sdk.script.wrapper;

public interface BoxedValue {
}
