/*
 * A property delegate that stores one value and wraps each write in overridable hooks.
 * beforeChange can veto a write, and afterChange runs only after the new value is stored.
 */
package observable

import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(initialValue: V) : ReadWriteProperty<Any?, V> {

    private var value: V = initialValue

    override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, newValue: V) {
        val oldValue = this.value
        // A veto leaves the stored value untouched and skips afterChange; both hooks receive the
        // value from before the write as oldValue.
        if (!beforeChange(property, oldValue, newValue)) {
            return
        }
        this.value = newValue
        afterChange(property, oldValue, newValue)
    }

    /**
     * 在值发生改变之前调用，返回 false 代表否决本次更改
     */
    open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean {
        return true
    }

    /**
     * 在值发生改变之后调用。
     */
    open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {

    }

    override fun toString(): String {
        return "ObservableProperty(value=$value)"
    }
}
