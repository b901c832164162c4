/* Stand-in for an internal of the Ptg ad SDK (com.lanmelor), which no registry serves and which is not rebuilt: only the members the vendored com.lanmelor files call. */
package com.lanmelor;

/** Where loaded ads are kept for the callers that ask for one. */
public interface AdSource {
}
