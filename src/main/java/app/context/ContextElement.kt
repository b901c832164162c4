package app.context

import kotlin.reflect.jvm.internal.impl.types.KotlinType

/** Something in scope that has a type: a receiver of calls in the code being resolved. */
interface ContextElement {
    fun getType(): KotlinType
}
