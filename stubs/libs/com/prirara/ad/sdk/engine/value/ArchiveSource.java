/* Stand-in for the Magic ad SDK's script engine type com.prirara.ad.sdk.engine.value.ArchiveSource
 * (not served): the source a script archive was loaded from, which an archive.ArchiveEntry may name
 * as its owner. No member of it is called. */
package com.prirara.ad.sdk.engine.value;

public class ArchiveSource {
}
