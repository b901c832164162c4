package typesystem

/** A marker of the type checker's model: type constructor. */
interface TypeConstructorMarker
