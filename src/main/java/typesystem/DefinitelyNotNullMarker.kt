/*
 * Marker for definitely-not-null types, placed under FlexibleTypeMarker rather than
 * RigidTypeMarker.
 */
package typesystem

interface DefinitelyNotNullMarker : FlexibleTypeMarker
