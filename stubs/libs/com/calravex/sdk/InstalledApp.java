/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which no registry serves and which is not rebuilt: only the members the vendored com.calravex files call. */
package com.calravex.sdk;

/** An app installed on the device. */
public class InstalledApp {
  public final String packageName;

  public InstalledApp(String packageName) {
    this.packageName = packageName;
  }
}
