/*
 * Exposes a class descriptor to code that works with context elements.
 */
package app.context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

interface ClassDescriptorProvider : ContextElement {
	val classDescriptor: ClassDescriptor
}
