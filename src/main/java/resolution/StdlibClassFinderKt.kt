/*
 * Returns the module's StdlibClassFinder capability, falling back to AdvertExposureReporter when
 * the module has none, so never null.
 */
package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleCapability
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor

val stdlibClassFinderCapability = ModuleCapability<ClassFinder>("StdlibClassFinder")

fun ModuleDescriptor.resolveStdlibClassFinder(): ClassFinder {
    return getCapability(stdlibClassFinderCapability) ?: AdvertExposureReporter
}
