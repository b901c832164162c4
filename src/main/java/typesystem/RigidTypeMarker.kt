/*
 * Empty marker for rigid types; it extends KotlinTypeMarker and SimpleTypeMarker refines it.
 */
package typesystem

interface RigidTypeMarker : KotlinTypeMarker
