package reflect.wrapper

import kotlin.reflect.jvm.internal.impl.descriptors.h1_2
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.reflect.jvm.internal.impl.types.TypeUsage
import kotlin.reflect.jvm.internal.impl.types.e1_2
import kotlin.reflect.jvm.internal.impl.types.i0_2

/**
 * Immutable. Every with-style method returns a changed copy.
 */
data class JavaTypeAttributes(
    val howThisTypeIsUsed: TypeUsage,
    val flexibility: JavaTypeFlexibility = JavaTypeFlexibility.INFLEXIBLE,
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    val visitedTypeParameters: Set<h1_2>? = null,
    val defaultType: e1_2? = null
) : i0_2(howThisTypeIsUsed, visitedTypeParameters, defaultType) {


    override fun a(): e1_2? {
        return defaultType
    }

    override fun b(): TypeUsage {
        return howThisTypeIsUsed
    }

    override fun c(): Set<h1_2>? {
        return visitedTypeParameters
    }

    fun withFlexibility(flexibility: JavaTypeFlexibility) =
        copy(flexibility = flexibility)

    /**
     * Adds typeParameter to the visited set. If none was recorded yet, it starts a one-element
     * set.
     */
    override fun d(typeParameter: h1_2): JavaTypeAttributes {
        return copy(visitedTypeParameters = c()?.let { it + typeParameter }
            ?: setOf(typeParameter))
    }

    fun withRaw(isRaw: Boolean) = copy(isRaw = isRaw)
    fun withDefaultType(defaultType: e1_2?) = copy(defaultType = defaultType)


    /**
     * visitedTypeParameters is left out here and in hashCode, so attributes differing only in
     * visited parameters compare equal.
     */
    override fun equals(other: Any?) = if (other !is JavaTypeAttributes)
        false
    else
        other.a() == a() &&
                other.b() == b() &&
                other.flexibility == flexibility &&
                other.isRaw == isRaw &&
                other.isForAnnotationParameter == isForAnnotationParameter

    override fun hashCode(): Int {
        // Each step gives 32 * hash + item. For items 1 then 2: 0 → 1 → 1 + (31 + 2) = 34.
        return arrayOf(a()?.hashCode() ?: 0,
            b().hashCode(),
            flexibility.hashCode(),
            if (isRaw) 1 else 0,
            if (isForAnnotationParameter) 1 else 0,
        )
            .fold(0) { hash, item -> hash + (hash * 31 + item) }
    }

}
