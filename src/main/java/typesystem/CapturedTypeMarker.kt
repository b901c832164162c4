package typesystem

/** A marker of the type checker's model: a captured type. */
interface CapturedTypeMarker : SimpleTypeMarker
