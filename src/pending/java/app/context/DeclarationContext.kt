package app.context

import kotlin.reflect.jvm.internal.impl.descriptors.a_2
import kotlin.reflect.jvm.internal.impl.name.f_2
import kotlin.reflect.jvm.internal.impl.types.t0_2

class DeclarationContext(
	val declarationDescriptor: a_2,
	receiverType: t0_2,
	override val name: f_2?,
	delegate: ContextElement?
) : ReceiverContext(receiverType, delegate), ReceiverNameProvider {
	override fun toString(): String {
		return "Cxt { $declarationDescriptor }"
	}
}
