/* Stand-in for an internal of the Ptg ad SDK (com.lanmelor), which no registry serves and which is not rebuilt: only the members the vendored com.lanmelor files call. */
package com.lanmelor;

/** One loaded ad kept in an ad pool. */
public class PooledAd {
}
