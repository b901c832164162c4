/*
 * Exposes the floating view a holder owns, which may be null.
 */
package norlalio

interface FloatViewHolder<out T : FloatView> {
    fun getFloatView(): T?
}
