package observable

import kotlin.reflect.KProperty

/**
 * [ReadWriteProperty] 的实现类可以对其进行读取或者设置，以实现属性委托器。
 *
 * @param T 拥有此属性的对象（thisRef）的类型。
 * @param V 此属性的值类型。
 */
public interface ReadWriteProperty<in T, V> : ReadOnlyProperty<T, V> {
    /**
     * 返回此属性值。
     *
     * @param thisRef 拥有此属性的对象。
     * @param property 此属性的元数据。
     */
    public override operator fun getValue(thisRef: T, property: KProperty<*>): V

    /**
     * 设置此属性的值。
     *
     * @param thisRef 拥有此属性的对象。
     * @param property 此属性的元数据。
     */
    public operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
}
