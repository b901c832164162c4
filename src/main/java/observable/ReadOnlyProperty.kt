package observable

import kotlin.reflect.KProperty

/**
 * [ReadOnlyProperty] 的实现类可以对其进行读取，以实现属性委托器功能。
 *
 * @param T 拥有此属性的对象（thisRef）的类型。
 * @param V 此属性的值类型。
 */
public fun interface ReadOnlyProperty<in T, out V> {
    /**
     * 返回此属性值。
     *
     * @param thisRef 拥有此属性的对象。
     * @param property 此属性的元数据。
     */
    public operator fun getValue(thisRef: T, property: KProperty<*>): V
}
