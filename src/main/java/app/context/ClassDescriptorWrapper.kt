/*
 * Wraps a class descriptor as a context element whose type is the class's default type. Equality,
 * hashing and toString go by the descriptor alone, so two wrappers of one class are equal whatever
 * outer context they hold.
 */
package app.context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.SimpleType

/**
 * 持有一个类描述符，以及另一个 wrapper（未传入时为自身）
 */
open class ClassDescriptorWrapper(
	classDescriptor: ClassDescriptor,
	outer: ClassDescriptorWrapper?
) : ClassDescriptorProvider {
	val outerContext = outer ?: this
	val descriptor = classDescriptor
	override fun getType(): SimpleType {
		// 类的默认类型
		val type = classDescriptor.getDefaultType()
		return type
	}

	override fun equals(other: Any?): Boolean {
		return classDescriptor == (other as? ClassDescriptorWrapper)?.classDescriptor
	}


	override fun hashCode(): Int {
		return classDescriptor.hashCode()
	}

	override fun toString(): String {
		return "Class{${getType()}}"
	}

	/**
	 * Declared after the other properties but initialized from the same constructor argument, so
	 * descriptor and classDescriptor always refer to one object.
	 */
	final override val classDescriptor = descriptor
}
