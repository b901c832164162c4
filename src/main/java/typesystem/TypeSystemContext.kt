/*
 * Declares the queries and conversions a type checker needs over opaque marker types, so that an
 * algorithm can inspect constructors, arguments, supertypes, nullability, bounds, variance and
 * capture without knowing the concrete classes. Every member is abstract, and each implementation
 * decides what the answers mean. Variance and capture results use enums from the internal model of
 * kotlin-reflect. Methods with nullable results, such as asFlexibleType, asRigidType,
 * asCapturedType and getConstructorOf, leave null handling to the caller.
 */
package typesystem

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance

/**
 * Inheriting TypeEqualityChecker means every context also provides equalTypes for rigid types.
 */
interface TypeSystemContext : TypeEqualityChecker {
    fun captureFromArguments(type: SimpleTypeMarker): KotlinTypeMarker

    /**
     * getArgument reads from a rigid type, getArgumentAt reads from an argument list, and
     * getArgumentOrNull accepts any type and may return null.
     */
    fun getArgument(type: RigidTypeMarker, index: Int): TypeProjectionMarker

    fun getParameters(constructor: TypeConstructorMarker): List<TypeParameterDescriptorMarker>

    fun supertypesWithConstructor(
        type: RigidTypeMarker,
        constructor: TypeConstructorMarker
    ): List<RigidTypeMarker>

    fun isDenotable(constructor: TypeConstructorMarker): Boolean

    fun isStubType(type: KotlinTypeMarker): Boolean

    fun isTypeParameterOf(
        parameter: TypeParameterDescriptorMarker,
        constructor: TypeConstructorMarker
    ): Boolean

    /**
     * The flexible type returned here is what upperBound, lowerBound and asDefinitelyNotNull need
     * as input.
     */
    fun asFlexibleType(type: KotlinTypeMarker): FlexibleTypeMarker?

    fun asTypeArgument(type: SimpleTypeMarker): TypeArgumentMarker

    fun getSupertypes(constructor: TypeConstructorMarker): Collection<KotlinTypeMarker>

    fun isNullableType(type: KotlinTypeMarker): Boolean

    fun asRigidType(type: KotlinTypeMarker): RigidTypeMarker?

    fun typeConstructorOf(parameter: TypeParameterMarker): TypeParameterDescriptorMarker

    fun isCapturedTypeConstructor(constructor: TypeConstructorMarker): Boolean

    fun getTypeOfProjection(projection: TypeProjectionMarker): KotlinTypeMarker

    fun intersectTypes(types: List<KotlinTypeMarker>): KotlinTypeMarker

    fun isStubTypeForBuilderInference(type: SimpleTypeMarker): Boolean

    /**
     * parametersCount counts by constructor, argumentCount by argument list and argumentsCount by
     * type.
     */
    fun parametersCount(constructor: TypeConstructorMarker): Int

    /**
     * Unlike lowerBound, this accepts any type and always returns a rigid one.
     */
    fun lowerBoundOrSelf(type: KotlinTypeMarker): RigidTypeMarker

    fun isCapturedType(type: KotlinTypeMarker): Boolean

    fun isIntegerLiteralType(type: SimpleTypeMarker): Boolean

    fun isNothingType(type: RigidTypeMarker): Boolean

    fun getCaptureStatus(type: SimpleTypeMarker): CaptureStatus

    /**
     * Together with getProjectionVariance, this yields the TypeVariance that toTypeVariance
     * produces from Variance.
     */
    fun getVariance(parameter: TypeParameterDescriptorMarker): TypeVariance

    fun getTypeParameterClassifier(constructor: TypeConstructorMarker): TypeParameterDescriptorMarker?

    fun getProjectionOf(argument: TypeArgumentMarker): TypeProjectionMarker

    fun getUpperBounds(parameter: TypeParameterDescriptorMarker): List<KotlinTypeMarker>

    /**
     * withNullability works on rigid types only; withNullabilityOf and makeNullable accept any
     * type.
     */
    fun withNullability(type: RigidTypeMarker, nullable: Boolean): RigidTypeMarker

    fun isClassType(type: RigidTypeMarker): Boolean

    fun upperBound(type: FlexibleTypeMarker): RigidTypeMarker

    fun getTypeArguments(type: RigidTypeMarker): TypeArgumentListMarker

