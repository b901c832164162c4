/*
 * Holds an immutable set of settings describing how a Java type is used while it is mapped or
 * erased, on top of the ErasureTypeAttributes base from Kotlin reflection internals. Every with*
 * method returns a changed copy and leaves the receiver untouched. Equality and hashing leave out
 * visitedTypeParameters, so two instances that differ only in visited type parameters compare
 * equal and hash alike.
 */
package reflect.wrapper

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.reflect.jvm.internal.impl.types.TypeUsage
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.ErasureTypeAttributes

data class JavaTypeAttributes(
    @get:JvmName("howThisTypeIsUsedValue") val howThisTypeIsUsed: TypeUsage,
    val flexibility: JavaTypeFlexibility = JavaTypeFlexibility.INFLEXIBLE,
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    @get:JvmName("visitedTypeParametersValue") val visitedTypeParameters: Set<TypeParameterDescriptor>? = null,
    @get:JvmName("defaultTypeValue") val defaultType: SimpleType? = null
) : ErasureTypeAttributes(howThisTypeIsUsed, visitedTypeParameters, defaultType) {


    override fun getDefaultType(): SimpleType? {
        return defaultType
    }

    override fun getHowThisTypeIsUsed(): TypeUsage {
        return howThisTypeIsUsed
    }

    override fun getVisitedTypeParameters(): Set<TypeParameterDescriptor>? {
        return visitedTypeParameters
    }

    fun withFlexibility(flexibility: JavaTypeFlexibility) =
        copy(flexibility = flexibility)

    /**
     * A null set starts over as a one-element set, so adding T to null gives {T}, and adding U to
     * {T} gives {T, U}.
     */
    override fun withNewVisitedTypeParameter(typeParameter: TypeParameterDescriptor): JavaTypeAttributes {
        return copy(visitedTypeParameters = getVisitedTypeParameters()?.let { it + typeParameter }
            ?: setOf(typeParameter))
    }

    fun withRaw(isRaw: Boolean) = copy(isRaw = isRaw)
    fun withDefaultType(defaultType: SimpleType?) = copy(defaultType = defaultType)


    override fun equals(other: Any?) = if (other !is JavaTypeAttributes)
        false
    else
        other.getDefaultType() == getDefaultType() &&
                other.getHowThisTypeIsUsed() == getHowThisTypeIsUsed() &&
                other.flexibility == flexibility &&
                other.isRaw == isRaw &&
                other.isForAnnotationParameter == isForAnnotationParameter

    override fun hashCode(): Int {
        // Each fold step works out hash * 32 + item, so items 1 and then 2 give 1 and then 34.
        return arrayOf(getDefaultType()?.hashCode() ?: 0,
            getHowThisTypeIsUsed().hashCode(),
            flexibility.hashCode(),
            if (isRaw) 1 else 0,
            if (isForAnnotationParameter) 1 else 0,
        )
            .fold(0) { hash, item -> hash + (hash * 31 + item) }
    }

}
