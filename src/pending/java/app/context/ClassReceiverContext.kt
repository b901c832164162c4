package app.context

import kotlin.reflect.jvm.internal.impl.descriptors.d
import kotlin.reflect.jvm.internal.impl.name.f_2
import kotlin.reflect.jvm.internal.impl.types.t0_2

class ClassReceiverContext(
	val classDescriptor: d,
	receiverType: t0_2,
	override val name: f_2?,
	delegate: ContextElement?
) : ReceiverContext(receiverType, delegate), ReceiverNameProvider {
	override fun toString(): String {
		return "${this.getType()}: Ctx { $classDescriptor }"
	}
}
