/*
 * One-method contract that decides whether two rigid types are equal.
 */
package typesystem

interface TypeEqualityChecker {
    fun equalTypes(a: RigidTypeMarker, b: RigidTypeMarker): Boolean
}
