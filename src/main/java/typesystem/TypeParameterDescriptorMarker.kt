package typesystem

/** A marker of the type checker's model: type parameter descriptor. */
interface TypeParameterDescriptorMarker
