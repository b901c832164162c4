package typesystem

/** A marker of the type checker's model: type projection. */
interface TypeProjectionMarker
