package app.context

import kotlin.reflect.jvm.internal.impl.name.f_2

interface ReceiverNameProvider : ContextElement {
	val name: f_2?
}
