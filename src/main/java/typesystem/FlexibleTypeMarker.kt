/*
 * Empty marker interface that puts flexible types under KotlinTypeMarker.
 */
package typesystem

interface FlexibleTypeMarker : KotlinTypeMarker
