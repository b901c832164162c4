/*
 * Pairs a class descriptor with a receiver type and an optional name, hands the type and delegate
 * element to ReceiverContext, and prints the type before the descriptor.
 */
package app.context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class ClassReceiverContext(
	val classDescriptor: ClassDescriptor,
	receiverType: KotlinType,
	override val name: Name?,
	delegate: ContextElement?
) : ReceiverContext(receiverType, delegate), ReceiverNameProvider {
	override fun toString(): String {
		return "${this.getType()}: Ctx { $classDescriptor }"
	}
}
