package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor

/**
 * Supplies an anchor for the given ModuleDescriptor, or null when it has none.
 */
interface ResolutionAnchorProvider {
    fun resolveAnchor(moduleDescriptor: ModuleDescriptor): ModuleDescriptor?
}
