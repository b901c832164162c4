/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which no registry serves and which is not rebuilt: only the members the vendored com.calravex files call. */
package com.calravex.sdk;

/** Hears the answer of an HttpRequest: the reply, or the failure. */
public interface HttpCallback<T> {
  void onSuccess(T reply);

  void onFailure(int code, String message);
}
