/* Stand-in for the YoMore ad SDK's server settings (com.calravex.sdk), an ad service that is not rebuilt: there is no ad server, so the base URL is empty and requests to it fail at once. */
package com.calravex.sdk;

public final class ApiConfig {
  private ApiConfig() {
  }

  public static String getBaseUrl() {
    return "";
  }
}
