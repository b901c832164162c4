package typesystem

/** A marker of the type checker's model: type argument list. */
interface TypeArgumentListMarker
