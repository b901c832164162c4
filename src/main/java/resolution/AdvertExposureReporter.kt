package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor

/** The class finder of a module that names none of its own: it finds no class. */
object AdvertExposureReporter : ClassFinder {
    override fun findClass(moduleDescriptor: ModuleDescriptor): ClassDescriptor? = null
}
