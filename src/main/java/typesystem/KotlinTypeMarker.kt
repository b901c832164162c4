/*
 * Empty root marker that both rigid and flexible type markers extend.
 */
package typesystem

interface KotlinTypeMarker
