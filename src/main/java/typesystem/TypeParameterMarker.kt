/*
 * Empty marker for type parameters, declared as a TypeConstructorMarker subtype.
 */
package typesystem

interface TypeParameterMarker : TypeConstructorMarker
