package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.d0_2

/**
 * Supplies an anchor for the given d0_2, or null when it has none.
 */
interface ResolutionAnchorProvider {
    fun resolveAnchor(moduleDescriptor: d0_2): d0_2?
}
