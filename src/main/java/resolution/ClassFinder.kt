package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

/**
 * Returns null when no ClassDescriptor is found for moduleDescriptor.
 */
interface ClassFinder {
    fun findClass(moduleDescriptor: ModuleDescriptor): ClassDescriptor?
}
