/* Stand-in for the FL ad SDK framework (com.fl.saas.adx), which no registry serves and which is not rebuilt: only the members the vendored com.fl.saas files call. */
package com.fl.saas.adx.api.mixNative;

/** The listener of a native load; the vendored files only pass it on. */
public interface NativeLoadListener {
}
