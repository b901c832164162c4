/*
 * Extends TypeSystemContext with a flag that reports strict mode.
 */
package typesystem

interface TypeSystemStrictContext : TypeSystemContext {
    fun isStrict(): Boolean
}
