/*
 * Pairs a callable declaration's descriptor with a receiver type and optional name; the type and
 * delegate go to ReceiverContext, and toString prints only the descriptor.
 */
package app.context

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class DeclarationContext(
	val declarationDescriptor: CallableDescriptor,
	receiverType: KotlinType,
	override val name: Name?,
	delegate: ContextElement?
) : ReceiverContext(receiverType, delegate), ReceiverNameProvider {
	override fun toString(): String {
		return "Cxt { $declarationDescriptor }"
	}
}