    /**
     * The result is typed as RigidTypeMarker, so asSimpleTypeMarker is still needed to get a
     * SimpleTypeMarker.
     */
    fun asSimpleType(type: KotlinTypeMarker): RigidTypeMarker?

    fun isInlineClass(constructor: TypeConstructorMarker): Boolean

    fun asSimpleTypeMarker(type: RigidTypeMarker): SimpleTypeMarker

    fun argumentCount(list: TypeArgumentListMarker): Int

    fun lowerBound(type: FlexibleTypeMarker): RigidTypeMarker

    /**
     * getLowerBoundOfCaptured needs the CapturedTypeMarker returned here, so a null result must be
     * handled first.
     */
    fun asCapturedType(type: RigidTypeMarker): CapturedTypeMarker?

    fun isMarkedNullable(type: RigidTypeMarker): Boolean

    fun getParameter(constructor: TypeConstructorMarker, index: Int): TypeParameterDescriptorMarker

    fun typeConstructor(type: RigidTypeMarker): TypeConstructorMarker

    fun getArgumentAt(list: TypeArgumentListMarker, index: Int): TypeProjectionMarker

    fun isDefinitelyNotNullable(type: RigidTypeMarker): Boolean

    fun getArgumentOrNull(type: KotlinTypeMarker, index: Int): TypeProjectionMarker?

    fun isStubOrErrorType(type: KotlinTypeMarker): Boolean

    fun getProjectionVariance(projection: TypeProjectionMarker): TypeVariance

    fun asTypeProjection(type: KotlinTypeMarker): TypeProjectionMarker

    fun isFlexibleLike(type: RigidTypeMarker): Boolean

    fun isInlinedClassType(type: KotlinTypeMarker): Boolean

    fun isCapturedNullable(type: KotlinTypeMarker): Boolean

    fun isIntersection(constructor: TypeConstructorMarker): Boolean

    fun argumentsCount(type: KotlinTypeMarker): Int

    fun isMarkedNullableType(type: KotlinTypeMarker): Boolean

    /**
     * The DefinitelyNotNullMarker result is itself a flexible marker, whereas
     * makeDefinitelyNotNull maps rigid to rigid.
     */
    fun asDefinitelyNotNull(type: FlexibleTypeMarker): DefinitelyNotNullMarker

    /**
     * Returns a SupertypesPolicy from the runtime's TypeCheckerState for the given type.
     */
    fun captureState(type: RigidTypeMarker): TypeCheckerState.SupertypesPolicy

    fun isPrimitiveType(type: RigidTypeMarker): Boolean

    fun isRawType(type: KotlinTypeMarker): Boolean

    fun getLowerBoundOfCaptured(type: CapturedTypeMarker): RigidTypeMarker

    fun getArgumentsList(type: KotlinTypeMarker): List<TypeProjectionMarker>

    fun sameConstructor(a: TypeConstructorMarker, b: TypeConstructorMarker): Boolean

    fun isTypeVariable(type: KotlinTypeMarker): Boolean

    fun makeDefinitelyNotNull(type: RigidTypeMarker): RigidTypeMarker

    fun isStarProjection(projection: TypeProjectionMarker): Boolean

    fun getSupertypesOf(type: RigidTypeMarker): Collection<KotlinTypeMarker>

    /**
     * This pairs with getCaptureStatus, which reads the same CaptureStatus back from a simple
     * type.
     */
    fun withCaptureStatus(type: RigidTypeMarker, status: CaptureStatus): RigidTypeMarker

    fun withNullabilityOf(type: KotlinTypeMarker, nullable: Boolean): KotlinTypeMarker

    fun getConstructorOf(type: KotlinTypeMarker): TypeConstructorMarker?

    fun isDynamic(type: KotlinTypeMarker): Boolean

    fun isSingleClassifier(constructor: TypeConstructorMarker): Boolean

    fun isClassConstructor(constructor: TypeConstructorMarker): Boolean

    fun isDenotableTypeConstructor(constructor: TypeConstructorMarker): Boolean

    fun isExpandedType(type: RigidTypeMarker): Boolean

    fun isAnyType(type: KotlinTypeMarker): Boolean

    fun isNullableAny(type: KotlinTypeMarker): Boolean

    fun makeNullable(type: KotlinTypeMarker): KotlinTypeMarker
}
