package app.context

import kotlin.reflect.jvm.internal.impl.types.KotlinType

/** A receiver of the given type; delegate is the receiver it stands for (itself when none is given). */
abstract class ReceiverContext(
    private val receiverType: KotlinType,
    delegate: ContextElement?
) : ContextElement {
    val original: ContextElement = delegate ?: this

    override fun getType(): KotlinType = receiverType
}
