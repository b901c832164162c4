/*
 * Asks the module's ResolutionAnchorProvider capability for its anchor; null when the capability
 * is absent or returns none.
 */
package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleCapability
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor

val resolutionAnchorCapability = ModuleCapability<ResolutionAnchorProvider>("ResolutionAnchorProvider")

fun ModuleDescriptor.findResolutionAnchor(): ModuleDescriptor? {
    return getCapability(resolutionAnchorCapability)?.resolveAnchor(this)
}
