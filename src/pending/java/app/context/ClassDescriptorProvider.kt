package app.context

import kotlin.reflect.jvm.internal.impl.descriptors.d

interface ClassDescriptorProvider : ContextElement {
	val classDescriptor: d
}
