package app.context

import kotlin.reflect.jvm.internal.impl.types.t0_2

interface ReceiverTypeProvider : ContextElement {
	val receiverType: t0_2
}
