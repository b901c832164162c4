/*
 * Context element that exposes the Kotlin type of its receiver.
 */
package app.context

import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface ReceiverTypeProvider : ContextElement {
	val receiverType: KotlinType
}
