package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.d0_2
import kotlin.reflect.jvm.internal.impl.descriptors.d

/**
 * Returns null when no d is found for moduleDescriptor.
 */
interface ClassFinder {
    fun findClass(moduleDescriptor: d0_2): d?
}
