/*
 * Empty marker for type arguments, declared as a TypeConstructorMarker subtype.
 */
package typesystem

interface TypeArgumentMarker : TypeConstructorMarker
