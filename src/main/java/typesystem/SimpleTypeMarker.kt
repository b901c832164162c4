/*
 * Empty marker for simple types, a narrower kind of RigidTypeMarker.
 */
package typesystem

interface SimpleTypeMarker : RigidTypeMarker
